/*
 * Shows the signed-in account's favourite words from the local ZDBHelper store in a list, and lets
 * the user toggle an edit mode and pull words from the server. onCreate creates the list and
 * adapter in ini, looks up views in getView, then attaches the adapter and listeners in setView. A
 * sync tap checks login, shows the waiting dialog and sends a WordSynRequest through
 * ClientSession. A usable response saves the words locally, reloads favWordList and posts message
 * 2 so the handler installs a new adapter; a network error posts message 1, which only closes the
 * dialog.
 */
package com.telnonix.english.cet6.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.FavWordAdapter;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.WordSynRequest;
import com.telnonix.english.cet6.protocol.WordSynRespose;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class FavWord extends BasisActivity{
	private Button editButton;
	private Button synsButton;
	private Button btn_title_right;
	private TextView tv_title_name;
	private Button btn_title_left;
	private String userName;
	private ZDBHelper zHelper;
	private ArrayList<FavoriteWord> favWordList;
	private ListView favWordListView;
	private FavWordAdapter adapter;
	/**
	 * Waiting dialog shown while a sync runs. It is closed by handler messages 1 and 2, or
	 * directly in the response callback when no word list came back.
	 */
	private CustomDialog wettingDialog;
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the adapter between states 1 and 0 and labels the button for the state just
			// entered. From 1 it switches to 0 and shows the finish text; from any other state it
			// switches to 1 and shows the edit text.
			int state = adapter.getState();
			if (state == 1) {
				editButton.setText(R.string.favtitle_finish);
				adapter.setState(0);
			} else {
				editButton.setText(R.string.favtitle_edit);
				adapter.setState(1);
			}
		}
	};
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
           // The layout's sync button and the title bar's right button share this listener.
           // Without a logged-in user the login flow starts instead and no request is sent, so the
           // user has to tap again after logging in.
           if (AccountManager.Instace(FavWord.this).checkUserLogin()){
        	   wettingDialog.show();
        	   new Thread(new SynchoWordThread()).run();
           }else {
        	   AccountManager.Instace(FavWord.this).Login(FavWord.this);
        	  
           }
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row clicks follow the adapter state: state 1 updates the explanation view for that
			// row, state 0 updates the row's view, and any other state does nothing.
			int state = adapter.getState();
			if (state == 1) {
				adapter.updateExplainView(position);
			} else if (state == 0) {
				adapter.updateView(position);
			}
		}
	};
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from onNetError and only closes the dialog. Message 2 follows a
			// successful sync. It builds a new adapter over the reloaded favWordList, and that
			// adapter replaces the one the edit and row listeners read their state from.
			switch (msg.what) {
			case 1:
				wettingDialog.dismiss();
				break;
			case 2:
				wettingDialog.dismiss();
				 adapter = new FavWordAdapter(FavWord.this, favWordList);
				  favWordListView.setAdapter(adapter);
				  adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_word);
		// ini must run before setView, which attaches the adapter that ini creates. getView must
		// also run before setView, or the listeners would be set on null views.
		ini();
		getView();
		setView();
		// The title bar's left button closes the screen, and the right one starts the same sync as
		// the layout's sync button.
		btn_title_left =(Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.button_back);
		btn_title_right =(Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.cloud);
		((Button)findViewById(R.id.btn_title)).setText("我的单词本");
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
	}
	public void ini(){
		zHelper =new ZDBHelper(FavWord.this);
        // Favourites are loaded for the account name held by AccountManager. The same name is
        // stamped on synced words, so they show up in later reloads.
        favWordList = zHelper.getFavoriteWords(AccountManager.Instace(FavWord.this).userName);
        adapter = new FavWordAdapter(this, favWordList);
        wettingDialog =new WaittingDialog().wettingDialog(this);
	}
	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (ListView) this.findViewById(R.id.fav_word_list);
		synsButton = (Button)this.findViewById(R.id.fav_word_synchro);
	} 
	public void setView() {
		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
	}
	    /**
	     * Sends a WordSynRequest built from the userid and phone stored in ConfigManager. The
	     * response callback and mNetStateReceiver carry the result back to the handler.
	     */
	    class SynchoWordThread implements Runnable{
	    	@Override
			public void run() {
	    		ConfigManager.Instance(FavWord.this).loadString("token");
	    		final String phone = ConfigManager.Instance(FavWord.this).loadString("phone");
	    		final String userid = ConfigManager.Instance(FavWord.this).loadString("userid");
	    		ClientSession.Instace().asynGetResponse(new WordSynRequest(userid, phone),
						new IResponseReceiver() {

							@Override
							public void onResponse(BaseHttpResponse response,
									BaseHttpRequest request, int rspCookie) {
								// The response is cast to WordSynRespose. A null wordList counts
								// as failure: a toast is shown and the dialog is closed here,
								// without going through the handler.
								WordSynRespose wsr =(WordSynRespose)response;
								ArrayList<FavoriteWord> tempWords =wsr.wordList;
								if (tempWords !=null){
									// Each received word gets the current account name and an
									// empty CreateDate before it is saved, so the name-filtered
									// reload below picks it up.
									for (FavoriteWord f :tempWords){
										f.userName =AccountManager.Instace(FavWord.this).userName;
										f.CreateDate = "";
										zHelper.saveFavoriteWord(f);
									}
									// Reloading from the database, rather than appending
									// tempWords, yields the full local list, including words saved
									// before this sync.
									favWordList = zHelper.getFavoriteWords(AccountManager.Instace(FavWord.this).userName);
									handler.sendEmptyMessage(2);
								}else {
									CustomToast.showToast(FavWord.this, "\u036c同步失败", 1000);
									wettingDialog.dismiss();
								}
								
							
							}
							
						}, null, mNetStateReceiver);
	    	}
			
	    }
	    /**
	     * Only onNetError acts, posting message 1 so the waiting dialog closes. The other
	     * connection and progress callbacks do nothing.
	     */
	    private INetStateReceiver mNetStateReceiver = new INetStateReceiver() {
			
			@Override
			public void onSendFinish(BaseHttpRequest request, int reqCookie) {
				
			}
			
			@Override
			public void onSend(BaseHttpRequest request, int reqCookie, int sendedLen) {
				
			}
			
			@Override
			public void onStartSend(BaseHttpRequest request, int reqCookie,
					int contentLen) {
				
			}
			
			@Override
			public void onStartRecv(BaseHttpRequest request, int reqCookie,
					int contentLen) {
				
			}
			
			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
				
			}
			
			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int recvedLen) {
				
			}
			
			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie,
					ErrorResponse errorInfo) {
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void onConnected(BaseHttpRequest request, int reqCookie) {
				
			}
			
			@Override
			public void onCancel(BaseHttpRequest request, int reqCookie) {
				
			}
			
			@Override
			public void onStartConnect(BaseHttpRequest request, int reqCookie) {
				
			}
		};
}
