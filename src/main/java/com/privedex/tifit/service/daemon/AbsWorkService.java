/*
 * Subclasses supply the work hooks, and this base drives them from onStartCommand. A stop request
 * ends the work and the service. Otherwise a repeating wake-up alarm is set, and the work is
 * started if it is not already running. The alarm re-sends a start command to the same concrete
 * class, so a killed service keeps being restarted until cancelJobAlarmSub removes the alarm.
 */
package com.privedex.tifit.service.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻工作服务基类：onStartCommand 中决定启动或停止工作，并用定时闹钟在服务被杀后重新拉起，
 * 直到 cancelJobAlarmSub 取消。
 */
public abstract class AbsWorkService extends Service {
    //重新拉起服务的间隔
    private static final long WAKE_UP_INTERVAL = 6 * 60 * 1000;

    /**
     * 是否应停止服务（不再拉起）
     */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /**
     * 任务是否正在运行
     */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /**
     * 服务被杀（任务被移除或销毁）时回调
     */
    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null answer counts as do not stop.
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The first fire is 360000 ms (6 minutes) from now, then every 6 minutes; the same
            // PendingIntent replaces any earlier alarm, so repeated starts do not stack alarms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + WAKE_UP_INTERVAL,
                    WAKE_UP_INTERVAL, getWakeUpIntent());
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }

    /**
     * 取消重新拉起服务的定时闹钟
     */
    public void cancelJobAlarmSub() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getWakeUpIntent());
        }
    }

    /**
     * Request code 0 and an explicit intent for the concrete class make the intents built in
     * onStartCommand and cancelJobAlarmSub match, so cancel finds the alarm.
     */
    private PendingIntent getWakeUpIntent() {
        return PendingIntent.getService(this, 0, new Intent(this, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
