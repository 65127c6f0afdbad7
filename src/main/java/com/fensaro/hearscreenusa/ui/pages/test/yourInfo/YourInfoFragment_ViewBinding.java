/*
 * Connects five TextView fields of a YourInfoFragment to views found in an inflated layout, using
 * Butter Knife. The constructor looks up each view by id and assigns it. unbind clears them so the
 * fragment no longer holds the views, and it may run only once per binding.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fensaro.hearscreenusa.R;

public final class YourInfoFragment_ViewBinding implements Unbinder {
  private YourInfoFragment target;

  public YourInfoFragment_ViewBinding(YourInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.btnHearlingLossNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_two_state_left, "field 'btnHearlingLossNo'", TextView.class);
    target.btnHearlingLossYes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_two_state_right, "field 'btnHearlingLossYes'", TextView.class);
    target.btnGenderUnknown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_three_state_left, "field 'btnGenderUnknown'", TextView.class);
    target.btnGenderMale = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_three_state_middle, "field 'btnGenderMale'", TextView.class);
    target.btnGenderFemale = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_three_state_right, "field 'btnGenderFemale'", TextView.class);
  }

  @Override
  public void unbind() {
    YourInfoFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHearlingLossNo = null;
    target.btnHearlingLossYes = null;
    target.btnGenderUnknown = null;
    target.btnGenderMale = null;
    target.btnGenderFemale = null;
  }
}
