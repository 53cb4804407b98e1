/*
 * Holds two strings; the no-argument constructor leaves both null.
 */
package com.norvavel.payment.alipay;

public final class TextPair
{
	public String first;
	
	public String second;
	
	public TextPair() {
		
	}
	
	public TextPair(String f, String s) { 
		first = f;
		second = s; 
	} 
}
