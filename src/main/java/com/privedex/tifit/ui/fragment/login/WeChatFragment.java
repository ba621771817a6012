/*
 * Shows the we_chat_fragment layout and, in initSomething, creates a WeChatViewModel tied to this
 * fragment.
 */
package com.privedex.tifit.ui.fragment.login;

import androidx.lifecycle.ViewModelProvider;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

public class WeChatFragment extends NoBottomFragment {

    private WeChatViewModel mViewModel;

    public static WeChatFragment newInstance() {
        return new WeChatFragment();
    }

    @Override
    protected void initSomething() {

         // ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
         // changes.
         mViewModel = new ViewModelProvider(this).get(WeChatViewModel.class);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.we_chat_fragment;
    }
}
