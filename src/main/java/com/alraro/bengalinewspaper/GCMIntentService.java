/*
 * Receives Firebase Cloud Messaging data messages and posts a notification that opens PushYoutube,
 * passing the payload's "key" value as the video extra along with its title. onMessageReceived
 * reads the "push" flag from the "push" preferences, which defaults to true. When the flag is set,
 * it builds a notification around a custom layout on the default channel. generateNotification and
 * setNotification form a second path: they store the payload in fields, fall back to the app name
 * for a missing message, and post a standard notification with an expanded layout. Both paths
 * advance the shared static Constant.vals and take the notification id from a text length plus the
 * idOffsets entry it selects.
 */
package com.alraro.bengalinewspaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class GCMIntentService extends FirebaseMessagingService {

    String devicetoken;
    /**
     * Set to the service itself on each message in onMessageReceived. setNotification builds from
     * this field, so it stays null until a message has arrived.
     */
    private Context context;
    private int icon;
    private String TAG = "GCMServices";



    private NotificationManager mManager;
    private String tinyUrl = null;
    private String message = null,title = null, newsid = null,img_url = null,video = null;
    private String exoplayer = "noti";
    private String type = "";

    private String chapter = null;
    private String count = null;
    private String image = null;
    private String category = null;

    private String testamenttext = null;
    private String testament = null;

    /**
     * Offsets added to a text length to form notification ids and PendingIntent request codes.
     * Constant.vals picks the entry, and all ten values differ, so ten consecutive messages of
     * equal length get ten different ids before the cycle repeats.
     */
    private  String[] idOffsets = {"1","21","3","41","5","61","7","81","9","11"};

    /**
     * Runs for each received data message. The RemoteMessage parameter shadows the message field,
     * so title and video below come from the payload while the message field is left unchanged.
     */
    @Override
    public void onMessageReceived( RemoteMessage message ) {
        super.onMessageReceived(message);


        context = this;

        // The preferences are read again on every message, so a change to the "push" flag applies
        // from the next message on.
        Constant.preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);

        if (Constant.preferences != null) {

            Constant.preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            Constant.preferencesEditor = Constant.preferences.edit();
            // A missing flag counts as enabled, so notifications show until the flag is stored as
            // false.
            boolean notification_permission = Constant.preferences.getBoolean("push", true);
            if ( notification_permission == true ) {

                // A payload without "title" leaves title null. title.length() further down then
                // throws a NullPointerException after the cycle index has already advanced, so
                // nothing is posted.
                title = message.getData().get("title");
                video = message.getData().get("key");

                // Advances the shared cycle index and wraps it at idOffsets.length, so it stays
                // within 0..9 and indexes idOffsets without going out of bounds.
                Constant.vals ++;
                if (idOffsets.length == Constant.vals){
                    Constant.vals = 0;
                }

                long now = System.currentTimeMillis();

                // The custom layout shows only the launcher icon and the title; the payload has no
                // body text on this path.
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notfication_firebase);
                expandedView.setImageViewResource(R.id.notyt_icon,R.mipmap.ic_launcher);
                expandedView.setTextViewText(R.id.notyt_title,title);


                Intent intent1 = new Intent(context, PushYoutube.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFlags replaces the previous value, so only this combination applies. NEW_TASK
                // lets a service start an activity, and CLEAR_TASK with it discards the existing
                // task before PushYoutube opens.
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("video",video);
                intent1.putExtra("title",title);


                // The request code equals the id passed to notify at the end. Example: title
                // "Breaking" has 8 characters and Constant.vals at 1 selects "21", giving 29; a
                // 28-character title at position 0 also gives 29. PendingIntents with the same
                // request code and target are one object, and FLAG_UPDATE_CURRENT overwrites its
                // video and title extras with the latest message.
                PendingIntent pendingIntent=PendingIntent.getActivity(context,title.length()+Integer.valueOf(idOffsets[Constant.vals]),
                        intent1,PendingIntent.FLAG_UPDATE_CURRENT);

                String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);


                // This second builder replaces the one created just above; it is the one
                // configured and posted.
                mBuilder = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL_ID);

                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setShowWhen(false);

                mBuilder.setTicker(title);
                mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                mBuilder.setContentIntent(pendingIntent);
                // Priority only matters before Android 8.0; from then on the importance of the
                // channel created below governs.
                mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                mBuilder.setAutoCancel(true);
                mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                // DecoratedCustomViewStyle keeps the system header and icon around the custom
                // layout, which takes the place of the standard title and text.
                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                mBuilder.setCustomContentView(expandedView);


                NotificationManagerCompat notificationManager= NotificationManagerCompat.from(this);

                // Channels exist from Android 8.0, and the channel must exist before notify or the
                // notification is not shown there. Re-creating an existing channel only updates
                // its name, and setNotification uses another name for the same id, so the label
                // shown comes from the latest call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Bengali News Live Tv", NotificationManager.IMPORTANCE_DEFAULT);
                    NotificationManager notificationManager_oreo = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager_oreo.createNotificationChannel(notificationChannel);

                }
                notificationManager.notify(title.length()+Integer.valueOf(idOffsets[Constant.vals]),mBuilder.build());
            }
        }


    }

    /**
     * Copies the payload's message, image, title, type and key values into fields, then posts
     * through setNotification with the launcher icon as the large picture.
     */
    private void generateNotification(Context context, RemoteMessage message) {

        // Advances the same shared index as onMessageReceived, so both paths step through
        // idOffsets together.
        Constant.vals ++;
        if (idOffsets.length == Constant.vals){
            Constant.vals = 0;
        }

        this.message = message.getData().get("message");
        this.image = message.getData().get("image");
        this.title = message.getData().get("title");
        this.type = message.getData().get("type");
        this.video = message.getData().get("key");

        // A missing message falls back to the app name, which also keeps message.length() in
        // setNotification from failing.
        if (this.message == null)
        {
            this.message = context.getString(R.string.app_name);
        }

        // Copied to the static Constant.type, so it outlives this call and is overwritten by the
        // next message's type, null included.
        Constant.type = this.type;

        Calendar calender = Calendar.getInstance();

        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle b = new Bundle();
        icon = R.mipmap.ic_launcher;

        Intent intent = new Intent(context, PushYoutube.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // As in onMessageReceived, setFlags replaces the earlier flags, so only this set applies.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("video", video);
        bundle.putString("title", title);
        intent.putExtras(bundle);

        // Request code 0 is the same for every notification from this path, so they all share one
        // PendingIntent. FLAG_UPDATE_CURRENT then makes a tap on any of them open the most recent
        // video and title.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.inflate_notification);

        expandedView.setTextViewText(R.id.notyi_title, title);
        expandedView.setTextViewText(R.id.text12, this.message);

        int width = context.getResources().getDisplayMetrics().widthPixels;

        Bitmap remote_picture = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                setNotification(contentIntent, mManager, expandedView, remote_picture, this.message, this.title);

    }

    /**
     * The id is built from the message length plus the current idOffsets entry, so equal-length
     * messages posted at the same cycle position replace each other.
     */
    private void setNotification(PendingIntent contentIntent, NotificationManager mManager, RemoteViews expandedView, Bitmap picture, String message, String title) {



        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        // Built from the context field set in onMessageReceived. The message text goes in the
        // title line and the title in the body line.
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setTicker(title)
                .setLargeIcon(picture)
                .setContentIntent(contentIntent)
                .setContentTitle(message)
                .setContentText(title)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Bengali news", NotificationManager.IMPORTANCE_DEFAULT);
            mManager.createNotificationChannel(notificationChannel);

        }

        // Set on the built Notification object directly; the system shows this layout when the
        // notification is expanded.
        notification.bigContentView = expandedView;
        // On Android 8.0 and later the channel decides sound and vibration, so these fields only
        // take effect on older versions.
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.defaults = Notification.DEFAULT_VIBRATE;
        // Plain assignment replaces every flag the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL ;
        mManager.notify(message.length()+Integer.valueOf(idOffsets[Constant.vals]),notification);
    }


    /**
     * Downloads and decodes an image from url. It returns null on a non-200 response, an
     * undecodable body, an OutOfMemoryError, or an exception thrown before decoding ends.
     */
    private Bitmap getbitmap(URL url) {
        HttpURLConnection connection = null;
        Bitmap bb = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // getResponseCode already opens the connection and sends the request, so the connect()
            // call below adds nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;

            }

            connection.connect();
            InputStream input = connection.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(input);

            try {
                // decodeStream returns null when the bytes are not an image format it can decode.
                bb = BitmapFactory.decodeStream(bin);
            } catch (OutOfMemoryError e) {

            }

            // If a close throws after a successful decode, the outer catch swallows it and the
            // decoded bitmap is still returned.
            bin.close();
            input.close();
        }
        catch (Exception e) {
        }
        return bb;

    }



    private void firebase_notication(Context context, RemoteMessage message)
    {
    }

}
