/*
 * Installs a process-wide uncaught-exception handler that saves a crash's stack trace to a file in
 * the app cache directory, and on a later start reports that saved trace and deletes it.
 * scheduleCrashReport is the entry point: it is skipped unless a setting is non-zero, and it
 * records the time it ran in lastCrashTime. About two seconds later, init installs the handler and
 * sends any trace left by the previous run. When a crash happens within three seconds of that
 * scheduling, saveCrashLog also increments a crash counter kept in SharedPreferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {

    /**
     * Set only by scheduleCrashReport and read by saveCrashLog to decide whether a crash came soon
     * after start-up; it stays 0 until scheduling runs, so the three-second check then never
     * matches.
     */
    public static long lastCrashTime;

    /**
     * 初始化崩溃处理
     */
    public static void init() {
        installUncaughtHandler();
    }

    /**
     * 记录崩溃日志
     *
     * @param throwable 崩溃异常
     */
    public static void recordCrash(Throwable throwable) {
        saveCrashLog(throwable);
    }

    /**
     * 获取崩溃日志文件
     *
     * @return 崩溃日志文件
     */
    public static File getCrashLogFile() {
        // The directory sits under the app cache directory, so the system may clear a saved trace
        // before it is reported.
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 237));
        // Returns null when the directory is missing and cannot be created, and both callers then
        // skip their work.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return new File(file, HexDecryptUtils.decrypt(new byte[]{}, 153));
    }

    /**
     * 保存崩溃日志
     *
     * @param throwable 崩溃异常
     */
    public static void saveCrashLog(Throwable throwable) {
        File crashLogFile = getCrashLogFile();
        if (crashLogFile != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            // Only traces that contain a particular decrypted substring are persisted; other
            // crashes leave the file untouched.
            if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                CacheDirs.writeString(crashLogFile, stackTrace);
            }
            // Example: scheduled at 10000 ms and crashing at 12500 ms gives 2500 <= 3000, so the
            // counter increments; this runs even when the trace itself was not written.
            if (System.currentTimeMillis() - lastCrashTime <= 3000) {
                incrementCrashCount();
            }
        }
    }

    /**
     * 延迟初始化崩溃处理
     */
    public static void scheduleCrashReport() {
        // The setting defaults to 0, so crash handling stays off unless it is explicitly set to a
        // non-zero value.
        if (SdkContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 154), 0) == 0) {
            return;
        }
        lastCrashTime = System.currentTimeMillis();
        ThreadPools.scheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // Combined with the 1000 ms schedule delay, the handler is installed about two
                // seconds after scheduling.
                SystemClock.sleep(1000L);
                CrashHandler.init();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 安装未捕获异常处理器
     */
    public static void installUncaughtHandler() {
        // The earlier default handler is captured so the crash still reaches it after being
        // recorded.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                recordCrash(throwable);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler, the process is ended directly so it does not
                    // continue after an uncaught exception.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Any trace saved by a crash in the previous run is sent now, once the new handler is in
        // place.
        reportSavedCrash();
    }

    /**
     * 上报已保存的崩溃日志
     */
    public static void reportSavedCrash() {
        File crashLogFile = getCrashLogFile();
        if (crashLogFile != null && crashLogFile.exists()) {
            String crashLog = CacheDirs.readFileToString(crashLogFile);
            // The file is deleted before reporting, so a trace is sent at most once even if
            // reporting fails.
            crashLogFile.delete();
            if (!TextUtils.isEmpty(crashLog)) {
                SdkLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 144) + crashLog);
                ReportParams reportParams = new ReportParams();
                reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), crashLog);
                ReportManager.reportInstant(9120017, new ReportContext(), 0, reportParams);
            }
        }
    }

    /**
     * 增加崩溃计数
     */
    public static void incrementCrashCount() {
        SdkLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 123));
        SharedPreferences sharedPreferences = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 51), Context.MODE_PRIVATE);
        int crashCount = sharedPreferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 67), 0);
        // commit() writes synchronously, which matters here because the process is usually about
        // to die.
        sharedPreferences.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 146), crashCount + 1).commit();
    }

}
