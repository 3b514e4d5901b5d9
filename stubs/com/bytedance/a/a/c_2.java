// Stand-in for an ad SDK's obfuscated event enum (the event source; com.bytedance.a.a): the called constant only,
// a() gives its name as the event parameter.
package com.bytedance.a.a;

public enum c_2 {
    NO_VALUE;

    public String a() {
        return name().toLowerCase();
    }
}
