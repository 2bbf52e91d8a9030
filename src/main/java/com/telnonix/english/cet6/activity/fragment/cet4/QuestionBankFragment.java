/*
 * Builds the question-bank home screen: a banner carousel, shortcut tiles that open practice
 * sections or launch WeChat mini programs, and a course list filtered by three rows of tag buttons
 * for subject, type and year. onCreateView wires the views through initBanner, initView and
 * findView, then starts a thread that fires several network requests whose results arrive on the
 * main thread and fill shared DataManager lists and ConfigManager or SPUtils settings. The list
 * shows what reFlsahData copies from DataManager.myAllClassList into myClassList using the
 * strSubject, strType and strYear selections, and each tag tap updates one selection and reruns
 * it. getSystemInfo stores the classcata preference that getAllClassData reads to group
 * recommended courses, but the two responses may arrive in either order.
 */
package com.telnonix.english.cet6.activity.fragment.cet4;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet6.activity.other.WeMediaActivity;
import com.telnonix.english.cet6.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.activity.usercenter.SubClassPageActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.adapter.excellentcourse.RecoExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseFragment, which supplies the context field that the mini-program tiles pass to the
 * WeChat SDK.
 */
public class QuestionBankFragment extends BaseFragment {
	private LinearLayout linearlayout_xiala;
	private Button tv_title_name;
	private ImageView btn_title_left, btn_title_left_toolbar;
	private ImageView btn_title_right, btn_title_right_toolbar;
	private LinearLayout ll_toolbar;
	private ProgressBar mPageLoadingProgressBar = null;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	/**
	 * Set in initView to an audio folder under external storage.
	 */
	String root = "";
	int index = 0;
	private MyListView listView;
	private ExcellentCourseAdapter testAdapterA;
	private RecoExcellentCourseAdapter testRecoAdapterA;
	/**
	 * Filled in onCreateView from the display metrics, in pixels.
	 */
	private int screenWidth = 0;
	/**
	 * Shortcut tiles: five open QuestionBankTypeActivity sections, two launch mini programs and
	 * one opens SubClassPageActivity.
	 */
	LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_word,ll_feiyueban,ll_ziliao,ll_class;
	// 学科
	TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
	// 类型
	TextView tv_c_free, tv_c_all, tv_c_vip, tv_c_one, tv_c_quan;
	// 年份
	TextView tv_y_all, tv_y_2023, tv_y_2024;
	ImageView banner_ig;
	/**
	 * Image addresses handed to the carousel; rebuilt from scratch on each successful banner
	 * response, in the same order as BitmapBanner.
	 */
	List<String> images = new ArrayList<String>();
	TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four,
			tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
	LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
	/**
	 * The three filter selections read by reFlsahData; each holds the visible text of the
	 * highlighted button in its row, and the value "全部" switches that filter off.
	 */
	String strSubject;
	String strType;
	String strYear;
	/**
	 * Copy of the latest banner entries, cleared and refilled together with images.
	 */
	List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<MainBitmapInfoResponse>();
	ArrayList<MyClass>myclasses = new ArrayList<MyClass>();
	ZDBCet4Helper helper;
	Banner firstbanner;
	boolean test;
	ExScrollView exscrollview_fragment;
	/**
	 * Replaced by each successful banner response and indexed by the carousel click position, so
	 * it must stay in the same order as images.
	 */
	ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<MainBitmapInfoResponse>();
	ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet6.entity.Banner>();
	/**
	 * Sent as strings to getAllClassData as the page number and page size; only this one page is
	 * requested.
	 */
	int page = 1;
	int pagesize = 100;
	@Override
	public  View onCreateView(LayoutInflater inflater,
										  ViewGroup container,
										  Bundle savedInstanceState) {
		// Sets a translucent pixel format on the host activity's window before the layout is
		// inflated.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		View view = inflater.inflate(R.layout.fragment_cet4_question_bank, container,false);

		// Reads the default display's metrics only to record its width in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
		screenWidth = dm.widthPixels;
		// initBanner only configures the carousel; its images arrive later from getBanner, which
		// calls start once they are set.
		initBanner(view);
		initView(view);


		// The scroll callback is empty, so scrolling the page triggers nothing here.
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
			}
		});
		// The request methods only build and subscribe; the RxJava calls do their work on the io
		// scheduler and deliver onNext on the main thread, so the views they touch are updated on
		// the UI thread even though this thread subscribed.
		new Thread(){
			@Override
			public void run() {
				super.run();
				getTodayClassDate();
				GetLocData();
				getBanner();
				getSystemInfo();
				getAllClassData();

				GetTranslateData();
				GetWriteData();
			}
		}.start();


		// findView already highlighted the "all" subject button, so the row is reset first and the
		// default is switched to tv_s_cet with "四六级" as the subject filter.
		reSetSubjectView();
		SetView(tv_s_cet);
		strSubject = "四六级";
		// Runs on whatever myAllClassList holds at this moment, which may be empty on a first
		// start; getAllClassData calls reFlsahData again when its response arrives.
		reFlsahData();
		return view;
	}


	/**
	 * Creates the two adapters, binds views through findView and attaches every click handler; it
	 * must run after the view is inflated and before any tap can reach a handler.
	 */
	private void initView(View view) {
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		// testRecoAdapterA only receives the grouped recommendations in getAllClassData;
		// testAdapterA is the one bound to the visible list.
		testAdapterA = new ExcellentCourseAdapter(getActivity());
		testRecoAdapterA = new RecoExcellentCourseAdapter(getActivity());
		listView = (MyListView) view.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);
		//get view
		findView(view);

		// Listeners are attached only after findView has assigned these fields; moving these lines
		// above the findView call would dereference null fields.
		btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
		// Each of the five section tiles follows the same pattern: send a stats record with
		// position codes Button_1_0 to Button_1_4, store a title code and name in DataManager,
		// then open QuestionBankTypeActivity with a "type" extra of listen, read, write, trans or
		// word.
		ll_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "QuestionBankTypeActivity";
				userCountInfo.page_name = "听力";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "Button_1_0";
				userCountInfo.from_position_name = "听力";
				// The channel value is prefixed with an empty string so a null loaded value
				// becomes the text "null" instead of a null field.
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "听力";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				// Set before startActivity; these singleton fields stay as written until another
				// tap overwrites them.
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "听力";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type", "listen");
				getActivity().startActivity(intent);
			}
		});
		ll_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "QuestionBankTypeActivity";
				userCountInfo.page_name = "阅读";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "Button_1_1";
				userCountInfo.from_position_name = "阅读";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "阅读";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "阅读";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type", "read");
				getActivity().startActivity(intent);
			}
		});
		ll_wirte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "QuestionBankTypeActivity";
				userCountInfo.page_name = "写作";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "Button_1_2";
				userCountInfo.from_position_name = "写作";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "写作";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "写作";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type", "write");
				getActivity().startActivity(intent);
			}
		});
		ll_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "QuestionBankTypeActivity";
				userCountInfo.page_name = "翻译";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "Button_1_3";
				userCountInfo.from_position_name = "翻译";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "翻译";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "翻译";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type", "trans");
				getActivity().startActivity(intent);
			}
		});
		ll_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "QuestionBankTypeActivity";
				userCountInfo.page_name = "单词";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "Button_1_4";
				userCountInfo.from_position_name = "单词";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "单词";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "单词";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type", "word");
				getActivity().startActivity(intent);
			}
		});
		// Launches the release build of a mini program through the WeChat SDK, opening it at the
		// article path; no stats record is sent for this tile.
		ll_ziliao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
				req.path = "article/article/articleDetail?id=1126";  // 拉起小程序后，默认打开页面的路径
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
				api.sendReq(req);
			}
		});

		ll_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same launch as the article tile but opening a different page path inside the
				// mini program.
				IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
				String phone = ConfigManager.Instance(context).loadString("phone");
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
				req.path = "diy/diy/index?id=1938";  // 拉起小程序后，默认打开页面的路径
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
				api.sendReq(req);
			}
		});


		// Opens SubClassPageActivity on index 0 of the "cet" category, without a stats record.
		ll_feiyueban.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), SubClassPageActivity.class);
				intent.putExtra("index", 0);
				intent.putExtra("type", "cet");
				startActivity(intent);

			}
		});

		ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
		qq_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record reuses the page and position codes of leftOnClickListener, so this
				// banner and the title buttons are logged identically.
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "joinQQGroup";
				userCountInfo.page_name = "加入QQ群";
				userCountInfo.from_page_code = "UserCenterFragment";
				userCountInfo.from_page_name = "个人";
				userCountInfo.from_position_code = "Button_4";
				userCountInfo.from_position_name = "加入QQ群";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "加入QQ群";
				ApplicationUIUtils.setPageStatslog(userCountInfo);
				// The group value is the one getSystemInfo stored; before that response arrives it
				// is whatever an earlier run saved.
				String qun = ConfigManager.Instance(getActivity()).loadString("qun");
				AccountManager.Instace(getActivity()).joinQQGroup(qun);
			}
		});
		banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
		// Hidden at start; getSystemInfo later shows or hides it from the is_miReview setting.
		banner_ig.setVisibility(View.GONE);
		banner_ig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "ImagViewDialog";
				userCountInfo.page_name = "马上评论";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "题库";
				userCountInfo.from_position_code = "ImagView_0";
				userCountInfo.from_position_name = "马上评论";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "马上评论";
				ApplicationUIUtils.setPageStatslog(userCountInfo);
				DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
			}
		});
		// Every subject button repeats this handler: clear the row, highlight the tapped button,
		// take its visible text as the subject filter and rebuild the list. The text must occur
		// inside a course's cata value for that course to pass, unless it is "全部".
		tv_s_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_maths.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_cet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_yixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});

		tv_s_mba.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});

		tv_s_ncre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_concept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});

		tv_s_broad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ptl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView tv = (TextView) v;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});

		// Type buttons work like the subject row, but their text is matched against each course's
		// jiancheng value.
		tv_c_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView tv = (TextView) v;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView tv = (TextView) v;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView tv = (TextView) v;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView tv = (TextView) v;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_quan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView tv = (TextView) v;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});

		// Year buttons work like the other rows, but their text is matched against each course's
		// title.
		tv_y_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView tv = (TextView) v;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});

		tv_y_2023.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView tv = (TextView) v;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2024.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView tv = (TextView) v;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});

	}

	/**
	 * Returns all fifteen subject buttons to the unselected look, plain 12sp text; paired with
	 * SetView this leaves exactly the tapped button highlighted in the row.
	 */
	private void reSetSubjectView() {
		tv_s_all.getPaint().setFakeBoldText(false);
		tv_s_yingyu.getPaint().setFakeBoldText(false);
		tv_s_zhengzhi.getPaint().setFakeBoldText(false);
		tv_s_maths.getPaint().setFakeBoldText(false);
		tv_s_cet.getPaint().setFakeBoldText(false);
		tv_s_fashuo.getPaint().setFakeBoldText(false);
		tv_s_xinlixue.getPaint().setFakeBoldText(false);
		tv_s_jiaoyuxue.getPaint().setFakeBoldText(false);
		tv_s_yixue.getPaint().setFakeBoldText(false);
		tv_s_mba.getPaint().setFakeBoldText(false);
		tv_s_ncre.getPaint().setFakeBoldText(false);
		tv_s_concept.getPaint().setFakeBoldText(false);
		tv_s_broad.getPaint().setFakeBoldText(false);
		tv_s_ptl.getPaint().setFakeBoldText(false);
		tv_s_other.getPaint().setFakeBoldText(false);

		tv_s_all.setTextSize(12f);
		tv_s_yingyu.setTextSize(12f);
		tv_s_zhengzhi.setTextSize(12f);
		tv_s_maths.setTextSize(12f);
		tv_s_cet.setTextSize(12f);
		tv_s_fashuo.setTextSize(12f);
		tv_s_xinlixue.setTextSize(12f);
		tv_s_jiaoyuxue.setTextSize(12f);
		tv_s_yixue.setTextSize(12f);
		tv_s_mba.setTextSize(12f);
		tv_s_ncre.setTextSize(12f);
		tv_s_concept.setTextSize(12f);
		tv_s_broad.setTextSize(12f);
		tv_s_ptl.setTextSize(12f);
		tv_s_other.setTextSize(12f);
	}

	/**
	 * Unselected look for the five type buttons, same style as the subject row.
	 */
	private void reSetTypeView() {
		tv_c_free.getPaint().setFakeBoldText(false);
		tv_c_all.getPaint().setFakeBoldText(false);
		tv_c_vip.getPaint().setFakeBoldText(false);
		tv_c_one.getPaint().setFakeBoldText(false);
		tv_c_quan.getPaint().setFakeBoldText(false);

		tv_c_free.setTextSize(12f);
		tv_c_all.setTextSize(12f);
		tv_c_vip.setTextSize(12f);
		tv_c_one.setTextSize(12f);
		tv_c_quan.setTextSize(12f);
	}

	/**
	 * Unselected look for the three year buttons.
	 */
	private void reSetYearView() {
		tv_y_all.getPaint().setFakeBoldText(false);
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);

		tv_y_all.setTextSize(12f);
		tv_y_2023.setTextSize(12f);
		tv_y_2024.setTextSize(12f);
	}

	/**
	 * The selected look is faked bold text at 14sp, which the reset methods undo by returning to
	 * 12sp without bold.
	 */
	private void SetView(TextView tv) {

		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(14f);
	}

	/**
	 * Rebuilds DataManager.myClassList in place from myAllClassList. A course is kept only when
	 * all three tests pass; for example, with subject "四六级" and both other selections "全部", a
	 * course whose cata is "英语四六级" passes whatever its jiancheng and title are. The three
	 * selections must be non-null, which findView guarantees before the first call, and the
	 * checked course fields must be non-null too.
	 */
	private void reFlsahData() {
		DataManager.Instance().myClassList.clear();
		for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
			if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) &&
					(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")) &&
					(DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))) {
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		// The adapter is handed the same list object each time, so notifyDataSetChanged is what
		// makes the refilled contents show.
		testAdapterA.setBanners(DataManager.Instance().myClassList);
		testAdapterA.notifyDataSetChanged();
	}


	/**
	 * Loads the course catalogue once per call and, on success, refreshes both the filtered list
	 * and the recommendation groups; a failed request is dropped in onError and leaves every
	 * DataManager list unchanged.
	 */
	private void getAllClassData() {
		ReviewsService reviewsService = ServiceFactory.createService("https://www.examsite.example/", ReviewsService.class);


		reviewsService.getAllClassData(page + "", pagesize + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerClassDataResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(BannerClassDataResponse Response) {
						// Only result code 200 is handled; other codes leave all lists and
						// adapters untouched.
						if (200 == Response.getResult_code()) {
							if (Response.getInfo() != null && Response.getInfo().size() > 0) {
								// A non-empty answer replaces the catalogue and empties the
								// recommendation groups before they are rebuilt below.
								DataManager.Instance().myAllClassList.clear();
								DataManager.Instance().myRecoClassList.clear();
								DataManager.Instance().myAllClassList.addAll(Response.getInfo());
								reFlsahData();
								String[] ses = {"免费公开课", "官方推荐","9.99体验课","拼团课","免费助力"};
								// Because String.split always returns at least one element, ses is
								// always taken from the stored classcata value, with "官方推荐" passed
								// as the fallback; the five-name array is only the starting value.
								// A stored "a,b" yields two groups.
								if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
									ses = SPUtils.getPrefString("classcata", "官方推荐").split(",");
								}

								// One group is created per name in the same order as ses, so
								// myRecoClassList.get(j) always belongs to ses[j].
								for (int i = 0; i < ses.length; i++) {
									MyRecoClass mrc = new MyRecoClass();
									mrc.cata = ses[i];
									DataManager.Instance().myRecoClassList.add(mrc);

								}

								// Each course joins every group whose name occurs in its cata, and
								// the "官方推荐" group also takes courses whose cata contains "英语四级".
								// With ses {"官方推荐","拼团课"} and a course cata of "英语四级,拼团课", the
								// course lands in group 0 through the second rule and in group 1
								// through the first.
								for (int i = 0; i < Response.getInfo().size(); i++) {
									MyClass mc = Response.getInfo().get(i);

									for (int j = 0; j < ses.length; j++) {
										if (ses[j].equals("官方推荐")) {

										}
										if (mc.cata.contains(ses[j])) {
											DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
										} else {
											if (ses[j].equals("官方推荐") && mc.cata.contains("英语四级")) {
												DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
											}
										}

									}
									// Courses tagged for official recommendation whose type
									// contains "cet6" are also collected into the separate ad
									// list.
									if(mc.cata.contains("官方推荐") && mc.type.contains("cet6")){
										DataManager.Instance().myRecoAdClassList.add(mc);
									}
								}


							}

							// Runs for every 200 response, including an empty one, in which case
							// the groups keep their previous contents.
							testRecoAdapterA.setBanners(DataManager.Instance().myRecoClassList);
							testRecoAdapterA.notifyDataSetChanged();
						}

					}
				});
	}


	/**
	 * Looks up every view and sets each filter row's initial selection to its "all" button, whose
	 * text becomes the starting value of strSubject, strType and strYear.
	 */
	public void findView(View view) {
		tv_s_all = (TextView) view.findViewById(R.id.tv_s_all);
		tv_s_yingyu = (TextView) view.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi = (TextView) view.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths = (TextView) view.findViewById(R.id.tv_s_maths);
		tv_s_cet = (TextView) view.findViewById(R.id.tv_s_cet);
		tv_s_fashuo = (TextView) view.findViewById(R.id.tv_s_fashuo);

		tv_s_xinlixue = (TextView) view.findViewById(R.id.tv_s_xinlixue);
		tv_s_jiaoyuxue = (TextView) view.findViewById(R.id.tv_s_jiaoyuxue);
		tv_s_yixue = (TextView) view.findViewById(R.id.tv_s_yixue);
		tv_s_mba = (TextView) view.findViewById(R.id.tv_s_mba);
		tv_s_ncre = (TextView) view.findViewById(R.id.tv_s_ncre);


		// The subject selection is set here before the rest of the subject row is looked up;
		// onCreateView later replaces it with the "四六级" button.
		SetView(tv_s_all);
		strSubject = tv_s_all.getText().toString();

		tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);
		tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad);
		tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);
		tv_s_other = (TextView) view.findViewById(R.id.tv_s_other);

		tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
		tv_c_all = (TextView) view.findViewById(R.id.tv_c_all);

		tv_c_vip = (TextView) view.findViewById(R.id.tv_c_vip);

		tv_c_one = (TextView) view.findViewById(R.id.tv_c_one);

		tv_c_quan = (TextView) view.findViewById(R.id.tv_c_quan);

		SetView(tv_c_all);
		strType = tv_c_all.getText().toString();

		tv_y_all = (TextView) view.findViewById(R.id.tv_y_all);
		tv_y_2023 = (TextView) view.findViewById(R.id.tv_y_2023);
		tv_y_2024= (TextView) view.findViewById(R.id.tv_y_2024);

		SetView(tv_y_all);
		strYear = tv_y_all.getText().toString();


		btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
		// Both title icons are shown, the separate toolbar is hidden and the title text is
		// cleared.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		//toolbar
		btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
		btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
		ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
		ll_toolbar.setVisibility(View.GONE);
		tv_title_name = (Button) view.findViewById(R.id.btn_title);
		tv_title_name.setText("");

		ll_tikufragment_year_one = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_one);
		ll_tikufragment_year_two = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_two);
		ll_tikufragment_year_three = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_three);
		ll_tikufragment_year_four = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_four);

		tv_tikufragment_yeartitle_one = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_one);
		tv_tikufragment_yeartitle_two = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_two);
		tv_tikufragment_yeartitle_three = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_three);
		tv_tikufragment_yeartitle_four = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_four);

		tv_tikufragment_year_one = (TextView) view.findViewById(R.id.tv_tikufragment_year_one);
		tv_tikufragment_year_two = (TextView) view.findViewById(R.id.tv_tikufragment_year_two);
		tv_tikufragment_year_three = (TextView) view.findViewById(R.id.tv_tikufragment_year_three);
		tv_tikufragment_year_four = (TextView) view.findViewById(R.id.tv_tikufragment_year_four);
		ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
		// Field names and layout ids differ here: ll_wirte maps to ll_writting, ll_trans to
		// ll_translate and ll_word to ll_mobclass.
		ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
		ll_trans= (LinearLayout) view.findViewById(R.id.ll_translate);
		ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);

		ll_feiyueban = (LinearLayout) view.findViewById(R.id.ll_feiyueban);
		ll_ziliao= (LinearLayout) view.findViewById(R.id.ll_ziliao);
		ll_class= (LinearLayout) view.findViewById(R.id.ll_class);
		TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
		// Joins the group straight away, without the stats record that leftOnClickListener sends.
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qun = ConfigManager.Instance(getActivity()).loadString("qun");
				AccountManager.Instace(getActivity()).joinQQGroup(qun);
			}
		});
		linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);

	}




	/**
	 * Configures the carousel without an indicator, loading images through GlideImageLoader with a
	 * depth-page transition and autoplay every 6000 ms.
	 */
	private void initBanner(View view) {
		firstbanner = (Banner) view.findViewById(R.id.firstbanner);
		//设置banner样式
		firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
		//设置图片加载器
		firstbanner.setImageLoader(new GlideImageLoader());

		//设置banner动画效果
		firstbanner.setBannerAnimation(Transformer.DepthPage);
		//设置自动轮播
		firstbanner.isAutoPlay(true);
		//设置轮播时间
		firstbanner.setDelayTime(6000);
	}


	/**
	 * Opens WeMediaActivity.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};
	//   监听
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "joinQQGroup";
			userCountInfo.page_name = "加入QQ群";
			userCountInfo.from_page_code = "UserCenterFragment";
			userCountInfo.from_page_name = "个人";
			userCountInfo.from_position_code = "Button_4";
			userCountInfo.from_position_name = "加入QQ群";
			userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
			userCountInfo.content_type = "action";
			userCountInfo.ext1 = "加入QQ群";
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			String qun = ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace(getActivity()).joinQQGroup(qun);
		}
	};
	//   监听
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "MyVipadminActivity";
				userCountInfo.page_name = "我的会员";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "个人";
				userCountInfo.from_position_code = "Button_0_1";
				userCountInfo.from_position_name = "我的会员";
				userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "我的会员";
				ApplicationUIUtils.setPageStatslog(userCountInfo);

				Intent intent = new Intent();
				intent.setClass(getActivity(), MyVipadminActivity.class);
				startActivity(intent);

			} else {
				AccountManager.Instace(getActivity()).Login(getActivity());
			}

		}
	};
	/**
	 * Same sign-in gate as the right icon; stores the title code and name in DataManager and opens
	 * ExcellentCourseTypeActivity with type "cet4".
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {

				DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
				DataManager.Instance().FragmentTitleName = "慢速";
				Intent intent = new Intent();
				intent.putExtra("type", "cet4");
				intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(getActivity()).Login(getActivity());
			}
		}
	};


	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = msg.what;
		}
	};

	/**
	 * 分享按钮response 处理
	 */
	public void ShareButtonProcess() {
		// A ParseException from the dialog is printed and swallowed, so the caller never sees the
		// failure.
		try {
			DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the whole percentage done, truncated: 500 of 2000 bytes gives 50000 / 2000 = 25, and
	 * 333 of 1000 gives 33. A total of -1 means unknown and yields 0; a total of 0 is not
	 * special-cased and makes the long division throw ArithmeticException.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1)
			return 0;
		return (int) ((currentBytes * 100) / totalBytes);
	}
	/**
	 * Fetches the carousel entries for "cet6" on "android" and, on a 200 answer with at least one
	 * entry, swaps in the new images and click targets and restarts the carousel; errors leave the
	 * carousel as it was.
	 */
	private void getBanner() {
		ReviewsService reviewsService = ServiceFactory.createService("https://www.examsite.example/", ReviewsService.class);
		reviewsService.getanner("cet6", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MainBitmapResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(MainBitmapResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
								// BitmapBanner, images and mMainBitmap are refilled together from
								// the same response so one position means the same entry in all
								// three.
								BitmapBanner = Response.getInfo();
								images.clear();
								for (MainBitmapInfoResponse mvp : Response.getInfo()) {
									images.add(mvp.getImg());
								}
								mMainBitmap.clear();
								mMainBitmap.addAll(Response.getInfo());

								firstbanner.setImages(images);
								// The listener is replaced on every successful response and reads
								// BitmapBanner at tap time, so it always follows the latest
								// entries.
								firstbanner.setOnBannerListener(new OnBannerListener() {
									@Override
									public void OnBannerClick(int position) {
										UserCountInfo userCountInfo = new UserCountInfo();
										userCountInfo.from_position_code = "Banner_" + position + "";
										userCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
										userCountInfo.from_page_code = "QuestionBankFragment";
										userCountInfo.from_page_name = "题库";
										userCountInfo.vendor = ""+ ConfigManager.Instance(getActivity()).loadString("channel");
										userCountInfo.content_type = "action";

										// Only types "url" and "class" navigate; any other type
										// just sends the stats record.
										if (BitmapBanner.get(position).getType().equals("url")) {
											if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
												String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");
												if (parts.length > 1) {
													String packageName = "com.telnonix." + parts[1];
													String URL = "market://details?id=" + packageName;
													// In this branch page_code and page_name stay unset
													// in the record that is logged.
													UIUtils.openAppstore(getActivity(), URL);
												} else {
													userCountInfo.page_code = "AllAppActivity";
													userCountInfo.page_name = "Html页面";
													Intent intent = new Intent(getActivity(), AllAppActivity.class);
													// The intent carries FLAG_ACTIVITY_NEW_TASK even
													// though it is started from the hosting activity.
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.putExtra("url", BitmapBanner.get(position).getUrl());
													intent.putExtra("title", BitmapBanner.get(position).getTitle());
													getActivity().startActivity(intent);
												}
											} else {
												userCountInfo.page_code = "AllAppActivity";
												userCountInfo.page_name = "Html页面";
												Intent intent = new Intent(getActivity(), AllAppActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.putExtra("url", BitmapBanner.get(position).getUrl());
												intent.putExtra("title", BitmapBanner.get(position).getTitle());
												getActivity().startActivity(intent);
											}
										}

										if (BitmapBanner.get(position).getType().equals("class")) {
											userCountInfo.page_code = "CourseDetailActivity";
											userCountInfo.page_name = "课程详情";
											Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// The class id from the banner entry tells the detail
											// screen which course to open.
											intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
											getActivity().startActivity(intent);
										}
										// The stats record is sent after any navigation, whichever
										// branch was taken.
										ApplicationUIUtils.setPageStatslog(userCountInfo);
									}
								});

								// Called after the images and listener are in place; until this
								// first runs the carousel shows nothing.
								firstbanner.start();
							}

						}

					}
				});
	}

	/**
	 * Requests the cet4 translation exercises; when the answer holds at least one item the shared
	 * list is emptied and the field then points at the response's list. Errors are ignored.
	 */
	private void GetTranslateData() {
		ExeProtocol.exe(new TranslateRequest("cet4"), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				TranslateResponse response = (TranslateResponse) bhr;
				if (response.listWritting.size() > 0) {
					DataManager.Instance().mCet4TranslateList.clear();
					// The old list object is emptied before the field is reassigned, so any holder
					// of the old reference sees it become empty.
					DataManager.Instance().mCet4TranslateList = response.listWritting;
				}
			}

			@Override
			public void error() {
			}
		});
	}
	/**
	 * Loads the cet4 writing exercises the same way as GetTranslateData, but through
	 * ReviewsService; only a 200 answer with at least one item replaces the shared list.
	 */
	private void GetWriteData() {

		ReviewsService reviewsService = ServiceFactory.createService("https://www.examsite.example/", ReviewsService.class);
		reviewsService.getWriteData("cet4")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<WriteDataResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {


						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(WriteDataResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0 && Response.getInfo().size() > 0) {
								DataManager.Instance().mCet4WrittinList.clear();
								DataManager.Instance().mCet4WrittinList = Response.getInfo();
							}


						}

					}
				});
	}


	/**
	 * Reads server settings and, on a 200 answer with at least one entry, copies fields of the
	 * first entry only into ConfigManager and SPUtils; later entries are ignored.
	 */
	private void getSystemInfo() {
		ReviewsService reviewsService = ServiceFactory.createService("https://www.examsite.example/", ReviewsService.class);
		reviewsService.getSystemInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SystemMainResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onNext(SystemMainResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo().size() > 0) {
								DataManager.Instance().listSystemInfo.clear();
								DataManager.Instance().listSystemInfo = Response.getInfo();
								String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
								// The download address is saved only when it contains "http";
								// otherwise the previously stored value stays.
								if (audiourl.contains("http")) {
									ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
								}

								String qun = DataManager.Instance().listSystemInfo.get(0).qun;
								if (qun != null) {
									ConfigManager.Instance(getActivity()).putString("qun", qun);
								}

								String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
								if (vipqun != null) {
									// Only the text before the first "MKS" is saved, trimmed: "123
									// MKS 456" stores "123". A value without the marker, or with
									// nothing after it, splits into one part and is not saved.
									String[] parts = vipqun.split("MKS");
									if (parts.length > 1) {
										ConfigManager.Instance(getActivity()).putString("vipqun", parts[0].trim());
									}
								}
								// From here on most fields are stored even when null, overwriting
								// earlier values.
								String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
								ConfigManager.Instance(getActivity()).putString("classurl", classurl);


								String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
								ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);

								String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
								ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);

								String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
								ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
								String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
								ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
								String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
								ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);
								SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
								SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
								SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
								SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
								SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
								// This category list is what getAllClassData splits on commas to
								// build the recommendation groups.
								SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);

								String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
								ConfigManager.Instance(getActivity()).putString("wechat", wechat);
								String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
								ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
								String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
								ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
								// The feedback banner is hidden when the setting contains this
								// fixed text and shown otherwise; this runs on the main thread, so
								// the view can be changed directly.
								if (is_miReview.contains("9.475.0608")) {
									banner_ig.setVisibility(View.GONE);
								} else {
									banner_ig.setVisibility(View.VISIBLE);
								}

							}

						}

					}
				});
	}

	private void GetLocData() {
	}


	private void getTodayClassDate() {
	}
}
