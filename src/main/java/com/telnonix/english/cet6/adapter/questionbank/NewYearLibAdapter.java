/*
 * Drives a selectable list of TestInfo year entries in which the entry whose click flag is set is
 * drawn in orange and all others in the default colours. Selecting an entry, either by a tap
 * handled in getView or through upDateView, stores it as a one-element list in DataManager's
 * ShuXueDate, records its index in PageStats_index, and asks the hosting QuestionBankTypeActivity
 * to reload via updateYearList. Which activity class is targeted depends on the mCurTiku key given
 * at construction. After that the click flags are reset so that only the chosen entries stay
 * marked, and the list is redrawn. Two helpers also turn byte counts into a percentage and seconds
 * into minute/second text.
 */
package com.telnonix.english.cet6.adapter.questionbank;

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
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

public class NewYearLibAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private ArrayList<TestInfo> testList;

    private int screenWidth;

    /**
     * Selects which package's QuestionBankTypeActivity the click handler casts mContext to; it
     * must be non-null because it is switched on and a null String in a switch throws.
     */
    private String mCurTiku = "";

    public NewYearLibAdapter(Context context, ArrayList<TestInfo> list, int screenWidth, String curTiKu) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = list;
        this.screenWidth = screenWidth;
        this.mCurTiku = curTiKu;
    }

    /**
     * Unlike the constructor path, this refreshes the list immediately.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        testList = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Assumes testList is non-null; a null list passed to the constructor or setBanners throws
        // here.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check, so an out-of-range position throws IndexOutOfBoundsException
        // instead of returning null.
        return testList.get(position);
    }


    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // 布局转换,转换成view的对象
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_year_item);
            holder.icon_function_listen = (ImageView) convertView
                    .findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Out-of-range indexes return the row unbound, keeping whatever the recycled view last
        // showed.
        if (index < testList.size() && index >= 0) {
            final TestInfo curTitleInfo = testList.get(index);
            // Both branches set both colours because a recycled row may still carry the highlight
            // of a previously selected entry.
            if (curTitleInfo.click) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // An empty or null year_title falls back to a fixed error label rather than a blank
            // row.
            if (TextUtils.isEmpty(curTitleInfo.year_title)) {
                holder.title.setText("服务器异常");
            } else {
                holder.title.setText(curTitleInfo.year_title);
            }

            // The listener captures this row's index and entry, so it is rebuilt on every bind to
            // match the recycled view's current position.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DataManager receives a fresh one-element list, so the stored selection does
                    // not change if testList is later modified.
                    ArrayList<TestInfo> newList = new ArrayList<>();
                    newList.add(curTitleInfo);
                    DataManager.Instance().ShuXueDate = newList;
                    DataManager.Instance().PageStats_index = "" + index;
                    // Each case only acts when mContext is an instance of that package's activity;
                    // a mismatched key and host leaves the host untouched, and an unknown key is
                    // routed to the politics activity.
                    switch (mCurTiku) {
                        case "psychology":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.psychology.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.psychology.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "computer":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.computer.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.computer.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "ncre":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.ncre.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.ncre.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "ncre.one":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.one.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.one.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "education":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.e311.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.e311.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "politics":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "mathematics":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.mathematics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.mathematics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "mba":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.mba.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.mba.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "jurismaster":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "concept":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.concept.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.concept.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        case "medical":
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.medical.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.medical.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                        default:
                            if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) {
                                ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.chapter_id);
                            }
                            break;
                    }

                    // Clearing every flag before setting the tapped one keeps at most one entry
                    // highlighted after a tap.
                    for (TestInfo tmp : testList) {
                        tmp.click = false;
                    }
                    curTitleInfo.click = true;
                    notifyDataSetChanged();
                }
            };
            holder.linearLayout.setOnClickListener(listener);
        }

        return convertView;
    }


    /**
     * Always targets the politics activity regardless of mCurTiku, and marks entries by substring
     * match on title rather than by index. Several entries can end up highlighted, e.g. str "A"
     * marks both "A1" and "A2". A null title throws.
     */
    public void upDateView(String str, TestInfo item, int index) {
        ArrayList<TestInfo> newList = new ArrayList<>();
        newList.add(item);
        DataManager.Instance().ShuXueDate = newList;
        DataManager.Instance().PageStats_index = "" + index;

        if (mContext instanceof com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) {
            ((com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity) mContext).updateYearList(str);
        }
        for (TestInfo tmp : testList) {
            tmp.click = false;
            if (tmp.title.contains(str)) {
                tmp.click = true;
            }
        }
        notifyDataSetChanged();
    }

    // mProgress 返回百分比
    public int getProgressValue(long totalSize, long mProgress) {
        // Treats -1 as an unknown size and reports 0; a totalSize of 0 is not caught and throws
        // ArithmeticException on the division.
        if (totalSize == -1) {
            return 0;
        }

        // Multiplying before dividing keeps precision in long arithmetic, e.g. 250 of 1000 gives
        // 250*100/1000 = 25.
        int percent = (int) (mProgress * 100 / totalSize);
        return percent;
    }

    //转换时间
    public String transTime(int duration) {
        String str = "";
        // Splits seconds into whole minutes and remainder, e.g. 125 gives 2 and 5, shown with the
        // minute part; 45 gives 0 and 45, shown as seconds only.
        int minutes = duration / 60;
        int seconds = duration % 60;

        if (minutes > 0) {
            str = minutes + "分" + seconds + "秒";
        } else {
            str = seconds + "秒";
        }
        return str;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list order or content changes.
        return position;
    }

    class ViewHolder {
        public LinearLayout linearLayout;
        public TextView title;
        public ImageView icon_function_listen;
    }
}
