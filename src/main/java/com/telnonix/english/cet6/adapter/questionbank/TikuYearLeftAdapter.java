/*
 * Renders the caller's TestInfo list, using each item's click flag to choose the colours, and
 * handles taps itself. The row listener clears click on every item, sets it on the tapped one and
 * redraws, so after a tap exactly one item is highlighted. The flags live on the caller's TestInfo
 * objects, so the caller's own list shows the current selection.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.TestInfo;

import java.util.ArrayList;

/**
 * Left-hand menu of the question bank screen (years, or the listening/reading/... functions). The
 * item with click set is drawn highlighted; a tap moves the highlight to that item.
 */
public class TikuYearLeftAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private ArrayList<TestInfo> testList;

    public TikuYearLeftAdapter(Context context, ArrayList<TestInfo> list) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = list;
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A local holder per call, taken from the row's tag when the row is reused.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            holder.icon_function_listen = (ImageView) convertView.findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TestInfo curTitleInfo = testList.get(index);
        // A highlighted item gets orange text and an orange icon background; any other item gets
        // the fragment_text colour and a white background.
        if (curTitleInfo.click) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.title.setText(curTitleInfo.year_title);

        // The listener is set again on every bind, so a recycled row acts on the item it now
        // shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared first so the old highlight goes away. For example, a tap
                // on item 2 while item 0 is highlighted leaves only item 2 set.
                for (TestInfo tmp : testList) {
                    tmp.click = false;
                }
                curTitleInfo.click = true;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        public LinearLayout linearLayout;
        public TextView title;
        public ImageView icon_function_listen;
    }
}
