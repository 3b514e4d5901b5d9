/*
 * Opens the downloaded file that a download notification points at, looked up by URL through
 * NotificationHelper.
 */
package com.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.common.util.helper.AdSource.CDKeyDialog;
import app.common.util.helper.notification.NotificationHelper;

/**
 * 点击下载通知：打开该地址已下载完成的文件
 */
public class FileActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the url extra as NotificationHelper's progress and alert notifications put it
        String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        // When the first extra is absent, the URL is read from a second extra key.
        if (url == null) {
            url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 92));
        }
        // Without a URL there is nothing to look up, so the broadcast is ignored.
        if (url == null) {
            return;
        }
        File file = NotificationHelper.getInstance(context).getFile(url);
        // A URL with no known or no existing file is dropped without any message.
        if (file != null && file.exists()) {
            CDKeyDialog.openFile(context, file);
        }
    }
}
