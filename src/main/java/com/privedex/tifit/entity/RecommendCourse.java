/*
 * Holds a single public name string, with no accessors or logic.
 */
package com.privedex.tifit.entity;

public class RecommendCourse {

    public String name;
}
