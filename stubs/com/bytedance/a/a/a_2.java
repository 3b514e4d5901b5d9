// Stand-in for an ad SDK's obfuscated event enum (the event kind; com.bytedance.a.a): the called constant only,
// a() gives its name as the event parameter.
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    public String a() {
        return name().toLowerCase();
    }
}
