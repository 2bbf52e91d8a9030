/*
 * Shows a fixed list of 29 root-and-affix group titles built in memory, with no data fetched.
 * onCreate fills the list, creates the adapter over it along with the waiting dialog, finds and
 * wires the views, then sets up the title bar with a visible back button that finishes the
 * activity. The sync button and the hidden right title button share one listener. That listener
 * shows the waiting dialog for a logged-in user and otherwise starts the login flow.
 */
package com.telnonix.english.cet6.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.PrefixAdapter;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class PrefixActivity extends BasisActivity {
    private ListView favWordListView;
    private ArrayList<String> myClassList;
    private Button editButton;
    private Button synsButton;
    private PrefixAdapter adapter;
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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myclass);
        myClassList = new ArrayList<String>();
        // Titles are numbered from 1: i = 0 gives group 1 and i = 28 gives group 29, so the list
        // holds exactly 29 entries before the adapter is created.
        for(int i=0;i<29;i++){
            myClassList.add("词根词缀 第"+(i+1)+"组");
        }
        // The list must be filled before ini, which hands it to the adapter. ini must also precede
        // setView, which attaches that adapter to the list view.
        ini();
        getView();
        setView();
        /** 设置标题 **/
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        // The left title button is made visible with the back image and closes the screen through
        // backOnClickListener.
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.downloadall);
        ((Button) findViewById(R.id.btn_title)).setText("米考试-词根词缀");
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            PrefixActivity.this.finish();
        }
    };

    public void ini() {
        zHelper = new ZDBHelper(this);
        adapter = new PrefixAdapter(this);
        adapter.setBanners(myClassList);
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
            if (AccountManager.Instace(PrefixActivity.this).checkUserLogin()) {
                wettingDialog.show();
            } else {
                AccountManager.Instace(PrefixActivity.this).Login(PrefixActivity.this);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        }
    };
}
