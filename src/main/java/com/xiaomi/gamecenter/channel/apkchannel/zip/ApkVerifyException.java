/*
 * Checked exception that carries a message and no cause.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

public class ApkVerifyException extends Exception {
    public ApkVerifyException(String message) {
        super(message);
    }
}
