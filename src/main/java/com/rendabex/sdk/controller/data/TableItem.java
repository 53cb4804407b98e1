/*
 * Plain holder for one table entry; every field stays null until it is set.
 */
package com.rendabex.sdk.controller.data;

/**
 * One entry of getInit's "table" list: its images, texts, name, page id and button text.
 */
public final class TableItem {
	public String img;
	public String str1;
	public String str2;
	public String tn;
	public String tpid;
	public String imgSelect;
	public String button1;
}
