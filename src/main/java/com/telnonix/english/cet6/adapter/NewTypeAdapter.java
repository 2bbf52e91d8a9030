/*
 * Feeds a list view with banner rows from a NewTypeInfo list. setBanners installs the list, and
 * getCount and getItem read it with null and range checks. getView reuses or inflates a row, binds
 * the type, date, title, description and image, sizes the image box to the screen width, and wires
 * a tap. The context given to the constructor is also used as an Activity to read display metrics
 * and to start activities.
 */
package com.telnonix.english.cet6.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.NewTypeInfo;
import com.telnonix.english.cet6.widget.RemoteImageView;

import java.util.List;

/**
 * Lists NewTypeInfo banners; tapping one opens its Url in AllAppActivity.
 */
public class NewTypeAdapter extends BaseAdapter {
	/**
	 * Null until setBanners is called, and the adapter reports that state as zero rows.
	 */
	private List<NewTypeInfo> banners;
	private Context mContext;
	private LayoutInflater mInflater;

	public NewTypeAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list by reference without notifying observers, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setBanners(List<NewTypeInfo> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners != null ? banners.size() : 0;
	}

	@Override
	public NewTypeInfo getItem(int position) {
		// Returns null for a missing list or an out-of-range position, and getView then leaves the
		// row unbound.
		return banners != null && position < banners.size() && position >= 0 ? banners
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	/**
	 * Holds the row's looked-up views in its tag so that later reuse skips findViewById.
	 */
	private class ImageHolder {
		public RemoteImageView newtype_in_img;
		public TextView newtype_in_type;
		public TextView newtype_in_title;
		public TextView newtype_in_des;
		public TextView newtype_in_date;
		public LinearLayout newtype_in_ll;
		public LinearLayout ll_in_img;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;

		if (convertView == null) {
			// No parent is passed, so the list view assigns the row's layout params when it
			// attaches the row.
			convertView = mInflater.inflate(R.layout.newtype_in, null);
			holder = new ImageHolder();
			holder.newtype_in_img = (RemoteImageView) convertView
					.findViewById(R.id.newtype_in_img);
			holder.newtype_in_type = (TextView) convertView
					.findViewById(R.id.newtype_in_type);
			holder.newtype_in_title = (TextView) convertView
					.findViewById(R.id.newtype_in_title);
			holder.newtype_in_des = (TextView) convertView
					.findViewById(R.id.newtype_in_des);
			holder.newtype_in_date = (TextView) convertView
					.findViewById(R.id.newtype_in_date);
			holder.newtype_in_ll = (LinearLayout) convertView
					.findViewById(R.id.newtype_in_ll);
			holder.ll_in_img = (LinearLayout) convertView
					.findViewById(R.id.ll_in_img);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final NewTypeInfo newTypeInfo = getItem(position);
		if (newTypeInfo != null) {
			holder.newtype_in_type.setText(newTypeInfo.Type);
			// Keeps only the text before the first space, so "A B" shows as "A". A Date without a
			// space is shown whole, and a null Date throws.
			holder.newtype_in_date.setText(newTypeInfo.Date.split(" ")[0]);
			holder.newtype_in_title.setText(newTypeInfo.Title);
			holder.newtype_in_des.setText(newTypeInfo.Des);
			holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder goes first so a recycled row does not keep the prior banner's image
			// while the new address is handed over.
			holder.newtype_in_img.setImageResource(R.drawable.img_default);
			holder.newtype_in_img.setImageUrl(newTypeInfo.Imgurl);

			DisplayMetrics metric = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
			ViewGroup.LayoutParams params = holder.ll_in_img.getLayoutParams();
			// Gives the image box a 640:360 shape across the full width using integer math. A
			// 1080-pixel screen gets a height of 1080*360/640 = 607, with 607.5 truncated.
			params.height = (screenWidth * 360 / 640);
			params.width = screenWidth;
			holder.ll_in_img.setLayoutParams(params);

			holder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (newTypeInfo != null) {
						Intent intent = new Intent(mContext, AllAppActivity.class);
						// Lets startActivity work even when mContext is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY,
								newTypeInfo);
						String channel = mContext.getResources().getString(
								(R.string.channel));
						GetAppUrl(mContext, channel);
						intent.putExtra("url", newTypeInfo.Url);
						intent.putExtra("title", newTypeInfo.Title);
						intent.putExtras(mBundle);
						// Rows with an empty Url are not opened: the intent is built and then
						// dropped. A null Url would throw here.
						if (!newTypeInfo.Url.equals("")) {
							mContext.startActivity(intent);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Maps the channel by exact, case-sensitive match to a store page address and falls back to
	 * the first default for anything else. ctx is not read, and a null channel throws.
	 */
	public String GetAppUrl(Context ctx, String channel) {

		String msgURL = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		} else if (channel.equals("360")) {
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
		} else if (channel.equals("baidu")) {
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		} else if (channel.equals("Meizu")) {
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		} else if (channel.equals("huawei")) {
			msgURL = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return msgURL;

	}

}
