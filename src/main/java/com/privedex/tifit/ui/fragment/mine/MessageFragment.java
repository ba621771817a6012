/*
 * Shows the message screen with its title text and pops the parent fragment back stack when the
 * back image is tapped. Its MessageViewModel declares nothing beyond BaseViewModel.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment;

public class MessageFragment extends RefreshFragment<MessageViewModel> {
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.message_txt));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        // Only back_title_img is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
        }
    }
}
