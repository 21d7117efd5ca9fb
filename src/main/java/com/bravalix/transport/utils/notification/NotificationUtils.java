/*
 * Builds and posts local notifications: sendMsg posts a new-order alert that opens the rush order
 * detail screen for one order number, testSend posts a notification that opens the balance screen,
 * and showNotification posts a fixed test message. On Android 8.0 and later a notification only
 * shows on a channel that exists, so sendMsg creates its channel and testSend calls
 * createNotificationChannel before notifying. All three post with notification id 1, so each new
 * one replaces any earlier one from this class still shown.
 */
package com.bravalix.transport.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bravalix.transport.R;
import com.bravalix.transport.main.fragment.mine.MyBalanceActivity;
import com.bravalix.transport.main.fragment.rush.RushOrderDetailActivity;

public class NotificationUtils {
    /**
     * The body is built as start, " 至 ", end, a newline, then the price; for start "A", end "B",
     * price "50" it reads "A 至 B\n价格:50". BigTextStyle lets the second line show when the
     * notification is expanded.
     */
    public void sendMsg(Context context,String start,String end,String price,String orderNum){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(start + " 至 " + end+"\n价格:"+price))
                .setContentTitle("您有新订单，请及时查看")
                .setContentText(start + " 至 " + end+"\n价格:"+price)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Intent intent = new Intent(context, RushOrderDetailActivity.class);
        // These extras travel with the click; the order number identifies the order and the
        // distance is sent as an empty string.
        intent.putExtra("RUSH_ORDER_COLOR_TYPE", 1);
        intent.putExtra("ORDER_NUM", orderNum);
        intent.putExtra("ORDER_DISTANCE", "");
        // FLAG_CANCEL_CURRENT，保证跳转时携带的是最新的orderNum
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(pendingIntent);

        // On Android the sound and vibration of an existing channel are kept when it is created
        // again, so these settings only take effect the first time "channel_id" is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //CHANNEL_ID为channelId属性
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel_description");
            // 设置通知声音
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Null audio attributes leave the sound with the platform's default attributes.
            channel.setSound(soundUri, null);
            channel.enableVibration(true);
            NotificationManager channelManager = context.getSystemService(NotificationManager.class);
            channelManager.createNotificationChannel(channel);
        }

        // 先创建通知渠道再发送，否则8.0以上首次通知不会显示
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = builder.build();
        // Fixed id 1 means a second new-order alert replaces the first rather than stacking.
        notificationManager.notify(1, notification);
    }
    /**
     *
     * @param context 上下文
     * @param c_channelid 要创建的通知栏id
     * @param c_channelname  要创建的通知栏名字
     * @param c_importance 要创建通知栏的类型
     */
    public static void createNotificationChannel(Context context, String c_channelid, String c_channelname, int c_importance) {
        // Below Android 8.0 nothing is created. On 8.0 and later it returns early if the id
        // already exists, so calling it again with another name or importance leaves the first
        // settings in place.
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel;

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断这个通知栏id是否已经创建过，如果已经创建过就不用再次创建了
             if (notificationMgr.getNotificationChannel(c_channelid) != null) {
                 return;
             }
            //大于8.0以上
            channel = new NotificationChannel(c_channelid, c_channelname, c_importance);
            // The pattern {0, 1000, 1000, 1000} waits 0 ms, vibrates 1 s, pauses 1 s, then
            // vibrates 1 s; setImportance repeats the constructor's level.
            channel.enableLights(true);
            //闪光
            channel.enableVibration(true);
            //震动
            channel.setBypassDnd(true);
            //设置可以绕过，请勿打扰模式
            channel.setImportance(c_importance);
            //设置此频道中通知的重要性级别
            channel.setLightColor(Color.RED);
            //设置指示灯颜色。
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //设置此频道是否应显示在锁屏上
            channel.setShowBadge(true);
            //桌面launcher的消息角标
            channel.setVibrationPattern(new long[]{0, 1000, 1000, 1000});
            //[]以毫秒为单位发生的模式，在该模式中振动停止和开始例如仅振动一次在振动1000ms停止1000ms继续重复该频率如果重复索引为-1，则表示一次性执行否则将永远重复振动，直到取消为止
            notificationMgr.createNotificationChannel(channel);
        }
    }
    public static void testSend(Context context) {
        // Importance stays low only if this call made "channelone"; an existing channel keeps its
        // first settings.
        NotificationUtils.createNotificationChannel(context, "channelone", "channelonename", NotificationManager.IMPORTANCE_LOW);
        //这里是点击通知后通知的响应，点击后打开余额页面。
        Intent intent = new Intent();
        intent.setClass(context, MyBalanceActivity.class);
        // Request code 0 with no flags ties the click to the balance screen.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new NotificationCompat.Builder(context, "channelone")
                .setContentTitle("一分钱抽Iphone~")
                .setContentText("你参与的一分钱抽奖活动开始啦！机不可失失不再来！")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
    }
    public static void showNotification(Context context) {
        // The setChannelId call below replaces "channel_id", so this notification goes to channel
        // "1".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setContentTitle("My Notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("This is a notification message")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // 在Android 8.0以后，如果不为通知指定Channel ID，通知可能不显示
        builder.setChannelId("1");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }
}
