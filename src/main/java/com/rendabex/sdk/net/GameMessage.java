/*
 * HTTP message for the game center that builds XML request bodies and parses XML responses. A
 * request is built by calling beginMessage, then any addTextTag or addCdataTag calls, then
 * endMessage; all of these share one serializer and writer. setContentLength then measures body in
 * UTF-8 bytes. parse walks the response tags: the st tag sets status, and each later tag goes to
 * onField when status is 0, or to setField otherwise. Subclasses override those two hooks and
 * register empty tags with addSingleTag.
 */
package com.rendabex.sdk.net;

import android.util.Xml;

import com.network.http.HttpMessage;
import com.network.http.MessageHandler;
import com.rendabex.sdk.util.Utility;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 游戏中心的http协议处理
 * 包括对http数据的打包和解包
 */
public class GameMessage extends HttpMessage {
	/**
	 * Filled from a msginfo tag when status is not 0.
	 */
	public String msgInfo;
	
	/**
	 * Created by beginMessage, which must run before the add methods and endMessage.
	 */
	private XmlSerializer serializer;
	private StringWriter writer;
	/**
	 * Value of the last st tag; it picks the handler for later tags, so st must precede the
	 * fields. It starts at 0 and is not reset between parses.
	 */
	private int status;
	/**
	 * Tag names reported with an empty value instead of being read with nextText.
	 */
	private List singleTags = new ArrayList();

	/**
	 * 状态为0时每解析出一个字段调用一次
	 * @param tag
	 * @param value 
	 */
	protected void onField(String tag, String value) {}

	/**
	 * 构造函数
	 * 
	 * @param msgManager 
	 */
	public GameMessage(MessageHandler msgManager) {
		super(msgManager);
		// Default endpoint held in the inherited url field; callers can overwrite it before
		// sending.
		url = "http://games.example/service/android/op.jsp";
	}

	@Override
	public final void parse(String content) throws UnsupportedEncodingException, XmlPullParserException {
		// The loop below reads the inherited parser, so this call comes first.
		super.parse(content);
		try {
			// Only START_TAG events are handled, and other events just advance. nextText moves the
			// parser to the matching end tag, so next() resumes after that field.
			for (int eventType = parser.getEventType(); (eventType != XmlPullParser.END_DOCUMENT); eventType = parser.next()) {
				final String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("st".equals(name)) {
						// For example, a st tag holding " 0 " is trimmed to 0, so later tags go to
						// onField; a non-numeric value throws NumberFormatException out of parse.
						status = Integer.parseInt(parser.nextText().trim());
					} else if ("xml".equals(name)) {
						// Don't do anything.
					} else if (status == 0) {
						boolean onField = false;
						for (final Iterator iterator = singleTags.iterator(); iterator.hasNext();) {
							// A registered tag is reported with an empty value, and its text is
							// not read.
							if (name.equals((String) iterator.next())) {
								this.onField(name, "");
								onField = true;
							}
						}
						if (!onField) {
							this.onField(name, parser.nextText());
						}
					} else {
						// Reached for every tag other than st and xml once status is non-zero.
						setField(name, parser.nextText());
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// Parse errors are logged and rethrown unchanged.
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			// I/O errors are wrapped, so callers handle only XmlPullParserException besides the
			// encoding exception.
			throw new XmlPullParserException(e.getMessage(), parser, e);
		}
	}

	/**
	 * 登记没有文本内容的标签
	 * @param tag 
	 */
	public final void addSingleTag(String tag) {
		// Affects only parses run after the tag is registered.
		singleTags.add(tag);
	}

	/**
	 * 状态不为0时处理解析出的字段
	 * @param tag
	 * @param value 
	 */
	protected void setField(String tag, String value) {
		// Base handling keeps only msginfo; subclasses override this to read other fields.
		if (tag.equals("msginfo")) {
			msgInfo = value;
		}
	}

	/**
	 * 开始组装请求报文，写入公共字段
	 * @param cmd 
	 */
	public final void beginMessage(String cmd) {
		// Each call starts a fresh serializer and writer, dropping any unfinished message.
		serializer = Xml.newSerializer();
		writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			// Writes an XML declaration with utf-8 encoding and standalone set to yes.
			serializer.startDocument("utf-8", true);
			// The root xml tag stays open until endMessage closes it.
			serializer.startTag("", "xml");
			addTextTag("cmd", cmd);
			addTextTag("entry", Utility.getEntry());
			addTextTag("sdk", Utility.getSdkVersion());
			addTextTag("imei", MsgManager.imei);
			// Sends the width as bucketed by MsgManager.setScreenWidth: for example, 300 is sent
			// as 320, and it is 0 if the width was never set.
			addTextTag("size", "" + MsgManager.getScreenWidth());
			addTextTag("openid", Utility.getOpenId());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入CDATA内容的标签
	 * @param tag
	 * @param value 
	 */
	public final void addCdataTag(String tag, String value) {
		try {
			serializer.startTag(null, tag);
			// cdsect writes the value unescaped inside a CDATA section.
			serializer.cdsect(value);
			serializer.endTag(null, tag);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入文本内容的标签
	 * 
	 * @param tag
	 * @param value 
	 */
	public final void addTextTag(String tag, String value) {
		try {
			serializer.startTag(null, tag);
			// text escapes markup characters such as < and & in the value.
			serializer.text(value);
			serializer.endTag(null, tag);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束请求报文
	 * @return 报文内容，出错时为null
	 */
	public final String endMessage() {
		// 标签结束
		try {
			// Closes the root opened in beginMessage; endDocument then closes any tags still open
			// and flushes into writer.
			serializer.endTag("", "xml");
			serializer.endDocument();
			return writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when serialization threw, so callers must handle null.
		return null;
	}

	/**
	 * Last st value from parse, or 0 before any st is seen.
	 */
	public final int getStatus() {
		return status;
	}

	/**
	 * 按请求体的utf-8字节数设置Content-Length
	 */
	public final void setContentLength() {
		// With a null body no header is set.
		if (null != body) {
			try {
				String myString = null;
				// Counts bytes, not characters: for example, 10 ASCII and 2 Chinese characters
				// give 10 + 2×3 = 16.
				myString = String.valueOf(body.getBytes("utf-8").length);
				headers.put("Content-Length", myString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
