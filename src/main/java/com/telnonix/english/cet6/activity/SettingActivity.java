/*
 * Builds the settings screen. onCreate inflates the layout, getView looks up every row and icon
 * and sends the title buttons, logout button, group row and rating row to the activity's own
 * onClick, and setView gives the other rows their own listeners and sets each switch icon from
 * stored preferences. Switch rows read and flip their state through SettingConfig and swap the
 * on/off drawable to match. Other rows start activities, open the feedback screen or share text.
 * onResume refreshes the exercise-mode label and the login state, so changes made on screens
 * opened from here show when the user comes back.
 */
package com.telnonix.english.cet6.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles only the views registered in getView through its own onClick; the other rows use the
 * listener fields declared further down, which setView attaches.
 */
public class SettingActivity extends BasisActivity implements OnClickListener {
	// 登录
	private RelativeLayout loginLayout;
	// 个人主页
	private RelativeLayout personalHomeLayout;
	// 购买VIP
	private RelativeLayout buyVIPLayout;
	// 屏幕常亮
	private RelativeLayout screenLitLayout;
	// 当前单词提要点播放
	private RelativeLayout set_play_single;

	// 退出登录
	private RelativeLayout ly_logout;

	/**
	 * On/off icon for the screen-lit row, set in setView and swapped by screenLitOnClickListener.
	 */
	private ImageView screenLitImageView;
	private ImageView set_image_play_single;

	// 当前题目单独播放
	private RelativeLayout questionOnLayout;
	private ImageView questionOnImageView;

	// 背景播放
	private RelativeLayout backgroundPlayLayout;
	private ImageView backgroundPlayImageView;

	// 依句同步
	private RelativeLayout autoSynchoLitLayout;
	private ImageView autoSynchoImageView;

	// 练习模式选择
	private RelativeLayout exerciseModeLayout;
	private TextView exerciseModeTextView;

	// 主题换肤
	private RelativeLayout themeLayout;
	// QQ讨论群
	private RelativeLayout set_qq;
	// 应用市场评分
	private RelativeLayout set_comment;
	// 删除数据
	private RelativeLayout deleteDataLayout;

	// 推荐给好友
	private RelativeLayout recommmensLayout;

	// 关于
	private RelativeLayout aboutLayout;

	// 帮助与反馈
	private RelativeLayout feedbackLayout;

	// 使用帮助
	private RelativeLayout helpLayout;

	// 伴夜开关
	private RelativeLayout rightModeLayout;
	private ImageView rightModeImageView;

	// 自动切换标题开关
	private ImageView autoNextTitleImageView;

	/**
	 * Created fresh on each feedback tap and kept in a field so the background thread started
	 * there can call updateUserInfo on that same agent.
	 */
	private FeedbackAgent fb;

	// 返回按钮
	private Button btn_title_left;

	/**
	 * Relabelled in getView as the join-group button and handled in onClick exactly like the
	 * set_qq row.
	 */
	private Button btn_title_right;

	// 标题
	private TextView tv_title_name;
	// 用户名
	private TextView tv_username;

	// 精品推荐
	private RelativeLayout allAppLayout;

	private Button btn_logout;//退出登录

	//应用中心
	String weburl = "";


	/**
	 * getView must run before setView, and both before the visibility step below, because each
	 * dereferences fields that getView fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		getView();
		setView();

		// Requests a refresh of the online parameters, then reads the allappurl parameter that
		// decides the two rows below.
		MobclickAgent.updateOnlineConfig(this);
		String value = MobclickAgent.getConfigParams(this, "allappurl");
		if (!value.contains("http://")) {

			allAppLayout.setVisibility(View.GONE);
			set_comment.setVisibility(View.GONE);

		}else{
			weburl = value;
			allAppLayout.setVisibility(View.VISIBLE);
			set_comment.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_set, menu);
		return true;
	}

	/**
	 * Runs after onCreate and again whenever the user returns from a screen started here, such as
	 * ExerciseMode or UserLoginActivity, so the label and login state reflect what those screens
	 * stored.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The mode is stored as an int. The values 0, 1 and 2 map to the three labels below; any
		// other value leaves the label text unchanged.
		int mode = ConfigManager.Instance(SettingActivity.this).loadInt("exerciseMode");
		if(mode == 0){
			exerciseModeTextView.setText("练习模式");
		} else if(mode == 1){
			exerciseModeTextView.setText("精听模式");
		} else if(mode == 2){
			exerciseModeTextView.setText("模考模式");
		}

		// tvLoginOperate is null-checked here and in getView. When the user is logged out, the
		// logout row becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
		if (this.tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				this.tvLoginOperate.setText(R.string.setting_base_loginout_operate);
				this.ly_logout.setVisibility(View.VISIBLE);  //当用户在登录时，显示退出登录按钮
			} else {
				this.tvLoginOperate.setText(R.string.setting_base_login_operate);
				this.ly_logout.setVisibility(View.INVISIBLE);////当用户没登录时，影藏退出登录按钮
			}
		}

	}

	/**
	 * Casts each view found by id, so the id and the view type must match those in R.layout.set.
	 * The title buttons are configured here, and the login text is set once before the first
	 * onResume.
	 */
	public void getView() {
		loginLayout = (RelativeLayout) findViewById(R.id.set_login);
		personalHomeLayout = (RelativeLayout) findViewById(R.id.set_personalhome);
		buyVIPLayout = (RelativeLayout) findViewById(R.id.set_buy_vip);
		screenLitLayout = (RelativeLayout) findViewById(R.id.set_screen_lit);
		set_play_single = (RelativeLayout) findViewById(R.id.set_play_single);
		ly_logout= (RelativeLayout) findViewById(R.id.ly_logout);


		screenLitImageView = (ImageView) findViewById(R.id.set_image_screen_lit);
		set_image_play_single = (ImageView) findViewById(R.id.set_image_play_single);



		questionOnLayout = (RelativeLayout) findViewById(R.id.set_question_on);
		questionOnImageView = (ImageView) findViewById(R.id.set_image_question_on);

		// 伴夜开关
		rightModeLayout = (RelativeLayout) findViewById(R.id.set_night_mode);
		rightModeImageView = (ImageView) findViewById(R.id.set_image_night_mode);

		// 背景播放
		backgroundPlayLayout = (RelativeLayout) findViewById(R.id.set_boundary);
		backgroundPlayImageView = (ImageView) findViewById(R.id.set_image_boundary);

		// 自动切换标题
		autoNextTitleImageView = (ImageView) findViewById(R.id.set_auto_next_title);

		// 依句同步
		autoSynchoLitLayout = (RelativeLayout) findViewById(R.id.set_auto_syncho);
		autoSynchoImageView = (ImageView) findViewById(R.id.set_image_auto_syncho);

		// 练习模式选择
		exerciseModeLayout = (RelativeLayout) findViewById(R.id.set_exercise_mode);
		exerciseModeTextView = (TextView) findViewById(R.id.set_exercise_mode_text);

		themeLayout = (RelativeLayout)findViewById(R.id.set_theme);
		set_qq = (RelativeLayout) findViewById(R.id.set_qq);
		set_comment = (RelativeLayout) findViewById(R.id.set_comment);
		deleteDataLayout = (RelativeLayout)findViewById(R.id.set_delete_data);
		recommmensLayout = (RelativeLayout) findViewById(R.id.set_recommend);
		aboutLayout = (RelativeLayout)findViewById(R.id.set_about);
		feedbackLayout = (RelativeLayout)findViewById(R.id.set_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.set_help_use);
		allAppLayout = (RelativeLayout) findViewById(R.id.set_all_app);

		// The field is declared after the listeners but assigned here; setView attaches
		// userLoginOperateListener to it.
		loginOperateLayout = (RelativeLayout) findViewById(R.id.set_userloginoperate);

		tvLoginOperate = (TextView) findViewById(R.id.loginOperateTextView);
		// Uses the same login-state choice as onResume, so the text is already right when the
		// screen first draws.
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}

		}

		// Btn_left
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.button_back);

		// 右侧按钮
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("一键加群");

		// 标题
		Button tv_title = (Button) findViewById(R.id.btn_title);
		tv_title.setText("设置");

		btn_logout = (Button) findViewById(R.id.btn_logout);


		// 监听事件
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);

		btn_logout.setOnClickListener(this);
		set_qq.setOnClickListener(this);

		set_comment.setOnClickListener(this);

	}

	/**
	 * Dispatches by view id for the views registered at the end of getView; any other id falls
	 * through with no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_logout:

				// Logs out through AccountManager and shows a 1000 ms toast.
				AccountManager.Instace(this).loginOut();
				CustomToast.showToast(this, "已退出登录！", 1000);

				break;
			case R.id.set_qq:
				joinQQGroup(getResources().getString(R.string.qq_qun));
				break;
			case R.id.set_comment:
				// Opens this package's store listing through the market: scheme.
				// ActivityNotFoundException, thrown when no installed app handles that scheme, is
				// caught so the tap does nothing.
				Uri uri = Uri.parse("market://details?id=com.telnonix.english.cet6");
				Intent intentCOmment = new Intent(Intent.ACTION_VIEW, uri);
				intentCOmment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intentCOmment);
				} catch (ActivityNotFoundException e) {
				}
				break;
			case R.id.btn_title_left:
				finish();
				break;
			// Same action as the set_qq row; both pass the group key read from R.string.qq_qun.
			case R.id.btn_title_right:
				joinQQGroup(getResources().getString(R.string.qq_qun));
				break;
		}
	}

	// 登录界面
	private OnClickListener loginOnClickListener = new OnClickListener() {
		// Opens UserLoginActivity without checking whether the user is already logged in.
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, UserLoginActivity.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 个人主页
	private OnClickListener personalHomeOnClickListener = new OnClickListener() {
		// Opens PersonHome without checking login state.
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, PersonHome.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 购买VIP
	private OnClickListener buyVIPOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

		}
	};

	//退出登录
	private OnClickListener logoutOnClickListener = new OnClickListener() {
		// Same logout and toast as the btn_logout case in onClick; this listener is attached to
		// the ly_logout row in setView.
		public void onClick(View arg0) {

			AccountManager.Instace(SettingActivity.this).loginOut();
			CustomToast.showToast(SettingActivity.this, "已退出登录！", 1000);

		}
	};

	// 屏幕常亮
	private OnClickListener screenLitOnClickListener = new OnClickListener() {
		// Toggle pattern shared by the switch listeners below: read the current flag from
		// SettingConfig, store its negation, then show the drawable for the new value.
		public void onClick(View arg0) {

			if (SettingConfig.Instance(SettingActivity.this).isScreenLit()) {
				SettingConfig.Instance(SettingActivity.this).setScreenLit(false);
				screenLitImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setScreenLit(true);
				screenLitImageView.setImageResource(R.drawable.on);
			}

		}
	};

	// 单词提要点播放
	private OnClickListener playSingleOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			// setView attaches this listener to both the row and its icon, so a tap on either one
			// runs this same toggle.
			if (SettingConfig.Instance(SettingActivity.this).isPlaySingle()) {
				SettingConfig.Instance(SettingActivity.this)
						.setPlaySingle(false);

				set_image_play_single.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this)
						.setPlaySingle(true);

				set_image_play_single.setImageResource(R.drawable.on);

			}

		}
	};



	// 当前题目单独播放
	private OnClickListener questionOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			if (SettingConfig.Instance(SettingActivity.this).isQuestionOn()) {
				SettingConfig.Instance(SettingActivity.this).setQuestion(false);
				questionOnImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setQuestion(true);
				questionOnImageView.setImageResource(R.drawable.on);
			}

		}
	};

	// 伴夜开关
	private OnClickListener rightModeOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			// Besides storing the flag and swapping the icon, calls day() when switching off and
			// night() when switching on.
			if (SettingConfig.Instance(SettingActivity.this).isRightMode()) {
				SettingConfig.Instance(SettingActivity.this).setRightMode(false);
				rightModeImageView.setImageResource(R.drawable.off);
				day();
			} else {
				SettingConfig.Instance(SettingActivity.this).setRightMode(true);
				rightModeImageView.setImageResource(R.drawable.on);
				night();
			}

		}
	};

	// 背景播放
	private OnClickListener backgroundPlayOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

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

	// 依句同步
	private OnClickListener autoSynchoOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			if (SettingConfig.Instance(SettingActivity.this).isSyncho()) {
				SettingConfig.Instance(SettingActivity.this)
						.setSyncho(false);
				autoSynchoImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this)
						.setSyncho(true);
				autoSynchoImageView.setImageResource(R.drawable.on);
			}

		}
	};

	// 练习模式
	private OnClickListener exerciseModeOnClickListener = new OnClickListener() {
		// Only launches ExerciseMode; the label for the chosen mode is read back in onResume.
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, ExerciseMode.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 主题换肤
	private OnClickListener themeOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, Theme.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 删除数据
	private OnClickListener deleteDataOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			Intent intent = new Intent(SettingActivity.this, DeleteData.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 推荐
	private OnClickListener recommmensOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			// Builds the share intent and shows the system chooser.
			prepareMessage();

		}
	};

	// 关于
	private OnClickListener aboutOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, AboutActivity.class);
			SettingActivity.this.startActivity(intent);

		}
	};

	// 帮助与反馈
	private OnClickListener feedbackOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			// Shows a 5000 ms hint toast, then creates a new agent, syncs it and enables audio
			// feedback before filling in contact details.
			CustomToast.showToast(SettingActivity.this, "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 5000);
			fb = new FeedbackAgent(SettingActivity.this);
			fb.sync();
			fb.openAudioFeedback();
			// The stored phone number. An empty string skips the phone entry below.
			String userId = ConfigManager.Instance(SettingActivity.this).loadString("phone");

			// Reuses the agent's existing user info and contact map when they exist, so earlier
			// entries are kept and only the keys written below are overwritten; a null result is
			// replaced with a new object.
			UserInfo info = fb.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}
			// 获取联系方式设置
			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			// 将联系方式中的联系电话设置为保存的电话
			if (!userId.equals("")) {
				contact.put("phone", userId);
			}
			// channel, app and version are always written from string resources.
			contact.put("channel", SettingActivity.this.getString(R.string.channel));
			contact.put("app", SettingActivity.this.getString(R.string.app_name));
			contact.put("version", SettingActivity.this.getString(R.string.version)
			);

			// city and Des are written only when AMapLocalParam holds a non-empty city.
			if (!AMapLocalParam.mLocationCity.equals("")) {
				contact.put("city", AMapLocalParam.mLocationCity);
				contact.put("Des", AMapLocalParam.mLocationDes);
			}

			info.setContact(contact);

			fb.setUserInfo(info);
			// The welcome text embeds the version from the same string resource that is written to
			// the contact map.
			fb.setWelcomeInfo("用户您好，当前版本为"+
					getResources()
							.getString(R.string.version)
							+ "\n" + "有什么问题及时与我们联系，在此页面：" + "\n"
							+ "  1.可以使用左下角语音键切换语音反馈。" + "\n" + "  2.可以使用右下角按纽上传截图的图片。" + "\n"
							+ "  3.可以直接输入文本进行反馈。" + "\n"
							+ "  4.可以加QQ讨论群：" + "123456789"
							+ ",进行交流与探讨。" + "\n" + "  谢谢大家的支持！");

			// updateUserInfo runs on a separate thread, and the feedback activity starts without
			// waiting for it, so the upload and the new screen proceed concurrently.
			new Thread(new Runnable() {

				@Override
				public void run() {
					fb.updateUserInfo();
				}
			}).start();

			fb.startFeedbackActivity();

		}
	};



	// 使用帮助
	private OnClickListener helpOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, HelpUse.class);
			// Passes the extra isFirstInfo with the value 1 to HelpUse.
			intent.putExtra("isFirstInfo", 1);
			SettingActivity.this.startActivity(intent);
		}
	};

	// 精品推荐
	private OnClickListener allAppOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			// weburl holds an address only when the onCreate test passed; otherwise it is empty
			// and a tap does nothing.
			if (weburl.contains("http://")) {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, AllAppActivity.class);
				intent.putExtra("url", weburl);
				intent.putExtra("title", "精品推荐");
				SettingActivity.this.startActivity(intent);
			}
		}
	};
	/**
	 * Assigned in getView and read by onResume and userLoginOperateListener, each of which
	 * null-checks tvLoginOperate first.
	 */
	private RelativeLayout loginOperateLayout;
	private TextView tvLoginOperate;

	/**
	 * A non-empty userId is treated as logged in: a dialog asks the user to enter that userId as
	 * their verification code, and Continue launches a deep link with key appended to an encoded
	 * group address. An empty userId sends the user to Login instead. The method returns true in
	 * every case.
	 */
	public boolean joinQQGroup(String key) {
		if (!(AccountManager.Instace(this).userId.equals(""))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示")
					.setMessage("为了防止恶意广告人员混入，请在验证信息里输入您专属特权码："+"  " + AccountManager.Instace(this).userId
							+ "！")
					.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									Intent intent = new Intent();
									intent.setData(Uri
											.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
													+ key));
									// Any exception from launching the link, for example when no
									// installed app handles the scheme, is caught and ignored.
									try {
										startActivity(intent);
									} catch (Exception e) {

									}
								}
							}).show();
		} else {
			AccountManager.Instace(this).Login(this);
		}
		return true;
	}

	/**
	 * Must run after getView. Initial icon states come from ConfigManager keys, while the toggles
	 * read and write through SettingConfig; only the auto-next-title icon is set from
	 * SettingConfig directly.
	 */
	public void setView() {
		loginLayout.setOnClickListener(loginOnClickListener);
		personalHomeLayout.setOnClickListener(personalHomeOnClickListener);
		buyVIPLayout.setOnClickListener(buyVIPOnClickListener);
		screenLitLayout.setOnClickListener(screenLitOnClickListener);
		set_play_single.setOnClickListener(playSingleOnClickListener);
		// The icon gets the same listener as its row, so tapping either one flips the flag.
		set_image_play_single.setOnClickListener(playSingleOnClickListener);
		ly_logout.setOnClickListener(logoutOnClickListener);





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


		// 添加监听器，监听点击事件
		questionOnLayout.setOnClickListener(questionOnClickListener);

		if (ConfigManager.Instance(this).loadBoolean("questioOn")) {
			questionOnImageView.setImageResource(R.drawable.on);
		} else {
			questionOnImageView.setImageResource(R.drawable.off);
		}
		// 伴夜开关
		rightModeLayout.setOnClickListener(rightModeOnClickListener);
		if (ConfigManager.Instance(this).loadBoolean("nightMode")) {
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

		//自动切换标题
		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoNextTitleImageView.setImageResource(R.drawable.on);
		} else {
			autoNextTitleImageView.setImageResource(R.drawable.off);
		}
		autoNextTitleImageView
				.setOnClickListener(autoNextOnClickListener);

		exerciseModeLayout.setOnClickListener(exerciseModeOnClickListener);
		themeLayout.setOnClickListener(themeOnClickListener);
		deleteDataLayout.setOnClickListener(deleteDataOnClickListener);
		recommmensLayout.setOnClickListener(recommmensOnClickListener);
		aboutLayout.setOnClickListener(aboutOnClickListener);
		feedbackLayout.setOnClickListener(feedbackOnClickListener);
		helpLayout.setOnClickListener(helpOnClickListener);
		allAppLayout.setOnClickListener(allAppOnClickListener);

		// Decides between a logout confirmation and the login screen at tap time, based on the
		// current login state.
		loginOperateLayout.setOnClickListener(userLoginOperateListener);
	}

	private void getIyubi(String url) {



	}

	//自动切换标题
	private OnClickListener autoNextOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {

			if (SettingConfig.Instance(SettingActivity.this).isAutoNextTitle()) {
				SettingConfig.Instance(SettingActivity.this).setAutoNextTitle(false);
				autoNextTitleImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setAutoNextTitle(true);
				autoNextTitleImageView.setImageResource(R.drawable.on);
			}
		}
	};

	/**
	 * When the user is logged in, shows a confirmation dialog whose OK button logs out and whose
	 * Cancel button does nothing. When the user is logged out, opens UserLoginActivity.
	 */
	private OnClickListener userLoginOperateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(SettingActivity.this).checkUserLogin()) {
				Dialog dialog = new AlertDialog.Builder(SettingActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(getResources().getString(R.string.tip))
						.setMessage(getResources().getString(R.string.setting_logout_alert))
						.setPositiveButton(getResources().getString(R.string.alert_btn_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								AccountManager.Instace(SettingActivity.this).loginOut();
								CustomToast.showToast(SettingActivity.this, R.string.setting_loginout_success, 1000);

								// Re-checks checkUserLogin after the logout instead of assuming
								// its result, so the label shows the state AccountManager actually
								// reports.
								if (SettingActivity.this.tvLoginOperate != null) {
									if (AccountManager.Instace(SettingActivity.this).checkUserLogin()) {
										tvLoginOperate.setText(R.string.setting_base_loginout_operate);
									} else {
										tvLoginOperate.setText(R.string.setting_base_login_operate);
									}
								}
							}
						})
						.setNeutralButton(getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				dialog.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, UserLoginActivity.class);
				SettingActivity.this.startActivity(intent);

			}
		}
	};


	// 调用系统分享
	private void prepareMessage() {
		String message ="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffdandroid\ufffd\u68ec\ufffd\u043e\ufffd\ufffd\ufffd\ufffd?\ufffd\ufffd\u04b2\ufffd\ufffd\ufffd\ufffd\ufffd\u0530\u0261\ufffd\ufffd\ufffd\u05b7\ufffd\ufffdhttp://app.iyuba.com.cn/androidApp.jsp?id=220&appId=27";

		Intent shareInt = new Intent(Intent.ACTION_SEND);
		// 设置分享列表的标题，并且每次都显示分享列表
		shareInt.setType("text/*");
		shareInt.putExtra(Intent.EXTRA_TEXT, message);
		// setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
		shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareInt.putExtra("sms_body", message);
		startActivity(Intent.createChooser(shareInt, "\u0461\ufffd\ufffd\ufffd\ufffd?\u02bd"));
	}


}
