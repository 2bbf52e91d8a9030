/*
 * Shows a study-record screen with counts for favourite words, wrong questions, favourite
 * questions and local downloaded items, and opens the matching list screens. onCreate binds the
 * views, fills counts from local data through ini, wires the row clicks and then starts three
 * network count requests. onResume runs ini again, so local counts and DataManager's shared lists
 * are rebuilt each time the screen comes back. ini joins the base questions from ZDBHelper with
 * their options, removes duplicate wrong answers by time and question id, and stores cloned wrong
 * and favourite lists in DataManager. The server responses set the same wrong and favourite count
 * views when they arrive.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.GetQuestionFavCountResponse;
import com.telnonix.english.cet6.bean.GetQuestionWrongCountResponse;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.WordFavNumberRequest;
import com.telnonix.english.cet6.protocol.WordFavNumberResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyloadActivity extends BasisActivity {

	private Button tv_title_name, text_title_right; // 标题
	private Button text_title_left; // 标题左侧按钮
	/**
	 * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
	 */
	@Bind(R.id.ly_word) public LinearLayout ly_word;
	@Bind(R.id.ly_wrongtest) public LinearLayout ly_wrongtest;
	@Bind(R.id.ly_collection) public LinearLayout ly_collection;
	@Bind(R.id.ly_tiku) public LinearLayout ly_tiku;

	@Bind(R.id.ig_tiku_number) public ImageView ig_tiku_number;
	@Bind(R.id.btn_title_tiku) public ImageView btn_title_tiku;
	@Bind(R.id.tv_tiku) public TextView tv_tiku;
	public TextView tv_word_number;// 生词个数
	@Bind(R.id.tv_wrongtest_number) public TextView tv_wrongtest_number; // 错题个数
	@Bind(R.id.tv_collection_number) public TextView tv_collection_number;// 收藏个数
	@Bind(R.id.tv_tiku_number) public TextView tv_tiku_number; // 三级真题

	int screenWidth = 0;
	int wordFavNumber = 0;

	ZDBHelper helper;
	Context mContext;
	private File file;
	/**
	 * Files under DataManager.pathRoot whose names contain "20", sorted; its size is shown as the
	 * tiku count.
	 */
	private ArrayList<File> testList = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydata_politics_layout);
		// Must run before setView, ini and getView, because they use the bound views.
		ButterKnife.bind(this);
		mContext = this;
		setView();
		ini();
		getView();
		SyncWordData();// 同步生词数量
		SyncWrongData();// 同步错题数量
		SyncFavData();// 同步收藏数量
	}

	@Override
	protected void onResume() {
		super.onResume();

		ini();

	}

	private void setView() {
		text_title_left = (Button) findViewById(R.id.btn_title_left); // 标题左侧按钮
		text_title_left.setVisibility(View.VISIBLE);

		text_title_right = (Button) findViewById(R.id.btn_title_right); // 标题右侧按钮
		text_title_right.setVisibility(View.INVISIBLE);
		text_title_right.setBackgroundResource(R.drawable.qun);

		tv_title_name = (Button) findViewById(R.id.btn_title); // 标题菜单
		tv_title_name.setText("学习记录");
		text_title_left.setOnClickListener(leftOnClickListener);

	}

	/**
	 * 左侧按钮点击动作
	 */
	private OnClickListener leftOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private OnClickListener rightOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private void ini() {
		// Obtains the DataManager singleton before its pathRoot is read.
		DataManager.Instance();
		/* 设置数据存储路径 */
		file = new File(DataManager.pathRoot);

		// If the root directory is missing, the count view keeps its previous text; if listFiles
		// returns null, the previous testList size is shown.
		if (file.exists()) {
			File[] fs = file.listFiles();
			if (fs != null) {
				testList = new ArrayList<File>();
				for (int i = 0; i < fs.length; i++) {
					// A file is kept when the substring "20" appears anywhere in its name.
					if (fs[i].getName().contains("20"))
						testList.add(fs[i]);
				}
				// File implements Comparable by abstract path name, so the list is ordered by path
				// text.
				Collections.sort(testList);
			}
			tv_tiku_number.setText(testList.size() + "");
		}

		// The helper is created once and reused by later onResume calls.
		if (helper == null)
			helper = new ZDBHelper(MyloadActivity.this);

		ArrayList<KaoyanTestInfo> baseInfoList = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> qOptionsList = helper.getQuestionTestInfo();
		// Gives each base question a fresh option list that holds the rows with the same appid and
		// question_id; this nested scan costs base count times option count.
		for (KaoyanTestInfo testInfo : baseInfoList) {
			testInfo.q_options = new ArrayList<QuestionInfo>();
			testInfo.q_options.clear();
			for (QuestionInfo qi : qOptionsList) {
				if (qi.appid.equals(testInfo.appid) && qi.question_id.equals(testInfo.question_id)) {
					testInfo.q_options.add(qi);
				}
			}
		}

		ArrayList<KaoyanTestInfo> tempWrongTestList = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> allWrongTestList = new ArrayList<KaoyanTestInfo>();// 错题（可能重复）
		ArrayList<KaoyanTestInfo> allCollectTestList = new ArrayList<KaoyanTestInfo>();// 收藏题目
		ArrayList<KaoyanTestInfo> aTempList = helper.getWrongTestInfo();
		// Only entries with is_wrong == 1 go on to the dedupe step.
		for (KaoyanTestInfo ti : aTempList) {
			if (aTempList != null && aTempList.size() > 0) {
				if (ti.is_wrong == 1)
					allWrongTestList.add(ti);
				if (ti.is_collection == 1)
					;
			}
		}

		ArrayList<KaoyanTestInfo> tempAllWrongList = new ArrayList<KaoyanTestInfo>();

		// 按时间和题号去重
		for (int i = 0; i < allWrongTestList.size(); i++) {
			boolean isPut = true;
			for (KaoyanTestInfo kt : tempAllWrongList) {
				if (kt.time == allWrongTestList.get(i).time && kt.question_id.equals(allWrongTestList.get(i).question_id)) {
					isPut = false;
				}
			}
			if (isPut) {
				tempAllWrongList.add(allWrongTestList.get(i));
			}
		}

		ArrayList<KaoyanTestInfo> temWrongTestList = new ArrayList<KaoyanTestInfo>();
		// For each distinct wrong entry, clones the first base question with the same question_id
		// and copies the record's time, collection flag, phone and wrong flag onto it. Entries
		// with no matching base question are dropped.
		for (KaoyanTestInfo ti : tempAllWrongList) {
			for (KaoyanTestInfo t : baseInfoList) {
				if (t.question_id.equals(ti.question_id)) {
					KaoyanTestInfo nt = t.clone();
					nt.time = ti.time;
					nt.is_collection = ti.is_collection;
					nt.Phone = ti.Phone;

					nt.is_wrong = ti.is_wrong;

					temWrongTestList.add(nt);
					break;
				}
			}
		}

		// Cleared and refilled in place, so other holders of this list see the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(temWrongTestList);

		tv_wrongtest_number.setText(temWrongTestList.size() + "");

		// 收藏

		ArrayList<KaoyanTestInfo> tempAllCollectList = helper.getCollectionTestInfo();
		allCollectTestList.clear();
		for (int i = 0; i < tempAllCollectList.size(); i++) {
			if (tempAllCollectList.get(i).is_collection == 1)
				allCollectTestList.add(tempAllCollectList.get(i));
		}

		ArrayList<KaoyanTestInfo> temCollectTestList = new ArrayList<KaoyanTestInfo>();
		for (KaoyanTestInfo ti : allCollectTestList) {
			for (KaoyanTestInfo t : baseInfoList) {
				// MyAnswer is blanked on every base question visited up to the match, so each
				// clone starts with an empty answer and the shared base objects are changed too.
				t.MyAnswer = "";
				if (t.question_id.equals(ti.question_id)) {
					KaoyanTestInfo nt = t.clone();
					nt.time = ti.time;
					nt.is_collection = ti.is_collection;
					nt.Phone = ti.Phone;

					nt.is_wrong = ti.is_wrong;

					temCollectTestList.add(nt);
					break;
				}
			}
		}
		// Unlike the wrong list, this field is reassigned, so a reference to the old list keeps
		// its old contents; readers must fetch the field again.
		DataManager.Instance().AllmCollectionTestInfo = temCollectTestList;

	}

	public void getView() {
		ly_word.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyloadActivity.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});

		ly_tiku.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		ly_wrongtest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no stored phone, the login flow opens instead of the list, and the click
				// stops there.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyloadActivity.this, MyWrongQuestionActivity.class);
				// Passes the same "1002" appid that the count requests send.
				intent.putExtra("appid", "1002");
				startActivity(intent);
			}
		});

		ly_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same login check as the wrong-question row.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyloadActivity.this, MyFavQuestionActivity.class);
				intent.putExtra("appid", "1002");
				startActivity(intent);
			}
		});

	}

	/**
	 * 同步生词数量
	 */
	private void SyncWordData() {
		// 仅在已登录时同步
		if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
			// Sent only when a phone is stored. The page value 0 and the value 30 are passed to
			// the request as they stand.
			ClientSession.Instace().asynGetResponse(
					new WordFavNumberRequest(0, ConfigManager.Instance(this).loadString("phone"), 30),
					new IResponseReceiver() {
						public void onResponse(BaseHttpResponse response, BaseHttpRequest orgRequest, int rspCookie) {
							final WordFavNumberResponse dictResponse = (WordFavNumberResponse) response;
							// The UI changes are posted with runOnUiThread so they run on the main
							// thread, whichever thread delivers the response.
							MyloadActivity.this.runOnUiThread(new Runnable() {
								public void run() {
									wordFavNumber = dictResponse.wordFavNumber;
									tv_word_number.setText(wordFavNumber + "");
									// Once the word count arrives, the tiku image is hidden and
									// the tiku number is shown.
									ig_tiku_number.setVisibility(View.GONE);
									tv_tiku_number.setVisibility(View.VISIBLE);
								}
							});
						}
					}, null, null);
		}
	}

	private void SyncFavData() {
		// Sent without a login check, using the phone that SPUtils returns with "" as its default.
		ServiceFactory.createService("http://www.studyserver.example/", ReviewsService.class)
				.getQeFavCount(SPUtils.getPhone("phone", ""), "1002").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetQuestionFavCountResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(GetQuestionFavCountResponse Response) {
						// A 200 result shows the server count in place of the one from ini; any
						// other code shows a toast.
						if (200 == Response.getResult_code()) {
							tv_collection_number.setText(Response.getInfo() + "");
						} else {
							CustomToast.showToast(MyloadActivity.this.mContext, "添加收藏失败！", 1000);
						}
					}
				});
	}

	private void SyncWrongData() {
		// Same request pattern as SyncFavData; a non-200 result leaves the count that ini set.
		ServiceFactory.createService("http://www.studyserver.example/", ReviewsService.class)
				.getQeWrongCount(SPUtils.getPhone("phone", ""), "1002").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetQuestionWrongCountResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(GetQuestionWrongCountResponse Response) {
						if (200 == Response.getResult_code()) {
							tv_wrongtest_number.setText(Response.getInfo() + "");
						}
					}
				});
	}

	/**
	 * 获取错题和收藏的帮助数据统一填充
	 */
	private void initHelpData() {
		// Rebuilds the same DataManager lists as ini, but with a new helper and without touching
		// any view.
		ZDBHelper helper = new ZDBHelper(mContext);
		ArrayList<KaoyanTestInfo> baseInfoList = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> qOptionsList = helper.getQuestionTestInfo();
		for (KaoyanTestInfo testInfo : baseInfoList) {
			testInfo.q_options = new ArrayList<QuestionInfo>();
			testInfo.q_options.clear();
			for (QuestionInfo qi : qOptionsList) {
				if (qi.appid.equals(testInfo.appid) && qi.question_id.equals(testInfo.question_id)) {
					testInfo.q_options.add(qi);
				}
			}
		}

		ArrayList<KaoyanTestInfo> tempWrongTestList = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> allWrongTestList = new ArrayList<KaoyanTestInfo>();// 错题（可能重复）
		ArrayList<KaoyanTestInfo> allCollectTestList = new ArrayList<KaoyanTestInfo>();// 收藏题目
		ArrayList<KaoyanTestInfo> aTempList = helper.getWrongTestInfo();
		// Keeps only rows whose is_wrong is 1, as in ini.
		for (KaoyanTestInfo ti : aTempList) {
			if (aTempList != null && aTempList.size() > 0) {
				if (ti.is_wrong == 1)
					allWrongTestList.add(ti);
				if (ti.is_collection == 1)
					;
			}
		}

		ArrayList<KaoyanTestInfo> tempAllWrongList = new ArrayList<KaoyanTestInfo>();

		// 按时间和题号去重
		for (int i = 0; i < allWrongTestList.size(); i++) {
			boolean isPut = true;
			for (KaoyanTestInfo kt : tempAllWrongList) {
				if (kt.time == allWrongTestList.get(i).time && kt.question_id.equals(allWrongTestList.get(i).question_id)) {
					isPut = false;
				}
			}
			if (isPut) {
				tempAllWrongList.add(allWrongTestList.get(i));
			}
		}

		ArrayList<KaoyanTestInfo> temWrongTestList = new ArrayList<KaoyanTestInfo>();
		// Here a wrong clone copies only the time from the record and gets an empty MyAnswer; the
		// collection flag, phone and wrong flag stay as in the base question.
		for (KaoyanTestInfo ti : tempAllWrongList) {
			for (KaoyanTestInfo t : baseInfoList) {
				if (t.question_id.equals(ti.question_id)) {
					KaoyanTestInfo nt = t.clone();
					nt.time = ti.time;
					nt.MyAnswer = "";
					temWrongTestList.add(nt);
					break;
				}
			}
		}

		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(temWrongTestList);

		// 收藏

		ArrayList<KaoyanTestInfo> tempAllCollectList = helper.getCollectionTestInfo();
		allCollectTestList.clear();
		for (int i = 0; i < tempAllCollectList.size(); i++) {
			if (tempAllCollectList.get(i).is_collection == 1)
				allCollectTestList.add(tempAllCollectList.get(i));
		}

		ArrayList<KaoyanTestInfo> temCollectTestList = new ArrayList<KaoyanTestInfo>();
		// Favourite clones copy nothing from the favourite record; they are plain clones of the
		// matching base question, with MyAnswer blanked.
		for (KaoyanTestInfo ti : allCollectTestList) {
			for (KaoyanTestInfo t : baseInfoList) {
				t.MyAnswer = "";
				if (t.question_id.equals(ti.question_id)) {
					KaoyanTestInfo nt = t.clone();
					temCollectTestList.add(nt);
					break;
				}
			}
		}
		DataManager.Instance().AllmCollectionTestInfo = temCollectTestList;

	}
}
