/*
 * Shows the user's answered questions as a paged list with pull-to-refresh and load-more. curPage
 * holds the one-based page. onRefresh and onLoadMore change it on a background thread after a
 * short delay and then call getQeFav. Its response arrives on the main thread, is appended to
 * exerciseQuesInfoList with each question's options parsed, and is then signalled through handler
 * to stop the matching pull indicator and redraw. The list is shared with the adapter and with
 * DataManager, so it is changed in place, never replaced.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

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
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyExerciseQuestionActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView waterDropListView;
    List<String> data = new ArrayList<String>();

    private MyQuesAdapter adapter;
    private Button btn_title_left, btn_title_right;
    private Button tv_title_name;
    private ArrayList<MyTikuInfo> exerciseQuesInfoList = new ArrayList<MyTikuInfo>();

    /**
     * One-based page number; requests send it minus one, so page 1 asks for server page 0.
     */
    int curPage = 1;

    /**
     * Counts finished first-page loads, whether they succeed or fail; while it is zero, the
     * initial load from onCreate has not finished, and that decides which handler message a
     * success sends.
     */
    int index = 0;
    String is_buy = "0";
    /**
     * onCreate replaces this default with the intent's vipid extra, which is null when the extra
     * is absent.
     */
    String vipid = "10200";


    /**
     * Message 1 ends a refresh, 2 ends a load-more and 3 only redraws. The handler is bound to the
     * looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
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


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_book_activity);
        vipid = getIntent().getStringExtra("vipid");

        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);

        // The adapter receives the same list object that getQeFav clears and appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MyQuesAdapter(this, exerciseQuesInfoList, vipid);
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
        tv_title_name.setText("做题记录");
        // Initial load of page 1; because index is still 0, a success here only redraws, since no
        // refresh gesture is active.
        getQeFav(curPage);

    }

    /**
     * Returns to the first page; the old rows stay on screen until a page-1 success clears the
     * list.
     */
    private void refreshData() {
        curPage = 1;

        getQeFav(1);


    }

    /**
     * Increments curPage before requesting; for example, going from 1 to 2 sends server page 1.
     */
    private void loadMordData() {
        curPage += 1;
        getQeFav(curPage);
    }

    private OnClickListener backOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens the VIP dialog from DialogThridUtils; a ParseException from it is only printed.
     */
    private OnClickListener onShareClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyExerciseQuestionActivity.this, true, true);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onRefresh() {
        // Each gesture gets a new single-thread executor. After a 500 ms sleep, refreshData runs
        // on that thread, but it only sets curPage and subscribes; the network work itself moves
        // to the io scheduler.
        Executors.newSingleThreadExecutor().execute(new Runnable() {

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

    @Override
    public void onLoadMore() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {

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

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyExerciseQuestionActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Fetches one page of ten records for the stored phone and vipid; the empty argument is sent
     * unchanged.
     */
    private void getQeFav(final int page) {
        String phone = ConfigManager.Instance(MyExerciseQuestionActivity.this).loadString("phone");
        ServiceFactory.createService("http://www.cetapp.example/", ReviewsService.class).getExercise(phone, vipid, "", page - 1 + "", "10").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
                // Stops whichever indicator matches the page, and a failed first-page load still
                // increments index.
                if (page == 1) {
                    waterDropListView.stopRefresh();
                    index++;
                } else {
                    waterDropListView.stopLoadMore();
                }
                Toast.makeText(MyExerciseQuestionActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(MyTikuInfoResponse Response) {
                // Only result code 200 changes anything; any other code leaves the list and the
                // pull indicators as they are.
                if (200 == Response.getResult_code()) {
                    if (1 == page) {
                        exerciseQuesInfoList.clear();
                    }
                    // only parse the options of the newly loaded items
                    int start = exerciseQuesInfoList.size();
                    exerciseQuesInfoList.addAll(Response.getInfo());

                    // Each record uses only its first kaoyanTestInfo entry, so every record must
                    // have at least one.
                    for (int j = start; j < exerciseQuesInfoList.size(); j++) {
                        // Strips the listed prefixes, the quote-semicolon pairs and the closing
                        // braces, then splits on the four-ampersand separator, giving one piece
                        // per option.
                        String[] subOption_arr = exerciseQuesInfoList.get(j).kaoyanTestInfo.get(0).q_option.replace("a:4:{&&&&", "").replace("a:2:{&&&&", "")
                                .replace("a:5:{&&&&", "").replace("\";", "").replace("}", "").split("&&&&");

                        // Options get keys A to E by position; for example, four pieces become A,
                        // B, C and D, and a sixth or later piece gets no key. Paragraph tags are
                        // stripped from each value.
                        for (int i = 0; i < subOption_arr.length; i++) {
                            QuestionInfo quesTionInfo = new QuestionInfo();
                            quesTionInfo.appid = exerciseQuesInfoList.get(j).kaoyanTestInfo.get(0).weid;
                            quesTionInfo.question_id = exerciseQuesInfoList.get(j).kaoyanTestInfo.get(0).question_id;
                            quesTionInfo.value = subOption_arr[i];
                            quesTionInfo.value = quesTionInfo.value.replace("<p>", "");
                            quesTionInfo.value = quesTionInfo.value.replace("</p>", "");
                            if (i == 0)
                                quesTionInfo.key = "A";
                            if (i == 1)
                                quesTionInfo.key = "B";
                            if (i == 2)
                                quesTionInfo.key = "C";
                            if (i == 3)
                                quesTionInfo.key = "D";
                            if (i == 4)
                                quesTionInfo.key = "E";
                            // Options are appended to q_options, so parsing only from start onward
                            // keeps the options of earlier records from doubling.
                            exerciseQuesInfoList.get(j).kaoyanTestInfo.get(0).q_options.add(quesTionInfo);

                        }
                        // Copies the record's uanswer onto the question's MyAnswer.
                        exerciseQuesInfoList.get(j).kaoyanTestInfo.get(0).MyAnswer = exerciseQuesInfoList.get(j).uanswer;
                    }


                    // On the first page, the initial load sends 3 and later ones send 1 to stop
                    // the refresh indicator; later pages send 2 to stop load-more.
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

                    // Assigns the same list object, not a copy, so DataManager sees later pages
                    // and clears as they happen.
                    DataManager.Instance().myExerciseTikuInfoList = exerciseQuesInfoList;
                }
            }
        });
    }

    /**
     * Queries the purchase record for the phone stored in SPUtils and the current vipid; on code
     * 200 it stores is_buy and redraws through message 3.
     */
    private void getClasspayrecord(String class_id) {

        ServiceFactory.createService("http://www.cetapp.example/", ReviewsService.class).classpayrecord(SPUtils.getPhone("phone", ""), vipid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CetLoginTokenResponse>() {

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
