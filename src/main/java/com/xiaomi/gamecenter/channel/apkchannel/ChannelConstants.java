package com.xiaomi.gamecenter.channel.apkchannel;

public final class ChannelConstants {
    /** Ends an APK comment that carries a channel block. */
    public static final byte[] MAGIC = {'C', 'H', 'A', 'N', 'N', 'L'};

    private ChannelConstants() {
    }
}
