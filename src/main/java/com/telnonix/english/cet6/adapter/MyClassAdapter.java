/*
 * Feeds a list view with course rows built from a MyClass list. setBanners installs the list, and
 * getCount and getItem read it with null and range checks. getView inflates or reuses a row, binds
 * the title, lesson count, prices, sales and cover image, and wires a tap that opens
 * ClassDetailerActivity with that course. GetAppUrl is a separate lookup from a channel name to a
 * store page address.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.ClassDetailerActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.widget.RemoteImageView;

import java.util.List;

public class MyClassAdapter extends BaseAdapter {
	/**
	 * Backing rows. This is null until setBanners is called, and while it is null the adapter
	 * reports zero rows.
	 */
	private List<MyClass> myclasses;
	private Context mContext;
	private LayoutInflater mInflater;

	public MyClassAdapter(Context mContext) {
		this.mContext = mContext;
		// The inflater is fetched once here and reused by getView for each newly created row.
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Swaps in the new list by reference without notifying observers, so callers must call
	 * notifyDataSetChanged for a visible list to redraw.
	 */
	public void setBanners(List<MyClass> myclasses) {
		this.myclasses = myclasses;
	}

	@Override
	public int getCount() {
		return myclasses != null ? myclasses.size() : 0;
	}

	@Override
	public MyClass getItem(int position) {
		// Returns null instead of throwing when the list is missing or the position is out of
		// range, and getView then binds nothing.
		return myclasses != null && position < myclasses.size() && position >= 0 ? myclasses
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not stay attached to a course when the list
		// changes.
		return position;
	}
	
	/**
	 * Caches the row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ImageHolder {
		public RemoteImageView ri_img;
		public TextView tv_title;
		public TextView tv_number;
		public TextView tv_org_price;
		public TextView tv_detail_sale;
		public TextView tv_price;
		public LinearLayout ll_class;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;

		if (convertView == null) {
			// Inflated without a parent, so the list view supplies the layout params when the row
			// is attached.
			convertView = mInflater.inflate(R.layout.class_in, null);
			holder = new ImageHolder();
			holder.ri_img = (RemoteImageView) convertView
					.findViewById(R.id.ri_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
			holder.tv_detail_sale = (TextView) convertView.findViewById(R.id.tv_detail_sale);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.ll_class = (LinearLayout) convertView
					.findViewById(R.id.ll_class);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final MyClass myClass = getItem(position);
		if (myClass != null) {
			holder.tv_title.setText(myClass.title);
			// Numbers are shown as text with fixed suffixes. For example, price 30 becomes "30.00"
			// followed by the currency character, and org_price 50 becomes "50.00".
			holder.tv_number.setText(myClass.number+"节课");
			holder.tv_org_price.setText(myClass.org_price+".00");
			holder.tv_price.setText(myClass.price+".00元");
			holder.tv_detail_sale.setText("已售"+myClass.sales);
			// Runs after the price is set, so a course whose flag is "1" has its price text
			// overwritten with the VIP-free label.
			if(myClass.is_free_vip.equals("1")){
				holder.tv_price.setText("VIP免费");
			}
			
			holder.ri_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The default drawable is set first so a reused row starts from the placeholder
			// instead of the previous course's picture.
			holder.ri_img.setImageResource(R.drawable.img_default);
			holder.ri_img.setImageUrl(myClass.imgurl);

			holder.ll_class.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myClass != null) {
						Intent intent = new Intent(mContext,
								ClassDetailerActivity.class);
						// Needed because mContext may be a non-Activity context, and startActivity
						// from such a context requires a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						// The whole course travels twice: once as a single Serializable under
						// NEWTYPE_INFO_KEY, and again as separate named extras. putExtras merges
						// that bundle into the same intent.
						mBundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
						intent.putExtra("id", myClass.id);
						intent.putExtra("title", myClass.title);
						intent.putExtra("des", myClass.des);
						intent.putExtra("price", myClass.price);
						intent.putExtra("org_price", myClass.org_price);
						intent.putExtra("object", myClass.object);
						intent.putExtra("imgurl", myClass.imgurl);
						intent.putExtra("number", myClass.number);
						intent.putExtra("type", myClass.type);
						intent.putExtra("sales", myClass.sales);
						intent.putExtra("like", myClass.like);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("is_buy", myClass.is_buy);
						intent.putExtra("is_free_vip", myClass.is_free_vip);
						intent.putExtra("is_valid", myClass.is_valid);
						intent.putExtra("end_time", myClass.end_time);
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Picks a store page address by exact, case-sensitive match on the channel string. Any other
	 * value, including one that differs only in letter case, keeps the first default. ctx is not
	 * read, and a null channel throws on equals.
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
