/*
 * Shows a tabbed question-bank screen whose tabs are built from a stored list of subject names.
 * onCreateView inflates the layout, and initViews finds the tab layout, the pager and the subject
 * row, wires them to one shared pager adapter, then calls addTabFragmentPager() to fill it. That
 * method reads the "SUBJECTS" preference, puts the psychology subject in front if it is missing,
 * splits the list on "、" and passes each name to addTabFragmentPager(String), which adds zero or
 * more fragments to the adapter. onResume runs the rebuild again only while DataManager's
 * isSubjectChanged flag is set, and clears the flag afterwards.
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

public class PsychologyQuestionBankFragment extends Fragment implements View.OnClickListener {

    /**
     * View references and the pager adapter are set once in initViews. addTabFragmentPager() then
     * reuses them on every rebuild, so it must not run before initViews.
     */
    ViewPager mViewPager;
    MksTabLayout mTablayout;
    LinearLayout ll_subject;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    private ArrayList<CharSequence> data;


    /**
     * Inflates the layout without attaching it to the container, because the fragment framework
     * attaches the returned view. All wiring happens before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * The adapter is created with the child fragment manager so the tab pages are owned by this
     * fragment. It is bound to the pager before the tab layout is pointed at the pager, so the
     * tabs have pages to follow.
     */
    private void initViews(final View fragmentRoot) {

        mTablayout = fragmentRoot.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = fragmentRoot.findViewById(R.id.viewPager_home_fragment);

        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tab tap makes the tab layout move to that position. The pager is linked through
        // setViewPager.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {

            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(0);
        ll_subject = fragmentRoot.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        String phone = ConfigManager.Instance(getActivity()).loadString("phone");
        if (phone.contains("18811111111")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Tapping the subject row opens SelectSubjectNewActivity. The tabs are not rebuilt here;
        // that waits for onResume and its flag check.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
             }
        });
        addTabFragmentPager();
    }


    /**
     * Rebuilds every tab from the stored subject list. Clearing the adapter first matters because
     * this runs again from onResume, and new fragments are appended on each pass.
     */
    public void addTabFragmentPager() {
        mksTabFragmentPagerAdapter.cleanFrag();

        // The psychology subject is always shown first
        String SUBJECTS = SPUtils.getPrefString("SUBJECTS", "");
        // Example: a stored value of "英语六级、考研政治" becomes "心理学考研、英语六级、考研政治", which gives three tabs
        // in that order. An empty stored value becomes "心理学考研、", and split drops the trailing
        // empty piece, so only the psychology tab is built.
        if (!SUBJECTS.contains("心理学考研")) {
            SUBJECTS = "心理学考研、" + SUBJECTS;
        }
        // Collapses doubled separators that can appear when the prefix is joined to a list that
        // already starts with "、". This is a single pass, so "、、、" becomes "、、" and still leaves
        // one empty name; an empty name matches none of the checks in addTabFragmentPager(String)
        // and adds no tab.
        SUBJECTS = SUBJECTS.replace("、、", "、");
        String[] franchises = SUBJECTS.split("、");
        for (int i = 0; i < franchises.length; i++) {
            addTabFragmentPager(franchises[i].replace("、", ""));
        }

        // After the list changes, the adapter is set on the pager again and the tab layout is
        // rebound. This makes both read the rebuilt page list instead of the pages they showed
        // before.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Maps one subject name to pages by substring checks run one after another. A name adds a page
     * for every key it contains, and a name that contains no key adds nothing. Each call creates
     * one TikuFragment, and whichever later branch matches sets its fields before it is added.
     */
    public void addTabFragmentPager(String type) {

        TikuFragment tikuFragment = new TikuFragment();
        // The English subjects use their own fragment classes with no extra fields. The two 考研英语
        // entries share KaoyanTikuFragment and differ only by tab title.
        if (type.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (type.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        if (type.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        }

        if (type.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        }


        // Every 考研 subject from here on sets weid "2" and type "kaoyan", and the pid value picks
        // the subject. For example, "心理学考研" sets pid "131" and is added under that title.
        if (type.contains("考研政治")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (type.contains("考研数学一")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }

        if (type.contains("考研数学二")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }

        if (type.contains("考研数学三")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }

        if (type.contains("历史学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }

        if (type.contains("汉硕考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }

        if (type.contains("中医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }

        if (type.contains("西医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }

        if (type.contains("护理综合")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "护理综合");
        }

        if (type.contains("管理学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }

        if (type.contains("经济学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }

        if (type.contains("金融学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }


        if (type.contains("教育学333")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }

        if (type.contains("教育学311")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }

        if (type.contains("心理学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }

        if (type.contains("非法学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }

        if (type.contains("法学&考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }

        if (type.contains("计算机考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }

        // The 一级/二级/三级 subjects set weid "4" and type "ncre", with their own pid per subject. For
        // example, "二级Python" uses pid "1427".
        if (type.contains("一级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }

        if (type.contains("一级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }

        if (type.contains("一级Photoshop")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }

        if (type.contains("二级公共基础")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }

        if (type.contains("二级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }

        if (type.contains("二级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        // The check uses "二级C语言", so "二级C++" does not match here. That name is handled by the next
        // branch with pid "1428".
        if (type.contains("二级C语言")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if (type.contains("二级C++")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (type.contains("二级Python")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (type.contains("二级JAVA")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (type.contains("二级Web设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (type.contains("二级SQL")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (type.contains("二级Access")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (type.contains("二级VB")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (type.contains("三级网络技术")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }

        if (type.contains("三级数据库设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }
        if (type.contains("新概念一")) {
        }
        if (type.contains("新概念二")) {
        }
        if (type.contains("新概念三")) {
        }
        if (type.contains("新概念四")) {
        }

    }

    /**
     * The tabs are rebuilt only when the shared flag shows the subject list changed. The flag is
     * cleared after the rebuild, so later resumes keep the pages already in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged == true) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
