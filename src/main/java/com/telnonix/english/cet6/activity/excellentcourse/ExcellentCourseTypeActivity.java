/*
 * Shows the course catalogue for one exam category, with a swipeable banner strip on top and a
 * class list below that four tabs can filter. onCreate wires the views in a fixed order and then
 * sends one request. The result of that request fills myclasses and three lists derived from it.
 * The tab listeners only change which of those lists the single shared adapter shows.
 * ll_null_layout is the shared empty-state panel, which each tab and the response handler show or
 * hide.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExcellentCourseTypeActivity extends BasisActivity {
	
	private BannerAdapter bannerAdapter;
	private Button btn_title_left;
	private Button btn_title_right;
	ExScrollView exscrollview_fragment;
	FrameLayout framelayout;
	ImageView ig_null_layout;
	LinearLayout ll_free;
	LinearLayout ll_null_layout;
	LinearLayout ll_quanbu;
	LinearLayout ll_system;
	LinearLayout ll_vip;
	private MyListView favWordListView;
	TextView tv_free;
	TextView tv_null_layout;
	TextView tv_quanbu;
	private Button tv_title_name;
	TextView tv_system;
	TextView tv_vip;
	private ViewFlow viewFlow;
	View view_free;
	View view_quanbu;
	View view_system;
	View view_vip;
	private ExcellentCourseAdapter testAdapterA;
	/**
	 * Pixel width used to size the banner frame; set in ini and 0 until then.
	 */
	int screenWidth = 0;
	/**
	 * Holds every class from the last successful response. freeclasses, systemclasses and
	 * vipmclasses are filled from it in onNext. All four are only cleared and refilled, never
	 * reassigned, so the adapter can keep holding the same list objects.
	 */
	ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> freeclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> vipmclasses = new ArrayList<MyClass>();
	
	
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Category code used to pick the title and sent with the request. getView overwrites this
	 * default with the "type" intent extra, which is null when the caller passed none; in that
	 * case no title is set and null is sent to getClassData.
	 */
	String type = "cet4";
	/**
	 * Second request parameter, starting empty. The tab listeners change it, but the only request
	 * is sent from onCreate, so a later change does not alter what has been loaded.
	 */
	String class_type = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_activity_layout);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Order matters here. ini finds the title button that getView labels. getView creates the
		// adapter and finds the tab views that setView binds. getTypeClassDate needs type as read
		// by getView.
		ini();
		getView();
		setView();
		getTypeClassDate();
	}
	
	/**
	 * Sets up the title bar and empty panel, sizes the banner frame and starts the banner strip
	 * from data DataManager already holds, so banners can appear before the network request
	 * returns.
	 */
	public void ini() {
		btn_title_left = ((Button) findViewById(R.id.btn_title_left));
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = ((Button) findViewById(R.id.btn_title_right));
		btn_title_right.setVisibility(View.VISIBLE);
		tv_title_name = ((Button) findViewById(R.id.btn_title));
		ll_null_layout = ((LinearLayout) findViewById(R.id.ll_null_layout));
		ll_null_layout.setOnClickListener(this.backOnClickListener);
		ig_null_layout = ((ImageView) findViewById(R.id.ig_null_layout));
		tv_null_layout = ((TextView) findViewById(R.id.tv_null_layout));
		btn_title_left.setOnClickListener(this.backOnClickListener);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ExcellentCourseTypeActivity.this,
						MyPaidClassActivity.class);
				ExcellentCourseTypeActivity.this.startActivity(intent);
			}
		});
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width is the display width less 30dp, converted to pixels by DensityUtil.
		this.screenWidth = (-DensityUtil.dp2px(this, 30.0F) + metrics.widthPixels);
		this.bannerAdapter = new BannerAdapter(this);
		ArrayList<Banner> list = new ArrayList<Banner>();
		// The banners go into a fresh list handed to the adapter, so a null DataManager list just
		// leaves the strip empty.
		if (DataManager.Instance().myBannerClassList != null)
			list.addAll(DataManager.Instance().myBannerClassList);
		this.bannerAdapter.setBanners(list);
		this.framelayout = ((FrameLayout) findViewById(R.id.framelayout));
		// Example: if dp2px gives 90 on a 1080-pixel display, screenWidth is 990 and the height is
		// 360 * 990 / 640 = 356400 / 640, truncated to 556. Multiplying before dividing keeps the
		// integer division from losing the ratio.
		ViewGroup.LayoutParams layoutParams = this.framelayout
				.getLayoutParams();
		// Banner area keeps a 640x360 aspect ratio
		layoutParams.height = (360 * this.screenWidth / 640);
		layoutParams.width = this.screenWidth;
		this.framelayout.setLayoutParams(layoutParams);
		this.viewFlow = ((ViewFlow) findViewById(R.id.viewflow));
		// The side buffer and the timer choice are taken from this initial list only; onNext later
		// swaps the adapter's banners without revisiting either.
		this.viewFlow.setmSideBuffer(list.size());
		TextView indicatorLabel = (TextView) findViewById(R.id.tv_indic_lable);
		this.viewFlow.setSelection(0);
		// With zero or one banner there is nothing to cycle to, so the timer is stopped.
		if (list.size() > 1)
			this.viewFlow.startAutoFlowTimer();
		else
			this.viewFlow.stopAutoFlowTimer();
		this.viewFlow.setAdapter(this.bannerAdapter);
		this.viewFlow
				.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
					public void onSwitched(View view,
							int position) {
					}
				});
		this.viewFlow
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View view,
							int position, long id) {
					}
				});
	}

	/**
	 * Reads the category, sets the title and finds the tab and list views. It must run after ini,
	 * because tv_title_name is found there.
	 */
	public void getView() {
		type = getIntent().getStringExtra("type");
		if(type!=null){
			// Only these five codes set a title; any other value keeps the text the layout gives
			// the title button.
			if(type.equals("cet4")){
				tv_title_name.setText("英语四级");
			}else if(type.equals("cet6")){
				tv_title_name.setText("英语六级");
			}else if(type.equals("kaoyan")){
				tv_title_name.setText("24考研");
			}else if(type.equals("ncre")){
				tv_title_name.setText("计算机等级考试");
			}else if(type.equals("abroad")){
				tv_title_name.setText("出国留学");
			}
		}
		// This one adapter serves all four tabs. setView and onNext swap its data with setBanners
		// rather than creating new adapters.
		this.testAdapterA = new ExcellentCourseAdapter(this);
		ll_quanbu = (LinearLayout)findViewById(R.id.ll_quanbu);
		ll_free = (LinearLayout)findViewById(R.id.ll_free);
		ll_system = (LinearLayout)findViewById(R.id.ll_system);
		ll_vip = (LinearLayout)findViewById(R.id.ll_vip);
		tv_quanbu = (TextView)findViewById(R.id.tv_quanbu);
		tv_free = (TextView)findViewById(R.id.tv_free);
		tv_vip = (TextView)findViewById(R.id.tv_vip);
		tv_system = (TextView)findViewById(R.id.tv_system);
		view_quanbu = findViewById(R.id.view_quanbu);
		view_system = findViewById(R.id.view_system);
		view_vip = findViewById(R.id.view_vip);
		view_free = findViewById(R.id.view_free);

		this.exscrollview_fragment = ((ExScrollView) findViewById(R.id.exscrollview_fragment));
		favWordListView = ((MyListView) findViewById(R.id.test_list));
	}

	/**
	 * Binds the four tab headers and attaches the list adapter. Each tab colours its own label
	 * fragment_text and its underline orange, and resets the other three to spoken_back_press and
	 * white. It then records its class_type, points the adapter at its list and shows the empty
	 * panel when that list is empty.
	 */
	public void setView() {
		ll_quanbu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.fragment_text));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.orange));
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
			     // The "all" tab uses an empty class_type and shows myclasses.
			     class_type = "";
				testAdapterA.setBanners(myclasses);
				testAdapterA.notifyDataSetChanged();
				if (myclasses == null || myclasses.size() <= 0) {
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources()
							.getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					// backOnClickListener is attached again here because the VIP tab may have
					// replaced the panel's listener with its purchase action.
					ll_null_layout.setOnClickListener(backOnClickListener);
				} else {
					ll_null_layout.setVisibility(View.GONE);
				}
			}
		});
		ll_free.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.fragment_text));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.orange));
			     class_type = "公开课";
			     testAdapterA.setBanners(freeclasses);
					testAdapterA.notifyDataSetChanged();
					if (freeclasses == null || freeclasses.size() <= 0) {
						ll_null_layout.setVisibility(View.VISIBLE);
						ig_null_layout.setImageDrawable(getResources()
								.getDrawable(R.drawable.favword_bg));
						tv_null_layout.setText("返回");
						ll_null_layout.setOnClickListener(backOnClickListener);
					} else {
						ll_null_layout.setVisibility(View.GONE);
					}
			}
		});
		ll_system.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.fragment_text));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
			
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
				view_system.setBackgroundColor(getResources().getColor(R.color.orange));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
			     // Shows systemclasses, which onNext fills with every class not labelled "公开课",
			     // including those also placed in vipmclasses.
			     class_type = "全程班";
			     testAdapterA.setBanners(systemclasses);
					testAdapterA.notifyDataSetChanged();
					if (systemclasses == null || systemclasses.size() <= 0) {
						ll_null_layout.setVisibility(View.VISIBLE);
						ig_null_layout.setImageDrawable(getResources()
								.getDrawable(R.drawable.favword_bg));
						tv_null_layout.setText("返回");
						ll_null_layout.setOnClickListener(backOnClickListener);
					} else {
						ll_null_layout.setVisibility(View.GONE);
					}
			}
		});
		ll_vip.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(R.color.fragment_text));
				view_vip.setBackgroundColor(getResources().getColor(R.color.orange));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
			     class_type = "会员课";
			     testAdapterA.setBanners(vipmclasses);
					testAdapterA.notifyDataSetChanged();
					if (vipmclasses == null || vipmclasses.size() <= 0) {
						ll_null_layout.setVisibility(View.VISIBLE);
						ig_null_layout.setImageDrawable(getResources()
								.getDrawable(R.drawable.favvip_bg));
						tv_null_layout.setText("购买");
						// Unlike the other tabs, an empty VIP list turns the panel into a purchase
						// prompt that opens the VIP dialog. This listener stays on the panel until
						// another tab finds its list empty and attaches the back listener again.
						ll_null_layout.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								DialogThridUtils.showVipWindowDialog(
										"ExcellentCourseTypeActivity",
										"我的课程"
										, ExcellentCourseTypeActivity.this, true, true);
							}
						});
					} else {
						ll_null_layout.setVisibility(View.GONE);
					}
			}
		});
		
		this.exscrollview_fragment
				.setOnScrollListener(new ExScrollView.OnScrollListener() {
					public void onScroll(int scrollY) {
					}
				});
		// myclasses is still empty at this point, so the list starts blank until onNext refills
		// that same list object.
		this.testAdapterA.setBanners(this.myclasses);
		this.favWordListView.setAdapter(this.testAdapterA);
	}

	
	/**
	 * Fetches the classes for type in one call. The call runs on an io thread and its result is
	 * delivered on the main thread, where onNext can touch views and adapters directly.
	 */
	private void getTypeClassDate() {
		ReviewsService reviewsService = ServiceFactory
				.createService("http://api.course-host.example/",
						ReviewsService.class);
			 reviewsService
			.getClassData(type,class_type)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<BannerClassDataResponse>() {

				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					// Errors, including an unreachable host, change nothing on screen: the empty
					// panel is not shown and the lists keep their previous contents.
					if (e instanceof UnknownHostException) {

					}
				}
				@Override
				public void onNext(BannerClassDataResponse Response) {
					// A result code other than 200, or a null or empty info list, shows the empty
					// panel and leaves the earlier lists and banners as they were.
					if (200 == Response.getResult_code()){
						   if(Response.getInfo()!=null&&Response.getInfo().size()>0){
							   // Refills myclasses in place and shows it, whichever tab is
							   // highlighted at that moment.
							   myclasses.clear();
							   myclasses.addAll(Response.getInfo());
							   testAdapterA
						        .setBanners(myclasses);
						         testAdapterA.notifyDataSetChanged();
						      // The three tab lists are rebuilt from myclasses on each successful
						      // response; clearing first stops a second response from doubling
						      // their entries.
						      freeclasses.clear();
						       systemclasses.clear();
						       vipmclasses.clear();
						       ArrayList<Banner> banners= new ArrayList<Banner>();
						      // Example: classes labelled "公开课", "全程班" and "会员课" give freeclasses
						      // the first, systemclasses the second and third, and vipmclasses the
						      // third alone. A null class_type, banner, is_valid or fristbanner in
						      // any class throws from its equals call.
						      for(MyClass mc:myclasses){
						    	if(mc.class_type.equals("公开课")){  // 公开课
						    		freeclasses.add(mc);
						    	}else{
						    		systemclasses.add(mc);
						    	}
						    	if(mc.class_type.equals("会员课")){ // 会员课
						    		  vipmclasses.add(mc);
						    	}
						   		// A class reaches the strip only when banner, is_valid and
						   		// fristbanner are all "1". One with banner and is_valid set but
						   		// another fristbanner builds a Banner that is then dropped.
						   		if(mc.banner.equals("1")&&mc.is_valid.equals("1")){
									Banner banner = new Banner();
									banner.name=mc.title;
									banner.imgUrl =mc.imgurl;
									banner.price = mc.price;
									banner.time = mc.start_time;
									banner.number = mc.number;
									banner.teachers=mc.teachers;
									banner.is_buy=mc.is_buy;
									banner.mc=mc;
									if(mc.fristbanner.equals("1")){
										banners.add(banner);
									}
									
								}
						   	  }
						      // Replaces the DataManager banners shown by ini; if no class
						      // qualifies, the strip becomes empty.
						      bannerAdapter.setBanners(banners);
						      bannerAdapter.notifyDataSetChanged();
						     ll_null_layout.setVisibility(View.GONE);
						       
						   }else{
						 	   ll_null_layout.setVisibility(View.VISIBLE);
						   }
					 }
					else {
						ll_null_layout.setVisibility(View.VISIBLE);
					}
				}
			});
	}
	
}
