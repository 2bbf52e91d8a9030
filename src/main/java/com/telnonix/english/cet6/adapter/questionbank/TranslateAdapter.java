/*
 * Lists Translate items as tappable title rows and opens the right screen for a tapped item. A
 * caller hands in the list through setBanners, and the ListView then reads it through getCount,
 * getItem and getView. getView reuses recycled rows through a ViewHolder kept as the row's tag,
 * and binds a fresh click listener on every call. A tap opens AllAppActivity with the item's
 * wechaturl and title, or else opens TranslateDetailActivity with the whole item serialized in a
 * Bundle and its fields copied as separate extras. GetAppUrl does not touch the list; it maps a
 * channel name to a fixed store link.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.Translate;

import java.util.List;

public class TranslateAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Held by reference, not copied. It stays null until setBanners is called, and getCount and
	 * getItem treat null as an empty list.
	 */
	private List<Translate> myclasses;

	public TranslateAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so a list already on screen
	 * refreshes only after the caller notifies the adapter.
	 */
	public void setBanners(List<Translate> myclasses) {
		this.myclasses = myclasses;
	}

	@Override
	public int getCount() {
		if (myclasses != null)
			return myclasses.size();
		else
			return 0;
	}

	@Override
	public Translate getItem(int position) {
		// Out-of-range positions give null instead of throwing: with three items, positions -1 and
		// 3 both return null.
		if (myclasses != null && position < myclasses.size() && position >= 0)
			return myclasses.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when items are inserted or removed
		// ahead of it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; on reuse, the ViewHolder stored
		// as the tag saves the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.writting_in, null);
			holder = new ViewHolder();
			holder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);

			holder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Translate myClass = getItem(position);
		// For a null item, the recycled row keeps the text and listener from its earlier binding.
		if (myClass != null) {
			holder.tv_sub_title.setText(myClass.compname);

			// Setting the listener on every bind replaces the one left by the row's previous item,
			// so the captured final myClass is the item now shown.
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 如果详情不为空
					if (myClass != null) {
						// 如果跳转在微信上
						if (!TextUtils.isEmpty(myClass.wechaturl)) {
							Intent detail = new Intent(mContext,
									AllAppActivity.class);
							detail.putExtra("url", myClass.wechaturl);
							detail.putExtra("title", myClass.compname);

							mContext.startActivity(detail);
						} else {
							Intent detail = new Intent(mContext,
									TranslateDetailActivity.class);
							// NEW_TASK lets startActivity succeed when mContext is not an
							// Activity, such as an application context.
							detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							bundle.putSerializable(
									SpeakingApplication.NEWTYPE_INFO_KEY,
									myClass);
							detail.putExtra("id", myClass.id);
							detail.putExtra("compnum", myClass.compnum);
							detail.putExtra("senindex", myClass.senindex);

							detail.putExtra("compname", myClass.compname);

							detail.putExtra("text", myClass.text);

							detail.putExtra("text_cn", myClass.text_cn);

							detail.putExtra("comment", myClass.comment);

							detail.putExtra("question", myClass.question);

							detail.putExtra("titlename", myClass.titlename);
							detail.putExtra("categoryid", myClass.categoryid);

							detail.putExtra("categoryname",
									myClass.categoryname);

							detail.putExtra("comment", myClass.comment);

							detail.putExtra("imagename", myClass.imagename);

							detail.putExtra("is_valid", myClass.is_valid);

							detail.putExtra("date_recorded",
									myClass.date_recorded);


							detail.putExtra("app", myClass.app);
							detail.putExtra("order", myClass.order);
							// The Bundle adds the serialized item under NEWTYPE_INFO_KEY on top of
							// the separate extras, so the detail screen can read either form.
							detail.putExtras(bundle);
							mContext.startActivity(detail);

						}

					}

				}
			});

		}
		return convertView;
	}

	private class ViewHolder {

		public TextView tv_sub_title;

		public TextView tv_price;

		public TextView tv_org_price;

		public TextView tv_number;

		public ImageView ri_img;

		public LinearLayout ll_sub_title;

	}

	/**
	 * Channels are checked in order with exact, case-sensitive equals. A name that differs only in
	 * letter case from a listed one falls to the final else, and a null Channel throws
	 * NullPointerException. The context parameter is not read.
	 */
	public String GetAppUrl(Context context,String Channel){
		String AppUrl="";
		if (Channel.equals("qq")) {
			AppUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		}else if (Channel.equals("360")) {
			AppUrl = "http://m.app.so.com/detail/index?id=2630730";
		}else if (Channel.equals("appchina")) {
			AppUrl = "http://m.appchina.com/app/com.telnonix.english.cet6";
		}else if (Channel.equals("baidu")) {
			AppUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";			
		}else if (Channel.equals("wanduojia")) {
			AppUrl = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";		
		}else if (Channel.equals("Meizu")) {
			AppUrl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";			
		}else if (Channel.equals("huawei")) {
			AppUrl = "http://a.vmall.com/app/C10241893";		
		}else if (Channel.equals("lenovo")) {
			AppUrl = "http://www.lenovomm.com/w3g/app/18531684.html";			
		}else {
			AppUrl = "http://m.app.mi.com/detail/89160";
		}
		return AppUrl;
	}

	

}
