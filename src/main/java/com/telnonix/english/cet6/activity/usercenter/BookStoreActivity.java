/*
 * Shows a list of books under a banner carousel, both read from lists held in the DataManager
 * singleton. onCreate records the screen width, runs ini, getView and setView to build the
 * adapters and wire the views, then starts a network fetch. onResume runs the same three setup
 * steps again, so on first start they run twice and the views are rebound to whatever DataManager
 * holds at that moment. The fetch runs on an IO thread and delivers on the main thread. It
 * rewrites the shared banner and book lists and then rebinds both adapters. Tapping a book row
 * opens a listening paper list for that book, and the purchased and sync buttons open the paid
 * class screen.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningTestPaperList;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.adapter.usercenter.MyBooksAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.BooksDataResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.ViewFlow;
import com.telnonix.english.cet6.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.net.UnknownHostException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookStoreActivity extends BasisActivity implements OnItemClickListener{
		
		private MyListView favWordListView;
		/**
		 * Its data is the shared DataManager book list, set in ini and again after each successful
		 * fetch.
		 */
		private MyBooksAdapter adapter;//自定义适配器
		private Button editButton;
		private Button synsButton;
		private Button btn_title_left;
		private Button btn_title_right;
		private String userName;
		private CustomDialog wettingDialog;

		private BannerAdapter bannerAdapter;
		private ViewFlow viewFlow;//banner

		/**
		 * Paging values, not read by any code here.
		 */
		private int pageIndex = 1;
		private int pageSize = 10;		
		/**
		 * Filled in onCreate before setView, which needs it to size the banner frame.
		 */
		int screenWidth = 0;
	
		private Button tv_title_name;
	    FrameLayout framelayout;
	    
	    private OnClickListener backOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		/**
		 * Handler for the edit button, which does nothing when clicked.
		 */
		private OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
	    private OnClickListener synsButtOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BookStoreActivity.this, MyPaidClassActivity.class);
				startActivity(intent);
			}
		};
		
		private OnItemClickListener onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The bundle is built but never attached to the intent.
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.setClass(BookStoreActivity.this, ListeningTestPaperList.class);
				// The row position indexes DataManager.myBooksList directly, so it relies on the
				// adapter showing that same list in the same order.
				intent.putExtra("id", DataManager.Instance().myBooksList.get(arg2).id);
				startActivity(intent);
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mybooks);
	        DisplayMetrics dm = new DisplayMetrics();
	   		getWindowManager().getDefaultDisplay().getMetrics(dm);
	   		// Must be set before setView runs, because setView derives the banner height from it.
	   		screenWidth = dm.widthPixels;  
			ini();
			getView();
			setView();
			
			getBooksData();
		}
		// 初始化数据
		public void ini(){
			adapter = new MyBooksAdapter(this);
			adapter.setBanners(DataManager.Instance().myBooksList);
			wettingDialog = new WaittingDialog().wettingDialog(BookStoreActivity.this);
		}
		
		public void getView(){
			editButton = (Button) findViewById(R.id.fav_word_edit);
			favWordListView = (MyListView) findViewById(R.id.fav_word_list);
			synsButton = (Button) findViewById(R.id.fav_word_synchro);
		}
		public void setView() {
			
			btn_title_left = (Button) findViewById(R.id.btn_title_left);
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			
			btn_title_right = (Button) findViewById(R.id.btn_title_right);
			btn_title_right.setVisibility(View.INVISIBLE);
			btn_title_right.setText("已购");
			
			tv_title_name = (Button) findViewById(R.id.btn_title);
			tv_title_name.setText("学习宝-图书");
			btn_title_left.setOnClickListener(backOnClickListener);
			btn_title_right.setOnClickListener(synsButtOnClickListener);
		    
			bannerAdapter = new BannerAdapter(getApplicationContext());//初始化
	       
			bannerAdapter.setBanners(DataManager.Instance().myBannerBooksList); //数据
			framelayout=(FrameLayout) findViewById(R.id.framelayout);  
			android.view.ViewGroup.LayoutParams  linearParams = framelayout.getLayoutParams();    
			// Keeps the banner at a 640:360 ratio of the screen width, e.g. a width of 1080 gives
			// 1080*360/640 = 607 after integer division.
			linearParams.height =screenWidth *360/640;
			linearParams.width=screenWidth;
			framelayout.setLayoutParams(linearParams);  
		
			//横向滚动
	        viewFlow = (ViewFlow) findViewById(R.id.viewflow);//初始化
	        // The side buffer equals the number of banners, and falls back to 0 when the shared
	        // list is null.
	        viewFlow.setmSideBuffer(DataManager.Instance().myBannerBooksList==null?0:DataManager.Instance().myBannerBooksList.size()); // 实际图片张数， 滑动图片数
	        final TextView tv_indic_lable = (TextView)findViewById(R.id.tv_indic_lable);		        
	       
	        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);//初始化
	        viewFlow.setSelection(0);
	        
	        // The dot indicator and auto-scrolling are only turned on when there is more than one
	        // banner; otherwise the auto-flow timer is stopped.
	        if(DataManager.Instance().myBannerBooksList != null && DataManager.Instance().myBannerBooksList.size() >1){
		        indic.setVisibility(View.VISIBLE);
	        	viewFlow.setFlowIndicator(indic);//底部点点指示(触屏/侧滚 选择焦点)
	        	viewFlow.startAutoFlowTimer();
        	}
        	else{
        		viewFlow.stopAutoFlowTimer();
        	}
	        viewFlow.setAdapter(bannerAdapter);
	        // Puts the name of the banner now shown into the caption under the carousel.
	        viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {			
				@Override
				public void onSwitched(View view, int position) {
					if(bannerAdapter != null){
			        	Banner banner = bannerAdapter.getItem(position);
			        	if(banner != null){
			        		tv_indic_lable.setText(banner.name);
			        	}
		        	}
				}
			});
	        // This runs after the branch above, so it sets the final visibility: only a list of
	        // exactly one banner hides the indicator, and any other size shows it.
	        if(DataManager.Instance().myBannerBooksList.size()==1)
	        {
	        	indic.setVisibility(View.GONE);
	        }
	        else{   	
	        	indic.setVisibility(View.VISIBLE);
	        }
	        // Banner taps go to this activity's own onItemClick.
	        viewFlow.setOnItemClickListener(this);//点击banner
		
			editButton.setOnClickListener(onClickListener);
			favWordListView.setAdapter(adapter);
			favWordListView.setOnItemClickListener(onItemClickListener);
			synsButton.setOnClickListener(synsButtOnClickListener);
		}


		@Override
		public void onResume() {
			super.onResume();
			ini();
			getView();
			setView();
		}

	
		private void getBooksData() {
			// The third argument adds the DataManager channel into a fixed client string.
			Observable<BooksDataResponse> observable1 = ServiceFactory.createService("http://www.bookstore.example/",ReviewsService.class).getBooksData("1002", "android", "cet6_"+DataManager.Instance().channel+"_9.475.0608");
			observable1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BooksDataResponse>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					// Unknown host and all other errors end the same way: nothing is changed, so
					// the lists and views keep their previous contents.
					if (e instanceof UnknownHostException) {	
						return;
					}
					return;
				}

				@Override
				public void onNext(BooksDataResponse Response) {
					// Only result code 200 is handled; any other code leaves the lists and views
					// unchanged.
					if(200 == Response.getResult_code()){
						if(null != Response && null != Response.getInfo() && Response.getInfo().size() > 0){//处理返回符合规则的集合，存储到bannerlist
							// The three banner lists are cleared only when the response has at
							// least one item, so an empty reply keeps the old banners.
							// myFristBannerClassList is emptied here but not refilled.
							DataManager.Instance().myBannerBooksList.clear();
							DataManager.Instance().myFristBannerClassList.clear();
							DataManager.Instance().myFristBannerBooksList.clear();
							for(int i =0;i < Response.getInfo().size();i++){//遍历集合中的字段对应实体类					
								MyBooks mb =Response.getInfo().get(i);
								// An item becomes a banner only when both banner and is_valid are
								// "1". If fristbanner is also "1", it is added to the first-banner
								// list as well. For example, "1"/"1"/"0" lands only in
								// myBannerBooksList.
								if(mb.banner.equals("1")&&mb.is_valid.equals("1")){
									   Banner banner = new Banner();
									   banner.name = mb.title;
									   banner.imgUrl= mb.imgurl;
									   banner.mb=mb;
									   if(mb.fristbanner.equals("1")){
										   DataManager.Instance().myFristBannerBooksList.add(banner);
									   }
									   DataManager.Instance().myBannerBooksList.add(banner);
								 }
								
							}
							if(Response.getInfo().size()>0){
								// The old list is cleared before its reference is replaced, so
								// anything still holding the old list sees it empty until it is
								// rebound, as happens in the runnable below.
								DataManager.Instance().myBooksList.clear();
								DataManager.Instance().myBooksList =Response.getInfo();
							}
						}
						// Runs for every 200 reply, including an empty one, in which case it just
						// rebinds the existing lists and dismisses the dialog.
						BookStoreActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wettingDialog.dismiss();
								adapter.setBanners(DataManager.Instance().myBooksList);
								favWordListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();//刷新数据
								
								bannerAdapter.setBanners(DataManager.Instance().myBannerBooksList);
						        viewFlow.setAdapter(bannerAdapter);				
						 		bannerAdapter.notifyDataSetChanged();//刷新数据
							}
						});
					}
				}
			});
			  
		}
		/**
		 * Required by OnItemClickListener; banner taps from the carousel arrive here and do
		 * nothing.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
		}
}
