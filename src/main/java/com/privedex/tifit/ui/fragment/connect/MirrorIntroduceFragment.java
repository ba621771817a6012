/*
 * Shows a static introduction screen whose content comes entirely from its layout, since
 * initSomething does nothing. The only action is the close button, which pops this fragment off
 * the parent back stack.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;

import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

public class MirrorIntroduceFragment extends NoBottomFragment {

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_mirror_introduce;
    }

    @Override
    protected void initSomething() {

    }


    @OnClick({R.id.mirror_introduce_close})
    public void onClick(View view) {
        if (view.getId() == R.id.mirror_introduce_close) {
            getParentFragmentManager().popBackStack();
        }
    }
}
