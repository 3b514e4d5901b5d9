/*
 * Reads a small XML document into a map from each direct child element of the root to its text,
 * and answers lookups with a fallback value. parse builds and loads a holder, and returns null for
 * empty input or a failed parse.
 */
package app.ui.text.layout.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 应用上下文变量信息集合类
 */
public class AppContextHolder {

    public final HashMap<String, String> entries;

    public AppContextHolder() {
        entries = new HashMap<>();
    }

    /**
     * 解析app上下文信息
     *
     * @param context app上下文信息XML串
     * @return 创建的实例对象
     */
    public static AppContextHolder parse(String context) {
        if (TextUtils.isEmpty(context)) {
            return null;
        }

        AppContextHolder holder = new AppContextHolder();
        // load also returns true when the root has no usable children, so a parsed document with
        // no entries still yields a holder.
        if (holder.load(context)) {
            return holder;
        }

        return null;
    }

    /**
     * 获取app上下文信息某一属性值,如果没有找到, 返回defaultValue.
     *
     * @param name         属性名
     * @param defaultValue 默认属性值
     * @return 属性值或默认属性值
     */
    public String get(String name, String defaultValue) {
        // containsKey is checked instead of testing for null, so a key stored with a null value
        // returns null rather than the default.
        if (entries.containsKey(name)) {
            return entries.get(name);
        }

        return defaultValue;
    }

    /**
     * 加载app上下文信息.
     *
     * @param context app上下文信息XML串
     * @return 是否加载成功?
     */
    public final boolean load(String context) {
        // Calling load again adds to the existing entries without clearing them.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(context.getBytes()));
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList nodeList = root.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    // Only element children of the root count: text, comments and deeper elements
                    // are skipped.
                    if ((node == null) || (node.getNodeType() != Node.ELEMENT_NODE)) {
                        continue;
                    }

                    Element element = (Element) node;
                    // Only the first child's value is stored. For <a>1</a> it is "1", and for an
                    // element whose first child is another element it is null. An empty <b/> is
                    // not stored, so get("b", "x") gives "x". A repeated name keeps the last
                    // value.
                    if (element.getFirstChild() != null) {
                        entries.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
