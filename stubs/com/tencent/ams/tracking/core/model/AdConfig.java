// Stand-in for the ad-tracking SDK's config model (outside code, Tencent AMS tracking): the
// tracking items.
package com.tencent.ams.tracking.core.model;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    public List<AdItem> items = new ArrayList<>();
}
