/*
 * Lists new-type question entries fetched from the server. onCreate builds the adapter over an
 * empty list, wires the views and title buttons, then starts a request at once. The request
 * callback, on success or error, posts message 2 to the handler, which dismisses the waiting
 * dialog and rebinds the adapter to whatever list the field then holds. A logged-in user can
 * repeat the request through the sync button. Both title buttons are hidden.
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
import com.telnonix.english.cet6.adapter.NewTypeAdapter;
import com.telnonix.english.cet6.entity.NewTypeInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.NewTypeRequest;
import com.telnonix.english.cet6.protocol.NewTypeResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class NewType extends BasisActivity {
    private ListView favWordListView;
    private ArrayList<NewTypeInfo> newTypeInfoList;
    private Button editButton;
    private Button synsButton;
    private NewTypeAdapter adapter;
    private ZDBHelper zHelper;
    private String userName;
    private CustomDialog wettingDialog;
    private int pageIndex = 1;
    private int pageSize = 10;
    private Button btn_title_right;

    /** 标题兰的返回按钮 */
    private Button btn_title_left;
    /** 标题组的标题 */
    private TextView tv_title_name;

    /**
     * ini must run before setView, since setView attaches the adapter that ini creates. getView
     * must also run before setView, so the buttons and list are found before listeners are set on
     * them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtype);
        newTypeInfoList = new ArrayList<NewTypeInfo>();
        ini();
        getView();
        setView();
        /** 设置标题 **/
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.INVISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.downloadall);
        ((Button) findViewById(R.id.btn_title)).setText("新题型");
        // The hidden right title button shares the sync listener with the sync button.
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        // This first request shows no waiting dialog, yet the handler still calls dismiss when it
        // returns.
        GetNewTypeData();
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            NewType.this.finish();
        }
    };

    public void ini() {
        zHelper = new ZDBHelper(this);
        adapter = new NewTypeAdapter(this);
        adapter.setBanners(newTypeInfoList);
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
        }
    };
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-in user gets the waiting dialog and a new request, whose callback posts
            // message 2 to dismiss it. Anyone else is sent to the login flow.
            if (AccountManager.Instace(NewType.this).checkUserLogin()) {
                wettingDialog.show();
                GetNewTypeData();
            } else {
                AccountManager.Instace(NewType.this).Login(NewType.this);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        }
    };

    private void GetNewTypeData() {
        ExeProtocol.exe(new NewTypeRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                NewTypeResponse newTypeResponse = (NewTypeResponse) bhr;
                // Only a non-empty response replaces the list. An empty one keeps the previous
                // entries shown.
                if (newTypeResponse.listBanner.size() > 0) {
                    newTypeInfoList.clear();
                    newTypeInfoList = newTypeResponse.listBanner;
                }
                // UI work is handed to the handler rather than done in the callback.
                // obtainMessage(2, 0) sets what to 2 and obj to a boxed 0, which the handler does
                // not read.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                // Errors take the same path as success, so the dialog is dismissed and the current
                // list is redrawn unchanged.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates it. As a field
     * initialiser it is created along with the activity, so handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 2:
                wettingDialog.dismiss();
                // setBanners is called again because the callback may have pointed the field at
                // the response's own list, which the adapter has not yet been given.
                favWordListView.setAdapter(adapter);
                adapter.setBanners(newTypeInfoList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };
}
