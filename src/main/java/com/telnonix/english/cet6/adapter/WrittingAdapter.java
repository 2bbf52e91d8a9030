/*
 * Backs a list of writing entries, showing each entry's title in a row and opening the detail
 * screen when the row's title area is tapped. setBanners hands in the list, and getCount, getItem
 * and getView read it on demand, so rows show whatever the list holds when they are drawn. Each
 * tap packs the entry's fields as separate extras, plus the whole entry under one serializable
 * key. A separate helper maps a channel key to a store page URL.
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
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.activity.WrittingDetailActivity;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.widget.RemoteImageView;

import java.util.List;

public class WrittingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference as given; null is allowed and counts as an empty list.
	 */
	private List<Writting> myclasses;
	private LayoutInflater mInflater = null;

	public WrittingAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the backing list by reference without copying it; passing null makes getCount
	 * return 0.
	 */
	public void setBanners(List<Writting> posters) {
		this.myclasses = posters;
	}

	@Override
	public int getCount() {
		return myclasses != null ? myclasses.size() : 0;
	}

	@Override
	public Writting getItem(int position) {
		// Returns null when the list is null or the position falls outside 0..size-1; for example,
		// position 3 with a 3-entry list gives null, which is why getView checks the result before
		// binding.
		return myclasses != null && position < myclasses.size()
				&& position >= 0 ? myclasses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids follow list order and change when entries are
		// inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder stored as the tag. Otherwise the cached holder is reused,
		// so findViewById runs only once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.writting_in, null);
			holder = new ImageHolder();
			holder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			holder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final Writting myClass = getItem(position);
		if (myClass != null) {
			holder.tv_sub_title.setText(myClass.compname);
			// The listener is set again on every bind, so a recycled row opens the entry it now
			// shows rather than an earlier one. myClass is final so the anonymous listener can
			// capture it.
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (myClass != null) {
						Intent intent = new Intent(mContext,
								WrittingDetailActivity.class);
						/* 这行很关键,在其他Activity中启动详情页面时不能少 */
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
						intent.putExtra("id", myClass.id);
						intent.putExtra("compnum", myClass.compnum);
						intent.putExtra("senindex", myClass.senindex);
						intent.putExtra("compname", myClass.compname);
						intent.putExtra("text", myClass.text);
						intent.putExtra("text_cn",
								myClass.text_cn);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("question", myClass.question);
						intent.putExtra("titlename", myClass.titlename);
						intent.putExtra("categoryid", myClass.categoryid);
						intent.putExtra("categoryname", myClass.categoryname);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("imagename", myClass.imagename);
						intent.putExtra("is_valid", myClass.is_valid);
						intent.putExtra("date_recorded", myClass.date_recorded);
						intent.putExtra("app", myClass.app);
						intent.putExtra("order", myClass.order);
						// putExtras adds the bundle's serialized entry to the intent's extras,
						// next to the individual fields added above.
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
					}

				}
			});
		}

		return convertView;
	}

	private class ImageHolder {
		public RemoteImageView ri_img;
		public LinearLayout ll_sub_title;
		public TextView tv_sub_title;
		public TextView tv_org_price;
		public TextView tv_price;
		public TextView tv_number;
	}

	/**
	 * Returns the default URL unless the key exactly matches one of the listed channel names, with
	 * case counting. The key must not be null because equals is called on it, and the context
	 * argument is never read.
	 */
	public String GetAppUrl(Context activity, String yingyongbaoparam) {
		String msgURL = "http://m.app.mi.com/detail/89160";
		if (yingyongbaoparam.equals("qq")) {
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		} else if (yingyongbaoparam.equals("360")) {
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		} else if (yingyongbaoparam.equals("appchina")) {
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
		} else if (yingyongbaoparam.equals("baidu")) {
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (yingyongbaoparam.equals("wanduojia")) {
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
		} else if (yingyongbaoparam.equals("Meizu")) {
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
		} else if (yingyongbaoparam.equals("huawei")) {
			msgURL = "http://a.vmall.com/app/C10241893";
		} else if (yingyongbaoparam.equals("lenovo")) {
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}

		return msgURL;
	}
}
