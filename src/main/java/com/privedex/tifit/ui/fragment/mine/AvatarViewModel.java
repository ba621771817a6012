/*
 * Adds nothing to BaseViewModel; its constructor only calls super.
 */
package com.privedex.tifit.ui.fragment.mine;

import com.privedex.tifit.ui.fragment.BaseViewModel;

public class AvatarViewModel extends BaseViewModel {
    public AvatarViewModel() {
        super();
    }
}
