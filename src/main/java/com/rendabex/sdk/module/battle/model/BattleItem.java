/*
 * Plain data holder for one letter; its public fields are set by the code that parses the list.
 */
package com.rendabex.sdk.module.battle.model;

import java.util.ArrayList;

/**
 * One challenge letter (战书) of the battle list: who sent it, what it costs, its declaration, how it
 * ended and its players.
 */
public class BattleItem {
	/** The letter's id and title. */
	public String id;
	public String name;
	/** The two keys a join names (BattleJoinRequest). */
	public String bid;
	public String bbid;
	/** What taking the challenge costs. */
	public int cost;
	/** The sender's declaration (战书宣言). */
	public String declaration;
	public String endTime;
	/** What the winner gains. */
	public int winCount;
	/** "-1" once the battle is over. */
	public String status;
	public String winnerUserName;
	public String winnerName;
	public String time;
	/** 0 a letter I sent, 1 a letter sent to me. */
	public int type;
	/**
	 * Created together with the item, so getPlayers never returns null, and players are added to
	 * this same list.
	 */
	private ArrayList<BattlePlayer> players = new ArrayList<BattlePlayer>();

	public String getStatus() {
		return status;
	}

	public ArrayList<BattlePlayer> getPlayers() {
		return players;
	}
}
