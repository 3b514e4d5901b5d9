/*
 * Logging helper whose static methods write to Android's Log at info, debug, warning and error
 * levels. Each builds its text as a prefix, the caller's tag, a separator and the message, and
 * logs it under a fixed Android tag. The instance methods for verbose, fatal, critical and silent
 * levels have empty bodies. As a result, logTrace and logFatal, which delegate to them, produce no
 * output.
 */
package com.cyretro.unity;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PluginLogger
{
    public void logVerbose(String tag, String message)
    {
    }
    
    public void logVerboseWithError(String tag, String message, Throwable error) {
        
    }
    
    public void logTrace(final String tag, final String message)
    {
        // Delegates with a null throwable to logVerboseWithError, whose body is empty.
        logVerboseWithError( tag, message, null );
    }
    
    /**
     * For tag "Ads" and message "loaded", the logged text is prefix + "Ads" + separator +
     * "loaded", written under the fixed Android tag rather than under "Ads".
     */
    public static void logInfo(String tag, String message)
    {
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 0xf5);
        String separator = Base64DecryptUtils.decrypt(new byte[]{}, 0xff);
        Log.i( Base64DecryptUtils.decrypt(new byte[]{}, 0xa5), prefix + tag + separator + message );
    }
    
    public static void logDebug(String tag, String message)
    {
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 0x2b);
        String separator = Base64DecryptUtils.decrypt(new byte[]{}, 0xee);
        Log.d( Base64DecryptUtils.decrypt(new byte[]{}, 0x80), prefix + tag + separator + message );
    }
    
    public static void logWarning(String tag, String message)
    {
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        String separator = Base64DecryptUtils.decrypt(new byte[]{}, 0xf7);
        Log.w( Base64DecryptUtils.decrypt(new byte[]{}, 0xd8), prefix + tag + separator + message );
    }
    
    public static void logErrorMessage(String tag, String message)
    {
        // Passes a null throwable. Log.e accepts null and then logs the message without a stack
        // trace.
        logError( tag, message, null );
    }
    
    public static void logError(String tag, String message, Throwable exception)
    {
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 154);
        String separator = HexDecryptUtils.decrypt(new byte[]{}, 253);
        // The exception, when present, is handed to Log.e, which appends its stack trace after the
        // composed message.
        Log.e( HexDecryptUtils.decrypt(new byte[]{}, 0xf3), prefix + tag + separator + message, exception );
    }
    
    public void logSilentError(String tag, String message) {
        
    }
    
    public void logFatalWithError(String tag, String message, Throwable error) {
        
    }
    
    public void logFatal(String tag, String message) {
        // Delegates with a null throwable to logFatalWithError, whose body is empty.
        logFatalWithError( tag, message, null );
    }
    
    public void logCritical(String tag, String message) {
        
    }
    
    private void logVerboseMessage(String tag, String message) {
        
    }
}
