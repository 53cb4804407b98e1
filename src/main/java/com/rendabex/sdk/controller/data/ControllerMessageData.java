/*
 * Plain holder for one message-centre entry. MessageResponse creates it on each msg marker, sets
 * readed to "0" and copies mid into both id and messageId.
 */
package com.rendabex.sdk.controller.data;

/**
 * One message of the message centre: its kind ("2".."6", "6" a left message), its text, who or what
 * it refers to, and whether it was read ("0" new, "1" read).
 */
public final class ControllerMessageData {
	public String id;
	public String type;
	public String info;
	public String referUid;
	public String referId;
	public String readed;
	public String sendTime;
	public String senderName;
	public String senderIcon;
	public String messageId;
}
