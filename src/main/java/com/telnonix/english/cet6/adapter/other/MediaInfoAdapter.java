/*
 * Shows media items, each with a title, a description and an image loaded by Picasso. Items come
 * from setBanners and are read through getItem, which returns null outside the list, and on null
 * getView binds nothing. Tapping a row whose Type is "wechat" opens a tip dialog. Its confirm
 * button passes the title to UIUtils.isCopyClipboardAvailable, starts the launcher activity named
 * by the ComponentName and closes the dialog. Other types ignore taps.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.MediaInfo;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaInfoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int screenWidth = 0;

	private List<MediaInfo> banners;

	public MediaInfoAdapter(Context context, int screenWidth) {
		mContext = context;
		this.screenWidth = screenWidth;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Stores the list without calling notifyDataSetChanged; a null list makes the adapter empty.
	 */
	public void setBanners(List<MediaInfo> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		
		if(banners!=null){
			return banners.size();
		}else{
			return 0;
		}

	}

	@Override
	public MediaInfo getItem(int position) {
		if(banners!=null&&position<banners.size()&&position>=0){
			return banners.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is made once per inflated row and kept as the row's tag, so recycled rows
		// skip the findViewById lookups.
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.media_in, null);
			holder = new ImageHolder();
			holder.newtype_in_img = (ImageView) convertView
					.findViewById(R.id.newtype_in_img);
			holder.newtype_in_title = (TextView) convertView
					.findViewById(R.id.newtype_in_title);
			holder.newtype_in_des = (TextView) convertView
					.findViewById(R.id.newtype_in_des);		
			holder.newtype_in_ll = (LinearLayout) convertView
					.findViewById(R.id.newtype_in_ll);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final MediaInfo MediaInfo = getItem(position);
		// With a null item, a recycled row keeps whatever it showed last.
		if(MediaInfo!=null){
			holder.newtype_in_title.setText(MediaInfo.Title);
			holder.newtype_in_des.setText(MediaInfo.Des);
			holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder is set first so a recycled row does not show the previous item's
			// image while Picasso loads the new one.
			holder.newtype_in_img.setImageResource(R.drawable.img_default);		
			Picasso.get().load(MediaInfo.Img).into(holder.newtype_in_img);		
			// A new listener is set on each bind, so the row always acts on the item it currently
			// shows.
			holder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {		
					if(MediaInfo!=null){
						if(MediaInfo.Type.equals("wechat")){
							SweetAlertDialog dialog=new SweetAlertDialog(mContext, 3);
							dialog.setTitleText("温馨提示:");
							dialog.setContentText("步骤：微信->右上角->添加好友，直接粘贴并【搜索】,关注即可！");
							dialog.setConfirmText("确定");
							dialog.showCancelButton(false);
							dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									UIUtils.isCopyClipboardAvailable(mContext,MediaInfo.Title);
									 Intent intent = new Intent();   
									 ComponentName  cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");      
							        intent.setAction(Intent.ACTION_MAIN);
							        intent.addCategory(Intent.CATEGORY_LAUNCHER);
							        // NEW_TASK is needed because mContext need not be an Activity,
							        // and starting an activity from a non-Activity context
							        // requires this flag.
							        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							        intent.setComponent(cmp);
						            mContext.startActivity(intent);
									sDialog.dismiss();
								}
							}).show();
						}
					}
				}
			});
		}
		return convertView;
	}

	private class ImageHolder {
		public LinearLayout newtype_in_ll;
		public ImageView newtype_in_img;	
		public TextView newtype_in_title;
		public TextView newtype_in_des;
	}

}
