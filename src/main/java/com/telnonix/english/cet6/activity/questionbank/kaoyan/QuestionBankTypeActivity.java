/*
 * Shows the question bank for one exam in two views: a year list, and a function view with five
 * tabs (listening units, numbered reading items, translation, writing, word-root groups). onCreate
 * sets up the views and calls ini(), prepareDowload() and setView() in that order. It then fills
 * the translation and writing lists either from lists cached in DataManager or from the network.
 * The current year, subject label, subject code and paper letter are kept in four fields. The
 * exercise buttons combine them into a title key, load that exercise from KaoYanTLDBHelper into
 * DataManager fields and open the matching detail screen. A main-thread Handler later points the
 * year adapter at the preselected year.
 */
package com.telnonix.english.cet6.activity.questionbank.kaoyan;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.MatchingDetail;
import com.telnonix.english.cet6.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet6.adapter.other.kaoyan.NewTestLibTwoAdapter;
import com.telnonix.english.cet6.adapter.other.kaoyan.NewYearLibAdapter;
import com.telnonix.english.cet6.adapter.questionbank.MbaTestAdapter;
import com.telnonix.english.cet6.adapter.PrefixAdapter;
import com.telnonix.english.cet6.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet6.adapter.questionbank.WrittingAdapter;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.Translate;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.FeedBackRequest;
import com.telnonix.english.cet6.protocol.FeedBackResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.SentenceCNRequest;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.KaoYanTLDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.TLDBMBAHelper;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener{

    /**
     * Created in ini(); every exercise button wired in setView() queries it, so ini() has to run
     * before any click handler can fire.
     */
    KaoYanTLDBHelper KaoYandbhelper;
	@Bind(R.id.btn_title_right_toolbar)
	public ImageView btn_title_right_toolbar;
	/**
	 * Display width in pixels. It is measured in onCreate before ini(), so NewYearLibAdapter
	 * receives the real width rather than the initial 0.
	 */
	private int screenWidth = 0;
	private Context mContext;
	TestInfo curTitleInfo;
	@Bind(R.id.ll_function_title_left)
	public LinearLayout ll_function_title_left;

	@Bind(R.id.tv_subject)
	public TextView tv_subject;
	@Bind(R.id.tv_switch)
	public TextView tv_switch;

	NewYearLibAdapter testAdapterYear;
	@Bind(R.id.left_year_type_list)
	public ListView left_year_type_list;
	/**
	 * Filtered copy of listFragmentYear that the year adapter shows while the subject is 英语二; it
	 * is cleared and rebuilt on each switch.
	 */
	private ArrayList<TitleInfo> yearList = new ArrayList<TitleInfo>();
	private ArrayList<TestInfo> functionList = new ArrayList<TestInfo>();
	/**
	 * Every year row read from the database in ini(); the year adapter shows it unfiltered while
	 * the subject is 英语一.
	 */
	ArrayList<TitleInfo> listFragmentYear = new ArrayList<TitleInfo>();

	//### 控制年期视图
	@Bind(R.id.year_type_ll)
	public LinearLayout year_type_ll;
	//切换年代View内部button
	@Bind(R.id.text_year_type_buttom)
	public TextView text_year_type_buttom;
	//切换年代标题栏title
	@Bind(R.id.ll_year_title_left)
	public LinearLayout ll_year_title_left;

	//### 控制功能视图
	@Bind(R.id.function_type_ll)
	public LinearLayout function_type_ll;
	//切换年代View内部button
	@Bind(R.id.text_function_type_buttom)
	public TextView text_function_type_buttom;

	/**
	 * Flipped by each press of either view-switch button; which view is shown is set directly by
	 * the button pressed, not by this flag.
	 */
	boolean year_type=true;
	/**
	 * Current selection from which the exercise keys are built. The defaults pair 英语一 with code 01
	 * and letter A, and tv_switch changes all three together. With year 2022 and letter A, the
	 * first reading key becomes 2022A01.
	 */
	String mCurYear="2022";
	String mCurSubjecte="英语一";
	String mCurSub="01";
	String mCurType="A";
	
	@Bind(R.id.icon_function_listen)
	public ImageView icon_function_listen;
	//功能划分1：听力相关
	@Bind(R.id.lv_listen_list)
	public ListView lv_listen_list;
	/**
	 * Adapter for the thirty UNIT rows; the download receiver refreshes it after every completion
	 * broadcast.
	 */
	NewTestLibTwoAdapter listenAdapter;
	
	@Bind(R.id.icon_function_read)
	public ImageView icon_function_read;
	//功能划分1：阅读相关
	@Bind(R.id.gv_read_grid)
	public GridView gv_read_grid;
	/**
	 * Adapter over titleList, the seventy numbered reading items shown in the grid.
	 */
	MbaTestAdapter mReadAdapter;
	
	@Bind(R.id.icon_function_trans)
	public ImageView icon_function_trans;
	//功能划分1：翻译相关
	@Bind(R.id.lv_trans_list)
	public ListView lv_trans_list;
	/**
	 * Bound to mTranslateList in ini(); whenever that field is reassigned, setBanners must be
	 * called again.
	 */
	TranslateAdapter mTranslateAdapter;
	
	@Bind(R.id.icon_function_write)
	public ImageView icon_function_write;
	//功能划分1：写作相关
	@Bind(R.id.lv_write_list)
	public ListView lv_write_list;
	/**
	 * Bound to mWrittingList in ini(); whenever that field is reassigned, setBanners must be
	 * called again.
	 */
	WrittingAdapter mWrittingAdapter;
	
	@Bind(R.id.icon_function_word)
	public ImageView icon_function_word;
	//功能划分1：词汇相关
	@Bind(R.id.lv_word_list)
	public ListView lv_word_list;
	/**
	 * Adapter for the twenty-nine word-root groups built in ini().
	 */
	PrefixAdapter mPrefixAdapter;
	
	@Bind(R.id.ig_function_listen)
	public ImageView ig_function_listen;
	@Bind(R.id.ig_function_read)
	public ImageView ig_function_read;
	@Bind(R.id.ig_function_trans)
	public ImageView ig_function_trans;
	@Bind(R.id.ig_function_write)
	public ImageView ig_function_write;
	@Bind(R.id.ig_function_word)
	public ImageView ig_function_word;
	
	@Bind(R.id.tv_function_listen)
	public TextView tv_function_listen;
	@Bind(R.id.tv_function_read)
	public TextView tv_function_read;
	@Bind(R.id.tv_function_trans)
	public TextView tv_function_trans;
	@Bind(R.id.tv_function_write)
	public TextView tv_function_write;
	@Bind(R.id.tv_function_word)
	public TextView tv_function_word;
	
	@Bind(R.id.ll_function_listen)
	public LinearLayout ll_function_listen;
	@Bind(R.id.ll_function_read)
	public LinearLayout ll_function_read;
	@Bind(R.id.ll_function_trans)
	public LinearLayout ll_function_trans;
	@Bind(R.id.ll_function_write)
	public LinearLayout ll_function_write;
	@Bind(R.id.ll_function_word)
	public LinearLayout ll_function_word;
	
	/**
	 * Writing entries searched by the two writing buttons. They come from the DataManager cache or
	 * from GetWriteData.
	 */
	private ArrayList<Writting> mWrittingList = new ArrayList<Writting>();
	/**
	 * Translation entries searched by the translation button. They come from the DataManager cache
	 * or from GetTranslateData.
	 */
	private ArrayList<Translate> mTranslateList = new ArrayList<Translate>();
	ArrayList<String> mPrefixList = new ArrayList<String>();
	
	/**
	 * Remembers that the launching intent asked for a tab whose list may still be loading: 11 for
	 * writing, 22 for translation. The network callbacks check it and re-highlight that tab once
	 * the data arrive.
	 */
	int writeshow=0;
	
	@Bind(R.id.tv_fill)
	public TextView tv_fill;
	@Bind(R.id.tv_text1)
	public TextView tv_text1;
	@Bind(R.id.tv_text2)
	public TextView tv_text2;
	@Bind(R.id.tv_text3)
	public TextView tv_text3;
	@Bind(R.id.tv_text4)
	public TextView tv_text4;
	
	@Bind(R.id.tv_match)
	public TextView tv_match;
	
	@Bind(R.id.tv_translation)
	public TextView tv_translation;
	
	@Bind(R.id.tv_writting1)
	public TextView tv_writting1;
	@Bind(R.id.tv_writting2)
	public TextView tv_writting2;
	
	@Bind(R.id.tv_title)
	public TextView tv_title;
	
	@Bind(R.id.banner_ll)
	public LinearLayout banner_ll;
	@Bind(R.id.banner_ll_two)
	public LinearLayout banner_ll_two;
	
	/**
	 * Tab to open first. It defaults to listen, and ini() replaces it with the intent's type extra
	 * when that extra is non-empty.
	 */
	String type="listen";
	String year="";
	private long lastFragmentTime=0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and ButterKnife bound before any view field is touched, because
		// every @Bind field stays null until bind() runs.
		setContentView(R.layout.kaoyan_question_type_layout);
		StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
		ButterKnife.bind(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mContext=this;
		// Order matters here. ini() creates the adapters that prepareDowload()'s receiver and
		// handler message, setView()'s handlers and the data loading below all use. It also reads
		// the type extra that the tab blocks at the end depend on.
		ini();
		prepareDowload();
		setView();
		// Reuses lists cached in DataManager from an earlier visit. If both lists are cached, both
		// adapters are filled at once. If only translation is cached, writing is fetched and
		// translation is filled. If translation is missing or empty, both are fetched, even when
		// writing is cached.
		if(DataManager.Instance().mKaoyanTranslateList!=null
		&&DataManager.Instance().mKaoyanTranslateList.size()>0) {
			if (DataManager.Instance().mKaoyanWrittinList != null && DataManager.Instance().mKaoyanWrittinList.size() > 0) {
				mTranslateList.clear();
				mTranslateList.addAll(DataManager.Instance().mKaoyanTranslateList);
				mTranslateAdapter.setBanners(mTranslateList);
				mTranslateAdapter.notifyDataSetChanged();
				mWrittingList.clear();
				mWrittingList.addAll(DataManager.Instance().mKaoyanWrittinList);
				mWrittingAdapter.setBanners(mWrittingList);
				mWrittingAdapter.notifyDataSetChanged();
				// Dims every tab and hides every list; the type-specific block further down then
				// re-highlights the requested tab.
				hidebutton();
			}else{
				GetWriteData();
				mTranslateList.clear();
				mTranslateList.addAll(DataManager.Instance().mKaoyanTranslateList);
				mTranslateAdapter.setBanners(mTranslateList);
				mTranslateAdapter.notifyDataSetChanged();
			}
		}else{
			GetWriteData();
			GetTranslateData();
		}

		// Sends another translation request of the same kind; success and error both post what 2
		// to the handler.
		GetNewTypeData();

		// Each block below highlights one tab: full alpha, a 14sp bold label, an orange indicator,
		// and its list made visible. The listen, read and word blocks first reset all tabs with
		// hidebutton(). The write and trans blocks instead set writeshow, so the network callback
		// can redo the highlight after its list loads.
		if(!TextUtils.isEmpty(type)
		&&"listen".equals(type)){
			hidebutton();
			ig_function_listen.setAlpha(1.0f);
			tv_function_listen.setAlpha(1.0f);
			tv_function_listen.setTextSize(14.0f);
			tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_listen_list.setVisibility(View.VISIBLE);
		}

        if(!TextUtils.isEmpty(type)
                &&"read".equals(type)){
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14.0f);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            gv_read_grid.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(type)
        		&&"write".equals(type)){
        	// 11 makes GetWriteData's onNext re-apply the writing-tab highlight once the entries
        	// arrive.
        	writeshow=11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14.0f);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(type)
                &&"trans".equals(type)){
        	// 22 makes GetTranslateData's finish re-apply the translation-tab highlight once the
        	// entries arrive.
        	writeshow=22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14.0f);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(type)
                &&"word".equals(type)){
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14.0f);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
		
	}
	
	private BroadcastReceiver mReceiver;
	PackageManager pm;

	@Override
	protected void onDestroy() {
		// Pending messages with what 0 and 2 are dropped before the activity goes away. The
		// unregister call pairs with the registerReceiver call in prepareDowload(), which onCreate
		// always reaches.
		handler.removeMessages(0);
		handler.removeMessages(2);
		this.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private static final int EXIT_APP_FRAGMENT = 500;

	/**
	 * Removes every 年 from the label and makes the remainder the current year, which later
	 * exercise keys use. For example, 2019年 gives mCurYear 2019 and the title 2019年全国硕士研究生招生考试.
	 */
	public void updateYearList(String _packname){

		String packname=_packname.replace("年","");
		mCurYear=packname;
		tv_title.setText(mCurYear+"年全国硕士研究生招生考试");
	}
	
	int haoping=0;

	/**
	 * Maps the yeartype extra to an adapter index: 2018 gives 0, 2017 gives 1, 2016 gives 2, and
	 * any other value gives 3. It then picks which view is shown, creates the audio folder chain
	 * and registers the download-complete receiver.
	 */
	private void prepareDowload() {
		//### 增加年期控制
		if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
			yeartype=getIntent().getStringExtra("yeartype");
			if(yeartype.equals("2018")){
				yearNumber=0;
			}else if(yeartype.equals("2017")){
				yearNumber=1;
			}else if(yeartype.equals("2016")){
				yearNumber=2;
			}else {
				yearNumber=3;
			}
            // Delayed 100 ms through the handler, so upDateView runs on the main thread in a later
            // message, after onCreate has finished. testAdapterYear already exists by then.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
		}else{
			// Without the extra, the function view is shown, and the year adapter is still told to
			// mark 2018 at index 0.
			yeartype="2018";
			yearNumber=0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
		}

		//create download folder
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		// pathRoot is first set to a default and then rebuilt one level at a time, because mkdir
		// creates only a single directory. On the mounted-storage branch it ends as
		// external-root/knapp/cet6/audio. The other branch uses the data directory as the root.
		DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath()+"/knapp/cet6/audio";
		if (sdCardExist) {
			File file = Environment.getExternalStorageDirectory();
			DataManager.Instance().pathRoot=file.toString()+"/knapp";
			File knapp = new File(DataManager.Instance().pathRoot);
			if(!knapp.exists()){
				knapp.mkdir();
			}
			DataManager.Instance().pathRoot=knapp.toString()+"/cet6";
			File cet6 = new File(DataManager.Instance().pathRoot);
			if(!cet6.exists()){
				cet6.mkdir();
			}
			DataManager.Instance().pathRoot=DataManager.Instance().pathRoot+"/audio";
			File audio = new File(DataManager.Instance().pathRoot);
			if(!audio.exists()){
				audio.mkdir();
			}
		} else {
			File file = Environment.getDataDirectory();
			DataManager.Instance().pathRoot=file.toString()+"/knapp";
			File knapp = new File(DataManager.Instance().pathRoot);
			if(!knapp.exists()){
				knapp.mkdir();
			}
			DataManager.Instance().pathRoot=knapp.toString()+"/cet6";
			File cet6 = new File(DataManager.Instance().pathRoot);
			if(!cet6.exists()){
				cet6.mkdir();
			}
			DataManager.Instance().pathRoot=DataManager.Instance().pathRoot+"/audio";
			File audio = new File(DataManager.Instance().pathRoot);
			if(!audio.exists()){
				audio.mkdir();
			}
		}
		
		//register download success broadcast
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				// Read into the field so the failure toast below can prefix it.
				description = intent.getStringExtra("description");
				
				final String title = intent.getStringExtra("title");
				// The broadcast's title names the archive, expected at pathRoot/title.zip; its
				// contents are extracted into pathRoot itself.
				final String zipPath = DataManager.Instance().pathRoot+"/"+title+".zip";
				final String path=DataManager.Instance().pathRoot+"/";
				
				
				File file=new File(zipPath);
				// The archive is processed only if it exists and its canonical path lies below
				// pathRoot. A title such as ../x therefore falls into the failure branch, as does
				// a missing file.
				if(file.exists()&&isInsideFolder(new File(path), file)){
					final File zipfile = file;
					// Unzipping runs on a separate thread so the receiver returns quickly. The zip
					// is deleted only after unzip returns normally, and completion is then posted
					// to the handler as what 2. On an IOException the stack trace is printed and
					// the zip is left in place.
					new Thread() {
						public void run() {
							try {
								ZipPackageTool.unzip(zipPath, path);
								zipfile.delete();
								Message msg=new Message();
								msg.what=2;
								handler.sendMessage(msg);
							} catch (IOException e) {
								e.printStackTrace();
							}

						};
					}.start();
				}else{
					String notification_download_failed=getResources().getString(R.string.notification_download_failed);
					Toast.makeText(context, description+notification_download_failed, Toast.LENGTH_SHORT).show();
					// Clears the downloading flag on the listYear entry at the field index and on
					// the screen-wide flag, so the list can offer that download again.
					DataManager.Instance().listYear.get(index).isDownloading=false;
					isDownloading=false;
				}
				// Runs on every broadcast, before the background unzip finishes, so the listening
				// list redraws with the flags as they are at this point.
				listenAdapter.notifyDataSetChanged();
			}
		};
		// Filters for the platform DownloadManager completion action; the receiver reads its title
		// and description extras from that intent.
		IntentFilter iF = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		this.registerReceiver(mReceiver, iF);
		pm=this.getPackageManager();
	}

	/**
	 * Both paths are made canonical, which resolves .. segments and symbolic links. The target
	 * must start with the base path followed by a separator. So /r/audio/x.zip is inside /r/audio,
	 * but /r/audio2/x.zip and /r/audio itself are not. Any IOException during resolution counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void startDownloadService() {
		// Starts DownloadService by explicit class, with no extras attached.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		this.startService(intent);
	}

	/**
	 * Position in DataManager.listYear whose downloading flag the receiver's failure branch
	 * clears.
	 */
	int index=0;
	
	/**
	 * Index handed to testAdapterYear.upDateView together with yeartype by handler message 3; it
	 * is set only in prepareDowload().
	 */
	int yearNumber=0;
	
	/**
	 * Year string handed to upDateView; prepareDowload() sets it from the intent extra or to 2018.
	 */
	String yeartype="2018";

	boolean isDownloading=false;
	
	String description;

	/**
	 * Puts all five tabs in the unselected style: half alpha, 12sp normal text and a white
	 * indicator. It also hides all five lists. Each tab click calls it first and then styles one
	 * tab, so that tab's list is the only one left visible.
	 */
	private void hidebutton(){
		ig_function_listen.setAlpha(0.5f);
		tv_function_listen.setAlpha(0.5f);
		tv_function_listen.setTextSize(12.0f);
		tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_listen.setBackgroundColor(Color.WHITE);

		ig_function_read.setAlpha(0.5f);
		tv_function_read.setAlpha(0.5f);
		tv_function_read.setTextSize(12.0f);
		tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_read.setBackgroundColor(Color.WHITE);

		ig_function_trans.setAlpha(0.5f);
		tv_function_trans.setAlpha(0.5f);
		tv_function_trans.setTextSize(12.0f);
		tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_trans.setBackgroundColor(Color.WHITE);
		
		ig_function_write.setAlpha(0.5f);
		tv_function_write.setAlpha(0.5f);
		tv_function_write.setTextSize(12.0f);
		tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_write.setBackgroundColor(Color.WHITE);
		
		ig_function_word.setAlpha(0.5f);
		tv_function_word.setAlpha(0.5f);
		tv_function_word.setTextSize(12.0f);
		tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_word.setBackgroundColor(Color.WHITE);
		
		lv_listen_list.setVisibility(View.GONE);
		gv_read_grid.setVisibility(View.GONE);
		lv_write_list.setVisibility(View.GONE);
		lv_trans_list.setVisibility(View.GONE);
		lv_word_list.setVisibility(View.GONE);
	}
	
	public void ini(){

		if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
			// Overrides the default listen only when the extra is present and non-empty.
			type=getIntent().getStringExtra("type");
		}
		
			KaoYandbhelper = new KaoYanTLDBHelper(this);

			// Cleared before adding, so reopening the screen does not duplicate the year titles
			// kept in the shared DataManager singleton.
			DataManager.Instance().listRYear.clear();
			listFragmentYear = KaoYandbhelper.getYears();
			ArrayList<String> idList=new ArrayList<String>();
			ArrayList<TitleInfo> yearT=KaoYandbhelper.getYearsTitle();
			DataManager.Instance().listRYear.addAll(yearT);


			testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth);
			left_year_type_list.setAdapter(testAdapterYear);


		//听力部分
		ArrayList<String> unitList=new ArrayList<String>();
		// A local counter, separate from the field of the same name. It is incremented before use,
		// so the labels run from UNIT 1 to UNIT 30 and the loop stops after the thirtieth.
		int index=0;
		while(index<30) {
			index++;
			unitList.add("UNIT "+index);
		}
		listenAdapter = new NewTestLibTwoAdapter(this,unitList,0);
		lv_listen_list.setAdapter(listenAdapter);

		//阅读部分
		for(int i=1;i<=70;i++){
			// Labels 1 to 70 as plain numbers; the reading click handler parses the chosen label
			// back into the record number.
			titleList.add(""+i);
		}

		mReadAdapter = new MbaTestAdapter(mContext,titleList);
		gv_read_grid.setAdapter(mReadAdapter);
		// Grid taps go to ReadOnItemClickListener, not to the activity's own empty onItemClick.
		gv_read_grid.setOnItemClickListener(ReadOnItemClickListener);

		//写作部分
		mWrittingAdapter = new WrittingAdapter(QuestionBankTypeActivity.this);
		// The adapter is handed the activity's list object. GetWriteData later replaces that
		// object, which is why it calls setBanners again.
		mWrittingAdapter.setBanners(mWrittingList);
		lv_write_list.setAdapter(mWrittingAdapter);

		//翻译部分
		mTranslateAdapter = new TranslateAdapter(QuestionBankTypeActivity.this);
		mTranslateAdapter.setBanners(mTranslateList);
		lv_trans_list.setAdapter(mTranslateAdapter);
		
		//词根词缀部分
		mPrefixList.clear();
		// Twenty-nine groups; i+1 makes the labels run from 第1组 to 第29组.
		for(int i=0;i<29;i++){
			mPrefixList.add("词根词缀 第"+(i+1)+"组");
		}
		mPrefixAdapter= new PrefixAdapter(QuestionBankTypeActivity.this);
		mPrefixAdapter.setBanners(mPrefixList);
		lv_word_list.setAdapter(mPrefixAdapter);
	}
	
	/**
	 * Opens one reading record from TLDBMBAHelper. The tapped label has any 第 and 篇 removed and is
	 * parsed, so label 7 becomes record 7. Answers, texts and explanations for record 7 are stored
	 * in DataManager, and the grid position and label go into the intent for KaoyanTitleBase.
	 */
	private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			mReadAdapter.notifyDataSetChanged();
			String curTitlestr= titleList.get(position);

			// The labels built in ini() are bare numbers, so parseInt succeeds; the replace calls
			// also accept labels of the form 第7篇.
			int titleindex=Integer.parseInt(curTitlestr.replace("第", "").replace("篇", ""));
			
			TLDBMBAHelper mDatahelper=new TLDBMBAHelper(mContext);
			ArrayList<Answer> anwserList2=mDatahelper.getAnswers(titleindex);
			ArrayList<Text> textList2=mDatahelper.geTexts(titleindex);
			ArrayList<Explain> explains2=mDatahelper.getExplains(titleindex);

			DataManager.Instance().anwserList=mDatahelper.getAnswers(titleindex);
			DataManager.Instance().textList=mDatahelper.geTexts(titleindex);
			DataManager.Instance().explains=mDatahelper.getExplains(titleindex);
			Intent intent = new Intent();
			intent.setClass(mContext,KaoyanTitleBase.class);
			intent.putExtra("position", position);
			intent.putExtra("title", curTitlestr);
			mContext.startActivity(intent);
		}
	};
	
	/**
	 * Attaches every click handler. It relies on ini() having already created KaoYandbhelper, the
	 * adapters and listFragmentYear.
	 */
	public void setView(){
		// Both title-bar back areas simply finish the activity.
		ll_function_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_year_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This button sits in the year view and switches to the function view; the next button
		// does the reverse.
		text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(year_type){
					year_type=false;
				}else{
					year_type=true;
				}
				year_type_ll.setVisibility(View.GONE);
				function_type_ll.setVisibility(View.VISIBLE);
			}
		});
		text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(year_type){
					year_type=false;
				}else{
					year_type=true;
				}
				year_type_ll.setVisibility(View.VISIBLE);
				function_type_ll.setVisibility(View.GONE);
			}
		});
		// The five tab handlers share one pattern: reset everything with hidebutton(), then style
		// and show the tapped tab's list.
		ll_function_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_listen.setAlpha(1.0f);
				tv_function_listen.setAlpha(1.0f);
				tv_function_listen.setTextSize(14.0f);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));

				lv_listen_list.setVisibility(View.VISIBLE);
			}
		});
		ll_function_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_read.setAlpha(1.0f);
				tv_function_read.setAlpha(1.0f);
				tv_function_read.setTextSize(14.0f);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
				
				gv_read_grid.setVisibility(View.VISIBLE);
			}
		});
		ll_function_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_write.setAlpha(1.0f);
				tv_function_write.setAlpha(1.0f);
				tv_function_write.setTextSize(14.0f);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
				
				lv_write_list.setVisibility(View.VISIBLE);
			}
		});
		ll_function_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_trans.setAlpha(1.0f);
				tv_function_trans.setAlpha(1.0f);
				tv_function_trans.setTextSize(14.0f);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
				
				lv_trans_list.setVisibility(View.VISIBLE);
			}
		});
		ll_function_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_word.setAlpha(1.0f);
				tv_function_word.setAlpha(1.0f);
				tv_function_word.setTextSize(14.0f);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
			}
		});
		// Both banners open the same dialog through ShareButtonProcess().
		banner_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareButtonProcess();
			}
		});
		banner_ll_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareButtonProcess();
			}
		});
		btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group key is read from ConfigManager under qun at click time, so a changed
				// stored value takes effect without reopening the screen.
				String qunkey= ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qunkey);
			}
		});
		tv_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is set from the subject being left, before mCurSubjecte changes. After
				// moving from 英语一 to 英语二, the button therefore reads 切换到英语一, the way back.
				tv_switch.setText("切换到"+mCurSubjecte);
				if(mCurSubjecte.equals("英语一")){
					mCurSubjecte="英语二";
					mCurSub="02";
					mCurType="B";
					yearList.clear();
					// For 英语二, years whose text contains 2003 through 2009 are left out; the other
					// rows keep their original order in yearList.
					for(int i=0;i<listFragmentYear.size();i++){
										if(!listFragmentYear.get(i).year.contains("2003")
									   &&!listFragmentYear.get(i).year.contains("2004")
						       		   &&!listFragmentYear.get(i).year.contains("2005")
									   &&!listFragmentYear.get(i).year.contains("2006")
									   &&!listFragmentYear.get(i).year.contains("2007")
									   &&!listFragmentYear.get(i).year.contains("2008")
									   &&!listFragmentYear.get(i).year.contains("2009")) {
										yearList.add(listFragmentYear.get(i));
								}
					}
					testAdapterYear.setBanners(yearList);
					testAdapterYear.notifyDataSetChanged();
				}else{
					mCurSubjecte="英语一";
					mCurType="A";
					mCurSub="01";
					// Switching back to 英语一 restores the unfiltered list without rebuilding it.
					testAdapterYear.setBanners(listFragmentYear);
					testAdapterYear.notifyDataSetChanged();
				}
				tv_subject.setText(mCurSubjecte);
			}
		});
		tv_fill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This and the other database-backed buttons run only for a logged-in user;
				// otherwise they start the login flow and do nothing more.
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					// The key is year plus paper letter plus 01, for example 2015A01. The detail
					// screen opens only when answers exist for that key; otherwise a toast says
					// this year's paper is still being prepared.
					String curFilltitle = mCurYear + mCurType+"01";
								DataManager.Instance().rfillInBlank = KaoYandbhelper.getfllinblank("" + curFilltitle);
								DataManager.Instance().rfillAnwserList = KaoYandbhelper.getFillAnswers("" + curFilltitle);
								if (DataManager.Instance().rfillAnwserList.size() > 0) {
									Intent intent = new Intent();
									intent.setClass(mContext, FillINBlankDetail.class);
									intent.putExtra("year", curFilltitle);
									intent.putExtra("title", mCurYear + "年考研英语选词填空");
									DataManager.Instance().PageStats_title = "" + mCurYear + "年考研英语选词填空";
									DataManager.Instance().PageStats_index = "" + curFilltitle;
									DataManager.Instance().PageStats_Number_text = "" + curFilltitle;
									mContext.startActivity(intent);
								} else {
									Toast.makeText(QuestionBankTypeActivity.this, "" + mCurYear + "年考研英语选词填空还在整理中……静请期待", 4).show();
								}
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});
		tv_text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(AccountManager.Instace(mContext).checkUserLogin()) {
					// Years 2007 to 2009 force letter A. The value is written into mCurType, so it
					// stays A for later clicks until tv_switch sets the letter again.
					if (mCurYear.contains("2007") || mCurYear.contains("2008") || mCurYear.contains("2009")) {
						mCurType = "A";
					}
					// Key examples: year 2015 with letter B gives 2015B01, while 2003 to 2006 drop
					// the letter, so 2005 gives 200501.
					String resultCurTitle = mCurYear + mCurType+"01";
					if (mCurYear.contains("2003") || mCurYear.contains("2004") || mCurYear.contains("2005") || mCurYear.contains("2006")) {
						resultCurTitle = mCurYear + "01";
					}
					DataManager.Instance().anwserList = KaoYandbhelper.getAnswers("" + resultCurTitle);
					DataManager.Instance().textList = KaoYandbhelper.geTexts("" + resultCurTitle);
					DataManager.Instance().explains = KaoYandbhelper.getExplains("" + resultCurTitle);

                    ArrayList<Text> textList2 = DataManager.Instance().textList;
                    ArrayList<Answer> anwserList2 = DataManager.Instance().anwserList;
                    ArrayList<Explain> explains2 = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    // The title comes from the first text record, with A卷 and B卷 rewritten as 英语一
                    // and 英语二. textList must hold at least one record for get(0).
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷", "英语一").replace("B卷", "英语二"));
                    intent.putExtra("titleNum", resultCurTitle);
                    mContext.startActivity(intent);
                }else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});
		// Same flow as the first text button, with suffix 02.
		tv_text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AccountManager.Instace(mContext).checkUserLogin()) {
					if (mCurYear.contains("2007") || mCurYear.contains("2008") || mCurYear.contains("2009")) {
						mCurType = "A";
					}
					String resultCurTitle = mCurYear + mCurType+"02";
					if (mCurYear.contains("2003") || mCurYear.contains("2004") || mCurYear.contains("2005") || mCurYear.contains("2006")) {
						resultCurTitle = mCurYear + "02";
					}
					DataManager.Instance().anwserList = KaoYandbhelper.getAnswers("" + resultCurTitle);
					DataManager.Instance().textList = KaoYandbhelper.geTexts("" + resultCurTitle);
					DataManager.Instance().explains = KaoYandbhelper.getExplains("" + resultCurTitle);

                    ArrayList<Text> textList2 = DataManager.Instance().textList;
                    ArrayList<Answer> anwserList2 = DataManager.Instance().anwserList;
                    ArrayList<Explain> explains2 = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷", "英语一").replace("B卷", "英语二"));
                    intent.putExtra("titleNum", resultCurTitle);
                    mContext.startActivity(intent);
                }else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});
		// Same flow as the first text button, with suffix 03.
		tv_text3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AccountManager.Instace(mContext).checkUserLogin()) {
					if (mCurYear.contains("2007") || mCurYear.contains("2008") || mCurYear.contains("2009")) {
						mCurType = "A";
					}
					String resultCurTitle = mCurYear + mCurType+"03";
					if (mCurYear.contains("2003") || mCurYear.contains("2004") || mCurYear.contains("2005") || mCurYear.contains("2006")) {
						resultCurTitle = mCurYear + "03";
					}
					DataManager.Instance().anwserList = KaoYandbhelper.getAnswers("" + resultCurTitle);
					DataManager.Instance().textList = KaoYandbhelper.geTexts("" + resultCurTitle);
					DataManager.Instance().explains = KaoYandbhelper.getExplains("" + resultCurTitle);

                    ArrayList<Text> textList2 = DataManager.Instance().textList;
                    ArrayList<Answer> anwserList2 = DataManager.Instance().anwserList;
                    ArrayList<Explain> explains2 = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷", "英语一").replace("B卷", "英语二"));
                    intent.putExtra("titleNum", resultCurTitle);
                    mContext.startActivity(intent);
                }else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});
		// Same flow as the first text button, with suffix 04.
		tv_text4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AccountManager.Instace(mContext).checkUserLogin()) {
					if (mCurYear.contains("2007") || mCurYear.contains("2008") || mCurYear.contains("2009")) {
						mCurType = "A";
					}
					String resultCurTitle = mCurYear + mCurType+"04";
					if (mCurYear.contains("2003") || mCurYear.contains("2004") || mCurYear.contains("2005") || mCurYear.contains("2006")) {
						resultCurTitle = mCurYear + "04";
					}
					DataManager.Instance().anwserList = KaoYandbhelper.getAnswers("" + resultCurTitle);
					DataManager.Instance().textList = KaoYandbhelper.geTexts("" + resultCurTitle);
					DataManager.Instance().explains = KaoYandbhelper.getExplains("" + resultCurTitle);

                    ArrayList<Text> textList2 = DataManager.Instance().textList;
                    ArrayList<Answer> anwserList2 = DataManager.Instance().anwserList;
                    ArrayList<Explain> explains2 = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷", "英语一").replace("B卷", "英语二"));
                    intent.putExtra("titleNum", resultCurTitle);
                    mContext.startActivity(intent);
                }else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});


		// Uses the same key scheme as fill-in-blank, year plus letter plus 01, but reads the
		// matching tables. Results go into the same DataManager rfill fields.
		tv_match.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AccountManager.Instace(mContext).checkUserLogin()) {
					String curFilltitle = mCurYear + mCurType+"01";
					DataManager.Instance().rfillInBlank = KaoYandbhelper.getMatching("" + curFilltitle);
					DataManager.Instance().rfillAnwserList = KaoYandbhelper.getMatchingAnswers("" + curFilltitle);
					if (DataManager.Instance().rfillAnwserList.size() > 0) {
						Intent intent = new Intent();
						intent.setClass(mContext, MatchingDetail.class);
						intent.putExtra("year", curFilltitle);
						intent.putExtra("title", mCurYear + "年考研英语新题型");
						DataManager.Instance().PageStats_title = "" + mCurYear + "年考研英语新题型";
						DataManager.Instance().PageStats_index = "" + curFilltitle;
						DataManager.Instance().PageStats_Number_text = "" + curFilltitle;
						mContext.startActivity(intent);
					} else {
						Toast.makeText(QuestionBankTypeActivity.this, "" + mCurYear + "年考研英语新题型还在整理中……静请期待", 4).show();
					}
                }else{
					AccountManager.Instace(mContext).Login(mContext);
				}
			}
		});
		// No login check here. An entry matches when its compname contains year, 年考研 and the
		// subject, for example 2015年考研英语一. Every matching entry starts its own detail activity
		// with the record both as extras and serialized under NEWTYPE_INFO_KEY.
		tv_translation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String curTitle = "" + mCurYear + "年考研" + mCurSubjecte;
				for (int i = 0; i < mTranslateList.size(); i++) {
					if (mTranslateList.get(i).compname.contains(curTitle)) {
						Translate writting = new Translate();
						writting = mTranslateList.get(i);
						Intent intent = new Intent(mContext, TranslateDetailActivity.class);
						// Starting through mContext with FLAG_ACTIVITY_NEW_TASK; mContext is this
						// activity, set in onCreate.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, writting);
						intent.putExtra("id", writting.id);
						intent.putExtra("compnum", writting.compnum);
						intent.putExtra("senindex", writting.senindex);
						intent.putExtra("compname", writting.compname);
						intent.putExtra("text", writting.text);
						intent.putExtra("text_cn", writting.text_cn);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("question", writting.question);
						intent.putExtra("titlename", writting.titlename);
						intent.putExtra("categoryid", writting.categoryid);
						intent.putExtra("categoryname", writting.categoryname);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("imagename", writting.imagename);
						intent.putExtra("is_valid", writting.is_valid);
						intent.putExtra("date_recorded", writting.date_recorded);
						intent.putExtra("app", writting.app);
						intent.putExtra("order", writting.order);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			}
		});
		tv_writting1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is year plus subject code plus a, for example 201501a, compared in lower
				// case against compnum. The matching entry is also stored as DataManager.writting
				// before launch.
				String curTitle = "" + mCurYear + mCurSub+"a";
				for (int i = 0; i < mWrittingList.size(); i++) {
					if (mWrittingList.get(i).compnum.contains(curTitle.toLowerCase())) {
						Writting writting = new Writting();
						writting = mWrittingList.get(i);
						DataManager.Instance().writting = writting;
						Intent intent = new Intent(mContext, WrittingDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, writting);
						intent.putExtra("id", writting.id);
						intent.putExtra("compnum", writting.compnum);
						intent.putExtra("senindex", writting.senindex);
						intent.putExtra("compname", writting.compname);
						intent.putExtra("text", writting.text);
						intent.putExtra("text_cn", writting.text_cn);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("question", writting.question);
						intent.putExtra("titlename", writting.titlename);
						intent.putExtra("categoryid", writting.categoryid);
						intent.putExtra("categoryname", writting.categoryname);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("imagename", writting.imagename);
						intent.putExtra("is_valid", writting.is_valid);
						intent.putExtra("date_recorded", writting.date_recorded);
						intent.putExtra("app", writting.app);
						intent.putExtra("order", writting.order);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			}
		});
		tv_writting2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same search as the first writing button with suffix b. A toast shows the key,
				// and a second toast appears for each entry that matches.
				String curTitle = "" + mCurYear + mCurSub+"b";
				Toast.makeText(QuestionBankTypeActivity.this, "" + curTitle.toLowerCase(), 4).show();
				for (int i = 0; i < mWrittingList.size(); i++) {
					if (mWrittingList.get(i).compnum.contains(curTitle.toLowerCase())) {
						Toast.makeText(QuestionBankTypeActivity.this, "找到了", 4).show();
						Writting writting = new Writting();
						writting = mWrittingList.get(i);
						DataManager.Instance().writting = writting;
						Intent intent = new Intent(mContext, WrittingDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, writting);
						intent.putExtra("id", writting.id);
						intent.putExtra("compnum", writting.compnum);
						intent.putExtra("senindex", writting.senindex);
						intent.putExtra("compname", writting.compname);
						intent.putExtra("text", writting.text);
						intent.putExtra("text_cn", writting.text_cn);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("question", writting.question);
						intent.putExtra("titlename", writting.titlename);
						intent.putExtra("categoryid", writting.categoryid);
						intent.putExtra("categoryname", writting.categoryname);
						intent.putExtra("comment", writting.comment);
						intent.putExtra("imagename", writting.imagename);
						intent.putExtra("is_valid", writting.is_valid);
						intent.putExtra("date_recorded", writting.date_recorded);
						intent.putExtra("app", writting.app);
						intent.putExtra("order", writting.order);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		
	}

	/**
	 * A ParseException thrown while the dialog is shown is only printed, so nothing is displayed
	 * to the user.
	 */
	public void ShareButtonProcess(){
		try {
			DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true,true);

		}
	};

	//### Service
	ArrayList<String> titleList=new ArrayList<String>();
	private void GetNewTypeData(){
        // Reuses TranslateRequest with kaoyan. Success and error both post what 2 with object 0,
        // so the handler hears about it either way.
        ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
						TranslateResponse response=(TranslateResponse)bhr;
						response.listWritting.size();
						Message msg= handler.obtainMessage(2, 0);
						handler.sendMessage(msg);
                    }
                    @Override
                    public void error() {
						Message msg= handler.obtainMessage(2, 0);
						handler.sendMessage(msg);
                    }
                }
        );
	}
	/**
	 * The local type shadows the field of the same name, so the request always asks for kaoyan.
	 * The call runs on the IO scheduler and its result is delivered on the main thread, where
	 * touching views is allowed. Errors are swallowed, which leaves the list unchanged.
	 */
	private void GetWriteData(){
		String type="kaoyan";
		ReviewsService service = ServiceFactory.createService("http://www.api.example/", ReviewsService.class);
		service.getWriteData(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WriteDataResponse>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						if(e instanceof UnknownHostException){
						}
					}
					@Override
					public void onNext(WriteDataResponse Response) {
						// Only result code 200 with a non-empty info list replaces the list. The
						// same list also becomes DataManager's cache, which onCreate checks on the
						// next visit.
						if(Response!=null&&200==Response.getResult_code()){
							if(Response.getInfo()!=null&&Response.getInfo().size()>0){
								mWrittingList.clear();
								mWrittingList=Response.getInfo();
								DataManager.Instance().mKaoyanWrittinList.clear();
								DataManager.Instance().mKaoyanWrittinList=Response.getInfo();
							}
							// When the intent asked for the writing tab, its highlight is
							// reapplied after the data arrive. Only alpha, indicator colour and
							// list visibility change here, not text size or typeface.
							if(writeshow==11){
								ig_function_listen.setAlpha(0.5f);
								tv_function_listen.setAlpha(0.5f);
								icon_function_listen.setBackgroundColor(Color.WHITE);

								ig_function_read.setAlpha(0.5f);
								tv_function_read.setAlpha(0.5f);
								icon_function_read.setBackgroundColor(Color.WHITE);

								ig_function_trans.setAlpha(0.5f);
								tv_function_trans.setAlpha(0.5f);
								icon_function_trans.setBackgroundColor(Color.WHITE);

								ig_function_write.setAlpha(1.0f);
								tv_function_write.setAlpha(1.0f);
								icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

								ig_function_word.setAlpha(0.5f);
								tv_function_word.setAlpha(0.5f);
								icon_function_word.setBackgroundColor(Color.WHITE);

								lv_listen_list.setVisibility(View.GONE);
								gv_read_grid.setVisibility(View.GONE);
								lv_write_list.setVisibility(View.VISIBLE);
								lv_trans_list.setVisibility(View.GONE);
								lv_word_list.setVisibility(View.GONE);
							}
							// Needed because mWrittingList may now refer to the response's list
							// rather than the one handed to the adapter in ini().
							mWrittingAdapter.setBanners(mWrittingList);
							mWrittingAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void GetTranslateData(){
		// An empty response leaves the translation list unchanged, and error() does nothing. On
		// success the list is also cached in DataManager for the next onCreate.
		ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						TranslateResponse response=(TranslateResponse)bhr;
						if(response.listWritting.size()>0){
							mTranslateList.clear();
							mTranslateList=response.listWritting;
							DataManager.Instance().mKaoyanTranslateList=response.listWritting;
							// With writeshow 22 the translation tab is re-highlighted once its
							// entries exist; as with writing, only alpha, colour and visibility
							// are touched.
							if(writeshow==22){
								ig_function_listen.setAlpha(0.5f);
								tv_function_listen.setAlpha(0.5f);
								icon_function_listen.setBackgroundColor(Color.WHITE);

								ig_function_read.setAlpha(0.5f);
								tv_function_read.setAlpha(0.5f);
								icon_function_read.setBackgroundColor(Color.WHITE);

								ig_function_trans.setAlpha(1.0f);
								tv_function_trans.setAlpha(1.0f);
								icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

								ig_function_write.setAlpha(0.5f);
								tv_function_write.setAlpha(0.5f);
								icon_function_write.setBackgroundColor(Color.WHITE);

								ig_function_word.setAlpha(0.5f);
								tv_function_word.setAlpha(0.5f);
								icon_function_word.setBackgroundColor(Color.WHITE);

								lv_listen_list.setVisibility(View.GONE);
								gv_read_grid.setVisibility(View.GONE);
								lv_write_list.setVisibility(View.GONE);
								lv_trans_list.setVisibility(View.VISIBLE);
								lv_word_list.setVisibility(View.GONE);
							}
							// Re-binds the adapter, because mTranslateList now refers to the
							// response's list.
							mTranslateAdapter.setBanners(mTranslateList);
							mTranslateAdapter.notifyDataSetChanged();
						}
					}
					@Override
					public void error() {
					}
				}
		);
	}

	/**
	 * Returns false when the path does not exist or when building or checking the File throws; any
	 * existing path, including a directory, returns true.
	 */
	public boolean fileIsExists(String strFile)
	{
		try
		{
			File f=new File(strFile);
			if(!f.exists())
			{
				return false;
			}

		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns a percentage as an int, with total -1 meaning the size is unknown and giving 0.
	 * Multiplying before dividing keeps precision: total 2000 and current 500 give 50000 / 2000 =
	 * 25. A total of 0 would throw ArithmeticException from the long division.
	 */
	public int getProgressValue(long total,long current){
		if(total==-1){
			return 0;
		}else{
			return  (int)((100*current)/(total)) ;
		}
	}

	private void FeedBack(String question){
		// Sends the question together with the phone string stored under phone. On success the
		// returned CheckIn is kept in ci, and errors are ignored.
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(QuestionBankTypeActivity.this).loadString("phone"),question), new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse response = (FeedBackResponse)bhr;
						ci=response.ci;
					}
					@Override
					public void error() {
					}
				}
		);
	}
	/**
	 * Created on the main thread, so its messages run there. Only what 3 does anything: it passes
	 * yeartype and yearNumber to the year adapter.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

            case 3:
				testAdapterYear.upDateView(yeartype,yearNumber);
				break;
            }
	    }
	};
	/**
	 * Last CheckIn returned by FeedBack.
	 */
	private CheckIn ci;

	TLDBHelper kaoyanreadingdbhelper;
	TLDBHelper kaoyanreadingdbHelper;
	KaoYanTLDBHelper kaoyanreadingRdbhelper;
	String title2;
	String title3;
	String strYear="";
	String positiong;
	String curTitlestr="";
	boolean test;

	/**
	 * Fills DataManager's title lists A to D for the listYear entry at curposition, using tables
	 * chosen by that entry's isTest flag.
	 */
	private void initBaseData (int curposition){

		if(kaoyanreadingdbHelper==null){
			kaoyanreadingdbHelper = new TLDBHelper(mContext);
		}

		test=DataManager.Instance().listYear.get(curposition).isTest;
		title2=DataManager.Instance().listYear.get(curposition).year;
		title3=DataManager.Instance().listYear.get(curposition).year;
		positiong=""+curposition;

		// strYear is curTitlestr with 年, 月, 第, 套 and 星火版 removed. For example, 2016年06月第0套 becomes
		// 2016060, which switches title2 to the special sample-paper title below.
		strYear = curTitlestr;
		strYear = strYear.replace("年","");
		strYear = strYear.replace("月","");
		strYear = strYear.replace("第","");
		strYear = strYear.replace("套","");
		strYear = strYear.replace("星火版","");
		if(strYear.equals("2016060") ){
			title2 ="2016年6月新题型样卷";
		}

		// A and B are cleared first. The test branch then replaces them with new lists, while the
		// other branch appends to the cleared ones.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList<String> titleListD;

		if(test) {
			DataManager.Instance().titleListA = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTC4);
		}else{

			titleListD= kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERA4);

			// titles containing "-" go to list B, the rest to list A
			for(int i=0;i<titleListD.size();i++){
				if(titleListD.get(i).contains("-")){
					DataManager.Instance().titleListB.add(titleListD.get(i));
				}else{
					DataManager.Instance().titleListA.add(titleListD.get(i));
				}
			}
			titleListD.clear();

			DataManager.Instance().titleListC = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERB4);

			titleListD=  kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERC4);

			DataManager.Instance().titleListD.clear();
			if(titleListD.size()>0){

				// Collapses list D into one range from its first and last entries without .mp3 and
				// Q, so Q26.mp3 through Q30.mp3 become 26-30. An empty result leaves list D empty.
				DataManager.Instance().titleListD.add(titleListD.get(0).replace(".mp3","").replace("Q","")+"-"+titleListD.get(titleListD.size()-1).replace(".mp3","").replace("Q",""));
			}

		}
		// Drops characters 9 to 11 and then any remaining 星火版. The title must have at least 12
		// characters, or substring throws.
		if( title2.contains("星火版")){
			title2=title2.substring(0,9)+title2.substring(12);
			title2=title2.replace("星火版","");
		}
	}
	
	private void GetSentenceCN(String type,String compname){
		// Logged-in users send the request, whose callbacks do nothing; anyone else is sent to the
		// login flow.
		if(AccountManager.Instace(mContext).checkUserLogin()) {
			ExeProtocol.exe(new SentenceCNRequest(type, compname),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
						}

						@Override
						public void error() {
						}
					}
			);
		}else{
			AccountManager.Instace(mContext).Login(mContext);
		}
	}
	/**
	 * Required by the OnItemClickListener interface and empty; the reading grid uses
	 * ReadOnItemClickListener instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
