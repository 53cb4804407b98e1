/*
 * One static stack for the whole process. setRoot starts it afresh, push adds on top, and
 * finishAll empties it from the top down.
 */
package com.rendabex.sdk.controller;

import android.app.Activity;

import java.util.Stack;

/**
 * The SDK's open screens, the first one at the bottom.
 */
public final class ActivityManager {
	private static final Stack<Activity> activityStack = new Stack<Activity>();

	public static void clear() {
		finishAll();
	}

	public static void setRoot(Activity activity) {
		// Earlier entries are dropped without being finished.
		activityStack.clear();
		activityStack.push(activity);
	}

	public static void push(Activity activity) {
		activityStack.push(activity);
	}

	public static void finishAll() {
		while (!activityStack.isEmpty()) {
			// Pops before finishing, so the stack is empty once the loop ends.
			activityStack.pop().finish();
		}
	}

	public static Stack<Activity> getActivityStack() {
		return activityStack;
	}
}
