/*
 * Builds the getCmdCostInfo request and collects the cost fields and the charge-record list from
 * the reply. onField runs once for each reply field. Scalar fields overwrite their member, while
 * pf and tel go to Utility instead. Each ui tag opens a new ChargeRecord that the record tags
 * after it fill in, and the getters return whatever parsing has left.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public final class CmdCostInfoMessage extends GameMessage {

	private String sms;

	/**
	 * Raw list of ChargeRecord, one per ui tag, in reply order.
	 */
	private ArrayList uiItems;

	private String isOk;

	/**
	 * Stays "0" when the reply has no costg; note, other and alipay default the same way, while
	 * sms, isOk and ugold stay null.
	 */
	private String costg = "0";

	private String ugold;

	private String note = "0";

	private String other = "0";

	private String alipay = "0";

	public CmdCostInfoMessage(MessageHandler handler, String cmdType, String num, String from) {
		super(handler);

		// Created before any parsing so the ui branch can append to it.
		uiItems = new ArrayList();

		beginMessage("getCmdCostInfo");

		addTextTag("cmdtype", cmdType);
		addTextTag("uid", Utility.getUid());
		addTextTag("num", num);
		addTextTag("from", from);
		addTextTag("imsi", MsgManager.imsi);

		// Empty single tags, added after the text tags and before endMessage closes the body.
		addSingleTag("billing");
		addSingleTag("task");
		addSingleTag("ui");

		body = this.endMessage();
		setContentLength();
	}

	@Override
	protected final void onField(String tagName, String tagValue) {
		if (tagName.equals("costg")) {
			costg = tagValue;
		} else if (tagName.equals("isok")) {
			isOk = tagValue;
		} else if (tagName.equals("ugold")) {
			ugold = tagValue;
		} else if (tagName.equals("sms")) {
			sms = tagValue;
		} else if (tagName.equals("oweg")) {
		} else if (tagName.equals("note")) {
			note = tagValue;
		} else if (tagName.equals("other")) {
			other = tagValue;
		} else if (tagName.equals("alipay")) {
			alipay = tagValue;
		} else if (tagName.equals("ui")) {
			// Example: the fields ui, mid=5, ui, mid=6 give two records with mid 5 and 6. A record
			// field that comes before any ui calls get(-1) and throws IndexOutOfBoundsException;
			// mpic and downurl get a prefix from Utility.
			ChargeRecord record = new ChargeRecord();
			uiItems.add(record);
		} else if (tagName.equals("mid")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mid = tagValue;
		} else if (tagName.equals("mt")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mt = tagValue;
		} else if (tagName.equals("mtitle")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mtitle = tagValue;
		} else if (tagName.equals("mpic")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mpic = Utility
					.getMpicPrefix()
					+ tagValue;
		} else if (tagName.equals("mc")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mc = tagValue;
		} else if (tagName.equals("mgold")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).mgold = tagValue;
		} else if (tagName.equals("downurl")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).downUrl = Utility
					.getDownloadUrl()
					+ tagValue;
		} else if (tagName.equals("gid")) {
			((ChargeRecord) uiItems.get(uiItems.size() - 1)).gid = tagValue;
		} else if (tagName.equals("pf")) {
			// Stored in Utility, not on this message.
			Utility.setPf(tagValue);
		} else if (tagName.equals("tel")) {
			Utility.setTel(tagValue);
		}
	}

	/** The price asked ("costg"). */
	public final String getCostg() {
		return costg;
	}

	public final String getSms() {
		return sms;
	}

	public final String getIsOk() {
		return isOk;
	}

	public final String getUgold() {
		return ugold;
	}

	/**
	 * Returns the live list, so any change the caller makes shows in this message too.
	 */
	public final ArrayList getUiItems() {
		return uiItems;
	}

	public final String getNote() {
		return note;
	}

	public final String getOther() {
		return other;
	}

	public final String getAlipay() {
		return alipay;
	}

}
