// Stand-in for the ad SDK's charset constants (outside code).
package com.qq.e.comm.plugin.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
