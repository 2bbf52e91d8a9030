/*
 * Lists writing items fetched from the server. onCreate creates the adapter and waiting dialog
 * (ini), binds the list and buttons (getView, setView) and sets up the title bar, then starts the
 * first fetch. The request callback replaces myClassList only when the response has items. Success
 * and error both post what=2 to a handler, which dismisses the dialog and gives the current list
 * to the adapter.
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
import com.telnonix.english.cet6.adapter.questionbank.WrittingAdapter;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WrittingRequest;
import com.telnonix.english.cet6.protocol.WrittingResponse;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

/**
 * 写作
 * 
 * 
 */
public class WrittingActivity extends BasisActivity {
	private ListView favWordListView;
	private Button btn_title_right, editButton, synsButton, btn_title_left;
	private CustomDialog wettingDialog;

	private ArrayList<Writting> myClassList;
	private ZDBHelper zHelper;
	private WrittingAdapter adapter;
	private int pageIndex = 1 ;     
    private int pageSize = 10 ;    
	private TextView tv_title_name;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclass);
		myClassList = new ArrayList<Writting>();
		// ini must run first: setView attaches the adapter it creates, and the sync listener shows
		// the dialog it builds.
		ini();
		getView();
		setView();
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		// The right button is hidden, so a manual refresh is reachable only through synsButton.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		
		((Button)findViewById(R.id.btn_title)).setText("写作");
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);

		GetNewTypeData();
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// 请求登录
			if (AccountManager.Instace(WrittingActivity.this)
					.checkUserLogin()) {
				// Logged-in users see the waiting dialog, which the handler closes after either
				// callback; anyone else is sent to login and no request is made.
				wettingDialog.show();
				GetNewTypeData();
			} else {
				AccountManager.Instace(WrittingActivity.this).Login(WrittingActivity.this);
			}
		}
	};

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new WrittingAdapter(WrittingActivity.this);
		// The adapter starts with the empty list, so the list shows nothing until the first
		// response.
		adapter.setBanners(myClassList);
		// 等待框
		wettingDialog = new WaittingDialog().wettingDialog(WrittingActivity.this);
	}

	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (ListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	public void setView() {
		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
		}
	};
	private void GetNewTypeData() {
		ExeProtocol.exe(new WrittingRequest(), new ProtocolResponse() {
			public void finish(BaseHttpResponse bhr) {
				WrittingResponse classResponse = (WrittingResponse) bhr;
				// An empty response keeps the previous list. A non-empty one swaps in the
				// response's list, which the adapter sees only after setBanners runs in the
				// handler.
				if (classResponse.listWritting.size() > 0) {
					myClassList.clear();
					myClassList = classResponse.listWritting;
				}
				// The message is built from handler, a field created on the activity's thread, so
				// the UI work in handleMessage runs there, not on the callback's thread.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			// Failure posts the same message, so the dialog is still dismissed and the existing
			// list is shown again.
			public void error() {
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:

				wettingDialog.dismiss();
				// The adapter is reattached and then given the current myClassList reference
				// before notifyDataSetChanged redraws the rows.
				favWordListView.setAdapter(adapter);
				adapter.setBanners(myClassList);
				 adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
}
