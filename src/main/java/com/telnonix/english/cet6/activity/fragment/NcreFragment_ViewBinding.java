/*
 * Binds NcreFragment's button and layout fields to views of the inflated layout and clears them
 * again on unbind.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class NcreFragment_ViewBinding implements Unbinder {
  private NcreFragment target;

  public NcreFragment_ViewBinding(NcreFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the given
    // type.
    target.immediate_use_btn = Utils.findRequiredViewAsType(source, R.id.immediate_use_btn, "field 'immediate_use_btn'", Button.class);
    target.first_page = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'first_page'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NcreFragment target = this.target;
    // Clearing target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.immediate_use_btn = null;
    target.first_page = null;
  }
}
