/*
 * Declares a view model subclass that adds nothing to BaseViewModel.
 */
package com.privedex.tifit.ui.fragment.mine;

import com.privedex.tifit.ui.fragment.BaseViewModel;

public class SettingViewModel extends BaseViewModel {
}
