/*
 * Posts a single tap-to-dismiss notification through the system NotificationManager.
 * showNotification first makes sure the channel exists on Android 8.0 and above. It then builds
 * the notification with a broadcast PendingIntent aimed at NoticeReceiver and posts it under a
 * fixed id. The content argument is not put into the notification; it is kept in a static field,
 * so that field holds whatever the latest call passed.
 */
package com.jalnoren.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.receiver.NoticeReceiver;

public class NotificationHelper {

    private static final String CHANNEL_ID = "0";
    private static final String CHANNEL_NAME = "新消息通知";

    public static String content;

    /**
     * Returns null when context is null or below API 26, where channels do not exist; otherwise it
     * registers the channel and returns it. Registering the same id again on every show keeps any
     * settings the user has already changed for that channel.
     */
    public static NotificationChannel createNotificationChannel(Context context) {
        NotificationChannel channel = null;
        if (context == null){
            return channel;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(true);
            //绕过免打扰
            channel.setBypassDnd(false);
            manager.createNotificationChannel(channel);
        }
        return channel;
    }

    public static void showNotification(String title, String text, String content) {
        NotificationHelper.content = content;
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(App.get());
        // Importance, sound and vibration come from the channel on API 26 and above; the priority
        // and defaults set below only take effect on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get().activity, CHANNEL_ID);

        builder.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(createPendingIntent())
                //设置当发生改变时，通知显示的时间
                .setWhen(System.currentTimeMillis())
                //设置该通知优先级
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                //设置这个标志当用户单击面板就可以让通知将自动取消
                .setAutoCancel(true)
                //设置它为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式需要等待,占用设备(如一个文件下载,同步操作,主动网络连接)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(UIUtil2.getResourceId("mipmap", "icon"));

        // The fixed id 1 means each call replaces the notification already shown instead of adding
        // another.
        manager.notify(1, builder.build());
    }

    private static PendingIntent createPendingIntent() {
        Intent intent = new Intent(App.get(), NoticeReceiver.class);
        // Tapping sends a broadcast to NoticeReceiver; the intent carries no extras, and
        // FLAG_IMMUTABLE keeps other apps from filling it in.
        PendingIntent contentIntent = PendingIntent.getBroadcast(App.get(), 1, intent, PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

}
