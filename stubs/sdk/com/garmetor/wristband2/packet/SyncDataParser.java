// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): turns the items a sync
// read (SyncDataOperation) into typed samples.
package com.garmetor.wristband2.packet;

import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.SportData;
import com.garmetor.wristband2.bean.data.StepData;

import java.util.ArrayList;
import java.util.List;

public final class SyncDataParser {

    private SyncDataParser() {
    }

    /** Header of one block of items: start time (s), interval (min), item count, read position. */
    public static class DataHeader {
        public int dataType;
        public int interval;
        public long startTime;
        public int itemCount;
        public int itemIndex;

        /** Time of the item at itemIndex, in ms. */
        public long getIndexTime() {
            return (startTime + (long) itemIndex * interval * 60) * 1000;
        }
    }

    /** One 2-byte value and its time in ms. */
    public static class DataItem {
        public long timeStamp;
        public int value;

        public DataItem() {
        }
    }

    // A value of 0 means the band took no reading in that interval.

    public static List<HeartRateData> parserHeartRateData(List<DataItem> datas) {
        List<HeartRateData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new HeartRateData(item.timeStamp, item.value));
            }
        }
        return list;
    }

    public static List<OxygenData> parserOxygenData(List<DataItem> datas) {
        List<OxygenData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new OxygenData(item.timeStamp, item.value));
            }
        }
        return list;
    }

    /** Value = systolic << 8 | diastolic. */
    public static List<BloodPressureData> parserBloodPressureData(List<DataItem> datas) {
        List<BloodPressureData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new BloodPressureData(item.timeStamp, item.value >> 8, item.value & 0xFF));
            }
        }
        return list;
    }

    /** @param interval minutes per item */
    public static List<SleepData> parserSleepData(List<DataItem> datas, int interval) {
        List<SleepData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new SleepData(item.timeStamp, interval, item.value));
            }
        }
        return list;
    }

    /** @param interval minutes per item */
    public static List<SportData> parserSportData(List<DataItem> datas, int interval) {
        List<SportData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new SportData(item.timeStamp, interval, item.value));
            }
        }
        return list;
    }

    /** @param interval minutes per item; steps are kept per item, so it only marks the span. */
    public static List<StepData> parserStepData(List<DataItem> datas, int interval) {
        List<StepData> list = new ArrayList<>();
        for (DataItem item : datas) {
            if (item.value != 0) {
                list.add(new StepData(item.timeStamp, item.value));
            }
        }
        return list;
    }
}
