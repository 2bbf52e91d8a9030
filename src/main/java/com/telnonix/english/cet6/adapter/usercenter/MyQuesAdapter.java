/*
 * Binds each saved question entry to a row of the my_fav_ques layout in a list. Each row shows the
 * entry's number, title and add time, and up to five answer options, with the options named in the
 * correct answer highlighted. It also shows an answer line and an explanation, both rendered from
 * HTML. Only the first element of each entry's kaoyanTestInfo list is read, so each entry needs at
 * least one. Views are inflated once per new row and cached in a ViewHolder stored as the row's
 * tag, and getView then refills that cached row for whichever position it is asked to show.
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.MyTikuInfo;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.widget.subtitle.TextPage;

import java.util.ArrayList;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * The constructor overwrites gpid with its argument, and favWordList is kept as the caller's
 * reference rather than copied, so later changes to that list are what getCount and getView see.
 */
public class MyQuesAdapter extends BaseAdapter {
	String gpid="10200";
	String is_buy="0";
	private LayoutInflater mInflater;
	private ArrayList<MyTikuInfo> favWordList;
	private Context mContext;
	/**
	 * Shared across calls: each getView points it at the holder of the row being bound, so its
	 * value only refers to the current row while that call runs.
	 */
	private ViewHolder viewHolder;

	/**
	 * The inflater comes from the given context's system service; favWordList must be non-null
	 * because getCount and getItem call it directly.
	 */
	public MyQuesAdapter(Context context, ArrayList<MyTikuInfo> favWordList, String gpid) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.favWordList = favWordList;
		this.gpid = gpid;
	}

	public int getCount() {
		return favWordList.size();
	}

	public Object getItem(int arg0) {
		return favWordList.get(arg0);
	}

	/**
	 * The row position doubles as the id, so an id follows the slot, not the question, if the list
	 * is reordered.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Caches the views found in one inflated row so a recycled row skips findViewById; suffixes a
	 * to e and A to E match option slots 0 to 4 of q_options.
	 */
	class ViewHolder {
		TextPage title_question_title_a;
		TextPage title_question_title_b;
		TextPage title_question_title_c;
		TextPage title_question_title_d;
		TextPage title_question_title_e;
		Button title_question_content_option_A;
		Button title_question_content_option_B;
		Button title_question_content_option_C;
		Button title_question_content_option_D;
		Button title_question_content_option_E;
		public LinearLayout linearlayout_answer_option_1;
		public TextView test_book;
		public TextView test_name;
		public TextView test_date;

		public TextView textview_answer_option_3_answer;
		public TextView textview_answer_option_3_expain_title;
		public TextView textview_answer_option_3_expain_html;

		public LinearLayout ll_test_name;

		public LinearLayout ll_question_content_option_a;
		public LinearLayout ll_question_content_option_b;
		public LinearLayout ll_question_content_option_c;
		public LinearLayout ll_question_content_option_d;
		public LinearLayout ll_question_content_option_e;

		public LinearLayout ll_answer_option_3_reduc;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so the layout is inflated, every
		// view is looked up once, and the holder is stored as the tag that the else branch reads
		// back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_fav_ques, null);
			viewHolder = new ViewHolder();
			viewHolder.test_name = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.test_book = (TextView) convertView.findViewById(R.id.test_book);
			viewHolder.test_date = (TextView) convertView.findViewById(R.id.test_date);

			viewHolder.title_question_content_option_A = (Button) convertView.findViewById(R.id.title_question_content_option_A);
			viewHolder.title_question_content_option_B = (Button) convertView.findViewById(R.id.title_question_content_option_B);
			viewHolder.title_question_content_option_C = (Button) convertView.findViewById(R.id.title_question_content_option_C);
			viewHolder.title_question_content_option_D = (Button) convertView.findViewById(R.id.title_question_content_option_D);
			viewHolder.title_question_content_option_E = (Button) convertView.findViewById(R.id.title_question_content_option_E);

			viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);
			viewHolder.title_question_title_b = (TextPage) convertView.findViewById(R.id.title_question_title_b);
			viewHolder.title_question_title_c = (TextPage) convertView.findViewById(R.id.title_question_title_c);
			viewHolder.title_question_title_d = (TextPage) convertView.findViewById(R.id.title_question_title_d);
			viewHolder.title_question_title_e = (TextPage) convertView.findViewById(R.id.title_question_title_e);

			viewHolder.textview_answer_option_3_answer = (TextView) convertView.findViewById(R.id.textview_answer_option_3_answer);
			viewHolder.textview_answer_option_3_expain_title = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain_title);
			viewHolder.textview_answer_option_3_expain_html = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain_html);

			viewHolder.ll_question_content_option_a = (LinearLayout) convertView.findViewById(R.id.ll_question_content_option_a);
			viewHolder.ll_question_content_option_b = (LinearLayout) convertView.findViewById(R.id.ll_question_content_option_b);
			viewHolder.ll_question_content_option_c = (LinearLayout) convertView.findViewById(R.id.ll_question_content_option_c);
			viewHolder.ll_question_content_option_d = (LinearLayout) convertView.findViewById(R.id.ll_question_content_option_d);
			viewHolder.ll_question_content_option_e = (LinearLayout) convertView.findViewById(R.id.ll_question_content_option_e);

			viewHolder.ll_test_name = (LinearLayout) convertView.findViewById(R.id.ll_test_name);

			viewHolder.linearlayout_answer_option_1 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_1);

			viewHolder.ll_answer_option_3_reduc = (LinearLayout) convertView.findViewById(R.id.ll_answer_option_3_reduc);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyTikuInfo wordInfo = favWordList.get(position);
		new HtmlSpanner();

		// The option texts are cleared first because a recycled row still holds the previous
		// question's text, and the blocks below only fill slots for which options exist.
		viewHolder.title_question_title_a.setText("");
		viewHolder.title_question_title_b.setText("");
		viewHolder.title_question_title_c.setText("");
		viewHolder.title_question_title_d.setText("");
		viewHolder.title_question_title_e.setText("");

		// kaoyanTestInfo.get(0) is used from here on and throws IndexOutOfBoundsException if the
		// list is empty.
		viewHolder.test_date.setText("添加时间：" + wordInfo.createtime);
		// Row numbers are 1-based: position 0 shows as "1. " followed by the question's number
		// field.
		viewHolder.test_book.setText((position + 1) + ". " + wordInfo.kaoyanTestInfo.get(0).number);
		viewHolder.test_name.setText(wordInfo.kaoyanTestInfo.get(0).title);

		if ((wordInfo.kaoyanTestInfo.get(0).type).equals("1") || (wordInfo.kaoyanTestInfo.get(0).type).equals("2") || (wordInfo.kaoyanTestInfo.get(0).type).equals("3")) {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);

		}
		// Each of the five blocks shows slot i only when q_options has more than i entries and
		// otherwise hides that option's whole row; with three options, a, b and c show and d and e
		// are hidden. Highlighting is a case-insensitive substring test on answer, so answer "AC"
		// turns buttons A and C green with white text and gives the others the normal background
		// with orange text.
		if (wordInfo.kaoyanTestInfo.get(0).q_options.size() > 0) {
			viewHolder.title_question_title_a.setText(wordInfo.kaoyanTestInfo.get(0).q_options.get(0).value);
			viewHolder.ll_question_content_option_a.setVisibility(View.VISIBLE);
			if (wordInfo.kaoyanTestInfo.get(0).answer.contains("a") || wordInfo.kaoyanTestInfo.get(0).answer.contains("A")) {
				viewHolder.title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				viewHolder.title_question_content_option_A.setTextColor( Color.WHITE);
			}else{
				viewHolder.title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				viewHolder.title_question_content_option_A.setTextColor(Color.rgb(249, 124, 11));
			}
		} else {
			viewHolder.ll_question_content_option_a.setVisibility(View.GONE);
		}
		if (wordInfo.kaoyanTestInfo.get(0).q_options.size() > 1) {
			viewHolder.title_question_title_b.setText(wordInfo.kaoyanTestInfo.get(0).q_options.get(1).value);
			viewHolder.ll_question_content_option_b.setVisibility(View.VISIBLE);
			if (wordInfo.kaoyanTestInfo.get(0).answer.contains("b") || wordInfo.kaoyanTestInfo.get(0).answer.contains("B")) {
				viewHolder.title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				viewHolder.title_question_content_option_B.setTextColor(Color.WHITE);
			}else{
				viewHolder.title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				viewHolder.title_question_content_option_B.setTextColor(Color.rgb(249, 124, 11));
			}
		} else {
			viewHolder.ll_question_content_option_b.setVisibility(View.GONE);
		}
		if (wordInfo.kaoyanTestInfo.get(0).q_options.size() > 2) {
			viewHolder.title_question_title_c.setText(wordInfo.kaoyanTestInfo.get(0).q_options.get(2).value);
			viewHolder.ll_question_content_option_c.setVisibility(View.VISIBLE);
			if (wordInfo.kaoyanTestInfo.get(0).answer.contains("c") || wordInfo.kaoyanTestInfo.get(0).answer.contains("C")) {
				viewHolder.title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
				viewHolder.title_question_content_option_C.setTextColor(Color.WHITE);
			}else{
				viewHolder.title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				viewHolder.title_question_content_option_C.setTextColor(Color.rgb(249, 124, 11));
			}
		} else {
			viewHolder.ll_question_content_option_c.setVisibility(View.GONE);
		}
		if (wordInfo.kaoyanTestInfo.get(0).q_options.size() > 3) {
			viewHolder.title_question_title_d.setText(wordInfo.kaoyanTestInfo.get(0).q_options.get(3).value);
			viewHolder.ll_question_content_option_d.setVisibility(View.VISIBLE);
			if (wordInfo.kaoyanTestInfo.get(0).answer.contains("d") || wordInfo.kaoyanTestInfo.get(0).answer.contains("D")) {
				viewHolder.title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				viewHolder.title_question_content_option_D.setTextColor(Color.WHITE);
			}else{
				viewHolder.title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				viewHolder.title_question_content_option_D.setTextColor(Color.rgb(249, 124, 11));
			}
		} else {
			viewHolder.ll_question_content_option_d.setVisibility(View.GONE);
		}

		if (wordInfo.kaoyanTestInfo.get(0).q_options.size() > 4) {
			viewHolder.title_question_title_e.setText(wordInfo.kaoyanTestInfo.get(0).q_options.get(4).value);
			viewHolder.ll_question_content_option_e.setVisibility(View.VISIBLE);
			if (wordInfo.kaoyanTestInfo.get(0).answer.contains("e") || wordInfo.kaoyanTestInfo.get(0).answer.contains("E")) {
				viewHolder.title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				viewHolder.title_question_content_option_E.setTextColor(Color.WHITE);
			}else{
				viewHolder.title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				viewHolder.title_question_content_option_E.setTextColor(Color.rgb(249, 124, 11));
			}
		} else {
			viewHolder.ll_question_content_option_e.setVisibility(View.GONE);
		}

		// The answer line is built only for types 1 and 2 with a non-empty answer: MyAnswer and
		// the correct answer go inside coloured font tags on two lines, which Html.fromHtml turns
		// into styled text. Every other case blanks the field so a recycled row drops its old
		// answer.
		if (!TextUtils.isEmpty(wordInfo.kaoyanTestInfo.get(0).answer)
				&& ("1".equals(wordInfo.kaoyanTestInfo.get(0).type) || "2".equals(wordInfo.kaoyanTestInfo.get(0).type))) {
			String answer1 = "我的答案“<font color=\"#3e3e3e\">" + wordInfo.kaoyanTestInfo.get(0).MyAnswer + "</font>”<br>"
					+ " 正确答案“<font color=\"#46d893\">" + wordInfo.kaoyanTestInfo.get(0).answer + "</font>”";
			if ("3".equals(wordInfo.kaoyanTestInfo.get(0).type)) {
				answer1 = wordInfo.kaoyanTestInfo.get(0).answer;
			}

			viewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer1));
		} else {
			viewHolder.textview_answer_option_3_answer.setText("");
		}
		// The explanation panel is filled only when explain is non-empty; otherwise the whole
		// panel is hidden.
		if (!TextUtils.isEmpty(wordInfo.kaoyanTestInfo.get(0).explain)) {
			String expain_title = "解题思路";

			String slice1 = "" + wordInfo.kaoyanTestInfo.get(0).explain;
			String slice2 = wordInfo.kaoyanTestInfo.get(0).explain;
			// The three markers are tested in this order, and each one found is removed from
			// slice2 and sets the title, so the last marker present decides it: text holding both
			// the 干扰排除 and 答案要点 markers ends up titled 答案要点. Whenever a marker is removed, slice1
			// is set to the stripped text; with no marker it stays the raw explanation.
			if (slice2.contains("【干扰排除】")) {
				slice2 = slice2.replace("【干扰排除】", "");
				slice1 = "" + slice2;
				expain_title = "干扰排除";
			}

			if (slice2.contains("【答案要点】")) {
				slice2 = slice2.replace("【答案要点】", "");
				slice1 = "" + slice2;
				expain_title = "答案要点";
			}
			if (slice2.contains("【参考答案】")) {
				slice2 = slice2.replace("【参考答案】", "");
				slice1 = "" + slice2;
				expain_title = "解题思路";
			}

			// Break the explanation into paragraphs before each distractor/option note
			String content = slice1.replace("【干扰项", "<br><br>【干扰项").replace("本题考查", "<br><br>本题考查").replace("选项A，", "<br><br>选项A，").replace("选项B，", "<br><br>选项B，").replace("选项C，", "<br><br>选项C，").replace("选项D，", "<br><br>选项D，");

			// The panel is made visible only when isVip() returns 1; for any other value this call
			// does not change its visibility.
			if (SettingConfig.Instance(mContext).isVip() == 1) {
				viewHolder.ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
			}
			viewHolder.textview_answer_option_3_expain_title.setText(expain_title);
			// Html.fromHtml renders the inserted <br> tags as line breaks, giving each option note
			// its own paragraph.
			viewHolder.textview_answer_option_3_expain_html.setText(Html.fromHtml(content));
		} else {

			viewHolder.ll_answer_option_3_reduc.setVisibility(View.GONE);
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		};
		viewHolder.ll_test_name.setOnClickListener(onClickListener);

		return convertView;
	}
}
