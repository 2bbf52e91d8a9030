/*
 * Builds a tab strip over a ViewPager of question-bank pages, with one tab for each subject saved
 * in the SUBJECTS preference. onCreateView inflates the layout and calls initViews. initViews
 * wires the pager to its adapter and the tab layout, sets up the subject-selection row, and then
 * fills the tabs through addTabFragmentPager. That method splits the saved string on the 、
 * separator and hands each piece to the one-argument overload, which maps a subject name to a page
 * fragment and its tab label. onResume rebuilds the tabs when the shared DataManager flag
 * isSubjectChanged is set, and clears the flag afterwards.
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
import com.telnonix.english.cet6.activity.Login.SelectSubjectNcreActivity;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.KaoyanTikuFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

//题库
public class OneQuestionBankFragment extends Fragment implements View.OnClickListener {
    private ArrayList<CharSequence> data;

    MksTabLayout mTablayout;
    ViewPager mViewPager;

    /**
     * Holds the page fragments and their tab titles. The pager and the tab layout both read from
     * it, and both addTabFragmentPager overloads fill it.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;


    /**
     * Tapping this row opens the subject picker.
     */
    LinearLayout ll_subject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);

        // The tab layout and pager are looked up inside initViews, so they are only usable after
        // the layout has been inflated here.
        initViews(view);

        return view;
    }

    private void initViews(View view) {

        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

        // The child fragment manager makes the page fragments nested fragments of this one, so
        // their lifecycle follows this fragment rather than the host activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Selecting a tab moves the tab layout to that position; the pager is linked to the layout
        // through setViewPager just above.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });

        // Opens on the first page. The tabs are rebuilt at the end of initViews, and the pager is
        // given the adapter again there.
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);

        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")) {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // This fragment does not read a new subject list straight after the activity starts. The
        // tabs change only when onResume finds isSubjectChanged set in DataManager.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNcreActivity.class);
                startActivity(intent);
            }
        });


        // Must run last, after the adapter, pager and tab layout are linked, because it calls
        // setAdapter and setViewPager on them again.
        addTabFragmentPager();
    }


    public void addTabFragmentPager() {
        // Runs before any addFrag, so the adapter's pages come from the current SUBJECTS value
        // each time this is called, both from initViews and from onResume.
        mksTabFragmentPagerAdapter.cleanFrag();

        // The stored value is a 、 separated list of subject names; it defaults to an empty string
        // when nothing has been saved.
        String str = SPUtils.getPrefString("SUBJECTS", "");

        // If no saved name contains 一级, both level-one tabs are placed in front, WPS first. For an
        // empty value the string becomes "一级WPS、一级Office、", and for "英语六级" it becomes
        // "一级WPS、一级Office、英语六级".
        if (!str.contains("一级")) {
            str = "一级Office、" + str;
            str = "一级WPS、" + str;
        }


        // Collapses each pair of adjacent separators so the split below yields fewer empty
        // entries. Any empty entry that remains matches no subject key, so it adds no tab.
        str = str.replace("、、", "、");

        // String.split drops trailing empty strings, so the trailing 、 left by the prefix above
        // produces no empty last entry. "一级WPS、一级Office、" splits into just the two names.
        String[] strs = str.split("、");

        for (int i = 0; i < strs.length; i++) {
            addTabFragmentPager(strs[i].replace("、", ""));
        }

        // After notifying, the adapter is set on the pager again and the pager is handed to the
        // tab layout again, so both show the rebuilt page list and titles.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();

        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Maps one subject name to a page by substring match, adding it to the adapter together with
     * the tab label given in that branch. A name that matches no key adds nothing.
     */
    public void addTabFragmentPager(String name) {
        // One TikuFragment is created per call. A matching generic branch sets its weid, pid and
        // type and then adds it. weid is "2" with type "kaoyan" for the postgraduate subjects and
        // "4" with type "ncre" for the computer-exam subjects, and pid differs per subject.
        TikuFragment cetFragment = new TikuFragment();
        String item = name;
        if (name.contains("英语四级")) {
            // The English level-four and level-six tabs use their own QuestionBankFragment classes
            // from the cet4 and cet6 packages; they do not use the shared TikuFragment.
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }

        if (item.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }

        if (item.contains("考研英语一")) {
            // Both postgraduate English subjects get a new KaoyanTikuFragment with no fields set;
            // only the tab label tells them apart.
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        }

        if (item.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        }


        if (item.contains("考研政治")) {
            cetFragment.weid = "2";
            cetFragment.pid = "16";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "考研政治");
        }

        if (item.contains("考研数学一")) {
            cetFragment.weid = "2";
            cetFragment.pid = "30";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "考研数学一");
        }

        if (item.contains("考研数学二")) {
            cetFragment.weid = "2";
            cetFragment.pid = "50";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "考研数学二");
        }

        if (item.contains("考研数学三")) {
            cetFragment.weid = "2";
            cetFragment.pid = "75";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "考研数学三");
        }

        if (item.contains("历史学考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "135";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "历史学考研");
        }

        if (item.contains("汉硕考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "132";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "汉硕考研");
        }

        if (item.contains("中医考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "133";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "中医考研");
        }

        if (item.contains("西医考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "134";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "西医考研");
        }

        if (item.contains("护理综合")) {
            cetFragment.weid = "2";
            cetFragment.pid = "12";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "护理综合");
        }

        if (item.contains("管理学联考")) {
            cetFragment.weid = "2";
            cetFragment.pid = "129";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "管理学联考");
        }

        if (item.contains("经济学联考")) {
            cetFragment.weid = "2";
            cetFragment.pid = "130";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "经济学联考");
        }

        if (item.contains("金融学联考")) {
            cetFragment.weid = "2";
            cetFragment.pid = "375";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "金融学联考");
        }

        if (item.contains("教育学333")) {
            cetFragment.weid = "2";
            cetFragment.pid = "127";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "教育学333");
        }

        if (item.contains("教育学311")) {
            cetFragment.weid = "2";
            cetFragment.pid = "126";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "教育学311");
        }

        if (item.contains("心理学考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "131";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "心理学考研");
        }

        if (item.contains("非法学考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "124";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "非法学考研");
        }

        // The key includes an ampersand, so a name such as 非法学考研, which contains 法学考研, does not
        // match here. The label given to the tab has no ampersand.
        if (item.contains("法学&考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "90";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "法学考研");
        }

        if (item.contains("计算机考研")) {
            cetFragment.weid = "2";
            cetFragment.pid = "128";
            cetFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "计算机考研");
        }

        //计算机等级考试
        if (item.contains("一级Office")) {
            cetFragment.weid = "4";
            cetFragment.pid = "394";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "一级Office");
        }
        if (item.contains("一级WPS")) {
            cetFragment.weid = "4";
            cetFragment.pid = "395";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "一级WPS");
        }

        if (item.contains("一级Photoshop")) {
            cetFragment.weid = "4";
            cetFragment.pid = "396";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "一级Photoshop");
        }

        //计算机等级考试 二级
        if (item.contains("二级公共基础")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1424";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级公共基础");
        }

        if (item.contains("二级Office")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1425";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级Office");
        }

        if (item.contains("二级WPS")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1426";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级WPS");
        }

        if (item.contains("二级C语言")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1429";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级C语言");
        }

        // This check is separate from the 二级C语言 check above: 二级C++ does not contain 二级C语言, so each
        // of these names adds its own tab.
        if (item.contains("二级C++")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1428";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级C++");
        }

        if (item.contains("二级Python")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1427";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级Python");
        }

        if (item.contains("二级JAVA")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1430";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级JAVA");
        }

        if (item.contains("二级Web设计")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1431";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级Web设计");
        }

        if (item.contains("二级SQL")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1432";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级SQL");
        }

        if (item.contains("二级Access")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1433";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级Access");
        }

        if (item.contains("二级VB")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1434";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "二级VB");
        }

        //计算机等级考试 三级
        if (item.contains("三级网络技术")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1435";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "三级网络技术");
        }

        if (item.contains("三级数据库设计")) {
            cetFragment.weid = "4";
            cetFragment.pid = "1436";
            cetFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(cetFragment, "三级数据库设计");
        }


        //新概念英语
        if (item.contains("新概念一")) {
        }

        if (item.contains("新概念二")) {
        }

        if (item.contains("新概念三")) {
        }

        if (item.contains("新概念四")) {
        }
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag lives in the DataManager singleton. Resuming with it unset leaves the existing
        // tabs and pages untouched.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();

            // The flag is cleared only after the rebuild, so later resumes skip the rebuild until
            // the flag is set again.
            DataManager.Instance().isSubjectChanged = false;
        }
    }

}
