package com.privedex.tifit.ui.fragment.connect.control;

import com.privedex.tifit.ui.fragment.BaseViewModel;

/**
 * 页码控制viewModel
 */
public class MirrorControlViewPagerViewModel extends BaseViewModel {
}
