/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.privedex.tifit.ui.fragment.plan;

import androidx.lifecycle.ViewModel;

public class PlanViewModel extends ViewModel {
}
