/*
 * Binds a list of AppsInfo records to list rows, each showing a numbered name, description,
 * version, update date and a remote icon, and opens the system market page for the app when its
 * row is tapped. setListAppsInfos supplies the list, and a missing list shows zero rows. Each
 * row's views are found once and kept in an ImageHolder stored as the row's tag, so recycled rows
 * skip the lookups.
 */
package com.telnonix.english.cet6.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.AppsInfo;
import com.telnonix.english.cet6.widget.RemoteImageView;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
	private ArrayList<AppsInfo> detailPages;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mNearList;

	public AppsAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListAppsInfos(ArrayList<AppsInfo> appInfoList) {
		detailPages = appInfoList;
	}

	public void setNearFlag(boolean isNearList) {
		mNearList = isNearList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setListAppsInfos is
		// called.
		return detailPages != null ? detailPages.size() : 0;
	}

	@Override
	public AppsInfo getItem(int position) {
		// Returns null when no list has been set; getView then leaves the row's views as they are.
		return detailPages != null ? detailPages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in, null);
			holder = new ImageHolder();
			holder.ri_image = (RemoteImageView) convertView
					.findViewById(R.id.ri_image);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_version = (TextView) convertView
					.findViewById(R.id.tv_version);
			holder.tv_updatedate = (TextView) convertView
					.findViewById(R.id.tv_updatedate);
			holder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_des);
			holder.app_in_ll = (LinearLayout) convertView
					.findViewById(R.id.app_in_ll);
			// The holder rides on the view's tag so a recycled convertView can be rebound without
			// calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final AppsInfo pageItem = getItem(position);
		if (pageItem != null) {

			// Integer addition happens before string concatenation, so position 0 with name "X"
			// shows "1.X".
			holder.tv_title.setText(position + 1 + "." + pageItem.name);
			holder.tv_description.setText(pageItem.des);
			holder.tv_version.setText("最新版本:" + pageItem.version);
			holder.tv_updatedate.setText("更新时间:" + pageItem.updatedate);
			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Resets the image to the default before setImageUrl, so a recycled row starts from
			// the placeholder rather than the previous app's icon.
			holder.ri_image.setImageResource(R.drawable.img_default);
			holder.ri_image.setImageUrl(pageItem.icon);
			// A new listener is set on every bind so the click uses this row's pageItem, not the
			// one the recycled view showed before.
			holder.app_in_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Turn the app store page link into a market link by its package name
					String newurl = pageItem.url
							.replace(
									"http://a.app.qq.com/o/simple.jsp?pkgname=",
									"");
					String mAddress = "market://details?id=" + newurl;
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(mAddress));

					try {
						mContext.startActivity(marketIntent);
					} catch (ActivityNotFoundException e) {
						// No app on this device handles market links.
					}

				}
			});
		}

		return convertView;
	}

	/**
	 * Holds one row's views; one instance is created per inflated row and reused for that row's
	 * whole life.
	 */
	public class ImageHolder {
		public RemoteImageView ri_image;
		public TextView tv_title;
		public TextView tv_version;
		public TextView tv_updatedate;
		public TextView tv_description;
		public LinearLayout app_in_ll;

	}

}
