/*
 * Shows the user's favourited questions in a list with pull-to-refresh and load-more. onCreate
 * binds the adapter to favQuesInfoList and fetches the first page. Pull gestures go through
 * onRefresh and onLoadMore, which wait 500 ms on a new executor thread and then call getQeFav with
 * page 1 or the next page. getQeFav requests that page through RxJava on the IO scheduler and,
 * back on the main thread, turns each new item's option string into keyed QuestionInfo entries. It
 * then posts a handler message that stops the matching spinner and redraws the list, and it also
 * publishes the list through DataManager.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.usercenter.MyQuesAdapter;
import com.telnonix.english.cet6.bean.MyTikuInfoResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.entity.MyTikuInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.waterdroplistview.WaterDropListView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFavQuestionActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {

	private WaterDropListView waterDropListView;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	private MyQuesAdapter adapter;
	List<String> data = new ArrayList<String>();
	private ArrayList<MyTikuInfo> favQuesInfoList = new ArrayList<MyTikuInfo>();
	/**
	 * Page last requested; refresh resets it to 1 and load-more increments it before fetching.
	 */
	int curPage = 1;
	/**
	 * Counts finished first-page loads, so the very first one (index 0) only redraws, while later
	 * ones also stop the pull-to-refresh spinner.
	 */
	int index = 0;
	/**
	 * Overwritten in onCreate by the "vipid" intent extra, which is null when the caller leaves it
	 * out; passed to the adapter and to both service requests.
	 */
	String vipid = "10200";
	/**
	 * Set only by getClasspayrecord from a successful purchase-record response.
	 */
	String is_buy = "0";
	/**
	 * Created during field setup on the main thread, so messages run there: what 1 stops the
	 * refresh spinner, 2 stops the load-more spinner, and 3 only redraws; each calls
	 * notifyDataSetChanged on the shared list.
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
		vipid = getIntent().getStringExtra("vipid");

		waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);

		// The adapter holds the same list instance that getQeFav clears and fills, so
		// notifyDataSetChanged is enough to show new data.
		adapter = new MyQuesAdapter(MyFavQuestionActivity.this, favQuesInfoList,vipid);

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
		tv_title_name.setText("我的收藏");
		
		// Initial load with curPage 1; index is still 0 here, so its result sends message 3,
		// because no refresh gesture is pending.
		getQeFav(curPage);
	}

	
	private void refreshData() {
		curPage = 1;
		getQeFav(1);
	}

	private void loadMordData() {
		// Pre-increment: from curPage 1 the first load-more fetches page 2 and leaves curPage at
		// 2.
		getQeFav(++curPage);
	}

	@Override
	public void onRefresh() {
		// Each pull creates a new single-thread executor; only the request is issued from it after
		// the 500 ms sleep, and the result is observed back on the main thread.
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
					loadMordData();;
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
				DialogThridUtils.show3DaysVipWindowDialog(MyFavQuestionActivity.this, true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
				DialogThridUtils.show3DaysVipWindowDialog(MyFavQuestionActivity.this, true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    };
	private void getQeFav(final int page) {
		String user  = ConfigManager.Instance(this).loadString("phone");
		ReviewsService test = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
		// The server receives a zero-based page, so page 1 is sent as "0" and page 3 as "2",
		// followed by "10".
		test.getFav(user,vipid, (page-1)+"", "10")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
						// Errors still post a message, so the spinner that started the load is
						// stopped; on page 1, index advances exactly as it does on success.
						if (page == 1) {
							handler.sendEmptyMessage(index == 0 ? 3 : 1);
							index ++;
						} else {
							handler.sendEmptyMessage(2);
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse Response) {
						// Any other result code skips parsing and sends no handler message.
						if (200 == Response.getResult_code()) {
							if (page == 1) {
								// Page 1 replaces the list, and later pages append to it.
								favQuesInfoList.clear();
							}
							// only the newly loaded items still need their options parsed
							int start = favQuesInfoList.size();
							favQuesInfoList.addAll(Response.getInfo());
							for (int i = start; i < favQuesInfoList.size(); i++) {
								String option = favQuesInfoList.get(i).kaoyanTestInfo.get(0).q_option;

								// Strips the listed prefixes, every "; pair and all closing
								// braces, then splits on &&&&. For example,
								// a:2:{&&&&<p>cat</p>";&&&&dog";} becomes <p>cat</p>&&&&dog and
								// splits into two pieces.
								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String options[] = option.split("&&&&");
								for (int j = 0; j < options.length; j++) {
									QuestionInfo info = new QuestionInfo();


									info.appid = favQuesInfoList.get(i).kaoyanTestInfo.get(0).weid;
									info.question_id =favQuesInfoList.get(i).kaoyanTestInfo.get(0).question_id;
									// Paragraph tags are removed from each piece, so the example
									// yields cat under key A and dog under key B; keys follow
									// position, and a sixth or later piece gets no key set here.
									info.value = options[j].replace("<p>","");
									info.value = info.value.replace("</p>","");
									if (j == 0) {
										info.key = "A";
									}
									if (j == 1) {
										info.key = "B";
									}
									if (j == 2) {
										info.key = "C";
									}
									if (j == 3) {
										info.key = "D";
									}
									if (j == 4) {
										info.key = "E";
									}
									favQuesInfoList.get(i).kaoyanTestInfo.get(0).q_options.add(info);
								}

								// The item's uanswer is copied onto its first question alongside
								// the parsed options.
								favQuesInfoList.get(i).kaoyanTestInfo.get(0).MyAnswer = favQuesInfoList.get(i).uanswer;
							}

							if (page == 1) {
								if (index == 0) {
									handler.sendEmptyMessage(3);
								} else {
									handler.sendEmptyMessage(1);
								}
								index ++;
							} else {
								handler.sendEmptyMessage(2);
							}
							// Publishes the same list reference, not a copy, so later clears and
							// appends made here are also seen through DataManager.
							DataManager.Instance().myFavTikuInfoList = favQuesInfoList;

						}
					}
				});
	}

	/**
	 * Requests the purchase record for the stored phone and vipid; on a 200 result it stores
	 * is_buy and redraws the list.
	 */
	private void getClasspayrecord(String class_id) {
		ReviewsService test = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
		test.classpayrecord(SPUtils.getPhone("phone",""), vipid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CetLoginTokenResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(CetLoginTokenResponse bookListResponse) {
						if (200 == bookListResponse.getResult_code()) {
							is_buy =bookListResponse.getInfo().getIs_buy(); 
							
							handler.sendEmptyMessage(3);

						}
					}
				});
	}

}
