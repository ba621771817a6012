/*
 * An empty lifecycle-scoped view model with no state.
 */
package com.privedex.tifit.ui.fragment.splash;

import androidx.lifecycle.ViewModel;

public class GuideViewModel extends ViewModel{

    public GuideViewModel() {
    }
}
