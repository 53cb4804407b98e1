/*
 * Plain holder; the list starts empty, not null.
 */
package com.rendabex.sdk.controller.bean;

import java.util.ArrayList;

/**
 * The tasks of the task wall, in the server's order.
 */
public final class TaskList {
	public ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();
}
