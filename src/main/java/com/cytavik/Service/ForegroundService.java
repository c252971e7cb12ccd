/*
 * Runs as a foreground service that shows a "Downloading..." notification and keeps the CPU awake
 * with a partial wake lock. Each start releases any lock already held and acquires a new one with
 * no timeout. It then makes sure the notification channel exists and posts the notification under
 * id 1. The lock is released again in onDestroy and in onTaskRemoved. The service cannot be bound.
 */
package com.cytavik.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;

public class ForegroundService extends Service {

    /**
     * The builder uses the same id that createNotificationChannel registers, so the two must stay
     * equal.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    PowerManager.WakeLock wl;

    public ForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing the old lock before making a new one keeps repeated starts from leaving
        // several locks held.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        // Acquired without a timeout, so the lock stays held until onDestroy or onTaskRemoved
        // releases it.
        wl.acquire();

        createNotificationChannel();
        Intent notificationIntent = new Intent(getApplicationContext(), SmartSchoolMenuActivity.class);
        // Tapping the notification brings an existing menu activity to the front instead of
        // stacking a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Downloading...")
                .setContentText("")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.download_manager_icon)
                .setContentIntent(pendingIntent)
                .build();

        // Reusing id 1 means repeated starts update the same notification rather than adding new
        // ones.
        startForeground(1, notification);
        // START_NOT_STICKY means the system does not recreate the service if it kills the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wl != null) {
            if (wl.isHeld()) {
                wl.release();
            }
        }
        Intent intent = new Intent(this, ForegroundService.class);
        this.stopService(intent);
        this.stopSelf();
        Log.i("Service_stop", "service_stops");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
        if (wl != null) {
            if (wl.isHeld()) {
                wl.release();
            }
        }
        Intent intent = new Intent(this, ForegroundService.class);
        this.stopService(intent);
        this.stopSelf();


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is used only through starts.
        return null;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); older versions ignore the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
