/*
 * Plain holder filled while a cost reply is parsed; RendaBexInterface reads mt as the type code
 * and treats "47" and "48" specially.
 */
package com.rendabex.sdk.controller.other;

/**
 * One "ui" item of a getCmdCostInfo reply: a way to get beans (its id, type code, title, picture,
 * text, beans, download address and game id).
 */
public final class ChargeRecord {
	public String mid;
	public String mt;
	public String mtitle;
	public String mpic;
	public String mc;
	public String mgold;
	public String downUrl;
	public String gid;
}
