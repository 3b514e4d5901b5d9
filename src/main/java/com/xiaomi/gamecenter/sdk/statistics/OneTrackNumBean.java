// The game platform SDK's statistics: a numbered event (count, event type).
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public final int num;
    public final String eventType;

    /**
     * Package-private, so beans are made through Builder.
     */
    OneTrackNumBean(int num, String eventType) {
        this.num = num;
        this.eventType = eventType;
    }

    public static class Builder {
        /**
         * Stays 0 when num is never called, and trackNum then sends 0 as "num".
         */
        private int num;
        private String eventType;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        /**
         * Builds a new bean from the current values; an unset eventType stays null.
         */
        public OneTrackNumBean build() {
            return new OneTrackNumBean(num, eventType);
        }
    }
}
