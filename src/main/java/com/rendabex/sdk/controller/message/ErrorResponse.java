/*
 * Mutable holder; message stays null until it is set.
 */
package com.rendabex.sdk.controller.message;

/**
 * The text of a request's error.
 */
public final class ErrorResponse {
	public String message;
}
