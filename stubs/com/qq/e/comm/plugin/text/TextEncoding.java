// Stand-in for the ad SDK's text charset (outside code).
package com.qq.e.comm.plugin.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TextEncoding {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
