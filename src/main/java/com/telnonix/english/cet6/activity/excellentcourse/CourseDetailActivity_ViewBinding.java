/*
 * Connects the course-detail screen's views to fields of CourseDetailActivity and later releases
 * them. Both constructors lead into the two-argument one, which looks up each field's view by
 * resource id inside the given root and casts it to the declared type. unbind() then nulls the
 * same set of fields in the same order. The activity's view fields are valid only between
 * construction and unbind(), and unbind() may run only once.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.utils.MScrollView;
import com.telnonix.english.cet6.widget.MyListView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is what marks the binding as already
   * released.
   */
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searching from the decor view covers the whole window, including the toolbar and the
    // collapsing header, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first missing or mistyped view throws, so later fields stay unassigned and no binding is
   * returned to call unbind() on.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Field name and layout id differ here; the quoted string names the field, so a lookup failure
    // points at mCollapsingLayout rather than at the id.
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.title_detail = Utils.findRequiredViewAsType(source, R.id.title_detail, "field 'title_detail'", TextView.class);
    target.webview_cet = Utils.findRequiredViewAsType(source, R.id.webview_cet, "field 'webview_cet'", WebView.class);
    target.bottom_linear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottom_linear'", LinearLayout.class);
    target.bottom_linear2 = Utils.findRequiredViewAsType(source, R.id.bottom_linear2, "field 'bottom_linear2'", LinearLayout.class);
    target.expand_lv = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'expand_lv'", ExpandableListView.class);
    target.ll_qq_bottom = Utils.findRequiredViewAsType(source, R.id.ll_qq_bottom, "field 'll_qq_bottom'", LinearLayout.class);
    target.tv_buttom_price = Utils.findRequiredViewAsType(source, R.id.tv_buttom_price, "field 'tv_buttom_price'", TextView.class);
    target.tv_price_danwei = Utils.findRequiredViewAsType(source, R.id.tv_price_danwei, "field 'tv_price_danwei'", TextView.class);
    target.tv_buttom_people = Utils.findRequiredViewAsType(source, R.id.tv_buttom_people, "field 'tv_buttom_people'", TextView.class);
    target.tv_buttom_buy = Utils.findRequiredViewAsType(source, R.id.tv_buttom_buy, "field 'tv_buttom_buy'", TextView.class);
    // MyListView and MScrollView are app classes; the casts succeed only if the layout declares
    // these types or subclasses of them for these ids.
    target.teacher_lv = Utils.findRequiredViewAsType(source, R.id.teacher_lv, "field 'teacher_lv'", MyListView.class);
    target.evaluate_lv = Utils.findRequiredViewAsType(source, R.id.evaluate_lv, "field 'evaluate_lv'", MyListView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.my_ScrollView = Utils.findRequiredViewAsType(source, R.id.my_ScrollView, "field 'my_ScrollView'", MScrollView.class);
    target.jiage_tv = Utils.findRequiredViewAsType(source, R.id.jiage_tv, "field 'jiage_tv'", TextView.class);
    target.miaoshu_tv = Utils.findRequiredViewAsType(source, R.id.miaoshu_tv, "field 'miaoshu_tv'", TextView.class);
    target.shixiao_tv = Utils.findRequiredViewAsType(source, R.id.shixiao_tv, "field 'shixiao_tv'", TextView.class);
    target.tv_but_kechen = Utils.findRequiredViewAsType(source, R.id.tv_but_kechen, "field 'tv_but_kechen'", TextView.class);
    target.tv_but_jieshao = Utils.findRequiredViewAsType(source, R.id.tv_but_jieshao, "field 'tv_but_jieshao'", TextView.class);
    target.tv_teacherintroduction = Utils.findRequiredViewAsType(source, R.id.tv_teacherintroduction, "field 'tv_teacherintroduction'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_but_teacherintroduction = Utils.findRequiredViewAsType(source, R.id.tv_but_teacherintroduction, "field 'tv_but_teacherintroduction'", TextView.class);
    target.tv_but_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_but_evaluate, "field 'tv_but_evaluate'", TextView.class);
    // The nine related-item text views are each bound by their own id, so adding or removing one
    // means editing both this list and unbind().
    target.guanlian_tv = Utils.findRequiredViewAsType(source, R.id.guanlian_tv, "field 'guanlian_tv'", TextView.class);
    target.one_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.one_guanlian_tv, "field 'one_guanlian_tv'", TextView.class);
    target.two_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.two_guanlian_tv, "field 'two_guanlian_tv'", TextView.class);
    target.three_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.three_guanlian_tv, "field 'three_guanlian_tv'", TextView.class);
    target.four_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.four_guanlian_tv, "field 'four_guanlian_tv'", TextView.class);
    target.five_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.five_guanlian_tv, "field 'five_guanlian_tv'", TextView.class);
    target.six_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.six_guanlian_tv, "field 'six_guanlian_tv'", TextView.class);
    target.seven_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.seven_guanlian_tv, "field 'seven_guanlian_tv'", TextView.class);
    target.eight_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.eight_guanlian_tv, "field 'eight_guanlian_tv'", TextView.class);
    target.ll_guanlian = Utils.findRequiredViewAsType(source, R.id.ll_guanlian, "field 'll_guanlian'", LinearLayout.class);
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
    target.iv_book_bg = Utils.findRequiredViewAsType(source, R.id.iv_book_bg, "field 'iv_book_bg'", ImageView.class);
    target.tv_kechenmulu = Utils.findRequiredViewAsType(source, R.id.tv_kechenmulu, "field 'tv_kechenmulu'", TextView.class);
    target.tv_kechenjieshao = Utils.findRequiredViewAsType(source, R.id.tv_kechenjieshao, "field 'tv_kechenjieshao'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", Button.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
    target.tv_buttom_share = Utils.findRequiredViewAsType(source, R.id.tv_buttom_share, "field 'tv_buttom_share'", TextView.class);
    // This field is bound as a TextView, so the view with this id must be a TextView or a
    // subclass; declaring any other view type for it in the layout makes this lookup throw.
    target.groupbuy_linear = Utils.findRequiredViewAsType(source, R.id.groupbuy_linear, "field 'groupbuy_linear'", TextView.class);
    target.tv_buttom_pricename = Utils.findRequiredViewAsType(source, R.id.tv_buttom_pricename, "field 'tv_buttom_pricename'", TextView.class);
    target.tv_buttom_old_price = Utils.findRequiredViewAsType(source, R.id.tv_buttom_old_price, "field 'tv_buttom_old_price'", TextView.class);
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    target.ibtn_screen_control = Utils.findRequiredViewAsType(source, R.id.ibtn_screen_control, "field 'ibtn_screen_control'", ImageButton.class);
    // This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout must declare
    // the same class for the cast to succeed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second call throws because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view hierarchy; any code that
    // reads these fields after unbind() gets null.
    target.mCollapsingLayout = null;
    target.title_detail = null;
    target.webview_cet = null;
    target.bottom_linear = null;
    target.bottom_linear2 = null;
    target.expand_lv = null;
    target.ll_qq_bottom = null;
    target.tv_buttom_price = null;
    target.tv_price_danwei = null;
    target.tv_buttom_people = null;
    target.tv_buttom_buy = null;
    target.teacher_lv = null;
    target.evaluate_lv = null;
    target.appBarLayout = null;
    target.my_ScrollView = null;
    target.jiage_tv = null;
    target.miaoshu_tv = null;
    target.shixiao_tv = null;
    target.tv_but_kechen = null;
    target.tv_but_jieshao = null;
    target.tv_teacherintroduction = null;
    target.tv_evaluate = null;
    target.tv_but_teacherintroduction = null;
    target.tv_but_evaluate = null;
    target.guanlian_tv = null;
    target.one_guanlian_tv = null;
    target.two_guanlian_tv = null;
    target.three_guanlian_tv = null;
    target.four_guanlian_tv = null;
    target.five_guanlian_tv = null;
    target.six_guanlian_tv = null;
    target.seven_guanlian_tv = null;
    target.eight_guanlian_tv = null;
    target.ll_guanlian = null;
    target.tv_title_middle = null;
    target.iv_book_img = null;
    target.iv_book_bg = null;
    target.tv_kechenmulu = null;
    target.tv_kechenjieshao = null;
    target.btn_title_left = null;
    target.btn_title_right = null;
    target.tv_buttom_share = null;
    target.groupbuy_linear = null;
    target.tv_buttom_pricename = null;
    target.tv_buttom_old_price = null;
    target.ibtn_back = null;
    target.ibtn_screen_control = null;
    target.toolbar = null;
  }
}
