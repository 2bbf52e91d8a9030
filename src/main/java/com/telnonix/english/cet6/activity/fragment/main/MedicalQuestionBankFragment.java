/*
 * Builds a tabbed question-bank screen in which each entry of a saved subject string, separated by
 * 、, becomes one ViewPager page with its own tab in an MksTabLayout. onCreateView inflates the
 * layout, and initViews wires the pager, adapter and tab layout before the first build.
 * addTabFragmentPager() turns the saved string into a list of subjects and calls
 * addTabFragmentPager(String) once per entry; each call appends zero or more fragments with their
 * tab titles. The adapter is shared by every build, and onResume rebuilds it only while
 * DataManager's isSubjectChanged flag is set, clearing the flag afterwards.
 */
package com.telnonix.english.cet6.activity.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MedicalQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    LinearLayout ll_subject;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
      view= inflater.inflate(R.layout.mba_fragment, container, false);

        initViews(view);
        return view;
    }

    private ArrayList<CharSequence> data;

    private void initViews(View view) {
        mTablayout = view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = view.findViewById(R.id.viewPager_home_fragment);
        // The adapter takes the child fragment manager, so the page fragments belong to this
        // fragment and not to the host activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Choosing a tab passes its index back to setCurrentItem on the tab layout.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int index) {
                mTablayout.setCurrentItem(index);
            }
        });
        // Each new view opens on the first page, which is the first subject in the built order.
        mViewPager.setCurrentItem(0);
        ll_subject = view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("13800000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Tapping the subject row opens SelectSubjectNewActivity. When the user returns, onResume
        // rebuilds the tabs only if isSubjectChanged was set in the meantime.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        // The first build runs here, after the adapter and tab layout exist, because the build
        // needs both.
        addTabFragmentPager();
    }

    @Override
    public void onClick(View view) {



    }


    public void addTabFragmentPager() {
        // Runs before any addFrag in this build, because onResume calls this method again on an
        // adapter that already holds pages.
        mksTabFragmentPagerAdapter.cleanFrag();
        // A missing "SUBJECTS" preference gives an empty string, so the contains and split calls
        // below never see null.
        String  subjects = SPUtils.getPrefString("SUBJECTS", "");
        // Any saved entry containing "医考研", such as "中医考研" or "西医考研", skips this block. Otherwise
        // three default subjects are put in front. Example: "英语四级、考研政治" becomes
        // "护理综合、中医考研、西医考研、英语四级、考研政治", which gives five tabs in that order.
        boolean contains = subjects.contains("医考研");
        if (!contains) {
            subjects = "西医考研、" + subjects;
            subjects = "中医考研、" + subjects;
            // "护理综合" is added only when it is not already saved, so it does not get a second tab.
            if (!subjects.contains("护理综合")) {
                subjects = "护理综合、" + subjects;
            }
        }
        // This collapses a doubled separator, for example where a prepended "、" meets a saved
        // string that already starts with one. Each remaining empty piece after the split matches
        // no branch and so adds no tab.
        subjects = subjects.replace("、、", "、");
        // String.split drops trailing empty pieces. An empty saved string becomes
        // "护理综合、中医考研、西医考研、" and splits into exactly three subjects.
        String[] subjectArray = subjects.split("、");
        for (int i = 0; i < subjectArray.length; i++) {
            subjectArray[i] = subjectArray[i].replace("、", "");
            // Tabs are added in the order of the array, so the string order after the prepending
            // above sets the tab order.
            addTabFragmentPager(subjectArray[i]);
        }
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        // Setting the adapter on the ViewPager again, and then attaching the tab layout again,
        // makes both read the rebuilt page list.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);


    }

    /**
     * Maps one subject entry to pages by substring match, so an entry only needs to contain a
     * keyword. Every matching branch calls addFrag with its own fixed tab title.
     */
    public void addTabFragmentPager(String subject) {
        // Only one TikuFragment is created per call. Each branch below sets its weid, pid and type
        // before adding it.
        TikuFragment tikuFragment =new TikuFragment();
        if (subject.contains("英语四级")){
            // The English exams use their own fragment classes and need no weid, pid or type set
            // on them.
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (subject.contains("英语六级")){
            // The fully qualified name is needed because the imported simple name
            // QuestionBankFragment already refers to the cet4 class.
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }

        if (subject.contains("考研英语一")){
            // Both of these branches create a plain KaoyanTikuFragment, so the two tabs differ
            // only by their titles.
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        }
        if (subject.contains("考研英语二")){
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        }
        if (subject.contains("考研政治")){
            // Every branch from here to 計算机考研 uses weid "2" and type "kaoyan"; only pid and the
            // tab title change between them.
            tikuFragment.weid="2";
            tikuFragment.pid="16";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (subject.contains("考研数学一")){
            tikuFragment.weid="2";
            tikuFragment.pid="30";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (subject.contains("考研数学二")){
            tikuFragment.weid="2";
            tikuFragment.pid="50";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (subject.contains("考研数学三")){

            tikuFragment.weid="2";
            tikuFragment.pid="75";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (subject.contains("历史学考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="135";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (subject.contains("汉硕考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="132";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (subject.contains("中医考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="133";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (subject.contains("西医考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="134";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (subject.contains("护理综合")){
            tikuFragment.weid="2";
            tikuFragment.pid="12";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "护理综合");
        }
        if (subject.contains("管理学联考")){
            tikuFragment.weid="2";
            tikuFragment.pid="129";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }

        if (subject.contains("经济学联考")){
            tikuFragment.weid="2";
            tikuFragment.pid="130";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }

        if (subject.contains("金融学联考")){
            tikuFragment.weid="2";
            tikuFragment.pid="375";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }

        if (subject.contains("教育学333")){
            tikuFragment.weid="2";
            tikuFragment.pid="127";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }

        if (subject.contains("教育学311")){
            tikuFragment.weid="2";
            tikuFragment.pid="126";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (subject.contains("心理学考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="131";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }

        if (subject.contains("非法学考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="124";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }

        // The match text is "法学&考研", but the tab is titled "法学考研". An entry saved without the
        // ampersand does not match here. "非法学考研" does not match here either, because it lacks the
        // ampersand.
        if (subject.contains("法学&考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="90";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }

        if (subject.contains("计算机考研")){
            tikuFragment.weid="2";
            tikuFragment.pid="128";
            tikuFragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }

        if (subject.contains("一级Office")){
            // From here on the branches use weid "4" and type "ncre" instead, each with its own
            // pid.
            tikuFragment.weid="4";
            tikuFragment.pid="394";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }

        if (subject.contains("一级WPS")){
            tikuFragment.weid="4";
            tikuFragment.pid="395";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (subject.contains("一级Photoshop")){
            tikuFragment.weid="4";
            tikuFragment.pid="396";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (subject.contains("二级公共基础")){
            tikuFragment.weid="4";
            tikuFragment.pid="1424";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (subject.contains("二级Office")){
            tikuFragment.weid="4";
            tikuFragment.pid="1425";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (subject.contains("二级WPS")){
            tikuFragment.weid="4";
            tikuFragment.pid="1426";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }

        // "二级C语言" and "二级C++" do not contain each other, so an entry with only one of them matches
        // only its own branch.
        if (subject.contains("二级C语言")){
            tikuFragment.weid="4";
            tikuFragment.pid="1429";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if (subject.contains("二级C++")){
            tikuFragment.weid="4";
            tikuFragment.pid="1428";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (subject.contains("二级Python")){
            tikuFragment.weid="4";
            tikuFragment.pid="1427";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (subject.contains("二级JAVA")){
            tikuFragment.weid="4";
            tikuFragment.pid="1430";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (subject.contains("二级Web设计")){
            tikuFragment.weid="4";
            tikuFragment.pid="1431";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (subject.contains("二级SQL")){
            tikuFragment.weid="4";
            tikuFragment.pid="1432";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (subject.contains("二级Access")){
            tikuFragment.weid="4";
            tikuFragment.pid="1433";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (subject.contains("二级VB")){
            tikuFragment.weid="4";
            tikuFragment.pid="1434";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (subject.contains("三级网络技术")){
            tikuFragment.weid="4";
            tikuFragment.pid="1435";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }

        if (subject.contains("三级数据库设计")){
            tikuFragment.weid="4";
            tikuFragment.pid="1436";
            tikuFragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }

        if (subject.contains("新概念一")){
        }
        if (subject.contains("新概念二")){
        }
        if (subject.contains("新概念三")){
        }
        if (subject.contains("新概念四")){
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The rebuild runs before the flag is cleared. Clearing it means later resumes without a
        // subject change keep the current pages and do not rebuild.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
