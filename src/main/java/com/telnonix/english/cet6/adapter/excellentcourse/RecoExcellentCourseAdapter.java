/*
 * Binds a list of recommendation categories (MyRecoClass), with each row showing its cata text
 * above a nested MyListView of courses. setBanners stores the list. getView builds a new
 * ExcellentCourseAdapter from the row's recoClasses on every bind and attaches it to the nested
 * list.
 */
package com.telnonix.english.cet6.adapter.excellentcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.widget.MyListView;

import java.util.List;

public class RecoExcellentCourseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyRecoClass> myRecoClass;

    public RecoExcellentCourseAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setBanners(List<MyRecoClass> mBanners)
    {
        // Stores the list without calling notifyDataSetChanged, so callers must refresh the view
        // themselves.
        myRecoClass = mBanners;
    }
    @Override
    public int getCount() {

        if (myRecoClass != null) {
            return myRecoClass.size();
        }
        return 0;
    }

    @Override
    public MyRecoClass getItem(int position) {
        if (myRecoClass != null && position < myRecoClass.size() && position >= 0) {
            return myRecoClass.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * This field is static, so one holder reference is shared by all instances and rows. getView
     * assigns it before each use, and afterwards it refers to the row bound most recently.
     */
    static   ImageHolder holder;
    /**
     * Overwritten on every bind, so this field refers only to the nested adapter of the most
     * recent row.
     */
    private ExcellentCourseAdapter excellentCourseAdapter;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // 复用已有的 item 视图
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.reco_class_in, null);
            holder = new ImageHolder();
            holder.tv_cata_fragment = (TextView)convertView.findViewById(R.id.tv_cata_fragment);
            holder.tv_more_fragment = (TextView)convertView.findViewById(R.id.tv_more_fragment);
            holder.test_list = (MyListView) convertView.findViewById(R.id.test_list);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Reads myRecoClass directly rather than through getItem, so the list must be set and
        // position must be in range.
        holder.tv_cata_fragment.setText(myRecoClass.get(position).cata);
        // A fresh adapter on each bind means a recycled row's nested list never keeps the courses
        // of the category it showed before.
        excellentCourseAdapter = new ExcellentCourseAdapter(mContext);
        excellentCourseAdapter.setBanners(myRecoClass.get(position).recoClasses);
        holder.test_list.setAdapter(excellentCourseAdapter);
        excellentCourseAdapter.notifyDataSetChanged();
        return convertView;
    }

    /**
     * Cached child views for one category row, stored in the row's tag.
     */
    private class ImageHolder {
        public  TextView tv_cata_fragment,tv_more_fragment;
        public MyListView test_list;
    }

}
