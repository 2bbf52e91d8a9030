/*
 * Shows the user's saved vocabulary words in a list with pull-to-refresh and load-more, and can
 * open a word lookup card. onCreate binds the adapter to favWordInfoList and starts the first load
 * through onRefresh, so that load also waits 500 ms on a new executor thread. SyncWordData sends a
 * WordFavListRequest through ClientSession for the stored phone number. The response callback
 * fills or extends the shared list and posts a handler message that stops the matching spinner and
 * redraws.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.usercenter.MyFavWordAdapter;
import com.telnonix.english.cet6.entity.WordFavInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.WordFavListRequest;
import com.telnonix.english.cet6.protocol.WordFavListResponse;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.waterdroplistview.WaterDropListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFavWordActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {

	private WaterDropListView waterDropListView;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	private MyFavWordAdapter adapter;
	private ArrayList<WordFavInfo> favWordInfoList = new ArrayList<WordFavInfo>();
	private WordCard wordCard;
	/**
	 * Page last requested; refresh resets it to 1 and load-more pre-increments it, so the first
	 * load-more asks for page 2.
	 */
	int curPage = 1;
	/**
	 * Counts completed first-page responses. The first one sends message 3, since no pull gesture
	 * started it, and later ones send 1 so the refresh spinner also stops.
	 */
	int index = 0;

	/**
	 * Bound to the main thread's looper at construction, so adapter redraws caused by the network
	 * callback run on the UI thread: 1 stops refresh, 2 stops load-more, and 3 only redraws.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				waterDropListView.stopRefresh();				
				adapter.notifyDataSetChanged();

				break;
			case 2:
				waterDropListView.stopLoadMore();
				adapter.notifyDataSetChanged();

				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_book_activity);

		waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);

		// The adapter shares favWordInfoList, so the in-place clear and addAll in the callback are
		// what it displays.
		adapter = new MyFavWordAdapter(MyFavWordActivity.this, favWordInfoList);
		waterDropListView.setAdapter(adapter);

		waterDropListView.setWaterDropListViewListener(this);
		waterDropListView.setPullLoadEnable(true);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(onShareClickListener);

		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("生词本");
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		
		// Calling onRefresh rather than refreshData gives the first load the same delay and
		// threading as a pull.
		onRefresh();
	}

	private void refreshData() {
		curPage = 1;
		SyncWordData(1);
	}

	private void loadMordData() {
		SyncWordData(++curPage);
	}

	@Override
	public void onRefresh() {
		ExecutorService e = Executors.newSingleThreadExecutor();
		e.execute(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
					refreshData();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onLoadMore() {
		ExecutorService e = Executors.newSingleThreadExecutor();
		e.execute(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
					loadMordData();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
				DialogThridUtils.show3DaysVipWindowDialog(MyFavWordActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
				DialogThridUtils.show3DaysVipWindowDialog(MyFavWordActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    };
	
	private void SyncWordData(final int page){
		String user  = ConfigManager.Instance(this).loadString("phone");
		// With no stored phone number only a toast is shown; no request is made and no handler
		// message follows.
		if((user.equals("")))
			CustomToast.showToast(MyFavWordActivity.this, R.string.play_please_take_the_word, 1000);
		else{
			// The page number goes into the request unchanged (1-based), with 10 as its last
			// argument.
			ClientSession.Instace().asynGetResponse(new WordFavListRequest(page,user,10), new IResponseReceiver() {
	
				@Override
				public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
					WordFavListResponse rsp = (WordFavListResponse) response;
					// Page 1 replaces the list contents; later pages append to them and send
					// message 2.
					if(page==1){
						favWordInfoList.clear();
						favWordInfoList.addAll(rsp.listWordInfo);
						if (index==0){
							handler.sendEmptyMessage(3);
						}else{
							handler.sendEmptyMessage(1);
						}
						index ++;
					}else{
						int listSize = favWordInfoList.size();
						favWordInfoList.addAll(rsp.listWordInfo);
						handler.sendEmptyMessage(2);
					}
				}
			}, null, null);
		}
	}
	
	/**
	 * Makes the WordCard overlay visible and looks up str, passing empty strings for the other
	 * five arguments.
	 */
	public void openWordCard(String str){
		wordCard.setVisibility(View.VISIBLE);
		wordCard.searchWord(str,"","","","","");
	}
	
}
