// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the steps of one sampling interval of a sync.
package com.garmetor.wristband2.bean.data;

public class StepData {
    private final long timeStamp;
    private final int step;

    public StepData(long timeStamp, int step) {
        this.timeStamp = timeStamp;
        this.step = step;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStep() {
        return step;
    }
}
