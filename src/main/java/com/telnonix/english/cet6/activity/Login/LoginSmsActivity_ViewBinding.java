/*
 * Connects the views of the SMS login screen to fields of LoginSmsActivity: the constructor looks
 * up each view by resource id and casts it to the field's declared type, and unbind() later clears
 * those same fields and the stored activity reference, so one binding can be released only once.
 */
package com.telnonix.english.cet6.activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

//短信登录
public class LoginSmsActivity_ViewBinding implements Unbinder {
  private LoginSmsActivity target;

  @UiThread
  public LoginSmsActivity_ViewBinding(LoginSmsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSmsActivity_ViewBinding(LoginSmsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used only in that error message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_cord = Utils.findRequiredViewAsType(source, R.id.et_cord, "field 'et_cord'", EditText.class);
    target.tv_cord = Utils.findRequiredViewAsType(source, R.id.tv_cord, "field 'tv_cord'", Button.class);
    target.back_ig = Utils.findRequiredViewAsType(source, R.id.back_ig, "field 'back_ig'", ImageButton.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.btn_agreementa = Utils.findRequiredViewAsType(source, R.id.btn_agreementa, "field 'btn_agreementa'", Button.class);
    target.btn_agreementb = Utils.findRequiredViewAsType(source, R.id.btn_agreementb, "field 'btn_agreementb'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSmsActivity target = this.target;
    // Clearing the stored target before the fields makes a second unbind() call throw instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_cord = null;
    target.tv_cord = null;
    target.back_ig = null;
    target.tv_login = null;
    target.cb_agreement = null;
    target.btn_agreementa = null;
    target.btn_agreementb = null;
  }
}
