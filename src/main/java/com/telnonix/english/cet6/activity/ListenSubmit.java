/*
 * Shows the answer sheet for a listening test. On creation it loads the stored answer records for
 * the current test time and the shared explanation list, and hands both to a list adapter. The
 * title's right button submits the sheet. If there are fewer records than explanations, a
 * confirmation dialog appears first, and either way submitting only switches the adapter into its
 * finished state and redraws it. Leaving through the back key or the lower back button returns
 * result code 100, while the title's left button closes the screen without setting that code.
 */
package com.telnonix.english.cet6.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.ListenAnswerAdapter;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.Constant;

import java.util.ArrayList;

public class ListenSubmit extends BasisActivity {
    /**
     * Initial finished state given to the adapter. A boolean is passed by value, so later changes
     * go through setFinish on the adapter, not through this field.
     */
    private boolean finish = false;
    private Button btn_title_right;

    /** 标题兰的返回按钮 */
    private Button btn_title_left;
    /** 标题组的标题 */
    private TextView tv_title_name;
    private Context mContext;
    private ZDBHelper zHelper;
    private ArrayList<TestRecord> testRecords;
    /**
     * 返回
     */
    private Button backBtn;
    /**
     * 问题列表
     */
    private ListView answer;
    /**
     * 问题列表适配器
     */
    ListenAnswerAdapter listenAnswerAdapter;
    private ArrayList<Explain> explains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listen_answer);
        // 设置标题栏
        mContext = this;
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setText("提交");
        zHelper = new ZDBHelper(mContext);
        // Records saved under Constant.TESTTIME. On submit, their count is compared with the
        // explanation count to tell whether every question was answered.
        testRecords = zHelper.getTestRecordByTestTime(Constant.TESTTIME);
        ((Button) findViewById(R.id.btn_title)).setText("答题卡");
        explains = DataManager.Instance().explains;
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
        // Built before initWidget because initWidget attaches this adapter to the list.
        listenAnswerAdapter = new ListenAnswerAdapter(mContext, finish, testRecords, explains);
        initWidget();
    }

    private void initWidget() {
        backBtn = (Button) findViewById(R.id.button_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        answer = (ListView) findViewById(R.id.list);
        answer.setAdapter(listenAnswerAdapter);
        answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive code 100.
        setResult(100);
        super.onBackPressed();
    }
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ListenSubmit.this.finish();
        }
    };
    private View.OnClickListener downOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, 8 records against 10 explanations shows the prompt, and choosing the
            // negative button leaves the sheet unsubmitted with the adapter unchanged.
            if(testRecords.size()<DataManager.Instance().explains.size()){
                new AlertDialog.Builder(ListenSubmit.this).setTitle("温馨提示").setMessage("没有完成所有答题是否提交试卷？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listenAnswerAdapter.setFinish(true);
                        listenAnswerAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                // 全部答完，直接提交
                listenAnswerAdapter.setFinish(true);
                listenAnswerAdapter.notifyDataSetChanged();
            }
        }
    };
}
