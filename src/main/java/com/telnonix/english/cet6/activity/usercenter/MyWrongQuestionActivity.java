/*
 * Lists the user's wrong-answer questions in a pull-to-refresh list, one page at a time. getQeFav
 * requests a page with the stored phone, vipid, a zero-based page index and a page size of 10, on
 * the IO scheduler, and delivers the result on the main thread. For each newly added item, onNext
 * splits its option string into QuestionInfo entries keyed A to E, appends them, and publishes the
 * list to DataManager. It then posts a handler code that stops the spinners and redraws the
 * adapter. Refresh and load-more wait 500 ms on a background thread, then reset or advance
 * curPage. The list, curPage and index are state shared across these calls.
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

public class MyWrongQuestionActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView waterDropListView;
    private MyQuesAdapter adapter;
    private Button btn_title_left, tv_title_name, btn_title_right;

    List<String> data = new ArrayList<>();
    /**
     * The adapter holds this same instance, so the list is cleared and appended in place rather
     * than replaced; notifyDataSetChanged then shows the changes.
     */
    private ArrayList<MyTikuInfo> wrongQuesInfoList = new ArrayList<>();

    /**
     * One-based here; the request sends curPage - 1.
     */
    int curPage = 1;// 当前页
    /**
     * Counts finished first-page loads. At 0 (the initial load, no refresh spinner) code 3 only
     * redraws; afterwards code 1 also stops the refresh spinner.
     */
    int index = 0;
    String vipid = "10200";
    /**
     * Set only by getClasspayrecord from a 200 response.
     */
    String is_buy = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_book_activity);
        // The default vipid is overwritten by the intent extra, which is null when the extra is
        // absent. The adapter and every request use the overwritten value.
        vipid = getIntent().getStringExtra("vipid");
        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        adapter = new MyQuesAdapter(this, wrongQuesInfoList, vipid);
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
        tv_title_name.setText("我的错题");
        // The initial load runs with index 0, so its result only redraws the list.
        getQeFav(curPage);
    }

    private void refreshData() {
        curPage = 1;
        getQeFav(curPage);
    }

    private void loadMordData() {
        curPage++;
        getQeFav(curPage);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Each pull creates a new single-thread executor. The 500 ms sleep delays the request, and
        // refreshData then resets curPage to 1 from that worker thread.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(new Runnable() {
            @Override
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

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Same delay before load-more. curPage is advanced on the worker thread before the request
        // is made.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(new Runnable() {
            @Override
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
    /**
     * Codes: 1 ends a refresh and redraws, 2 ends a load-more and redraws, 3 only redraws.
     */
    private Handler handler = new Handler() {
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
            }
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyWrongQuestionActivity.this.finish();
        }
    };
    /**
     * The right title button opens the three-day VIP dialog; ParseException from that call is only
     * printed.
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyWrongQuestionActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyWrongQuestionActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 错题列表
     */
    private void getQeFav(final int page) {
        String phone = ConfigManager.Instance(this).loadString("phone");
        // The page index sent is zero-based: curPage 3 is sent as "2", with "10" as the page size.
        ServiceFactory.createService("https://www.exam-vendor.example/", ReviewsService.class)
                .getWrong(phone, vipid, (page - 1) + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyTikuInfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                        // A failure on page 1 still posts 3 or 1 and advances index, so a running
                        // refresh spinner stops. A failure on a later page posts 2 to stop the
                        // load-more spinner.
                        if (page == 1) {
                            handler.sendEmptyMessage(index == 0 ? 3 : 1);
                            index++;
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onNext(MyTikuInfoResponse Response) {
                        // Only result code 200 changes the list. Other codes leave the list and
                        // any running spinner as they are.
                        if (200 == Response.getResult_code()) {
                            if (page == 1) {
                                wrongQuesInfoList.clear();
                            }
                            // only the newly added items get their options built
                            int start = wrongQuesInfoList.size();
                            wrongQuesInfoList.addAll(Response.getInfo());
                            for (int j = start; j < wrongQuesInfoList.size(); j++) {
                                // Only the first kaoyanTestInfo element is used. Its q_option text
                                // has the listed wrapper markers and the quote and brace
                                // characters removed, then is split on "&&&&" into one piece per
                                // option.
                                String qustion_name = wrongQuesInfoList.get(j).kaoyanTestInfo.get(0).q_option;
                                qustion_name = qustion_name.replace("a:4:{&&&&", "");
                                qustion_name = qustion_name.replace("a:2:{&&&&", "");
                                qustion_name = qustion_name.replace("a:5:{&&&&", "");
                                qustion_name = qustion_name.replace("\";", "");
                                qustion_name = qustion_name.replace("}", "");
                                String[] kuhao = qustion_name.split("&&&&");
                                for (int k = 0; k < kuhao.length; k++) {
                                    QuestionInfo questionInfo = new QuestionInfo();
                                    questionInfo.appid = wrongQuesInfoList.get(j).kaoyanTestInfo.get(0).weid;
                                    questionInfo.question_id = wrongQuesInfoList.get(j).kaoyanTestInfo.get(0).question_id;
                                    // Paragraph tags are stripped from each option's text.
                                    questionInfo.value = kuhao[k].replace("<p>", "");
                                    questionInfo.value = questionInfo.value.replace("</p>", "");
                                    // Keys follow position: pieces 0 to 4 become A to E. A sixth
                                    // or later piece is still added, but with no key set here.
                                    if (k == 0) {
                                        questionInfo.key = "A";
                                    }
                                    if (k == 1) {
                                        questionInfo.key = "B";
                                    }
                                    if (k == 2) {
                                        questionInfo.key = "C";
                                    }
                                    if (k == 3) {
                                        questionInfo.key = "D";
                                    }
                                    if (k == 4) {
                                        questionInfo.key = "E";
                                    }
                                    // Options are appended to q_options. Because the loop starts
                                    // at the old list size, items from earlier pages are not
                                    // processed again.
                                    wrongQuesInfoList.get(j).kaoyanTestInfo.get(0).q_options.add(questionInfo);
                                }
                                // The user's stored answer is copied onto the question so the
                                // adapter can compare it with the options.
                                wrongQuesInfoList.get(j).kaoyanTestInfo.get(0).MyAnswer =
                                        wrongQuesInfoList.get(j).uanswer;
                            }
                            // Same spinner choice as in onError: on page 1 code 3 or 1 and index
                            // advances; on later pages code 2.
                            if (page == 1) {
                                if (index == 0) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                                index++;
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                            // DataManager receives a reference to this same list, so later clears
                            // and appends show up there as well.
                            DataManager.Instance().myWrongTikuInfoList = wrongQuesInfoList;
                        }
                    }
                });
    }


    /**
     * Queries the purchase record for the stored phone and vipid. A 200 reply sets is_buy and
     * posts 3 to redraw the list; errors change nothing.
     */
    private void getClasspayrecord(String class_id) {
        ServiceFactory.createService("https://www.exam-vendor.example/",ReviewsService.class)
                .classpayrecord(SPUtils.getPhone("phone",""),vipid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                            is_buy = bookListResponse.getInfo().getIs_buy();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }

}
