/*
 * Feeds a list of AppsInfo entries into rows inflated from apps_in, each showing a numbered name,
 * a description, a version, an update date and an icon loaded by Picasso, and makes the row's
 * layout open an app-store page when tapped. The caller hands the list in through
 * setListAppsInfos, which does not call notifyDataSetChanged, so the caller must refresh the list
 * view itself. getCount and getItem treat a null list as empty. getView reuses recycled rows
 * through the ImageHolder kept as each row's tag.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.AppsInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the caller's later edits show up on the next getCount or
	 * getView.
	 */
	private ArrayList<AppsInfo> detailPages;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mNearList;

	/**
	 * The inflater is looked up once here so that getView can inflate rows without going back to
	 * the context each time.
	 */
	public AppsAdapter(Context _context) {
		this.mContext = _context;
		this.mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListAppsInfos(ArrayList<AppsInfo> details) {
		detailPages = details;
	}

	public void setNearFlag(boolean _nearflag) {
		this.mNearList = _nearflag;
	}

	public int getCount() {
		if (detailPages != null)
			return detailPages.size();
		return 0;
	}

	/**
	 * With a list present, an out-of-range position throws from ArrayList.get; with a null list
	 * this returns null, and getView then hands back the row unbound.
	 */
	public AppsInfo getItem(int position) {
		if (detailPages != null)
			return detailPages.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View contentView, ViewGroup parent) {
		ImageHolder viewholder;
		// Only a fresh view is inflated and searched with findViewById; a recycled view already
		// carries its holder as its tag.
		if (contentView == null) {
			// 列表项的布局文件
			contentView = this.mInflater.inflate(
					R.layout.apps_in, null);
			viewholder = new ImageHolder();
			viewholder.ri_image = (ImageView) contentView
					.findViewById(R.id.ri_image);
			viewholder.tv_title = (TextView) contentView
					.findViewById(R.id.tv_title);
			viewholder.tv_version = (TextView) contentView
					.findViewById(R.id.tv_version);
			viewholder.tv_updatedate = (TextView) contentView
					.findViewById(R.id.tv_updatedate);
			viewholder.tv_description = (TextView) contentView
					.findViewById(R.id.tv_des);
			viewholder.app_in_ll = (LinearLayout) contentView
					.findViewById(R.id.app_in_ll);
			contentView.setTag(viewholder);
		} else {
			viewholder = (ImageHolder) contentView.getTag();
		}

		final AppsInfo pageItem = getItem(position);
		if (pageItem == null) {
			return contentView;
		}
		// int addition runs before string concatenation, so the title is the 1-based index and the
		// name: position 0 with name "X" shows "1.X".
		viewholder.tv_title.setText(position+1+"." + pageItem.name);
		viewholder.tv_description.setText(pageItem.des);
		viewholder.tv_version.setText("最新版本:" + pageItem.version);
		viewholder.tv_updatedate.setText("更新时间:" + pageItem.updatedate);
		viewholder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default image goes in before Picasso starts, so a recycled row does not show the
        // previous item's icon while the new one loads.
        viewholder.ri_image.setImageResource(R.drawable.img_default);
        Picasso.get().load(pageItem.icon).into(viewholder.ri_image);
		// A fresh listener on each bind captures this row's pageItem, so a recycled row opens the
		// item it now shows.
		viewholder.app_in_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the download-page prefix leaves the package name, which becomes the
				// market details id; a url without that prefix is appended whole.
				String url_market = "market://details?id="+pageItem.url.replace("https://www.appvendor.example/h5/app/dl?pkgname=","");
				UIUtils.openAppstore(mContext, url_market);
			}
		});
		return contentView;

	}

	/**
	 * Holds the child views of one row so they are found only once per inflated view.
	 */
	public class ImageHolder {
		public TextView tv_title;
		public TextView tv_description;
		public TextView tv_version;
		public TextView tv_updatedate;
		public ImageView ri_image;
		public LinearLayout app_in_ll;
	}
}
