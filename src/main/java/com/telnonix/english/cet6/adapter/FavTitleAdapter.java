/*
 * Builds rows for a list of TitleInfo items, taking each row's display name and file id from a
 * parallel ClassInfo list. For each title it picks type labels from words in the title name and
 * shows the question count, duration and pack number. It also sets the row background from whether
 * the item's audio is already on external storage. getProgressValue and transTime are helpers that
 * compute a download percentage and format seconds.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.TitleInfo;

import java.io.File;
import java.util.ArrayList;

public class FavTitleAdapter extends BaseAdapter {
	private Context mContext;
	private ViewHolder viewHolder;
	private LayoutInflater mInflater;
	private ArrayList<ClassInfo> classList;
	/**
	 * Row source: getCount and getItem use only this list, while classList is reached only through
	 * the pack-based offset in getView.
	 */
	private ArrayList<TitleInfo> testList;

	public FavTitleAdapter(Context context, ArrayList<TitleInfo> titleList,
			ArrayList<ClassInfo> classInfoList) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = titleList;
		classList = classInfoList;
	}

	public int getCount() {
		return testList.size();
	}

	public Object getItem(int position) {
		return testList.get(position);
	}
 
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fav_in2, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView
					.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView
					.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView
					.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView
					.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView
					.findViewById(R.id.test_number);
			viewHolder.testPackage = (TextView) convertView
					.findViewById(R.id.test_package);
			viewHolder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TitleInfo curTitleInfo = testList.get(position);

		String[] strs = curTitleInfo.TitleName.split(" ");
		String strType = "";
		String strType2 = "";

		// Branches are tried in order and the first substring match wins. strType2 becomes the
		// English label and strType a fixed string shown beside it. A title matching none leaves
		// both empty.
		if (curTitleInfo.TitleName.contains("Conversation1")
				|| curTitleInfo.TitleName.contains("Conversation 1")) {
			strType2 = "Conversation1";
			strType = "\ufffd\u053b\ufffd";
		} else if (curTitleInfo.TitleName.contains("Conversation2")
				|| curTitleInfo.TitleName.contains("Conversation 2")) {
			strType2 = "Conversation2";
			strType = "\ufffd\u053b\ufffd";
		} else if (curTitleInfo.TitleName.contains("Lecture1")
				|| curTitleInfo.TitleName.contains("Lecture 1")) {
			strType2 = "Lecture1";
			strType = "\ufffd\ufffd\ufffd\ufffd";
			String str = curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture1 ", "").replace("Lecture 1 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture2")
				|| curTitleInfo.TitleName.contains("Lecture 2")) {
			strType2 = "Lecture2";
			strType = "\ufffd\ufffd\u023b\ufffd\ufffd\u0467";
			String str = curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture2 ", "").replace("Lecture 2 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture3")
				|| curTitleInfo.TitleName.contains("Lecture 3")) {
			strType2 = "Lecture3";
			strType = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0467";
			String str = curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture3 ", "").replace("Lecture 3 ", "");
		} else if (curTitleInfo.TitleName.contains("Lecture4")
				|| curTitleInfo.TitleName.contains("Lecture 4")) {
			strType2 = "Lecture4";
			strType = "\ufffd\ufffd\ufffd\ufffd\u0467";
			String str = curTitleInfo.TitleName.replace(strs[0] + " ", "")
					.replace("Lecture4 ", "").replace("Lecture 4 ", "");
		}

		// PackName must be "TPO" followed by digits, or parseInt throws; for example "TPO12" gives
		// 12.
		int inedxNumb = Integer.parseInt(curTitleInfo.PackName.replace("TPO",
				""));
		// Each pack is taken to fill six consecutive ClassInfo entries, so the index is (pack - 1)
		// * 6 + position. For pack 3 at position 2 that is 2 * 6 + 2 = 14, so classList must hold
		// at least 15 entries.
		String strName = classList.get(((inedxNumb - 1) * 6) + position).title;

		viewHolder.testName.setText(strName);
		viewHolder.testType.setText(strType);
		viewHolder.testType2.setText(strType2);
		viewHolder.testNumber.setText("\ufffd\ufffd" + curTitleInfo.QuesNum + "\ufffd\ufffd");
		viewHolder.testTime.setText(transTime(curTitleInfo.SoundTime));
		// Shows only the number: "TPO12" becomes "12".
		viewHolder.testPackage.setText(curTitleInfo.PackName.replace("TPO", ""));

		// An unpacked item sits at <storage>/tpo/audio/<qid>/<qid>.sqlite. If that is missing, a
		// <qid>.zip in the audio root still counts as present. Only when both are absent does the
		// row get the download background.
		String root = Environment.getExternalStorageDirectory().getPath()
				+ "/tpo/audio";
		String path = root + "/"
				+ classList.get(((inedxNumb - 1) * 6) + position).qid + "/"
				+ classList.get(((inedxNumb - 1) * 6) + position).qid
				+ ".sqlite";
		File f = new File(path);
		if (!f.exists()) {
			String zipPath = root + "/"
					+ classList.get(((inedxNumb - 1) * 6) + position).qid
					+ ".zip";
			File zipFile = new File(zipPath);
			if (!zipFile.exists()) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download));
			} else {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
			}

		} else {
			viewHolder.linearLayout.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.play_go));
		}

		// Progress text is always cleared here, so this adapter never shows a percentage in the
		// row.
		viewHolder.testprogess.setText("");

		return convertView;
	}

	public int getProgressValue(long serverSize, long localSize) {
		// A serverSize of -1 is treated as unknown and yields 0. Otherwise the result is a
		// truncated percentage: 512 of 2048 bytes gives 25. The multiplication by 100 is done in
		// long arithmetic, so large sizes do not overflow int.
		if (serverSize == -1) {
			return 0;
		}
		int progess = (int) (localSize * 100 / serverSize);
		return progess;
	}

	public String transTime(int time) {
		String timeStr = null;
		int second = 0;
		int min = 0;
		// Splits seconds into minutes and remainder, so 125 gives 2 and 5. Under a minute, only
		// the seconds with their unit string are returned.
		min = time / 60;
		second = time % 60;
		if (min > 0) {
			timeStr = min + "\ufffd\ufffd" + second
					+ "\ufffd\ufffd";
		} else {
			timeStr = second + "\ufffd\ufffd";
		}
		return timeStr;
	}

	/**
	 * Cached on each row view with setTag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public TextView testName;
		public TextView testType;
		public TextView testType2;
		public TextView testNumber;
		public TextView testTime;
		public TextView testPackage;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
}
