/*
 * Callback delivering a MyDataResponse together with a currentDate string.
 */
package com.privedex.tifit.listener;

import com.privedex.tifit.net.bean.output.MyDataResponse;

public interface SportPageDataListener {
    void dataChangeListener(MyDataResponse response, String currentDate);
}
