// Stand-in for the ad-tracking SDK's tracking item (outside code, Tencent AMS tracking): the domain it
// applies to, its parameters, their prefix and postfix, and the signature's parameter name.
package com.tencent.ams.tracking.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdItem {
    public String name;
    public Map<String, String> extras = new HashMap<>();
    public Target target;
    public ParamGroup paramGroup;
    public String paramPrefix;
    public String paramPostfix;
    public ReportConfig reportConfig;

    public static class Target {
        public String domain;
    }

    public static class ParamGroup {
        public List<AdParam> params = new ArrayList<>();
    }

    public static class ReportConfig {
        public String paramKey;
    }
}
