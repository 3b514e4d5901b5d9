/*
 * Checked exception that carries a message and no cause.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

public class ApkSignatureException extends Exception {
    public ApkSignatureException(String message) {
        super(message);
    }
}
