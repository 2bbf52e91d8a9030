/*
 * Binds TestInfo entries to selectable rows that show each entry's year title and highlight the
 * entries whose click flag is set. Tapping a row, or calling upDateView, publishes the chosen
 * entry in DataManager as a one-element list along with its index. It then asks the hosting
 * QuestionBankTypeActivity to reload its list, resets the click flags so that only the chosen
 * entries are marked, and redraws. For a row tap, the subject key given at construction picks the
 * activity class, and the call is made only when the context is an instance of that class.
 */
package com.telnonix.english.cet6.adapter.other.politics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.psychology.QuestionBankTypeActivity;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

public class NewYearLibAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * The subject key read by the tap handler's switch. It must not be null, because a switch on a
     * null String throws NullPointerException, and any key not listed falls back to the politics
     * activity.
     */
    private String mCurTiku = "";

    public NewYearLibAdapter(Context _context, ArrayList<TestInfo> year, int _screenWidth,String curtiku) {
        mContext = _context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = year;
        screenWidth = _screenWidth;
        mCurTiku = curtiku;
    }

    public void setBanners(ArrayList<TestInfo> year) {
        // Replaces the list reference without clearing the old list, unlike setBanners in the
        // politics test adapter.
        testList = year;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            holder.icon_function_listen = (ImageView) convertView.findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An out-of-range index returns the row without rebinding, so a recycled view keeps its
        // previous text and colours.
        if (index >= testList.size() || index < 0) {
            return convertView;
        }

        final TestInfo curTitleInfo = testList.get(index);
        // Both branches set the title and marker colours because a recycled row may still carry
        // the selected look of another entry.
        if(curTitleInfo.click){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        }else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // TextUtils.isEmpty covers both null and the empty string, and either shows a fixed
        // placeholder text instead of a title.
        if (TextUtils.isEmpty(curTitleInfo.year_title)) {
            holder.title.setText("服务器异常");
        } else {
            String text = curTitleInfo.year_title;
            holder.title.setText(text);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry is published as a new single-element list, replacing whatever
                // list DataManager held before.
                ArrayList<TestInfo> list = new ArrayList<>();
                list.add(curTitleInfo);
                DataManager.Instance().ShuXueDate = list;

                DataManager.Instance().PageStats_index = index+"";

                // Each key maps to the QuestionBankTypeActivity in its own package and passes the
                // entry's chapter_id. The instanceof check turns the call into a no-op when the
                // adapter is hosted by any other activity. The psychology case uses the imported
                // class.
                switch (mCurTiku) {
                    case "mathematics":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.mathematics.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "medical":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.medical.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.medical.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "jurismaster":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "mba":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.mba.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.mba.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "politics":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "concept":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.concept.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.concept.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "ncre":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.ncre.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.ncre.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "ncre.one":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.one.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.one.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "education":
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.e311.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.e311.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    case "psychology":
                        if (mContext instanceof QuestionBankTypeActivity)
                            ((QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                    default:
                        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity)
                            ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                        break;
                }

                // Clearing every entry before setting this one leaves exactly one selected entry
                // after a tap. notifyDataSetChanged then redraws the visible rows with the new
                // colours.
                for(TestInfo info:testList){
                    info.click=false;
                }
                curTitleInfo.click=true;
                notifyDataSetChanged();
            }
        };
        holder.linearLayout.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Always targets the politics activity, whatever mCurTiku holds, and passes str rather than a
     * chapter_id. Selection is by substring of title, so several entries or none may end up
     * marked; for example, with str A, the titles A1 and BA are both marked.
     */
    public void upDateView(String str,TestInfo info,int number){
        ArrayList<TestInfo> list = new ArrayList<>();
        list.add(info);
        DataManager.Instance().ShuXueDate = list;

        DataManager.Instance().PageStats_index = number+"";
        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity)
            ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(str);
        for(TestInfo mInfo:testList){
            mInfo.click=false;
            if(mInfo.title.contains(str)){
                mInfo.click = true;
            }
        }
        notifyDataSetChanged();

    }

    class ViewHolder {
        public TextView title;
        public LinearLayout linearLayout;
        public ImageView icon_function_listen;
    }

    /**
     * Uses the same percentage rule as the test adapter: 3 of 4 gives 300 / 4 = 75, and a total of
     * -1 gives 0.
     */
    public int getProgressValue(long totalValue, long curValues) {
        if (totalValue == -1)
            return 0;

        int value = (int) (curValues * 100 / totalValue);

        return value;
    }

    /**
     * Formats seconds as minutes and seconds and drops the minute part below 60, so 60 gives 1分0秒
     * and 59 gives 59秒.
     */
    public String transTime(int time) {
        int min = time / 60;
        int second = time % 60;
        String temp = "";
        if (min > 0) {
            temp += min + "分";
        }
        temp += second + "秒";
        return temp;
    }

}
