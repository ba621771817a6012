/*
 * Declares nothing beyond BaseViewModel; MessageFragment obtains it.
 */
package com.privedex.tifit.ui.fragment.mine;

import com.privedex.tifit.ui.fragment.BaseViewModel;

public class MessageViewModel extends BaseViewModel {

}
