/*
 * Lists translation items fetched from the server for the "cet6" category. onCreate builds the
 * adapter over an empty local list, binds the list view, sets up the title bar buttons and starts
 * the first request. The TranslateRequest callback replaces myClassList when a reply has entries
 * and posts message 2 whether the request succeeds or fails. The handler then dismisses the
 * waiting dialog and rebinds the adapter to the current list. The sync buttons repeat the request
 * for a logged-in user.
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
import com.telnonix.english.cet6.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet6.entity.Translate;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class TranslateActivity extends BasisActivity {

    private ZDBHelper zHelper;
    private Button btn_title_left;
    private TextView tv_title_name;
    private Button btn_title_right;
    private Button synsButton;

    private Button editButton;
    private ListView favWordListView;
    private String userName;
    private TranslateAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    private ArrayList<Translate> myClassList;

    private CustomDialog wettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate);
        // The list starts empty, so the adapter has a non-null list before the first response
        // arrives.
        myClassList = new ArrayList<Translate>();


        // ini must run before setView, which attaches the adapter that ini creates. getView must
        // also run first, because setView calls methods on the views it finds.
        ini();
        getView();
        setView();


        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        // The right title button shares the sync listener with synsButton, so both trigger the
        // same refresh.
        btn_title_right.setBackgroundResource(R.drawable.downloadall);
        Button tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("翻译");


        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);

        // The first load does not show the waiting dialog, but the handler still calls dismiss
        // when the load ends.
        GetNewTypeData();
    }

    public void ini() {
        zHelper = new ZDBHelper(this);
        adapter = new TranslateAdapter(this);
        adapter.setBanners(myClassList);

        // The dialog is built once here and reused for every sync.
        wettingDialog = new WaittingDialog().wettingDialog(this);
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


    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A logged-out user is sent to login. A logged-in user gets the waiting dialog and a
            // new request, whose callback posts handler message 2 to dismiss the dialog.
            if (!AccountManager.Instace(TranslateActivity.this).checkUserLogin()) {//没有登陆
                AccountManager.Instace(TranslateActivity.this).Login(TranslateActivity.this);
            } else {
                wettingDialog.show();
                GetNewTypeData();
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

        }
    };

    private void GetNewTypeData() {
        // The category "cet6" is fixed in the request.
        ExeProtocol.exe(new TranslateRequest("cet6"), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {


                TranslateResponse classResponse = (TranslateResponse) bhr;
                // An empty result keeps the current list. A non-empty one clears the old list
                // object and then replaces the reference.
                if (classResponse.listWritting.size() > 0) {
                    myClassList.clear();
                    myClassList = classResponse.listWritting;
                }

                // Success and error both post message 2, so the waiting dialog is dismissed after
                // every sync.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

        });

    }

    /**
     * Runs on the thread that created the activity, so the dialog and list view are updated there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    wettingDialog.dismiss();
                    // setBanners is called again because GetNewTypeData replaces myClassList with
                    // a new object, and the adapter has to be handed that reference.
                    favWordListView.setAdapter(adapter);
                    adapter.setBanners(myClassList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
}
