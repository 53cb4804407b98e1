/*
 * A plain holder filled by the caller; insertMessage copies each field into its matching column.
 */
package com.rendabex.sdk.module.leavemessage.data;

/**
 * A message another user left me, as DatabaseService keeps it.
 */
public final class LeaveMessageEntity {
	public String messageId;
	public String referUid;
	public String senderName;
	public String senderIcon;
	public String info;
	public String sendTime;
}
