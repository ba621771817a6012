// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): one real-time health reading.
package com.garmetor.wristband2.bean;

public class HealthyDataResult {
    private final int heartRate;

    public HealthyDataResult(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
