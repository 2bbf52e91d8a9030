/*
 * Builds the settings screen. After the layout is set, getView looks up the views, shows or hides
 * sections and wires the listeners that onClick dispatches. setView then attaches the toggle
 * listeners and paints each on/off icon. Each toggle listener reads its flag from SettingConfig,
 * writes the opposite value and swaps the icon between the on and off drawables, so the icon and
 * the flag stay in step only while both change together. Login state comes from
 * AccountManager.checkUserLogin and from whether the stored "phone" string is empty, and onResume
 * refreshes the exercise-mode label and both login labels each time the screen returns. Web pages
 * open in AllAppActivity, which gets "url" and "title" extras.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

/**
 * The activity is its own OnClickListener, so the title buttons, btn_logout, set_qq, set_comment
 * and ll_logout share the id switch in onClick, while every other row gets a dedicated listener
 * field.
 */
public class SettingActivity extends BasisActivity implements View.OnClickListener {

	private RelativeLayout loginLayout;

	private RelativeLayout personalHomeLayout;
	private RelativeLayout buyVIPLayout;
	private RelativeLayout ly_logout;
	/**
	 * This row leads to account cancellation through onClick, unlike ly_logout, which logs out or
	 * starts login through logoutOnClickListener.
	 */
	LinearLayout ll_logout;

	private RelativeLayout screenLitLayout;
	private ImageView screenLitImageView;
	private ImageView set_image_play_single;
	private RelativeLayout set_play_single;
	private RelativeLayout questionOnLayout;
	private ImageView questionOnImageView;

	private RelativeLayout themeLayout;
	private RelativeLayout set_qq;
	private RelativeLayout set_comment;
	private RelativeLayout deleteDataLayout;
	private RelativeLayout recommmensLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout autoSynchoLitLayout;
	private ImageView autoSynchoImageView;
	private RelativeLayout backgroundPlayLayout;
	private ImageView backgroundPlayImageView;
	private RelativeLayout exerciseModeLayout;
	private TextView exerciseModeTextView;
	private RelativeLayout rightModeLayout;
	private ImageView rightModeImageView;
	private LinearLayout loginOperateLayout;
	private TextView tvLoginOperate;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_logout;
	private RelativeLayout allAppLayout;

	private ImageView autoNextTitleImageView;
	private RelativeLayout vedioModeLayout;
	private ImageView vedioModeImageView;

	private TextView tv_username;
	private TextView tv_title_name;

	LinearLayout ll_about;
	LinearLayout ll_about_over;
	LinearLayout ll_agreementa;
	LinearLayout ll_agreementb;
	LinearLayout ll_feedback;
	LinearLayout ll_kefu;
	LinearLayout ll_myclass;
	LinearLayout ll_study;
	LinearLayout ll_zhishi;
	LinearLayout ll_study_item;
	/**
	 * Assigned to this in onCreate before getView runs, because the anonymous listeners built
	 * there use it for intents and dialogs.
	 */
	Context mContext;

	TextView tv_study;
	String weburl = "";
	/**
	 * 自动下一题点击事件
	 */
	private OnClickListener autoNextOnClickListener = new OnClickListener() {
		// setView binds this listener to the icon itself rather than to a row, so only taps on the
		// image flip the auto-next flag.
		@Override
		public void onClick(View v) {
			// 自动下一题
			if (SettingConfig.Instance(SettingActivity.this).isAutoNextTitle()) {
				SettingConfig.Instance(SettingActivity.this)
						.setAutoNextTitle(false);
				autoNextTitleImageView.setImageResource((R.drawable.off));
			} else {
				SettingConfig.Instance(SettingActivity.this)
						.setAutoNextTitle(true);
				autoNextTitleImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 登录点击事件
	 */
	private OnClickListener userLoginOperateListener = new OnClickListener() {

		// The branch is chosen by the stored phone string, not by checkUserLogin. A non-empty
		// phone logs out, shows a 1000 ms toast and offers re-login; an empty phone calls Login.
		// The literal label is set whatever Login does, and onResume later replaces it with a
		// string resource chosen by checkUserLogin.
		@Override
		public void onClick(View v) {
			if (!ConfigManager.Instance(SettingActivity.this).loadString("phone").equals("")) {
				AccountManager.Instace(SettingActivity.this).loginOut();
				CustomToast.showToast(SettingActivity.this, "已退出登录！", 1000);
				tvLoginOperate.setText("重新登录");
			} else {
				AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
				tvLoginOperate.setText("退出登录");
			}
		}
	};
	/**
	 * 个人信息点击事件
	 */
	private OnClickListener personalHomeOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * VIP购买点击事件
	 */
	private OnClickListener buyVIPOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * 注销点击事件
	 */
	private OnClickListener logoutOnClickListener = new OnClickListener() {
		// This uses the same phone-string branch as userLoginOperateListener but belongs to the
		// ly_logout row and writes btn_logout's text instead of tvLoginOperate's.
		@Override
		public void onClick(View v) {
			if (!ConfigManager.Instance(SettingActivity.this).loadString("phone").equals("")) {
				AccountManager.Instace(SettingActivity.this).loginOut();
				CustomToast.showToast(SettingActivity.this, "已退出登录！", 1000);
				btn_logout.setText("重新登录");
			} else {
				AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
				btn_logout.setText("退出当前登录");
			}
		}
	};
	/**
	 * 屏幕常亮点击事件
	 */
	private OnClickListener screenLitOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// setView paints this icon from the ConfigManager key keepScreenLit, while a tap reads
			// and writes SettingConfig.isScreenLit.
			if (SettingConfig.Instance(SettingActivity.this).isScreenLit()) {
				SettingConfig.Instance(SettingActivity.this)
						.setScreenLit(false);
				screenLitImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this)
						.setScreenLit(true);
				screenLitImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 单曲播放点击事件
	 */
	private OnClickListener playSingleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Bound in setView to set_image_play_single, the icon, so the flag flips only when the
			// image is tapped.
			if (SettingConfig.Instance(SettingActivity.this).isPlaySingle()) {
				SettingConfig.Instance(SettingActivity.this).setPlaySingle(
						false);
				set_image_play_single.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setPlaySingle(true);
				set_image_play_single.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 开启问题点击事件
	 */
	private OnClickListener questionOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The getter is isQuestionOn and the setter is setQuestion. The first icon state comes
			// from the ConfigManager key questioOn, spelled as it stands.
			if (SettingConfig.Instance(SettingActivity.this).isQuestionOn()) {
				SettingConfig.Instance(SettingActivity.this).setQuestion(false);
				questionOnImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setQuestion(true);
				questionOnImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 夜间模式点击事件
	 */
	private OnClickListener rightModeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Besides storing the flag and swapping the icon, turning it off calls day() and
			// turning it on calls night(), so the screen is restyled in the same tap.
			if (SettingConfig.Instance(SettingActivity.this).isRightMode()) {
				SettingConfig.Instance(SettingActivity.this)
						.setRightMode(false);
				rightModeImageView.setImageResource(R.drawable.off);
				day();
			} else {
				SettingConfig.Instance(SettingActivity.this)
						.setRightMode(true);
				rightModeImageView.setImageResource(R.drawable.on);
				night();
			}
		}
	};

	/**
	 * 视频模式点击事件
	 */
	private OnClickListener vedioModeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// setView paints the first icon state from the ConfigManager key vedioMode.
			if (SettingConfig.Instance(SettingActivity.this).isVedioMode()) {
				SettingConfig.Instance(SettingActivity.this).setVedioMode(false);
				vedioModeImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setVedioMode(true);
				vedioModeImageView.setImageResource(R.drawable.on);
			}
		}
	};

	/**
	 * 后台播放点击事件
	 */
	private OnClickListener backgroundPlayOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// setView paints the first icon state from the ConfigManager key backgroundPlay.
			if (SettingConfig.Instance(SettingActivity.this)
					.isBackgroundPlay()) {
				SettingConfig.Instance(SettingActivity.this).setBackgroundPlay(
						false);
				backgroundPlayImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setBackgroundPlay(
						true);
				backgroundPlayImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 自动同步点击事件
	 */
	private OnClickListener autoSynchoOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// setView paints the first icon state from the ConfigManager key textSyns, not from
			// SettingConfig.isSyncho.
			if (SettingConfig.Instance(SettingActivity.this).isSyncho()) {
				SettingConfig.Instance(SettingActivity.this).setSyncho(false);
				autoSynchoImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setSyncho(true);
				autoSynchoImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * 清除数据点击事件
	 */
	private OnClickListener deleteDataOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The explicit-class intent carries no extras.
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, DeleteQueBankActivity.class);

			startActivity(intent);
		}
	};
	/**
	 * 推荐给好友点击事件
	 */
	private OnClickListener recommmensOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			prepareMessage();
		}
	};
	/**
	 * 关于我们点击事件
	 */
	private OnClickListener aboutOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// ll_about, wired in getView, leads to the same AboutMiKaoShiActivity.
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, AboutMiKaoShiActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 意见反馈点击事件
	 */
	private OnClickListener feedbackOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Shows a 5000 ms toast asking the user to attach screenshots to feedback. No screen
			// is opened.
			CustomToast.showToast(SettingActivity.this,
					"反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 5000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before getView because every findViewById there resolves
		// against R.layout.set. getView must come before setView because setView attaches
		// listeners to fields that getView assigns, such as loginOperateLayout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		StatusBarUtils.setStatusBarMode(SettingActivity.this, true,
				R.color.ali_feedback_color_white);
		mContext = this;
		getView();
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_set, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored int picks the label: 0 gives practice mode, 1 gives intensive listening and 2
		// gives mock exam. Any other value, for example 3, leaves the text as the layout or an
		// earlier resume set it.
		int exerciseMode = ConfigManager.Instance(this).loadInt("exerciseMode");
		if (exerciseMode == 0) {
			exerciseModeTextView.setText("练习模式");
		} else if (exerciseMode == 1) {
			exerciseModeTextView.setText("精听模式");
		} else if (exerciseMode == 2) {
			exerciseModeTextView.setText("模考模式");
		}
		// btn_logout follows the phone string, while tvLoginOperate below follows checkUserLogin,
		// so the two labels can differ if those two sources disagree.
		if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
			btn_logout.setText("退出当前登录");
		} else {
			btn_logout.setText("重新登录");
		}

		// Guarded because findViewById returns null when the layout has no such id. getView
		// applies the same check.
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}
	}

	/**
	 * 获取控件
	 */
	public void getView() {
		// Every cast here assumes that the view with each id in R.layout.set has the matching
		// widget type.
		loginLayout = (RelativeLayout) findViewById(R.id.set_login);
		personalHomeLayout = (RelativeLayout) findViewById(R.id.set_personalhome);
		buyVIPLayout = (RelativeLayout) findViewById(R.id.set_buy_vip);
		screenLitLayout = (RelativeLayout) findViewById(R.id.set_screen_lit);
		set_play_single = (RelativeLayout) findViewById(R.id.set_play_single);

		ly_logout = (RelativeLayout) findViewById(R.id.ly_logout);
		ll_logout = (LinearLayout) findViewById(R.id.ll_logout);

		screenLitImageView = (ImageView) findViewById(R.id.set_image_screen_lit);
		set_image_play_single = (ImageView) findViewById(R.id.set_image_play_single);

		questionOnLayout = (RelativeLayout) findViewById(R.id.set_question_on);
		rightModeLayout = (RelativeLayout) findViewById(R.id.set_right_mode);
		vedioModeLayout = (RelativeLayout) findViewById(R.id.set_vedio_mode);
		questionOnImageView = (ImageView) findViewById(R.id.set_image_question_on);
		vedioModeImageView = (ImageView) findViewById(R.id.set_image_vedio_mode);
		rightModeImageView = (ImageView) findViewById(R.id.set_image_right_mode);
		backgroundPlayLayout = (RelativeLayout) findViewById(R.id.set_boundary);
		backgroundPlayImageView = (ImageView) findViewById(R.id.set_image_boundary);
		autoNextTitleImageView = (ImageView) findViewById(R.id.set_auto_next_title);

		autoSynchoImageView = (ImageView) findViewById(R.id.set_image_auto_syncho);
		autoSynchoLitLayout = (RelativeLayout) findViewById(R.id.set_auto_syncho);
		exerciseModeLayout = (RelativeLayout) findViewById(R.id.set_exercise_mode);
		exerciseModeTextView = (TextView) findViewById(R.id.set_exercise_mode_text);
		themeLayout = (RelativeLayout) findViewById(R.id.set_theme);
		set_qq = (RelativeLayout) findViewById(R.id.set_qq);
		set_comment = (RelativeLayout) findViewById(R.id.set_comment);
		deleteDataLayout = (RelativeLayout) findViewById(R.id.set_delete_data);
		recommmensLayout = (RelativeLayout) findViewById(R.id.set_recommend);
		aboutLayout = (RelativeLayout) findViewById(R.id.set_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.set_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.set_help_use);
		allAppLayout = (RelativeLayout) findViewById(R.id.set_all_app);

		ll_myclass = (LinearLayout) findViewById(R.id.ll_myclass);
		ll_study = (LinearLayout) findViewById(R.id.ll_study);
		ll_zhishi = (LinearLayout) findViewById(R.id.ll_zhishi);
		ll_study_item = (LinearLayout) findViewById(R.id.ll_study_item);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_about_over = (LinearLayout) findViewById(R.id.ll_about_over);
		ll_agreementa = (LinearLayout) findViewById(R.id.ll_agreementa);
		ll_agreementb = (LinearLayout) findViewById(R.id.ll_agreementb);
		ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
		tv_study = (TextView) findViewById(R.id.tv_study);

		// The class row is forced visible and the feedback row hidden, whatever the layout XML
		// declares.
		ll_myclass.setVisibility(View.VISIBLE);
		ll_feedback.setVisibility(View.GONE);

		// The channel id from application meta-data decides whether ll_about_over is shown: it is
		// hidden when the value contains the checked substring and visible otherwise.
		String channelid = ApplicationUIUtils.getMetaDataIntFromAppication(this, "UMENG_CHANNEL");
		if (channelid.contains("huawei")) {
			ll_about_over.setVisibility(View.GONE);
		} else {
			ll_about_over.setVisibility(View.VISIBLE);
		}

		// 芝士计划
		ll_zhishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens an in-app web page through AllAppActivity with "url" and "title" extras.
				// The agreement and privacy rows below follow the same pattern.
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url", "http://www.examsite.example/activity/tp/index?test=test");

				intent.putExtra("title","芝士计划");
				mContext.startActivity(intent);
			}
		});

		//学习中心
        ll_study.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The only state is ll_study_item's visibility. Expanding shows it and turns
				// tv_study orange; collapsing hides it and restores fragment_text. What the first
				// tap does therefore depends on the layout's initial visibility.
				if (ll_study_item.getVisibility() == View.VISIBLE) {
					tv_study.setTextColor(getResources().getColor(R.color.fragment_text));
					ll_study_item.setVisibility(View.GONE);
				} else {
					tv_study.setTextColor(getResources().getColor(R.color.orange));
					ll_study_item.setVisibility(View.VISIBLE);
				}
			}
		});

		//关于我们
		ll_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this, AboutMiKaoShiActivity.class);
				startActivity(intent);
			}
		});

		//用户协议
		ll_agreementa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// User agreement page, opened the same way as the rows above.
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url","http://www.examsite-cn.example/paper/index/page/category/3/classid/3003.html?test=test");
				intent.putExtra("title","用户协议");
				mContext.startActivity(intent);
			}
		});

		//隐私声明
		ll_agreementb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Privacy statement page, opened the same way.
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url","http://www.examsite-cn.example/paper/index/page/category/3/classid/4003.html?test=test");
				intent.putExtra("title","隐私声明");
				mContext.startActivity(intent);

			}
		});

		//反馈
		ll_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});


		//客服
		ll_kefu.setOnClickListener(new View.OnClickListener() {
			// Shows a warning dialog with cancel and confirm buttons. Cancel only dismisses it,
			// and only confirm tries to open the customer-service chat.
			@Override
			public void onClick(View view) {
				//弹出对话框

                SweetAlertDialog sDialog = new SweetAlertDialog(mContext,SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("人工客服的QQ：12345678，确保手机已安装对应的应用，联系反馈问题和咨询帮助！")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        //跳转到qq
                        if (ApplicationUIUtils.isQQClientAvailable(SettingActivity.this)) {
                            // The chat target is the kefuqq preference, falling back to the qq
                            // field of the first listSystemInfo entry. Java evaluates that
                            // fallback argument before the lookup, so the list entry is read on
                            // every confirm, even when kefuqq is stored.
                            String qqmessage = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", ""+ DataManager.Instance().listSystemInfo.get(0).qq);
                            SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqmessage)));
                        }
                        // Dismissed on both paths, whether or not the chat intent was sent.
                        sDialog.dismiss();
                    }
                });
				sDialog.show();
			}
		});

		loginOperateLayout = (LinearLayout) findViewById(R.id.set_userloginoperate);
		tvLoginOperate = (TextView) findViewById(R.id.loginOperateTextView);

		// Mirrors the label check in onResume.
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// The right title button gets the group icon and a click listener but stays invisible, and
		// invisible views receive no taps while they remain so.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);
		((Button) findViewById(R.id.btn_title)).setText("设置");
		btn_logout = (Button) findViewById(R.id.btn_logout);
		// These views all route to onClick(View), which dispatches on the view id.
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		set_qq.setOnClickListener(this);
		set_comment.setOnClickListener(this);
		ll_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			// btn_title_right falls through to set_qq, so both join the group whose key is stored
			// under the config string qun.
			case R.id.btn_title_right:
			case R.id.set_qq:
				UIUtils.joinQQGroup(ConfigManager.Instance(SettingActivity.this).loadString("qun"), SettingActivity.this);
				break;
			case R.id.set_comment:
				// Opens the store listing for this app's package through UIUtils.openAppstore.
				UIUtils.openAppstore(this, "market://details?id=com.telnonix.english.cet6");
				break;
			case R.id.btn_logout:
				// A logged-in user (checkUserLogin()) is logged out. Within that case, an empty
				// "phone" still leads to Login rather than loginOut. When checkUserLogin() is
				// false, a tap starts Login.
				if (AccountManager.Instace(this).checkUserLogin()) {
					if (!ConfigManager.Instance(SettingActivity.this).loadString("phone").equals("")) {
						AccountManager.Instace(SettingActivity.this).loginOut();
						CustomToast.showToast(SettingActivity.this, "已退出登录！", 1000);
						btn_logout.setText("重新登录");
					} else {
						AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
						btn_logout.setText("退出当前登录");
					}
				} else {
					AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
					btn_logout.setText("退出当前登录");
				}
				break;
			case R.id.ll_logout:
				// Cancellation requires a login. A logged-in user goes to LogoutWebActivity;
				// otherwise a dialog explains that login is needed, and its confirm button
				// dismisses it and starts Login.
				if (AccountManager.Instace(this).checkUserLogin()) {
					startActivity(new Intent(mContext, LogoutWebActivity.class));
				} else {
					SweetAlertDialog sDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("温馨提示")
							.setContentText("注销账号信息前，需要先登录成功!")
							.setConfirmText("确定")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									AccountManager.Instace(mContext).Login(mContext);
								}
							});
					sDialog.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 为各模块设置点击事件
	 */
	public void setView() {

		// Rows are paired with the listener fields above. Most icons are painted from
		// ConfigManager booleans, while their listeners toggle through SettingConfig.
		personalHomeLayout.setOnClickListener(personalHomeOnClickListener);
		buyVIPLayout.setOnClickListener(buyVIPOnClickListener);
		screenLitLayout.setOnClickListener(screenLitOnClickListener);
		set_image_play_single.setOnClickListener(playSingleOnClickListener);
		ly_logout.setOnClickListener(logoutOnClickListener);
		// The first icon state is read once here. Later changes appear only through the click
		// listeners, because onResume does not repaint these icons.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			screenLitImageView.setImageResource(R.drawable.on);
		} else {
			screenLitImageView.setImageResource(R.drawable.off);
		}
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean("keepPlaySingle")) {
			set_image_play_single.setImageResource(R.drawable.on);
		} else {
			set_image_play_single.setImageResource(R.drawable.off);
		}
		questionOnLayout.setOnClickListener(questionOnClickListener);
		if (ConfigManager.Instance(this).loadBoolean("questioOn")) {
			questionOnImageView.setImageResource(R.drawable.on);
		} else {
			questionOnImageView.setImageResource(R.drawable.off);
		}

		rightModeLayout.setOnClickListener(rightModeClickListener);
		if (ConfigManager.Instance(this).loadBoolean("nightMode")) {
			rightModeImageView.setImageResource(R.drawable.on);
		} else {
			rightModeImageView.setImageResource(R.drawable.off);
		}

		vedioModeLayout.setOnClickListener(vedioModeClickListener);
		if (ConfigManager.Instance(this).loadBoolean("vedioMode")) {
			vedioModeImageView.setImageResource(R.drawable.on);
		} else {
			vedioModeImageView.setImageResource(R.drawable.off);
		}

		backgroundPlayLayout.setOnClickListener(backgroundPlayOnClickListener);
		if (ConfigManager.Instance(this).loadBoolean("backgroundPlay")) {
			backgroundPlayImageView.setImageResource(R.drawable.on);
		} else {
			backgroundPlayImageView.setImageResource(R.drawable.off);
		}
		autoSynchoLitLayout.setOnClickListener(autoSynchoOnClickListener);
		if (ConfigManager.Instance(this).loadBoolean("textSyns")) {
			autoSynchoImageView.setImageResource(R.drawable.on);
		} else {
			autoSynchoImageView.setImageResource(R.drawable.off);
		}
		// Unlike the other icons, auto-next is painted from SettingConfig, the same source its
		// listener toggles.
		if (SettingConfig.Instance(this).isAutoNextTitle()){
			autoNextTitleImageView.setImageResource(R.drawable.on);
		}else {
			autoNextTitleImageView.setImageResource(R.drawable.off);
		}
		autoNextTitleImageView.setOnClickListener(autoNextOnClickListener);

		deleteDataLayout.setOnClickListener(deleteDataOnClickListener);
		recommmensLayout.setOnClickListener(recommmensOnClickListener);
		aboutLayout.setOnClickListener(aboutOnClickListener);
		feedbackLayout.setOnClickListener(feedbackOnClickListener);
		// loginOperateLayout is assigned late in getView, after the dialog wiring, so it is
		// already set when this line runs.
		loginOperateLayout.setOnClickListener(userLoginOperateListener);

	}

	private void getIyubi(String to) {
	}

	/**
	 * Called by recommmensOnClickListener when the recommend row is tapped.
	 */
	private void prepareMessage() {
	}
}
