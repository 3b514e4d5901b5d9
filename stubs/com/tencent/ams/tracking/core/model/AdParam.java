// Stand-in for the ad-tracking SDK's URL parameter (outside code, Tencent AMS tracking): the name in
// the URL, the key of the value it carries, and whether it is sent.
package com.tencent.ams.tracking.core.model;

public class AdParam {
    public String name;
    public String key;
    public boolean enabled;
}
