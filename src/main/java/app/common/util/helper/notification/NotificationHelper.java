/*
 * Posts, updates and cancels one notification per download URL. showNotification hashes the URL
 * into a notification id, builds either a custom-layout progress notification (type 2) or a
 * standard alert, and stores the builder and layout under the URL. updateProgress and
 * showCompleted then look those up by URL and re-post under the stored id. showCompleted also
 * records the finished file, which getFile returns until cancelDownload forgets it. A URL must go
 * through showNotification first, or the later calls find no builder and do nothing.
 */
package app.common.util.helper.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.push.receiver.FileActionReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Set lazily by getInstance, so the first Context passed is kept for the life of the process.
     */
    public static NotificationHelper instance;
    /**
     * Every notification uses this icon. The logo argument of showNotification travels as the
     * progress parameter instead.
     */
    public int iconRes = R.drawable.jht;
    /**
     * Maps a URL to its notification id as a decimal string, which is parsed back with
     * Integer.parseInt before notify or cancel.
     */
    public HashMap<String, String> notificationIds;
    public Notification notification;
    public NotificationManager notificationManager;
    public Context context;
    /**
     * builder and remoteViews hold only the most recently built objects. Per-URL copies live in
     * builders and views.
     */
    public NotificationCompat.Builder builder;
    public RemoteViews remoteViews;
    public HashMap<String, File> completedFiles;
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * For alert notifications the entry is null, which makes updateProgress and showCompleted take
     * the standard-text branch.
     */
    public HashMap<String, RemoteViews> views;

    public NotificationHelper(Context mContext) {
        // If this lookup yields null, the methods that check notificationManager do nothing.
        notificationManager = (NotificationManager) mContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 133));
        context = mContext;
        notificationIds = new HashMap<>();
        completedFiles = new HashMap<>();
        builders = new HashMap<>();
        views = new HashMap<>();
    }

    /**
     * Not synchronized. Contexts passed after the first call are ignored.
     */
    public static NotificationHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new NotificationHelper(mContext);
        }
        return instance;
    }

    /**
     * Returns null unless showCompleted stored a file for this URL and no cancelDownload has
     * removed it since.
     */
    public File getFile(String url) {
        return completedFiles.get(url);
    }

    // ELF 风格的字符串哈希
    public long computeHash(byte[] data) {
        long h = 0;
        for (byte b : data) {
            h = (h << 4) + (b & 0xff);
            // g keeps every bit from 28 upward. XOR with g>>24 mixes them into bits 4 to 7, and
            // XOR with g clears them from h.
            long g = ~0x0FFFFFFFL & h;
            if (g != 0)
                h = h ^ g >> 24 ^ g;
        }
        return h;
    }

    /**
     * Switches the URL's notification to its finished state and records the file. Nothing happens,
     * and no file is stored, when there is no builder for the URL.
     */
    public void showCompleted(File file, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                // 这是你的自定义布局的 RemoteViews 对象
                // 隐藏进度条
                remoteViews.setViewVisibility(R.id.dg4, View.GONE);
                // The title view is replaced with fixed finished text, and the message view that
                // updateProgress hid is shown again.
                remoteViews.setTextViewText(R.id.zau, HexDecryptUtils.decrypt(new byte[]{}, 45));
                remoteViews.setViewVisibility(R.id.i1h, View.VISIBLE);
                remoteViews.setProgressBar(R.id.dg4, 100, 100, false);
            } else {
                // 如果你使用的默认的RemoteViews对象的话,直接设置即可
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 4));
                builder.setProgress(100, 100, false);
            }
            // This is the fallback id used when the URL has no recorded id. Any id reaching
            // parseInt must be a decimal int string.
            String notificationFinID = HexDecryptUtils.decrypt(new byte[]{}, 106);
            if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url))
                notificationFinID = notificationIds.get(url);
            if (!TextUtils.isEmpty(notificationFinID))
                notificationManager.notify(Integer.parseInt(notificationFinID), builder.build());
            // 将文件存入列表
            completedFiles.put(url, file);
        }
    }

    /**
     * Removes the posted notification, its id and the stored file. The entries in builders and
     * views are kept.
     */
    public void cancelDownload(String url) {
        if (notificationManager != null) {
            String NotificationId = notificationIds.get(url);
            if (!TextUtils.isEmpty(NotificationId)) {
                notificationManager.cancel(Integer.parseInt(NotificationId));
                notificationIds.remove(url);
            }
            completedFiles.remove(url);
        }
    }

    /**
     * Builds but does not post a notification with the custom layout. It overwrites the shared
     * remoteViews field, so the caller must read that field before the next build.
     */
    public final NotificationCompat.Builder buildProgressNotification(Context context, int uniqueID, String title, String message, String imageUrl, int drawableRes, int progress) {

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.h_v);
        remoteViews.setImageViewResource(R.id.pha, drawableRes);
        remoteViews.setTextViewText(R.id.zau, title); //设置文字
        remoteViews.setTextViewText(R.id.i1h, message); //设置文字

        Intent intentUpdate = new Intent(context, FileActionReceiver.class);
        intentUpdate.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        intentUpdate.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 83), progress);
        intentUpdate.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 150), uniqueID);
        intentUpdate.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 148), imageUrl);
        // Using uniqueID as the request code keeps one PendingIntent per notification.
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is built again.
        PendingIntent intentUpdatePending = PendingIntent.getBroadcast(context, uniqueID, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each notification gets its own channel named after its title. Creating a channel that
        // already exists updates its name and description.
        String channelId = String.valueOf(uniqueID);
        String channelName = title;
        String channelDescription = message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int channelImportance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setDescription(channelDescription);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        // Ongoing keeps the user from swiping it away, while auto-cancel removes it once it is
        // tapped.
        return new NotificationCompat.Builder(context, String.valueOf(uniqueID))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(drawableRes)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(uniqueID))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableRes))
                .setContentIntent(intentUpdatePending) //点击意图
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public void showNotification(String title, String msg, String url, int logo, int type) {

        // An empty or null URL is ignored, since the URL is the key for every map.
        if (TextUtils.isEmpty(url))
            return;

        // The same URL always maps to the same id, so showing it again replaces the earlier
        // notification. URLs whose hashes collide share one notification.
        int id = toNotificationId(url);
        this.notificationIds.put(url, String.valueOf(id));

        if (type == 2) {
            builder = buildProgressNotification(context, id, title, msg, url, iconRes, logo);
        } else {
            builder = buildAlertNotification(context, id, title, msg, url, iconRes, logo);
        }

        builders.put(url, builder);
        // The layout is taken right after building, because the next progress build overwrites the
        // field.
        views.put(url, type == 2 ? remoteViews : null);
        notification = builder.build();
        // Clears any notification already posted under this id before posting again.
        cancelNotification(id);
        notificationManager.notify(id, notification);

    }

    /**
     * Cancels by id and removes the map entry whose key is the id's decimal string.
     */
    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            this.notificationIds.remove(String.valueOf(id));
        }
    }

    public final int toNotificationId(String url) {
        // computeHash stays below 2^28, so the mask changes nothing and the cast always gives a
        // non-negative int. getBytes uses the platform default charset.
        return (int) (computeHash(url.getBytes()) & 0xffffffffL);
    }

    /**
     * Sends the same kind of broadcast on tap as the progress variant but uses the standard
     * layout. Only-alert-once keeps later updates silent.
     */
    public final NotificationCompat.Builder buildAlertNotification(Context context, int uniqueID, String title, String message, String imageUrl, int drawableRes, int progress) {

        // 点击通知后发送广播
        Intent intentUpdate = new Intent(context, FileActionReceiver.class);
        intentUpdate.setAction(HexDecryptUtils.decrypt(new byte[]{}, 246));
        intentUpdate.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 193), progress);
        intentUpdate.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 140), uniqueID);
        intentUpdate.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 92), imageUrl);
        PendingIntent intentUpdatePending = PendingIntent.getBroadcast(context, uniqueID, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = String.valueOf(uniqueID);
        String channelName = title;
        String channelDescription = message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int channelImportance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setDescription(channelDescription);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(uniqueID))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(drawableRes)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableRes))
                .setContentIntent(intentUpdatePending) //点击意图
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * For a custom layout, shows the bar at progress out of 100 and hides the message; for
     * example, 40 fills 40 percent. For the standard layout, sets the text and bar, and at 100 or
     * above replaces the text. Nothing is posted when the URL has no recorded id.
     */
    public void updateProgress(int progress, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                // 确保进度条可以看到
                remoteViews.setViewVisibility(R.id.dg4, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.i1h, View.GONE);
                // 这是你的自定义布局的 RemoteViews 对象
                remoteViews.setProgressBar(R.id.dg4, 100, progress, false);
            } else {
                // 如果你使用的默认的RemoteViews对象的话,直接设置即可
                builder.setContentText(progress + HexDecryptUtils.decrypt(new byte[]{}, 87));
                builder.setProgress(100, progress, false);
                if (progress >= 100)
                    builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 108));
            }
            String NotificationId = this.notificationIds.get(url);
            if (!TextUtils.isEmpty(NotificationId))
                notificationManager.notify(Integer.parseInt(NotificationId), builder.build());
        }
    }
}
