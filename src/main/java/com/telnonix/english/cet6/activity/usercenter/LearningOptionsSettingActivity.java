/*
 * Builds the playback and learning settings screen. It inflates the layout, finds each row, switch
 * image and title button, and attaches click handling. Each switch listener reads the current flag
 * from SettingConfig, writes the opposite value, and swaps the icon between the on and off
 * drawables so the icon shows the new state. The login label is recomputed from AccountManager in
 * three places: when the views are found, on every resume, and after a confirmed logout. onCreate
 * must call getView before setView, because setView uses the fields that getView fills.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

/**
 * Title buttons, the logout button and the QQ and comment rows send clicks to this class's
 * onClick, which picks the action by view id. The other rows use the listener fields below.
 */
public class LearningOptionsSettingActivity extends BasisActivity implements View.OnClickListener {
	private RelativeLayout loginOperateLayout;
	private RelativeLayout loginLayout;
	private RelativeLayout themeLayout;
	private RelativeLayout screenLitLayout;
	private RelativeLayout set_play_single;
	private RelativeLayout exerciseModeLayout;
	private RelativeLayout autoSynchoLitLayout;
	private RelativeLayout backgroundPlayLayout;
	private RelativeLayout deleteDataLayout;
	private RelativeLayout recommmensLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout allAppLayout;
	private RelativeLayout personalHomeLayout;
	private RelativeLayout buyVIPLayout;

	private RelativeLayout set_qq;
	private RelativeLayout set_comment;
	private TextView tvLoginOperate;
	private TextView tv_username;

	private Button btn_title_left, btn_title_right;
	private RelativeLayout ly_logout;// 退出登录

	private Button btn_logout;
	private TextView tv_title_name;
	private ImageView screenLitImageView; // 屏幕恒亮按钮
	private ImageView set_image_play_single; // 单句播放
	private RelativeLayout questionOnLayout;// 答疑开闭
	private RelativeLayout rightModeLayout;// 晚上模式
	private ImageView questionOnImageView;// 答疑图标
	private ImageView rightModeImageView;// 晚上模式
	private ImageView backgroundPlayImageView;// 后台播放休息界面关闭开关按钮
	private ImageView autoNextTitleImageView; // 滑动切换题目开关按钮
	private ImageView autoSynchoImageView; // 显示文字同步开关
	private TextView exerciseModeTextView;// 练习模式textview
	String weburl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before getView, because every findViewById call searches
		// this content view.
		setContentView(R.layout.playset);
		getView();
		setView();
		// These two rows are hidden after the lookups so the fields are already set. Their click
		// listeners stay attached but cannot fire while the rows are gone.
		allAppLayout.setVisibility(View.GONE);
		set_comment.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_set, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConfigManager.Instance(this).loadInt("exerciseMode");

		// The layout may have no loginOperateTextView. In that case the label stays as it is, and
		// the logout row's visibility is not changed either.
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
				// The logout row is shown only when a user is logged in. INVISIBLE keeps its space
				// in the layout, so the rows below do not shift when the login state changes.
				ly_logout.setVisibility(View.VISIBLE);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
				ly_logout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Fills the view fields from the inflated layout and sets the first login label. It also
	 * routes the title buttons, logout button, QQ row and comment row to onClick. Any ID missing
	 * from the layout leaves a null field, and the setVisibility and setOnClickListener calls
	 * below would then throw.
	 */
	public void getView() {
		loginLayout = (RelativeLayout) findViewById(R.id.set_login);
		personalHomeLayout = (RelativeLayout) findViewById(R.id.set_personalhome);
		buyVIPLayout = (RelativeLayout) findViewById(R.id.set_buy_vip);
		screenLitLayout = (RelativeLayout) findViewById(R.id.set_screen_lit);
		set_play_single = (RelativeLayout) findViewById(R.id.set_play_single);
		ly_logout = (RelativeLayout) findViewById(R.id.ly_logout);
		screenLitImageView = (ImageView) findViewById(R.id.set_image_screen_lit);
		set_image_play_single = (ImageView) findViewById(R.id.set_image_play_single);
		questionOnLayout = (RelativeLayout) findViewById(R.id.set_question_on);
		rightModeLayout = (RelativeLayout) findViewById(R.id.set_right_mode);
		questionOnImageView = (ImageView) findViewById(R.id.set_image_question_on);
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
		// 评论
		set_comment = (RelativeLayout) findViewById(R.id.set_comment);

		deleteDataLayout = (RelativeLayout) findViewById(R.id.set_delete_data);
		recommmensLayout = (RelativeLayout) findViewById(R.id.set_recommend);
		aboutLayout = (RelativeLayout) findViewById(R.id.set_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.set_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.set_help_use);
		allAppLayout = (RelativeLayout) findViewById(R.id.set_all_app);
		loginOperateLayout = (RelativeLayout) findViewById(R.id.set_userloginoperate);
		tvLoginOperate = (TextView) findViewById(R.id.loginOperateTextView);
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		// The right title button gets a drawable instead of text. onClick uses it to open the
		// favourite words screen.
		btn_title_right.setBackgroundResource(R.drawable.word);
		Button btn_title = (Button) findViewById(R.id.btn_title);
		btn_title.setText("播放设置");
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		set_qq.setOnClickListener(this);
		set_comment.setOnClickListener(this);
	}

	/**
	 * The usual toggle pattern: read the stored flag, store its negation, and show the matching
	 * icon. For example, a stored true becomes false and the icon becomes off.
	 */
	private View.OnClickListener autoNextOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isAutoNextTitle()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setAutoNextTitle(false);
				autoNextTitleImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setAutoNextTitle(true);
				autoNextTitleImageView.setImageResource(R.drawable.on);
			}
		}
	};

	/**
	 * Acts only when a user is logged in, so a tap while logged out does nothing. The logout
	 * happens only after the user confirms the dialog.
	 */
	private View.OnClickListener userLoginOperateListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 退出登录
			if (AccountManager.Instace(LearningOptionsSettingActivity.this).checkUserLogin()) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LearningOptionsSettingActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(getResources().getString(R.string.tip))
						.setMessage(getResources().getString(R.string.setting_logout_alert))
						.setPositiveButton(getResources().getString(R.string.alert_btn_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								AccountManager.Instace(LearningOptionsSettingActivity.this).loginOut();
								CustomToast.showToast(LearningOptionsSettingActivity.this, R.string.setting_loginout_success, 1000);

								// The label is recomputed from AccountManager instead of being set
								// to the logged-out text directly. That way it shows whatever
								// state loginOut actually left.
								if (tvLoginOperate != null) {
									if (AccountManager.Instace(LearningOptionsSettingActivity.this).checkUserLogin()) {
										tvLoginOperate.setText(R.string.setting_base_loginout_operate);
									} else {
										tvLoginOperate.setText(R.string.setting_base_login_operate);
									}
								}
							}
						}).setNeutralButton(getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				AlertDialog mAlertDialog = alertDialogBuilder.create();
				mAlertDialog.show();
			}
		}
	};

	private View.OnClickListener personalHomeOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	private View.OnClickListener buyVIPOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};
	/**
	 * Logs out at once, with no confirmation. Unlike the dialog path, it does not refresh
	 * tvLoginOperate or ly_logout here; onResume updates them the next time the screen resumes.
	 */
	private View.OnClickListener logoutOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 清除登录信息
			AccountManager.Instace(LearningOptionsSettingActivity.this).loginOut();
			CustomToast.showToast(LearningOptionsSettingActivity.this, "已退出登录！", 1000);
		}
	};

	// 屏幕恒亮点击事件
	private View.OnClickListener screenLitOnClickListener = new View.OnClickListener() {
		// Flips the keep-screen-on flag in SettingConfig and shows the new state on
		// screenLitImageView.
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isScreenLit()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setScreenLit(false);
				screenLitImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setScreenLit(true);
				screenLitImageView.setImageResource(R.drawable.on);
			}
		}
	};

	// 单句播放点击事件
	private View.OnClickListener playSingleOnClickListener = new View.OnClickListener() {
		// This listener is attached to the switch image itself in setView, not to the
		// set_play_single row, so only taps on the image toggle it.
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isPlaySingle()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setPlaySingle(false);
				set_image_play_single.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setPlaySingle(true);
				set_image_play_single.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener questionOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isQuestionOn()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setQuestion(false);
				questionOnImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setQuestion(true);
				questionOnImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * Besides flipping the flag and icon, this calls day() or night() right away. Switching the
	 * mode on applies the night look, and switching it off applies the day look.
	 */
	private View.OnClickListener rightModeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isRightMode()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setRightMode(false);
				rightModeImageView.setImageResource(R.drawable.off);
				day();
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setRightMode(true);
				rightModeImageView.setImageResource(R.drawable.on);
				night();
			}
		}
	};
	private View.OnClickListener backgroundPlayOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isBackgroundPlay()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setBackgroundPlay(false);
				backgroundPlayImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setBackgroundPlay(true);
				backgroundPlayImageView.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener autoSynchoOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (SettingConfig.Instance(LearningOptionsSettingActivity.this).isSyncho()) {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setSyncho(false);
				autoSynchoImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(LearningOptionsSettingActivity.this).setSyncho(true);
				autoSynchoImageView.setImageResource(R.drawable.on);
			}
		}
	};
	private View.OnClickListener deleteDataOnClickListener = new View.OnClickListener() {
		// Opens the question bank data screen. No extras are passed.
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(LearningOptionsSettingActivity.this, DeleteQueBankActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener recommmensOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			prepareMessage();// 推荐自己的朋友
		}
	};
	private View.OnClickListener aboutOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(LearningOptionsSettingActivity.this, AboutMiKaoShiActivity.class);
			startActivity(intent);
		}
	};

	private void getIyubi(String controlUrl) {
	}

	/**
	 * Handles the views registered in getView, matched by resource id. A click from any other view
	 * that reaches this method matches no case and is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			case R.id.btn_title_right:
				Intent intent = new Intent();
				intent.setClass(this, MyFavWordActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_logout:
				// Same effect as logoutOnClickListener: log out at once and show a one-second
				// toast, with no confirmation and no label refresh.
				AccountManager.Instace(LearningOptionsSettingActivity.this).loginOut();
				CustomToast.showToast(LearningOptionsSettingActivity.this, "已退出登录！", 1000);
				break;
			case R.id.set_qq:
				// The group value is read from the stored "qun" config string and passed unchanged
				// to AccountManager.joinQQGroup.
				String url = ConfigManager.Instance(this).loadString("qun");
				AccountManager.Instace(this).joinQQGroup(url);
				break;
			// 评论
			case R.id.set_comment:
				// Opens the store page for this app's package through a market URI, using the
				// UIUtils helper.
				UIUtils.openAppstore(this, "market://details?id=com.telnonix.english.cet6");
				break;
		}

	}

	/**
	 * Attaches the row listeners and sets each switch icon from its stored value. It needs the
	 * fields that getView fills, so it must run after getView.
	 */
	public void setView() {
		personalHomeLayout.setOnClickListener(personalHomeOnClickListener);
		buyVIPLayout.setOnClickListener(buyVIPOnClickListener);
		screenLitLayout.setOnClickListener(screenLitOnClickListener);
		set_image_play_single.setOnClickListener(playSingleOnClickListener);
		ly_logout.setOnClickListener(logoutOnClickListener);
		// The starting icons for screen lit, single play, question, right mode, background play
		// and text sync come from ConfigManager booleans. Their toggles read and write
		// SettingConfig.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			screenLitImageView.setImageResource(R.drawable.on);
		} else {
			screenLitImageView.setImageResource(R.drawable.off);
		}
		if (ConfigManager.Instance(this).loadBoolean("keepPlaySingle")) {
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
		if (ConfigManager.Instance(this).loadBoolean("questioOn")) {
			rightModeImageView.setImageResource(R.drawable.on);
		} else {
			rightModeImageView.setImageResource(R.drawable.off);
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
		// The auto-next icon starts from SettingConfig, the same source its toggle uses. The
		// listener is attached to the image, not to a row.
		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoNextTitleImageView.setImageResource(R.drawable.on);
		} else {
			autoNextTitleImageView.setImageResource(R.drawable.off);
		}
		autoNextTitleImageView.setOnClickListener(autoNextOnClickListener);
		deleteDataLayout.setOnClickListener(deleteDataOnClickListener);
		recommmensLayout.setOnClickListener(recommmensOnClickListener);
		aboutLayout.setOnClickListener(aboutOnClickListener);
		// feedbackOnClickListener is declared further down, but field initializers run when the
		// object is constructed, before onCreate. It is therefore already set when this line runs.
		feedbackLayout.setOnClickListener(feedbackOnClickListener);
		loginOperateLayout.setOnClickListener(userLoginOperateListener);

	}

	private View.OnClickListener feedbackOnClickListener = new View.OnClickListener() {
		// Only shows a five-second toast with feedback advice. It opens no screen.
		public void onClick(View v) {
			CustomToast.showToast(LearningOptionsSettingActivity.this, "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 5000);

		}
	};

	private void prepareMessage() {
	}

}
