package com.privedex.tifit.entity;

/**
 * 课程集合数据。CourseCollectFragment 只导入它，没有成员被使用。
 */
public class CourseCollectData {
}
