/*
 * Mutable name and value pair, both starting as empty strings rather than null.
 */
package com.rendabex.sdk.controller.message;

final class NameValue {
  public String name  = "";
  public String value = "";
}
