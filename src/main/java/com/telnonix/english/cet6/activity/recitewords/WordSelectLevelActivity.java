/*
 * Lets the user pick a level from a grid with one cell per ten words in DataManager.wordNumber,
 * plus one. Tapping a cell asks for confirmation in a dialog; confirming writes the chosen level
 * into DataManager.curLevel and closes the screen, while cancelling only closes the dialog.
 * getView must run before setView, which fills the grid and wires the title buttons.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.adapter.recitewords.WordSelectLevelAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class WordSelectLevelActivity extends BasisActivity {
	private Button btn_title_left, btn_title_right;
	private TextView tv_title_name;

	int wordNumber = 0;
	/**
	 * Grid labels "1", "2", ... built in setView; the adapter reads this list.
	 */
	ArrayList<String> titleList = new ArrayList<String>();

	public GridView gv_read_grid;
	private WordSelectLevelAdapter mReadAdapter;
	/**
	 * Assigned by WordSelectLevelActivity_ViewBinding, not by getView.
	 */
	public LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.word_selcet_level_list);
		StatusBarUtils.setTranslucentStatus(this);

		getView();
		setView();
	}

	public void getView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		((Button) findViewById(R.id.btn_title)).setText("切换关卡");

		gv_read_grid = (GridView) findViewById(R.id.gv_read_grid);
	}

	public void setView() {
		// 每10个单词一关
		for (int i = 1; i <= DataManager.Instance().wordNumber / 10 + 1; i++) {
			titleList.add("" + i);
		}

		mReadAdapter = new WordSelectLevelAdapter(WordSelectLevelActivity.this, titleList);
		gv_read_grid.setAdapter(mReadAdapter);
		gv_read_grid.setOnItemClickListener(ReadOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
	}

	private android.view.View.OnClickListener backOnClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private android.view.View.OnClickListener synsButtOnClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
		// arg2 is the tapped grid position, captured as final so the confirm callback can use it
		// after the dialog is shown.
		public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			new SweetAlertDialog(WordSelectLevelActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(R.drawable.teacher_long).setTitleText("温馨提示").setContentText("确定要切换到当前关卡吗!")
					.setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// Positions are zero-based while levels start at 1, so the first cell
							// sets curLevel to 1.
							DataManager.Instance().curLevel = arg2 + 1;
							
							sDialog.dismiss();
							
							// Finishing right after the write returns to the previous screen with
							// the new level already in DataManager.
							finish();
						}
					}).show();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
