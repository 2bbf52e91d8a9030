/*
 * Splash screen that runs startup setup and then opens Main. onCreate records runtime data,
 * configures analytics and update checks, starts location updates, writes default settings and
 * posts message 1. The handler then chains the steps through message codes: 1 waits four seconds
 * and posts 2, 2 opens and closes both databases and posts 3, 3 copies the audio and posts 5, and
 * 5 logs in and starts Main. Location fixes arrive independently in onLocationChanged and are
 * stored in static fields of Constant and AMapLocalParam.
 */
package com.telnonix.english.cet6.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.manager.RuntimeManager;
import com.telnonix.english.cet6.listener.OnFinishedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.sqlite.TLDBManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.sqlite.ZDBManager;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.util.CopyFileToSD;
import com.telnonix.english.cet6.util.SDCard;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InitActivity extends Activity implements AMapLocationListener {
	private ImageView ivAd;
	private ImageView ivBase;
	private ZDBHelper helper;
	private TLDBHelper tlHelper;
	private ZDBManager zManager;
	private TLDBManager tldbManager;
	private LocationManagerProxy mLocationManagerProxy;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each case runs one step, and that step's method posts the next code, so the steps
			// run in order on the main thread. Case 4 has no break and continues into case 5.
			switch (msg.what) {
			case 1:
				LoadAdImage();
				break;
			case 2:
				iniDb();
				break;
			case 3:
				iniAudio();
				break;
			case 4:
				checkFiles();
			case 5:
				AccountManager.Instace(InitActivity.this).Login(InitActivity.this);
				startMainActivity();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuntimeManager.setApplication(this.getApplication());
		RuntimeManager.setDisplayMetrics(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_ini);
		//友盟分析
		AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
	    AnalyticsConfig.setChannel(getResources().getString(R.string.channel));
	    MobclickAgent.updateOnlineConfig(this);
	    UmengUpdateAgent.update(this); 
		init();
		ivAd = (ImageView) findViewById(R.id.ad);
		ivBase = (ImageView) findViewById(R.id.base);
		iniData();
		// Message 1 starts the handler chain. Every later startup step runs from handler messages
		// rather than from onCreate.
		handler.sendEmptyMessage(1);
	}
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Requests "lbs" fixes from the AMap proxy with a minimum interval of 60 * 1000 = 60000 ms
		// and a minimum distance of 15. They are delivered to onLocationChanged(AMapLocation), and
		// GPS is enabled as well.
		mLocationManagerProxy.requestLocationData(
				"lbs", 60 * 1000, 15, this);
		mLocationManagerProxy.setGpsEnable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dropping pending messages stops the chain if the screen is destroyed during the wait,
		// including the delayed message 2 posted by LoadAdImage.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	public void LoadAdImage() {
			// Holds the splash for 1000 * 4 = 4000 ms before the database step. No image is loaded
			// here.
			handler.sendEmptyMessageDelayed(2, 1000 * 4);
	}

	public void iniDb() {
		tldbManager = new TLDBManager(this);
		zManager = new ZDBManager(this);
		// Each database is opened and closed again at once, and nothing is read from it. Message 3
		// follows right away.
		tldbManager.openDatabase();
		tldbManager.closeDatabase();
		zManager.openDatabase();
		zManager.closeDatabase();
		handler.sendEmptyMessage(3);

	}

	public void iniData() {
		// Defaults are written only while firstLoad reads 0. The value 1 stored later in this
		// block makes later launches skip it, overriding the 0 written at the top.
		if (ConfigManager.Instance(this).loadInt("firstLoad") == 0) {
			ConfigManager.Instance(this).putInt("firstLoad", 0);
			ConfigManager.Instance(this).putBoolean("keepScreenLit", true);
			ConfigManager.Instance(this).putBoolean("backgroundPlay", true);
			ConfigManager.Instance(this).putBoolean("slideChangeQuestion", true);
			ConfigManager.Instance(this).putBoolean("textSyns", true);
			ConfigManager.Instance(this).putInt("themeBackground",
					getResources().getColor(R.color.background1));
			ConfigManager.Instance(this).putInt("textSize", 18);
			ConfigManager.Instance(this).putInt("textColor",
					getResources().getColor(R.color.skyBlue));
			ConfigManager.Instance(this).putInt("isLogin", 0);
			ConfigManager.Instance(this).putInt("exerciseMode", 0);
			ConfigManager.Instance(this).putBoolean("autoLogin", true);
			SettingConfig.Instance(this).setAutoNextTitle(true);
			ConfigManager.Instance(this).putInt("firstLoad", 1);
			ConfigManager.Instance(this).putString("phone", "");
			ConfigManager.Instance(this).putString("userName", "");
			SettingConfig.Instance(this).setQuestion(false);
		}
		// These three values are reset on every launch, outside the first-load check.
		ConfigManager.Instance(this).putString("updateAD", "1970-01-01");
		SettingConfig.Instance(this).setVip(0);
		SettingConfig.Instance(this).setIyubaAmount("0");
	}
	public void iniAudio() {
		// With an SD card, the bundled "audio" folder is copied under APP_DATA_PATH. Message 5
		// moves on once the copy finishes, fails, or is skipped.
		if(SDCard.hasSDCard()){
		  try {
			new CopyFileToSD(this,"audio", Constant.APP_DATA_PATH+"audio",new OnFinishedListener() {

				@Override
				public void onFinishedListener() {
					handler.sendEmptyMessage(5);
				}

				@Override
				public void onErrorListener() {
					handler.sendEmptyMessage(5);
				}
			});
		} catch (IOException e) {
			// An IOException from starting the copy still posts message 5, so startup continues to
			// Main without the copied audio.
			e.printStackTrace();
			handler.sendEmptyMessage(5);
		}
		}else{
			handler.sendEmptyMessage(5);
		}

	}

	public void startMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		startActivity(intent);
		// Main is started before this activity finishes, so pressing back in Main does not return
		// to the splash. firstLoad is set to 1 again even when iniData already stored it.
		this.finish();
		ConfigManager.Instance(this).putInt("firstLoad", 1);
	}

	public void checkFiles() {
		helper = new ZDBHelper(this);
		tlHelper = new TLDBHelper(this);
		// Walks the pack list from ZDBHelper and builds a File path under APP_DATA_PATH/audio for
		// each pack whose Progress equals 1.0f. Message 4 is posted once the loop ends.
		ArrayList<PackInfo> packInfos = helper.getPackInfos();
		for (int i = 0; i < packInfos.size(); i++) {
			PackInfo packInfo = packInfos.get(i);
			if (packInfo.Progress == 1.0f) {
				String fileDir = Constant.APP_DATA_PATH + "audio" + "/"
						+ packInfo.PackName;
				File file = new File(fileDir);
			}
		}
		handler.sendEmptyMessage(4);
	}
	/**
	 * This and the next three methods are plain android.location callbacks and are left empty;
	 * updates are handled in the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}
	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
	@Override
	public void onProviderEnabled(String arg0) {
		
	}
	@Override
	public void onProviderDisabled(String arg0) {
		
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix is used only when it is non-null and its AMap error code is 0; otherwise nothing
		// is stored.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			if (location != null
					&& location.getAMapException().getErrorCode() == 0) {
				// Coordinates are kept twice: as doubles in Constant, and narrowed to float in
				// AMapLocalParam.
				Constant.LATITUDE = location.getLatitude();
				Constant.LONGITUDE = location.getLongitude();
				Constant.CITY = location.getCity();
				AMapLocalParam.mLocationLat = (float) location.getLatitude();
				AMapLocalParam.mLocationlng = (float) location.getLongitude();
				AMapLocalParam.mLocationAccurancy = String.valueOf(location.getAccuracy());
				AMapLocalParam.mLocationMethod = location.getProvider();
				// A SimpleDateFormat without a locale or time zone formats the fix time, given in
				// epoch milliseconds, using the device defaults.
				SimpleDateFormat df = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
				Date date = new Date(location.getTime());
				AMapLocalParam.mLocationTime = df.format(date);
				AMapLocalParam.mLocationDes = location.getAddress();
				AMapLocalParam.mLocationCountry = location.getCountry();
				// A missing province is stored as the string "null" rather than a null reference.
				// The other address fields are copied as returned, nulls included.
				if (location.getProvince() == null) {
					AMapLocalParam.mLocationProvince = "null";
				} else {
					AMapLocalParam.mLocationProvince = location.getProvince();
				}
				AMapLocalParam.mLocationCity = location.getCity();
				AMapLocalParam.mLocationCounty = location.getDistrict();
				AMapLocalParam.mLocationRoad = location.getRoad();
				AMapLocalParam.mLocationPOI = location.getPoiName();
				AMapLocalParam.mLocationCityCode = location.getCityCode();
				AMapLocalParam.mLocationAreaCode = location.getAdCode();
				Log.d("AMapLocalParam:", AMapLocalParam.ToString());
			} else {
				Log.e("AmapErr", "Location ERR:"
						+ location.getAMapException().getErrorCode());
			}
		}
		
	}
}
