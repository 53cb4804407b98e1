/*
 * Single-method listener; implementers put the work to run after completion in onComplete.
 */
package com.rendabex.sdk.controller.view;

public interface Callback {
  public void onComplete(); //奖励完成事件
}
