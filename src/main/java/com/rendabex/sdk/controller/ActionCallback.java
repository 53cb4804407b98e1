/*
 * A single check that a result path can ask before it touches the waiting side.
 */
package com.rendabex.sdk.controller;

/**
 * The side that waits for a request; nothing is delivered to it once it is finishing.
 */
public interface ActionCallback {

	boolean isFinishing();
}
