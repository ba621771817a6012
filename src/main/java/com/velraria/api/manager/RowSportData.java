/*
 * Plain holder for one decoded rowing sample: ten integer fields with getters, setters and a
 * toString for logging. Values are stored exactly as the machine reports them, with no scaling, so
 * a caller must apply each field's unit before showing it.
 */
package com.velraria.api.manager;

/**
 * One decoded FTMS Rower Data frame (units as the machine sends them).
 */
public class RowSportData {

    /**
     * Raw value in half-stroke steps: 48 means 24 strokes per minute, so halve it for display.
     */
    private int strokeRate;//划桨频率, 0.5 次/分
    private int strokeCount;//划船数
    /**
     * Same half-step unit as strokeRate: a raw 50 is an average of 25 strokes per minute.
     */
    private int averageStrokeRate;//平均划桨频率, 0.5 次/分
    private int totalDistance;//总距离, 米
    /**
     * Seconds needed for 500 m at the current speed: 125 reads as 2:05 per 500 m.
     */
    private int instantaneousPace;//瞬间配速, 秒/500 米
    private int instantaneousPower;//瞬间功率, 瓦
    /**
     * Cumulative for the session, not per frame.
     */
    private int totalEnergy;//总能耗, 千卡
    private int energyPerHour;//每小时能耗, 千卡
    private int energyPerMin;//每分钟能耗, 千卡
    /**
     * Seconds since the session began: 754 reads as 12:34.
     */
    private int elapsedTime;//运动时间, 秒

    public int getStrokeRate() {
        return strokeRate;
    }

    public void setStrokeRate(int strokeRate) {
        this.strokeRate = strokeRate;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public int getAverageStrokeRate() {
        return averageStrokeRate;
    }

    public void setAverageStrokeRate(int averageStrokeRate) {
        this.averageStrokeRate = averageStrokeRate;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getInstantaneousPace() {
        return instantaneousPace;
    }

    public void setInstantaneousPace(int instantaneousPace) {
        this.instantaneousPace = instantaneousPace;
    }

    public int getInstantaneousPower() {
        return instantaneousPower;
    }

    public void setInstantaneousPower(int instantaneousPower) {
        this.instantaneousPower = instantaneousPower;
    }

    public int getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(int totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public int getEnergyPerHour() {
        return energyPerHour;
    }

    public void setEnergyPerHour(int energyPerHour) {
        this.energyPerHour = energyPerHour;
    }

    public int getEnergyPerMin() {
        return energyPerMin;
    }

    public void setEnergyPerMin(int energyPerMin) {
        this.energyPerMin = energyPerMin;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public String toString() {
        // Prints the raw values, so strokeRate and averageStrokeRate appear at twice their
        // per-minute figure.
        return "RowSportData{" +
                "strokeRate=" + strokeRate +
                ", strokeCount=" + strokeCount +
                ", averageStrokeRate=" + averageStrokeRate +
                ", totalDistance=" + totalDistance +
                ", instantaneousPace=" + instantaneousPace +
                ", instantaneousPower=" + instantaneousPower +
                ", totalEnergy=" + totalEnergy +
                ", energyPerHour=" + energyPerHour +
                ", energyPerMin=" + energyPerMin +
                ", elapsedTime=" + elapsedTime +
                '}';
    }
}
