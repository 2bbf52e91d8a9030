/*
 * Binds the views of QuestionBankTypeActivity's layout to that activity's fields and clears them
 * again, as a Butter Knife Unbinder. The two-argument constructor resolves every field by resource
 * id from one source view and stops at the first id that is missing or of the wrong class. The
 * unbind method sets the same fields back to null. The fields form groups that share a naming
 * pattern: function and year containers, labels and lists; five four-view rows for listen, read,
 * write, trans and word; five matching list views; and the banner and image views.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on that null to reject a second call.
   */
  private QuestionBankTypeActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or the first lookup throws.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any view root, such as an inflated layout, as long as every listed id lies beneath it.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first failure, leaving earlier fields assigned and
    // later ones untouched.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    // The quoted string is used only in the exception message to name the field that could not be
    // bound.
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    // Two distinct year lists; despite its ll prefix, ll_year_list is bound as a ListView, not a
    // LinearLayout.
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
    // Each function row binds four views in the same pattern: a LinearLayout container, an ig
    // ImageView, a tv TextView and an icon ImageView; adding a row means adding all four here and
    // in unbind.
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
    // One ListView per function row, in the same listen, read, write, trans and word order as the
    // rows above.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    // Two banner containers with separate ids, both bound as LinearLayouts.
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner_ll_year = Utils.findRequiredViewAsType(source, R.id.banner_ll_year, "field 'banner_ll_year'", LinearLayout.class);
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
    // The fav and wrong images come in two pairs with distinct ids, the plain pair and the pair
    // ending in 1, and all four must be present in the layout.
    target.my_fav_img = Utils.findRequiredViewAsType(source, R.id.my_fav_img, "field 'my_fav_img'", ImageView.class);
    target.my_wrong_img = Utils.findRequiredViewAsType(source, R.id.my_wrong_img, "field 'my_wrong_img'", ImageView.class);
    target.my_fav_img1 = Utils.findRequiredViewAsType(source, R.id.my_fav_img1, "field 'my_fav_img1'", ImageView.class);
    target.my_wrong_img1 = Utils.findRequiredViewAsType(source, R.id.my_wrong_img1, "field 'my_wrong_img1'", ImageView.class);
    // Bound as ImageViews like the other images, with the same required-view check.
    target.my_1000 = Utils.findRequiredViewAsType(source, R.id.my_1000, "field 'my_1000'", ImageView.class);
    target.my_2000 = Utils.findRequiredViewAsType(source, R.id.my_2000, "field 'my_2000'", ImageView.class);
  }

  /**
   * Must be called at most once; after it, every field below reads as null on the activity.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be reached after the binding's own
    // reference is cleared.
    QuestionBankTypeActivity target = this.target;
    // A second call fails fast here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity regardless of what
    // follows.
    this.target = null;

    // Every field bound in the constructor is nulled here in the same order; a field bound there
    // but missing here would keep its view reachable after unbind.
    target.function_type_ll = null;
    target.year_type_ll = null;
    target.ll_function_title_left = null;
    target.ll_year_title_left = null;
    target.text_year_type_buttom = null;
    target.text_function_type_buttom = null;
    target.left_year_type_list = null;
    target.ll_year_list = null;
    // The four views of each function row are released together, mirroring how they were bound.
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
    // From here on, the activity must not use these lists without checking for null.
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.banner_ll_year = null;
    target.btn_title_right_toolbar = null;
    // The image fields are cleared last, matching the order in which they were bound.
    target.my_fav_img = null;
    target.my_wrong_img = null;
    target.my_fav_img1 = null;
    target.my_wrong_img1 = null;
    target.my_1000 = null;
    target.my_2000 = null;
  }
}
