/*
 * Shows a question-bank screen with two layouts: five subject tabs, each backed by a list of
 * chapter items, and a year view pairing a left year list with a right list. onCreate reads intent
 * extras, sets up a DownloadManager and an audio storage folder, and registers a download-complete
 * receiver that unzips finished packages. It then fills the tabs from cached lists in the
 * DataManager singleton and starts remote fetches that overwrite those lists, rebuild every tab
 * adapter and save year data to a local database. A main-thread Handler polls download progress
 * (message 0) and refreshes the selected year (message 3).
 */
package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.mathematics.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.mathematics.NewYearLibRightAdapter;
import com.telnonix.english.cet6.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.TextKaoyanResponse;
import com.telnonix.english.cet6.bean.XinliXueYearResponse;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.FeedBackRequest;
import com.telnonix.english.cet6.protocol.FeedBackResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own list item-click listener, though the interface method below has an empty body.
 */
public class QuestionBankTypeActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Each subject tab pairs one NewTestLibFragmentAdapter with one list copy of a DataManager
	 * field: listMayuan feeds lv_listen_list ("高数"), listMaozhongte feeds lv_read_list ("线代"),
	 * listShigang feeds lv_write_list ("概率论"), listSixiu feeds lv_trans_list ("思修") and
	 * listShizhang feeds lv_word_list ("时政"). On every refresh the copies are cleared and refilled
	 * and the adapters are rebuilt.
	 */
	NewTestLibFragmentAdapter ShigangAdapter;
	NewTestLibFragmentAdapter SixiuAdapter;
	public ArrayList<TestInfo> listMaozhongte = new ArrayList();
	NewTestLibFragmentAdapter MaozhongteAdapter;
	public ArrayList<TestInfo> listMayuan = new ArrayList();
	NewTestLibFragmentAdapter MayuanAdapter;
	public ArrayList<TestInfo> listShigang = new ArrayList();
	public ArrayList<TestInfo> listShizhang = new ArrayList();
	NewTestLibFragmentAdapter ShizhangAdapter;
	public ListView lv_listen_list;
	public ListView lv_read_list;
	public ListView lv_write_list;
	public ListView lv_trans_list;
	public ListView lv_word_list;
	private Context mContext;
	public ListView ll_year_list;
	public TextView text_year_type_buttom;
	public TextView text_function_type_buttom;
	public LinearLayout year_type_ll;
	public LinearLayout function_type_ll;
	public LinearLayout ll_function_listen;
	public LinearLayout ll_function_read;
	public LinearLayout ll_function_write;
	public LinearLayout ll_function_trans;
	public LinearLayout ll_function_word;
	public ImageView ig_function_listen;
	public ImageView ig_function_read;
	public ImageView ig_function_write;
	public ImageView ig_function_trans;
	public ImageView ig_function_word;
	public ImageView icon_function_listen;
	public ImageView icon_function_read;
	public ImageView icon_function_write;
	public ImageView icon_function_trans;
	public ImageView icon_function_word;
	public TextView tv_function_listen;
	public TextView tv_function_read;
	public TextView tv_function_write;
	public TextView tv_function_trans;
	public TextView tv_function_word;
	public LinearLayout ll_function_title_left;
	public LinearLayout ll_year_title_left;
	private NewYearLibRightAdapter testRightAdapter;
	public LinearLayout banner_ll;
	public LinearLayout banner_ll_year;
	public ImageView my_wrong_img;
	public ImageView my_fav_img;
	public ImageView my_wrong_img1;
	public ImageView my_fav_img1;
	public ImageView btn_title_right_toolbar;
	NewYearLibAdapter testAdapterYear;
	/**
	 * Display width in pixels, read in onCreate before ini() so that every adapter receives the
	 * real width rather than 0.
	 */
	private int screenWidth = 0;
	/**
	 * Backs the left year list; getFragmentDate() replaces it with the list from the server
	 * response.
	 */
	ArrayList<TestInfo> listFragmentYear = new ArrayList();
	public ListView left_year_type_list;
	/**
	 * Backs the right-hand year adapter; updateYearList points it at the shared DataManager list
	 * rather than copying it.
	 */
	ArrayList<TestInfo> titleRightList = new ArrayList();
	TestInfo curTitleInfo;
	/**
	 * Flipped by both layout-switch buttons, which also set visibility directly without reading
	 * it.
	 */
	boolean year_type = true;
	PackageManager pm;
	/**
	 * Filled by the FeedBack response.
	 */
	private CheckIn ci;
	/**
	 * Created on first use when year data arrives, then reused for later saves.
	 */
	ZDBHelper mZDBHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the calls below matters. screenWidth and mContext must be set before ini()
		// builds the year adapters. prepareDowload() must create mDownloadManager before the
		// cached tab adapters receive it. setView() attaches listeners to views that the earlier
		// steps have already configured.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mathematics_question_type_layout);
		ButterKnife.bind(this);
		// The width comes from the default display's metrics and is handed to every list adapter
		// for layout.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mContext = this;
		ini();
		prepareDowload();
		setView();
		// Cached lists are used only when both MayuanDate and ShizhangDate are non-empty, so the
		// tabs can show content before any network reply arrives.
		if (DataManager.Instance().MayuanDate != null
				&& DataManager.Instance().MayuanDate.size() > 0) {
			if (DataManager.Instance().ShizhangDate != null
					&& DataManager.Instance().ShizhangDate.size() > 0) {
				listMayuan.clear();
				listMayuan.addAll(DataManager.Instance().MayuanDate);
				MayuanAdapter = new NewTestLibFragmentAdapter(
						QuestionBankTypeActivity.this, listMayuan,
						mDownloadManager, screenWidth,"高数");
				lv_listen_list.setAdapter(MayuanAdapter);
				listMaozhongte.clear();
				listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
				MaozhongteAdapter = new NewTestLibFragmentAdapter(
						QuestionBankTypeActivity.this, listMaozhongte,
						mDownloadManager, screenWidth,"线代");
				lv_read_list.setAdapter(MaozhongteAdapter);
				listShigang.clear();
				listShigang.addAll(DataManager.Instance().ShigangDate);
				ShigangAdapter = new NewTestLibFragmentAdapter(
						QuestionBankTypeActivity.this, listShigang,
						mDownloadManager, screenWidth,"概率论");
				lv_write_list.setAdapter(ShigangAdapter);
                listSixiu.clear();
                listSixiu.addAll(DataManager.Instance().SixiuDate);
                SixiuAdapter = new NewTestLibFragmentAdapter(
                        QuestionBankTypeActivity.this, listSixiu,
                        mDownloadManager, screenWidth,"思修");
                lv_trans_list.setAdapter(SixiuAdapter);
                listShizhang.clear();
                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                ShizhangAdapter = new NewTestLibFragmentAdapter(
                        QuestionBankTypeActivity.this, listShizhang,
                        mDownloadManager, screenWidth,"时政");
                lv_word_list.setAdapter(ShizhangAdapter);
				// Dims every tab and hides all five lists. initType() and the visibility check at
				// the end of onCreate then decide which list reappears.
				hidebutton();
			}
		}
		// Requests sections 4, 5 and 6. getFragmentDate(int) stores them in MayuanDate,
		// MaozhongteDate and ShigangDate respectively.
		for (int i = 4; i <= 6; i++) {
			getFragmentDate(i);
		}
		// Requests the year list, which drives the left list of the year layout.
		getFragmentDate();
		initType();
		// An empty title leaves the shared KaoyanBasetitle unchanged instead of clearing it.
		if(!TextUtils.isEmpty(title)){
			DataManager.Instance().KaoyanBasetitle = title;
		}
		// Fallback so that one list is always visible: for example, with no title extra,
		// initType() highlights nothing, so after hidebutton() the listen list is shown.
		if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
				&& lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
			lv_listen_list.setVisibility(View.VISIBLE);
	}

	/**
	 * Highlights the tab whose label equals the title extra. Each branch sets alpha 1, 14sp bold
	 * text, an orange indicator and a visible list. The "概率论" and "思修" branches do not call
	 * hidebutton() first; instead they store 11 or 22 in writeshow. The fifth tab matches "当代",
	 * the same string its click handler stores. Any other title changes nothing.
	 */
	private void initType() {
		if (!TextUtils.isEmpty(title)) {
			if ("高数".equals(title)) {
				hidebutton();
				ig_function_listen.setAlpha((float) 1);
				tv_function_listen.setAlpha((float) 1);
				tv_function_listen.setTextSize(14);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_listen_list.setVisibility(View.VISIBLE);
			}
			if ("线代".equals(title)) {
				hidebutton();
				ig_function_read.setAlpha((float) 1);
				tv_function_read.setAlpha((float) 1);
				tv_function_read.setTextSize(14);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_read_list.setVisibility(View.VISIBLE);
			}
			if ("概率论".equals(title)) {
                writeshow = 11;
				ig_function_write.setAlpha((float) 1);
				tv_function_write.setAlpha((float) 1);
				tv_function_write.setTextSize(14);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_write_list.setVisibility(View.VISIBLE);
			}
			if ("思修".equals(title)) {
                writeshow = 22;
				ig_function_trans.setAlpha((float) 1);
				tv_function_trans.setAlpha((float) 1);
				tv_function_trans.setTextSize(14);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_trans_list.setVisibility(View.VISIBLE);
			}
			if ("当代".equals(title)) {
				hidebutton();
				ig_function_word.setAlpha((float) 1);
				tv_function_word.setAlpha((float) 1);
				tv_function_word.setTextSize(14);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there. Message 0
	 * carries a download id and polls its progress; message 3 refreshes the selected year's row.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The one-element array lets the anonymous thread below read the id parsed from
				// msg.obj.
				final long[] longs = new long[1];
				longs[0] = Long.parseLong(msg.obj.toString());
				// Queries the download on a worker thread. It reposts message 0 every 1000 ms
				// until progress reaches 100, then drops any pending 0 messages. Each poll writes
				// the percentage into the listYear entry at the index field.
				new Thread() {
					@Override
					public void run() {
						DownloadManager.Query query = new DownloadManager.Query()
								.setFilterById(longs);
						Cursor cursor = mDownloadManager.query(query);
						cursor.moveToFirst();
						// column 5: total bytes, column 9: bytes downloaded so far
						long totalSize = cursor.getLong(5);
						long downedSize = cursor.getLong(9);
						cursor.close();
						// For example, a total of 2,000,000 bytes with 500,000 downloaded yields
						// 25, so another poll is scheduled.
						int progress = getProgressValue(totalSize, downedSize);
						DataManager.Instance().listYear.get(index).Progress=progress;
						if (progress != 100) {
							android.os.Message msg = new android.os.Message();
							msg.what = 0;
							msg.obj = longs[0];
							handler.sendMessageDelayed(msg, 1000);
						} else {
							handler.removeMessages(0);
						}
					}
				}.start();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						lv_listen_list.getChildAt(index);
					}
				});
				break;
			// Finds the YearDate entry whose year equals yeartype. The loop does not break, so the
			// last match wins; with no match, a blank TestInfo is passed. yearNumber tells the
			// adapter which row to update.
			case 3:
				TestInfo info = new TestInfo();
				for (TestInfo item : DataManager.Instance().YearDate) {
					if(item.year.equals(yeartype)){
						info = item;
					}
				}
				testAdapterYear.upDateView(yeartype,info,yearNumber);
				break;
			}
		}
	};

	String type = "listen";
	/**
	 * Default selection used when no yeartype extra is given; prepareDowload() always reassigns it
	 * together with yearNumber.
	 */
	String yeartype = "2022";
	/**
	 * Set by ini() from the "title" intent extra; initType() and onCreate read it to choose and
	 * record the active tab.
	 */
	String title="";
	/**
	 * ini() may set this from the "id" extra, but prepareDowload() runs next and always overwrites
	 * it with the yeartype extra or "2022".
	 */
	String chapterid="1";
	ArrayList<String> titleList = new ArrayList();

	private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

	};

	String year = "";
	int haoping = 0;

	/**
	 * Ignores packName. It makes titleRightList the very list held in DataManager.ShuXueDate and
	 * hands it to the right adapter.
	 */
	public void updateYearList(String packName) {
		ArrayList<TestInfo> NewListShizhang = titleRightList = DataManager.Instance().ShuXueDate;
		testRightAdapter.setBanners(NewListShizhang);
	}

	/**
	 * Position in DataManager.listYear that the progress poll and the download receiver update; no
	 * code here assigns it after initialisation.
	 */
	int index = 0;
	/**
	 * Row number of the chosen year: 0 for 2022, 1 for 2021, 2 for 2020 and 3 otherwise.
	 */
	int yearNumber = 0;

	/**
	 * A non-empty yeartype extra opens the year layout; otherwise the subject-tab layout opens on
	 * 2022. Any value other than 2022, 2021 or 2020 maps to 2019: for example, "2018" gives
	 * yearNumber 3 and yeartype "2019". Both paths post message 3 after 100 ms to refresh the year
	 * row.
	 */
	private void prepareDowload() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
			chapterid = getIntent().getStringExtra("yeartype");
			if (chapterid.equals("2022")) {
				yearNumber = 0;
				yeartype = "2022";
			}else if(chapterid.equals("2021")){
				yearNumber = 1;
				yeartype = "2021";
			}else if(chapterid.equals("2020")){
				yearNumber = 2;
				yeartype = "2020";
			}else{
				yearNumber = 3;
				yeartype = "2019";
			}
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.VISIBLE);
			function_type_ll.setVisibility(View.GONE);
		}else{
			chapterid = "2022";
			yeartype = "2022";
			yearNumber = 0;
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.GONE);
			function_type_ll.setVisibility(View.VISIBLE);
		}
		// 实例化mDownloadManager
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		// The path assigned just after this check is replaced in both branches below. Each branch
		// builds root/knapp/cet6/audio one level at a time, because mkdir creates only a single
		// directory and needs its parent to exist.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		DataManager.Instance().pathRoot = Environment
				.getExternalStorageDirectory().getPath()
				+ "/knapp/cet6/audio";
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			DataManager.Instance().pathRoot = file.toString() + "/cet6";
			file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			// Without mounted external storage, the same folder chain is built under the system
			// data directory.
			File sdDir = Environment.getDataDirectory();// 获取跟目录
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			DataManager.Instance().pathRoot = file.toString() + "/cet6";
			file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			file = new File(DataManager.Instance().pathRoot.toString());
			if (!file.exists()) {
				file.mkdir();
			}
		}

		// Handles the system download-complete broadcast. The "title" extra names the zip, which
		// is expected at pathRoot/title.zip. An existing zip inside pathRoot is unpacked into
		// pathRoot on a worker thread and then deleted, after which message 2 is sent. Otherwise
		// the receiver toasts the "description" extra plus a failure text and clears isDownloading
		// on the listYear entry at index.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();

				// 下载完成后解压对应的zip包
				description = intent.getStringExtra("description");
				// This local title shadows the activity's title field, which stays unchanged.
				String title = intent.getStringExtra("title");
				DataManager.Instance();
				final String path = DataManager.pathRoot + "/" + title + ".zip";
				DataManager.Instance();
				final String path3 = DataManager.pathRoot + "/";
				final File f = new File(path);
				// The containment check rejects names that resolve outside pathRoot. For example,
				// a title of "../x" gives a canonical path above the folder and leads to the
				// failure branch.
				if (f.exists() && isInsideFolder(f, new File(path3))) {
					new Thread() {
						@Override
						public void run() {
							try {
								ZipPackageTool.unzip(path, path3);
								f.delete();
								android.os.Message msg = new android.os.Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
				} else {
					String failed = getResources().getString(
							R.string.notification_download_failed);
					Toast.makeText(context, description + failed, Toast.LENGTH_SHORT).show();
					DataManager.Instance().listYear.get(index).isDownloading = false;
				}
				// Only the listen-tab adapter is redrawn after a completed download.
				if (MayuanAdapter != null)
					MayuanAdapter.notifyDataSetChanged();
			}

		};

		// Must stay paired with unregisterReceiver in onDestroy, because the receiver is
		// registered once per activity instance.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));

		pm = this.getPackageManager();// 获得PackageManager对象
	}

	String description;

	/**
	 * Compares canonical paths, so "..", "." and links are resolved before the prefix test. The
	 * trailing separator stops a sibling such as /data/audio2/a.zip from matching the folder
	 * /data/audio. Any IOException while resolving returns false.
	 */
	private static boolean isInsideFolder(File file, File folder) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A total of -1 means unknown and yields 0. Otherwise the result is a truncated integer
	 * percentage. Multiplying before dividing keeps precision: 999 of 1000 bytes gives 99, not 0.
	 */
	public int getProgressValue(long totalSize, long downedSize) {
		int progress = 0;
		if (totalSize == -1) {
			progress = 0;
		} else {
			progress = (int) ((downedSize * 100) / totalSize);
		}
		return progress;
	}

	private BroadcastReceiver mReceiver;
	private DownloadManager mDownloadManager;

	/**
	 * Returns false both when the path is missing and when checking it throws.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Resets all five tabs to the unselected look (alpha 0.5, 12sp normal text, white indicator)
	 * and hides every list. Callers then highlight exactly one tab and show its list.
	 */
	private void hidebutton() {
		ig_function_listen.setAlpha((float) 0.5);
		tv_function_listen.setAlpha((float) 0.5);
		tv_function_listen.setTextSize(12);
		tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_listen.setBackgroundColor(Color.WHITE);
		ig_function_read.setAlpha((float) 0.5);
		tv_function_read.setAlpha((float) 0.5);
		tv_function_read.setTextSize(12);
		tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_read.setBackgroundColor(Color.WHITE);
		ig_function_trans.setAlpha((float) 0.5);
		tv_function_trans.setAlpha((float) 0.5);
		tv_function_trans.setTextSize(12);
		tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_trans.setBackgroundColor(Color.WHITE);
		ig_function_write.setAlpha((float) 0.5);
		tv_function_write.setAlpha((float) 0.5);
		tv_function_write.setTextSize(12);
		tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_write.setBackgroundColor(Color.WHITE);
		ig_function_word.setAlpha((float) 0.5);
		tv_function_word.setAlpha((float) 0.5);
		tv_function_word.setTextSize(12);
		tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_word.setBackgroundColor(Color.WHITE);
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Drops pending progress, unzip-done and year-refresh messages so that delayed work does
		// not run against a destroyed activity.
		handler.removeMessages(0);
		handler.removeMessages(2);
		handler.removeMessages(3);
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private long lastFragmentTime = 0;
	String curTitlestr = "";

	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

	};

	// 【添加】初始化控件
	public void ini() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
			title = getIntent().getStringExtra("title");
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
			chapterid = getIntent().getStringExtra("id");
		}
		// 【添加】适配器【关联数据】
		testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear,screenWidth, "mathematics");
		left_year_type_list.setAdapter(testAdapterYear);
		testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList,screenWidth);
		ll_year_list.setAdapter(testRightAdapter);
	}

	// 【添加】事件监听=======================================================================================
	public void setView() {
		// 【添加】监听器【连接监听 响应事件】
		ll_function_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ll_year_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Despite its name, this button hides the year layout and shows the tab layout; the
		// function-type button does the reverse.
		text_year_type_buttom.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View arg0) {
				if (year_type) {
					year_type = false;
				} else {
					year_type = true;
				}
				year_type_ll.setVisibility(View.GONE);
				function_type_ll.setVisibility(View.VISIBLE);
			}
		});
		text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (year_type) {
					year_type = false;
				} else {
					year_type = true;
				}
				year_type_ll.setVisibility(View.VISIBLE);
				function_type_ll.setVisibility(View.GONE);
			}
		});
		// Each of the five tab handlers resets every tab through hidebutton() before highlighting
		// its own, so exactly one list is visible afterwards.
		ll_function_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidebutton();
				ig_function_listen.setAlpha((float) 1);
				tv_function_listen.setAlpha((float) 1);
				tv_function_listen.setTextSize(14);
				tv_function_listen.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(
						R.color.orange));
				lv_listen_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle ="高数";
			}
		});
		ll_function_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidebutton();
				ig_function_read.setAlpha((float) 1);
				tv_function_read.setAlpha((float) 1);
				tv_function_read.setTextSize(14);
				tv_function_read.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(
						R.color.orange));
				lv_read_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle ="线代";
			}
		});
		ll_function_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidebutton();
				ig_function_write.setAlpha((float) 1);
				tv_function_write.setAlpha((float) 1);
				tv_function_write.setTextSize(14);
				tv_function_write.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(
						R.color.orange));
				lv_write_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle ="概率论";
			}
		});
		ll_function_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidebutton();
				ig_function_trans.setAlpha((float) 1);
				tv_function_trans.setAlpha((float) 1);
				tv_function_trans.setTextSize(14);
				tv_function_trans.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(
						R.color.orange));
				lv_trans_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle ="思修";
			}
		});
		ll_function_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hidebutton();
				ig_function_word.setAlpha((float) 1);
				tv_function_word.setAlpha((float) 1);
				tv_function_word.setTextSize(14);
				tv_function_word.setTypeface(Typeface
						.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(
						R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle ="当代";
			}
		});
		banner_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareButtonProcess();
			}
		});
		banner_ll_year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The group key is the "qun" string from ConfigManager; the toolbar button below
				// does the same.
				String qun = ConfigManager.Instance(mContext).loadString(
						"qun");
				AccountManager.Instace(mContext).joinQQGroup(qun);
			}
		});
		btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String qun = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qun);
			}
		});
		my_fav_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty stored "phone" means no signed-in user, so the login flow opens instead
				// of the list. The three handlers below apply the same check.
				if (ConfigManager.Instance(mContext).loadString("phone")
						.equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MyFavQuestionActivity.class);
				intent.putExtra("appid", "YOUR_APP_ID");
				startActivity(intent);
			}
		});
		my_fav_img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ConfigManager.Instance(mContext).loadString("phone")
						.equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MyFavQuestionActivity.class);
				intent.putExtra("appid", "YOUR_APP_ID");
				startActivity(intent);
			}
		});
		my_wrong_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ConfigManager.Instance(mContext).loadString("phone")
						.equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MyWrongQuestionActivity.class);
				intent.putExtra("appid", "YOUR_APP_ID");
				startActivity(intent);
			}
		});
		my_wrong_img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ConfigManager.Instance(mContext).loadString("phone")
						.equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MyWrongQuestionActivity.class);
				intent.putExtra("appid", "YOUR_APP_ID");
				startActivity(intent);
			}
		});
	}

	/**
	 * A ParseException thrown while building the VIP dialog is only printed, so the click then
	 * does nothing.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 按钮同步
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			DialogThridUtils.showWinxinWindowDialog(
					QuestionBankTypeActivity.this, true, true);
		}
	};

	/**
	 * Written only by initType(): 11 for the "概率论" title and 22 for "思修".
	 */
	int writeshow = 0;

	/**
	 * Sends the stored "phone" value together with the argument and keeps the returned ci. Errors
	 * are ignored.
	 */
	private void FeedBack(String phone) {
		ExeProtocol
				.exe(new FeedBackRequest(ConfigManager.Instance(this)
						.loadString("phone"), phone), new ProtocolResponse() {

					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse response = (FeedBackResponse) bhr;
						ci = response.ci;
					}

					@Override
					public void error() {
					}

				});
	}

	/**
	 * Fetches the year chapter list. A non-200 code or an empty list leaves every existing list
	 * untouched, and network errors are swallowed. On success, the left adapter is refreshed,
	 * YearDate is replaced and saved row by row to the local database, and message 3 updates the
	 * selected year.
	 */
	private void getFragmentDate() {
		ServiceFactory.createService("http://www.exam-api.example/",ReviewsService.class).getChaptersByYear("YOUR_APP_ID","1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<XinliXueYearResponse>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(XinliXueYearResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response.getInfo() == null
									|| Response.getInfo().size() <= 0) {
								return;
							}
							listFragmentYear = Response.getInfo();
							// Copies year into chapter_id so that each year entry carries its year
							// as its chapter id.
							for (TestInfo item : listFragmentYear) {
								item.chapter_id = item.year;
							}

							testAdapterYear.setBanners(listFragmentYear);
							testAdapterYear.notifyDataSetChanged();
							// Keeps the time value of entries the device already has. For example,
							// an old entry with id "7" passes its time to the new entry with id
							// "7" before YearDate is replaced.
							for (TestInfo item : DataManager.Instance().YearDate) {
								for (TestInfo item1 : Response.getInfo()) {
									if (item1.id.equals(item.id)) {
										item1.time = item.time;
									}
								}
							}
							DataManager.Instance().YearDate = Response.getInfo();
							if (mZDBHelper == null) {
								mZDBHelper = new ZDBHelper(
										QuestionBankTypeActivity.this);
							}
							for(int i = 0;i<DataManager.Instance().YearDate.size();i++){
								mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
							}
							handler.sendEmptyMessageDelayed(3, 100);
						}
					}
				});
	}
	public ArrayList<TestInfo> listSixiu= new ArrayList();
	/**
	 * Fetches section chapters for index 4, 5 or 6 and stores them in the matching DataManager
	 * list. Whichever section arrives, all five tab adapters are then rebuilt from DataManager, so
	 * each of the three responses redraws every tab. An index outside 4 to 6 stores nothing but
	 * still rebuilds.
	 */
	private void getFragmentDate(int index) {
		ServiceFactory.createService("http://www.exam-api.example/",ReviewsService.class).getSectionChapters(""+index,"YOUR_APP_ID").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(TextKaoyanResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response.getInfo() == null
									|| Response.getInfo().size() <= 0) {
								return;
							}
							switch (index){
								case 4:
									DataManager.Instance().MayuanDate = Response.getInfo();
									break;
								case 5:
									DataManager.Instance().MaozhongteDate = Response.getInfo();
									break;
								case 6:
									DataManager.Instance().ShigangDate = Response.getInfo();
									break;
							}
							listMayuan.clear();
							listMayuan.addAll(DataManager.Instance().MayuanDate);
							MayuanAdapter = new NewTestLibFragmentAdapter(
									QuestionBankTypeActivity.this, listMayuan,
									mDownloadManager, screenWidth,"高数");
							lv_listen_list.setAdapter(MayuanAdapter);
							listMaozhongte.clear();
							listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
							MaozhongteAdapter = new NewTestLibFragmentAdapter(
									QuestionBankTypeActivity.this, listMaozhongte,
									mDownloadManager, screenWidth,"线代");
							lv_read_list.setAdapter(MaozhongteAdapter);
							listShigang.clear();
							listShigang.addAll(DataManager.Instance().ShigangDate);
							ShigangAdapter = new NewTestLibFragmentAdapter(
									QuestionBankTypeActivity.this, listShigang,
									mDownloadManager, screenWidth,"概率论");
							lv_write_list.setAdapter(ShigangAdapter);
                            listSixiu.clear();
                            listSixiu.addAll(DataManager.Instance().SixiuDate);
                            SixiuAdapter = new NewTestLibFragmentAdapter(
                                    QuestionBankTypeActivity.this, listSixiu,
                                    mDownloadManager, screenWidth,"思修");
                            lv_trans_list.setAdapter(SixiuAdapter);
                            listShizhang.clear();
                            listShizhang.addAll(DataManager.Instance().ShizhangDate);
                            ShizhangAdapter = new NewTestLibFragmentAdapter(
                                    QuestionBankTypeActivity.this, listShizhang,
                                    mDownloadManager, screenWidth,"时政");
                            lv_word_list.setAdapter(ShizhangAdapter);
							// Rebuilding resets visibility, so the title's tab is highlighted
							// again. If initType() shows nothing, the listen list is made visible
							// as in onCreate.
							hidebutton();
							initType();
							if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
									&& lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
								lv_listen_list.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	private static final int EXIT_APP_FRAGMENT = 500;

}
