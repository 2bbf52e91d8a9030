/*
 * Builds a question-bank screen whose tabs come from the subject string saved under SUBJECTS.
 * onCreateView inflates the layout and calls initViews, which links the tab strip to the ViewPager
 * and then calls addTabFragmentPager(). That method splits the stored string on 、 and passes each
 * piece to addTabFragmentPager(String), which adds TikuFragment pages to the shared adapter. The
 * adapter, pager and tab layout fields are shared by these methods, so initViews must run before
 * any rebuild. onResume rebuilds the tabs whenever the DataManager flag reports a subject change.
 */
package com.telnonix.english.cet6.activity.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.SelectSubjectJiaoziActivity;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class JiaoziQuestionBankFragment extends Fragment implements View.OnClickListener {
    MksTabLayout mTablayout;

    ViewPager mViewPager;

    /**
     * Holds the TikuFragment pages and their titles. Each rebuild calls cleanFrag on it, refills
     * it, and hands it to mViewPager again.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    LinearLayout ll_subject;

    private ArrayList<CharSequence> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);


        return view;
    }


    private void initViews(View view) {
        mTablayout = view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = view.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        addTabFragmentPager();


        // A tap only moves the tab layout's own selection to that position. The link to the pager
        // comes from setViewPager in addTabFragmentPager.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });

        // The first page is always a 综合素质 tab. Every branch that adds tabs starts with one, and 幼儿
        // is guaranteed to appear in some piece.
        mViewPager.setCurrentItem(0);
        ll_subject = view.findViewById(R.id.ll_subject);
        // Every path through this check and the phone check below leaves ll_subject VISIBLE.
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent that opens SelectSubjectJiaoziActivity on top of the current
                // activity.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectJiaoziActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();
    }


    public void addTabFragmentPager() {
        // cleanFrag runs before any addFrag, so each call refills the adapter from the current
        // stored string, whether it comes from initViews or onResume.
        mksTabFragmentPagerAdapter.cleanFrag();
        // An empty or missing value falls back to "". After the prepend below, that still produces
        // the two 幼儿 tabs.
        String subject = SPUtils.getPrefString("SUBJECTS", "");
        // 幼儿 is always shown first
        if (!subject.contains("幼儿")) {
            subject = "幼儿、" + subject;
        }
        // Collapses a doubled separator, for example one left when the stored string begins with 、
        // and 幼儿、 is prepended. Only pairs are replaced, so "、、、" becomes "、、". split then yields
        // an empty piece, which matches no branch and adds nothing.
        subject = subject.replace("、、", "、");
        // Example: "小学、初中语文" becomes "幼儿、小学、初中语文". That gives the pieces 幼儿, 小学 and 初中语文, which
        // add 2, 2 and 3 tabs, for 7 tabs in all. With "" the result is "幼儿、", and split drops the
        // trailing empty piece, leaving just 幼儿.
        String[] sub = subject.split("、");
        for (int i = 0; i < sub.length; i++) {
            addTabFragmentPager(sub[i].replace("、", ""));
        }


        // The adapter is filled before setAdapter so the pager reads the new page count.
        // setViewPager comes after so the tab layout builds its titles from the filled adapter.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
    }



    /**
     * Matches kemu with contains in the fixed order 幼儿, 小学, 初中, 高中, and only the first match runs.
     * Every matching branch adds 综合素质 and 保教知识与能力 pages with weid "10" and type "jiaozi"; 初中 and
     * 高中 can add subject pages after these. A piece that matches nothing adds no page, and the
     * fragment created on this line is discarded. Each call adds its own pair of base tabs, so two
     * pieces that both contain 初中 give two 综合素质 tabs.
     */
    public void addTabFragmentPager(String kemu) {
        TikuFragment fragment = new TikuFragment();
        if (kemu.contains("幼儿")) {
            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3242";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "综合素质");

            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3241";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "保教知识与能力");
        } else if (kemu.contains("小学")) {
            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3243";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "综合素质");

            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3244";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "保教知识与能力");
        } else if (kemu.contains("初中")) {
            //初中综合与能力
            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3245";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "综合素质");

            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3246";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "保教知识与能力");

            // These are independent ifs, so a piece that contains several 初中 subject names adds
            // one tab for each. The tabs follow this fixed order, not the order in the stored
            // string.
            if (kemu.contains("初中语文")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3247";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中语文");
            }
            if (kemu.contains("初中数学")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3248";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中数学");
            }
            if (kemu.contains("初中英语")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3249";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中英语");
            }

            if (kemu.contains("初中音乐")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3250";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中音乐");
            }
            if (kemu.contains("初中美术")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3251";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中美术");
            }
            if (kemu.contains("初中思想品德")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1939";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中思想品德");
            }
            if (kemu.contains("初中化学")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1941";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中化学");
            }
            if (kemu.contains("初中物理")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1946";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中物理");
            }
            if (kemu.contains("初中历史")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1943";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中历史");
            }
            if (kemu.contains("初中地理")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1948";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中地理");
            }
            if (kemu.contains("初中生物")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1949";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "初中生物");
            }

        } else if (kemu.contains("高中")) {
            // Uses the same pid values, 3245 and 3246, as the 初中 branch for its two base tabs.
            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3245";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "综合素质");

            fragment = new TikuFragment();
            fragment.weid = "10";
            fragment.pid = "3246";
            fragment.type = "jiaozi";
            mksTabFragmentPagerAdapter.addFrag(fragment, "保教知识与能力");


            // As in the 初中 branch, each subject check below is separate and adds its tab in this
            // fixed order.
            if (kemu.contains("高中语文")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3252";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中语文");
            }

            if (kemu.contains("高中数学")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3253";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中数学");
            }

            if (kemu.contains("高中英语")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3254";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中英语");
            }
            if (kemu.contains("高中音乐")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3255";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中音乐");
            }
            if (kemu.contains("高中美术")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "3256";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中美术");
            }
            if (kemu.contains("高中思想品德")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1954";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中思想品德");
            }
            if (kemu.contains("高中化学")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1955";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中化学");
            }
            if (kemu.contains("高中物理")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1957";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中物理");
            }
            if (kemu.contains("高中历史")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1961";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中历史");
            }
            if (kemu.contains("高中地理")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1959";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中地理");
            }
            if (kemu.contains("高中生物")) {
                fragment = new TikuFragment();
                fragment.weid = "10";
                fragment.pid = "1958";
                fragment.type = "jiaozi";
                mksTabFragmentPagerAdapter.addFrag(fragment, "高中生物");
            }

        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //如果科目变更了，需要刷新列表
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            // The flag is cleared only after the rebuild, so later resumes skip the rebuild until
            // something sets the flag again.
            DataManager.Instance().isSubjectChanged = false;

        }
    }

}
