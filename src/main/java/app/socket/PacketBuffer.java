package app.socket;

import java.io.UnsupportedEncodingException;

public final class PacketBuffer {
	/**
	 * A capacity of 10240 bytes bounds every accepted packet body.
	 */
	protected byte data[] = new byte[10240];
	protected int length = 0;
	
	/**
	 * Zeroes the bytes but leaves length unchanged.
	 */
	protected final synchronized void clear() {
		for (int i = 0; i < this.data.length; i++) {
			this.data[i] = 0;
		}
	}
	
	protected final synchronized void setLength(int len) {
		this.length = len;
	}
	
	protected final synchronized void append(byte[] src, int srcOffset, int offset, int len) {
		System.arraycopy(src, srcOffset, this.data, offset, len);//将src的内容复制到data中
	}
	
	public final synchronized byte[] getData() {
		return data;
	}
	
	public final synchronized String getText() {
		String text = null;
		try {
			// Decodes the first length bytes as GB2312. The result is null if that charset is
			// unsupported.
			text = new String(data, 0, length, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	public final synchronized int getLength() {
		return length;
	}
}
