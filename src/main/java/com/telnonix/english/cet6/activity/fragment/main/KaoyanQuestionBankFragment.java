/*
 * Builds a question-bank screen as a row of tabs over a ViewPager, with one tab for each subject
 * the user has saved. onCreateView inflates the layout, and initViews wires up the tab layout, the
 * pager and a subject-selection row that opens SelectSubjectNewActivity. addTabFragmentPager()
 * reads the saved subject string and splits it on the 、 separator. It passes each piece to
 * addTabFragmentPager(String), which maps the piece to a child fragment and a title on the shared
 * adapter. The adapter, pager and tab layout are fields shared by these methods, so the adapter
 * must exist before any rebuild runs; onResume rebuilds the tabs when DataManager reports a
 * subject change.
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

public class KaoyanQuestionBankFragment extends Fragment implements View.OnClickListener{


    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Holds the child fragments and their tab titles in insertion order. Each rebuild clears it
     * and fills it again, so tab positions follow the order of the saved subjects.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;

    private ArrayList<CharSequence> data=null;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(mView);
        return mView;
    }


    private void initViews(View mView) {
        mTablayout = mView.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = mView.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // fragment. The adapter is created here, before the first rebuild, because both
        // addTabFragmentPager methods dereference it.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        addTabFragmentPager();
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // Selects the first page after the first build. With the default subject logic, this is
        // the 考研英语一 tab unless the saved string already names a 考研英语 subject.
        mViewPager.setCurrentItem(0);


        ll_subject = mView.findViewById(R.id.ll_subject);
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")){
            ll_subject.setVisibility(View.VISIBLE);
        }else{
            ll_subject.setVisibility(View.VISIBLE);
        }

        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("19900000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }

        // The whole subject row acts as the entry point for changing subjects. The new activity is
        // started without extras or a result callback, so changes are picked up only through the
        // check in onResume.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        // Rebuilds the tabs a second time. Because cleanFrag runs first, this pass replaces the
        // tabs from the earlier build instead of appending to them.
        addTabFragmentPager();
    }

    public void addTabFragmentPager() {
        // Empties the adapter first so that repeated calls, from initViews or onResume, do not
        // stack duplicate tabs.
        mksTabFragmentPagerAdapter.cleanFrag();

        // When no subjects have been saved, the empty default still produces one tab through the
        // prefix step below.
        String SUBJECTS = SPUtils.getPrefString("SUBJECTS", "");

        // The check matches both 考研英语一 and 考研英语二, so the 一 prefix is added only when neither
        // appears. For example, a saved string of "英语四级、考研政治、" becomes "考研英语一、英语四级、考研政治、", and an
        // empty string becomes "考研英语一、".
        if(!SUBJECTS.contains("考研英语")){
            SUBJECTS = "考研英语一、" + SUBJECTS;
        }

        // Collapses a doubled separator so that a missing entry does not yield an empty piece
        // between two subjects. A run of three separators still leaves two after this single pass.
        SUBJECTS = SUBJECTS.replace("、、","、");

        // String.split drops trailing empty strings, so the trailing 、 adds no extra piece.
        // "考研英语一、英语四级、考研政治、" splits into three pieces, which become three tabs in that order.
        String[] SUBJECTS_old = SUBJECTS.split("、");
        for(int i=0;i<SUBJECTS_old.length;i++){
            addTabFragmentPager(SUBJECTS_old[i].replace("、",""));
        }

        // Notifies before and after attaching. setViewPager is called once the pager already holds
        // this adapter, so the tab layout is bound to the rebuilt page set.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps one subject piece to zero or more tabs through substring checks, in the order written.
     * A piece that matches nothing, such as an empty string or a 新概念 subject, adds no tab.
     */
    public void addTabFragmentPager(String SUBJECT) {
        // One TikuFragment is created for each call. Each matching branch sets its weid, pid and
        // type fields before adding it, so these values must be assigned before addFrag hands the
        // fragment to the adapter.
        TikuFragment tikuFragment = new TikuFragment();

        //四级
        if(SUBJECT.contains("英语四级"))mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        //六级
        if(SUBJECT.contains("英语六级"))mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");

        //考研英语
        if(SUBJECT.contains("考研英语一"))mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        // The two 考研英语 subjects get separate KaoyanTikuFragment instances, and neither is given
        // any fields here. The only difference between them is the tab title.
        if(SUBJECT.contains("考研英语二"))mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");

        if(SUBJECT.contains("考研政治")){
            // Every 考研 branch sets weid to "2" and type to "kaoyan"; only pid differs from subject
            // to subject.
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if(SUBJECT.contains("考研数学一")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if(SUBJECT.contains("考研数学二")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if(SUBJECT.contains("考研数学三")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if(SUBJECT.contains("历史学考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if(SUBJECT.contains("汉硕考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if(SUBJECT.contains("中医考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if(SUBJECT.contains("西医考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if(SUBJECT.contains("护理综合")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "护理综合");
        }
        if(SUBJECT.contains("管理学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if(SUBJECT.contains("经济学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if(SUBJECT.contains("金融学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if(SUBJECT.contains("教育学333")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if(SUBJECT.contains("教育学311")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if(SUBJECT.contains("心理学考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if(SUBJECT.contains("非法学考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        // The match string contains an ampersand, but the tab is titled "法学考研" without it. Because
        // of this, "非法学考研" does not match this branch.
        if(SUBJECT.contains("法学&考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if(SUBJECT.contains("计算机考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }


        //NCRE
        if(SUBJECT.contains("一级Office")){
            // Every NCRE branch uses weid "4" and type "ncre"; only pid differs from subject to
            // subject.
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if(SUBJECT.contains("一级WPS")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if(SUBJECT.contains("一级Photoshop")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if(SUBJECT.contains("二级公共基础")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if(SUBJECT.contains("二级Office")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if(SUBJECT.contains("二级WPS")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if(SUBJECT.contains("二级C语言")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if(SUBJECT.contains("二级C++")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if(SUBJECT.contains("二级Python")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if(SUBJECT.contains("二级JAVA")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if(SUBJECT.contains("二级Web设计")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if(SUBJECT.contains("二级SQL")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if(SUBJECT.contains("二级Access")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if(SUBJECT.contains("二级VB")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if(SUBJECT.contains("三级网络技术")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if(SUBJECT.contains("三级数据库设计")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }



        //新概念: no tab is added for these subjects
        if(SUBJECT.contains("新概念一"))
        {
        }
        if(SUBJECT.contains("新概念二"))
        {
        }
        if(SUBJECT.contains("新概念三"))
        {
        }
        if(SUBJECT.contains("新概念四"))
        {
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is read and then cleared, so the tabs are rebuilt only once after each change.
        // Later resumes keep the existing pages.
        if(DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }

    }
}
