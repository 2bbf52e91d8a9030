/*
 * Shows a pull-to-refresh list of practice questions. The list view calls back onRefresh or
 * onLoadMore. Each of these waits half a second on a new single-thread executor, sets curPage and
 * calls SyncWordData. When a phone number is stored, SyncWordData requests the question list as an
 * RxJava observable from ReviewsService and replaces favWordInfoList with the returned items on
 * the main thread. It then posts a message to the handler, which stops the matching pull animation
 * and tells the adapter that the shared list changed.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.questionbank.MoreQuestionBankAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.TextKaoyanResponse;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.waterdroplistview.WaterDropListView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreQuestionBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {

	private Button btn_title_right; // 标题右侧按钮
	private Button btn_title_left; // 标题左侧按钮
	private Button tv_title_name; // 标题
	private WaterDropListView waterDropListView;
	private MoreQuestionBankAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, never reassigned,
	 * so the adapter built in onCreate keeps reading the current contents.
	 */
	private ArrayList<TestInfo> favWordInfoList = new ArrayList<>();
	/**
	 * Page counter, reset to 1 by refreshData and raised by loadMordData; both run on executor
	 * threads, not the UI thread.
	 */
	int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_question_layout);

		waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
		adapter = new MoreQuestionBankAdapter(MoreQuestionBankActivity.this, favWordInfoList);
		waterDropListView.setAdapter(adapter);
		// 监听滚动加载更多事件
		waterDropListView.setWaterDropListViewListener(this);
		// 启动加载更多
		waterDropListView.setPullLoadEnable(true);

		btn_title_left = (Button) findViewById(R.id.btn_title_left); // 左侧按钮
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right); // 右侧按钮
		btn_title_right.setVisibility(View.VISIBLE);

		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(onShareClickListener);

		tv_title_name = (Button) findViewById(R.id.btn_title); // 标题
		tv_title_name.setText("强化刷题目系列之1000题");

	}

	/**
	 * Created during field initialisation on the UI thread, so messages are handled on the main
	 * looper; what 1 ends a pull refresh, 2 ends a load-more and 3 only redraws the rows.
	 */
	@SuppressLint("HandlerLeak")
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

	private void refreshData() {
		curPage = 1;
		SyncWordData(curPage);

	}

	/**
	 * 加载更多数据
	 */
	private void loadMordData() {
		// Incremented before the request, so the first load-more after a refresh asks for page 2.
		++curPage;
		
		SyncWordData(curPage);
	}

	@Override
	public void onRefresh() {

		// 在单独的线程中延迟后刷新
		Executors.newSingleThreadExecutor().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The sleep blocks only the executor thread; refreshData just starts the async
					// request, whose result returns on the main thread.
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

		// 在单独的线程中延迟后加载更多
		Executors.newSingleThreadExecutor().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Same delay as onRefresh; a new single-thread executor is created on every
					// callback.
					Thread.sleep(500);
					loadMordData();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 左侧按钮点击动作
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 右侧按钮点击动作：弹出会员对话框
	 */
	private OnClickListener onShareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				DialogThridUtils.show3DaysVipWindowDialog(MoreQuestionBankActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
	

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				DialogThridUtils.show3DaysVipWindowDialog(MoreQuestionBankActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The page argument is not sent to the server; it only decides which handler message follows:
	 * page 1 sends 1 (stop refresh) and any other page sends 2 (stop load-more).
	 */
	private void SyncWordData(final int page) {
		// 仅在已登录时请求题目列表
		if (!ConfigManager.Instance(MoreQuestionBankActivity.this).loadString("phone").equals("")) {
			// The request runs on the io scheduler and its callbacks are observed on the main
			// thread, so onNext can touch the list and the handler directly.
			ServiceFactory.createService("http://www.studyserver.example/", ReviewsService.class)
					.getSectionChapters("-1", "10200").subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanResponse>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							if (e instanceof UnknownHostException) {
							}
						}

						@Override
						public void onNext(TextKaoyanResponse Response) {
							// Only result code 200 changes the list; any other code leaves the
							// list and the loading indicator as they are.
							if (200 == Response.getResult_code()) {
								// Both branches replace the whole list with the response items;
								// they differ only in the message they send.
								if (page == 1) {
									favWordInfoList.clear();
									favWordInfoList.addAll(Response.getInfo());
									handler.sendEmptyMessage(1);
								} else {
									favWordInfoList.clear();
									favWordInfoList.addAll(Response.getInfo());
									handler.sendEmptyMessage(2);
								}
							}
						}
					});
		}
	}
}
