/*
 * A plain holder filled piecemeal: UserInfoResultRunnable sets userInfo and userId, and
 * UserListResultRunnable sets visitors.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.data.UserInfo;
import java.util.ArrayList;

/**
 * One visited profile on PersonalActivity's visit stack: what the back key shows again.
 */
final class VisitRecord {
	UserInfo userInfo;
	String userId;
	ArrayList games;
	ArrayList visitors;
}
