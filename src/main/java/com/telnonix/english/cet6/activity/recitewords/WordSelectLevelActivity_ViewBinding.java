/*
 * Binds ll_content of WordSelectLevelActivity through ButterKnife, looking it up as a required
 * LinearLayout, and clears it on unbind. The one-argument constructor uses the activity's window
 * decor view as the root, and a second unbind throws IllegalStateException.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class WordSelectLevelActivity_ViewBinding implements Unbinder {
  private WordSelectLevelActivity target;

  public WordSelectLevelActivity_ViewBinding(WordSelectLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WordSelectLevelActivity_ViewBinding(WordSelectLevelActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WordSelectLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
