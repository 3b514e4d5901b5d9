/*
 * Finds the current process name by trying up to three sources in turn: a reflective static method
 * call, a file read, and then a search for this pid in ActivityManager's running-process list.
 * Each source returns an empty string when it finds nothing. getProcessName moves to the next
 * source only when the previous result is empty. isMainProcess compares the final name with the
 * package name. No state is kept between calls.
 */
package app.common.util.helper.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * App进程工具类
 */
public final class AppProcessUtils {

    /**
     * 是否是主进程 true:是
     */
    public static boolean  isMainProcess(Context context) {
        String ps = context.getPackageName();
        String pn = getProcessName(context);
        // Calling equals on the package name first means a null process name gives false before
        // length() runs; the length test rejects an empty name.
        return ps.equals(pn) && pn.length() > 0;
    }


    /**
     * 返回当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        final int pid = android.os.Process.myPid();
        // The service name comes from HexDecryptUtils.decrypt, and the cast assumes it resolves to
        // an ActivityManager.
        final ActivityManager processManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 223));
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = processManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated the same as no match.
        if (appProcesses == null) {
            return "";
        }
        // The first entry whose pid equals this process's pid wins.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * @return 当前进程名或者空字符串
     */
    public static String getProcessName(Context context) {
        // 1) 通过反射获取进程名
        String processName = getProcessNameByReflection(context);

        // An empty result means reflection failed or returned a non-String, so the next source is
        // tried.
        if (!processName.isEmpty()) {
            return processName;
        }

        // 2) 通过读取系统文件获取
        processName = readProcessNameFromFile();
        if (!processName.isEmpty()) {
            return processName;
        }

        // Last resort, used only when both earlier sources gave an empty string.
        processName = getCurrentProcessName(context);

        return processName;
    }

    /**
     * 通过读取系统文件获取进程名称
     */
    public static String readProcessNameFromFile() {
        String processName = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(HexDecryptUtils.decrypt(new byte[]{}, 174));
            int len;
            final byte[] buffer = new byte[256];
            int index = 0;
            // read() returns 0–255 or -1 at end of stream, so the > 0 test stops at end of stream,
            // at a zero byte, or after 256 bytes.
            while ((len = in.read()) > 0 && index < 256) {
                buffer[index++] = (byte) len;
            }
            if (index > 0) {
                // The charset name comes from Base64DecryptUtils.decrypt, and only the filled part
                // of the buffer is decoded.
                processName = new String(buffer, 0, index, Base64DecryptUtils.decrypt(new byte[]{}, 18));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    /**
     * 获取进程
     * 通过反射获取当前进程名
     */
    public static String getProcessNameByReflection(Context context) {
        try {
            // Passing false loads the class without running its static initializer, using the
            // class loader that loaded Application.
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 130), false, Application.class.getClassLoader());
            Method method = cls.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            method.setAccessible(true);
            // invoke(null) requires a static method with no parameters; any non-String result
            // falls through to the empty string.
            Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }


}
