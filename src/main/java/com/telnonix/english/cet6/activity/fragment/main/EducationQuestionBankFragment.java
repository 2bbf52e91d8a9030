/*
 * Builds the question-bank screen: a tab strip over a ViewPager whose pages are question-bank
 * fragments chosen from the subject list stored in the SUBJECTS preference. onCreateView inflates
 * the layout, and initViews links the tab layout to the pager, shows the subject panel that opens
 * SelectSubjectNewActivity, and builds the first set of tabs. addTabFragmentPager() clears the
 * adapter and splits the stored string on 、. It hands each segment to addTabFragmentPager(String),
 * which maps a subject label to a fragment and a tab title. The tabs are rebuilt in onResume
 * whenever DataManager's isSubjectChanged flag is set, so changes made on the subject screen
 * appear on return.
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
import com.telnonix.english.cet6.activity.Login.SelectSubjectNewActivity;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.KaoyanTikuFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class EducationQuestionBankFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the page fragments and their titles. addTabFragmentPager() empties and refills it,
     * then attaches it to mViewPager again.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    private ArrayList<CharSequence> data;
    /**
     * Panel that opens the subject selection screen when tapped.
     */
    LinearLayout ll_subject;

    public EducationQuestionBankFragment() {
    }

    /**
     * Inflates mba_fragment and wires it up through initViews before returning it, so the tabs
     * exist by the time the view is shown.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Finds the tab layout, pager and subject panel in the inflated view, attaches the adapter,
     * then builds the tabs last. The adapter must be attached before addTabFragmentPager() calls
     * notifyDataSetChanged on it.
     */
    private void initViews(View view) {
        this.mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        this.mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's.
        this.mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        this.mViewPager.setAdapter(this.mksTabFragmentPagerAdapter);
        this.mTablayout.setViewPager(this.mViewPager);
        // Selecting a tab moves the tab layout to that position.
        this.mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            public void onTabLayoutItemSelect(int position) {
                EducationQuestionBankFragment.this.mTablayout.setCurrentItem(position);
            }
        });
        this.mViewPager.setCurrentItem(0);
        this.ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        // Whichever branch runs, the subject panel ends up visible; the phone check below can also
        // only set it visible.
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            this.ll_subject.setVisibility(View.VISIBLE);
        } else {
            this.ll_subject.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("12300000000")) {
            this.ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens SelectSubjectNewActivity. Any change made there reaches this screen through
        // onResume and the isSubjectChanged flag, not through a result callback.
        this.ll_subject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(EducationQuestionBankFragment.this.getActivity(), SelectSubjectNewActivity.class);
                EducationQuestionBankFragment.this.startActivity(intent);
            }
        });
        addTabFragmentPager();
    }


    /**
     * Rebuilds every tab from the SUBJECTS preference. Example: "英语四级、英语六级、" gets both 教育学 entries
     * prepended, becoming "教育学333、教育学311、英语四级、英语六级、". That splits into four segments, so the tabs
     * are 教育学333, 教育学311, 英语四级 and 英语六级, in that order.
     */
    public void addTabFragmentPager() {
        // Clearing first keeps repeated calls from onResume from appending a second copy of every
        // tab.
        this.mksTabFragmentPagerAdapter.cleanFrag();
        // A missing preference yields the empty default, which the prepend step below still turns
        // into two tabs.
        String subjectStr = SPUtils.getPrefString("SUBJECTS", "");
        // When 教育学311 is missing it is prepended, and 教育学333 too if it is also missing. 333 is
        // added last, so it ends up first. An empty list becomes "教育学333、教育学311、", giving those two
        // tabs in that order.
        if (!subjectStr.contains("教育学311")) {
            subjectStr = "教育学311、" + subjectStr;
            if (!subjectStr.contains("教育学333")) {
                subjectStr = "教育学333、" + subjectStr;
            }
        }
        // Collapses a doubled separator so split does not yield an empty segment for it. One
        // replace pass turns "、、、" into "、、", which still leaves an empty segment; that segment
        // matches no key and adds no tab.
        subjectStr = subjectStr.replace("、、", "、");
        // String.split drops trailing empty strings, so the final 、 after the last subject adds
        // nothing.
        String[] subjects = subjectStr.split("、");
        // Segments are handled in stored order, which sets the tab order.
        for (int i = 0; i < subjects.length; i++) {
            addTabFragmentPager(subjects[i].replace("、", ""));
        }
        // After notifying the adapter, it is set on the pager again and the tab layout is
        // re-linked, so both show the new page set and titles.
        this.mksTabFragmentPagerAdapter.notifyDataSetChanged();
        this.mViewPager.setAdapter(this.mksTabFragmentPagerAdapter);
        this.mTablayout.setViewPager(this.mViewPager);
    }

    /**
     * Matches the label by substring, so every key found in it adds a tab, in the order of the
     * branches below. An empty or unknown label adds none.
     */
    public void addTabFragmentPager(String tiku) {
        // A single TikuFragment is created per call; each matching branch below sets its weid, pid
        // and type before adding it.
        TikuFragment kaoyanTikuFragment = new TikuFragment();
        if (tiku.contains("英语四级")) {
            // The 英语四级 page is the QuestionBankFragment from the cet4 package.
            this.mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (tiku.contains("英语六级")) {
            // The 英语六级 page is the QuestionBankFragment from the cet6 package, named in full
            // because the cet4 class of the same name is imported.
            this.mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        if (tiku.contains("考研英语一")) {
            // 考研英语一 and 考研英语二 each get their own new KaoyanTikuFragment, with no fields set here.
            KaoyanTikuFragment kaoyanTikuFragment0 = new KaoyanTikuFragment();
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment0, "考研英语一");
        }
        if (tiku.contains("考研英语二")) {
            KaoyanTikuFragment kaoyanTikuFragment1 = new KaoyanTikuFragment();
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment1, "考研英语二");
        }
        if (tiku.contains("考研政治")) {
            // The graduate-exam branches from here on all set weid "2" and type "kaoyan", and
            // differ only in pid and tab title.
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "16";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "考研政治");
        }
        if (tiku.contains("考研数学一")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "30";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "考研数学一");
        }
        if (tiku.contains("考研数学二")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "50";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "考研数学二");
        }
        if (tiku.contains("考研数学三")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "75";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "考研数学三");
        }
        //历史学考研
        if (tiku.contains("历史学考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "135";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "历史学考研");
        }

        //汉硕考研
        if (tiku.contains("汉硕考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "132";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "汉硕考研");
        }
        //中医考研
        if (tiku.contains("中医考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "133";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "中医考研");
        }
        //西医考研
        if (tiku.contains("西医考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "134";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "西医考研");
        }

        //护理综合
        if (tiku.contains("护理综合")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "12";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "护理综合");
        }
        //管理学联考
        if (tiku.contains("管理学联考")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "129";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "管理学联考");
        }
        //经济学联考
        if (tiku.contains("经济学联考")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "130";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "经济学联考");
        }
        //金融学联考
        if (tiku.contains("金融学联考")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "375";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "金融学联考");
        }
        //教育学333
        if (tiku.contains("教育学333")) {
            // With the default prepend, 教育学333 and 教育学311 each arrive as their own segment, so
            // each of these two branches adds one tab per rebuild.
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "127";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "教育学333");
        }
        if (tiku.contains("教育学311")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "126";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "教育学311");
        }

        //心理学考研
        if (tiku.contains("心理学考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "131";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "心理学考研");
        }

        //非法学考研
        if (tiku.contains("非法学考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "124";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "非法学考研");
        }
        //法学考研
        if (tiku.contains("法学&考研")) {
            // The matched key is "法学&考研" with an ampersand, while the tab title is "法学考研". A
            // stored label must contain the ampersand form to add this tab.
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "90";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "法学考研");
        }
        //计算机考研
        if (tiku.contains("计算机考研")) {
            kaoyanTikuFragment.weid = "2";
            kaoyanTikuFragment.pid = "128";
            kaoyanTikuFragment.type = "kaoyan";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "计算机考研");
        }

        if (tiku.contains("一级Office")) {
            // The ncre branches from here on set weid "4" and type "ncre", with a different pid
            // for each subject.
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "394";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "一级Office");
        }
        if (tiku.contains("一级WPS")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "395";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "一级WPS");
        }
        if (tiku.contains("一级Photoshop")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "396";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "一级Photoshop");
        }
        if (tiku.contains("二级公共基础")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1424";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级公共基础");
        }
        if (tiku.contains("二级Office")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1425";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级Office");
        }
        if (tiku.contains("二级WPS")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1426";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级WPS");
        }
        if (tiku.contains("二级C语言")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1429";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级C语言");
        }
        if (tiku.contains("二级C++")) {
            // "二级C++" and "二级C语言" share only the "二级C" prefix, so each label matches just its own
            // branch.
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1428";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级C++");
        }
        if (tiku.contains("二级Python")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1427";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级Python");
        }
        if (tiku.contains("二级JAVA")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1430";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级JAVA");
        }
        if (tiku.contains("二级Web设计")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1431";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级Web设计");
        }
        if (tiku.contains("二级SQL")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1432";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级SQL");
        }
        if (tiku.contains("二级Access")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1433";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级Access");
        }

        if (tiku.contains("二级VB")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1434";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "二级VB");
        }

        if (tiku.contains("三级网络技术")) {
            // Like the other ncre entries, this one only changes pid and the tab title.
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1435";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "三级网络技术");
        }

        if (tiku.contains("三级数据库设计")) {
            kaoyanTikuFragment.weid = "4";
            kaoyanTikuFragment.pid = "1436";
            kaoyanTikuFragment.type = "ncre";
            this.mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment, "三级数据库设计");
        }

        //新概念不添加页面
        tiku.contains("新概念一");
        tiku.contains("新概念二");
        tiku.contains("新概念三");
        tiku.contains("新概念四");
    }

    public void onClick(View v) {
    }

    public void onResume() {
        // Rebuilds the tabs only when the subject screen has flagged a change. The flag is cleared
        // after the rebuild, so returning again without a new change leaves the current tabs
        // untouched.
        super.onResume();
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
