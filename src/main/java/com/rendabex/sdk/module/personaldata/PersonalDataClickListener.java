/*
 * On any click it calls dismissAllDialogs on the held activity and does nothing else.
 */
package com.rendabex.sdk.module.personaldata;

import android.view.View;

/**
 * <p>
 * 名称：PersonalDataClickListener.java
 * </p>
 * <p>
 * 描述：修改个人资料界面的点击监听
 * </p>
 * 
 */
final class PersonalDataClickListener implements View.OnClickListener {

	private PersonalDataActivity activity;

	PersonalDataClickListener(PersonalDataActivity act) {
		activity = act;
	}

	public final void onClick(View v) {
		activity.dismissAllDialogs();
	}

}
