/*
 * Plain data holder for one training entry: a cover image, a course count, a title, a title
 * description and a collection flag. Each field is read and written through a getter and setter,
 * with no checks or conversion.
 */
package com.privedex.tifit.entity;

/**
 * 首页-评测适配DeviceTrainAdapter
 *
 */
public class DeviceTrainData {

    /**
     * 封面
     */
    private String thumb;

    /**
     * 课程数量
     */
    private int totalCourse;

    /**
     * 测试标题
     */
    private String trainTitle;

    /**
     * 测试标题描述
     */
    private String trainTitleDes;

    /**
     * 是否收藏
     */
    private boolean isCollection;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public String getTrainTitle() {
        return trainTitle;
    }

    public void setTrainTitle(String trainTitle) {
        this.trainTitle = trainTitle;
    }

    public String getTrainTitleDes() {
        return trainTitleDes;
    }

    public void setTrainTitleDes(String trainTitleDes) {
        this.trainTitleDes = trainTitleDes;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /**
     * The boolean pair is named isCollection/setCollection, the usual bean naming for a field
     * whose name already starts with "is".
     */
    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
