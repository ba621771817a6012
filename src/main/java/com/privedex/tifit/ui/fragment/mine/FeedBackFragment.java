/*
 * Feedback page that sends the user's text and closes itself once the server accepts it. A commit
 * click with empty text only shows a toast. Otherwise it builds a FeedBackRequest from the stored
 * session id and the current timestamp, signs the same three values, and hands both to
 * NetWorkHelper with this fragment as observer. The reply arrives in getData, which shows a
 * success or failure toast and pops the page only on success.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.FeedBackRequest;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 意见反馈：提交后关闭页面
 */
public class FeedBackFragment extends NoBottomFragment implements NetWorkHelper.GetDataObserver {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.feedbackEdit)
    EditText feedbackEdit;

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    protected void initSomething() {
        back_title_txt.setText(getString(R.string.feedback_txt));
    }

    @OnClick({R.id.back_title_img, R.id.feedbackCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.feedbackCommit:
                String content = OtherUtils.getEditTextContent(feedbackEdit);
                // Empty text is caught here, so no request is made and the page stays open.
                if (content.isEmpty()) {
                    ToastUtils.show(R.string.input_feedback_txt);
                    return;
                }
                sendFeedBack(content);
                break;
            default:
                break;
        }
    }

    private void sendFeedBack(String content) {
        FeedBackRequest request = new FeedBackRequest();
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The timestamp string is parsed to a long for the request. The same long, turned back
        // into a string, goes into the signature.
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        request.setUser_feedback(content);
        // A TreeMap orders the keys, so the signature covers session_id, timestamp and
        // user_feedback in that order. The values are read back from the request, so they match
        // what is sent.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("session_id", request.getSession_id());
        params.put("timestamp", String.valueOf(request.getTimestamp()));
        params.put("user_feedback", content);
        NetWorkHelper.getInstance().feedBack(HMACSHA256Util.get_signature(params), request, this);
    }

    @Override
    public void getData(ResponseBean data, int requestCode) {
        // The answer can come after the page was closed.
        if (requestCode != NetWorkHelper.CONSTANT_REQUEST_CODE_FEEDBACK || !isAdded()) {
            return;
        }
        // A null reply counts as failure, as does any non-zero resp_code.
        if (data != null && data.getResp_code() == 0) {
            ToastUtils.show(R.string.feedback_success_txt);
            getParentFragmentManager().popBackStack();
        } else {
            ToastUtils.show(R.string.feedback_fail_txt);
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_feedback;
    }
}
