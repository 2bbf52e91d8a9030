/*
 * Shows a chapter-style question bank. Five ListViews each hold one section's items, a tab strip
 * highlights one section and shows its list, and a side panel lists years. onCreate reads the
 * intent extras and prepares download folders plus a DOWNLOAD_COMPLETE receiver. It then fills the
 * lists from cached DataManager data and requests four section lists and the year list over Rx,
 * subscribing on io and observing on the main thread. Downloads run one at a time: startDownload
 * queues extra requests, the receiver unzips a finished zip and posts message 2 to start the next
 * one, and message 0 polls progress into DataManager.listYear at the shared index.
 */
package com.telnonix.english.cet6.activity.questionbank.mba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.telnonix.english.cet6.adapter.other.mba.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.mba.NewYearLibRightAdapter;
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
import com.telnonix.english.cet6.providers.downloads.DownloadService;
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
 * 类似考研那样分章节
 * 
 */

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	
	public LinearLayout ll_function_title_left;
	public LinearLayout year_type_ll;
	public LinearLayout function_type_ll;
	public LinearLayout ll_function_word;
	public LinearLayout ll_function_trans;
	public LinearLayout ll_function_write;
	public LinearLayout ll_function_read;
	public LinearLayout ll_function_listen;
	public LinearLayout banner_ll;
	public LinearLayout banner_ll_year;
	public ListView ll_year_list;
	public ListView lv_listen_list;
	public ListView lv_read_list;
	public ListView lv_write_list;
	public ListView lv_trans_list;
	public ListView lv_word_list;
	
	
	/**
	 * One adapter per list: Mayuan to lv_listen_list, Maozhongte to lv_read_list, Shigang to
	 * lv_write_list, Sixiu to lv_trans_list and Shizhang to lv_word_list. All five are rebuilt,
	 * not updated, whenever a section reply arrives.
	 */
	NewTestLibFragmentAdapter MayuanAdapter,MaozhongteAdapter,ShigangAdapter,SixiuAdapter,ShizhangAdapter;
	
	public ListView left_year_type_list;
	public ImageView ig_function_word;
	public ImageView ig_function_trans;
	public ImageView ig_function_write;
	public ImageView ig_function_read;
	public ImageView ig_function_listen;
	public TextView tv_function_word;
	public TextView tv_function_trans;
	public TextView tv_function_write;
	public TextView tv_function_read;
	public TextView tv_function_listen;
	public ImageView icon_function_word;
	public ImageView icon_function_trans;
	public ImageView icon_function_write;
	public ImageView icon_function_read;
	public ImageView icon_function_listen;
	public ImageView btn_title_right_toolbar;
	/**
	 * Assigned in onCreate before ini(), which hands it to the NewYearLibRightAdapter constructor,
	 * so the assignment must stay ahead of that call.
	 */
	private Context mContext;
	public LinearLayout ll_year_title_left;
	
	
	/**
	 * Filled from the display metrics in onCreate before ini() and every adapter constructor, so
	 * the adapters receive the real pixel width instead of 0.
	 */
	private int screenWidth=0;
	
	public ImageView my_fav_img;
	public ImageView my_fav_img1;
	public ImageView my_wrong_img;
	public ImageView my_wrong_img1;
	
	/**
	 * Backs left_year_type_list. Message 3 of the handler moves its selection to the current
	 * yeartype and yearNumber.
	 */
	NewYearLibAdapter testAdapterYear;
	
	/**
	 * Replaced by reference when the year reply arrives, so the adapter receives the new list
	 * through setBanners rather than through this field.
	 */
	ArrayList<TestInfo> listFragmentYear=new ArrayList<TestInfo>();
	
	/**
	 * Backs ll_year_list. updateYearList hands it the current DataManager.ShuXueDate.
	 */
	private NewYearLibRightAdapter testRightAdapter;
	
	ArrayList<TestInfo> titleRightList=new ArrayList<TestInfo>();
	
	public TextView text_function_type_buttom;

	
	/**
	 * Created in prepareDowload and passed into every section adapter, so prepareDowload must run
	 * before any adapter is built.
	 */
	private DownloadManager mDownloadManager;
	/**
	 * Registered in prepareDowload and unregistered in onDestroy. Both rely on onCreate having
	 * reached prepareDowload.
	 */
	private BroadcastReceiver mReceiver;
	

	/**
	 * Holds the description extra of the most recent completion broadcast. It prefixes the failure
	 * toast when the expected zip is missing.
	 */
	String description;
	/**
	 * Flipped on every press of either bottom toggle text.
	 */
	boolean year_type=true;
	
	public TextView text_year_type_buttom;
	private static final int EXIT_APP_FRAGMENT = 500;
	
	/**
	 * Backing lists for the five section adapters. Each is cleared and refilled from the matching
	 * DataManager list just before a new adapter is built over it.
	 */
	public ArrayList<TestInfo> listMayuan=new ArrayList<TestInfo>();
	public ArrayList<TestInfo> listMaozhongte=new ArrayList<TestInfo>();
	public ArrayList<TestInfo> listShigang=new ArrayList<TestInfo>();
	public ArrayList<TestInfo> listSixiu=new ArrayList<TestInfo>();
	public ArrayList<TestInfo> listShizhang=new ArrayList<TestInfo>();
	/**
	 * Created lazily on the first successful year reply, then reused for each later save.
	 */
	ZDBHelper mZDBHelper;
	
	TestInfo curTitleInfo;
	/**
	 * Set to 11 by the "概率论" branch of initType and to 22 by the "思修" branch.
	 */
	int writeshow=0;
	
	/**
	 * yeartype is always overwritten in prepareDowload. chapterid is set from the "id" extra in
	 * ini() and then overwritten again in prepareDowload, because ini() runs first.
	 */
	String type ="listen";
	String yeartype ="2020";
	String title="";
	String chapterid ="1";
	ArrayList<String> titleList=new ArrayList<>();
	
	private CheckIn ci;
	
	 private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
		 public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				 long arg3) {
		 }
	 };
	String year="";
	int haoping=0;
	private long lastFragmentTime=0;
	String curTitlestr="";
	/**
	 * Points titleRightList at the shared DataManager.ShuXueDate list (no copy is made) and hands
	 * it to the right-hand adapter. The result comes only from DataManager, not from the argument.
	 */
	public void updateYearList(String packName){
		
		titleRightList=DataManager.Instance().ShuXueDate;
		testRightAdapter.setBanners(titleRightList);
	}
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	/**
	 * The call order matters. Views exist only after setContentView. screenWidth and mContext must
	 * be set before ini() builds adapters. prepareDowload creates mDownloadManager, which the
	 * cached adapters need, and posts the delayed year refresh that uses the adapter ini() made.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mba_question_type_layout);
		ButterKnife.bind(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screenWidth= dm.widthPixels;
		mContext = this;
		ini();
		prepareDowload();
		setView();
		
		// Uses DataManager lists left from an earlier load to show sections right away. It runs
		// only when both MayuanDate and ShizhangDate are non-empty. The adapter labels passed here
		// differ from the ones used when a network reply rebuilds the lists.
		if(DataManager.Instance().MayuanDate!=null&&DataManager.Instance().MayuanDate.size()>0){
			if(DataManager.Instance().ShizhangDate!=null&&DataManager.Instance().ShizhangDate.size()>0){
				// 设置高等数学
				listMayuan.clear();
				listMayuan.addAll(DataManager.Instance().MayuanDate);
				MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMayuan,mDownloadManager,screenWidth,"基础通关");
				lv_listen_list.setAdapter(MayuanAdapter);
				// 设置线代
				listMaozhongte.clear();
				listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
				MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMaozhongte,mDownloadManager,screenWidth,"强化突破");
				lv_read_list.setAdapter(MaozhongteAdapter);
				// 设置概率论
				listShigang.clear();
				listShigang.addAll(DataManager.Instance().ShigangDate);
				ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShigang,mDownloadManager,screenWidth,"核心专题");
				lv_write_list.setAdapter(ShigangAdapter);
				// 设置思修
				listSixiu.clear();
				listSixiu.addAll(DataManager.Instance().SixiuDate);
				SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listSixiu,mDownloadManager,screenWidth,"精练专题");
				lv_trans_list.setAdapter(SixiuAdapter);
				// 设置时政
				listShizhang.clear();
				listShizhang.addAll(DataManager.Instance().ShizhangDate);
				ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShizhang,mDownloadManager,screenWidth,"时政");
				lv_word_list.setAdapter(ShizhangAdapter);
				hidebutton();
			}
		}

		
		// Requests sections 1 to 4, which getFragmentDate(int) stores into MayuanDate,
		// MaozhongteDate, ShigangDate and SixiuDate. ShizhangDate is only read on this screen,
		// never fetched.
		for (int i = 1; i <= 4; i++) {
			getFragmentDate(i);
		}
		// Fetches the year list. Its reply refreshes the side panel and persists the years through
		// ZDBHelper.
		getFragmentDate();
		
		// Highlights the tab named by the "title" extra. Every section reply calls this again
		// after rebuilding the lists, so the choice survives the redraw.
		initType();
		// Stores the entry title in the shared field that the tab clicks also write, so later
		// screens see the section the user arrived on.
		if(!TextUtils.isEmpty(title)){
			DataManager.Instance().KaoyanBasetitle=title;
		}

		// Fallback when no other list is showing. Example: with an empty title and the cached
		// branch taken, hidebutton has hidden all five lists and initType matched nothing, so the
		// first list is shown.
		if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
				&& lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
			lv_listen_list.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Compares title against five fixed strings and highlights the matching tab: alpha 1, text
	 * size 14, bold, orange indicator, list visible. The "高数", "线代" and "当代" branches first reset
	 * all tabs through hidebutton. The "概率论" and "思修" branches only set writeshow and highlight
	 * their own tab, leaving the other tabs and lists as they were.
	 */
	private void initType() {

		if(!TextUtils.isEmpty(title)){
			if("高数".equals(title)){
				hidebutton();
				ig_function_listen.setAlpha(1f);
				tv_function_listen.setAlpha(1f);
				tv_function_listen.setTextSize(14);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_listen_list.setVisibility(View.VISIBLE);
			} 
		} 
		
		if(!TextUtils.isEmpty(title)){
			if("线代".equals(title)){
				hidebutton();
				ig_function_read.setAlpha(1f);
				tv_function_read.setAlpha(1f);
				tv_function_read.setTextSize(14);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_read_list.setVisibility(View.VISIBLE);
			} 
		} 

		if(!TextUtils.isEmpty(title)){
			if("概率论".equals(title)){
				writeshow=11;
				ig_function_write.setAlpha(1f);
				tv_function_write.setAlpha(1f);
				tv_function_write.setTextSize(14);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_write_list.setVisibility(View.VISIBLE);
			}
		}
		
		if(!TextUtils.isEmpty(title)){
			if("思修".equals(title)){
				writeshow=22;
				ig_function_trans.setAlpha(1f);
				tv_function_trans.setAlpha(1f);
				tv_function_trans.setTextSize(14);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_trans_list.setVisibility(View.VISIBLE);
			}
		}
		
		if(!TextUtils.isEmpty(title)){
			if("当代".equals(title)){
				hidebutton();
				ig_function_word.setAlpha(1f);
				tv_function_word.setAlpha(1f);
				tv_function_word.setTextSize(14);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
			} 
		}

	}


	/**
	 * Drops pending progress polls (0), queue steps (2) and year refreshes (3) so that delayed
	 * messages do not act on a finished screen. It then unregisters the receiver added in
	 * prepareDowload.
	 */
	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		handler.removeMessages(2);
		handler.removeMessages(3);
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Maps the "yeartype" extra to a side-panel position: "2022" gives 0, "2021" gives 1, "2020"
	 * gives 2, and any other non-empty value gives 3 with yeartype "2022". Example: "2019" gives
	 * yearNumber 3 and year "2022". When the extra is present the year panel is shown; when it is
	 * absent the section panel is shown with "2022" at 0. Either way, message 3 is posted after
	 * 100 ms to select that year.
	 */
	private void prepareDowload() {
		
		if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
			chapterid = getIntent().getStringExtra("yeartype");
			if(chapterid.equals("2022")){
				yearNumber=0;
				yeartype="2022";
			}else if(chapterid.equals("2021")){
				yearNumber=1;
				yeartype="2021";
			}else if(chapterid.equals("2020")){
				yearNumber=2;
				yeartype="2020";
			}else{
				yearNumber=3;
				yeartype="2022";
			}
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.VISIBLE);
			function_type_ll.setVisibility(View.GONE);
		}else{
			chapterid = "2022";
			yeartype="2022";
			yearNumber=0;
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.GONE);
			function_type_ll.setVisibility(View.VISIBLE);
		}

		// Uses the app's own providers DownloadManager over the content resolver and package name.
		// Its ids are stored in ConfigManager and later polled through its query method.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();
		// Builds pathRoot as knapp/cet6/audio under external storage when it is mounted, otherwise
		// under the data directory. Each level gets its own mkdir because mkdir creates only the
		// last missing directory. The final value is always the audio folder.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		DataManager.Instance().pathRoot = Environment
				.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
		if (sdCardExist) {
			File file = Environment.getExternalStorageDirectory();
			DataManager.Instance().pathRoot = file.toString() + "/knapp";
			String pathRoot = DataManager.Instance().pathRoot;
			File tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
			DataManager.Instance().pathRoot = file.toString() + "/knapp" + "/cet6";
			pathRoot = DataManager.Instance().pathRoot;
			tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
			pathRoot = DataManager.Instance().pathRoot;
			tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
		} else {
			File file = Environment.getDataDirectory();
			DataManager.Instance().pathRoot = file.toString() + "/knapp";
			String pathRoot = DataManager.Instance().pathRoot;
			File tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
			DataManager.Instance().pathRoot = file.toString() + "/knapp" + "/cet6";
			pathRoot = DataManager.Instance().pathRoot;
			tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
			pathRoot = DataManager.Instance().pathRoot;
			tempFile = new File(pathRoot);
			if (!tempFile.exists()) {
				tempFile.mkdir();
			}
		}

		// Runs on each download-completion broadcast. It expects the zip to sit at
		// pathRoot/title.zip. Both unzip success and IOException post message 2, so the download
		// queue advances whatever the outcome.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				description = intent.getStringExtra("description");
				// This local title shadows the field of the same name. It names the zip file, not
				// the section.
				String title = intent.getStringExtra("title");

				final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
				final String path3 = DataManager.Instance().pathRoot + "/";
				final File f = new File(path);
				// Rejects names that resolve outside pathRoot. Example: a title of "../x" becomes
				// a canonical path beside the audio folder, so nothing is unzipped or deleted.
				if (!isInsideFolder(f, path3)) {
					return;
				}
				if (f.exists()) {
					// Unzipping runs off the main thread. The zip is deleted after extraction, and
					// the handler is told through message 2.
					new Thread() {
						@Override
						public void run() {
							try {
								ZipPackageTool.unzip(path, path3);
								f.delete();
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} catch (IOException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
						}
					}.start();
				} else {
					String download_failed = getResources().getString(
							R.string.notification_download_failed);
					Toast.makeText(context, description + download_failed,
							Toast.LENGTH_SHORT).show();
					// index is the listYear position set by the last startDownload. Clearing both
					// flags lets the next startDownload begin at once instead of queueing.
					DataManager.Instance().listYear.get(index).isDownloading = false;
					isDownloading = false;
				}
				// Only the first section's adapter is refreshed here. The other four keep their
				// current rows until rebuilt.
				if (MayuanAdapter != null)
					MayuanAdapter.notifyDataSetChanged();
			}
		};
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));

		pm = getPackageManager();
	}

	PackageManager pm;

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. The appended
	 * separator stops a sibling from matching a shared prefix: with base /a/audio, /a/audio2/x.zip
	 * fails while /a/audio/x.zip passes. The folder itself also fails, and an IOException counts
	 * as outside.
	 */
	private static boolean isInsideFolder(File file, String folder) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Starts DownloadService explicitly by class before any enqueue can happen from this screen.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	
	/**
	 * Resets all five tabs to the dimmed state (alpha 0.5, size 12, normal weight, white
	 * indicator) and hides all five lists. Every highlight path calls this first and then restyles
	 * exactly one tab.
	 */
	private void hidebutton() {
		ig_function_listen.setAlpha(0.5f);
		tv_function_listen.setAlpha(0.5f);
		tv_function_listen.setTextSize(12);
		tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_listen.setBackgroundColor(Color.WHITE);

		ig_function_read.setAlpha(0.5f);
		tv_function_read.setAlpha(0.5f);
		tv_function_read.setTextSize(12);
		tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_read.setBackgroundColor(Color.WHITE);

		ig_function_trans.setAlpha(0.5f);
		tv_function_trans.setAlpha(0.5f);
		tv_function_trans.setTextSize(12);
		tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_trans.setBackgroundColor(Color.WHITE);

		ig_function_write.setAlpha(0.5f);
		tv_function_write.setAlpha(0.5f);
		tv_function_write.setTextSize(12);
		tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_write.setBackgroundColor(Color.WHITE);

		ig_function_word.setAlpha(0.5f);
		tv_function_word.setAlpha(0.5f);
		tv_function_word.setTextSize(12);
		tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_word.setBackgroundColor(Color.WHITE);

		lv_listen_list.setVisibility(View.GONE);
		lv_read_list.setVisibility(View.GONE);
		lv_write_list.setVisibility(View.GONE);
		lv_trans_list.setVisibility(View.GONE);
		lv_word_list.setVisibility(View.GONE);

	}
	
	/**
	 * Copies the "title" and "id" extras only when they are non-empty, so missing extras keep the
	 * field defaults. It then builds both year adapters, which needs screenWidth and mContext
	 * already set.
	 */
	public void ini() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
			title = getIntent().getStringExtra("title");
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
			chapterid = getIntent().getStringExtra("id");
		}
		
		testAdapterYear=new NewYearLibAdapter(QuestionBankTypeActivity.this,listFragmentYear,screenWidth,"mba");
		left_year_type_list.setAdapter(testAdapterYear);
		
		testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList,screenWidth);
		ll_year_list.setAdapter(testRightAdapter);

	}
	
	/**
	 * Wires all click handlers. Both back areas finish the activity, and each tab repeats the
	 * highlight pattern from initType.
	 */
	public void setView(){
		ll_function_title_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ll_year_title_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The two bottom texts swap panels in opposite directions: this one shows the section
		// panel, and the one below shows the year panel.
		text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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
			public void onClick(View v) {
				if (year_type) {
					year_type = false;
				} else {
					year_type = true;
				}
				year_type_ll.setVisibility(View.VISIBLE);
				function_type_ll.setVisibility(View.GONE);
			}
		});

		// Each tab writes KaoyanBasetitle with the same string initType matches, so the chosen
		// section is recorded in shared state.
		ll_function_listen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hidebutton();
				ig_function_listen.setAlpha(1f);
				tv_function_listen.setAlpha(1f);
				tv_function_listen.setTextSize(14);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources()
						.getColor(R.color.orange));
				lv_listen_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle="高数";
			}
		});

		ll_function_read.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hidebutton();
				ig_function_read.setAlpha(1f);
				tv_function_read.setAlpha(1f);
				tv_function_read.setTextSize(14);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_read_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle="线代";
			}
		});

		ll_function_write.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hidebutton();
				ig_function_write.setAlpha(1f);
				tv_function_write.setAlpha(1f);
				tv_function_write.setTextSize(14);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_write_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle="概率论";
			}
		});

		ll_function_trans.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hidebutton();
				ig_function_trans.setAlpha(1f);
				tv_function_trans.setAlpha(1f);
				tv_function_trans.setTextSize(14);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_trans_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle="思修";
			}
		});

		ll_function_word.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hidebutton();
				ig_function_word.setAlpha(1f);
				tv_function_word.setAlpha(1f);
				tv_function_word.setTextSize(14);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle="当代";
			}
		});
		// Opens the app page dialog through ShareButtonProcess.
		banner_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareButtonProcess();
			}
		});
		// Reads the "qun" config string and passes it to the group-join call on AccountManager.
		// The toolbar button below does the same.
		banner_ll_year.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String qq = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qq);
			}
		});


		btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qq = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qq);
			}
		});

		// The four favourite and wrong-question buttons share one rule: an empty "phone" config
		// value sends the user to login, otherwise the matching list activity opens.
		my_fav_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if(phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else {
					Intent intent =new Intent();
					intent.setClass(mContext,MyFavQuestionActivity.class);
					intent.putExtra("appid", "YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});
		my_fav_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if(phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else {
					Intent intent =new Intent();
					intent.setClass(mContext,MyFavQuestionActivity.class);
					intent.putExtra("appid", "YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});
		my_wrong_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if(phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else {
					Intent intent =new Intent();
					intent.setClass(mContext,MyWrongQuestionActivity.class);
					intent.putExtra("appid", "YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});
		my_wrong_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if(phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else {
					Intent intent =new Intent();
					intent.setClass(mContext,MyWrongQuestionActivity.class);
					intent.putExtra("appid", "YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Wraps the dialog call because it declares ParseException. A failure is only printed.
	 */
	public void ShareButtonProcess() {

		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * index is the listYear position of the current download, read by the handler and the
	 * receiver. yearNumber is the side-panel position passed to upDateView.
	 */
	int index=0;
	int yearNumber=0;
	/**
	 * isDownloading gates startDownload so only one zip downloads at a time.
	 */
	boolean isDownloading = false;
	/**
	 * Parallel FIFO queues: entry i of the names list goes with entry i of the positions list.
	 * Message 2 removes the head of both together.
	 */
	ArrayList<String> listDownLoading=new ArrayList<>();
	ArrayList<Integer> listDownLoadindex=new ArrayList<>();

	/**
	 * When idle, marks listYear[pos] as downloading at 0 percent and builds the zip URL as base +
	 * yaer + ".zip". Example: base B and yaer "2021" give B2021.zip. The first request enqueues a
	 * new download on a worker thread, stores its id in ConfigManager under the key yaer and posts
	 * message 0 to poll progress. Later requests restart the stored id instead, and that branch
	 * posts no poll. When busy, the item is marked waiting and queued once.
	 */
	private void startDownload(final String yaer, final int pos) {
		if (!isDownloading) {
			// 开始下载
			Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
			index = pos;
			DataManager.Instance().listYear.get(index).isDownloading = true;
			DataManager.Instance().listYear.get(index).Progress = 0;
			DataManager.Instance().listYear.get(index).isWaiting = false;
			MayuanAdapter.notifyDataSetChanged();
			isDownloading = true;
			String url = ConfigManager.Instance(this).loadString("audiourl");
			// Any configured value without the plain http scheme prefix, including an https one,
			// is replaced by the fixed base.
			if (!url.contains("http://")) {
				url = "http://sounds.example/4/";
			}
			final String url3=url+yaer+".zip";
			String urlString = ConfigManager.Instance(this).loadString(yaer);
			if (urlString.equals("")) {
				new Thread() {
					public void run() {
						Uri uri = Uri.parse(url3);
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id = mDownloadManager.enqueue(request);
						Message msg = new Message();
						msg.what = 0;
						msg.obj = id;
						ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, id + "");
						handler.sendMessage(msg);
					}
				}.start();
			} else {
				int downloadid = Integer.parseInt(urlString);
				mDownloadManager.restartDownload(downloadid);
			}
			MayuanAdapter.notifyDataSetChanged();
		} else {
			// 等待
			DataManager.Instance().listYear.get(pos).isWaiting = true;
			// A name already in the queue is not added twice. The waiting flag is still set.
			if(!listDownLoading.contains(yaer)){
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
		}
	}
	
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true,true);
		}
	};

	
	/**
	 * Created on the main thread, so its messages run there. Message 0 polls one download's
	 * progress, 2 advances the queue after a zip is handled, and 3 selects the current year in the
	 * side panel.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// obj carries the download id. The query runs on a worker thread, reads the long
				// values at cursor columns 5 and 9 as total and received sizes, and stores the
				// percentage at listYear[index]. It reposts itself every 1000 ms until the value
				// reaches 100.
				long progress[] = { Long.parseLong(msg.obj.toString()) };
				new Thread() {
					public void run() {
						DownloadManager.Query query = new DownloadManager.Query()
								.setFilterById(progress);
						Cursor c = mDownloadManager.query(query);
						c.moveToFirst();
						long sumSize = c.getLong(5);
						long soFar = c.getLong(9);
						c.close();
						int jindu = getProgressValue(sumSize, soFar);
						DataManager.Instance().listYear.get(index).Progress = jindu;
						if (jindu != 100) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = progress[0];
							handler.sendMessageDelayed(msg, 1000);
						} else {
							handler.removeMessages(0);
						}
					}
				}.start();
				
				runOnUiThread(new Runnable() {
					public void run() {
						View view = lv_listen_list.getChildAt(index);
					}
				});
				break;
			// The flags are cleared before the queue head is started, so startDownload takes its
			// start branch rather than queueing again. The head is removed only after it has been
			// started.
			case 2:
				DataManager.Instance().listYear.get(index).isDownloading = false;
				isDownloading = false;
				
				if(listDownLoading.size() > 0){
					Toast.makeText(QuestionBankTypeActivity.this, "开始下载"+listDownLoading.get(0)+ "试题！",
							Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
					DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
				break;
			// Scans all of YearDate, so the last entry whose year equals yeartype wins. If none
			// matches, a fresh TestInfo is passed along with yearNumber.
			case 3:
				TestInfo  kaoyanInfo1=new TestInfo();
				for(TestInfo k:DataManager.Instance().YearDate){
						if(k.year.equals(yeartype)){
							kaoyanInfo1=k;
						}
				}
				testAdapterYear.upDateView(yeartype,kaoyanInfo1,yearNumber);
				break;
			}
		}
	};

	/**
	 * Returns false when the path does not exist or checking it throws, and true otherwise.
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
	 * A total of -1 gives 0. Otherwise the integer percentage is truncated, and soFar * 100 is
	 * done in long to avoid int overflow. Example: 3,000,000 of 7,000,000 gives 300,000,000 /
	 * 7,000,000 = 42.
	 */
	public int getProgressValue(long totalSize, long soFar) {
		long jd = 0;
		if (totalSize == -1) {
			return 0;
		}
		jd = (soFar * 100) / totalSize; 
		return (int)jd;
	}
	
	/**
	 * Sends the stored phone and the given URL through ExeProtocol. On success it keeps the
	 * returned CheckIn in ci; errors are ignored.
	 */
	private void FeedBack(String speechUrl) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),speechUrl), new ProtocolResponse() {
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
	 * Loads the year list. On code 200 with a non-empty list, each item's year is copied into
	 * chapter_id and the list goes to the side adapter. Old YearDate entries then pass their time
	 * to new entries with the same id, which must happen before YearDate is replaced since the old
	 * list is the source. Every entry is saved through ZDBHelper, and message 3 is posted after
	 * 100 ms. Errors leave the current data unchanged.
	 */
	private void getFragmentDate() {

		ServiceFactory.createService("http://api.example/", ReviewsService.class).
				getChaptersByYear("YOUR_APP_ID","1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<XinliXueYearResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}
					}

					@Override
					public void onNext(XinliXueYearResponse Response) {
						if(200 == Response.getResult_code() && Response.getInfo()!=null && Response.getInfo().size()>0){
							listFragmentYear=Response.getInfo();
							for(TestInfo info:listFragmentYear){
								info.chapter_id=info.year;
							}
							testAdapterYear.setBanners(listFragmentYear);
							testAdapterYear.notifyDataSetChanged();

							for(TestInfo k:DataManager.Instance().YearDate){
								for(TestInfo k2:Response.getInfo()){
									if(k2.id.equals(k.id)){
										k2.time=k.time;
									}
								}
							}
							DataManager.Instance().YearDate=Response.getInfo();
							if(mZDBHelper==null){
								mZDBHelper=new ZDBHelper(QuestionBankTypeActivity.this);
							}
							for(int i=0;i<DataManager.Instance().YearDate.size();i++){
								mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
							}
							handler.sendEmptyMessageDelayed(3, 100);
						}
					}
				});
	}


	/**
	 * Stores a section reply into the DataManager list for ids 1 to 4 and ignores other ids. It
	 * then rebuilds all five adapters from DataManager, not just the one that changed. The four
	 * requests run in parallel and may answer in any order, so each rebuild shows whatever has
	 * arrived so far and then reapplies initType and the first-list fallback.
	 */
	private void getFragmentDate(final int chapterid) {
		ServiceFactory.createService("http://api.example/", ReviewsService.class).
				getSectionChapters("" + chapterid,"YOUR_APP_ID")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}
					}

					@Override
					public void onNext(final TextKaoyanResponse Response) {
						if(200 == Response.getResult_code() && Response.getInfo()!=null && Response.getInfo().size()>0) {
							switch (chapterid){
								case 1:
									DataManager.Instance().MayuanDate=Response.getInfo();
									break;
								case 2:
									DataManager.Instance().MaozhongteDate=Response.getInfo();
									break;
								case 3:
									DataManager.Instance().ShigangDate=Response.getInfo();
									break;
								case 4:
									DataManager.Instance().SixiuDate=Response.getInfo();
									break;
							}

							// 设置高等数学
							listMayuan.clear();
							listMayuan.addAll(DataManager.Instance().MayuanDate);
							MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMayuan,mDownloadManager,screenWidth,"高数");
							lv_listen_list.setAdapter(MayuanAdapter);
							// 设置线代
							listMaozhongte.clear();
							listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
							MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMaozhongte,mDownloadManager,screenWidth,"线代");
							lv_read_list.setAdapter(MaozhongteAdapter);
							// 设置概率论
							listShigang.clear();
							listShigang.addAll(DataManager.Instance().ShigangDate);
							ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShigang,mDownloadManager,screenWidth,"概率论");
							lv_write_list.setAdapter(ShigangAdapter);
							// 设置思修
							listSixiu.clear();
							listSixiu.addAll(DataManager.Instance().SixiuDate);
							SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listSixiu,mDownloadManager,screenWidth,"思修");
							lv_trans_list.setAdapter(SixiuAdapter);
							// 设置时政
							listShizhang.clear();
							listShizhang.addAll(DataManager.Instance().ShizhangDate);
							ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShizhang,mDownloadManager,screenWidth,"时政");
							lv_word_list.setAdapter(ShizhangAdapter);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
