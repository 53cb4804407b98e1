/*
 * When run, shows a toast saying there are no users for now, so no challenge can start; state is
 * always 0, so that is the only branch taken.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class NoUserToastRunnable implements Runnable 
{

	private final int state;

	NoUserToastRunnable()
	{
		state = 0;
	}

	@Override
	public final void run()
	{
		switch (state)
		{
		case 0: 
			Tool.showToast("暂时没有用户,无法挑战!");
			break;
		default:
			break;
		}
	}
}
