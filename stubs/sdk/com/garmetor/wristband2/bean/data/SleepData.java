// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one sleep interval of a sync (status 1 deep, 2 light, 3 awake).
package com.garmetor.wristband2.bean.data;

public class SleepData {
    private final long timeStamp;
    private final int minutes;
    private final int status;

    public SleepData(long timeStamp, int minutes, int status) {
        this.timeStamp = timeStamp;
        this.minutes = minutes;
        this.status = status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getStatus() {
        return status;
    }
}
