// The game platform SDK's statistics: a page-view event (page, event name, event id).
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageEventName;
    public final String curpageEventId;

    /**
     * Package-private: code outside this package gets instances only through Builder.
     */
    OneTrackEventBean(String curpageName, String curpageEventName, String curpageEventId) {
        this.curpageName = curpageName;
        this.curpageEventName = curpageEventName;
        this.curpageEventId = curpageEventId;
    }

    /**
     * Setters return the builder for chaining; a field never set stays null and is passed on as
     * null by trackPV, as a property or as the event name.
     */
    public static class Builder {
        private String curpageName;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        /**
         * Each call makes a new bean from the current values, so one builder can make several
         * beans.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(curpageName, curpageEventName, curpageEventId);
        }
    }
}
