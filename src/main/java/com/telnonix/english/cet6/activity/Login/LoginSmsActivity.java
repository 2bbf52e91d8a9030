/*
 * Runs an SMS-code login screen that can also bind a phone number to a third-party account, chosen
 * by the "index" extra. The code button calls sendCode, which starts a 60-second countdown and
 * asks SMSSDK for a code; the login button calls submitCode, whose success callback goes to
 * loginGetToken (or to checkThirdLogin first when binding). loginGetToken saves the returned
 * profile and calls getVip, which finishes the screen. The fields phone, UserId, mDialog and timer
 * are shared across these callbacks, and every SMSSDK call first unregisters all handlers so only
 * the newest one receives events.
 */
package com.telnonix.english.cet6.activity.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddThirdLoginResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.mob.MobSDK;

import java.net.URLDecoder;
import java.net.UnknownHostException;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 * 
 */

public class LoginSmsActivity extends BasisActivity {

	/**
	 * Holds this activity, used by ConfigManager, SettingConfig and the dialogs built in handler1.
	 */
	Context mContext;

	@BindView(R.id.tv_login)
	TextView tv_login;
	@BindView(R.id.et_cord)
	EditText et_cord;

	@BindView(R.id.tv_cord)
	Button tv_cord;

	@BindView(R.id.back_ig)
	ImageButton back_ig;
	@BindView(R.id.et_phone)
	EditText et_phone;

	@BindView(R.id.btn_agreementa)
	Button btn_agreementa;

	@BindView(R.id.btn_agreementb)
	Button btn_agreementb;

	@BindView(R.id.cb_agreement)
	CheckBox cb_agreement;

	/**
	 * Set when a code is requested or in the test-account branch, then used by checkThirdLogin,
	 * getVip and the bound-number dialog.
	 */
	String phone = "";

	/**
	 * Filled by checkThirdLogin and read by handler1 case 1 to show its last four digits.
	 */
	String bindingphone = ""; // 已经绑定的手机号

	/**
	 * Created by loginGetToken and closed by whichever callback ends the request chain, so later
	 * callbacks must not rely on it being open.
	 */
	Dialog mDialog;
	/**
	 * Comes from the launching intent and may be replaced by checkThirdLogin; it is stored as
	 * "qquserid" after login.
	 */
	String UserId = "";
	String UserGender = "";
	String UserIcon = "";
	String UserName = "";
	/**
	 * 0 means plain login; any other value means binding a phone to the account in UserId.
	 */
	int index = 0;
	private static int APP_DELAY = 1;
	/**
	 * Cleared when a code is requested; submitCode's failure path only re-shows the code button
	 * while it is still true.
	 */
	private boolean flag = true;
	/**
	 * Main-thread handler used to post runnableUi, so the CountDownTimer is created on the main
	 * looper.
	 */
	private Handler handler = new Handler();
	CountDownTimer timer = null;
	/**
	 * Builds and starts a 60 s timer ticking each second, keeping the code button disabled and
	 * showing the seconds left; for example, 45000 ms left shows 45, and at the end it re-enables
	 * the button with a retry label.
	 */
	Runnable runnableUi = new Runnable() {

		@Override
		public void run() {
			timer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(final long millisUntilFinished) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_cord.setText("(" + millisUntilFinished / 1000 + " s）");
							tv_cord.setEnabled(false);

						}
					});

				}

				@Override
				public void onFinish() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_cord.setText("  重新获取");
							tv_cord.setEnabled(true);

						}
					});

				}
			}.start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mob_sms_layout);
		StatusBarUtils.setTranslucentStatus(this);
		ButterKnife.bind(this);
		mContext = this;
		Intent intent = getIntent();
		// 0 means login mode; any other value switches the title to binding mode.
		index = intent.getIntExtra("index", 0);
		UserId = intent.getStringExtra("UserId");
		if (index == 0) {
			tv_login.setText("登录");
		} else {
			tv_login.setText("绑定手机号");
		}
		MobSDK.submitPolicyGrantResult(true, null);
		// Enables the code button only while the phone field is non-empty, so an empty number
		// can't start a request.
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (et_phone.getText().toString().equals("")) {
					tv_cord.setEnabled(false);
				} else {
					tv_cord.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_cord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_cord.setText("  获取验证码");

		tv_cord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (et_phone.getText().toString().equals("")) {
					showShortToast(LoginSmsActivity.this, "电话号码不能为空");
				} else {
					// Keeps the number typed when the code was requested; submitCode later uses
					// this value, not whatever is in the field at login time.
					phone = et_phone.getText().toString();
					tv_cord.setEnabled(false);
					et_cord.setFocusable(true);
					et_cord.setFocusableInTouchMode(true);
					et_cord.requestFocus();
					flag = false;
					// Starts the visible countdown before the SMS request, so the button stays
					// locked for 60 s even if sending fails.
					handler.post(runnableUi);
					sendCode("86", phone);
				}
			}
		});

		// Cancels the countdown and drops SMS handlers before leaving, so no late callback touches
		// this finished screen.
		back_ig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
				}
				SMSSDK.unregisterAllEventHandler();
				finish();

			}
		});
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The agreement box must be checked before anything is sent; it starts unchecked.
				if (!cb_agreement.isChecked()) {
					showShortToast(LoginSmsActivity.this, "请勾选同意后才能正常登录");
				} else {
					if (et_cord.getText().toString().equals("")) {
						showShortToast(LoginSmsActivity.this, "验证码不能为空");
					} else {
						String code = et_cord.getText().toString();
						String inputPhone = et_phone.getText().toString();
						// Disabled to prevent double submits; re-enabled by the error paths of
						// submitCode and loginGetToken.
						tv_login.setEnabled(false);
						if (inputPhone.contains("18811111111") && code.contains("123456")) {// 是免验登录
							phone = "18811111111";
							loginGetToken("18811111111");
						} else {
							submitCode("86", phone, code);

						}
					}
				}
			}
		});

		cb_agreement.setChecked(false);

		btn_agreementa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginSmsActivity.this, AllAppActivity.class);
				intent.putExtra("url", "http://www.exam-site.example/paper/index/page/category/3/classid/3003.html?test=test");
				intent.putExtra("title", "用户协议");
				startActivity(intent);
			}
		});

		btn_agreementb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginSmsActivity.this, AllAppActivity.class);
				intent.putExtra("url", "http://www.exam-site.example/paper/index/page/category/3/classid/4003.html?test=test");
				intent.putExtra("title", "隐私条款");
				startActivity(intent);
			}
		});

	}

	/**
	 * Replaces any earlier SMSSDK handler with one that reacts to the code-request event. When the
	 * result is complete and data is true, it saves the phone and login state and goes straight to
	 * loginGetToken without submitCode. For any other outcome it leaves the user to type the code.
	 */
	public void sendCode(String country, final String phone) {
		SMSSDK.unregisterAllEventHandler();
		SMSSDK.registerEventHandler(new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				if (event == 2) {// 获取验证码事件
					if (result == SMSSDK.RESULT_COMPLETE) {
						boolean smart = (Boolean) data;
						if (smart) {
							new Thread(new Runnable() {
								public void run() {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											APP_DELAY = 1;
											ConfigManager.Instance(mContext).putString("phone", phone);
											SPUtils.setPhone("phone", phone);
											SPUtils.setStateLogin("loginState", "1");
											showShortToast(LoginSmsActivity.this, "您的手机号免验证登录");

											loginGetToken(phone);
										}
									});

								}
							}).start();
						} else {
							APP_DELAY = 2;
						}
					} else {
						try {
							Throwable throwable = (Throwable) data;
							throwable.printStackTrace();
							JSONObject object = new JSONObject(throwable.getMessage());
							String des = object.optString("detail");
							int status = object.optInt("status");
							if (status > 0 && !TextUtils.isEmpty(des)) {

							}
						} catch (Exception e) {
						}
					}
				}
			}
		});
		// Sent only after the handler is registered, so the result event can't arrive with no
		// listener.
		SMSSDK.getVerificationCode(country, phone);
	}

	/**
	 * Url decode.
	 * 
	 * @param str the string to decode
	 * @return the decoded string
	 */
	public static String toURLDecoded(String str) {
		// Null or empty input returns "" after a debug log, never null.
		if (str == null || str.equals("")) {
			Log.d("toURLDecoded error:", String.valueOf(str));
			return "";
		}

		try {
			// Re-encodes the bytes with the platform charset, then percent-decodes as UTF-8; for
			// example, "a%20b+c" becomes "a b c". Any failure, such as a malformed "%zz" escape,
			// returns "".
			return URLDecoder.decode(new String(str.getBytes(), "UTF-8"), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Registers a handler for the submit event only, then submits the code. Success stores phone
	 * and login state and continues with loginGetToken for login or checkThirdLogin for binding.
	 * Failure resets the code field, unlocks both buttons, cancels the countdown and drops all SMS
	 * handlers, so a new code must be requested.
	 */
	public void submitCode(String country, final String phone, String code) {
		SMSSDK.unregisterAllEventHandler();
		SMSSDK.registerEventHandler(new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// Ignores every other SMSSDK event, so only the submit result drives this handler.
				if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) return;
				if (result == SMSSDK.RESULT_COMPLETE) {
					// SMSSDK callbacks arrive off the UI thread, so the work is handed to
					// runOnUiThread before touching views or starting requests.
					new Thread(new Runnable() {
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									APP_DELAY = 1;
									SPUtils.setPhone("phone", phone);
									SPUtils.setStateLogin("loginState", "1");
									if (index == 0) {
										loginGetToken(phone);
									} else {
										checkThirdLogin();
									}
								}
							});
						}
					}).start();
				} else {
					new Thread(new Runnable() {
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (flag) {
										tv_cord.setVisibility(View.VISIBLE);
										et_phone.requestFocus();
									}
									et_phone.requestFocus();

									et_cord.setText("");
									tv_cord.setEnabled(true);
									tv_login.setEnabled(true);
									showShortToast(LoginSmsActivity.this, "验证码输入错误");
									if (timer != null) {
										timer.cancel();
									}

									SMSSDK.unregisterAllEventHandler();
									tv_cord.setText("  重新获取");

								}
							});
						}
					}).start();

				}
			}
		});

		SMSSDK.submitVerificationCode(country, phone, code);

	}

	/* 检查第三方账号已绑定的手机号 */
	private void checkThirdLogin() {
		// Asks the server which phone is already bound to UserId, for the phone that was just
		// verified. An empty bound number or a match logs in; a different number shows handler1
		// case 1 and stays on the screen.
		ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).checkThirdLogin(phone, UserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddThirdLoginResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				DialogThridUtils.closeDialog(mDialog);
				// An unknown host keeps the screen open so the user can retry; any other error
				// closes it.
				if (e instanceof UnknownHostException) return;
				finish();
			}

			@Override
			public void onNext(AddThirdLoginResponse bookListResponse) {
				if (200 == bookListResponse.getResult_code()) {
					bindingphone = bookListResponse.getInfo().phone_number;
					// 判断是否绑定过手机号
					if (bindingphone.equals("")) {// 未绑定过手机号，直接登录
						// Called before the user fields below are set; this still works because
						// the token response is delivered later on the main thread, after this
						// method has returned.
						loginGetToken(phone);
					} else if (bookListResponse.getInfo().phone_number.equals(phone)) {
						// 跟绑定的手机号相同，返回正常

						loginGetToken(phone);
						UserGender = bookListResponse.getInfo().UserGender;
						UserIcon = bookListResponse.getInfo().UserIcon;
						UserName = bookListResponse.getInfo().UserName;
						UserId = bookListResponse.getInfo().UserId;
					} else {
						handler1.sendEmptyMessage(1);

					}

				}
			}
		});

	}

	/* 用手机号登录，获取token值 */
	private void loginGetToken(final String phone) {
		// cet6_qudao_appversion
		mDialog = DialogThridUtils.showWaitDialog(LoginSmsActivity.this, "加载中...", true, false);

		// Requests a token for the phone, together with the stored device address and a
		// channel-tagged app string built from DataManager's channel. On success it writes the
		// profile to ConfigManager and SPUtils and calls getVip; a non-200 code or an error
		// unlocks login and closes the wait dialog.
		ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).loadloginToken(phone, SPUtils.getmacAdress("macAdress", ""), "8888", "json", "cet6_" + DataManager.Instance().channel + "_9.475.0608", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CetLoginTokenResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				DialogThridUtils.closeDialog(mDialog);
				tv_login.setEnabled(true);
			}

			@Override
			public void onNext(CetLoginTokenResponse bookListResponse) {
				if (200 == bookListResponse.getResult_code()) {
					// Is_valid "0" shows the cancelled-account dialog through handler1 case 0
					// instead of saving anything.
					if (bookListResponse.getInfo().getIs_valid().equals("0")) {
						handler1.sendEmptyMessage(0);

					} else {
						SPUtils.setToken("token", bookListResponse.getInfo().getToken());
						ConfigManager.Instance(mContext).putString("token", bookListResponse.getInfo().getToken());
						ConfigManager.Instance(mContext).putString("userid", bookListResponse.getInfo().getUser_id());

						// Overwritten by the nickname a few lines below, so the nickname is the
						// value that remains under "username".
						ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getUsername());
						ConfigManager.Instance(mContext).putString("userschool", bookListResponse.getInfo().getSchool());
						ConfigManager.Instance(mContext).putString("usergrade", bookListResponse.getInfo().getGrade());
						ConfigManager.Instance(mContext).putString("usermajor", bookListResponse.getInfo().getMajor());
						ConfigManager.Instance(mContext).putString("endtime", bookListResponse.getInfo().getEnd_time());
						ConfigManager.Instance(mContext).putString("phone", bookListResponse.getInfo().getPhone_number());
						// Is_vip must be an integer string for parseInt to succeed.
						SettingConfig.Instance(mContext).setVip(Integer.parseInt(bookListResponse.getInfo().getIs_vip()));
						ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getNickname());

						// Copies the third-party fields, which stay at their initial "" unless
						// checkThirdLogin filled them.
						ConfigManager.Instance(mContext).putString("qquserid", UserId);
						ConfigManager.Instance(mContext).putString("qqusername", UserName);
						ConfigManager.Instance(mContext).putString("qqusericon", UserIcon);
						ConfigManager.Instance(mContext).putString("qqusergender", UserGender);
						SPUtils.setPhone("phone", phone);
						SPUtils.setUserId("user_id", bookListResponse.getInfo().getUser_id());
						SPUtils.setStateLogin("loginState", "1");
						getVip();
					}

				} else {
					DialogThridUtils.closeDialog(mDialog);
					tv_login.setEnabled(true);
					showShortToast(LoginSmsActivity.this, "登录失败，请重试");
				}
			}
		});

	}

	/* 在登录信息存储到缓存里后，刷新vip状态 */
	private void getVip() {
		// Refreshes the VIP flag and end time for phone once the login data is saved. Both onNext
		// and any error except an unknown host close the dialog, cancel the countdown, drop SMS
		// handlers and finish the screen.
		ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).loadGetVipClass(phone, "cet6", "json", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CetLoginTokenResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				DialogThridUtils.closeDialog(mDialog);
				if (e instanceof UnknownHostException) return;
				if (timer != null) {
					timer.cancel();
				}
				SMSSDK.unregisterAllEventHandler();
				finish();
			}

			@Override
			public void onNext(CetLoginTokenResponse bookListResponse) {
				if (200 == bookListResponse.getResult_code()) {
					// Only "0" counts as non-VIP; any other value, including null, marks the user
					// as VIP.
					if ("0".equals(bookListResponse.getInfo().getIs_vip())) {
						SPUtils.setIsVipe("is_vip", false);
					} else {
						SPUtils.setIsVipe("is_vip", true);
					}
					SPUtils.setEndTime("endtime", bookListResponse.getInfo().getEnd_time());
				}

				// Runs whatever the result code is, so a non-200 reply still ends the login flow.
				DialogThridUtils.closeDialog(mDialog);
				if (timer != null) {
					timer.cancel();
				}
				SMSSDK.unregisterAllEventHandler();
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the countdown and drops SMS handlers so no late callback acts on a finished
		// screen.
		APP_DELAY = 1;
		if (timer != null) {
			timer.cancel();
		}
		SMSSDK.unregisterAllEventHandler();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops handlers however the screen closes, since SMSSDK keeps them registered until told
		// otherwise.
		SMSSDK.unregisterAllEventHandler();

	}

	/**
	 * Static, so one toast is shared by all instances and keeps the context of the first caller.
	 */
	protected static Toast toast = null;
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;
	/**
	 * Shows on the main thread the dialogs requested from network callbacks: 0 for a cancelled
	 * account, which logs out when confirmed, and 1 for a phone already bound to another number.
	 */
	public Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:// 后台服务注销该手机

				new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText("此账号已注销").setContentText("此账号已注销，如有问题可以加客服QQ：10000001，帮您解答问题!").setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						AccountManager.Instace(mContext).loginOut();
						sDialog.dismiss();
					}
				}).show();
				DialogThridUtils.closeDialog(mDialog);
				break;
			case 1:// 此手机号已被其他账号绑定
				String bindingPhoneTail = bindingphone;
				String phoneTail = phone;
				// Keeps only the last four digits, for example "13912345678" becomes "5678";
				// numbers of four or fewer characters are shown whole.
				if (bindingphone.length() > 4) {
					bindingPhoneTail = bindingphone.substring(bindingphone.length() - 4);
				}
				if (phone.length() > 4) {
					phoneTail = phone.substring(phone.length() - 4);
				}

				new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText("此手机号已被绑定").setContentText("此手机号(尾号" + phoneTail + ")已被绑定，请选择其他手机尾号为(" + bindingPhoneTail + ")，如有问题可以加客服QQ：10000001，帮您解答问题!").setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
				DialogThridUtils.closeDialog(mDialog);
				break;

			}
		}
	};

	/**
	 * Reuses one toast: new text replaces the old and shows at once. The same text is shown again
	 * only when the time since the previous call exceeds Toast.LENGTH_SHORT taken as milliseconds.
	 * The first message is not stored in oldMsg, so the next call with that same text takes the
	 * new-text branch.
	 */
	public static void showShortToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (msg.equals(oldMsg)) {
				if (twoTime - oneTime > Toast.LENGTH_SHORT) {
					toast.show();
				}
			} else {
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
			oneTime = twoTime;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// Empty or null returns false before the regex runs.
		if (TextUtils.isEmpty(mobiles)) return false;

		// Requires exactly 11 digits starting with 1 and then 3, 4, 5, 7 or 8; for example,
		// "13800000000" matches, but "16800000000" and a 10-digit number do not.
		String regex = "[1][34578]\\d{9}";
		return mobiles.matches(regex);

	}

}
