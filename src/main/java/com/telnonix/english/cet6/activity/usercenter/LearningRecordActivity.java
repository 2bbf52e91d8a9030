/*
 * Shows the learning record screen, with two counts. The local count is the number of entries
 * under DataManager.pathRoot whose names contain "20". The favourite word count is fetched from
 * the server for the stored phone value. onCreate binds ButterKnife, sets up the title bar, scans
 * the folder, attaches row listeners and then starts the asynchronous fetch. The fetch callback
 * updates the count and styling through runOnUiThread. The word row opens the favourite words
 * screen, and the question bank row opens the delete data screen.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.DeleteDataAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.WordFavNumberRequest;
import com.telnonix.english.cet6.protocol.WordFavNumberResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class LearningRecordActivity extends BasisActivity  {
	private ListView testListView;
	private DeleteDataAdapter adapter;
	private Button text_title_left;
	private Button text_title_right;
	private Button tv_title_name;
	public LinearLayout ly_word;
	public LinearLayout ly_tiku;
	public ImageView btn_title_tiku;
	public ImageView ig_tiku_number;
	public TextView tv_word_number;
	public TextView tv_tiku;
	public TextView tv_tiku_number;
	public LinearLayout ll_test_list;
	int screenWidth = 0;
	private File file;
	int wordFavNumber = 0;

	/**
	 * The initial list is empty. ini replaces it with a new list whenever the root folder can be
	 * listed.
	 */
	private ArrayList<File> testList = new ArrayList<File>();

	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myload_layout);
		// Binding happens before setView, ini and getView, which all use the view fields.
		ButterKnife.bind(this);
		setView();
		ini();
		getView();
		SyncWordData();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setView() {
		text_title_left = (Button) findViewById(R.id.btn_title_left);
		text_title_left.setVisibility(View.VISIBLE);
		text_title_right = (Button) findViewById(R.id.btn_title_right);
		text_title_right.setVisibility(View.INVISIBLE);
		text_title_right.setBackgroundResource(R.drawable.qun);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("学习记录");
		text_title_left.setOnClickListener(leftOnClickListener);
		// The adapter is built from testList as it is at this moment, before ini runs.
		adapter = new DeleteDataAdapter(this, testList);
	}

	/**
	 * Counts the folder entries whose names contain "20" and shows the count. For example, entries
	 * "2019a", "2020b" and "notes" give a count of 2. If the folder does not exist, the label is
	 * not set. If listFiles returns null, the previous list is kept and its size is shown.
	 */
	private void ini() {
		DataManager.Instance();
		String pathRoot = DataManager.pathRoot;
		file = new File(pathRoot);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				testList = new ArrayList<File>();
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().contains("20")) {
						testList.add(files[i]);
					}
				}
				// File sorts by its path string, so the order is lexicographic, not numeric.
				Collections.sort(testList);

			}
			tv_tiku_number.setText("" + testList.size());
		}
	}

	public void getView() {
		ly_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LearningRecordActivity.this, MyFavWordActivity.class);
				startActivity(intent);

			}
		});
		ly_tiku.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LearningRecordActivity.this, DeleteQueBankActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Runs only when a phone value is stored, so a missing login skips the network call. The
	 * request is sent asynchronously, and the result arrives later through the callback.
	 */
	private void SyncWordData() {
		if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
			ClientSession.Instace().asynGetResponse(
					new WordFavNumberRequest(0, ConfigManager.Instance(LearningRecordActivity.this).loadString("phone"),
							30), new IResponseReceiver() {
						@Override
						public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
							// The cast assumes the session returns a WordFavNumberResponse for
							// this request. Any other response type would throw ClassCastException
							// here.
							final WordFavNumberResponse dictResponse = (WordFavNumberResponse) response;
							// All view updates go through runOnUiThread, so they run on the UI
							// thread no matter which thread delivers the response.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									wordFavNumber = dictResponse.wordFavNumber;
									tv_word_number.setText("" + wordFavNumber);
									tv_tiku.setTextColor(getResources().getColor(R.color.fragment_text));
									// Besides the word count, a finished fetch restyles the
									// question bank row: it gets the fragment_text colour and the
									// tiku_myload_false icon, the number image is hidden, and the
									// number text is shown.
									btn_title_tiku.setImageDrawable(getResources().getDrawable(R.drawable.tiku_myload_false));
									ig_tiku_number.setVisibility(View.GONE);
									tv_tiku_number.setVisibility(View.VISIBLE);
								}
							});
						}
					}, null, null);
		}
	}

}
