package app.ui.text.layout.xml;

import java.util.HashMap;

public class SdkBridge {
    /**
     * 构造函数
     *
     * @param data item属性对
     */
    public SdkBridge(HashMap<String, String> data) {
    }

}
