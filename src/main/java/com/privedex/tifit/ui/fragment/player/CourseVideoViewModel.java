/*
 * A BaseViewModel subclass that adds only an empty constructor.
 */
package com.privedex.tifit.ui.fragment.player;

import com.privedex.tifit.ui.fragment.BaseViewModel;

public class CourseVideoViewModel extends BaseViewModel {


    public CourseVideoViewModel() {
    }

}
