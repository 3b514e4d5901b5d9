/*
 * Parses an XML configuration string with a pull parser into three results. One list holds strings
 * split from one element's text, and another holds one attribute's values from a second element. A
 * map holds element names and their text for the children of a marked section. parse skips the
 * work when given the same string as the last call. The two lists are only appended to, so they
 * gather results from every distinct string parsed.
 */
package app.ui.text.layout.xml;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML配置信息表
 */
public class ActivityUtils {

    /**
     * The last string passed to parse. It is kept even when parsing failed, so the same input is
     * not parsed again.
     */
    public String lastXml;
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();
    /**
     * Null until the section's start tag is seen, and reset to null at the start of each new
     * parse.
     */
    public HashMap<String, String> props;

    /**
     * 解析XML文本.
     *
     * @param xml XML文本
     */
    public void parse(String xml) {
        // 没有变化, 不处理
        if (lastXml != null && lastXml.equals(xml)) {
            return;
        }

        props = null;
        XmlPullParser parser = Xml.newPullParser();
        // xml must not be null here. The bytes use the platform default charset, and the encoding
        // string passed next tells the parser how to read them.
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            parser.setInput(inputStream, Base64DecryptUtils.decrypt(new byte[]{}, 73));
            int eventType = parser.getEventType();
            ArrayList<SdkBridge> sdkBridgeInfos = null;
            SdkBridge sdkBridgeInfo = null;
            boolean waitString = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(tag)) {
                            sdkBridgeInfos = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 155).equals(tag)) {
                            sdkBridgeInfos = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 182).equals(tag)) {
                            sdkBridgeInfos = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 99).equals(tag)) {
                            sdkBridgeInfos = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(tag)) {
                            sdkBridgeInfos = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 172).equals(tag)) {
                            HashMap<String, String> properties = new HashMap<>();
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                properties.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            sdkBridgeInfo = new SdkBridge(properties);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 21).equals(tag)) {
                            // Inside this section every other start tag becomes a key with its
                            // text as value. This branch comes before the two list tags, so those
                            // tags found inside the section go into props instead of the lists.
                            waitString = true;
                            props = new HashMap<>();
                        } else if (waitString) {
                            // nextText reads up to this element's end tag, so the loop's next()
                            // moves past that end tag and the switch never sees it. An element
                            // with child tags here makes nextText throw, which ends the parse.
                            String text = parser.nextText();
                            props.put(tag, text);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 4).equals(tag)) {
                            String text = parser.nextText();
                            if (text.length() > 0) {
                                // Empty text adds nothing. Otherwise each piece split by the
                                // separator pattern is appended in order, duplicates included.
                                String[] comms = text.split(HexDecryptUtils.decrypt(new byte[]{}, 195));
                                if (comms.length > 0) {
                                    Collections.addAll(items, comms);
                                }
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 215).equals(tag)) {
                            String property = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 238));
                            if (property != null) {
                                // Elements without the attribute add nothing.
                                values.add(property);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 22).equals(tag)) {
                            if (sdkBridgeInfos != null) {
                                sdkBridgeInfos.add(sdkBridgeInfo);
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(tag)) {
                            // Closing the section stops collection, so later tags fall through to
                            // the other branches again.
                            waitString = false;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error ends the loop, and whatever props and the lists received before it
            // stays.
            e.printStackTrace();
        }

        lastXml = xml;
    }

}
