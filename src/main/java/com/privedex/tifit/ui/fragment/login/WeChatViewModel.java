/*
 * Empty view model that holds no state.
 */
package com.privedex.tifit.ui.fragment.login;

import androidx.lifecycle.ViewModel;

public class WeChatViewModel extends ViewModel {

    public WeChatViewModel() {

    }

}
