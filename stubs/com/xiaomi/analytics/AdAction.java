// Stand-in for Xiaomi Analytics' ad action: an action with its event and ad monitor URLs.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {

    public final List<String> adMonitors = new ArrayList<>();

    AdAction(String category, String event) {
        if (category != null) {
            params.put("category", category);
        }
        params.put("event", event);
    }

    public AdAction addAdMonitor(List<String> urls) {
        adMonitors.addAll(urls);
        return this;
    }

    @Override
    public String toString() {
        return adMonitors.isEmpty() ? params.toString() : params + " monitors=" + adMonitors;
    }
}
