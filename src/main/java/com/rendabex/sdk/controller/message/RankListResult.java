/*
 * Builds a getRankList request for the current user and game, then parses the reply. Each rank
 * marker starts a RankingEntry that the short-named fields after it fill, while title and talk go
 * to the single RankingDetail.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.rankinglist.RankingDetail;
import com.rendabex.sdk.module.rankinglist.RankingEntry;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The ranking of the current game (getRankList; the first commit names no command for it): one
 * "rank" record per user (vid, n, upic, l, s as in getUserList), plus "title" (the page title)
 * and "talk" (the default challenge declaration).
 */
public final class RankListResult extends GameMessage {
	private final ArrayList<RankingEntry> rankList = new ArrayList<RankingEntry>();
	private final RankingDetail detail = new RankingDetail();

	public RankListResult(MessageHandler handler, String from) {
		super(handler);
		beginMessage("getRankList");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("gid", Utility.getGameId());
		addSingleTag("ranks");
		addSingleTag("rank");
		body = endMessage();
		setContentLength();
	}

	public ArrayList<RankingEntry> getRankList() {
		return rankList;
	}

	public RankingDetail getDetail() {
		return detail;
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("rank")) {
			rankList.add(new RankingEntry());
		} else if (name.equals("title")) {
			detail.description = value;
		} else if (name.equals("talk")) {
			detail.name = value;
		} else if (!rankList.isEmpty()) {
			RankingEntry entry = rankList.get(rankList.size() - 1);
			if (name.equals("vid")) {
				entry.userId = value;
			} else if (name.equals("n")) {
				entry.nickname = value;
			} else if (name.equals("upic")) {
				// For example, upic u1.png becomes the picture prefix plus u1.png.
				entry.iconUrl = Utility.getPicUrlPrefix() + value;
			} else if (name.equals("l")) {
				entry.level = value;
			} else if (name.equals("s")) {
				entry.score = value;
			}
		}
	}
}
