/*
 * Fills the view fields of a QuestionBankTypeActivity from its layout and later releases them.
 * Both constructors end in the same lookups: each view is found by resource id under a root view,
 * type-checked, and assigned to the activity field of the same name. The binder holds the activity
 * between construction and unbind. Unbind must be called no more than once; it forgets the
 * activity before nulling each bound field. Unlike a binder that omits ll_all, this one also
 * requires a LinearLayout with that id.
 */
package com.telnonix.english.cet6.activity.questionbank.cet6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.widget.MyListView;

public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  private QuestionBankTypeActivity target;

  /**
   * Uses the window's decor view as the root, so it should run only after the activity's content
   * view with these ids is in place. Otherwise the first lookup fails.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id absent from source, or any view whose class is not the requested one or a subclass of
   * it, makes this constructor throw with the quoted field name in the message. Views bound before
   * the failing one stay assigned.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    this.target = target;

    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    // Requires the app's MyListView (or a subclass) for this id; a plain ListView here would fail
    // the type check.
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", MyListView.class);
    // Four views per group, repeated for listen, read, write, trans and word. A new group needs
    // its ids in the layout plus assignments here and resets in unbind.
    target.ll_function_listen = Utils.findRequiredViewAsType(source, R.id.ll_function_listen, "field 'll_function_listen'", LinearLayout.class);
    target.ig_function_listen = Utils.findRequiredViewAsType(source, R.id.ig_function_listen, "field 'ig_function_listen'", ImageView.class);
    target.tv_function_listen = Utils.findRequiredViewAsType(source, R.id.tv_function_listen, "field 'tv_function_listen'", TextView.class);
    target.icon_function_listen = Utils.findRequiredViewAsType(source, R.id.icon_function_listen, "field 'icon_function_listen'", ImageView.class);
    target.ll_function_read = Utils.findRequiredViewAsType(source, R.id.ll_function_read, "field 'll_function_read'", LinearLayout.class);
    target.ig_function_read = Utils.findRequiredViewAsType(source, R.id.ig_function_read, "field 'ig_function_read'", ImageView.class);
    target.tv_function_read = Utils.findRequiredViewAsType(source, R.id.tv_function_read, "field 'tv_function_read'", TextView.class);
    target.icon_function_read = Utils.findRequiredViewAsType(source, R.id.icon_function_read, "field 'icon_function_read'", ImageView.class);
    target.ll_function_write = Utils.findRequiredViewAsType(source, R.id.ll_function_write, "field 'll_function_write'", LinearLayout.class);
    target.ig_function_write = Utils.findRequiredViewAsType(source, R.id.ig_function_write, "field 'ig_function_write'", ImageView.class);
    target.tv_function_write = Utils.findRequiredViewAsType(source, R.id.tv_function_write, "field 'tv_function_write'", TextView.class);
    target.icon_function_write = Utils.findRequiredViewAsType(source, R.id.icon_function_write, "field 'icon_function_write'", ImageView.class);
    target.ll_function_trans = Utils.findRequiredViewAsType(source, R.id.ll_function_trans, "field 'll_function_trans'", LinearLayout.class);
    target.ig_function_trans = Utils.findRequiredViewAsType(source, R.id.ig_function_trans, "field 'ig_function_trans'", ImageView.class);
    target.tv_function_trans = Utils.findRequiredViewAsType(source, R.id.tv_function_trans, "field 'tv_function_trans'", TextView.class);
    target.icon_function_trans = Utils.findRequiredViewAsType(source, R.id.icon_function_trans, "field 'icon_function_trans'", ImageView.class);
    target.ll_function_word = Utils.findRequiredViewAsType(source, R.id.ll_function_word, "field 'll_function_word'", LinearLayout.class);
    target.ig_function_word = Utils.findRequiredViewAsType(source, R.id.ig_function_word, "field 'ig_function_word'", ImageView.class);
    target.tv_function_word = Utils.findRequiredViewAsType(source, R.id.tv_function_word, "field 'tv_function_word'", TextView.class);
    target.icon_function_word = Utils.findRequiredViewAsType(source, R.id.icon_function_word, "field 'icon_function_word'", ImageView.class);
    // Each list is checked only as a ListView, so subclasses are accepted.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    // ll_all is bound as a LinearLayout, so the layout used with this activity must contain that
    // id, or construction throws.
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // Bound as an ImageView despite its name; the layout element must be an ImageView or a
    // subclass.
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
  }

  /**
   * Throws IllegalStateException if bindings were already cleared, so callers must not unbind
   * twice.
   */
  @Override
  public void unbind() {
    QuestionBankTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes the guard above catch any repeated call.
    this.target = null;

    // Resets mirror the constructor's assignments one for one, including ll_all. Any field bound
    // above but not nulled here would keep its view reachable from the activity.
    target.ll_function_title_left = null;
    target.text_year_type_buttom = null;
    target.left_year_type_list = null;
    target.ll_function_listen = null;
    target.ig_function_listen = null;
    target.tv_function_listen = null;
    target.icon_function_listen = null;
    target.ll_function_read = null;
    target.ig_function_read = null;
    target.tv_function_read = null;
    target.icon_function_read = null;
    target.ll_function_write = null;
    target.ig_function_write = null;
    target.tv_function_write = null;
    target.icon_function_write = null;
    target.ll_function_trans = null;
    target.ig_function_trans = null;
    target.tv_function_trans = null;
    target.icon_function_trans = null;
    target.ll_function_word = null;
    target.ig_function_word = null;
    target.tv_function_word = null;
    target.icon_function_word = null;
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.ll_all = null;
    target.btn_title_right_toolbar = null;
  }
}
