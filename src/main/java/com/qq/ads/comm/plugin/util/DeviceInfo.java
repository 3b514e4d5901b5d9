/*
 * Gathers device facts for the SDK's other code: network address and carrier, memory, screen size,
 * free storage, battery, lock and screen state, and a device ID. Every method is static and reads
 * the platform on each call, except isRestrictedDevice, which computes its answer once and keeps
 * it in restrictedFlag. isAppInForeground chains several checks: it asks the activity manager
 * first, then falls back to reading this process's files, and finally to isRunningOnEmulator. The
 * file readers share readFileToString. Most methods return a default (0, "", false or null)
 * instead of throwing when a service or file is unavailable.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.io.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfo {

    /**
     * Cache for isRestrictedDevice: null means not computed yet. After the first call it holds the
     * result for the life of the process.
     */
    public static Boolean restrictedFlag;

    /**
     * Takes bytes from lowest to highest and joins them with decoded separators. For example, ip
     * 0x0100A8C0 gives 192, 168, 0 and 1 in that order, so the first field is the least
     * significant byte.
     */
    public static String intToIpString(int ip) {
        StringBuilder sb = new StringBuilder(15);
        sb.append(String.valueOf((ip) & 0xff)).append(HexDecryptUtils.decrypt(new byte[]{}, 211)).append(String.valueOf((ip >> 8) & 0xff))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 134)).append(String.valueOf((ip >> 16) & 0xff)).append(HexDecryptUtils.decrypt(new byte[]{}, 193))
                .append(String.valueOf((ip >> 24) & 0xff));
        return sb.toString();
    }

    /**
     * Returns the first address that is neither loopback nor IPv6, in the order the interfaces and
     * their addresses are listed. If there is none, or listing fails with SocketException, it
     * returns the decoded default instead.
     */
    public static String getLocalIpAddress() {
        String ipaddress = Base64DecryptUtils.decrypt(new byte[]{}, 11);
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // getNetworkInterfaces can return null when there are no interfaces, so null is
            // checked before iterating.
            while (en != null && en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !(inetAddress instanceof Inet6Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 75) + e.toString());
        }
        return ipaddress;
    }

    /**
     * Maps the carrier code from getNetworkOperator to 1, 2 or 3 by comparing it with decoded
     * codes. The groups are tested in order, so the first group that matches decides the result.
     * An empty code, or one that matches nothing, gives 0.
     */
    public static int getOperatorType(Context context) {
        int operatorType = 0;
        String operator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 220))
                    || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180))
                    || operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))
                    || operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                operatorType = 1;
            } else if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))
                    || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                operatorType = 2;
            } else if (operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))
                    || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157))) {
                operatorType = 3;
            }
        }
        return operatorType;
    }

    /**
     * Gives "" when the telephony service is missing or the call throws (the exception is logged).
     * Otherwise it returns whatever getNetworkOperator reports.
     */
    public static String getNetworkOperator(Context context) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 137));
            if (telephonyManager == null) {
                return "";
            }
            operator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 3), e);
        }
        return operator;
    }

    /**
     * Converts bytes to whole megabytes by integer division. For example, 3,221,225,472 bytes
     * gives 3072. It returns 0 when the activity manager is unavailable.
     */
    public static int getTotalMemoryMb(Context c) {
        int memTotal = 0;
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // totalMem is only available from API 16; older devices report the available memory instead
            memTotal = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memInfo.totalMem : memInfo.availMem) / (1024 * 1024));
        }
        return memTotal;
    }

    /**
     * The pair is (height, width): first is height and second is width. There is no null check on
     * the window manager, so a missing service throws.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) SdkContext.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 77));

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // On API 17 and above, getRealMetrics includes the area used by system bars; older
        // releases only offer getMetrics, which excludes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return new Pair<Integer, Integer>(height, width);
    }

    /**
     * Returns free external storage in bytes, or 0 when the storage state does not match, the
     * directory is missing, or anything throws.
     */
    public static long getExternalAvailableSize() {
        String externalStorage = HexDecryptUtils.decrypt(new byte[]{}, 115);
        try {
            if (externalStorage.equals(Environment.getExternalStorageState())) {
                File external = Environment.getExternalStorageDirectory();
                if (external != null && external.exists()) {
                    StatFs stat = new StatFs(external.getPath());
                    // blockSize is a long, so the product is computed in long arithmetic. For
                    // example, 4096 × 1,000,000 blocks gives 4,096,000,000, which would overflow
                    // an int.
                    long blockSize = stat.getBlockSize();
                    return blockSize * stat.getAvailableBlocks();
                }
            }
        } catch (Throwable t) {
        }
        return 0L;
    }

    /**
     * Always returns false; the context is unused. This is the last fallback of isAppInForeground.
     */
    public static boolean isRunningOnEmulator(Context c) {
        return false;
    }

    /**
     * Any exception from isTopActivityOurs, including its IllegalStateException, is caught and
     * logged, and control moves on to the file-based checks.
     */
    public static boolean isAppInForeground(Context c) {
        try {
            return isTopActivityOurs(c);
        } catch (SecurityException e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        } catch (Exception e) {
            Logger2.logError(e.getMessage(), e);
        }

        // Fall back to inspecting the process files of this pid
        int pid = android.os.Process.myPid();

        // The existence of the decoded path chooses between the two readers. An IOException from
        // either is logged and falls through to isRunningOnEmulator, which gives false.
        if (new File(Base64DecryptUtils.decrypt(new byte[]{}, 154)).exists()) {
            try {
                return isPidNotTraced(pid);
            } catch (IOException e) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23));
            }
        } else {
            try {
                return isPidNotDebugged(pid);
            } catch (IOException e) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 60));
            }
        }
        return isRunningOnEmulator(c);
    }

    /**
     * Throws IllegalStateException for a null context or an empty task list, so callers must be
     * ready for it. Otherwise it returns true only when the top activity of the single requested
     * task belongs to this package.
     */
    public static boolean isTopActivityOurs(Context c) throws IllegalStateException {
        if (c == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 214));
        }
        ActivityManager manager = (ActivityManager) c.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 44));
        String currentPackageName = c.getPackageName();
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 166));
        }
        ComponentName topActivity = runningTaskInfos.get(0).topActivity;
        boolean ourTop = topActivity != null
                && currentPackageName.equals(topActivity.getPackageName());
        return ourTop;
    }

    /**
     * Reads a pid-specific file, splits it with a decoded separator and parses field index 40 as
     * an integer. It returns true when that value is 0. Fewer than 41 fields, or empty content,
     * throws IOException. A non-numeric field throws NumberFormatException, which
     * isAppInForeground's IOException handlers do not catch.
     */
    public static boolean isPidNotDebugged(int pid) throws IOException {
        String pidStatusContent;
        String[] pidStatusContentLines;
        int tracerId;
        pidStatusContent = readFileToString(String.format(HexDecryptUtils.decrypt(new byte[]{}, 7), pid));
        Logger2.logTagged(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 243), pidStatusContent);
        if (TextUtils.isEmpty(pidStatusContent)) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 243));
        }
        pidStatusContentLines = pidStatusContent.split(Base64DecryptUtils.decrypt(new byte[]{}, 104));
        if (pidStatusContentLines == null || pidStatusContentLines.length <= 40) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }
        tracerId = Integer.parseInt(pidStatusContentLines[40]);
        return 0 == tracerId;
    }

    /**
     * Returns true when the pid-specific file contains neither of two decoded markers. Empty
     * content throws IOException instead of returning a value.
     */
    public static boolean isPidNotTraced(int pid) throws IOException {
        String pidStatusContent;
        pidStatusContent = readFileToString(String.format(HexDecryptUtils.decrypt(new byte[]{}, 240), pid));
        Logger2.logTagged(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 127), pidStatusContent);
        if (TextUtils.isEmpty(pidStatusContent)) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 112));
        }

        return !pidStatusContent.contains(HexDecryptUtils.decrypt(new byte[]{}, 148)) && !pidStatusContent
                .contains(Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }

    /**
     * readLine strips line terminators, and each line after the first is prefixed with a decoded
     * separator. An empty file therefore yields "". The reader is closed in finally even if
     * reading throws.
     */
    public static String readFileToString(String filePath) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder fileContentBuilder = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charsets.UTF_8));
            String line = bufferedReader.readLine();
            // No separator before the first line
            String lineSeperator = "";
            while (line != null) {
                fileContentBuilder.append(lineSeperator).append(line);
                // The separator is assigned only after the first append, which is why the first
                // line has nothing in front of it.
                lineSeperator = Base64DecryptUtils.decrypt(new byte[]{}, 11);
                line = bufferedReader.readLine();
            }
            String fileContent = fileContentBuilder.toString();
            return fileContent;
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    /**
     * getStackTrace puts the most recent call at index 0, so the element at length - 1 is the
     * outermost frame of the main thread. Its class name is compared with a decoded name. An empty
     * trace gives false.
     */
    public static boolean isMainThreadStackTop() {
        StackTraceElement[] stackTraceElements = Looper.getMainLooper()
                .getThread().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            StackTraceElement topStackTraceElement = stackTraceElements[stackTraceElements.length - 1];
            if (topStackTraceElement != null) {
                String topStackClassName = topStackTraceElement.getClassName();
                return HexDecryptUtils.decrypt(new byte[]{}, 186).equals(topStackClassName);
            }
        }
        return false;
    }

    /**
     * A missing status extra yields -1, which matches neither constant, so the result is false. A
     * full battery counts as charging.
     */
    public static boolean isBatteryCharging(Intent batteryStatus) {
        if (batteryStatus != null) {
            int status = batteryStatus
                    .getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 202), -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return false;
    }

    /**
     * Only AC and USB count as plugged in. Any other plug value, or a missing extra (-1), gives
     * false.
     */
    public static boolean isPluggedIn(Intent batteryStatus) {
        if (batteryStatus != null) {
            int plugged = batteryStatus
                    .getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 187), -1);
            return plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        }
        return false;
    }

    /**
     * Passing a null receiver to registerReceiver returns the current sticky battery intent
     * without registering anything. Any exception, or a null context, gives null.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        if (context != null) {
            try {
                IntentFilter ifilter = new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 110));
                Intent batteryStatus = context.registerReceiver(null, ifilter);
                return batteryStatus;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // The result is cast to String, so a non-String result throws ClassCastException.
        return (String) gdtadv.getobjresult(265, 1);
    }

    /**
     * False when the context or the keyguard service is missing; otherwise true while keyguard
     * restricts input.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 11));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * On API 20 and above, the screen counts as off only when every display reports STATE_OFF. A
     * null entry is not counted, so it stops the result from being true. An empty or unavailable
     * display list gives false. Older releases negate PowerManager.isScreenOn.
     */
    public static boolean isScreenOff(Context context) {
        boolean isScreenOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        displays = dm.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        int displayStateCountOff = 0;
                        for (Display display : displays) {
                            if (display != null) {
                                int state = display.getState();
                                if (state == Display.STATE_OFF) {
                                    displayStateCountOff++;
                                }
                            }
                        }
                        // Compares against the full array length, so one display in any state
                        // other than off makes the result false.
                        if (displayStateCountOff == displays.length) {
                            isScreenOff = true;
                        }
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                if (pm != null) {
                    isScreenOff = !pm.isScreenOn();
                }
            }
        }
        return isScreenOff;
    }

    /**
     * Computed once, then served from restrictedFlag. The device is restricted when a configured
     * level is at or above the running SDK level; for example, 23 on an SDK 21 device is
     * restricted, but not on SDK 28. If the level test fails, it is restricted when total memory
     * in MB is below a configured minimum, such as 1536 against 2048. Missing keys read as 0, so
     * neither test can make the device restricted.
     */
    public static boolean isRestrictedDevice() {
        if (restrictedFlag == null) {
            // Set to false before parsing, so malformed config JSON leaves a cached false and
            // parsing is not retried.
            restrictedFlag = false;
            String config = SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                    HexDecryptUtils.decrypt(new byte[]{}, 118));
            try {
                JSONObject jsonObject = new JSONObject(config);
                // These bytes are passed to Base64DecryptUtils.decrypt to produce the key for the
                // level field.
                byte[] data = new byte[17];
                data[0] = 89;
                data[1] = 120;
                data[2] = 78;
                data[3] = 54;
                data[4] = 76;
                data[5] = 69;
                data[6] = 107;
                data[7] = 55;
                data[8] = 83;
                data[9] = 67;
                data[10] = 70;
                data[11] = 79;
                data[12] = 73;
                data[13] = 65;
                data[14] = 61;
                data[15] = 61;
                data[16] = 10;
                int level = jsonObject.optInt(Base64DecryptUtils.decrypt(data, 002));
                restrictedFlag = level >= Build.VERSION.SDK_INT;
                if (!restrictedFlag) {
                    int mem = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                    int totalMem = getTotalMemoryMb(SdkContext.getInstance().getContext());
                    restrictedFlag = totalMem < mem;
                }
            } catch (JSONException ignored) {
            }
        }
        return restrictedFlag;
    }
}
