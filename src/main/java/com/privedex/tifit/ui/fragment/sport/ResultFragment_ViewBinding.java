/*
 * Binds ResultFragment's fields to views found by id in the inflated layout and routes eleven
 * clickable views to the fragment's single onclick method. The constructor lets the superclass
 * bind its own views first, then looks up each view here. Each clickable view is found once, cast
 * into the fragment's field where one exists, kept in a private field and given a click listener.
 * unbind reverses this in a fixed order: it clears the fragment's fields, then detaches every
 * listener, and only then hands over to the superclass, so a binding lives exactly from
 * construction to its one unbind call.
 */
package com.privedex.tifit.ui.fragment.sport;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.RoundImageView;

/**
 * Binds the training result views and routes share, confirm, the three difficulty faces, the
 * five stars and close to ResultFragment.onclick.
 */
public class ResultFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set in the constructor and set to null by unbind; a null value means the bindings were already
   * released, which is how unbind detects a second call.
   */
  private ResultFragment target;

  /**
   * Clickable views kept only so unbind can later remove their listeners. Share and close are held
   * nowhere else, because the fragment has no field for them.
   */
  private View resultShareTvView;
  private View resultConfirmTextViewView;
  private View resultCourseEasyView;
  private View resultCourseGoodView;
  private View resultCourseHardView;
  private View pentagram_1View;
  private View pentagram_2View;
  private View pentagram_3View;
  private View pentagram_4View;
  private View pentagram_5View;
  private View resultCloseImgView;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    // The superclass binds its inherited views before this class does its own lookups, and unbind
    // hands back to it last, so the two steps mirror each other.
    super(target, source);

    this.target = target;

    // Reused for each clickable view in turn. A view is found once as a plain View, then cast into
    // the fragment's field, stored for unbind and given its listener.
    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from source or the view is
    // not of the given class. The quoted description names the field in that error.
    target.resultCacheImg = Utils.findRequiredViewAsType(source, R.id.resultCacheImg, "field 'resultCacheImg'", ImageView.class);
    target.resultCourseNameTV = Utils.findRequiredViewAsType(source, R.id.resultCourseNameTV, "field 'resultCourseNameTV'", TextView.class);
    target.resultTipsTV = Utils.findRequiredViewAsType(source, R.id.resultTipsTV, "field 'resultTipsTV'", TextView.class);
    target.resultCourseCacheName = Utils.findRequiredViewAsType(source, R.id.resultCourseCacheName, "field 'resultCourseCacheName'", TextView.class);
    target.resultCourseTime = Utils.findRequiredViewAsType(source, R.id.resultCourseTime, "field 'resultCourseTime'", TextView.class);
    target.resultCourseCalorie = Utils.findRequiredViewAsType(source, R.id.resultCourseCalorie, "field 'resultCourseCalorie'", TextView.class);
    // The description names both the field and the method, so a missing pentagram_1 reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.pentagram_1, "field 'pentagram_1' and method 'onclick'");
    target.pentagram_1 = Utils.castView(view, R.id.pentagram_1, "field 'pentagram_1'", ImageView.class);
    pentagram_1View = view;
    // Every listener in this constructor forwards the clicked view p0 to the same onclick. The
    // view itself is therefore the only thing that tells the eleven sources apart. The debouncing
    // base class drops a click that arrives while another one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pentagram_2, "field 'pentagram_2' and method 'onclick'");
    target.pentagram_2 = Utils.castView(view, R.id.pentagram_2, "field 'pentagram_2'", ImageView.class);
    pentagram_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pentagram_3, "field 'pentagram_3' and method 'onclick'");
    target.pentagram_3 = Utils.castView(view, R.id.pentagram_3, "field 'pentagram_3'", ImageView.class);
    pentagram_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pentagram_4, "field 'pentagram_4' and method 'onclick'");
    target.pentagram_4 = Utils.castView(view, R.id.pentagram_4, "field 'pentagram_4'", ImageView.class);
    pentagram_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pentagram_5, "field 'pentagram_5' and method 'onclick'");
    target.pentagram_5 = Utils.castView(view, R.id.pentagram_5, "field 'pentagram_5'", ImageView.class);
    pentagram_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // RoundImageView is the rounded-corner image view in the ui.view package; the avatar is only
    // bound here and gets no click listener.
    target.resultUserAvatar = Utils.findRequiredViewAsType(source, R.id.resultUserAvatar, "field 'resultUserAvatar'", RoundImageView.class);
    target.resultUserName = Utils.findRequiredViewAsType(source, R.id.resultUserName, "field 'resultUserName'", TextView.class);
    target.resultCourseDate = Utils.findRequiredViewAsType(source, R.id.resultCourseDate, "field 'resultCourseDate'", TextView.class);
    // The difficulty faces are bound in the order hard, good, easy. Each lookup stands on its own,
    // so this order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.resultCourseHard, "field 'resultCourseHard' and method 'onclick'");
    target.resultCourseHard = Utils.castView(view, R.id.resultCourseHard, "field 'resultCourseHard'", ImageView.class);
    resultCourseHardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resultCourseGood, "field 'resultCourseGood' and method 'onclick'");
    target.resultCourseGood = Utils.castView(view, R.id.resultCourseGood, "field 'resultCourseGood'", ImageView.class);
    resultCourseGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resultCourseEasy, "field 'resultCourseEasy' and method 'onclick'");
    target.resultCourseEasy = Utils.castView(view, R.id.resultCourseEasy, "field 'resultCourseEasy'", ImageView.class);
    resultCourseEasyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Confirm is cast to TextView, not ImageView; castView fails if the layout puts another view
    // type under this id.
    view = Utils.findRequiredView(source, R.id.resultConfirmTextView, "field 'resultConfirmTextView' and method 'onclick'");
    target.resultConfirmTextView = Utils.castView(view, R.id.resultConfirmTextView, "field 'resultConfirmTextView'", TextView.class);
    resultConfirmTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The selected-star images get fields but no listeners; clicks come only from pentagram_1 to
    // pentagram_5.
    target.pentagram_select_1 = Utils.findRequiredViewAsType(source, R.id.pentagram_select_1, "field 'pentagram_select_1'", ImageView.class);
    target.pentagram_select_2 = Utils.findRequiredViewAsType(source, R.id.pentagram_select_2, "field 'pentagram_select_2'", ImageView.class);
    target.pentagram_select_3 = Utils.findRequiredViewAsType(source, R.id.pentagram_select_3, "field 'pentagram_select_3'", ImageView.class);
    target.pentagram_select_4 = Utils.findRequiredViewAsType(source, R.id.pentagram_select_4, "field 'pentagram_select_4'", ImageView.class);
    target.pentagram_select_5 = Utils.findRequiredViewAsType(source, R.id.pentagram_select_5, "field 'pentagram_select_5'", ImageView.class);
    target.resultExpressionSelectImg = Utils.findRequiredViewAsType(source, R.id.resultExpressionSelectImg, "field 'resultExpressionSelectImg'", ImageView.class);
    target.evaluationTextView = Utils.findRequiredViewAsType(source, R.id.evaluationTextView, "field 'evaluationTextView'", TextView.class);
    target.evaluationEditText = Utils.findRequiredViewAsType(source, R.id.evaluationEditText, "field 'evaluationEditText'", EditText.class);
    target.evaluationLayout = Utils.findRequiredViewAsType(source, R.id.evaluationLayout, "field 'evaluationLayout'", ConstraintLayout.class);
    target.evaluationSelectLayout = Utils.findRequiredViewAsType(source, R.id.evaluationSelectLayout, "field 'evaluationSelectLayout'", ConstraintLayout.class);
    // Share and close have no fragment field, so castView is skipped and the view is only kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.resultShareTv, "method 'onclick'");
    resultShareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resultCloseImg, "method 'onclick'");
    resultCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    // A second unbind throws here, before the code can touch the View fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches any later call.
    this.target = null;

    // Setting every bound field to null leaves the fragment with no references into the old view
    // hierarchy once unbind returns.
    target.resultCacheImg = null;
    target.resultCourseNameTV = null;
    target.resultTipsTV = null;
    target.resultCourseCacheName = null;
    target.resultCourseTime = null;
    target.resultCourseCalorie = null;
    target.pentagram_1 = null;
    target.pentagram_2 = null;
    target.pentagram_3 = null;
    target.pentagram_4 = null;
    target.pentagram_5 = null;
    target.resultUserAvatar = null;
    target.resultUserName = null;
    target.resultCourseDate = null;
    target.resultCourseHard = null;
    target.resultCourseGood = null;
    target.resultCourseEasy = null;
    target.resultConfirmTextView = null;
    target.pentagram_select_1 = null;
    target.pentagram_select_2 = null;
    target.pentagram_select_3 = null;
    target.pentagram_select_4 = null;
    target.pentagram_select_5 = null;
    target.resultExpressionSelectImg = null;
    target.evaluationTextView = null;
    target.evaluationEditText = null;
    target.evaluationLayout = null;
    target.evaluationSelectLayout = null;

    // Removing each listener breaks the link that the anonymous listener holds from the view back
    // to target.
    resultShareTvView.setOnClickListener(null);
    resultShareTvView = null;
    resultConfirmTextViewView.setOnClickListener(null);
    resultConfirmTextViewView = null;
    resultCourseEasyView.setOnClickListener(null);
    resultCourseEasyView = null;
    resultCourseGoodView.setOnClickListener(null);
    resultCourseGoodView = null;
    resultCourseHardView.setOnClickListener(null);
    resultCourseHardView = null;
    pentagram_1View.setOnClickListener(null);
    pentagram_1View = null;
    pentagram_2View.setOnClickListener(null);
    pentagram_2View = null;
    pentagram_3View.setOnClickListener(null);
    pentagram_3View = null;
    pentagram_4View.setOnClickListener(null);
    pentagram_4View = null;
    pentagram_5View.setOnClickListener(null);
    pentagram_5View = null;
    resultCloseImgView.setOnClickListener(null);
    resultCloseImgView = null;

    // The superclass releases its own bindings last, which mirrors the constructor where it bound
    // first.
    super.unbind();
  }
}
