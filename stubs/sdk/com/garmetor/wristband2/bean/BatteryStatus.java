// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): battery reply of the band.
package com.garmetor.wristband2.bean;

public class BatteryStatus {
    private final int percentage;
    private final boolean charging;

    public BatteryStatus(int percentage, boolean charging) {
        this.percentage = percentage;
        this.charging = charging;
    }

    @Override
    public String toString() {
        return "BatteryStatus{percentage=" + percentage + ", charging=" + charging + '}';
    }
}
