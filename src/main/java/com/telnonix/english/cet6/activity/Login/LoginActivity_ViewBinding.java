/*
 * Binds LoginActivity's six view fields to their layout views by id and clears them again. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set. unbind nulls the fields and may run only once.
 */
package com.telnonix.english.cet6.activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, naming the field in
    // the message.
    target.btn_login_wechat = Utils.findRequiredViewAsType(source, R.id.btn_login_wechat, "field 'btn_login_wechat'", LinearLayout.class);
    target.btn_login_qq = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'btn_login_qq'", LinearLayout.class);
    target.btn_login_sms = Utils.findRequiredViewAsType(source, R.id.btn_login_sms, "field 'btn_login_sms'", LinearLayout.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.btn_agreementa = Utils.findRequiredViewAsType(source, R.id.btn_agreementa, "field 'btn_agreementa'", Button.class);
    target.btn_agreementb = Utils.findRequiredViewAsType(source, R.id.btn_agreementb, "field 'btn_agreementb'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login_wechat = null;
    target.btn_login_qq = null;
    target.btn_login_sms = null;
    target.cb_agreement = null;
    target.btn_agreementa = null;
    target.btn_agreementb = null;
  }
}
