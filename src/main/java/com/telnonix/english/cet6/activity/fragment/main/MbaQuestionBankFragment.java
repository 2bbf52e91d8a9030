/*
 * Shows a question-bank screen as a tab strip over a ViewPager, with one page per subject in the
 * comma-like "、" list saved under "SUBJECTS". onCreateView inflates the layout and hands it to
 * initViews, which wires the pager, adapter and tab layout, sets the subject-picker row and then
 * builds the tabs. addTabFragmentPager() adds default subjects, splits the list and calls the
 * one-argument overload for each item; that overload maps an item to a page fragment and title.
 * onResume rebuilds the tabs when DataManager's subject-changed flag is set, then clears it.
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

public class MbaQuestionBankFragment extends Fragment implements View.OnClickListener {
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container (false), as a Fragment must
        // return an unattached root; initViews has to run before returning so that every field
        // below is set.
        View view = inflater.inflate(R.layout.mba_fragment,container,false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        mTablayout = view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = view.findViewById(R.id.viewPager_home_fragment);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, so their lifecycle follows this one.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tap on a tab is passed back to the tab layout's own setCurrentItem with the same
        // index.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int index) {
                mTablayout.setCurrentItem(index);
            }
        });
        // Starts on the first page; the real tab set is only built at the end of initViews, by
        // addTabFragmentPager().
        mViewPager.setCurrentItem(0);


        // The subject-picker row is hidden when the stored "is_miReview" string contains a fixed
        // marker and shown otherwise; the second check then forces it visible again when the
        // stored "phone" value contains a fixed number, so that check wins over the first.
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.GONE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")) {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Opens SelectSubjectNewActivity so the user can pick subjects; the tabs are not rebuilt
        // here but in onResume, once the flag in DataManager is set.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        addTabFragmentPager();
    }

    /**
     * Rebuilds every tab from the saved subject list; it can be called again at any time, as
     * onResume does.
     */
    public  void  addTabFragmentPager(){
        // Runs before any addFrag, so a later rebuild starts from what cleanFrag leaves rather
        // than stacking on the previous pages.
        mksTabFragmentPagerAdapter.cleanFrag();
        // A missing preference gives "", which still ends up with the two default tabs.
        String subjects = SPUtils.getPrefString("SUBJECTS", "") ;
        // Unless the saved subjects are exactly the management exam, the default tabs not already saved go in front
        if (!subjects.equals("管理学联考")){
            if (!subjects.contains("管理学联考")) {
                subjects = "管理学联考、"+subjects;
            }
            if (!subjects.contains("考研英语二")) {
                subjects = "考研英语二、"+subjects;
            }
        }

        // Worked example: a saved "英语六级、" becomes "管理学联考、英语六级、" and then "考研英语二、管理学联考、英语六级、",
        // because the English II prefix is added last and so lands first. Collapsing "、、" stops a
        // doubled separator from making an empty item inside the list, and String.split drops the
        // trailing empty item, so the tabs come out as 考研英语二, 管理学联考, 英语六级. An empty saved list
        // gives just the two default tabs.
        String subjectList [] = subjects.replace("、、","、").split("、");

        // Tabs are added in list order, so the order of the saved string is the order of the tabs.
        for (int i=0;i<subjectList.length;i++){
            addTabFragmentPager(subjectList[i].replace("、",""));
        }
        // Reassigning the adapter makes the ViewPager rebuild its pages from the new list, and
        // rebinding the tab layout afterwards lets it read the new titles from that pager.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Maps one subject item to zero or more pages. Every check uses contains rather than equals,
     * so an item matches any key it holds, and an item that matches no key adds nothing. Within
     * one item, pages appear in the order of the checks below.
     */
    public void addTabFragmentPager(String subject){


        // One TikuFragment is made per call, and the matching branch sets its weid, pid and type
        // before it is added. Exam subjects use weid "2" with type "kaoyan" and the later group
        // uses weid "4" with type "ncre"; pid picks the subject.
        TikuFragment tikuFragment = new TikuFragment();
        if (subject.contains("英语四级")) {
            // The CET-4 and CET-6 pages use two different QuestionBankFragment classes, so the
            // cet6 one is written with its full package name to avoid the name clash.
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(),"英语四级");

        }
        if (subject.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(),"英语六级");
        }
        if (subject.contains("考研英语一")) {
            KaoyanTikuFragment kaoyanTikuFragment = new KaoyanTikuFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment,"考研英语一");
        }
        if (subject.contains("考研英语二")) {
            KaoyanTikuFragment  kaoyanTikuFragment = new KaoyanTikuFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanTikuFragment,"考研英语二");
        }
        if (subject.contains("考研政治")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研政治");
        }
        if (subject.contains("考研数学一")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学一");
        }
        if (subject.contains("考研数学二")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学二");
        }
        if (subject.contains("考研数学三")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学三");
        }

        if (subject.contains("历史学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"历史学考研");
        }
        if (subject.contains("汉硕考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"汉硕考研");
        }
        if (subject.contains("中医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"中医考研");
        }
        if (subject.contains("西医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"西医考研");
        }
        if (subject.contains("护理综合")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"护理综合");
        }
        if (subject.contains("管理学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"管理学联考");
        }
        if (subject.contains("经济学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"经济学联考");
        }
        if (subject.contains("金融学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"金融学联考");
        }

        if (subject.contains("教育学333")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学333");
        }
        if (subject.contains("教育学311")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学311");
        }

        if (subject.contains("心理学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"心理学考研");
        }
        if (subject.contains("非法学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"非法学考研");
        }

        // The saved item must contain the form with "&" to match, while the tab is titled without
        // the ampersand.
        if (subject.contains("法学&考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"法学考研");
        }
        if (subject.contains("计算机考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"计算机考研");
        }

        // From here on, the subjects use the "ncre" group values in place of the exam values.
        if (subject.contains("一级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Office");
        }
        if (subject.contains("一级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级WPS");
        }
        if (subject.contains("一级Photoshop")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Photoshop");
        }
        if (subject.contains("二级公共基础")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级公共基础");
        }
        if (subject.contains("二级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Office");
        }
        if (subject.contains("二级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级WPS");
        }
        if (subject.contains("二级C语言")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C语言");
        }
        if (subject.contains("二级C++")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C++");
        }
        if (subject.contains("二级Python")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Python");
        }
        if (subject.contains("二级JAVA")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级JAVA");
        }
        if (subject.contains("二级Web设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Web设计");
        }
        if (subject.contains("二级SQL")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级SQL");
        }
        if (subject.contains("二级Access")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Access");
        }
        if (subject.contains("二级VB")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级VB");
        }
        if (subject.contains("三级网络技术")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级网络技术");
        }
        if (subject.contains("三级数据库设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级数据库设计");
        }


        subject.contains(("新概念一"));
        subject.contains(("新概念二"));
        subject.contains(("新概念三"));
        subject.contains(("新概念四"));
    }

    /**
     * The rebuild comes before the flag is cleared, so a failure while building leaves the flag
     * set and the next resume tries again. When the flag is not set, the existing tabs are kept as
     * they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    @Override
    public void onClick(View view) {

    }
}
