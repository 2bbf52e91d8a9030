/*
 * Builds a course home screen: a rotating image banner, tiles that open question-bank and year
 * pages, and a course list narrowed by three rows of filter chips. onCreateView binds the views,
 * sets the default filters, then starts a background thread that fires three network requests
 * whose results are delivered on the main thread. Course data refills the shared DataManager lists
 * and reruns the filter, banner data fills and starts the carousel, and system settings are saved
 * to ConfigManager and SPUtils for later taps and screens. The filter strings strSubject, strType
 * and strYear are the shared state read by reFlsahData, and findView must run before any filter
 * call so that they are set. Many taps post a UserCountInfo record through ApplicationUIUtils
 * before navigating.
 */
package com.telnonix.english.cet6.activity.fragment.one;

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
import android.view.View.OnClickListener;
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
import com.telnonix.english.cet6.activity.questionbank.one.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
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
 * All screen state lives in fields that onCreateView fills through initBanner, initView and
 * findView, and that the click handlers and network callbacks later read, so every handler assumes
 * findView has already bound its view.
 */
public class QuestionBankFragment extends BaseFragment {
	 private ProgressBar mPageLoadingProgressBar = null;
	 LinearLayout ll_tikufragment_year_one;
	 LinearLayout ll_tikufragment_year_two;
	 LinearLayout ll_tikufragment_year_three;
	 LinearLayout ll_tikufragment_year_four;
	 TextView tv_tikufragment_year_one;
	 TextView tv_tikufragment_year_two;
	 TextView tv_tikufragment_year_three;
	 TextView tv_tikufragment_year_four;
	 TextView tv_tikufragment_yeartitle_one;
	 TextView tv_tikufragment_yeartitle_two;
	 TextView tv_tikufragment_yeartitle_three;
	 TextView tv_tikufragment_yeartitle_four;
	 LinearLayout ll_listen;
	 LinearLayout ll_read;
	 LinearLayout ll_wirte;
	 LinearLayout ll_trans;
	 LinearLayout ll_excel;
	 LinearLayout ll_ppt;
	String root="";
	int index= 0;
	ExScrollView exscrollview_fragment;
	private int screenWidth = 0;
    Banner firstbanner;
    /**
     * Image URLs handed to the banner, one per entry of the latest banner response and in the same
     * order, so a carousel position also indexes BitmapBanner.
     */
    List<String> images =new ArrayList<String>();
    /**
     * Copy of the latest banner entries, cleared and refilled on each successful banner response.
     */
    List<MainBitmapInfoResponse> mMainBitmap =new ArrayList<MainBitmapInfoResponse>();
	ArrayList<MyClass> myclasses=new ArrayList<MyClass>();
	 ZDBCet4Helper helper;
	private ExcellentCourseAdapter testAdapterA;
	private MyListView listView;
 
	LinearLayout ll_toolbar;
	private LinearLayout linearlayout_xiala;
	private Button tv_title_name;
	private ImageView btn_title_left,btn_title_left_toolbar;
	private ImageView btn_title_right,btn_title_right_toolbar;

	ImageView banner_ig;

	TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue;
	TextView tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
	TextView tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
	TextView tv_y_all,tv_y_2023,tv_y_2024;
	
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;

	/**
	 * Opens WeMediaActivity with no extras, no login check and no stats record.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * A non-empty saved phone value is taken as a logged-in user: the tap is logged as a visit to
	 * the membership page and that page opens. Otherwise AccountManager starts its login flow and
	 * nothing is logged.
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(!ConfigManager.Instance(getActivity()).loadString("phone").equals("")){

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "MyVipadminActivity";
				userCountInfo.page_name = "我的会员";
				userCountInfo.from_page_code = "QuestionBankFragment";
				userCountInfo.from_page_name = "个人";
				userCountInfo.from_position_code= "Button_0_1";
				userCountInfo.from_position_name = "我的会员";
				userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "我的会员";
				ApplicationUIUtils.setPageStatslog(userCountInfo);
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyVipadminActivity.class);
				startActivity(intent);
			}else{
				AccountManager.Instace(getActivity()).Login(getActivity());
			}
		}
	};
	
	/**
	 * Logs the tap, then passes the key stored under qun to AccountManager's group-join call.
	 * getSystemInfo refreshes that key, so a tap before its response uses whatever value was saved
	 * earlier.
	 */
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "joinQQGroup";
			userCountInfo.page_name = "加入QQ群";			
			userCountInfo.from_page_code = "UserCenterFragment";
			userCountInfo.from_page_name = "个人";
			userCountInfo.from_position_code= "Button_4";
			userCountInfo.from_position_name = "加入QQ群";
			userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
			userCountInfo.content_type = "action";
			userCountInfo.ext1 = "加入QQ群";			
			ApplicationUIUtils.setPageStatslog(userCountInfo);		

			String key = ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace(getActivity()).joinQQGroup(key);
			
		}
	};	

	/**
	 * Same phone-value gate as rightOnClickListener; the shared DataManager title fields are set
	 * before the course type page is started with type cet4, so they already hold these values
	 * when that page is created.
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
				AccountManager.Instace(getActivity()).Login(getActivity());
				return;
			}
			DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
			DataManager.Instance().FragmentTitleName = "慢速";
			Intent intent = new Intent();
			intent.putExtra("type", "cet4");
			intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
			startActivity(intent);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			int what = message.what;
		}
	};

	ArrayList<com.telnonix.english.cet6.entity.Banner> listBanner = new ArrayList<>();
	/**
	 * Paging values for getAllClassData: the first page with up to 100 courses, both sent as
	 * strings.
	 */
	int page = 1;
	int pagesize = 100;

	/**
	 * Order matters here: initBanner and initView bind the views and set the default filters
	 * before the thread starts, because the network callbacks touch firstbanner, banner_ig,
	 * listView and the adapter. The thread only issues the requests, and each response is
	 * delivered on the main thread by observeOn, in whatever order the server answers.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_ncre_one_question_bank, container, false);

        DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //get the width of screen  
         exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);

        // Width in pixels of the default display, read from the metrics filled just above.
        screenWidth = dm.widthPixels;         
        initBanner(view);
		
		initView(view);
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {			
			@Override
			public void onScroll(int l) {

			}
		});
		// The two local loaders called first have empty bodies, so the thread's real work is
		// issuing the three requests; subscribeOn moves the network calls themselves to the io
		// scheduler.
		new Thread(){
			public void run() {
				super.run();
				getTodayClassDate();
	        	GetLocData();
	        	getBanner();
	        	getSystemInfo();
	        	getAllClassData();
			};
		}.start();	
		
		// Overrides the default chosen in findView: the subject row starts with the tv_s_ncre chip
		// highlighted and the subject filter set to 计算机一级. This first reFlsahData runs on whatever
		// myAllClassList already holds, which may be empty; getAllClassData refilters once its
		// data arrives.
		reSetSubjectView();
		SetView(tv_s_ncre);
		strSubject = "计算机一级";
		reFlsahData();
		return view;
	}
	/**
	 * Creates the list adapter before findView so reFlsahData always has an adapter to update,
	 * then attaches the click handlers; every listener line expects findView to have bound its
	 * view from this layout.
	 */
	private void initView(View view) {
		root = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";
		testAdapterA = new ExcellentCourseAdapter(getActivity());
		listView = (MyListView) view.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);
		findView(view);

			// Both title bars share one pair of handlers, so the left and right icons act the same
			// whether ll_toolbar or the main title is the one showing.
			btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
			btn_title_right.setOnClickListener(rightOnClickListener);			

			//2019年	
			ll_tikufragment_year_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

		            // The four year tiles differ only in the yeartype extra passed to
		            // QuestionBankTypeActivity, from 2019 down to 2016; none of them logs the tap
		            // or checks login.
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("yeartype", "2019");
		            getActivity().startActivity(intent);						
				}
	        });
			//2018年	
			ll_tikufragment_year_two.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("yeartype", "2018");
		            getActivity().startActivity(intent);												
				}
	        });
			//2017年	
			ll_tikufragment_year_three.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("yeartype", "2017");
		            getActivity().startActivity(intent);												
				}
	        });
			//2016年	
			ll_tikufragment_year_four.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("yeartype", "2016");
		            getActivity().startActivity(intent);												
				}
	        });
			//选择题	
			ll_listen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Every category tile follows this pattern: log the tap with its own position
					// code, set DataManager.FragmentTitleCode and FragmentTitleName, then start
					// QuestionBankTypeActivity with type and title extras.
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "选择题";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_0";
					userCountInfo.from_position_name = "选择题";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "选择题";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
					
					// The shared title fields are written before startActivity, so they hold this
					// tile's values by the time the new page is created.
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "选择题";
					
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("type", "listen");
		            intent.putExtra("title", "选择题");		            
		            getActivity().startActivity(intent);
												
				}
			});
			//基本操作
			ll_read.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "基本操作";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_1";
					userCountInfo.from_position_name = "基本操作";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "基本操作";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
										
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "基本操作";
					
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("type", "read");
		            intent.putExtra("title", "基本操作");		            
		            getActivity().startActivity(intent);												
				}
			});
			//上网题
			ll_wirte.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "上网题";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_2";
					userCountInfo.from_position_name = "上网题";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "上网题";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
										
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "上网题";
					
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("type", "write");
		            intent.putExtra("title", "上网题");		            
		            getActivity().startActivity(intent);												
				}
			});
			//字处理
			ll_trans.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "字处理";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_3";
					userCountInfo.from_position_name = "字处理";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "字处理";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
										
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "字处理";
					
					Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("type", "trans");
		            intent.putExtra("title", "字处理");		            
		            getActivity().startActivity(intent);																				
				}
			});	
			//电子表格
			ll_excel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "电子表格";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_4";
					userCountInfo.from_position_name = "电子表格";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "电子表格";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
										
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "电子表格";
					
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            intent.putExtra("type", "word");
		            intent.putExtra("title", "电子表格");		            
		            getActivity().startActivity(intent);																				
				}
			});	
			//演示文稿
			ll_ppt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "QuestionBankTypeActivity";
					userCountInfo.page_name = "演示文稿";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "Button_1_4";
					userCountInfo.from_position_name = "演示文稿";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "演示文稿";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
										
					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "演示文稿";
					
		            Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
		            // The spreadsheet and slides tiles both send type word; only the title extra
		            // tells them apart on the next page.
		            intent.putExtra("type", "word");
		            intent.putExtra("title", "演示文稿");		            
		            getActivity().startActivity(intent);																				
				}
			});					
	
			// Hidden at first; getSystemInfo later decides from is_miReview whether to show it. A
			// tap logs the event and opens the feedback dialog.
			banner_ig= (ImageView) view.findViewById(R.id.banner_ig);
			banner_ig.setVisibility(View.GONE);
			banner_ig.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "ImagViewDialog";
					userCountInfo.page_name = "马上评论";
					userCountInfo.from_page_code = "QuestionBankFragment";
					userCountInfo.from_page_name = "题库";
					userCountInfo.from_position_code= "ImagView_0";
					userCountInfo.from_position_name = "马上评论";
					userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
					userCountInfo.content_type = "action";
					userCountInfo.ext1 = "马上评论";
					ApplicationUIUtils.setPageStatslog(userCountInfo);
					
					DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);															
				}
			});
			//=============专业============
			tv_s_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every subject chip runs the same steps: clear bold and size on all subject
					// chips, highlight the tapped one, take its visible text as strSubject and
					// refilter. The chip text is the filter value, so changing a chip's text in
					// the layout changes which courses match.
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_yingyu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_zhengzhi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_maths.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_cet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_fashuo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_xinlixue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_jiaoyuxue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_yixue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_mba.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_ncre.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_concept.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_broad.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_ptl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_s_other.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetSubjectView();
					TextView tv = (TextView) v;
					SetView(tv);
					strSubject = tv.getText().toString();
					reFlsahData();					
				}
			});										
			//===========类型================
			tv_c_free.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type chips reset only their own row, so the chosen subject and year stay in
					// force and the three filters combine; the chip text becomes strType, which is
					// matched against each course's jiancheng.
					reSetTypeView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strType = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_c_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetTypeView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strType = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_c_vip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetTypeView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strType = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_c_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetTypeView();
					TextView tv = (TextView) v;
					SetView(tv);
					strType = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_c_quan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetTypeView();
					TextView tv = (TextView) v;
					SetView(tv);
					strType = tv.getText().toString();
					reFlsahData();					
				}
			});
			//==========时间===========
			tv_y_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The year chip text becomes strYear and is matched as a substring of each
					// course title; if a chip's text is 2024, any course whose title contains 2024
					// anywhere is kept.
					reSetYearView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strYear = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_y_2023.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reSetYearView();
					TextView tv = (TextView) v;
					SetView(tv);
					//更新筛选课程表
					strYear = tv.getText().toString();
					reFlsahData();					
				}
			});
			tv_y_2024.setOnClickListener(new OnClickListener() {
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
	 * Returns all fifteen subject chips to the unselected look, normal weight at 12 sp; SetView
	 * then marks one chip bold at 14 sp. Fake bold changes the paint rather than the typeface.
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
	 * Same reset for the five type chips, leaving the subject and year rows alone.
	 */
	private void reSetTypeView(){
		//重置所有都为未加粗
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
	 * Same reset for the three year chips.
	 */
	private void reSetYearView(){
		//重置所有都为未加粗
		tv_y_all.getPaint().setFakeBoldText(false);
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);
		tv_y_all.setTextSize(12);
		tv_y_2023.setTextSize(12);
		tv_y_2024.setTextSize(12);
	}
	/**
	 * Draws one chip bold at 14 sp. It does not touch the others, so callers clear the row first
	 * or two chips would look selected.
	 */
	private void SetView(TextView tv) {
		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(14);
	}
	/**
	 * The three active filters: each holds a chip's text or the literal 全部, which turns that
	 * filter off in reFlsahData. findView sets all three, so they are non-null before any filter
	 * call.
	 */
	String strSubject,strType,strYear;
	boolean test;
	/**
	 * Rebuilds DataManager.myClassList from myAllClassList, keeping a course only when all three
	 * tests pass: cata contains strSubject, jiancheng contains strType, title contains strYear,
	 * each test passing outright when its filter is 全部. Example: subject 计算机一级, type 全部, year 2024
	 * keeps a course whose cata includes 计算机一级 and whose title includes 2024, whatever its
	 * jiancheng. The adapter then gets the filtered list and is told to redraw; both lists live on
	 * the DataManager singleton, so any code reading myClassList sees the result.
	 */
	private void reFlsahData() {
		DataManager.Instance().myClassList.clear();
		for(int i=0;i<DataManager.Instance().myAllClassList.size();i++){
			if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部"))&&
			   (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)||strType.equals("全部"))&&
			   (DataManager.Instance().myAllClassList.get(i).title.contains(strYear)||strYear.equals("全部")))
			{
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		testAdapterA.setBanners(DataManager.Instance().myClassList);
		testAdapterA.notifyDataSetChanged();	
	}
    /**
     * Fetches page 1 of up to 100 courses. onError and onCompleted do nothing, so on failure, a
     * non-200 code or an empty result the shared lists and the visible list keep their previous
     * contents.
     */
    private void getAllClassData() {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getAllClassData(page+"",pagesize+"")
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
                        if (200 == Response.getResult_code() && Response.getInfo()!=null && Response.getInfo().size()>0) {

        		            // The master list is replaced in place before refiltering, so the
        		            // current chip selection is applied to the fresh data without the user
        		            // tapping again.
        		            DataManager.Instance().myAllClassList.clear();
        		            DataManager.Instance().myAllClassList.addAll(Response.getInfo());        
        		    		reFlsahData();     	         
        		            //获取学习机推荐课程
        		            String [] myclassStr={"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
        		            // The stored classcata value, written by getSystemInfo as a comma
        		            // list, replaces the default categories unless splitting leaves no
        		            // entries, which happens only for a value made of commas alone; the
        		            // fallback passed here is the single category 官方推荐.
        		            if(SPUtils.getPrefString("classcata", "官方推荐").split(",").length>0){
        		            	myclassStr = SPUtils.getPrefString("classcata", "官方推荐").split(",");
        		            }
							// Resource text used as a second match for the 官方推荐 bucket, read
							// through listView's resources since the view exists by the time this
							// callback runs.
							String strbegin = listView.getResources().getString(R.string.title_activity_ini);
 
        		            // Buckets are rebuilt from scratch on each response: one MyRecoClass
        		            // per category, in category order, so bucket i always pairs with
        		            // myclassStr[i].
        		            DataManager.Instance().myRecoClassList.clear();
        		            DataManager.Instance().myRecoAdClassList.clear();
        		            for(int i=0;i<myclassStr.length;i++) {
        		            	MyRecoClass mrc = new MyRecoClass();
        		            	mrc.cata =myclassStr[i];
        		            	DataManager.Instance().myRecoClassList.add(mrc);
        		            }  
        		            // Each course is compared with every category and may land in several
        		            // buckets. For 官方推荐 a course matches if its cata contains that word or
        		            // the strbegin text; for any other category its cata must contain the
        		            // category name. Example: with categories 官方推荐,考研英语 a course whose
        		            // cata is 考研英语 joins only bucket 1.
        		            for(int j=0;j<Response.getInfo().size();j++) {
        		            	MyClass myclass =(MyClass) Response.getInfo().get(j);
        		            	for(int i=0;i<myclassStr.length;i++) {
        		            		if(myclassStr[i].equals("官方推荐")){
        		            			if(myclass.cata.contains(myclassStr[i])){
        			            			DataManager.Instance().myRecoClassList.get(i).recoClasses.add(myclass);  
        		            			}else if(myclassStr[i].equals("官方推荐")){
        		            				if(myclass.cata.contains(strbegin)){
        		            					DataManager.Instance().myRecoClassList.get(i).recoClasses.add(myclass); 
        		            				}
        		            			}      		            			
        		            		}else{
        		            			if(myclass.cata.contains(myclassStr[i])){
        		            				DataManager.Instance().myRecoClassList.get(i).recoClasses.add(myclass);
        		            			}
        		            		}
        		            	}
        		            	// Separately, courses whose cata contains 官方推荐 and whose type
        		            	// contains cet6 feed the ad list; the strbegin text does not count
        		            	// here.
        		            	if(myclass.cata.contains("官方推荐")&&myclass.type.contains("cet6")){
        		            		DataManager.Instance().myRecoAdClassList.add(myclass);
        		            	}
        		            }	
                        }
                    }
                });
	}	
	/**
	 * Binds every view used by initView and the callbacks and sets the starting selection:
	 * tv_s_all, tv_c_all and tv_y_all are highlighted and their texts stored as the three filters.
	 * onCreateView later replaces the subject default.
	 */
	public void findView(View view) {
		//=======专业==============
		tv_s_all=	(TextView) view.findViewById(R.id.tv_s_all);
		tv_s_yingyu=(TextView) view.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi=	(TextView) view.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths=	(TextView) view.findViewById(R.id.tv_s_maths);
		tv_s_cet=	(TextView) view.findViewById(R.id.tv_s_cet);
		tv_s_fashuo=	(TextView) view.findViewById(R.id.tv_s_fashuo);
		tv_s_xinlixue=	(TextView) view.findViewById(R.id.tv_s_xinlixue);
		tv_s_jiaoyuxue=	(TextView) view.findViewById(R.id.tv_s_jiaoyuxue);
		tv_s_yixue=	(TextView) view.findViewById(R.id.tv_s_yixue);
		tv_s_mba=	(TextView) view.findViewById(R.id.tv_s_mba);
		tv_s_ncre=	(TextView) view.findViewById(R.id.tv_s_ncre);
		//默认选择全部		
		SetView(tv_s_all);
		strSubject = (String) tv_s_all.getText().toString();
		tv_s_concept=  (TextView) view.findViewById(R.id.tv_s_concept);
		tv_s_broad=  (TextView) view.findViewById(R.id.tv_s_broad);
		tv_s_ptl=  (TextView) view.findViewById(R.id.tv_s_ptl);
		tv_s_other=	(TextView) view.findViewById(R.id.tv_s_other);
		//==========类型===========
		tv_c_free=	(TextView) view.findViewById(R.id.tv_c_free);
		tv_c_all=	(TextView) view.findViewById(R.id.tv_c_all);		
		SetView(tv_c_all);
		strType = (String) tv_c_all.getText().toString();
		tv_c_vip=	(TextView) view.findViewById(R.id.tv_c_vip);
		tv_c_one=	(TextView) view.findViewById(R.id.tv_c_one);
		tv_c_quan=	(TextView) view.findViewById(R.id.tv_c_quan);
		//==========时间===========
		tv_y_all=	(TextView) view.findViewById(R.id.tv_y_all);
		tv_y_2023=	(TextView) view.findViewById(R.id.tv_y_2023);
		tv_y_2024=	(TextView) view.findViewById(R.id.tv_y_2024);
		//默认选择全部
		SetView(tv_y_all);
		strYear = (String) tv_y_all.getText().toString();
		
		
		// Both title icons are forced visible and the secondary toolbar hidden; the title text is
		// cleared so only the icons show.
		btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);		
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
		// The write and translate tiles are bound to ids ll_writting and ll_translate, whose names
		// differ from the field names.
		ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
		ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
		ll_excel = (LinearLayout) view.findViewById(R.id.ll_excel);
		ll_ppt = (LinearLayout) view.findViewById(R.id.ll_ppt);
		
  		// tv_more is only a local: its handler uses the same stored qun key as leftOnClickListener
  		// but sends no stats record.
  		TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
			tv_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String key = ConfigManager.Instance(getActivity()).loadString("qun");
					AccountManager.Instace(getActivity()).joinQQGroup(key);	
				}
			});
		linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
			
	}	
	/**
	 * Configures the carousel without images: no indicator, Glide loading, depth-page transition,
	 * autoplay every 6000 ms. getBanner supplies the images and calls start, so the banner stays
	 * empty until that response succeeds.
	 */
	private void initBanner(View view) {
		firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());//设置图片加载器
        firstbanner.setBannerAnimation(Transformer.DepthPage);//设置轮播样式
        firstbanner.isAutoPlay(true); //设置是否自动轮播（不设置则默认自动）
        firstbanner.setDelayTime(6000); //设置轮播时间	

	}
    /**
     * Shows the three-day membership dialog; the helper declares ParseException, which is caught
     * and printed here.
     */
    public void ShareButtonProcess() {
        try {
			DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }  
    /**
     * Returns a whole percentage of currentBytes over totalBytes, with -1 meaning an unknown total
     * and giving 0. Multiplying before dividing, in long, keeps precision and avoids int overflow:
     * 50 of 200 bytes gives 5000 / 200 = 25.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int)((currentBytes * 100) / totalBytes);
    }
	/**
	 * Entries of the latest banner response; the click listener indexes it by carousel position,
	 * which lines up because images is built from the same list in the same order.
	 */
	ArrayList<MainBitmapInfoResponse> BitmapBanner=new ArrayList<>();
    /**
     * Requests banner entries for cet6 on android. On success it rebuilds images and mMainBitmap,
     * hands the URLs to the carousel, installs the click router and starts playback; errors or an
     * empty list leave the previous banner as it was.
     */
    private void getBanner() {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .getanner("cet6","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse Response) {
                        if (200 == Response.getResult_code() && Response != null && Response.getInfo()!=null && Response.getInfo().size()>0) {
                        	BitmapBanner = Response.getInfo();
                            images.clear();
                            for(MainBitmapInfoResponse mainBitmapInfo:Response.getInfo()){
                            	images.add(mainBitmapInfo.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(Response.getInfo());
                            
                            // the second banner entry is also kept in the shared banner list
                            if(Response.getInfo().size()>1){
								com.telnonix.english.cet6.entity.Banner banner = new com.telnonix.english.cet6.entity.Banner();
								banner.imgUrl = ((MainBitmapInfoResponse) Response.getInfo().get(1)).getImgurl();
								banner.url=((MainBitmapInfoResponse) Response.getInfo().get(1)).getUrl();
								banner.name=((MainBitmapInfoResponse) Response.getInfo().get(1)).getTitle();
								// Clearing first keeps myBannerList at exactly one entry; with
								// fewer than two banner entries the shared list keeps its previous
								// contents.
								DataManager.Instance().myBannerList.clear();
								DataManager.Instance().myBannerList.add(banner);
                            }
                            firstbanner.setImages(images);
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position){
                                	
                    				// Routing per tap: type url and type class are checked
                    				// independently, and the stats record is sent after
                    				// navigation, with page_code filled only for the in-app web
                    				// page and course detail cases.
                    				UserCountInfo userCountInfo = new UserCountInfo();

                    				userCountInfo.from_position_code= "Banner_"+position;
                    				userCountInfo.from_position_name = ""+BitmapBanner.get(position).getTitle();
                    				userCountInfo.from_page_code = "QuestionBankFragment";
                    				userCountInfo.from_page_name = "题库";
                    				userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                    				userCountInfo.content_type = "action";                   				
                                	if(BitmapBanner.get(position).getType().equals("url")){
                        				// A URL containing the app package prefix becomes a market
                        				// details link: the text after the first prefix is
                        				// appended to the prefix to form the package id. If
                        				// nothing follows the prefix, the same fallbacks as other
                        				// URLs apply: the in-app web page when the site marker is
                        				// present, otherwise the system viewer.
                        				if(BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
                        					String [] urls = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                        					if(urls.length>1){
                            					String pakageName = "com.telnonix."+urls[1];
                            					String url = "market://details?id="+pakageName;	
                            					UIUtils.openAppstore(getActivity(),url);
                        					}else if(BitmapBanner.get(position).getUrl().contains("exam-app")){
                        						userCountInfo.page_code = "AllAppActivity";
                        						userCountInfo.page_name = "Html页面";
                                				Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                				intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                				intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                				getActivity().startActivity(intent);
                                			}else{
                                    			Intent intent = new Intent();
                                    			intent.setAction("android.intent.action.VIEW");   
                                    			Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl()); 
                                    			intent.setData(content_url);
                                    			startActivity(intent);
                                			}                       					
                        				}else if(BitmapBanner.get(position).getUrl().contains("exam-app")){
                    						userCountInfo.page_code = "AllAppActivity";
                    						userCountInfo.page_name = "Html页面";
                            				// Site pages open in AllAppActivity with the URL and
                            				// title as extras; any other URL goes to whatever app
                            				// handles ACTION_VIEW for the parsed Uri.
                            				Intent intent = new Intent(getActivity(), AllAppActivity.class);
                            				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            				intent.putExtra("url", BitmapBanner.get(position).getUrl());
                            				intent.putExtra("title", BitmapBanner.get(position).getTitle());
                            				getActivity().startActivity(intent);
                            			}else{
                                			Intent intent = new Intent();
                                			intent.setAction("android.intent.action.VIEW");   
                                			Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl()); 
                                			intent.setData(content_url);
                                			startActivity(intent);
                            			}
                                	}
                            		// Class banners open the course detail page with the entry's
                            		// class id; a banner whose type is neither url nor class is
                            		// only logged.
                            		if(BitmapBanner.get(position).getType().equals("class")){
                						userCountInfo.page_code = "CourseDetailActivity";
                						userCountInfo.page_name = "课程详情";
                            			Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            			intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                            			getActivity().startActivity(intent);
                            		}
                					ApplicationUIUtils.setPageStatslog(userCountInfo);				                                	
                                }
                            });
                            firstbanner.start();
                        }
                    }
                });
    }	
	/**
	 * Saves the first settings entry from the server into ConfigManager and SPUtils, where
	 * handlers such as leftOnClickListener and getAllClassData's category split read them back.
	 * The whole info list also replaces DataManager.listSystemInfo by reference.
	 */
	private void getSystemInfo() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse Response) {
                        if (200 == Response.getResult_code() && Response != null && Response.getInfo().size()>0) {
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo=Response.getInfo();
                            String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            // The audio URL is saved only when it contains http, so a blank value
                            // leaves the previous one in place; qun is saved only when present.
                            if(audiourl.contains("http")){
                                ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
                            }
                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            if(qun!=null){
                                ConfigManager.Instance(getActivity()).putString("qun", qun);
                            }
                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                        	if(vipqun!=null){
                        		// vipqun carries a value and extra text separated by MKS; only the
                        		// trimmed part before the first MKS is saved, and only when text
                        		// follows MKS, e.g. abc MKS note stores abc.
                        		String [] vipstr=vipqun.split("MKS");
                        		if(vipstr.length>1){
                                    ConfigManager.Instance(getActivity()).putString("vipqun", vipstr[0].trim());
                        		}
                        	}
                            // These fields are copied into storage without any check on their
                            // content.
                            String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            ConfigManager.Instance(getActivity()).putString("classurl", payClassUrl);
                            String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", payBookUrl);
                            String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);
                            String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                            String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                            ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                            String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                            ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);
                            String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
                            SPUtils.setBuluoUrl("buluo", buluo);
                            String qundes = DataManager.Instance().listSystemInfo.get(0).qundes;
                            SPUtils.setQunDes("qundes", qundes);
                            String qunpaw = DataManager.Instance().listSystemInfo.get(0).qunpsw;
                            SPUtils.setQunPaw("qunpaw", qunpaw);
                            // The comment preference reuses sharecontent, the same text already
                            // saved under sharecontent above.
                            String comment = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            SPUtils.setComment("comment", comment);
                            // qq and classcata are concatenated with an empty string, so a null is
                            // stored as the text null; classcata is the comma list that
                            // getAllClassData splits into categories.
                            SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
                            SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata+"");
                            
                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                            String is_miReview =DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);                            
                            //反馈处理
                            if(is_miReview.contains("9.475.0608")){
                            	banner_ig.setVisibility(View.GONE);
                            }else{
                            	banner_ig.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
	}	
    /**
     * Called first on the background thread; its body is empty, so it returns at once.
     */
    private void GetLocData() {
	}		
	/**
	 * Also called on the background thread before the requests; its body is empty as well.
	 */
	private void getTodayClassDate() {
	}		
	
}
