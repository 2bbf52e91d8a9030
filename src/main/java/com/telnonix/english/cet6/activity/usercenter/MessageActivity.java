/*
 * Shows stored notices as a list under a fixed title. onCreate must run ini first: getView fills
 * the list, and setView attaches listeners to the title buttons that ini looks up. The notices are
 * SPUtils beans keyed "MyMessage" plus a number, and the first one also carries the highest number
 * to read.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.usercenter.MesaageInfoAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.ExScrollView;

import java.util.ArrayList;

public class MessageActivity extends BasisActivity {
	private ListView listView1;
	private Button btn_title_left,btn_title_right;
	private Button tv_title_name;
	MesaageInfoAdapter mesaageInfoAdapter;
	private LinearLayout importent_notice = null;
	private ExScrollView exscrollview_fragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		ini();
		getView();
		setView();
	}
	private void setView() {
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
	}
	private void ini() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right button is hidden, and its listener has an empty body.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("重要通知");	
	}
	public void getView() {
		exscrollview_fragment = (ExScrollView) findViewById(R.id.exscrollview_fragment);
		importent_notice = (LinearLayout) findViewById(R.id.importent_notice);
		listView1 = (ListView) findViewById(R.id.test_listA);
		ArrayList<MyMessage> list = new ArrayList<MyMessage>();
		// If there is no MyMessage1 bean, nothing is bound: the list gets no adapter, and the
		// scroll view and notice block keep their layout visibility.
		if (SPUtils.getBean("MyMessage1")!= null&&SPUtils.getBean("MyMessage1") instanceof MyMessage) {
			MyMessage maxmsg=(MyMessage) SPUtils.getBean("MyMessage1");
			// Keys are read from 1 to maxid inclusive, skipping missing beans, non-MyMessage
			// values and empty titles. For example, maxid 3 with MyMessage2 absent lists only
			// messages 1 and 3.
			for (int i = 1; i <= maxmsg.maxid; i++) {
				if (SPUtils.getBean("MyMessage"+i)!=null&&SPUtils.getBean("MyMessage"+i) instanceof MyMessage) {
					if (!TextUtils.isEmpty(((MyMessage)SPUtils.getBean("MyMessage"+i)).title)) {
						list.add((MyMessage)SPUtils.getBean("MyMessage"+i));
					}	
				}
			}
			// Once the first bean exists, the list area is shown and the notice block is hidden,
			// even if every title was empty and the list is empty.
			exscrollview_fragment.setVisibility(View.VISIBLE);
			importent_notice.setVisibility(View.GONE);
			mesaageInfoAdapter = new MesaageInfoAdapter(this, list);
			listView1.setAdapter(mesaageInfoAdapter);
		}
	}
	private OnClickListener leftOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};
	
	private OnClickListener rightOnClickListener = new OnClickListener() {

		public void onClick(View v) {
		}
	};
}
