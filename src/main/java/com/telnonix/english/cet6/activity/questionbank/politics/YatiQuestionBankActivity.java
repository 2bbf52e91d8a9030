/*
 * Shows a pull-to-refresh list of test items under a fixed title, with a back button and a
 * title-bar button that opens a dialog. When the list view calls onRefresh or onLoadMore, a
 * one-off background thread waits 500 ms and then calls SyncWordData. SyncWordData requests a
 * fixed chapter through an Rx call made on an io thread and observed on the main thread. The
 * result replaces favWordInfoList, which the adapter shares, and a message to handler stops the
 * matching list indicator and redraws.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.questionbank.YatiQuestionBankAdapter;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YatiQuestionBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView waterDropListView;
    /**
     * The same list instance the adapter reads; it changes only in onNext on the main thread and
     * becomes visible after handler calls notifyDataSetChanged.
     */
    private ArrayList<TestInfo> favWordInfoList = new ArrayList<>();
    private YatiQuestionBankAdapter adapter;
    /**
     * Reset to 1 on refresh and incremented on load-more; it is not part of the request and only
     * picks message 1 or 2 for handler.
     */
    int curPage = 1;

    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_question_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // onCreate starts no request; SyncWordData is reached only through onRefresh or
        // onLoadMore.
        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        // The adapter gets only the context and the shared list.
        adapter = new YatiQuestionBankAdapter(this, favWordInfoList);
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Allows the load-more gesture, so onLoadMore can be triggered.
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
        tv_title_name.setText("冲刺押题刷题系列");
    }

    private void refreshData() {
        curPage = 1;

        SyncWordData(curPage);
    }

    private void loadMordData() {
        curPage++;
        SyncWordData(curPage);
    }

    @Override
    public void onRefresh() {
        // A fresh single-thread executor per call; sleeping here keeps the 500 ms delay off the UI
        // thread.
        ExecutorService executorService = Executors
                .newSingleThreadExecutor();
        executorService.execute(new Runnable() {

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
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {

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
     * The page argument only chooses which indicator to stop; for example, page 2 leads to message
     * 2 and stopLoadMore whether the call succeeds or fails.
     */
    private void SyncWordData(final int page) {
        String phone =  ConfigManager.Instance(this).loadString("phone");
        // An empty stored phone means no request is sent and handler receives nothing.
        if (!phone.equals("")) {
            // The chapter argument is fixed, so every page asks for the same data; io-thread
            // subscription and main-thread observation let onNext edit the list directly.
            ServiceFactory
                    .createService("http://www.api.example/", ReviewsService.class)
                    .getSectionChapters("-2","10200")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TextKaoyanResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException){
                            }else{
                            }
                            // No Toast is shown here on failure; only the indicator for the
                            // requesting page is stopped.
                            handler.sendEmptyMessage(page == 1 ? 1 : 2);
                        }

                        @Override
                        public void onNext(TextKaoyanResponse Response) {
                            // Responses without result code 200 are ignored, with no message sent.
                            if (200 == Response.getResult_code()) {
                                if (page == 1) {
                                    favWordInfoList.clear();
                                    favWordInfoList.addAll(Response.getInfo());
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Load-more also clears the list, so it always shows only the
                                    // latest response.
                                    favWordInfoList.clear();
                                    favWordInfoList.addAll(Response.getInfo());

                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    });
        }
    }
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ends this activity from the left title button.
            finish();
        }
    };

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // A ParseException from the dialog helper is printed and otherwise ignored.
                DialogThridUtils.show3DaysVipWindowDialog(YatiQuestionBankActivity.this, true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiQuestionBankActivity.this, true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created in a field initializer on the main thread, so handleMessage runs there; 1 stops
     * refresh, 2 stops load-more, 3 only redraws, and all three notify the adapter.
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
            }
        }
    };


}
