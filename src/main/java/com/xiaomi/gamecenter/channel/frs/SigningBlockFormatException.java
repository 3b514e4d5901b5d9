/*
 * A checked exception that only passes its message to Exception, so callers must declare or catch
 * it.
 */
package com.xiaomi.gamecenter.channel.frs;

public class SigningBlockFormatException extends Exception {
    public SigningBlockFormatException(String message) {
        super(message);
    }
}
