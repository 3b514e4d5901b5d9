/*
 * Carries a tag and text so that DiagnosticLogger.saveRecord can be called later, on whatever
 * thread runs this Runnable.
 */
package com.xiaomi.onetrack.task;

public class SaveRecordTask implements Runnable {
    public final String tag;
    public final String info;

    public SaveRecordTask(String tag, String info) {
        this.tag = tag;
        this.info = info;
    }

    @Override
    public void run() {
        DiagnosticLogger.saveRecord(tag, info);
    }
}
