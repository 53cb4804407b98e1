/*
 * Runnable that carries the cost reply's values to the UI thread. It either starts the game, or
 * passes the values to the charging reminder dialog with balance and cost turned into text.
 */
package com.rendabex.sdk.controller;

import java.util.ArrayList;

/** Starts the battle, or opens the charging reminder, with the cost info the server sent, on the UI thread. */
final class ChargingRemindTask implements Runnable {
	private final ActivityController controller;
	/**
	 * Bean numbers as the server sent them; String.valueOf turns, for example, 120 into "120" for
	 * the dialog.
	 */
	private final int balance;
	private final int cost;
	private final ArrayList costItems;
	private final String optionOne;
	private final String optionTwo;
	private final String optionThree;
	private final ArrayList codes;
	private final ArrayList hotGames;

	ChargingRemindTask(ActivityController controller, int balance, int cost, ArrayList costItems,
			String optionOne, String optionTwo, String optionThree, ArrayList codes, ArrayList hotGames) {
		this.controller = controller;
		this.balance = balance;
		this.cost = cost;
		this.costItems = costItems;
		this.optionOne = optionOne;
		this.optionTwo = optionTwo;
		this.optionThree = optionThree;
		this.codes = codes;
		this.hotGames = hotGames;
	}

	@Override
	public final void run() {
		// isok "0": the balance covers the cost, so the battle starts; else the reminder offers ways to get beans.
		if ("0".equals(controller.costStatus)) {
			ActivityController.startGameFor(controller);
			return;
		}
		controller.showChargingRemind(String.valueOf(balance), String.valueOf(cost), costItems, optionOne,
				optionTwo, optionThree, codes, hotGames);
	}
}
