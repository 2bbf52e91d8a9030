/*
 * In onCreate the screen builds the list from DataManager.listFalseWordInfo, handing that same
 * list object to WordBookAdapter. A row tap becomes the "index" extra that WordDetailActivity
 * reads. The list is read once, when the screen is created, and the empty-list message is decided
 * at that moment.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.recitewords.WordBookAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.DataManager;

/**
 * The wrong-word book (错词本) of the level just practised or tested: the words collected in
 * DataManager.listFalseWordInfo by the exercise and test screens. A tap opens the word's detail.
 */
public class WordWrongDataActivity extends BasisActivity {
    private ListView wrongListView;
    private WordBookAdapter adapter;
    private Button btn_title_left;
    private Button tv_title_name;
    private TextView tv_null_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_wrong_data);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        // Back in the title bar closes this screen and returns to whichever screen opened it.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is a Button with id btn_title, the same title-bar pattern used by the other
        // screens in this document.
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("错词本");
        tv_null_layout = (TextView) findViewById(R.id.tv_null_layout);
        // The empty message is set only when the list has no words; otherwise the text view keeps
        // the visibility given by the layout.
        if (DataManager.Instance().listFalseWordInfo.size() == 0) {
            tv_null_layout.setVisibility(View.VISIBLE);
            tv_null_layout.setText("本关没有错词");
        }

        // The adapter gets DataManager's own list, not a copy made here.
        adapter = new WordBookAdapter(this, DataManager.Instance().listFalseWordInfo);
        wrongListView = (ListView) findViewById(R.id.word_wrong_list);
        wrongListView.setAdapter(adapter);
        wrongListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The word's index field points into listWordInfo, the list the detail screen reads.
                Intent i = new Intent();
                // The detail screen opens on top of this one, so back from it returns to this
                // list.
                i.setClass(WordWrongDataActivity.this, WordDetailActivity.class);
                i.putExtra("index", DataManager.Instance().listFalseWordInfo.get(position).index);
                startActivity(i);
            }
        });
    }
}
