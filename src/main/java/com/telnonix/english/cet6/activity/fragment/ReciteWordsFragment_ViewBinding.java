/*
 * Connects the views of a ReciteWordsFragment layout to that fragment's public fields, and later
 * disconnects them. The constructor looks up every view by resource id under the given root and
 * stores it on the target. unbind clears the same fields and forgets the target. Each binding
 * accepts exactly one unbind; any further call fails, so a new binding is needed for each new view
 * tree.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.widget.MyListView;

public class ReciteWordsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ReciteWordsFragment target;

  /**
   * All lookups run eagerly. A layout that lacks any of these ids, or holds one under another view
   * class, fails here rather than on first use. The quoted field text is used in that error
   * message.
   */
  public ReciteWordsFragment_ViewBinding(ReciteWordsFragment target, View source) {
    this.target = target;

    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    target.tv_title_type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tv_title_type'", TextView.class);
    target.tv_title_item = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tv_title_item'", TextView.class);
    target.tv_all_item = Utils.findRequiredViewAsType(source, R.id.tv_all_item, "field 'tv_all_item'", TextView.class);
    target.tv_info_item = Utils.findRequiredViewAsType(source, R.id.tv_info_item, "field 'tv_info_item'", TextView.class);
    target.tv_number_item = Utils.findRequiredViewAsType(source, R.id.tv_number_item, "field 'tv_number_item'", TextView.class);
    target.tv_adaptertitle_item = Utils.findRequiredViewAsType(source, R.id.tv_adaptertitle_item, "field 'tv_adaptertitle_item'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", ImageView.class);
    target.btn_title = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'btn_title'", Button.class);
    target.continue_original_btn = Utils.findRequiredViewAsType(source, R.id.continue_original_btn, "field 'continue_original_btn'", Button.class);
    target.immediate_use_btn = Utils.findRequiredViewAsType(source, R.id.immediate_use_btn, "field 'immediate_use_btn'", Button.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    target.title_item_ll = Utils.findRequiredViewAsType(source, R.id.title_item_ll, "field 'title_item_ll'", LinearLayout.class);
    // MyListView is checked and cast like the platform widgets, so the layout must declare that
    // custom class at this id.
    target.listview_item = Utils.findRequiredViewAsType(source, R.id.listview_item, "field 'listview_item'", MyListView.class);
    target.hide_bar = Utils.findRequiredViewAsType(source, R.id.hide_bar, "field 'hide_bar'", LinearLayout.class);
    target.hide_bar2 = Utils.findRequiredViewAsType(source, R.id.hide_bar2, "field 'hide_bar2'", LinearLayout.class);
    target.ll_title_right = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'll_title_right'", LinearLayout.class);
    target.first_page = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'first_page'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReciteWordsFragment target = this.target;
    // A second call on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. Code that reads
    // these fields after this point gets null and must not assume the views still exist.
    target.tv_title_info = null;
    target.tv_title_type = null;
    target.tv_title_item = null;
    target.tv_all_item = null;
    target.tv_info_item = null;
    target.tv_number_item = null;
    target.tv_adaptertitle_item = null;
    target.btn_title_left = null;
    target.btn_title = null;
    target.continue_original_btn = null;
    target.immediate_use_btn = null;
    target.btn_title_right = null;
    target.title_item_ll = null;
    target.listview_item = null;
    target.hide_bar = null;
    target.hide_bar2 = null;
    target.ll_title_right = null;
    target.first_page = null;
  }
}
