/*
 * Finds the view with id tv_tiku_number, either in the activity's decor view or in a given source
 * view, and assigns it to the activity's tv_tiku_number field. unbind clears that field and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class DeleteQueBankActivity_ViewBinding implements Unbinder {
  private DeleteQueBankActivity target;

  public DeleteQueBankActivity_ViewBinding(DeleteQueBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteQueBankActivity_ViewBinding(DeleteQueBankActivity target, View source) {
    this.target = target;

    // Butter Knife throws if no view with this id exists, or if the view is not a TextView.
    target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteQueBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tiku_number = null;
  }
}
