/*
 * Shows the detail screen for one book. It finds the book whose id came in the launching intent
 * among the books held by DataManager, loads that book's description URL into a WebView built at
 * runtime, loads the cover image with Picasso, and fills the title, price and buy labels. The buy
 * button opens a purchase page in AllAppActivity unless the paid status says the book is already
 * bought. The network helpers run through ExeProtocol and report back by posting numbered messages
 * to one Handler, which updates the buy label or reloads the book and redraws the views. findView
 * must run before setView, because setView writes into the views that findView binds, and both
 * need myBooks to be set first.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ClassContentRequest;
import com.telnonix.english.cet6.protocol.ClassContentResponse;
import com.telnonix.english.cet6.protocol.ClassContentViewRecordListRequest;
import com.telnonix.english.cet6.protocol.ClassContentViewRecordListResponse;
import com.telnonix.english.cet6.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet6.protocol.ClassContentViewRecordResponse;
import com.telnonix.english.cet6.protocol.ClassPaidRequest;
import com.telnonix.english.cet6.protocol.ClassPaidResponse;
import com.telnonix.english.cet6.protocol.ClassRequest;
import com.telnonix.english.cet6.protocol.ClassResponse;
import com.telnonix.english.cet6.protocol.ClassViewRecordRequest;
import com.telnonix.english.cet6.protocol.ClassViewRecordResponse;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

public class BookDetailerActivity extends BasisActivity implements AdapterView.OnItemClickListener {

	
	private final static String TAG = BookDetailerActivity.class.getName();
	private Button backButton;
	private TextView testTitleTextView;
	String year="";
	String bookid = "";
	
	private ViewFlipper container;
	private RelativeLayout title_base_linearlayout1;
	private Button tv_title_name;
	private TextView tv_number;
	private TextView tv_price;
	private TextView tv_price_end;
	private TextView tv_org_price;
	private Button btn_title_left;
	private Button btn_title_right;
	private ImageView vv_test;
	private LinearLayout ll_content;
	private Button btn_buy;
	private TextView test_des;
	
	private MyBooks myBooks;
	
	private WebView webviewA;
	private ViewGroup viewGroupA;
	
	String title = "";
	String title2 = "";
	
	String root = "";
	int index = 0;
	
	private MediaController mController;
	String strYear;
	private int curView = 0;
	
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	
	String url = "";
	/**
	 * Filled by GetClassContentData from the server's content list. The whole list is replaced
	 * only when the response holds at least one entry.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<>();
	
	/**
	 * Opens the share dialog directly, with no change to the title bar.
	 */
	private View.OnClickListener SOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	ShareButtonProcess();
        }
    };
    
    /**
     * Attached to the header in findView. Giving the header a listener makes it clickable, so it
     * takes taps even though the handler body is empty.
     */
    private View.OnClickListener MOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };
    
    private View.OnClickListener buyOnClickListener = new View.OnClickListener() {
        // Reads the buy state from DataManager.classPaid, which GetClassPaidData fills from the
        // server. It does not read myBooks.is_buy, which findView uses for the button's first
        // label. When the state is "1", a click does nothing.
        public void onClick(View v) {
        	if(DataManager.Instance().classPaid.is_buy.equals("1"))
        	{
        	}
        	else
        	{
        		String url = ConfigManager.Instance(BookDetailerActivity.this).loadString("booksurl");
	        	if(!url.contains("http://")){
		    		//默认测试环境地址
		    		url = "https://shop.example/site/info_mgt/paybook?test=test";
		    	}
	        	
	        	Banner bannerDetail = new Banner();
	        	bannerDetail.name = "欢迎购买"+myBooks.title+"书籍";
	        	// The book id is added with "&", so the base address must already carry a query
	        	// string. The default already has one, so the result looks like
	        	// ...paybook?test=test&bookid=42.
	        	bannerDetail.url = url + "&bookid=" + myBooks.id;
	        	
	        	// Lets the opened page know which screen sent the user there.
	        	DataManager.Instance().from_page = "BookDetailerActivity";
	        	
	        	Intent intent = new Intent(BookDetailerActivity.this, AllAppActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		Bundle bundle = new Bundle();
	    		// The banner goes in as a serializable extra, and its url and name also go in as
	    		// separate string extras, so the target can read either form.
	    		bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bannerDetail);
	    		intent.putExtra("url", bannerDetail.url);
	    		intent.putExtra("title", bannerDetail.name);
	    		intent.putExtras(bundle);
	    		startActivity(intent);
        	}
        }
    };
    
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	finish();
        }
    };
    
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        // Hides the back and share buttons while the share dialog is opened, then shows them
        // again.
        public void onClick(View v) {
        	btn_title_left.setVisibility(View.GONE);
        	btn_title_right.setVisibility(View.GONE);
        	ShareButtonProcess();
            btn_title_left.setVisibility(View.VISIBLE);
        	btn_title_right.setVisibility(View.VISIBLE);
        }
    };
    
    
    /**
     * Runs in this order: measure the screen, find the book, build and configure the WebView, bind
     * the views, load the cover, fill the labels. screenWidth has to be set before findView,
     * because the header height is computed from it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_detail);
        DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        
        Intent intent = this.getIntent();
        bookid = intent.getStringExtra("id");
	
        // Checks every entry and does not break, so if several books share the id the last one
        // wins. A matching id must exist, because myBooks is dereferenced without a check further
        // down.
        for(int i=0;i<DataManager.Instance().myBooksList.size();i++)
    	{
    		if(bookid.equals(DataManager.Instance().myBooksList.get(i).id))
    		{
    			myBooks = new MyBooks();
    			myBooks = DataManager.Instance().myBooksList.get(i);
    			url = myBooks.desurl;
    		}
    	}
        
        root = Environment.getExternalStorageDirectory().getPath() + "/cet6/audio";
        
        // The WebView is created in code and added to this container, with both dimensions set to
        // MATCH_PARENT.
        viewGroupA = (ViewGroup) this.findViewById(R.id.webView);
		
		webviewA = new WebView(this);
		viewGroupA.addView(webviewA,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	
		webviewA.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		    }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// Logs each resource URL the page requests, then returns the default handling, so
				// no request is changed.
				Log.e("should", "request.getUrl().toString() is " + request.getUrl().toString());
				return super.shouldInterceptRequest(view, request);
			}
		});
	
		webviewA.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
	
			@Override
			public void onReceivedTitle(WebView view, String title) {
				
			}
		});
		
		webviewA.setDownloadListener(new DownloadListener() {  


			// A download started from the page brings up a yes/no dialog and is not saved
			// directly.
			@Override  
			public void onDownloadStart(String url, String userAgent,  
					String contentDisposition, String mimetype, long contentLength) {  
				new AlertDialog.Builder(BookDetailerActivity.this).setTitle("测试功能").setPositiveButton("yes", new DialogInterface.OnClickListener() {
		 	   		   public void onClick(DialogInterface dialog, int which) { 
					   }
			   }).setNegativeButton("no",new DialogInterface.OnClickListener() {
	            	   @Override
	            	   public void onClick(DialogInterface dialog, int which) {
	            	   }
			   }).setOnCancelListener(new DialogInterface.OnCancelListener() {
	            	   @Override
	            	   public void onCancel(DialogInterface dialog) {
	            	   }
			   }).show();
				
			}


		});


		// JavaScript, DOM storage and the app cache are turned on so the description page can run
		// scripts and keep state. The cache, database and geolocation stores are placed in
		// directories private to the app.
		WebSettings websetting = webviewA.getSettings();
		 
		websetting.setAllowFileAccess(true);
		websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websetting.setSupportZoom(true);
		websetting.setBuiltInZoomControls(true);
		websetting.setUseWideViewPort(true);
		websetting.setSupportMultipleWindows(false);
		websetting.setLoadWithOverviewMode(true);
		websetting.setAppCacheEnabled(true);
		websetting.setDomStorageEnabled(true);
		websetting.setJavaScriptEnabled(true);
		websetting.setGeolocationEnabled(true);
		websetting.setAppCacheMaxSize(Long.MAX_VALUE);
		websetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		websetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		websetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
		.getPath());
		websetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		System.currentTimeMillis();
		webviewA.loadUrl(url);
		
		findView();
		vv_test = (ImageView)findViewById(R.id.vv_test);
		vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
		// The placeholder image shows until Picasso finishes loading myBooks.imgurl into the same
		// view and replaces it.
		vv_test.setImageResource(R.drawable.img_default);
		Picasso.get().load(myBooks.imgurl).into(vv_test);
		
		setView();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
        // Starts DownloadService through an explicit intent that names its class.
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

	/**
	 * onResume also runs right after onCreate, so on first launch the book lookup, findView and
	 * setView all run twice. Coming back from another screen, such as the purchase page, reloads
	 * the book from DataManager, which lets a changed is_buy show up on the button.
	 */
	protected void onResume() {
		
		super.onResume();
		
			Intent intent = this.getIntent();
			bookid = intent.getStringExtra("id");
			for(int i=0;i<DataManager.Instance().myBooksList.size();i++)
	    	{
	    		if(bookid.equals(DataManager.Instance().myBooksList.get(i).id))
	    		{
	    			myBooks = new MyBooks();
	    			myBooks = DataManager.Instance().myBooksList.get(i);
	    			url = myBooks.desurl;
	    		}
	    	}
		
			// Each resume lowers index by one.
			index--;
			findView();
			setView();
		
	}
	
	public void onPause() {
		
		super.onPause();
		
	}
	
	protected void onDestroy(){
		
		super.onDestroy();
	}
	
	/**
	 * The four listeners below differ only in the type letter they send, A to D. Each one opens
	 * ListeningQuestionDetail with title2, the tapped row position and strYear.
	 */
	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "B");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	public void findView(){
		
		// backButton and btn_title_left are bound to the same view id, so the two fields refer to
		// one button.
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title2);
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button)findViewById(R.id.btn_title);
		tv_number = (TextView)findViewById(R.id.tv_number);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_org_price = (TextView)findViewById(R.id.tv_org_price);
		tv_price_end = (TextView)findViewById(R.id.tv_price_end);
		btn_buy = (Button)findViewById(R.id.btn_buy);

		// Sets the first label from the book list entry. Handler message 1 later overwrites it
		// with the state from DataManager.classPaid.
		if(myBooks.is_buy.equals ("1"))
		{
			btn_buy.setText("已购买");
		}
		else
		{
			btn_buy.setText("购买");
		}
		
		title_base_linearlayout1 = (RelativeLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);
		// header keeps a 640:360 aspect ratio at full screen width
		ViewGroup.LayoutParams layoutParams = title_base_linearlayout1.getLayoutParams();
		// The multiplication comes before the division so integer precision is kept. For example,
		// a width of 1080 gives 1080*360/640 = 388800/640 = 607 pixels, since the fractional part
		// is dropped.
		layoutParams.height=screenWidth*360/640;
	    layoutParams.width = screenWidth;
	    title_base_linearlayout1.setLayoutParams(layoutParams);
	}
	
	public void setView(){
		
		// Each call reattaches the same listeners, so calling setView again from onResume or the
		// handler replaces them and does not add more.
		testTitleTextView.setText(myBooks.subtitle);
		tv_title_name.setText(myBooks.title);
		tv_number.setText(myBooks.des);
		tv_price.setText("¥"+myBooks.price);
		
		// This is an exact string comparison. Only a price of "0.01" shows 免费 and clears the price
		// suffix; any other spelling of the same amount shows the normal ¥ price.
		if("0.01".equals(myBooks.price)){
		    tv_price.setText("免费");
		    tv_price_end.setText("");
		}
		
		tv_org_price.setText("¥"+myBooks.org_price+"元");
		backButton.setVisibility(View.VISIBLE);
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		
		btn_buy.setOnClickListener(buyOnClickListener);
		
	}
	
	
	public void ShareButtonProcess(){
		
			 try {
				 // The dialog helper is declared to throw ParseException. Here it is only printed
				 // and the share window does not open.
				 DialogThridUtils.showAppPageWindowDialog(BookDetailerActivity.this, true, true);
		     } catch (ParseException e) {
				e.printStackTrace();
			}
	}
	
	private void SetClassViewRecord(){

		String phone = ConfigManager.Instance(BookDetailerActivity.this).loadString("phone");
		// Records that this book was viewed, using the stored phone number. A failure posts
		// message 2, which matches no case in the handler, so nothing happens on screen.
		ExeProtocol.exe(new ClassViewRecordRequest(phone,myBooks.id,myBooks.title), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassViewRecordResponse response = (ClassViewRecordResponse) bhr;
			}

			@Override
			public void error() {
				
				Message msg = handler.obtainMessage(2, 0);
		        handler.sendMessage(msg);
			}
			
		});
	}
	
	int screenWidth = 0;

	private void GetClassContentViewRecordData(){

		String phone = ConfigManager.Instance(BookDetailerActivity.this).loadString("phone");
		// The request is sent only when a phone number has been stored.
		if(!phone.equals ("")){
			ExeProtocol.exe(new ClassContentViewRecordListRequest(myBooks.id,phone), new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassContentViewRecordListResponse response = (ClassContentViewRecordListResponse) bhr;
					
					// An empty response leaves the previous records in place. Otherwise the old
					// list object is cleared before the field is pointed at the new one, so
					// anything still holding the old list sees it empty.
					if(response.listClassDetail.size()>0)
					{
						DataManager.Instance().myClassContentViewRecordList.clear();
						DataManager.Instance().myClassContentViewRecordList = response.listClassDetail;
					}
					// Message 3 matches no case in the handler.
					Message msg = handler.obtainMessage(3, 0);
			        handler.sendMessage(msg);
					
				}

				@Override
				public void error() {
					
					Message msg = handler.obtainMessage(2, 0);
			        handler.sendMessage(msg);
				}
				
			});
		}
	}

	private void GetClassContentData(){

		ExeProtocol.exe(new ClassContentRequest(myBooks.id), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentResponse response = (ClassContentResponse) bhr;
				if(response.listClassDetail.size()>0)
				{
					listClassDetail.clear();
					// The field is replaced, not filled, so any earlier reference to the cleared
					// list stays empty.
					listClassDetail = response.listClassDetail;
				}
				Message msg = handler.obtainMessage(2, 0);
		        handler.sendMessage(msg);
			}

			@Override
			public void error() {
				
				Message msg = handler.obtainMessage(2, 0);
		        handler.sendMessage(msg);
			}
			
		});
	}
	
	private void GetClassPaidData(){

		String phone = ConfigManager.Instance(BookDetailerActivity.this).loadString("phone");
		
		if(!phone.equals (""))
		{
			ExeProtocol.exe(new ClassPaidRequest(phone,myBooks.id), new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassPaidResponse response = (ClassPaidResponse) bhr;
					
					// The paid state is stored, and the button refreshed through message 1, only
					// when the response carries a phone number. Otherwise DataManager.classPaid
					// keeps its previous value.
					if(!response.classPaid.phone_number.equals("")){
						DataManager.Instance().classPaid = response.classPaid;
						Message msg = handler.obtainMessage(1, 0);
				        handler.sendMessage(msg);
					}
					
				}
	
				@Override
				public void error() {
					
					Message msg = handler.obtainMessage(2, 0);
			        handler.sendMessage(msg);
				}
				
			});
		}
	}
	
	private void GetClassData(){

		ExeProtocol.exe(new ClassRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassResponse response = (ClassResponse) bhr;
				// The class list is replaced on every success, even when it is empty. Message 4
				// then makes the handler search it again.
				DataManager.Instance().myClassList.clear();
				DataManager.Instance().myClassList = response.listBanner;
				
				Message msg = handler.obtainMessage(4, 0);
		        handler.sendMessage(msg);
			}

			@Override
			public void error() {
				
			}
			
		});
	}

	// 1: paid status loaded, 4: class list loaded
	Handler handler = new Handler() {
		// Built without an explicit Looper, so it is tied to the thread that creates the activity.
		// The network callbacks post messages here so that view changes happen on that thread. Any
		// other message code passes through with no effect.
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {	
			case 4:{
				for(int i=0;i<DataManager.Instance().myClassList.size();i++)
		    	{
		    		// The index found in myClassList is used to read myBooksList, so the two lists
		    		// must hold the same books in the same order for the right book to be chosen.
		    		if(bookid.equals(DataManager.Instance().myClassList.get(i).id))
		    		{
		    			myBooks = new MyBooks();
		    			myBooks = DataManager.Instance().myBooksList.get(i);
		    		}
		    	}
				findView();
		    	setView(); 
				break;
			}
			case 1:{
				//判断是否购买
				
				if(DataManager.Instance().classPaid.is_buy.equals ("1"))
				{
					btn_buy.setText("已购买");
				}
				else
				{
					btn_buy.setText("购买");
				}
				break;
			}
			}
		}
	};

	public int getProgressValue(long totalBytes, long currentBytes) {
        // A total of -1 means the size is unknown, and the result is 0. Otherwise the percentage
        // is computed in long before narrowing. For example, 500 of 2000 bytes gives 50000/2000 =
        // 25. A total of 0 is not special-cased, so the division throws ArithmeticException.
        if (totalBytes == -1) {
            return 0;
        } else {
            return (int) (currentBytes * 100 / totalBytes);
        }
    }
	
	/**
	 * Records that one content item was viewed. The parameters are final so the callback can
	 * capture them. The response and any error are both ignored.
	 */
	private void SetClassContentViewRecord(final String class_id,final String class_title,final String subtitle, final String title){

		String phone = ConfigManager.Instance(BookDetailerActivity.this).loadString("phone");
		
		ExeProtocol.exe(new ClassContentViewRecordRequest(phone,class_id,class_title,subtitle,title), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentViewRecordResponse response = (ClassContentViewRecordResponse) bhr;
			}

			@Override
			public void error() {
				
			}
			
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
