/*
 * Builds a tabbed question-bank screen whose tabs come from the subjects saved under the SUBJECTS
 * preference. initViews wires the ViewPager, its MksTabFragmentPagerAdapter and the MksTabLayout
 * together, sets up the subject-picker row and then calls addTabFragmentPager. That method clears
 * the adapter, splits the saved string on "、" and adds pages for each name through
 * addTabFragmentPager(String). onResume repeats the rebuild whenever DataManager.isSubjectChanged
 * is set, then clears the flag.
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

public class Cet4QuestionBankFragment  extends Fragment implements View.OnClickListener{
    private ArrayList<CharSequence> data;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    LinearLayout ll_subject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return  view;
    }
    @Override
    public void onClick(View v) {
    }

    /**
     * Order matters here. The adapter must exist and be set on the pager before the tab layout is
     * linked, and addTabFragmentPager runs last because it uses all three.
     */
    private void initViews(View view){
        mTablayout      = view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager      = view.findViewById(R.id.viewPager_home_fragment);
        // getChildFragmentManager is used because the tab pages are nested inside this fragment.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Selecting a tab moves the tab layout to that position; the pager itself is linked
        // through setViewPager.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        //设置当前默认Item
        mViewPager.setCurrentItem(0);
        ll_subject=  view.findViewById(R.id.ll_subject);

        // Both branches, and the phone check that follows, leave the subject row visible.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")){
            ll_subject.setVisibility(View.VISIBLE);
        }else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("13000000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // The row opens SelectSubjectNewActivity. Tabs are not rebuilt here but in onResume, once
        // the flag in DataManager is set.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();
    }

    /**
     * Rebuilds every tab from the saved subject string. cleanFrag runs first so that repeated
     * calls from onResume do not stack duplicate pages.
     */
    public void addTabFragmentPager(){
        mksTabFragmentPagerAdapter.cleanFrag();
        // A missing preference yields an empty string, which still produces the 英语四级 tab below.
        String  newsubjects = SPUtils.getPrefString("SUBJECTS","");
        // 英语四级 is always present: it is prepended when absent, making it the first tab. Example:
        // "英语六级、考研政治" becomes "英语四级、英语六级、考研政治", giving three tabs in that order. A stored value
        // that already includes 英语四级 keeps its own order.
        if(!newsubjects.contains("英语四级")){
            newsubjects="英语四级、"+newsubjects;
        }
        // Collapses a doubled separator into one, such as the one created when the stored string
        // itself starts with "、".
        newsubjects=newsubjects.replace("、、","、");
        // String.split drops trailing empty pieces, so an empty preference ("英语四级、") yields just
        // one name. An empty piece that remains matches no subject and adds no tab.
        String[] strings = newsubjects.split("、");//"、"是分隔符
        for (int i = 0; i < strings.length; i++) {
            String name=strings[i].replace("、","");
            addTabFragmentPager(name);
        }
        // The adapter is notified and then reattached, and the tab layout is relinked, so that
        // pager and tabs both read the new page list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Matches by substring with String.contains and checks every branch. A name that contains
     * several keys adds a page for each, and a name matching none adds nothing.
     */
    public void addTabFragmentPager(String subject){

        // A single TikuFragment instance that each matching branch below configures; its weid, pid
        // and type fields select the question set.
        TikuFragment Fragment = new TikuFragment();

        // The two CET tabs use separate QuestionBankFragment classes: the cet4 one is imported,
        // and the cet6 one is named in full.
        if(subject.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if(subject.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        // Both 考研英语 tabs use a plain KaoyanTikuFragment with no further settings.
        if(subject.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        }
        if(subject.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        }
        // Postgraduate subjects from here through 计算机考研 use weid "2" and type "kaoyan", each with
        // its own pid; for example, 考研政治 maps to pid "16".
        if(subject.contains("考研政治")) {
            Fragment.weid = "2";
            Fragment.pid = "16";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"考研政治");
        }
        if(subject.contains("考研数学一")) {
            Fragment.weid = "2";
            Fragment.pid = "30";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"考研数学一");
        }
        if(subject.contains("考研数学二")) {
            Fragment.weid = "2";
            Fragment.pid = "50";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"考研数学二");
        }
        if(subject.contains("考研数学三")) {
            Fragment.weid = "2";
            Fragment.pid = "75";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"考研数学三");
        }
        if(subject.contains("历史学考研")) {
            Fragment.weid = "2";
            Fragment.pid = "135";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"历史学考研");
        }
        if(subject.contains("汉硕考研")) {
            Fragment.weid = "2";
            Fragment.pid = "132";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"汉硕考研");
        }
        if(subject.contains("中医考研")) {
            Fragment.weid = "2";
            Fragment.pid = "133";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"中医考研");
        }
        if(subject.contains("西医考研")) {
            Fragment.weid = "2";
            Fragment.pid = "134";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"西医考研");
        }
        if(subject.contains("护理综合")) {
            Fragment.weid = "2";
            Fragment.pid = "12";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"护理综合");
        }
        if(subject.contains("管理学联考")) {
            Fragment.weid = "2";
            Fragment.pid = "129";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"管理学联考");
        }
        if(subject.contains("经济学联考")) {
            Fragment.weid = "2";
            Fragment.pid = "130";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"经济学联考");
        }
        if(subject.contains("金融学联考")) {
            Fragment.weid = "2";
            Fragment.pid = "375";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"金融学联考");
        }
        if(subject.contains("教育学333")) {
            Fragment.weid = "2";
            Fragment.pid = "127";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"教育学333");
        }
        if(subject.contains("教育学311")) {
            Fragment.weid = "2";
            Fragment.pid = "126";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"教育学311");
        }
        if(subject.contains("心理学考研")) {
            Fragment.weid = "2";
            Fragment.pid = "131";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"心理学考研");
        }
        if(subject.contains("非法学考研")) {
            Fragment.weid = "2";
            Fragment.pid = "124";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"非法学考研");
        }
        if(subject.contains("法学&考研")) {
            Fragment.weid = "2";
            Fragment.pid = "90";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"法学考研");
        }
        if(subject.contains("计算机考研")) {
            Fragment.weid = "2";
            Fragment.pid = "128";
            Fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"计算机考研");
        }
        // Computer-exam subjects from here on use weid "4" and type "ncre", again with a pid per
        // subject; for example, 一级Office maps to "394".
        if(subject.contains("一级Office")) {
            Fragment.weid = "4";
            Fragment.pid = "394";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"一级Office");
        }
        if(subject.contains("一级WPS")) {
            Fragment.weid = "4";
            Fragment.pid = "395";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"一级WPS");
        }
        if(subject.contains("一级Photoshop")) {
            Fragment.weid = "4";
            Fragment.pid = "396";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"一级Photoshop");
        }

        if(subject.contains("二级公共基础")) {
            Fragment.weid = "4";
            Fragment.pid = "1424";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级公共基础");
        }
        if(subject.contains("二级Office")) {
            Fragment.weid = "4";
            Fragment.pid = "1425";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级Office");
        }

        if(subject.contains("二级WPS")) {
            Fragment.weid = "4";
            Fragment.pid = "1426";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级WPS");
        }

        if(subject.contains("二级C语言")) {
            Fragment.weid = "4";
            Fragment.pid = "1429";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级C语言");
        }
        if(subject.contains("二级C++")) {
            Fragment.weid = "4";
            Fragment.pid = "1428";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级C++");
        }
        if(subject.contains("二级Python")) {
            Fragment.weid = "4";
            Fragment.pid = "1427";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级Python");
        }
        if(subject.contains("二级JAVA")) {
            Fragment.weid = "4";
            Fragment.pid = "1430";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级JAVA");
        }
        if(subject.contains("二级Web设计")) {
            Fragment.weid = "4";
            Fragment.pid = "1431";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级Web设计");
        }
        if(subject.contains("二级SQL")) {
            Fragment.weid = "4";
            Fragment.pid = "1432";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级SQL");
        }
        if(subject.contains("二级Access")) {
            Fragment.weid = "4";
            Fragment.pid = "1433";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级Access");
        }
        if(subject.contains("二级VB")) {
            Fragment.weid = "4";
            Fragment.pid = "1434";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"二级VB");
        }
        if(subject.contains("三级网络技术")) {
            Fragment.weid = "4";
            Fragment.pid = "1435";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"三级网络技术");
        }
        if(subject.contains("三级数据库设计")) {
            Fragment.weid = "4";
            Fragment.pid = "1436";
            Fragment.type="ncre";
            mksTabFragmentPagerAdapter.addFrag(Fragment,"三级数据库设计");
        }
        if(subject.contains("新概念一")) {
        }
        if(subject.contains("新概念二")) {
        }
        if(subject.contains("新概念三")) {
        }
        if(subject.contains("新概念四")) {
        }

        }




    @Override
    public void onResume() {
        super.onResume();
        // The flag is set outside this class. Clearing it after the rebuild means the tabs are
        // rebuilt once per change, not on every resume.
        if( DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged=false;
        }
    }
}
