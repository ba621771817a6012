/*
 * An empty view model with no state or methods; the login screen uses OtherLoginViewModel instead.
 */
package com.privedex.tifit.ui.fragment.login;

import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {
}
