/*
 * Shows a course page for one exam type: a banner carousel on top and a course list split across
 * four tabs. onCreate reads the type and starting tab from the intent, picks the four tab labels,
 * and builds the screen through ini, getView and setView in that order. It then sets up the banner
 * and calls getAllClassData. The fetch sorts the returned classes into four lists by matching tag
 * text, then posts the starting tab to the handler. For each tab, the handler highlights that tab,
 * points the shared adapter at its list and records that list in shownClasses, which list taps
 * read to open ClassDetailerActivity.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ExScrollView;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import com.telnonix.english.cet6.activity.ClassDetailerActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also registered as the banner's item click listener, but its onItemClick body is empty, so
 * banner taps do nothing here.
 */
public class SubClassPageActivity extends BasisActivity implements
		android.widget.AdapterView.OnItemClickListener {
	private ViewFlow viewFlow;
	private Button btn_title_left,btn_title_right;// 顶部左侧按钮
	private TextView tv_title_name;
	/**
	 * getAllClassData declares its own local pageIndex and pageSize strings, so these fields do
	 * not affect the request.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private BannerAdapter bannerAdapter;
	private String userName;
	private Button editButton;
	private MyListView favWordListView;//列表
	private Button synsButton;
	private ExcellentCourseAdapter adapter;
	public LinearLayout ll_null_layout;
	public ImageView ig_null_layout;
	public TextView tv_null_layout;
	/**
	 * Filled from the display metrics in onCreate and used only to size the banner frame.
	 */
	int screenWidth=0;
	LinearLayout ll_quanchen,ll_vip,ll_one,ll_single;
	TextView tv_quanchen,tv_vip,tv_one,tv_single;
	View view_quanchen,view_one,view_vip,view_single;
	FrameLayout framelayout;
	ExScrollView exscrollview_fragment;
	/**
	 * Four per-tab buckets, refilled together by getAllClassData and handed to the adapter by the
	 * handler; one class can sit in several of them.
	 */
	ArrayList<MyClass> quanchenclasses=new ArrayList<MyClass>();
	ArrayList<MyClass> vipclasses=new ArrayList<MyClass>();
	ArrayList<MyClass> oneclasses=new ArrayList<MyClass>();
	ArrayList<MyClass> singleclasses=new ArrayList<MyClass>();
	/**
	 * Replaced by the intent extra in onCreate; getAllClassData keeps only classes whose type
	 * contains this text.
	 */
	String type="kaoyan";
	String tag="全程班";
	/**
	 * Comma-separated tab labels, split into four entries; onCreate swaps in another set of four
	 * when type is "ncre" or "cet".
	 */
	String tags="全程班,三科联报,专项班,一对一";
	/**
	 * Starting tab from the intent; setView uses it to pick the title tag, and getAllClassData
	 * posts it as the handler message that selects the first visible list.
	 */
	public int index=0;
	/**
	 * Whatever list the adapter currently shows, kept so a row position can be mapped back to its
	 * MyClass.
	 */
	private List<MyClass> shownClasses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subclass);
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		screenWidth=display.widthPixels;
		Intent intent=getIntent();
		// type is dereferenced right away by equals, so the launching intent has to carry a "type"
		// extra.
		type=intent.getStringExtra("type");
		index=intent.getIntExtra("index", 0);
		if(type.equals("ncre")){
			tags="全程班,协议班,VIP题库,基础题库";
		}
		if(type.equals("cet")){
			tags="全程班,公开课,专项班,一对一班";
		}
		// ini must run before setView, which attaches the adapter created there, and getView must
		// run before setView, which uses the views it finds.
		ini();
		getView();
		setView();
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		((Button) findViewById(R.id.btn_title)).setText(tag + " 课程");
		btn_title_left.setOnClickListener(backOnClickListener);
		ll_null_layout.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		bannerAdapter = new BannerAdapter(this);
		ArrayList<Banner> bannerArray = new ArrayList<Banner>();
		// The class banners are added before the general banners, so class banners take the first
		// carousel positions.
		if(DataManager.Instance().myBannerClassList.size()>0){
			bannerArray.addAll(DataManager.Instance().myBannerClassList);
		}
		if(DataManager.Instance().myBannerList.size()>0){
			bannerArray.addAll(DataManager.Instance().myBannerList);
		}
		bannerAdapter.setBanners(bannerArray);
		framelayout=(FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio with integer division; for example, a 1080-pixel-wide
		// screen gives 1080*360/640 = 607 pixels of height.
		layoutParams.height = (360 * screenWidth) / 640;
		layoutParams.width = screenWidth;

		framelayout.setLayoutParams(layoutParams);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer counts only myBannerClassList, although the adapter also holds
		// myBannerList entries.
		viewFlow.setmSideBuffer(DataManager.Instance().myBannerClassList==null?0:DataManager.Instance().myBannerClassList.size()); // 实际图片张数
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);

		// Auto-scrolling and the indicator are wired only when there are at least two class
		// banners; with one or none the timer is stopped.
		if(DataManager.Instance().myBannerClassList != null && DataManager.Instance().myBannerClassList.size() > 1)
		{
			viewflowindic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(viewflowindic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		}
		else{
			viewFlow.stopAutoFlowTimer(); // 停止自动播放
		}
			viewFlow.setAdapter(bannerAdapter);
			// On each switch, the caption under the carousel shows the name of the banner now in
			// view.
			viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

				@Override
				public void onSwitched(View view, int position) {
					if (bannerAdapter != null) {
						Banner info = bannerAdapter.getItem(position);
						if (info != null) {
							tv_indic_lable.setText(info.name);
						}
					}
				}
			});
			
			// This overrides the visibility set above: the indicator is hidden only for exactly
			// one class banner and shown otherwise, including when there are none.
			if (DataManager.Instance().myBannerClassList.size() == 1) {
				viewflowindic.setVisibility(View.GONE);
			} else {
				viewflowindic.setVisibility(View.VISIBLE);
			}
		viewFlow.setOnItemClickListener(this);
		// Runs last, once the adapter and tab views exist, because its result is applied to them
		// through the handler.
		getAllClassData();
	}
	
	public void ini()
	{
		adapter = new ExcellentCourseAdapter(this);
		// Until a tab message arrives, the list shows DataManager's paid classes, and shownClasses
		// points at the same list so item positions line up.
		adapter.setBanners(DataManager.Instance().myPaidClassList);
		shownClasses = DataManager.Instance().myPaidClassList;
	}

	/**
	 * Resets all four tabs to the unselected size, color and underline, so the handler can then
	 * highlight just one.
	 */
	public void initui(){
		tv_quanchen.setTextColor(getResources().getColor(R.color.spoken_back_press));
		tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
		tv_one.setTextColor(getResources().getColor(R.color.spoken_back_press));
		tv_single.setTextColor(getResources().getColor(R.color.spoken_back_press));
		tv_quanchen.setTextSize(18);
		tv_vip.setTextSize(18);
		tv_one.setTextSize(18);
		tv_single.setTextSize(18);
		view_quanchen.setBackgroundColor(getResources().getColor(R.color.white));
		view_one.setBackgroundColor(getResources().getColor(R.color.white));
		view_vip.setBackgroundColor(getResources().getColor(R.color.white));
		view_single.setBackgroundColor(getResources().getColor(R.color.white));
		tv_single.setTextColor(getResources().getColor(R.color.spoken_back_press));
	}
	
	public void getView(){
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (MyListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
		ll_quanchen=(LinearLayout) findViewById(R.id.ll_quanchen);
		ll_vip=(LinearLayout) findViewById(R.id.ll_vip);
		ll_one=(LinearLayout) findViewById(R.id.ll_one);
		ll_single=(LinearLayout) findViewById(R.id.ll_single);
		tv_quanchen=(TextView) findViewById(R.id.tv_quanchen);
		tv_vip=(TextView) findViewById(R.id.tv_vip);
		tv_single=(TextView) findViewById(R.id.tv_single);
		tv_one=(TextView) findViewById(R.id.tv_one);
		view_quanchen=findViewById(R.id.view_quanchen);
		view_one=findViewById(R.id.view_one);
		view_vip=findViewById(R.id.view_vip);
		view_single=findViewById(R.id.view_single);
		
		ll_null_layout=(LinearLayout) findViewById(R.id.ll_null_layout);
		tv_null_layout=(TextView) findViewById(R.id.tv_null_layout);
		ig_null_layout=(ImageView) findViewById(R.id.ig_null_layout);
		exscrollview_fragment=(ExScrollView) findViewById(R.id.exscrollview_fragment);
	}
	public void setView(){
		// Indices 0 to 3 of strs are read below, so tags must hold four comma-separated labels.
		String[] strs = tags.split(",");
		// index is the handler's tab message, and tab 2 (ll_one) lists tag 3, tab 3 (ll_single) tag 2.
		tag=strs[index==2?3:index==3?2:index];
		ll_quanchen.setVisibility(View.GONE);
		ll_vip.setVisibility(View.GONE);
		ll_single.setVisibility(View.GONE);
		ll_one.setVisibility(View.GONE);
		tv_quanchen.setTextSize(18);
		tv_quanchen.setText(strs[0]);
		tv_vip.setTextSize(18);
		tv_vip.setText(strs[1]);
		tv_one.setTextSize(18);
		// tv_one briefly gets label 2 here; the length checks below relabel it to label 3 and give
		// label 2 to tv_single, matching how getAllClassData fills oneclasses and singleclasses.
		tv_one.setText(strs[2]);
		tv_single.setTextSize(18);
		tv_single.setText(strs[3]);
		if (strs.length>0) {
			tv_quanchen.setText(strs[0]);
			ll_quanchen.setVisibility(View.VISIBLE);
		}
		if (strs.length>1) {
			tv_vip.setText(strs[1]);
			ll_vip.setVisibility(View.VISIBLE);
		}
		if (strs.length>2) {
			tv_single.setText(strs[2]);
			ll_single.setVisibility(View.VISIBLE);
		}
		if (strs.length>3) {
			tv_one.setText(strs[3]);
			ll_one.setVisibility(View.VISIBLE);
		}
		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
		ll_quanchen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message is handled later on the main looper, but the empty-state check below
				// runs right away against the current bucket; before the fetch has filled the
				// buckets, the placeholder appears.
				handler.sendEmptyMessage(0);
				if (quanchenclasses!=null && quanchenclasses.size()>0) {
					ll_null_layout.setVisibility(View.GONE);
				} else {
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		ll_vip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
				if (vipclasses!=null && vipclasses.size()>0) {
					ll_null_layout.setVisibility(View.GONE);
				} else {
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		
		ll_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ll_one sends message 2, which shows oneclasses, the bucket filled by the fourth
				// tag.
				handler.sendEmptyMessage(2);
				if (oneclasses!=null && oneclasses.size()>0) {
					ll_null_layout.setVisibility(View.GONE);
				} else {
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		ll_single.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ll_single sends message 3, which shows singleclasses, the bucket filled by the
				// third tag; its empty state uses a different image from the other tabs.
				handler.sendEmptyMessage(3);
				if (singleclasses!=null && singleclasses.size()>0) {
					ll_null_layout.setVisibility(View.GONE);
				} else {
					ll_null_layout.setVisibility(View.VISIBLE);
					ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
					tv_null_layout.setText("返回");
					ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		// The scroll callback is registered but does nothing.
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
			}
		});
		
	}
	
	/**
	 * Created on the main thread, so every case runs on the UI thread, and adapter and view
	 * changes here are on the thread that owns them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cases 0 to 3 match the tab clicks and the index posted after loading; no other value
			// selects a list.
			switch (msg.what) {
			case 0:
				
				initui();
				tv_quanchen.setTextSize(24);
				tv_quanchen.setTextColor(getResources().getColor(R.color.fragment_text));
				view_quanchen.setBackgroundColor(getResources().getColor(R.color.orange));
				// The single adapter is reused across tabs: its data is swapped, shownClasses
				// follows it, and re-setting it on the list view makes the list rebuild from the
				// new data.
				adapter.setBanners(quanchenclasses);
				shownClasses = quanchenclasses;
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 1:

				initui();
				tv_vip.setTextSize(24);
				tv_vip.setTextColor(getResources().getColor(R.color.fragment_text));
				view_vip.setBackgroundColor(getResources().getColor(R.color.orange));
				adapter.setBanners(vipclasses);
				shownClasses = vipclasses;
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:

				initui();
				tv_one.setTextSize(24);
				tv_one.setTextColor(getResources().getColor(R.color.fragment_text));
				view_one.setBackgroundColor(getResources().getColor(R.color.orange));
				adapter.setBanners(oneclasses);
				shownClasses = oneclasses;
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 3:

				initui();
				tv_single.setTextSize(24);
				tv_single.setTextColor(getResources().getColor(R.color.fragment_text));
				view_single.setBackgroundColor(getResources().getColor(R.color.orange));
				adapter.setBanners(singleclasses);
				shownClasses = singleclasses;
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;
			// Only refreshes the current list, without changing tabs or data; no sender of 5
			// appears here.
			case 5:
				adapter.notifyDataSetChanged();
				break;
			}
		}

	};

	/**
	 * Closes the page; it is used by the title back button and the empty-state placeholder.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();

		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	
	/**
	 * Shared by the title right button and the synchro button; both open the same DialogThridUtils
	 * dialog.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogThridUtils.showWinxinWindowDialog(SubClassPageActivity.this,true,true);
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position indexes the list currently shown, and every field of that entry
			// is copied into the extras.
			Bundle savedInstanceState=new Bundle();
			// When no tab has been selected yet, this indexes DataManager's paid class list, the
			// same list ini gave the adapter.
			MyClass c = shownClasses.get(position);
			Intent i = new Intent();
			i.setClass(SubClassPageActivity.this, ClassDetailerActivity.class);
			i.putExtra("id", c.id);
			i.putExtra("title", c.title);
			i.putExtra("des", c.des);
			i.putExtra("price", c.price);
			i.putExtra("org_price", c.org_price);
			i.putExtra("object", c.object);
			i.putExtra("imgurl", c.imgurl);
			i.putExtra("number", c.number);
			i.putExtra("type", c.type);
			i.putExtra("sales", c.sales);
			i.putExtra("like", c.like);
			i.putExtra("comment", c.comment);
			i.putExtra("is_valid", c.is_valid);
			i.putExtra("end_time", c.end_time);
			startActivity(i);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	/**
	 * Requests page "1" with up to "100" entries as strings, runs the call on an IO thread and
	 * delivers the result on the main thread.
	 */
	private void getAllClassData()
	{
		String pageIndex="1";
		String pageSize="100";
		ReviewsService service= ServiceFactory.createService("http://www.course-server.example/", ReviewsService.class);
		Observable<BannerClassDataResponse> observable = service.getAllClassData(pageIndex,pageSize);
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
			@Override
			public void onCompleted() {
			}
			@Override
			public void onError(Throwable e) {
			}
			@Override
			public void onNext(BannerClassDataResponse Response) {
				// Only a result code of 200 with a non-empty info list changes anything; otherwise
				// the buckets and the shared list stay as they were.
				if(200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0)
				{
					quanchenclasses.clear();
					vipclasses.clear();
					oneclasses.clear();
					singleclasses.clear();
					// The shared DataManager list is replaced with this response, so other screens
					// reading myAllClassList see the same data.
					DataManager.Instance().myAllClassList.clear();
					DataManager.Instance().myAllClassList.addAll(Response.getInfo());
					String[] tagType=tags.split(",");
					for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
						// Matching uses contains, not equality, so type "cet" also matches a class
						// whose type is "cet6".
						if (DataManager.Instance().myAllClassList.get(i).type.contains(type)) {
							// Each class is checked against all four tags with separate ifs, so a
							// class_type containing two labels lands in two buckets.
							if (DataManager.Instance().myAllClassList.get(i).class_type.contains(tagType[0])) {
								quanchenclasses.add(DataManager.Instance().myAllClassList.get(i));
							}
							if (DataManager.Instance().myAllClassList.get(i).class_type.contains(tagType[1])) {
								vipclasses.add(DataManager.Instance().myAllClassList.get(i));
							}
							// The third tag fills singleclasses and the fourth fills oneclasses,
							// matching the label swap in setView and the tag choice for index 2
							// and 3.
							if (DataManager.Instance().myAllClassList.get(i).class_type.contains(tagType[2])) {
								singleclasses.add(DataManager.Instance().myAllClassList.get(i));
							}
							if (DataManager.Instance().myAllClassList.get(i).class_type.contains(tagType[3])) {
								oneclasses.add(DataManager.Instance().myAllClassList.get(i));
							}
						}
					}
					// Reuses the starting tab from the intent, so the tab highlighted after
					// loading is the one the caller asked for.
					handler.sendEmptyMessage(index);
				}
			}
		});
	}
}
