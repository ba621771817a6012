/*
 * Serializes string or integer lists to JSON array text with a new Gson each call, e.g. [1, 2]
 * becomes "[1,2]".
 */
package com.privedex.tifit.utils;

import com.google.gson.Gson;

import java.util.List;

public class JsonUtil {
    //列表数据转json格式字符串方法
    public static String toJsonString(List<String> list){
        Gson gson = new Gson();
        return gson.toJson(list);
    }
    //列表数据转json格式字符串方法
    public static String toIntJsonString(List<Integer> list){
        Gson gson = new Gson();
        return gson.toJson(list);
    }

}
