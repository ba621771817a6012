/*
 * Declares the search-history table operations; SearchHistoryDao_Impl runs each one synchronously,
 * and each write runs in its own transaction.
 */
package com.privedex.tifit.database.app;

import com.privedex.tifit.net.bean.output.HotSearchResponse;

import java.util.List;

/**
 * 搜索历史（history_search_table）。调用都在主线程，数据库允许主线程查询。
 */
public interface SearchHistoryDao {
    //全部搜索记录，按插入顺序
    List<HotSearchResponse> loadData();

    /**
     * An id of 0 lets SQLite assign one.
     */
    void insert(HotSearchResponse data);

    //按 id 更新
    void upDateData(HotSearchResponse data);

    //清空搜索记录
    void deleteAll();
}
