/*
 * Binds AppsInfo entries to rows from apps_in2, each showing the name after a fixed prefix, the
 * app icon and an optional code image, with both images loaded by Picasso over drawables set
 * first. Two tap areas in every row open the same app-store page built from the item's url. Data
 * arrive through setListAppsInfos without any refresh call, and getCount and getItem treat a null
 * list as empty. Rows are recycled through the ImageHolder kept as the view's tag.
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

public class AppsTwoAdapter extends BaseAdapter {
	private ArrayList<AppsInfo> detailPages;
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mNearList;

	public AppsTwoAdapter(Context _context) {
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

	public AppsInfo getItem(int position) {
		if (detailPages != null)
			return detailPages.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row, then fills it from the item at position; a null item leaves the row
	 * as it was.
	 */
	public View getView(final int position, View contentView, ViewGroup parent) {
		ImageHolder viewholder;
		if (contentView == null) {
			// 列表项的布局文件
			contentView = this.mInflater.inflate(
					R.layout.apps_in2, null);
			viewholder = new ImageHolder();
			viewholder.ri_image = (ImageView) contentView
					.findViewById(R.id.ri_image);
			viewholder.tv_title = (TextView) contentView
					.findViewById(R.id.tv_title);
			viewholder.ll_img_android = (LinearLayout) contentView
					.findViewById(R.id.ll_img_android);
			viewholder.ll_img_ios = (LinearLayout) contentView
					.findViewById(R.id.ll_img_ios);
			viewholder.ri_image_code = (ImageView) contentView
					.findViewById(R.id.ri_image_code);
			contentView.setTag(viewholder);
		} else {
			viewholder = (ImageHolder) contentView.getTag();
		}

		final AppsInfo pageItem = getItem(position);
		if (pageItem == null) {
			return contentView;
		}
		// No index is added here: the title is only the fixed prefix followed by the name.
		viewholder.tv_title.setText("米考试-" + pageItem.name);
		// code must not be null here. An empty code clears the code image left by a recycled row.
		if (!pageItem.code.equals("")) {
			viewholder.ri_image_code.setScaleType(ImageView.ScaleType.FIT_XY);
			// This drawable shows in the code view until Picasso delivers the downloaded image.
			viewholder.ri_image_code.setImageResource(R.drawable.cet4code);
			Picasso.get().load(pageItem.code).into(viewholder.ri_image_code);
		} else {
			// Cancelling first stops a load begun for this view's earlier item from filling it
			// after it has been cleared.
			Picasso.get().cancelRequest(viewholder.ri_image_code);
			viewholder.ri_image_code.setImageDrawable(null);
		}

		viewholder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
		viewholder.ri_image.setImageResource(R.drawable.img_default);
		Picasso.get().load(pageItem.icon).into(viewholder.ri_image);
		// Both tap areas get listeners that build the market link the same way, so either one
		// leads to the same store page.
		viewholder.ll_img_android.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the download-page prefix leaves the package name for the market details
				// id; a url without that prefix is appended whole.
				String url_market = "market://details?id="+pageItem.url.replace("https://www.appvendor.example/h5/app/dl?pkgname=","");
				UIUtils.openAppstore(mContext, url_market);
			}
		});
		viewholder.ll_img_ios.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url_market = "market://details?id="+pageItem.url.replace("https://www.appvendor.example/h5/app/dl?pkgname=","");
				UIUtils.openAppstore(mContext, url_market);
			}
		});
		return contentView;

	}

	/**
	 * Holds the child views of one row; stored as the row's tag.
	 */
	public class ImageHolder {
		public TextView tv_title;
		public LinearLayout ll_img_android;
		public LinearLayout ll_img_ios;
		public ImageView ri_image;
		public ImageView ri_image_code;
	}
}
