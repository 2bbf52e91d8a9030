/*
 * Shows a pull-to-refresh list of test items for the chapter whose id and title arrive as Intent
 * extras, and lets the user go back or open a dialog from the title bar. When the list view calls
 * onRefresh or onLoadMore, a one-off background thread waits 500 ms and then calls SyncWordData.
 * SyncWordData fetches the chapter through an Rx call on an io thread and delivers the result on
 * the main thread. The result replaces the shared favWordInfoList, and a message to handler stops
 * the matching list indicator and redraws the adapter.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.politics.YatiBankAdapter;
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

public class YatiListBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView waterDropListView;
    /**
     * Shared with the adapter as the same instance; it is mutated only in onNext on the main
     * thread, and the view sees changes after handler calls notifyDataSetChanged.
     */
    private ArrayList<TestInfo> favWordInfoList = new ArrayList<>();
    private YatiBankAdapter adapter;
    /**
     * Set to 1 by refreshData and incremented by loadMordData; it is never sent to the server and
     * only decides whether refresh (1) or load-more (2) is reported back to handler.
     */
    int curPage = 1;
    /**
     * Filled from the "chapterid" extra in onCreate and passed as the first argument of every
     * getSectionChapters request.
     */
    String chapterid="";
    String title="";

    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_question_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, passed to the adapter below.
        int width = dm.widthPixels;

        // onCreate itself makes no request; SyncWordData runs only via onRefresh or onLoadMore.
        chapterid = getIntent().getStringExtra("chapterid");
        title = getIntent().getStringExtra("title");
        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        adapter = new YatiBankAdapter(this, favWordInfoList,width,"冲刺");
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Enables the load-more gesture so onLoadMore can be invoked.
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
        tv_title_name.setText(title);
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
        // Each call makes a new single-thread executor; the 500 ms sleep and the start of the
        // request happen off the UI thread.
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
     * The page argument does not change the request; it selects which indicator to stop, e.g. page
     * 3 after two load-mores leads to message 2 and stopLoadMore.
     */
    private void SyncWordData(final int page) {
        String phone =  ConfigManager.Instance(this).loadString("phone");
        // With no stored phone no request is made and no handler message is sent.
        if (!phone.equals("")) {
            // subscribeOn runs the network call on an io thread; observeOn makes onNext and
            // onError run on the main thread, so touching the list and showing a Toast there is
            // allowed.
            ServiceFactory
                    .createService("http://www.api.example/", ReviewsService.class)
                    .getSectionChapters(chapterid,"10200")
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
                            // Errors still stop the indicator that started the request: page 1
                            // sends 1, any later page sends 2.
                            handler.sendEmptyMessage(page == 1 ? 1 : 2);
                            Toast.makeText(YatiListBankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(TextKaoyanResponse Response) {
                            // A result code other than 200 leaves the list unchanged and sends no
                            // message.
                            if (200 == Response.getResult_code()) {
                                if (page == 1) {
                                    favWordInfoList.clear();
                                    favWordInfoList.addAll(Response.getInfo());
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Load-more also clears first, so the list always holds only
                                    // the latest response's items rather than accumulating pages.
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
            // Closes this screen through the left title button.
            finish();
        }
    };

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Any ParseException from the dialog helper is only printed, so the click does
                // nothing further.
                DialogThridUtils.show3DaysVipWindowDialog(YatiListBankActivity.this, true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiListBankActivity.this, true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built during activity construction on the main thread, so messages are handled there; what 1
     * ends a refresh, what 2 ends a load-more, and what 3 only redraws.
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
