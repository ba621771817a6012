package com.privedex.tifit.ui.fragment.connect.control;

import com.privedex.tifit.ui.fragment.BaseViewModel;

/**
 * 训练控制-设置页面viewModel
 */
public class MirrorControlSettingViewModel extends BaseViewModel {
}
