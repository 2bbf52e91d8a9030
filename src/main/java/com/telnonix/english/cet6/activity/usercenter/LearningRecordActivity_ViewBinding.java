/*
 * Fills the eight view fields of a LearningRecordActivity from its layout and clears them again.
 * The constructor does every lookup at once and fails if any id is missing or has the wrong type;
 * unbind may then be called only once.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class LearningRecordActivity_ViewBinding implements Unbinder {
  private LearningRecordActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public LearningRecordActivity_ViewBinding(LearningRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LearningRecordActivity_ViewBinding(LearningRecordActivity target, View source) {
    this.target = target;

    // Each lookup resolves the id under source and casts the view to the given class; the quoted
    // field name only labels the error raised when the view cannot be found.
    target.tv_tiku = Utils.findRequiredViewAsType(source, R.id.tv_tiku, "field 'tv_tiku'", TextView.class);
    target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
    target.ig_tiku_number = Utils.findRequiredViewAsType(source, R.id.ig_tiku_number, "field 'ig_tiku_number'", ImageView.class);
    target.btn_title_tiku = Utils.findRequiredViewAsType(source, R.id.btn_title_tiku, "field 'btn_title_tiku'", ImageView.class);
    target.ly_word = Utils.findRequiredViewAsType(source, R.id.ly_word, "field 'ly_word'", LinearLayout.class);
    target.tv_word_number = Utils.findRequiredViewAsType(source, R.id.tv_word_number, "field 'tv_word_number'", TextView.class);
    target.ly_tiku = Utils.findRequiredViewAsType(source, R.id.ly_tiku, "field 'ly_tiku'", LinearLayout.class);
    target.ll_test_list = Utils.findRequiredViewAsType(source, R.id.ll_test_list, "field 'll_test_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of repeating silently.
    LearningRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tiku = null;
    target.tv_tiku_number = null;
    target.ig_tiku_number = null;
    target.btn_title_tiku = null;
    target.ly_word = null;
    target.tv_word_number = null;
    target.ly_tiku = null;
    target.ll_test_list = null;
  }
}
