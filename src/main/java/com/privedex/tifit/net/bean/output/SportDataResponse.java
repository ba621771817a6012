package com.privedex.tifit.net.bean.output;

/**
 * 运动数据汇总（sports/sum）。接口 getSportData 没有调用方，也没有字段被读取。
 */
public class SportDataResponse {
}
