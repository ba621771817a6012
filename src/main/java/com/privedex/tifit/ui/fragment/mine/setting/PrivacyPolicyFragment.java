/*
 * Shows the privacy terms. During setup it reads a Word document from the app assets, extracts its
 * plain text and puts it in a text view. A back button pops the fragment.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import java.io.IOException;
import java.io.InputStream;

import org.textmining.text.extraction.WordExtractor;

public class PrivacyPolicyFragment extends NoBottomFragment {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    @BindView(R.id.privacyPolicy_txt)
    TextView privacyPolicy_txt;

    @Override
    protected void initSomething() {
        back_title_txt.setText(getString(R.string.setting_terms_text));
        // The asset is read and parsed on the calling thread during setup.
        privacyPolicy_txt.setText(showContent());
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        if (view.getId() == R.id.back_title_img) {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * 展示条款内容
     */
    private String showContent() {
        // try-with-resources closes the stream on both the success and failure paths. Any
        // exception while opening or extracting is printed, and the method falls through to return
        // an empty string, leaving the text view blank.
        try (InputStream is = getActivity().getAssets().open("tifit_privacy.docx")) {
            WordExtractor ex = new WordExtractor();
            return ex.extractText(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_privacy_policy;
    }
}
