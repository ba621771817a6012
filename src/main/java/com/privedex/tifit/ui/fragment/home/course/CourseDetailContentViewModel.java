/*
 * Adds nothing to BaseViewModel; gives the detail-content fragment its own view model.
 */
package com.privedex.tifit.ui.fragment.home.course;

import com.privedex.tifit.ui.fragment.BaseViewModel;

public class CourseDetailContentViewModel extends BaseViewModel {
}
