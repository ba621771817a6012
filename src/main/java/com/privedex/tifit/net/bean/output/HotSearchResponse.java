/*
 * Holds one search term with its id and a total, used both as a hot-search result and as a row of
 * the search history table. The total is kept as a String, exactly as received, and is not parsed
 * here.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

/**
 * 热门搜索词；也是搜索历史表 history_search_table 的一行
 */
public class HotSearchResponse {

    /**
     * 表主键（自增）；0 表示尚未入库
     */
    @SerializedName("id")
    private long id;

    @SerializedName("search_history_cont")
    private String search_history_cont;

    @SerializedName("total")
    private String total;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSearch_history_cont() {
        return search_history_cont;
    }

    public void setSearch_history_cont(String search_history_cont) {
        this.search_history_cont = search_history_cont;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
