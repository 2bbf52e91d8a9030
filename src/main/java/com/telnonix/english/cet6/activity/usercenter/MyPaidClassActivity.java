/*
 * Shows the user's purchased courses: a banner carousel on top, a course list below, and four tabs
 * that filter that list. onCreate binds the adapter to the shared DataManager paid-course list,
 * looks up and wires the views, and fills the carousel from the DataManager banner lists. It then
 * requests the purchased courses by the stored phone number. A successful reply replaces the
 * shared list and rebuilds the three filtered lists. Each tab swaps the adapter's list together
 * with shownclasses, which the row-tap listener reads to fill the detail-screen intent.
 */
package com.telnonix.english.cet6.activity.usercenter;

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
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.courses.MyPaidClassAdapter;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import com.telnonix.english.cet6.activity.ClassDetailerActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnItemClickListener so the banner ViewFlow can take the activity as its click
 * listener; course-list rows use the separate onItemClickListener field instead.
 */
public class MyPaidClassActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	private MyPaidClassAdapter adapter;
	private Button editButton;
	private MyListView favWordListView;
	public LinearLayout ll_null_layout;
	private BannerAdapter bannerAdapter;
	private String userName;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button synsButton;
	private TextView tv_title_name;
	FrameLayout framelayout;
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Screen width in pixels, set in onCreate and used to size the banner frame.
	 */
	int screenWidth = 0;
	LinearLayout ll_quanbu;
	LinearLayout ll_free;
	LinearLayout ll_system;

	LinearLayout ll_vip;
	TextView tv_quanbu;
	TextView tv_free;
	TextView tv_system;
	TextView tv_vip;
	View view_quanbu;
	View view_system;
	View view_free;
	View view_vip;
	public TextView tv_null_layout;
	public ImageView ig_null_layout;
	private ViewFlow viewFlow;
	ExScrollView exscrollview_fragment;
	/**
	 * Full fetched course list. The next three lists are rebuilt from it on each successful load:
	 * freeclasses and systemclasses split it by class_type, and Vipclasses may share items with
	 * either.
	 */
	ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> freeclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
	ArrayList<MyClass> Vipclasses = new ArrayList<MyClass>();
	/**
	 * The list the adapter is currently showing; row taps index into it, so it must change
	 * whenever the adapter's list changes. It starts as the same object as DataManager's
	 * paid-course list.
	 */
	List<MyClass> shownclasses;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclass);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// ini must run before setView because setView binds the adapter; getView must run before
		// setView because setView attaches listeners to the views it finds.
		ini();
		getView();
		setView();
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right title button is hidden, but it still gets the dialog listener below.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.weixin_icon);
		Button btn_title_mid = (Button) findViewById(R.id.btn_title);
		btn_title_mid.setText("我的课程");
		btn_title_left.setOnClickListener(backOnClickListener);
		ll_null_layout.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		//viewflow
		bannerAdapter = new BannerAdapter(this);
		// Class banners come first, then general banners, so adapter positions follow that order.
		ArrayList<Banner> lB = new ArrayList<Banner>();
		if(DataManager.Instance().myBannerClassList.size()>0){
			lB.addAll(DataManager.Instance().myBannerClassList);
		}
		if(DataManager.Instance().myBannerList.size()>0){
			lB.addAll(DataManager.Instance().myBannerList);
		}
		bannerAdapter.setBanners(lB);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams layoutParams =  framelayout.getLayoutParams();
		// Height is 360/640 of the width; multiplying first keeps integer precision, e.g. 1080 *
		// 360 / 640 = 607.
		layoutParams.height = screenWidth*360/640;
		layoutParams.width = screenWidth;
		framelayout.setLayoutParams(layoutParams);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer is the class-banner count, or 0 when that list is null.
		viewFlow.setmSideBuffer(DataManager.Instance().myBannerClassList==null?0:DataManager.Instance().myBannerClassList.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Auto-scroll and the indicator are enabled only when there is more than one class banner.
		if(DataManager.Instance().myBannerClassList!=null&&DataManager.Instance().myBannerClassList.size()>1){
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		}else{
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Keeps the caption under the carousel in step with the banner now shown.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner b = bannerAdapter.getItem(position);
					if (b != null)
						tv_indic_lable.setText(b.name);
				}
			}
		});
		// Overrides the visibility set above: the indicator is hidden only with exactly one class
		// banner and is shown for zero or more than one.
		if(DataManager.Instance().myBannerClassList.size()==1){
			indic.setVisibility(View.GONE);
		}else{
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		// Called last, so the list first shows whatever DataManager already holds, then refreshes
		// when the reply arrives.
		GetNewTypeData();
	}
	/**
	 * The adapter and shownclasses both start on the shared DataManager list, so a tap before the
	 * fetch returns opens a course from that data.
	 */
	public void ini(){
		adapter = new MyPaidClassAdapter(this);
		adapter.setBanners(DataManager.Instance().myPaidClassList);
		shownclasses = DataManager.Instance().myPaidClassList;
	}
	public void getView(){
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (MyListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
		ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
		ll_free = (LinearLayout) findViewById(R.id.ll_free);
		ll_system = (LinearLayout) findViewById(R.id.ll_system);
		ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
		tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		tv_system = (TextView) findViewById(R.id.tv_system);
		view_quanbu=findViewById(R.id.view_quanbu);
		view_system=findViewById(R.id.view_system);
		view_free=findViewById(R.id.view_free);
		view_vip=findViewById(R.id.view_vip);
		ll_null_layout = (LinearLayout) findViewById(R.id.ll_null_layout);
		tv_null_layout = (TextView) findViewById(R.id.tv_null_layout);
		ig_null_layout = (ImageView) findViewById(R.id.ig_null_layout);
		exscrollview_fragment = (ExScrollView) findViewById(R.id.exscrollview_fragment);
	}
	/**
	 * Each tab listener highlights its own label and underline, resets the other three, and swaps
	 * the list. Before a load succeeds the tab lists are empty, so any tab shows the empty state.
	 */
	public void setView(){
		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
		ll_quanbu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.fragment_text));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.orange));	
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
				// The adapter list and shownclasses are switched together so tapped positions
				// match the rows shown.
				adapter.setBanners(myclasses);
				shownclasses = myclasses;
				adapter.notifyDataSetChanged();
				// The empty-state tap is reset to finishing the activity here, because the vip tab
				// may have replaced that listener.
				if(myclasses!=null &&myclasses.size()>0 ){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}		
		});
		
		ll_free.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.fragment_text));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));	
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.orange));
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
				adapter.setBanners(freeclasses);
				shownclasses = freeclasses;
				adapter.notifyDataSetChanged();
				if(freeclasses!=null &&freeclasses.size()>0 ){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		
		ll_system.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.fragment_text));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));	
				view_system.setBackgroundColor(getResources().getColor(R.color.orange));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
				view_vip.setBackgroundColor(getResources().getColor(R.color.white));
				tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
				adapter.setBanners(systemclasses);
				shownclasses = systemclasses;
				adapter.notifyDataSetChanged();
				if(systemclasses!=null &&systemclasses.size()>0 ){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		
		// Unlike the other tabs, an empty vip list offers a purchase instead of going back.
		ll_vip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(R.color.fragment_text));
				view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));	
				view_system.setBackgroundColor(getResources().getColor(R.color.white));
				view_free.setBackgroundColor(getResources().getColor(R.color.white));
				view_vip.setBackgroundColor(getResources().getColor(R.color.orange));
				adapter.setBanners(Vipclasses);
				shownclasses = Vipclasses;
				adapter.notifyDataSetChanged();
				if(Vipclasses!=null &&Vipclasses.size()>0 ){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
					tv_null_layout.setText("购买");
					// Replaces the back-listener on the empty state; it stays in place until
					// another tab with an empty list resets it.
					ll_null_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DialogThridUtils.showVipWindowDialog("MyPaidClassActivity", "我的课程", MyPaidClassActivity.this, true, true);
						}
					});
				}
			}
		});
		
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
			
			@Override
			public void onScroll(int scrollY) {
				
			}
		});
	}
	/**
	 * Finishes the activity; shared by the left title button and the non-vip empty states.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyPaidClassActivity.this.finish();
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	/**
	 * Opens the dialog from DialogThridUtils.showWinxinWindowDialog; shared by the right title
	 * button and synsButton.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
						DialogThridUtils.showWinxinWindowDialog(MyPaidClassActivity.this, true, true);
				}
		};

	/**
	 * Attached to the course list in setView.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// Course fields are passed as separate extras keyed by field name, taken from the
			// list currently shown, at the tapped position.
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.setClass(MyPaidClassActivity.this, ClassDetailerActivity.class);
			intent.putExtra("id", shownclasses.get(position).id);
			intent.putExtra("title", shownclasses.get(position).title);
			intent.putExtra("des", shownclasses.get(position).des);
			intent.putExtra("price", shownclasses.get(position).price);
			intent.putExtra("org_price", shownclasses.get(position).org_price);
			intent.putExtra("object", shownclasses.get(position).object);
			intent.putExtra("imgurl", shownclasses.get(position).imgurl);
			intent.putExtra("number", shownclasses.get(position).number);
			intent.putExtra("type", shownclasses.get(position).type);
			intent.putExtra("sales", shownclasses.get(position).sales);
			intent.putExtra("like", shownclasses.get(position).like);
			intent.putExtra("comment", shownclasses.get(position).comment);
			intent.putExtra("is_valid", shownclasses.get(position).is_valid);
			intent.putExtra("end_time", shownclasses.get(position).end_time);
			startActivity(intent);
		}
	};
	/**
	 * Receives banner taps from the ViewFlow; the body is empty, so tapping a banner does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}
	
	//加载课程CetMyBuyClassResponse
		private void GetNewTypeData() {
			// The request is keyed by the phone number saved in SPUtils, with "" as the default
			// when none is stored.
			ReviewsService reviewsService = ServiceFactory.createService("http://www.course-service.example/", ReviewsService.class);
			// Work runs on an io thread and results come back on the main thread. The
			// runOnUiThread block inside onNext is therefore queued, and the visibility change
			// after it runs first.
			reviewsService
			.loadCetMyBuyClass(SPUtils.getPhone("phone", ""))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<CetMyBuyClassResponse>() {

						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(final Throwable e) {
							// Every error is dropped, so the list keeps showing its cached data.
							if (e instanceof UnknownHostException) {
							}

						}

						@Override
						public void onNext(final CetMyBuyClassResponse Response) {
							// Only result code 200 with a non-empty book list changes any data.
							// Any other reply just shows the empty state and leaves the shared
							// list and tab lists untouched.
							if (200 == Response.getResult_code()) {
								if (Response.getBooks()!=null&&Response.getBooks().size() > 0) {
									// The shared list is updated in place, so the list object the
									// adapter and shownclasses were given in ini also holds the
									// new courses.
									DataManager.Instance().myPaidClassList.clear();
									DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// Resets to the all-courses tab data. The tab
											// highlight is not changed here.
											myclasses.clear();
											myclasses.addAll(Response.getBooks());
											adapter.setBanners(myclasses);
											shownclasses = myclasses;
											favWordListView.setAdapter(adapter);
											adapter.notifyDataSetChanged();
											freeclasses.clear();
											systemclasses.clear();
											Vipclasses.clear();
											// Worked example: A is 公开课 with is_free_vip "1", B is
											// another type with "0", and C is another type with
											// "1". The result is freeclasses [A], systemclasses
											// [B, C] and Vipclasses [A, C].
											for(MyClass mc:myclasses){
												if(mc.class_type.equals("公开课")){
													freeclasses.add(mc);
												}else{
													systemclasses.add(mc);
												}
												if("1".equals(mc.is_free_vip)){
													Vipclasses.add(mc);
												}
											}
										}	
									});
									// Runs before the queued runnable, hiding the empty state
									// while the lists are rebuilt.
									ll_null_layout.setVisibility(View.GONE);
								}else{
									ll_null_layout.setVisibility(View.VISIBLE);
								}
							}else{
								ll_null_layout.setVisibility(View.VISIBLE);
							}
						}
					});
		}
	}
