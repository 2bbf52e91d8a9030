/*
 * Supplies banner images to a list-style view. setBanners replaces the backing list, and each row
 * shows a Banner picture loaded from its imgUrl. Tapping a picture opens AllAppActivity, with the
 * banner serialized in a Bundle plus a url and title extra.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.frame.util.Utility;
import com.telnonix.english.cet6.widget.RemoteImageView;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Banner> banners;

	public BannerAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept by reference, and this method notifies no observers.
	 */
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// A null list means zero items, so rows are requested only after setBanners gives a list.
		return banners != null ? banners.size() : 0;
	}

	@Override
	public Banner getItem(int position) {
		return banners != null ? banners.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.banner_image_item, null);
			holder = new ImageHolder();
			holder.imageview = (RemoteImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final Banner banner = getItem(position);
		if (banner != null) {
			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		// The local drawable is set before the URL, so a recycled row starts from it rather than
		// from the previous banner's image.
		holder.imageview.setImageResource(R.drawable.banner4);
		holder.imageview.setImageUrl(banner.imgUrl);

			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (banner != null) {
						Intent intent = new Intent(mContext, AllAppActivity.class);
						// Needed because mContext need not be an Activity, and starting an
						// activity from another kind of Context requires a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(
								SpeakingApplication.DUITANG_INFO_KEY, banner);
						String channel = mContext.getResources().getString(
								R.string.channel);
						String msgURL = Utility.GetAppUrl(mContext, channel);
						// A banner with this exact name gets the channel-specific address from
						// Utility.GetAppUrl. Every other banner opens its own url field.
						if (banner.name.equals("大学英语六级听力应用")){
							intent.putExtra("url", msgURL);
						}
						else{
							intent.putExtra("url", banner.url);
						}
						intent.putExtra("title", banner.name);
						intent.putExtras(mBundle);
						
						mContext.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	private class ImageHolder {
		public RemoteImageView imageview;
	}

}
