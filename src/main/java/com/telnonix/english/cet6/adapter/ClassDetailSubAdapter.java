/*
 * Lists the lessons of one chapter, marks each row with a play or locked icon, and on a tap either
 * starts AdvancedPlayActivity with the lesson's details or opens AllAppActivity on a purchase
 * page. Both choices rest on the same inputs: the lesson's is_free, the course-level isbuy and
 * is_free_vip flags from the constructor, the user's VIP state from SettingConfig, and the shared
 * DataManager.classPaid record. setBanners must be called before the list asks for its count,
 * since getCount reads the list without a null check.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.ClassContent;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ClassDetailSubAdapter extends BaseAdapter {
	private ArrayList<ClassContent> classContentList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private String isbuy;
	private String is_free_vip;

	class ViewHolder {
		public TextView tv_sub_title;
		public TextView tv_progess;
		public LinearLayout ll_progess;
		public LinearLayout ll_sub_title;
	}

	public ClassDetailSubAdapter(Context context, String isbuy,
			String is_free_vip) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isbuy = isbuy;
		this.is_free_vip = is_free_vip;
	}

	/**
	 * Only stores the reference; the caller notifies the adapter afterwards.
	 */
	public void setBanners(ArrayList<ClassContent> classContentList) {
		this.classContentList = classContentList;
	}

	@Override
	public int getCount() {
		return classContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return classContentList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unused", "static-access" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_detail_sub_in, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			viewHolder.tv_progess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.ll_progess = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			viewHolder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ClassContent curTitleInfo = classContentList.get(position);

		String curPath = DataManager.Instance().pathRoot + "/"
				+ curTitleInfo.class_id + ".weike";
		// Lessons are locked unless free, bought, or open to VIP members
		viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources()
				.getDrawable(R.drawable.locked));
		// The icon starts locked and switches to play when the lesson is free, else when the
		// course is bought, else when the course is free for VIP users and isVip() returns 1. The
		// flags are compared by calling equals on them, so is_free, isbuy and is_free_vip must not
		// be null.
		if (curTitleInfo.is_free.equals("1")) {
			viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.play_go));
		} else {
			if (isbuy.equals("1")) {
				viewHolder.tv_progess
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.play_go));
			} else if (is_free_vip.equals("1")) {
				if (SettingConfig.Instance(mContext).isVip() == 1) {
					viewHolder.tv_progess
							.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.drawable.play_go));
				}
			} else {
				viewHolder.tv_progess
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.locked));
			}

		}

		// Runs after the flag checks, so a paid-class record whose is_buy is "1" and whose
		// class_id matches this lesson unlocks the icon whatever the flags said.
		if (DataManager.Instance().classPaid.is_buy.equals("1")
				&& DataManager.Instance().classPaid.class_id
						.equals(curTitleInfo.class_id)) {
			viewHolder.tv_progess.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.play_go));
		}

		viewHolder.tv_sub_title.setText(curTitleInfo.subtitle);

		viewHolder.ll_sub_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (curTitleInfo != null) {

					// Same rule as the icon: a free lesson, a bought course or a matching
					// paid-class record plays at once; the VIP check comes only in the else
					// branch.
					if (curTitleInfo.is_free.equals("1")
							|| isbuy.equals("1")
							|| (DataManager.Instance().classPaid.is_buy
									.equals("1") && DataManager.Instance().classPaid.class_id
									.equals(curTitleInfo.class_id))) {

						Intent intent = new Intent(mContext,
								AdvancedPlayActivity.class);
						// A new-task flag is needed when mContext is not an Activity, since the
						// adapter may hold any Context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(
								SpeakingApplication.CLASS_CONTENT_INFO_KEY,
								curTitleInfo);
						intent.putExtra("url", curTitleInfo.url);
						intent.putExtra("class_id", curTitleInfo.class_id);
						intent.putExtra("class_title",
								curTitleInfo.class_title);
						intent.putExtra("subtitle", curTitleInfo.subtitle);
						intent.putExtra("title", curTitleInfo.title);
						// The lesson player reads the media url, its style and the course and lesson ids.
						intent.putExtra("videoInfo", curTitleInfo.url);
						// videoStyle is "0" only when iswebplay is exactly "0"; any other value,
						// null included, sends "1".
						intent.putExtra("videoStyle", "0".equals(curTitleInfo.iswebplay) ? "0" : "1");
						intent.putExtra("classid", curTitleInfo.class_id);
						intent.putExtra("id", curTitleInfo.id);
						intent.putExtra("lessonid", curTitleInfo.ydlesson_id);
						// Adds the whole serialized lesson under CLASS_CONTENT_INFO_KEY next to
						// the single extras set above.
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
					} else {
						// VIP-free course: a VIP user gets the same player launch as above; anyone
						// else is sent to the purchase page.
						if (is_free_vip.equals("1")) {
							if (SettingConfig.Instance(mContext).isVip() == 1) {
								Intent intent = new Intent(mContext,
										AdvancedPlayActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(
										SpeakingApplication.CLASS_CONTENT_INFO_KEY,
										curTitleInfo);
								intent.putExtra("url", curTitleInfo.url);
								intent.putExtra("class_id",
										curTitleInfo.class_id);
								intent.putExtra("class_title",
										curTitleInfo.class_title);
								intent.putExtra("subtitle",
										curTitleInfo.subtitle);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("videoInfo", curTitleInfo.url);
								intent.putExtra("videoStyle", "0".equals(curTitleInfo.iswebplay) ? "0" : "1");
								intent.putExtra("classid", curTitleInfo.class_id);
								intent.putExtra("id", curTitleInfo.id);
								intent.putExtra("lessonid", curTitleInfo.ydlesson_id);
								intent.putExtras(mBundle);
								mContext.startActivity(intent);
							} else {
								// Built-in purchase page address for this course, replaced below
								// when the online config supplies one.
								String murl = "http://www.coursepay.example/site/info_mgt/payClass?test=test&classid="
										+ curTitleInfo.class_id;

								// A purchase page URL from the online config overrides the built-in one
								String vipurl1 = MobclickAgent.getConfigParams(
										mContext, "classurl");

								if (vipurl1.contains("http://")) {
									ConfigManager.Instance(mContext)
											.putString("classurl", vipurl1);
									murl = vipurl1;

								}

								Banner mBanner1 = new Banner();
								mBanner1.name = "欢迎购买" + curTitleInfo.class_title
										+ "课程";
								// The class id is appended again here, so with the built-in
								// address classid appears twice, and with a configured address it
								// appears once.
								mBanner1.url = murl + "&classid="
										+ curTitleInfo.class_id;

								// AllAppActivity gets the purchase page url and title as extras,
								// and the Banner under DUITANG_INFO_KEY.
								Intent intent = new Intent(mContext,
										AllAppActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(
										SpeakingApplication.DUITANG_INFO_KEY,
										mBanner1);
								intent.putExtra("url", mBanner1.url);
								intent.putExtra("title", mBanner1.name);
								intent.putExtras(mBundle);
								mContext.startActivity(intent);

							}
						} else {

							// A course that is neither bought nor VIP-free goes straight to the
							// purchase page, built the same way as in the branch above.
							String murl = "http://www.coursepay.example/site/info_mgt/payClass?test=test&classid="
									+ curTitleInfo.class_id;

							String vipurl1 = MobclickAgent.getConfigParams(
									mContext, "classurl");

							if (vipurl1.contains("http://")) {
								ConfigManager.Instance(mContext).putString(
										"classurl", vipurl1);
								murl = vipurl1;

							}

							Banner mBanner1 = new Banner();
							mBanner1.name = "欢迎购买" + curTitleInfo.class_title
									+ "课程";
							mBanner1.url = murl + "&classid="
									+ curTitleInfo.class_id;

							Intent intent = new Intent(mContext, AllAppActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(
									SpeakingApplication.DUITANG_INFO_KEY,
									mBanner1);
							intent.putExtra("url", mBanner1.url);
							intent.putExtra("title", mBanner1.name);
							intent.putExtras(mBundle);
							mContext.startActivity(intent);

						}

					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Truncated percentage of r over t, with 0 returned when t is -1; for example, t=300 and r=150
	 * give 50.
	 */
	public int getProgressValue(long t, long r) {

		if (t == -1) {
			return 0;
		}
		long progress = (r * 100) / t;
		return (int) progress;
	}

	/**
	 * 61 seconds gives "1分1秒", and 59 gives "59秒".
	 */
	public String transTime(int sTime) {
		int fen = sTime / 60;
		int sec = sTime % 60;
		String string = "";
		if (fen > 0) {
			string = fen + "分" + sec + "秒";
		} else {

			string = sec + "秒";
		}
		return string;
	}

}
