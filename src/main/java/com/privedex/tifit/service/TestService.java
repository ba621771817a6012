/*
 * Sticky service that logs a heartbeat every 8 seconds and, after each start command, shows a
 * "Running" toast every 5 seconds on the main thread. Both loops run on one Timer that onCreate
 * creates and onDestroy cancels. When the app's task is removed, it sets an alarm that starts the
 * service again one second later.
 */
package com.privedex.tifit.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TestService extends Service {

    private Timer timer;

    private TimerTask toastTask;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("==TestService Online==");
            }
        },100,8000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared Timer stops both the heartbeat and the toast loop.
        timer.cancel();
        LogUtils.e("TestService : onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command replaces the previous 5 s toast loop on the service's timer, which
        // onDestroy cancels.
        if (toastTask != null) {
            toastTask.cancel();
        }
        toastTask = new TimerTask() {
            @Override
            public void run() {
                //业务逻辑代码
                Handler handler = new Handler(Looper.getMainLooper());
                // TimerTask runs on the Timer's background thread, which has no Looper, so the
                // toast is posted to the main looper to be shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.getInstance(), "Running", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        };
        //定时调度
        timer.scheduleAtFixedRate(toastTask, 0, 5000);
        // START_STICKY asks the system to recreate the service after it kills the process; a
        // recreated service can get a null intent here.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // schedule a restart of this service one second after the task is removed
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        // Limits the intent to this app's package, so only this service can receive it.
        restartService.setPackage(getPackageName());
        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable only once, so each
        // task removal needs a new one.
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake a sleeping device, so the restart can run later than one
        // second if the device is asleep.
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000, restartServicePI);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
