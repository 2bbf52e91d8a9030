/*
 * Builds an exam question-bank screen with three parts: a rotating image banner, shortcut rows
 * that open practice lists by skill or by year, and a course list filtered by three chip rows
 * (subject, course type, year). onCreateView inflates the layout and wires views through
 * initBanner, initView and findView. It then starts a worker thread that fires the data loads,
 * while the UI thread applies the default English-subject filter at once. The loads share state
 * through DataManager lists and through ConfigManager and SPUtils preferences: getSystemInfo
 * stores settings such as the course category list and the group key, and getAllClassData reads
 * that category list to group courses. A chip click restyles its row, records the chip's text and
 * calls reFlsahData, which rebuilds the shown list from the full course list.
 */
package com.telnonix.english.cet6.activity.fragment.kaoyan;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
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
import com.telnonix.english.cet6.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.application.SpeakingApplication;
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
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds view references filled by findView, the three current filter strings, and banner data
 * lists that are shared with the banner widget.
 */
public class QuestionBankFragment extends BaseFragment {
	private ImageView btn_title_left, btn_title_right;
	private ImageView  btn_title_left_toolbar, btn_title_right_toolbar;
	private ExcellentCourseAdapter testAdapterA;
	private MyListView listView;
	private Button tv_title_name;
	LinearLayout ll_toolbar;
	ZDBCet6Helper helper;
	boolean test;

	TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    TextView tv_c_all,tv_c_free,tv_c_vip,tv_c_one,tv_c_quan;
	TextView tv_y_all,tv_y_2024,tv_y_2023;

	LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
	TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
	TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;

	ImageView banner_ig;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private ProgressBar mPageLoadingProgressBar = null;
	String root = "";
	int index = 0;
	private int screenWidth = 0;

	/**
	 * Image URLs handed to the banner. GetLocData and getBanner each clear and refill this same
	 * list object before calling setImages.
	 */
	List<String> images=new ArrayList<>();

	/**
	 * Copy of the last non-empty remote banner response, refreshed together with BitmapBanner in
	 * getBanner.
	 */
	List<MainBitmapInfoResponse>mMainBitmap=new ArrayList<>();

    ArrayList<MyClass>myclasses=new ArrayList<>();
	/**
	 * Current filter values, each taken from a chip's visible text. The text 全部 disables that
	 * filter in reFlsahData.
	 */
	String strSubject, strType,strYear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);//使窗口支持透明度
		View view = inflater.inflate(R.layout.fragment_kaoyan_question_bank, container, false);

		// The screen width comes from the default display's metrics. The scroll view is looked up
		// here because its listener is attached below.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		exscrollview_fragment = view.findViewById(R.id.exscrollview_fragment);
		screenWidth = dm.widthPixels;

		// initBanner must run before the worker thread starts, because GetLocData and getBanner
		// call methods on firstbanner. initView must run before reFlsahData, because it creates
		// the adapter and seeds the filter strings.
		initBanner(view);
		initView(view);


		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {

			}
		});
		// The loaders start from a worker thread. The Rx-based ones subscribe on the io scheduler
		// and observe on the main thread, so their onNext bodies run on the UI thread. Responses
		// can arrive in any order, so getAllClassData may read a classcata preference that an
		// earlier getSystemInfo run stored rather than this one.
		new Thread() {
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

		// These calls run on the UI thread right after the thread starts, so the first filtering
		// uses whatever myAllClassList holds at that moment. getAllClassData filters again when
		// fresh data arrives. This block replaces the 全部 subject that findView selected, so
		// English becomes the initial subject.
		reSetSubjectView();
		SetView(tv_s_yingyu);
		strSubject="考研英语";

		reFlsahData();
		return view;
	}

	/**
	 * Creates the course adapter and list, fills every view field through findView, then attaches
	 * the click handlers. findView has to come first, because every row and chip used below is a
	 * field it assigns.
	 */
	private void initView(View view) {
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

		testAdapterA = new ExcellentCourseAdapter( getActivity());
		listView = (MyListView) view.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);
		findView(view);

		btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);



		// Each year row opens the question-type screen with the year as a string extra named
		// yeartype. The four rows pass 2023, 2022, 2021 and 2020 in that order.
		ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2023");
				getActivity().startActivity(intent);
			}
		});
		ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2022");
				getActivity().startActivity(intent);
			}
		});
		ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2021");
				getActivity().startActivity(intent);
			}
		});
		ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2020");
				getActivity().startActivity(intent);
			}
		});


		// The five skill rows share one pattern. Each logs a stats record for the tap, writes a
		// title code and name into DataManager, and opens the question-type screen with a type
		// extra: listen, read, write, trans or word. For this row the stats labels say 150篇, while
		// the DataManager title is 听力.
		ll_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "150篇";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_0";
				info.from_position_name = "150篇";
				// Prefixing "" makes the channel value a string, so a null channel is logged as
				// the text null.
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "150篇";
                ApplicationUIUtils.setPageStatslog(info);


				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "听力";
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type","listen");

				getActivity().startActivity(intent);
			}
		});

		ll_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "阅读";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_1";
				info.from_position_name = "阅读";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(info);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "阅读";
				Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type","read");
				getActivity().startActivity(intent);
			}
		});

		ll_wirte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "写作";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_2";
				info.from_position_name = "写作";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(info);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "写作";
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type","write");
				getActivity().startActivity(intent);
			}
		});

		ll_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "翻译";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_3";
				info.from_position_name = "翻译";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(info);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "翻译";
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type","trans");
				getActivity().startActivity(intent);
			}
		});

		ll_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "单词";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_4";
				info.from_position_name = "单词";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(info);

				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "单词";
				Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
				intent.putExtra("type","word");
				getActivity().startActivity(intent);
			}
		});




		// The two image buttons below open their activities with no extras.
		ImageView my_1000=view.findViewById(R.id.my_1000);

		my_1000.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(getContext(),MoreQuestionBankActivity.class);
				startActivity(intent);
			}
		});

		ImageView my_2000=view.findViewById(R.id.my_2000);
		my_2000.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getContext(),YatiQuestionBankActivity.class);
				startActivity(intent);

			}
		});

        // Logs the same personal-center labels and Button_4 code that leftOnClickListener sends.
        // It then joins the group named by the qun preference, which getSystemInfo stores.
        view.findViewById(R.id.qq_banner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "joinQQGroup";
				info.page_name = "加入QQ群";
				info.from_page_code = "UserCenterFragment";
				info.from_page_name = "个人";
				info.from_position_code = "Button_4";
				info.from_position_name = "加入QQ群";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
				String key = ConfigManager.Instance(getActivity()).loadString("qun");
				AccountManager.Instace( getActivity()).joinQQGroup(key);
			}
		});
		banner_ig = view.findViewById(R.id.banner_ig);

		// Starts hidden; getSystemInfo later shows or hides it according to the is_miReview
		// setting.
		banner_ig.setVisibility(View.GONE);
		banner_ig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UserCountInfo info = new UserCountInfo();
				info.page_code = "ImagViewDialog";
				info.page_name = "马上评论";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "ImagView_0";
				info.from_position_name = "马上评论";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);

				DialogThridUtils.showBannerIgFeedBackWindowDialog( getActivity(),true,true);
			}
		});

		// Every subject chip handler runs the same steps. It first clears bold and size on the
		// whole row, then highlights the tapped chip, so one chip in the row stays highlighted.
		// Swapping those two steps would unbold the new selection. The chip's text then becomes
		// strSubject, and reFlsahData rebuilds the list.
		tv_s_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});
		tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_maths.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_cet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});
		tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_yixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_mba.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ncre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_concept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_broad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_ptl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_s_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetSubjectView();
				TextView textView=(TextView)v;
				SetView(textView);
				strSubject = textView.getText().toString();
				reFlsahData();
			}
		});

		// Type chips follow the subject pattern with reSetTypeView and strType. strType is matched
		// as a substring of each course's jiancheng field.
		tv_c_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView textView=(TextView)v;
				SetView(textView);
				strType = textView.getText().toString();
				reFlsahData();
			}
		});
		tv_c_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView textView=(TextView)v;
				SetView(textView);
				strType = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_c_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView textView=(TextView)v;
				SetView(textView);
				strType = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_c_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView textView=(TextView)v;
				SetView(textView);
				strType = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_c_quan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetTypeView();
				TextView textView=(TextView)v;
				SetView(textView);
				strType = textView.getText().toString();
				reFlsahData();
			}
		});


		// Year chips set strYear, which is matched as a substring of the course title. For
		// example, the 2024 chip keeps courses whose title contains 2024.
		tv_y_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView textView=(TextView)v;
				SetView(textView);
				strYear = textView.getText().toString();
				reFlsahData();
			}
		});

		tv_y_2023.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView textView=(TextView)v;
				SetView(textView);
				strYear = textView.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2024.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reSetYearView();
				TextView textView=(TextView)v;
				SetView(textView);
				strYear = textView.getText().toString();
				reFlsahData();
			}
		});
	}

	/**
	 * Returns all fifteen subject chips to the unselected look: regular weight and 12 sp text.
	 */
	private void reSetSubjectView()
	{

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

		tv_s_all.setTextSize(12);
		tv_s_yingyu.setTextSize(12);
		tv_s_zhengzhi.setTextSize(12);
		tv_s_maths.setTextSize(12);
		tv_s_cet.setTextSize(12);

		tv_s_fashuo.setTextSize(12);
		tv_s_xinlixue.setTextSize(12);
		tv_s_jiaoyuxue.setTextSize(12);
		tv_s_yixue.setTextSize(12);
		tv_s_mba.setTextSize(12);
		tv_s_ncre.setTextSize(12);
		tv_s_concept.setTextSize(12);
		tv_s_broad.setTextSize(12);
		tv_s_ptl.setTextSize(12);
		tv_s_other.setTextSize(12);
	}

	/**
	 * Unselected look for the five type chips: regular weight, 12 sp.
	 */
	private void reSetTypeView()
	{

		tv_c_free.getPaint().setFakeBoldText(false);
		tv_c_all.getPaint().setFakeBoldText(false);
		tv_c_vip.getPaint().setFakeBoldText(false);
		tv_c_one.getPaint().setFakeBoldText(false);
		tv_c_quan.getPaint().setFakeBoldText(false);

		tv_c_free.setTextSize(12);
		tv_c_all.setTextSize(12);
		tv_c_vip.setTextSize(12);
		tv_c_one.setTextSize(12);
		tv_c_quan.setTextSize(12);
	}

	/**
	 * Unselected look for the three year chips: regular weight, 12 sp.
	 */
	private void reSetYearView()
	{
		tv_y_all.getPaint().setFakeBoldText(false);
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);

		tv_y_all.setTextSize(12);
		tv_y_2023.setTextSize(12);
		tv_y_2024.setTextSize(12);

	}

	/**
	 * The selected look uses the paint's fake-bold flag, which needs no bold font file, and 14 sp
	 * text, two sp above the reset size.
	 */
	private void SetView(TextView tv)
	{
		tv.getPaint().setFakeBoldText(true);//加粗
		tv.setTextSize(14);
	}

	/**
	 * Rebuilds myClassList from myAllClassList. A course is kept only when all three filters pass:
	 * cata contains strSubject, jiancheng contains strType, and title contains strYear, where a
	 * filter equal to 全部 passes everything. All three strings must be non-null; findView seeds
	 * them before the first call. An empty myAllClassList gives an empty list.
	 */
	private void reFlsahData()
	{
		// The list is cleared in place, so the object handed to the adapter below is refilled
		// rather than replaced.
		DataManager.Instance().myClassList.clear();
		for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++)
		{
			// Example: subject 考研英语, type 全部, year 2024. A course with cata 考研英语 and a title
			// containing 2024 passes whatever its jiancheng is. A course with cata 考研政治 fails the
			// first test and is skipped.
			if ((DataManager.Instance().myAllClassList.get(i).cata.contains( strSubject) || strSubject.equals("全部")) &&
					((DataManager.Instance().myAllClassList.get(i).jiancheng.contains( strType) ||  strType.equals("全部"))) &&
					((DataManager.Instance().myAllClassList.get(i).title.contains( strYear)) || strYear.equals("全部")))
			{
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		testAdapterA.setBanners(DataManager.Instance().myClassList);
		testAdapterA.notifyDataSetChanged();
	}

	ArrayList<com.telnonix.english.cet6.entity.Banner>listBanner=new ArrayList<com.telnonix.english.cet6.entity.Banner>();

	/**
	 * Sent as the strings "1" and "100" in the class-data request.
	 */
	int page = 1;
	int pagesize=100;
	private void getAllClassData() {



		// Fetches the full course list. Errors are ignored, so a failed request leaves
		// myAllClassList and the recommendation groups as they were.
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).getAllClassData("" + page, "" + pagesize)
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

						// Data is replaced only when the result code is 200 and the info list is
						// non-empty; an empty list keeps the old courses.
						if (200 == Response.getResult_code()) {
							if (Response != null) {

								if (Response.getInfo() != null) {
									if (Response.getInfo().size() > 0) {
										DataManager.Instance().myAllClassList.clear();
										DataManager.Instance().myAllClassList.addAll(Response.getInfo());
										reFlsahData();

										// Category names come from the comma-separated classcata
										// preference, whose default is 官方推荐 and which
										// getSystemInfo writes from the server. For example,
										// "考研英语,官方推荐" gives two groups in that order.
										String[] s = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
										if (SPUtils.getPrefString("classcata", "官方推荐" ).split(",").length>0)
										{
											s=SPUtils.getPrefString("classcata", "官方推荐" ).split(",");
										}

										// Courses whose cata contains this string resource are
										// also put in the 官方推荐 group.
										String strClassTitle=listView.getResources().getString(R.string.title_activity_ini);
										DataManager.Instance().myRecoClassList.clear();
										DataManager.Instance().myRecoAdClassList.clear();
										// One MyRecoClass is created per category, in the same
										// order as s, so index k below addresses the group for
										// s[k].
										for (int i = 0; i < s.length; i++)
										{

											MyRecoClass myRecoClass=new MyRecoClass();
											myRecoClass.cata=s[i];
											DataManager.Instance().myRecoClassList.add(myRecoClass);
										}
										// Each course is checked against every category and can
										// land in several groups. For 官方推荐 it qualifies by
										// containing either 官方推荐 or the resource title; for other
										// categories it must contain the category name. Example:
										// cata "考研英语,官方推荐" with s = [考研英语, 官方推荐] adds the course
										// to both groups.
										for (int j = 0; j < Response.getInfo().size(); j++)
										{
											MyClass mc=Response.getInfo().get(j);
											for (int k = 0; k < s.length; k++)
											{
												if (s[k].equals("官方推荐")) {
													if (mc.cata.contains(s[k])){
														DataManager.Instance().myRecoClassList.get(k).recoClasses.add(mc);
													}
													else if (mc.cata.contains(strClassTitle)){
														DataManager.Instance().myRecoClassList.get(k).recoClasses.add(mc);
													}
												}
												else if (mc.cata.contains(s[k]))
													DataManager.Instance().myRecoClassList.get(k).recoClasses.add(mc);
											}
											// Separately, courses whose cata contains 官方推荐 and
											// whose type contains cet6 go to myRecoAdClassList,
											// which was cleared above.
											if (mc.cata.contains("官方推荐")&&mc.type.contains("cet6"))
												DataManager.Instance().myRecoAdClassList.add(mc);
										}

									}
								}
							}


						}
					}

				});

	}

	/**
	 * Treats a package as present when its private data directory, /data/data/ followed by the
	 * package name, exists as a File.
	 */
	private boolean checkPackage(String packageName) {
		File file = new File("/data/data/" + packageName);

		return file.exists();
	}


	/**
	 * Looks up every filter chip, title button, year row and skill row. The all chip of each row
	 * is highlighted, and its text seeds strSubject, strType and strYear, so the filters are
	 * non-null before reFlsahData first runs.
	 */
	public void findView(View view) {

		tv_s_all= (TextView) view.findViewById(R.id.tv_s_all);
		tv_s_yingyu= (TextView) view.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi= (TextView) view.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths= (TextView) view.findViewById(R.id.tv_s_maths);
		tv_s_cet= (TextView) view.findViewById(R.id.tv_s_cet);

		tv_s_fashuo= (TextView) view.findViewById(R.id.tv_s_fashuo);
		tv_s_xinlixue= (TextView) view.findViewById(R.id.tv_s_xinlixue);
		tv_s_jiaoyuxue= (TextView) view.findViewById(R.id.tv_s_jiaoyuxue);
		tv_s_yixue= (TextView) view.findViewById(R.id.tv_s_yixue);
		tv_s_mba= (TextView) view.findViewById(R.id.tv_s_mba);
		tv_s_ncre= (TextView) view.findViewById(R.id.tv_s_ncre);
		SetView( tv_s_all);
		strSubject = tv_s_all.getText().toString();
		tv_s_concept= (TextView) view.findViewById(R.id.tv_s_concept);
		tv_s_broad= (TextView) view.findViewById(R.id.tv_s_broad);
		tv_s_ptl= (TextView) view.findViewById(R.id.tv_s_ptl);
		tv_s_other= (TextView) view.findViewById(R.id.tv_s_other);



		tv_c_free= (TextView) view.findViewById(R.id.tv_c_free);
		tv_c_all= (TextView) view.findViewById(R.id.tv_c_all);
		tv_c_vip= (TextView) view.findViewById(R.id.tv_c_vip);
		tv_c_one= (TextView) view.findViewById(R.id.tv_c_one);
		tv_c_quan= (TextView) view.findViewById(R.id.tv_c_quan);

		SetView( tv_c_all);
		strType = tv_c_all.getText().toString();

		tv_y_all= (TextView) view.findViewById(R.id.tv_y_all);
		tv_y_2023= (TextView) view.findViewById(R.id.tv_y_2023);
		tv_y_2024= (TextView) view.findViewById(R.id.tv_y_2024);

		SetView( tv_y_all);
		strYear = tv_y_all.getText().toString();




		btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);

		btn_title_left.setVisibility(View.VISIBLE);


		btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
		btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
		ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
		// The alternate toolbar is hidden. initView still gives its two buttons the same listeners
		// as the visible title buttons.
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
		ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
		ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
		ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);

		// Joins the group with the stored qun key, without the stats record that the title button
		// sends.
		TextView tv_more=view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = ConfigManager.Instance(getActivity()).loadString("qun");
				AccountManager.Instace( getActivity()).joinQQGroup(key);
			}
		});

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int transferedBytes = msg.what;
		}
	};


	ExScrollView exscrollview_fragment;
	LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word;

	Banner firstbanner;
	/**
	 * Opens WeMediaActivity through an explicit class intent.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass( getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * A non-empty stored phone value counts as signed in. In that case it logs a stats record and
	 * opens the membership page; otherwise it starts the login flow through AccountManager.
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (!ConfigManager.Instance( getActivity()).loadString("phone").equals("") )
			{
				UserCountInfo info = new UserCountInfo();
				info.page_code = "MyVipadminActivity";
				info.page_name = "我的会员";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "个人";
				info.from_position_code = "Button_0_1";
				info.from_position_name = "我的会员";
				info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(info);


				Intent intent = new Intent();
				intent.setClass( getActivity(), MyVipadminActivity.class);
				startActivity(intent);
			}
			else
			{
				AccountManager.Instace( getActivity()).Login( getActivity());
			}

		}
	};

	/**
	 * Sends the join-group stats record, then asks AccountManager to join the group named by the
	 * stored qun key.
	 */
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			UserCountInfo info = new UserCountInfo();
			info.page_code = "joinQQGroup";
			info.page_name = "加入QQ群";
			info.from_page_code = "UserCenterFragment";
			info.from_page_name = "个人";
			info.from_position_code = "Button_4";
			info.from_position_name = "加入QQ群";
			info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
			info.content_type = "action";
			info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

			String key = ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace( getActivity()).joinQQGroup(key);
		}
	};


	/**
	 * Uses the same phone-based sign-in gate as rightOnClickListener. When signed in, it sets the
	 * DataManager title code and name, then opens the course-type screen with type cet4.
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (!ConfigManager.Instance( getActivity()).loadString("phone").equals("") )
			{
				DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
				DataManager.Instance().FragmentTitleName = "慢速";
				Intent intent = new Intent();
				intent.putExtra("type","cet4" );
				intent.setClass( getActivity(), ExcellentCourseTypeActivity.class);
				startActivity(intent);
			}
			else
			{
				AccountManager.Instace( getActivity()).Login( getActivity());
			}
		}
	};

	/*******************************轮播条*********************************************/

	ArrayList<MainBitmapInfoResponse>BitmapBanner=new ArrayList<MainBitmapInfoResponse>();

	/**
	 * Configures the banner once: no indicator, GlideImageLoader for images, depth-page
	 * transitions, and auto play every 6000 ms, which is 6 seconds. Images and click handling come
	 * later from GetLocData and getBanner.
	 */
	private void initBanner(View view) {

		firstbanner = view.findViewById(R.id.firstbanner);
		firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
		firstbanner.setImageLoader(new GlideImageLoader());
		//设置banner动画效果
		firstbanner.setBannerAnimation(Transformer.DepthPage);
		//设置自动轮播
		firstbanner.isAutoPlay(true);
		//设置轮播时间
		firstbanner.setDelayTime(6000);

	}


	/**
	 * Shows the dialog from DialogThridUtils.show3DaysVipWindowDialog. That call declares
	 * ParseException, which is caught and printed, so callers need no handling.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog( getActivity(),true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Turns a byte count into a whole percentage.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {

		// A total of -1 yields 0.
		if (totalBytes == -1) {

			return 0;
		}

		// Multiplying before dividing, in long arithmetic, keeps small ratios. For example, 512 of
		// 2048 gives 51200 / 2048 = 25 rather than 0. A total of 0 throws ArithmeticException, so
		// callers must pass a positive total or -1.
		return (int) (currentBytes * 100 / totalBytes);

	}

	private void getTodayClassDate() {

		// Subscribes to the parameterless getAllClassData call on the io scheduler, with callbacks
		// observed on the main thread.
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).getAllClassData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerClassDataResponse>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {


						if(e instanceof UnknownHostException){

						}
					}

					@Override
					public void onNext(BannerClassDataResponse Response) {
					}
				});
	}


	//获取轮播图
	private void getBanner() {

		// Fetches remote banner items for cet6 on android. On code 200 with a non-empty list,
		// BitmapBanner takes the list, images is refilled from each item's getImg, mMainBitmap
		// copies the items, and the banner gets the images, a click listener and start. This
		// replaces what GetLocData set. If the request fails or returns nothing, the local banner
		// stays.
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).getanner("cet6", "android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MainBitmapResponse>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

						if(e instanceof UnknownHostException){

						}
					}

					@Override
					public void onNext(MainBitmapResponse Response) {
						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
								BitmapBanner=Response.getInfo();

								images.clear();
								for (MainBitmapInfoResponse bannerItem: Response.getInfo()) {
									images.add(bannerItem.getImg());
								}
								mMainBitmap.clear();
								mMainBitmap.addAll(Response.getInfo());

								firstbanner.setImages(images);

								// position indexes BitmapBanner. It lines up with images because
								// both were built from the same response in the same order.
								firstbanner.setOnBannerListener(new OnBannerListener() {
									@Override
									public void OnBannerClick(int position) {

										UserCountInfo info = new UserCountInfo();
										// The stats record is filled step by step and sent once at
										// the end, whichever branch runs. page_code and page_name
										// stay unset when the type is neither url nor class, or
										// when the link goes to the store or the system VIEW
										// intent.
										info.from_position_code= "Banner_" + position;
										info.from_position_name = "" + BitmapBanner.get(position).getTitle();
										info.from_page_code = "QuestionBankFragment";
										info.from_page_name = "题库";
										info.vendor = "" + ConfigManager.Instance( getActivity()).loadString("channel");
										info.content_type = "action";

										// For url items, a link containing the package prefix
										// becomes a store link. Otherwise, links on the service's
										// own host open in AllAppActivity, and any other link goes
										// to the system VIEW intent.
										if (BitmapBanner.get(position).getType().equals("url")){

											if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
												// split treats the prefix as a regex, where each dot
												// matches any character, and parts[1] is the text
												// between the first and second match. Example: a
												// link ending in com.telnonix.reader splits into
												// [head, reader], giving package
												// com.telnonix.reader. A link that ends exactly at
												// the prefix yields one part, because trailing empty
												// strings are dropped, and falls through to the web
												// branches.
												String[] parts = BitmapBanner.get(position).getUrl().split("com.telnonix.");
												if (parts.length > 1) {
													String packname = "com.telnonix." + parts[1];
													String mAddress = "market://details?id=" + packname;
													UIUtils.openAppstore( getActivity(), mAddress);
												} else
												if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
													info.page_code = "AllAppActivity";
													info.page_name = "Html页面";

													Intent intent = new Intent( getActivity(), AllAppActivity.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.putExtra("url", BitmapBanner.get(position).getUrl());
													intent.putExtra("title", BitmapBanner.get(position).getTitle());
													getActivity().startActivity(intent);
												}else {
													Intent intent= new Intent();
													intent.setAction("android.intent.action.VIEW");
													Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
													intent.setData(content_url);
													startActivity(intent);
												}
											}
											else
											{
												if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
													info.page_code = "AllAppActivity";
													info.page_name = "Html页面";
													Intent intent = new Intent( getActivity(), AllAppActivity.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.putExtra("url", BitmapBanner.get(position).getUrl());
													intent.putExtra("title", BitmapBanner.get(position).getTitle());
													getActivity().startActivity(intent);
												}else {
													Intent intent= new Intent();
													intent.setAction("android.intent.action.VIEW");
													Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
													intent.setData(content_url);
													startActivity(intent);
												}

											}
										}
										// class items open the course detail screen by class_id.
										// This check is independent of the url check above.
										if (BitmapBanner.get(position).getType().equals("class")){
											info.page_code = "CourseDetailActivity";
											info.page_name = "课程详情";

											Intent intent = new Intent( getActivity(), CourseDetailActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.putExtra("class_id", BitmapBanner.get(position).getClassid());

											getActivity().startActivity(intent);
										}

                                        ApplicationUIUtils.setPageStatslog(info);



									}
								});
								firstbanner.start();
							}
						}
					}
				});

	}

	/*********************************************************************/

	private void GetLocData() {
		// Shows banner items already held in DataManager.myFristBannerClassList, using each item's
		// imgUrl, until the remote banner replaces them. The click listener reads that list again
		// at click time, so position must still fall inside it.
		images.clear();
		for (com.telnonix.english.cet6.entity.Banner bf : DataManager.Instance().myFristBannerClassList) {
			images.add(bf.imgUrl);
		}
		firstbanner.setImages(images);
		firstbanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {

				// Each item is handled by priority: a course (mc) opens course detail, otherwise a
				// download link opens the store, otherwise a book (mb) opens book detail,
				// otherwise the item's url opens in AllAppActivity.
				com.telnonix.english.cet6.entity.Banner bb = DataManager.Instance().myFristBannerClassList.get(position);
				if (bb != null)
					if (bb.mc != null) {
						// The course is passed twice: whole, as a Serializable under
						// NEWTYPE_INFO_KEY, and field by field as extras. A stats record goes
						// under UserCountInfo.TYPE_USER. videoId is sent empty, and videoUrl is
						// the same fixed media link for every course.
						Intent intent = new Intent( getActivity(), CourseDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, bb.mc);
						intent.putExtra("from_page_code", "MainActivity(首页第一个fragment)");
						intent.putExtra("from_position_code", "Banner:" + position);
						UserCountInfo info = new UserCountInfo();
						info.from_page_code = "TestFragment";
						info.from_page_name = "题库";
						info.from_position_code = "Banner_" + position;
						info.from_position_name = "" + bb.mc.title;
						intent.putExtra(UserCountInfo.TYPE_USER, info);
						intent.putExtra("id", bb.mc.id);
						intent.putExtra("title", bb.mc.title);
						intent.putExtra("des", bb.mc.des);
						intent.putExtra("price", bb.mc.price);
						intent.putExtra("org_price", bb.mc.org_price);
						intent.putExtra("object", bb.mc.object);
						intent.putExtra("imgurl", bb.mc.imgurl);
						intent.putExtra("desurl", bb.mc.desurl);
						intent.putExtra("number", bb.mc.number);
						intent.putExtra("type", bb.mc.type);
						intent.putExtra("sales", bb.mc.sales);
						intent.putExtra("like", bb.mc.like);
						intent.putExtra("comment", bb.mc.comment);
						intent.putExtra("is_buy", bb.mc.is_buy);
						intent.putExtra("is_free_vip", bb.mc.is_free_vip);
						intent.putExtra("is_valid", bb.mc.is_valid);
						intent.putExtra("end_time", bb.mc.end_time);
						intent.putExtra("is_web_play", bb.mc.is_web_play);
						intent.putExtra("free_vip_month", bb.mc.free_vip_month);
						intent.putExtra("is_download", bb.mc.is_download);
						intent.putExtra("teachers", bb.mc.teachers);
						intent.putExtra("start_time", bb.mc.start_time);
						intent.putExtra("videoId", "");
						intent.putExtra("videoUrl", "http://media.quizapp.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					} else {
						if (bb.url.contains("https://www.quizapp.example/h5/app/dl?pkgname=")) {
							// The package name is whatever follows the download prefix. For
							// example, the prefix followed by com.example.app gives package
							// com.example.app and a market details link for it.
							String packname = bb.url.replace("https://www.quizapp.example/h5/app/dl?pkgname=", "");
							String mAddress = "market://details?id=" + packname;
							UIUtils.openAppstore( getActivity(), mAddress);
						} else if (bb.mb != null) {
							Intent intent = new Intent( getActivity(), BookDetailerActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, bb.mb);
							intent.putExtra("id", bb.mb.id);
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
						} else {
							// Fallback: opens the item's url in AllAppActivity, using the item's
							// name as the title.
							Intent intent = new Intent( getActivity(), AllAppActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							Bundle bundle = new Bundle();
							bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bb);
							intent.putExtra("url", bb.url);
							intent.putExtra("title", bb.name);
							getActivity().startActivity(intent);
						}

					}

			}
		});
	}

	private void GetTranslateData() {

		// Loads kaoyan translation items through ExeProtocol and casts the response to
		// TranslateResponse. When listWritting is non-empty, the old DataManager list is emptied
		// first and the field then points at the response's list, so code still holding the old
		// object sees it empty. An empty result or an error leaves the previous list.
		ExeProtocol.exe(new TranslateRequest( "kaoyan" ), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				TranslateResponse response = (TranslateResponse) bhr;

				if (response.listWritting.size()>0) {
					DataManager.Instance().mKaoyanTranslateList.clear();
					DataManager.Instance().mKaoyanTranslateList = response.listWritting;
				}
			}

			@Override
			public void error() {
			}
		});

	}


	private void GetWriteData() {

		// Loads kaoyan writing items. On code 200 with a non-empty list, the old
		// mKaoyanWrittinList object is emptied and the field is repointed to the response's list.
		// Errors and empty results keep the previous list.
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).getWriteData( "kaoyan" )
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<WriteDataResponse>() {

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
						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo() != null) {

								if (Response.getInfo().size() > 0) {
									DataManager.Instance().mKaoyanWrittinList.clear();
									DataManager.Instance().mKaoyanWrittinList = Response.getInfo();
								}
							}
						}
					}
				});
	}



	private void getSystemInfo() {

		// Reads the server's system settings and copies fields of the first entry into
		// ConfigManager and SPUtils preferences used elsewhere. These include group keys, payment
		// and share links, the customer-service QQ, the course category list read by
		// getAllClassData, contact details and the review flag. It acts only on code 200 with a
		// non-empty list.
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).getSystemInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SystemMainResponse>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

						if(e instanceof UnknownHostException){

						}
					}

					@Override
					public void onNext(SystemMainResponse Response) {

						if (200 == Response.getResult_code()) {
							if (Response != null && Response.getInfo().size() > 0) {

								DataManager.Instance().listSystemInfo.clear();
								DataManager.Instance().listSystemInfo = Response.getInfo();

								// The download address is stored only when it contains http, so
								// any other value keeps the earlier audiourl.
								String DownloadUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
								if (DownloadUrl.contains("http")) {
									ConfigManager.Instance( getActivity()).putString("audiourl", DownloadUrl);
								}


								// qun is stored only when non-null; the group buttons read it.
								String key = DataManager.Instance().listSystemInfo.get(0).qun;
								if (key != null)
								ConfigManager.Instance( getActivity()).putString("qun", key);

								String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
								if (vipqun != null)
								{
									// The trimmed text before the first MKS is stored; for
									// example, "123 MKS note" stores "123". With no marker, or
									// with nothing after it because trailing empty parts are
									// dropped, the split has one part and nothing is stored.
									String[] s=vipqun.split("MKS");
									if (s.length>1) {
										ConfigManager.Instance(getActivity()).putString("vipqun", s[0].trim());
									}
								}


								// The payment, share and translate links below are stored without
								// checks.
								String payurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
								ConfigManager.Instance( getActivity()).putString("classurl", payurl);

								payurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
								ConfigManager.Instance( getActivity()).putString("booksurl", payurl);

								payurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
								ConfigManager.Instance( getActivity()).putString("vipurl", payurl);


								String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
								ConfigManager.Instance( getActivity()).putString("sharecontent", sharecontent);

								String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
								ConfigManager.Instance( getActivity()).putString("shareurl", shareurl);

								String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
								ConfigManager.Instance( getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

								String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
								SPUtils.setBuluoUrl( "buluo", buluo );
								payurl = DataManager.Instance().listSystemInfo.get(0).qundes;
								SPUtils.setQunDes( "qundes", payurl );
								payurl = DataManager.Instance().listSystemInfo.get(0).qunpsw;
								SPUtils.setQunPaw( "qunpaw", payurl );
								payurl = DataManager.Instance().listSystemInfo.get(0).sharecontent;
								SPUtils.setComment( "comment", payurl );

								// Prefixing "" turns a null qq or classcata into the text null.
								// For classcata, that text becomes the single category name
								// getAllClassData uses.
								SPUtils.setPrefString("kefuqq", ""+ DataManager.Instance().listSystemInfo.get(0).qq);

								SPUtils.setPrefString("classcata", ""+ DataManager.Instance().listSystemInfo.get(0).classcata);

								String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
								ConfigManager.Instance( getActivity()).putString("wechat", wechat);
								String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
								ConfigManager.Instance( getActivity()).putString("wechatimg", wechatimg);

								String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
								ConfigManager.Instance( getActivity()).putString("is_miReview", is_miReview);
								// The review flag is saved first. banner_ig is hidden when the
								// flag contains the marker text tested here, and shown otherwise.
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
}
