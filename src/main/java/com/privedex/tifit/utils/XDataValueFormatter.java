/*
 * Labels chart x-axis values with the mark of a MyDataResponse picked by position, decorated per
 * the type code given at construction.
 */
package com.privedex.tifit.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.privedex.tifit.net.bean.output.MyDataResponse;

import java.util.List;

public class XDataValueFormatter extends ValueFormatter {

    private List<MyDataResponse> myDataResponses;
    private String label;
    private String type;

    public XDataValueFormatter(List<MyDataResponse> myDataResponses, String type){
        this.myDataResponses = myDataResponses;
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value) {
        // Negative values get an empty label; others use index (int) value % size, e.g. 7.9 with 5
        // entries gives 7 % 5 = 2, so the list must be non-empty.
        if(value >= 0) {
            // Any type other than 1, 2 or 3 returns the label kept from an earlier call, null on
            // the first.
            switch (type) {
                case "1":
                    label = String.valueOf(myDataResponses.get((int) value % myDataResponses.size()).getMark());
                    label = "W" + label;
                    break;
                case "2":
                    label = String.valueOf(myDataResponses.get((int) value % myDataResponses.size()).getMark());
                    label = label + "月";
                    break;
                case "3":
                    label = String.valueOf(myDataResponses.get((int) value % myDataResponses.size()).getMark());
                    label = label + "年";
                    break;
            }
        }else{
            return "";

        }
        return label;
    }
}
