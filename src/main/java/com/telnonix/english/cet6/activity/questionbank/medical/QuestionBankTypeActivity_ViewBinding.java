/*
 * Binds every view the question-bank type screen needs into its activity's public fields, then
 * clears them again on request. A constructor looks up each id under a root view, checks its type,
 * and writes it straight into the matching field on the target. The views fall into a few groups:
 * the two tab headers, the per-category rows, the lists, the banner holders and some image
 * buttons. unbind() reverses the constructor field for field and can run only once per binding,
 * because the stored target reference is the only state the two share.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

/**
 * Implements the library's Unbinder, so the owning activity can keep this object and call unbind()
 * when its views should be released.
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind() and
   * is the only marker of whether the bindings are still live.
   */
  private QuestionBankTypeActivity target;

  /**
   * Uses the window's decor view as the search root, so every id anywhere in the activity's
   * content is reachable. The activity must have set its content view first, or the required
   * lookups below find nothing and fail.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing from source, or the view is not of the stated
   * class, the library call throws instead of returning null. The quoted string only labels the
   * failing field in that error, so the field list here must match the layout exactly.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    this.target = target;

    // Two top-level containers, one per tab, each paired with its title-side layout, bottom label
    // and list in the next lines.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
    // Each category row below repeats the same four-view pattern: a container, an image, a label
    // and a trailing icon. The suffixes listen, read, write, trans, word, six and seven tie each
    // row to the list bound further down with the same suffix.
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
    target.ll_function_six = Utils.findRequiredViewAsType(source, R.id.ll_function_six, "field 'll_function_six'", LinearLayout.class);
    target.ig_function_six = Utils.findRequiredViewAsType(source, R.id.ig_function_six, "field 'ig_function_six'", ImageView.class);
    target.tv_function_six = Utils.findRequiredViewAsType(source, R.id.tv_function_six, "field 'tv_function_six'", TextView.class);
    target.icon_function_six = Utils.findRequiredViewAsType(source, R.id.icon_function_six, "field 'icon_function_six'", ImageView.class);
    target.ll_function_seven = Utils.findRequiredViewAsType(source, R.id.ll_function_seven, "field 'll_function_seven'", LinearLayout.class);
    target.ig_function_seven = Utils.findRequiredViewAsType(source, R.id.ig_function_seven, "field 'ig_function_seven'", ImageView.class);
    target.tv_function_seven = Utils.findRequiredViewAsType(source, R.id.tv_function_seven, "field 'tv_function_seven'", TextView.class);
    target.icon_function_seven = Utils.findRequiredViewAsType(source, R.id.icon_function_seven, "field 'icon_function_seven'", ImageView.class);
    // One ListView per category row, bound in the same order as the rows above; a new category
    // needs both its row views and its list added here and in unbind().
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_six_list = Utils.findRequiredViewAsType(source, R.id.lv_six_list, "field 'lv_six_list'", ListView.class);
    target.lv_seven_list = Utils.findRequiredViewAsType(source, R.id.lv_seven_list, "field 'lv_seven_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    // Banner containers, one for each of the two tab layouts.
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner_ll_year = Utils.findRequiredViewAsType(source, R.id.banner_ll_year, "field 'banner_ll_year'", LinearLayout.class);
    // The plain and the "1"-suffixed image pairs are separate ids, so both copies must exist in
    // the layout even if only one tab shows at a time.
    target.my_fav_img = Utils.findRequiredViewAsType(source, R.id.my_fav_img, "field 'my_fav_img'", ImageView.class);
    target.my_wrong_img = Utils.findRequiredViewAsType(source, R.id.my_wrong_img, "field 'my_wrong_img'", ImageView.class);
    target.my_fav_img1 = Utils.findRequiredViewAsType(source, R.id.my_fav_img1, "field 'my_fav_img1'", ImageView.class);
    target.my_wrong_img1 = Utils.findRequiredViewAsType(source, R.id.my_wrong_img1, "field 'my_wrong_img1'", ImageView.class);
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
  }

  /**
   * Releases every bound view so the activity stops holding references to the view tree after this
   * call.
   */
  @Override
  public void unbind() {
    QuestionBankTypeActivity target = this.target;
    // A second call finds the target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind() call fails at the check
    // above, even if nulling the fields were interrupted.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; keep both lists in step when
    // views are added or removed.
    target.function_type_ll = null;
    target.year_type_ll = null;
    target.ll_function_title_left = null;
    target.ll_year_title_left = null;
    target.text_year_type_buttom = null;
    target.text_function_type_buttom = null;
    target.left_year_type_list = null;
    target.ll_year_list = null;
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
    target.ll_function_six = null;
    target.ig_function_six = null;
    target.tv_function_six = null;
    target.icon_function_six = null;
    target.ll_function_seven = null;
    target.ig_function_seven = null;
    target.tv_function_seven = null;
    target.icon_function_seven = null;
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_six_list = null;
    target.lv_seven_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.banner_ll_year = null;
    target.my_fav_img = null;
    target.my_wrong_img = null;
    target.my_fav_img1 = null;
    target.my_wrong_img1 = null;
    target.btn_title_right_toolbar = null;
  }
}
