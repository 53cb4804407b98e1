/*
 * Builds the getInit request and spreads the reply over shared static state. Scalar fields go to
 * Utility setters. Each table tag appends a TableItem to Utility.getTables(), each a tag appends
 * an HtmlItem to HtmlActivity.getHtmlItems(), and the fields after it fill the last item appended.
 * The only value kept on the message is imgBase, the prefix for table images. Field order matters:
 * item fields need an opening tag before them, and image fields need tabpic first.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.TableItem;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.html.HtmlItem;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Utility;

public final class GetInitMessage extends GameMessage {
	private String imgBase;

	public GetInitMessage(MessageHandler handler, String from) {
		super(handler);
		beginMessage("getInit");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("imsi", MsgManager.imsi);

		// Empty single tags for tables/table, addrs/a and pkinfo follow the text tags.
		addSingleTag("tables");
		addSingleTag("table");

		addSingleTag("addrs");
		addSingleTag("a");

		addSingleTag("pkinfo");

		body = this.endMessage();
		setContentLength();
	}

	@Override
	protected final void onField(String tagName, String tagValue) {
		if (tagName.equals("rid")) {
			 // rid, s, c, acts, actc, ms and mc pass to Utility unchanged.
			 Utility.setRid(tagValue);
		} else if (tagName.equals("s")) {
			Utility.setS(tagValue);
		} else if (tagName.equals("c")) {
			Utility.setC(tagValue);
		} else if (tagName.equals("acts")) {
			Utility.setActs(tagValue);
		} else if (tagName.equals("actc")) {
			Utility.setActc(tagValue);
		} else if (tagName.equals("ms")) {
			Utility.setMs(tagValue);
		} else if (tagName.equals("mc")) {
			Utility.setMc(tagValue);
		} else if (tagName.equals("fac")) {
		} else if (tagName.equals("fee")) {
			// Needs at least 27 entries because index 26 is read unconditionally; fewer throw
			// ArrayIndexOutOfBoundsException. String.split drops empty trailing entries, which
			// shortens the array.
			String strFee[] = tagValue.split(",");

			Utility.setFee0(strFee[0]);

			Utility.setFee2(strFee[2]);
			Utility.setFee7(strFee[7]);
			Utility.setFee9(strFee[9]);

			Utility.setFee26(strFee[26]);
			
			// Entry 27 is optional and is set only when present.
			if (strFee.length > 27) {
				Utility.setFee27(strFee[27]);
			}
			
			if (strFee.length > 35) {
				// Example: an entry of "50" gives 50/100 = 0.5, stored as the text "0.5";
				// non-numeric text throws NumberFormatException.
				Utility.setFeeRatio((Float.valueOf(strFee[35])/100) + "");
			} else {
				// With fewer than 36 entries, the default ratio from Utility is used.
				Utility.setFeeRatio(Utility.getDefaultFeeRatio());
			}
		} else if (tagName.equals("adv")) {
			// adv and tab are comma lists stored as arrays.
			Utility.setAdvs(tagValue.split(","));
		} else if (tagName.equals("tab")) {
			Utility.setTabs(tagValue.split(","));
		} else if (tagName.equals("indextab")) {
			Utility.setIndexTab(tagValue);
		} else if (tagName.equals("table")) {
			// Opens a new table item. timg, str1, str2, tn, tpid, timgselect and button1 then fill
			// the last item, and they throw IndexOutOfBoundsException when the list is empty.
			TableItem item = new TableItem();
			Utility.getTables().add(item);
		} else if (tagName.equals("timg")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).img = imgBase + tagValue;
		} else if (tagName.equals("str1")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).str1 = tagValue;
		} else if (tagName.equals("str2")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).str2 = tagValue;
		} else if (tagName.equals("str3")) {
			Utility.getTables().get(Utility.getTables().size() - 1);
		} else if (tagName.equals("tn")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).tn = tagValue;
		} else if (tagName.equals("button1img")) {
			Utility.getTables().get(Utility.getTables().size() - 1);
			new StringBuilder(String.valueOf(imgBase)).append(tagValue).toString();
		} else if (tagName.equals("tpid")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).tpid = tagValue;
		} else if (tagName.equals("timgselect")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).imgSelect = imgBase + tagValue;
		} else if (tagName.equals("button1")) {
			((TableItem) Utility.getTables().get(Utility.getTables().size() - 1)).button1 = tagValue;
		} else if (tagName.equals("modifytime")) {
			Utility.getTables().get(Utility.getTables().size() - 1);
		} else if (tagName.equals("a")) {
			// Each a tag opens an HtmlItem; add and pg fill the last one.
			HtmlItem item = new HtmlItem();
			HtmlActivity.getHtmlItems().add(item);
		} else if (tagName.equals("add")) {
			((HtmlItem) HtmlActivity.getHtmlItems().get(HtmlActivity.getHtmlItems().size() - 1)).add = tagValue;
		} else if (tagName.equals("pg")) {
			((HtmlItem) HtmlActivity.getHtmlItems().get(HtmlActivity.getHtmlItems().size() - 1)).pg = tagValue;
		} else if (tagName.equals("pkstr")) {
			// The pkinfo and media fields from here down are passed to Utility unchanged.
			Utility.setPkStr(tagValue);
		} else if (tagName.equals("pkimg")) {
			Utility.setPkImg(tagValue);
		} else if (tagName.equals("shareinfo")) {
			Utility.setShareInfo(tagValue);
		} else if (tagName.equals("dynstr")) {
			Utility.setDynStr(tagValue);
		} else if (tagName.equals("gameid")) {
			Utility.setGameId(tagValue);
		} else if (tagName.equals("upic")) {
			Utility.setUpic(tagValue);
		} else if (tagName.equals("gpic")) {
			Utility.setGpic(tagValue);
		} else if (tagName.equals("downurl")) {
			Utility.setDownUrl(tagValue);
		} else if (tagName.equals("mpic")) {
			Utility.setMpic(tagValue);
		} else if (tagName.equals("msgpic")) {
			Utility.setMsgPic(tagValue);
		} else if (tagName.equals("tabpic")){
			// Must arrive before timg and timgselect; otherwise those values are built with the
			// text "null" as their prefix.
			imgBase = tagValue;
		}
	}

}
