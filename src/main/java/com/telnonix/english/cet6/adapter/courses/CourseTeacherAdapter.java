/*
 * Shows a list of teachers, each row binding a name, title, description and an avatar image loaded
 * by Picasso from a MyEvaluate item. setBanners swaps the backing list and redraws. The null and
 * bounds checks in getCount and getItem let getView run safely with a missing list or an
 * out-of-range position. GetAppUrl is a standalone lookup that maps a channel key to a fixed
 * app-store page address.
 */
package com.telnonix.english.cet6.adapter.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherAdapter extends BaseAdapter {
    TextView[] listTextView = new TextView[100];
    private List<MyEvaluate> myclasses;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Gets the inflater once from the system service and keeps the list by reference.
     */
    public CourseTeacherAdapter(Context context, List<MyEvaluate> list) {
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myclasses = list;
    }

    /**
     * Replaces the list (null allowed, which shows an empty list) and triggers a redraw.
     */
    public void setBanners(List<MyEvaluate> myclasses) {

        this.myclasses = myclasses;
        List<String> image = new ArrayList<String>();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        if (myclasses != null)
            return myclasses.size();
        return 0;
    }

    @Override
    public MyEvaluate getItem(int position) {
        // Returns null for a null list or any position outside 0 to size-1.
        if (myclasses != null && position < myclasses.size() && position >= 0)
            return myclasses.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // New rows are inflated and their four views cached in the tag; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classteacher_item, null);
            holder = new ImageHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holder.ig_name = (ImageView) convertView.findViewById(R.id.ig_name);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        MyEvaluate student = getItem(position);
        // When the item is null nothing is bound, so a recycled row keeps the previous teacher's
        // content.
        if (student != null) {
            // Appending "" turns a null name or title into the text "null" instead of failing.
            holder.tv_name.setText(student.name + "");
            holder.tv_des.setText(student.des);
            holder.tv_title.setText(student.title + "");
            // Picasso loads the image asynchronously into ig_name, so the image can appear after
            // the row is shown.
            Picasso.get().load(student.avatar512).into(holder.ig_name);
        }

        return convertView;
    }

    /**
     * Compares the channel key case-sensitively against each known key; any unmatched key gets the
     * last address, and a null channel throws NullPointerException.
     */
    public String GetAppUrl(Context mContext, String channel) {
        String appurl;
        if (channel.equals("qq")) {
            appurl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        } else if (channel.equals("360")) {
            appurl = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            appurl = "http://m.appchina.com/app/com.telnonix.english.cet6";
        } else if (channel.equals("baidu")) {
            appurl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            appurl = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
        } else if (channel.equals("Meizu")) {
            appurl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";
        } else if (channel.equals("huawei")) {
            appurl = "http://a.vmall.com/app/C10241893";
        }else if (channel.equals("lenovo")) {
            appurl = "http://www.lenovomm.com/w3g/app/18531684.html";
        } else {
            appurl = "http://m.app.mi.com/detail/89160";
        }
        return appurl;
    }

    private class ImageHolder {
        public TextView tv_name, tv_des, tv_title;
        ImageView ig_name;
    }
}
