/*
 * Binds a list of NewTypeInfo entries to rows that show a type label, the date part of the entry's
 * date, a title, a description and a banner image. Each image is stretched to the given screen
 * width and kept at a 640:360 ratio. Tapping a row opens AllAppActivity with the entry's url,
 * title and the serialized entry, but only when its Url is non-empty. setBanners swaps the backing
 * list, and getCount and getItem read it on each call, treating a null list as empty.
 */
package com.telnonix.english.cet6.adapter.questionbank;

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
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.NewTypeInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewTypeAdapter extends BaseAdapter {
    /**
     * Used both for inflating rows and as the context passed to Picasso-free calls such as
     * startActivity and ConfigManager.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewTypeInfo> banners;
    /**
     * Pixel width that every row image is forced to; the image height is derived from it in
     * getView.
     */
    private int screenWidth = 0;

    public NewTypeAdapter(Context context,int width) {
        this.mContext = context;
        this.screenWidth = width;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list for the new entries to appear.
     */
    public void setBanners(List<NewTypeInfo> banners) {
        this.banners = banners;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder imageHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params come from the ListView
            // rather than the XML root.
            convertView = mInflater.inflate(R.layout.newtype_in, null);
            imageHolder = new ImageHolder();

            imageHolder.newtype_in_img = (ImageView) convertView
                    .findViewById(R.id.newtype_in_img);
            imageHolder.newtype_in_type = (TextView) convertView
                    .findViewById(R.id.newtype_in_type);
            imageHolder.newtype_in_title = (TextView) convertView
                    .findViewById(R.id.newtype_in_title);
            imageHolder.newtype_in_des = (TextView) convertView
                    .findViewById(R.id.newtype_in_des);
            imageHolder.newtype_in_date = (TextView) convertView
                    .findViewById(R.id.newtype_in_date);
            imageHolder.newtype_in_ll = (LinearLayout) convertView
                    .findViewById(R.id.newtype_in_ll);
            // The holder is cached on the row view so recycled rows skip the findViewById lookups
            // in the else branch.
            convertView.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) convertView.getTag();
        }
        // getItem returns null for an out-of-range position, in which case the recycled row is
        // returned with its previous content and listener unchanged.
        final NewTypeInfo newTypeInfo = getItem(position);
        if (newTypeInfo != null) {
            imageHolder.newtype_in_type.setText(newTypeInfo.id);
            // Keeps only the text before the first space, so "A B" shows "A" and a value with no
            // space is shown whole; a null Date throws here.
            imageHolder.newtype_in_date.setText(newTypeInfo.Date.split(" ")[0]);
            imageHolder.newtype_in_title.setText(newTypeInfo.Title);
            imageHolder.newtype_in_des.setText(newTypeInfo.Des);
            imageHolder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set before the asynchronous load so a recycled row does not keep
            // showing the previous entry's image while the new one downloads.
            imageHolder.newtype_in_img.setImageResource(R.drawable.img_default);
            Picasso.get().load(newTypeInfo.Imgurl).into(imageHolder.newtype_in_img);
            ViewGroup.LayoutParams lp;
            lp = imageHolder.newtype_in_img.getLayoutParams();
            // Integer arithmetic keeps the 640:360 ratio, e.g. a width of 1080 gives 1080*360/640
            // = 607 (607.5 truncated).
            lp.height = (this.screenWidth * 360) / 640;
            lp.width = this.screenWidth;
            imageHolder.newtype_in_img.setLayoutParams(lp);

            // Re-attached on every bind so that a recycled row's click refers to the entry now
            // shown, not the one it was created for.
            imageHolder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newTypeInfo != null) {
                        Intent intent = new Intent(mContext, AllAppActivity.class);
                        // Required when mContext is not an Activity, since starting an activity
                        // from a non-activity context needs a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, newTypeInfo);
                        GetAppUrl(mContext, ConfigManager.Instance(mContext).loadString("channel"));
                        intent.putExtra("url", newTypeInfo.Url);
                        intent.putExtra("title", newTypeInfo.Title);
                        intent.putExtras(bundle);

                        // An empty Url leaves the tap without effect even though the intent was
                        // built; a null Url would throw here.
                        if (!newTypeInfo.Url.equals("")) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    private class ImageHolder {
        public TextView newtype_in_title;
        public TextView newtype_in_type;
        public TextView newtype_in_date;
        public ImageView newtype_in_img;
        public LinearLayout newtype_in_ll;
        public TextView newtype_in_des;
    }

    @Override
    public int getCount() {
        if (banners != null) {
            return banners.size();
        }
        return 0;
    }

    @Override
    public NewTypeInfo getItem(int position) {
        // Guards against a null list and both ends of the range so callers get null instead of an
        // exception.
        if (banners == null || position >= banners.size() || position < 0) {
            return null;
        }
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Picks a store page address by exact, case-sensitive match on the channel name, falling back
     * to the first value for any unmatched name; a null channel throws on the first equals call.
     */
    public String GetAppUrl(Context context, String channel) {
        String appUrl="http://m.app.mi.com/detail/89160";
        if(channel.equals("lenovo")){
            appUrl="http://www.lenovomm.com/w3g/app/18531684.html";
        }else if(channel.equals("Meizu")){
            appUrl="http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
        }else if(channel.equals("huawei")){
            appUrl="http://a.vmall.com/app/C10241893";
        }else if(channel.equals("appchina")){
            appUrl="http://m.appchina.com/app/com.telnonix.english.cet6";
        }else if(channel.equals("qq")){
            appUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        }else if(channel.equals("wanduojia")){
            appUrl="http://www.wandoujia.com/apps/com.telnonix.english.cet6";
        }else if(channel.equals("baidu")){
            appUrl="http://m.baidu.com/app?action=content&ala=&docid=7661573";
        }else if(channel.equals("360")){
            appUrl="http://m.app.so.com/detail/index?id=2630730";
        }
        return appUrl;
    }
}
