// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one blood-oxygen sample of a sync.
package com.garmetor.wristband2.bean.data;

public class OxygenData {
    private final long timeStamp;
    private final int oxygen;

    public OxygenData(long timeStamp, int oxygen) {
        this.timeStamp = timeStamp;
        this.oxygen = oxygen;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getOxygen() {
        return oxygen;
    }
}
