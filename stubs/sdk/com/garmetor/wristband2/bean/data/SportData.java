// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one sport interval of a sync.
package com.garmetor.wristband2.bean.data;

public class SportData {
    private final long timeStamp;
    private final int minutes;
    private final int step;

    public SportData(long timeStamp, int minutes, int step) {
        this.timeStamp = timeStamp;
        this.minutes = minutes;
        this.step = step;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getStep() {
        return step;
    }
}
