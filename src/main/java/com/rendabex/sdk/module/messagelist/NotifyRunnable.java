package com.rendabex.sdk.module.messagelist;

/**
 * Posted to expand the current group and redraw it after data loads.
 */
final class NotifyRunnable implements Runnable {
	/** The activity. */
	private MessageListActivity activity;

	/**
	 * Instantiates a new notify runnable.
	 * 
	 * @param messageListActivity
	 *            the message list activity
	 */
	NotifyRunnable(MessageListActivity messageListActivity) {
		activity = messageListActivity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Uses currentIndex as it is when the runnable runs, not when it was made.
		activity.listView.expandGroup(activity.currentIndex);
		activity.adapter.notifyDataSetChanged();
	}
}
