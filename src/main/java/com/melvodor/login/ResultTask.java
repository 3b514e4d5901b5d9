package com.melvodor.login;

/**
 * The login reply's result, handed to the login screen on the main thread.
 */
public class ResultTask implements Runnable {
    public final ResponseCallback callback;
    public final int result;

    public ResultTask(ResponseCallback callback, int result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.activity.onLoginResult(result, String.valueOf(result));
    }
}
