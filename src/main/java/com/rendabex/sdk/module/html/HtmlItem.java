/*
 * Plain holder: add is the address, and pg is the type text that findPage matches.
 */
package com.rendabex.sdk.module.html;

/**
 * One web page the init data names ("a"): its address and the page type (web_type) it serves.
 */
public class HtmlItem {
	public String add;
	public String pg;
}
