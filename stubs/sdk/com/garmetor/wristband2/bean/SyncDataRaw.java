// Stand-in for the wristband SDK (com.garmetor.wristband2, not served): the items of one data type read from the band by a sync.
package com.garmetor.wristband2.bean;

import com.garmetor.wristband2.packet.SyncDataParser;

import java.util.List;

public class SyncDataRaw {
    private final int dataType;
    private final List<SyncDataParser.DataItem> datas;
    private final int config;

    /**
     * @param dataType 1 steps, 2 sleep, 3 heart rate, 4 oxygen, 5 blood pressure, 16 sport
     * @param config   the band's sampling interval for this type, in minutes
     */
    public SyncDataRaw(int dataType, List<SyncDataParser.DataItem> datas, int config) {
        this.dataType = dataType;
        this.datas = datas;
        this.config = config;
    }

    public int getDataType() {
        return dataType;
    }

    public List<SyncDataParser.DataItem> getDatas() {
        return datas;
    }

    public int getConfig() {
        return config;
    }
}
