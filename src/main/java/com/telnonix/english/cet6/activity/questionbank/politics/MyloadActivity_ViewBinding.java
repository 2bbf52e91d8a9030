/*
 * Binds eleven views from MyloadActivity's layout to that activity's fields and later clears them,
 * as a Butter Knife Unbinder. A constructor looks up each view by resource id under a source view
 * and stores it in the activity. The unbind method sets those same fields back to null, so the
 * view tree is no longer reachable through them. The binding can only succeed once the activity's
 * content view is set, and unbind may run only once.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class MyloadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null left behind is how a second unbind is
   * detected.
   */
  private MyloadActivity target;

  /**
   * Searches the window's decor view, so every listed id must exist somewhere in the activity's
   * current content.
   */
  public MyloadActivity_ViewBinding(MyloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyloadActivity_ViewBinding(MyloadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // string only names the field in that error.
    target.tv_tiku = Utils.findRequiredViewAsType(source, R.id.tv_tiku, "field 'tv_tiku'", TextView.class);
    target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
    target.ig_tiku_number = Utils.findRequiredViewAsType(source, R.id.ig_tiku_number, "field 'ig_tiku_number'", ImageView.class);
    target.btn_title_tiku = Utils.findRequiredViewAsType(source, R.id.btn_title_tiku, "field 'btn_title_tiku'", ImageView.class);
    target.ly_word = Utils.findRequiredViewAsType(source, R.id.ly_word, "field 'ly_word'", LinearLayout.class);
    target.tv_word_number = Utils.findRequiredViewAsType(source, R.id.tv_word_number, "field 'tv_word_number'", TextView.class);
    target.ly_tiku = Utils.findRequiredViewAsType(source, R.id.ly_tiku, "field 'ly_tiku'", LinearLayout.class);
    target.ly_wrongtest = Utils.findRequiredViewAsType(source, R.id.ly_wrongtest, "field 'ly_wrongtest'", LinearLayout.class);
    target.tv_wrongtest_number = Utils.findRequiredViewAsType(source, R.id.tv_wrongtest_number, "field 'tv_wrongtest_number'", TextView.class);
    target.ly_collection = Utils.findRequiredViewAsType(source, R.id.ly_collection, "field 'ly_collection'", LinearLayout.class);
    target.tv_collection_number = Utils.findRequiredViewAsType(source, R.id.tv_collection_number, "field 'tv_collection_number'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after the binding drops its
    // own reference.
    MyloadActivity target = this.target;
    // A repeated unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is nulled here; a field bound there but not here would keep its view
    // reachable after unbind.
    target.tv_tiku = null;
    target.tv_tiku_number = null;
    target.ig_tiku_number = null;
    target.btn_title_tiku = null;
    target.ly_word = null;
    target.tv_word_number = null;
    target.ly_tiku = null;
    target.ly_wrongtest = null;
    target.tv_wrongtest_number = null;
    target.ly_collection = null;
    target.tv_collection_number = null;
  }
}
