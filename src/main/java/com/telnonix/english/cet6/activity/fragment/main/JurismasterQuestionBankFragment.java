/*
 * Builds a question-bank screen with one tab per subject the user has saved, above a link to a
 * subject-selection screen. onCreateView inflates the layout and calls initViews, which wires the
 * tab strip to the pager and then calls addTabFragmentPager() for the first build of the tabs.
 * That method reads the saved subject string, always puts the law postgraduate subject first,
 * splits the string on "、", and passes each piece to addTabFragmentPager(String), which turns the
 * name into a child fragment and a tab title. onResume repeats the rebuild only while the shared
 * DataManager flag isSubjectChanged is set, then clears the flag.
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

/**
 * Holds the tab strip, the pager and their adapter as fields, because the rebuild methods run
 * again long after initViews, for example from onResume.
 */
public class JurismasterQuestionBankFragment extends Fragment implements View.OnClickListener{
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * The one adapter instance that both addTabFragmentPager methods fill; it is created once in
     * initViews and reused on every rebuild.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;
    /**
     * Row that opens the subject-selection screen when tapped.
     */
    LinearLayout ll_subject;
    /**
     * Inflates the layout without attaching it to the container, since the fragment framework
     * attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager, so the per-subject fragments are nested inside this
        // fragment and follow its lifecycle.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Passes a tapped tab's position back to the tab layout's setCurrentItem.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // Starts on the first page, which after the build below is the law postgraduate tab.
        mViewPager.setCurrentItem(0);
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")){
            ll_subject.setVisibility(View.VISIBLE);
        }else{
            ll_subject.setVisibility(View.VISIBLE);
        }
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens SelectSubjectNewActivity; a change made there is picked up in onResume through
        // DataManager's isSubjectChanged flag.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        // Runs last, after the adapter is attached to the pager and the pager to the tab layout,
        // so the first build uses the same steps as later rebuilds.
        addTabFragmentPager();
    }


    /**
     * Rebuilds every tab from the saved subject list: the adapter's cleanFrag is called, the
     * adapter is filled again, then it is notified and re-attached to the pager and tab layout.
     */
    public void addTabFragmentPager()
    {
        mksTabFragmentPagerAdapter.cleanFrag();
        // SUBJECTS holds names joined by "、"; with the empty default only the law tab is built,
        // since "法学&考研、" splits to a single name.
        String temp = SPUtils.getPrefString("SUBJECTS", "");
        // law postgraduate subject is always shown first
        if(!temp.contains("法学&考研")) temp = "法学&考研、" + temp;
        // Collapses a doubled separator that the prefix can create, e.g. a stored "、英语四级" becomes
        // "法学&考研、、英语四级" and then "法学&考研、英语四级".
        String subjects = temp.replace("、、","、");
        // String.split drops trailing empty strings, so a trailing "、" adds no entry; an empty
        // entry left in the middle matches none of the checks and adds no tab.
        String[] list = subjects.split("、");
        // Tabs follow the saved order after the law subject, e.g. "英语四级、考研政治" gives 法学考研, 英语四级,
        // 考研政治 in that order.
        for(int i=0;i<list.length;i++){
            String name = list[i].replace("、","");
            addTabFragmentPager(name);
        }
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        // Sets the adapter on the pager again and hands the pager to the tab layout again, so both
        // pick up the rebuilt list of tabs.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Maps one subject name to a tab by substring checks rather than equality, so a name that
     * contains a subject's text still gets its tab.
     */
    public void addTabFragmentPager(String name){
        // Created before the checks and used by the TikuFragment branches below; if no such branch
        // matches, it is never added.
        TikuFragment newFragment = new TikuFragment();
        // The two CET subjects and the two postgraduate English subjects get their own fragment
        // classes, and no weid, pid or type is set on them here.
        if(name.contains("英语四级")) mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        if(name.contains("英语六级")) mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(),"英语六级");
        if(name.contains("考研英语一")) mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        if(name.contains("考研英语二")) mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        // Postgraduate subjects use weid "2" and type "kaoyan" and differ only in pid, which
        // together with the tab title tells the TikuFragment which bank it is for.
        if(name.contains("考研政治")){
            newFragment.weid = "2";
            newFragment.pid = "16";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "考研政治");
        }
        if(name.contains("考研数学一")){
            newFragment.weid = "2";
            newFragment.pid = "30";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "考研数学一");
        }
        if(name.contains("考研数学二")){
            newFragment.weid = "2";
            newFragment.pid = "50";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "考研数学二");
        }
        if(name.contains("考研数学三")){
            newFragment.weid = "2";
            newFragment.pid = "75";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "考研数学三");
        }
        if(name.contains("历史学考研")){
            newFragment.weid = "2";
            newFragment.pid = "135";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "历史学考研");
        }
        if(name.contains("汉硕考研")){
            newFragment.weid = "2";
            newFragment.pid = "132";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "汉硕考研");
        }
        if(name.contains("中医考研")){
            newFragment.weid = "2";
            newFragment.pid = "133";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "中医考研");
        }
        if(name.contains("西医考研")){
            newFragment.weid = "2";
            newFragment.pid = "134";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "西医考研");
        }
        if(name.contains("护理综合")){
            newFragment.weid = "2";
            newFragment.pid = "12";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "护理综合");
        }
        if(name.contains("管理学联考")){
            newFragment.weid = "2";
            newFragment.pid = "129";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "管理学联考");
        }
        if(name.contains("经济学联考")){
            newFragment.weid = "2";
            newFragment.pid = "130";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "经济学联考");
        }
        if(name.contains("金融学联考")){
            newFragment.weid = "2";
            newFragment.pid = "375";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "金融学联考");
        }
        if(name.contains("教育学333")){
            newFragment.weid = "2";
            newFragment.pid = "127";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "教育学333");
        }
        if(name.contains("教育学311")){
            newFragment.weid = "2";
            newFragment.pid = "126";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "教育学311");
        }
        if(name.contains("心理学考研")){
            newFragment.weid = "2";
            newFragment.pid = "131";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "心理学考研");
        }
        if(name.contains("非法学考研")){
            newFragment.weid = "2";
            newFragment.pid = "124";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "非法学考研");
        }
        // Matches the stored name "法学&考研" but shows the title "法学考研"; "非法学考研" does not contain
        // "法学&考研", so it never reaches this branch.
        if(name.contains("法学&考研")){
            newFragment.weid = "2";
            newFragment.pid = "90";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "法学考研");
        }
        if(name.contains("计算机考研")){
            newFragment.weid = "2";
            newFragment.pid = "128";
            newFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "计算机考研");
        }
        // Computer exam subjects use weid "4" and type "ncre", again with a distinct pid for each
        // subject.
        if(name.contains("一级Office")){
            newFragment.weid = "4";
            newFragment.pid = "394";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "一级Office");
        }
        if(name.contains("一级WPS")){
            newFragment.weid = "4";
            newFragment.pid = "395";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "一级WPS");
        }
        if(name.contains("一级Photoshop")){
            newFragment.weid = "4";
            newFragment.pid = "396";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "一级Photoshop");
        }
        if(name.contains("二级公共基础")){
            newFragment.weid = "4";
            newFragment.pid = "1424";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级公共基础");
        }
        if(name.contains("二级Office")){
            newFragment.weid = "4";
            newFragment.pid = "1425";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级Office");
        }
        if(name.contains("二级WPS")){
            newFragment.weid = "4";
            newFragment.pid = "1426";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级WPS");
        }
        if(name.contains("二级C语言")){
            newFragment.weid = "4";
            newFragment.pid = "1429";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级C语言");
        }
        if(name.contains("二级C++")){
            newFragment.weid = "4";
            newFragment.pid = "1428";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级C++");
        }
        if(name.contains("二级Python")){
            newFragment.weid = "4";
            newFragment.pid = "1427";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级Python");
        }
        if(name.contains("二级JAVA")){
            newFragment.weid = "4";
            newFragment.pid = "1430";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级JAVA");
        }
        if(name.contains("二级Web设计")){
            newFragment.weid = "4";
            newFragment.pid = "1431";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级Web设计");
        }
        if(name.contains("二级SQL")){
            newFragment.weid = "4";
            newFragment.pid = "1432";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级SQL");
        }
        if(name.contains("二级Access")){
            newFragment.weid = "4";
            newFragment.pid = "1433";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级Access");
        }
        if(name.contains("二级VB")){
            newFragment.weid = "4";
            newFragment.pid = "1434";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "二级VB");
        }
        if(name.contains("三级网络技术")){
            newFragment.weid = "4";
            newFragment.pid = "1435";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "三级网络技术");
        }
        if(name.contains("三级数据库设计")){
            newFragment.weid = "4";
            newFragment.pid = "1436";
            newFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(newFragment, "三级数据库设计");
        }
        if(name.contains("新概念一")){
        }
        if(name.contains("新概念二")){
        }
        if(name.contains("新概念三")){
        }
        if(name.contains("新概念四")){
        }
    }

    public void onClick(View v) {

    }

    /**
     * Rebuilds only when the shared flag is set, so an ordinary return to this screen keeps the
     * existing tab fragments.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            // Cleared after the rebuild, so the next resume rebuilds only if the flag is set to
            // true again.
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
