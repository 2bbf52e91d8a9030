/*
 * Attaches the question bank activity's layout views to its fields through the Butter Knife
 * Unbinder contract, and detaches them again. A constructor looks up every view by id and stores
 * it on the activity. unbind() later clears the same fields, and it can succeed only once per
 * binding instance.
 */
package com.telnonix.english.cet6.activity.questionbank.psychology;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet6.R;

/**
 * Holds the activity between binding and unbinding. The target field being non-null is what marks
 * the binding as still active.
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the binding constructor and reset to null by unbind(), which uses the null value to
   * reject a second call.
   */
  private QuestionBankTypeActivity target;

  /**
   * Searches the window's decor view, which is the root of the whole activity window. The
   * activity's content view therefore has to be set before this runs, or the required lookups
   * below will not find their ids.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills forty activity fields from the given view tree. findRequiredViewAsType throws an
   * IllegalStateException that names the quoted field when an id is absent, and it fails on a cast
   * when the view has a different class. Every id below must therefore exist in the layout with
   * the matching widget type.
   */
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    this.target = target;

    // Containers and bottom labels for the function-type and year-type panes, followed by the two
    // list views of the year pane.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
    // Five groups of four views (a LinearLayout, two ImageViews and a TextView) for listen, read,
    // write, trans and word. They are bound in the same order that unbind() clears them.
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
    // One ListView for each of the five function groups above.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    // Two banner containers, the toolbar's right image, and two pairs of fav/wrong images, one
    // pair with a "1" suffix.
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner_ll_year = Utils.findRequiredViewAsType(source, R.id.banner_ll_year, "field 'banner_ll_year'", LinearLayout.class);
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
    target.my_fav_img = Utils.findRequiredViewAsType(source, R.id.my_fav_img, "field 'my_fav_img'", ImageView.class);
    target.my_wrong_img = Utils.findRequiredViewAsType(source, R.id.my_wrong_img, "field 'my_wrong_img'", ImageView.class);
    target.my_fav_img1 = Utils.findRequiredViewAsType(source, R.id.my_fav_img1, "field 'my_fav_img1'", ImageView.class);
    target.my_wrong_img1 = Utils.findRequiredViewAsType(source, R.id.my_wrong_img1, "field 'my_wrong_img1'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be nulled before the view fields are
    // cleared.
    QuestionBankTypeActivity target = this.target;
    // A second unbind() on the same instance ends up here, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor set, so the activity no longer references the
    // detached view tree. Any use of these fields after this point sees null.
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
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.banner_ll_year = null;
    target.btn_title_right_toolbar = null;
    target.my_fav_img = null;
    target.my_wrong_img = null;
    target.my_fav_img1 = null;
    target.my_wrong_img1 = null;
  }
}
