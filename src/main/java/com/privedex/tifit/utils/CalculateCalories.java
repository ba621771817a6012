/*
 * Looks up a per-minute calorie figure for a course from three fixed tables, one per target type.
 * getCalculateCalorie picks the table from the response's target type. getPerMinCalorie then uses
 * duration as a row index and matches the course's dod against the label before the underscore in
 * each "label_value" entry, parsing the part after the underscore as a float. An unknown target
 * type, an out-of-range row or an unmatched label all give 0.
 */
package com.privedex.tifit.utils;

import com.privedex.tifit.net.bean.output.CourseDetailResponse;

import java.util.ArrayList;

/**
 * 根据“课程难度”、“课程时长”，来排列组合
 */
public class CalculateCalories {

    /**
     * Each table has three rows, indexed by duration 0 to 2, and each row holds four "label_value"
     * strings.
     */
    private static final ArrayList<String[]> SUM_CAL_1 = new ArrayList<String[]>() {
        {
            add(new String[]{"初级_4","中级_4.8","高级_4","专业_4"});
            add(new String[]{"初级_6","中级_6.6","高级_4","专业_4"});
            add(new String[]{"初级_6","中级_9","高级_4","专业_4"});
        }
    };
    private static final ArrayList<String[]> SUM_CAL_2 = new ArrayList<String[]>() {
        {
            add(new String[]{"初级_4","中级_3","高级_2","专业_2"});
            add(new String[]{"初级_4","中级_4.4","高级_2","专业_2"});
            add(new String[]{"初级_6","中级_6.2","高级_2","专业_2"});
        }
    };
    private static final ArrayList<String[]> SUM_CAL_3 = new ArrayList<String[]>() {
        {
            add(new String[]{"初级_4","中级_4.2","高级_4","专业_4"});
            add(new String[]{"初级_6","中级_5.8","高级_4","专业_4"});
            add(new String[]{"初级_6","中级_8","高级_4","专业_4"});
        }
    };

    /**
     * 每分钟消耗
     */
    public static float getCalculateCalorie(CourseDetailResponse response,int duration){
        float calorie = 0;
        // Example: target "减脂", dod "中级" and duration 1 select row 1 of SUM_CAL_1, whose entry
        // "中级_6.6" parses to 6.6.
        switch (response.getTarget_type()){
            case "减脂":
                calorie = getPerMinCalorie(response.getCourse_dod(),duration,SUM_CAL_1);
                break;
            case "拉伸修复":
                calorie = getPerMinCalorie(response.getCourse_dod(),duration,SUM_CAL_2);
                break;
            case "塑形":
                calorie = getPerMinCalorie(response.getCourse_dod(),duration,SUM_CAL_3);
                break;
        }
        return calorie;
    }

    private static float getPerMinCalorie(String dod,int duration,ArrayList<String[]> result){
        float perMinCalorie = 0;
        // A duration equal to or above the row count (3) yields 0 without any lookup.
        if (duration>=result.size()){
            return 0;
        }
        for (int i = 0; i < result.get(duration).length; i++) {
            if (dod.equals(result.get(duration)[i].substring(0,result.get(duration)[i].indexOf("_")))){
                perMinCalorie = Float.parseFloat(result.get(duration)[i].substring(result.get(duration)[i].indexOf("_")+1,result.get(duration)[i].length()));
                break;
            }
        }
        return perMinCalorie;
    }

}
