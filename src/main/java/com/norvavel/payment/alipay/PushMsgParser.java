/*
 * Builds the XML request for push messages and turns the XML reply into PushMsgType and
 * PushMsgValue objects. The constructor fixes the request fields and picks a size letter from the
 * screen height, which toString writes into the request. parse2 first converts the whole reply
 * into nested HashMaps through parseNode, keeping that tree in msgMap, then walks its msgpush
 * entry to fill reqTime, viewTime and msgTypes. Parse and I/O errors are swallowed, so callers
 * must check whether those fields were set.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PushMsgParser {

    private String uid;
    private String partnerId;
    private String qid;
    private String gid;
    private String msgVsn;
    /**
     * Default size letter, kept when the height is below 320.
     */
    private String size = "M";
    private int msgTypeCount;
    public String reqTime;
    public String viewTime;
    public List msgTypes;
    public HashMap msgMap;

    public PushMsgParser(Context context, String uid, String sdkVersion, String partnerId, String qq,
                         String gameId) {
        this.msgVsn = sdkVersion;
        this.uid = uid;
        int screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        // Height bands: 320 to 479 gives L, 480 to 799 gives M, 800 and up gives H; e.g. 800 gives
        // H, while 240 keeps the default M.
        if (320 <= screenHeight && 480 > screenHeight) {
            size = "L";
        } else if (480 <= screenHeight && 800 > screenHeight) {
            size = "M";
        } else if (800 <= screenHeight) {
            size = "H";
        }
        this.partnerId = partnerId;
        this.qid = qq;
        this.gid = gameId;
    }

    /**
     * Produces the request body rather than a debug text: one xml element carrying the command
     * name, uid, partner id, qid, game id, version and size letter, with values inserted as given
     * and a null field written as the text null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getmsgpushinfov05</a><cmd>getmsgpushinfov05</cmd><uid>").append(uid)
                .append("</uid><partnerid>").append(partnerId).append("</partnerid>");
        sb.append("<qid>").append(qid).append("</qid>");
        sb.append("<gid>").append(gid).append("</gid>");
        sb.append("<msgvsn>").append(msgVsn).append("</msgvsn><size>").append(size)
                .append("</size></xml>");
        return sb.toString();
    }

    /**
     * Maps an element's children by tag name: a child holding exactly one text node maps to that
     * text, other children with content map to a nested map built recursively. A repeated nested
     * tag gets the child's index appended, e.g. a second msg at index 3 becomes msg3, while a
     * repeated text tag overwrites the earlier value. Children without content are left out, and
     * an element with no children gives null.
     */
    private HashMap parseNode(Element parNode) {
        if (parNode == null) {
            return null;
        }

        NodeList nodeList = parNode.getChildNodes();
        if (nodeList.getLength() > 0) {
            HashMap node = new HashMap();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element tmpNode = (Element) nodeList.item(i);
                if (tmpNode.getChildNodes().getLength() > 0) {
                    if (1 == tmpNode.getChildNodes().getLength()
                            && Node.TEXT_NODE == tmpNode.getChildNodes().item(0).getNodeType()) {
                        node.put(tmpNode.getNodeName(), tmpNode.getChildNodes().item(0).getNodeValue());
                    } else if (node.containsKey(tmpNode.getTagName())) {
                        node.put(tmpNode.getTagName() + i, parseNode(tmpNode));
                    } else {
                        node.put(tmpNode.getTagName(), parseNode(tmpNode));
                    }
                }
            }
            return node;
        }
        return null;

    }

    /**
     * Reads the whole stream into a DOM, converts it with parseNode into msgMap, and then builds
     * msgTypes from its msgpush entry.
     */
    public final void parse2(InputStream is) {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName("st");
            msgMap = parseNode(root);
            try {
                // The lookups below assume their keys exist; a missing ac, reqtime, type or id
                // throws NullPointerException, which the catch turns into an early stop, leaving
                // msgTypes holding only the types built so far.
                if (msgMap.containsKey("msgpush")) {
                    HashMap msgMapp = (HashMap) msgMap.get("msgpush");
                    msgTypeCount = PayHelper.parseInt(msgMapp.get("ac").toString());
                    reqTime = msgMapp.get("reqtime").toString();
                    viewTime = PayHelper.toStringOr(msgMapp.get("viewtime"), "60000");
                    if (msgTypeCount > 0) {
                        msgTypes = new ArrayList();
                        for (Iterator iterator = msgMapp.entrySet().iterator(); iterator.hasNext(); ) {
                            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                            // Keys are matched by prefix because parseNode may have suffixed
                            // repeated tags with an index, e.g. msgtype and msgtype2; HashMap
                            // iteration order is not defined, so msgTypes need not follow document
                            // order.
                            if (((String) entry.getKey()).startsWith("msgtype")) {
                                HashMap value = (HashMap) entry.getValue();
                                PushMsgType msgType = new PushMsgType();
                                msgType.count = PayHelper.parseInt(value.get("ac").toString());
                                value.get("tname").toString();
                                int msgTypeInt = PayHelper.parseInt(value.get("type").toString());
                                String msgVsn = PayHelper.toStringOr(value.get("msgvsn"), "");
                                // Messages are collected only when the type's own ac count is
                                // positive; the count is not compared with the number of msg
                                // entries actually found.
                                if (msgType.count > 0) {
                                    msgType.messages = new ArrayList();
                                    for (Iterator iterator1 = value.entrySet().iterator(); iterator1.hasNext(); ) {
                                        java.util.Map.Entry msg = (java.util.Map.Entry) iterator1.next();
                                        // The type's msgvsn text entry also starts with msg, so
                                        // the vsn suffix test keeps it from being read as a
                                        // message.
                                        if (((String) msg.getKey()).startsWith("msg")
                                                && !((String) msg.getKey()).endsWith("vsn")) {
                                            HashMap msgMap = (HashMap) msg.getValue();
                                            PushMsgValue msgValue = new PushMsgValue();
                                            msgValue.msgType = msgTypeInt;
                                            msgValue.pushMsgVsn = msgVsn;
                                            msgValue.pushMsgId = PayHelper.parseInt(msgMap.get("id")
                                                    .toString());
                                            msgValue.pushMsgContent = PayHelper.toStringOr(
                                                    msgMap.get("msginfo"), "");
                                            msgValue.pushMsgTitle = PayHelper.toStringOr(
                                                    msgMap.get("msgtitle"), "");
                                            msgValue.pushMsgUrl = PayHelper.toStringOr(
                                                    msgMap.get("msgurl"), "");
                                            msgValue.pushMsgIsFp = PayHelper.toStringOr(
                                                    msgMap.get("isfp"), "");
                                            msgValue.pushMsgPTime = PayHelper.toStringOr(
                                                    msgMap.get("ptime"), "");
                                            msgValue.pushMsgETime = PayHelper.toStringOr(
                                                    msgMap.get("etime"), "");
                                            msgValue.pushMsgAction = PayHelper.toStringOr(
                                                    msgMap.get("action"), "");
                                            msgValue.pushMsgPage = PayHelper.toStringOr(
                                                    msgMap.get("pageid"), "0_");
                                            // pageid is split as type_info, e.g. "2_abc" gives
                                            // page type 2 and info abc. Any other part count
                                            // leaves type 0 and info null; the "0_" fallback
                                            // splits to one part because trailing empty strings
                                            // are dropped, so it leaves them unset too.
                                            String pushMsgPageInfoSplit[] = msgValue.pushMsgPage.split("_");
                                            if (2 == pushMsgPageInfoSplit.length) {
                                                msgValue.pushMsgPageType = new Integer(pushMsgPageInfoSplit[0]);
                                                msgValue.pushMsgPageInfo = pushMsgPageInfoSplit[1];
                                            }
                                            msgType.messages.add(msgValue);
                                        }
                                    }
                                }
                                msgTypes.add(msgType);
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
            }
            if (0 < nodeList.getLength()) {
                Element item = (Element) nodeList.item(0);
                String val = item.getChildNodes().item(0).getNodeValue();
                "0".equals(val);
            }
        } catch (ParserConfigurationException e1) {
        } catch (SAXException e2) {
        } catch (IOException e3) {
        }
    }

}
