/*
 * Builds a tabbed question-bank screen: a ViewPager of subject fragments driven by a MksTabLayout,
 * with one tab per subject read from the 、-separated SUBJECTS preference. The subject "计算机考研" is
 * put at the front whenever it is absent. initViews finds the views, creates the shared adapter
 * and builds the tabs. addTabFragmentPager() clears that adapter, splits the preference and hands
 * each piece to addTabFragmentPager(String), which maps subject text to a fragment and a tab
 * title. A subject row opens SelectSubjectNewActivity, and onResume rebuilds the tabs only when
 * DataManager's isSubjectChanged flag is set. The adapter, pager and tab layout fields must be set
 * by initViews before any rebuild runs.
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

public class ComputerQuestionBankFragment extends Fragment implements View.OnClickListener {

    /**
     * Row that opens the subject picker; it is found and given its click handler in initViews.
     */
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;

    ViewPager mViewPager;
    MksTabLayout mTablayout;
    /**
     * Holds the fragments and tab titles for the pager. addTabFragmentPager() empties and refills
     * it on every rebuild.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }



    /**
     * Order matters here: the adapter must exist before addTabFragmentPager() runs, because that
     * method clears it, fills it and installs it on the pager.
     */
    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);


        // Uses the child fragment manager, so the page fragments are managed inside this fragment
        // rather than by the hosting activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());

        addTabFragmentPager();

        // Passes the selected tab position on to the tab layout's setCurrentItem.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });

        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("13800000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Tapping the row starts SelectSubjectNewActivity. When the user comes back, onResume
        // rebuilds the tabs only if DataManager's isSubjectChanged flag has been set to true.
        ll_subject.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        addTabFragmentPager();

    }

    /**
     * Rebuilds every tab from the SUBJECTS preference. cleanFrag runs first so that repeated calls
     * from initViews and onResume replace the old tabs instead of adding more after them.
     */
    public void addTabFragmentPager() {
        mksTabFragmentPagerAdapter.cleanFrag();

        // Returns an empty string when nothing is stored. In that case the prefix step below turns
        // it into "计算机考研、", which gives exactly one tab.
        String subjectStr = SPUtils.getPrefString("SUBJECTS", "");
        // the computer postgraduate subject is always shown
        if(!subjectStr.contains("计算机考研"))
            subjectStr = "计算机考研、"+subjectStr;

        // Joins a doubled separator so the split makes fewer empty pieces. For example,
        // "英语四级、、考研政治" becomes "英语四级、考研政治". Any empty piece that is left still adds no tab,
        // because no subject check below matches "".
        subjectStr = subjectStr.replace("、、","、");
        // Worked example: the stored value "英语四级、考研政治" gets the prefix and becomes
        // "计算机考研、英语四级、考研政治". That splits into three pieces, so the tabs appear in that order. A
        // trailing 、 adds no empty last element, because String.split drops trailing empty
        // strings.
        String subjects[] = subjectStr.split("、");
        for(int i=0;i<subjects.length;i++) {
            addTabFragmentPager(subjects[i].replace("、",""));
        }
        // The adapter is installed only after it has been filled, and then it is linked to the tab
        // layout. This way the tab layout reads a pager that already has its final page list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mksTabFragmentPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Maps one subject string to tabs using substring checks, not equality. The checks are
     * independent ifs, so a string that contains several subject names adds a tab for each name it
     * contains, in the order the checks appear below.
     */
    public void addTabFragmentPager(String subject) {


        // Created once per call. Each branch below that uses it sets its weid, pid and type fields
        // before passing it to addFrag.
        TikuFragment mbaSubQuestionBankFragment = new TikuFragment();

        // The English subjects use their own fragment classes and take no weid, pid or type
        // settings.
        if(subject.contains("英语四级")) {
            QuestionBankFragment questionBankFragment = new QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "英语四级");
        }
        if(subject.contains("英语六级")) {
            // Fully qualified because the cet4 QuestionBankFragment imported above has the same
            // simple name.
            com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment questionBankFragment = new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "英语六级");
        }
        // Both postgraduate English subjects get a KaoyanTikuFragment. This code tells the two
        // apart only by the tab title.
        if(subject.contains("考研英语一")) {
            KaoyanTikuFragment questionBankFragment = new KaoyanTikuFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "考研英语一");
        }
        if(subject.contains("考研英语二")) {
            KaoyanTikuFragment questionBankFragment = new KaoyanTikuFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "考研英语二");
        }
        // From here down to the computer subject, every branch uses weid "2" and type "kaoyan" and
        // changes only pid and the tab title.
        if(subject.contains("考研政治")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "16";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "考研政治");
        }
        if(subject.contains("考研数学一")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "30";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "考研数学一");
        }
        if(subject.contains("考研数学二")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "50";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "考研数学二");
        }
        if(subject.contains("考研数学三")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "75";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "考研数学三");
        }
        if(subject.contains("历史学考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "135";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "历史学考研");
        }
        if(subject.contains("汉硕考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "132";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "汉硕考研");
        }
        if(subject.contains("中医考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "133";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "中医考研");
        }
        if(subject.contains("西医考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "134";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "西医考研");
        }
        if(subject.contains("护理综合")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "12";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "护理综合");
        }
        if(subject.contains("管理学联考")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "129";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "管理学联考");
        }
        if(subject.contains("经济学联考")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "130";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "经济学联考");
        }
        if(subject.contains("金融学联考")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "375";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "金融学联考");
        }
        if(subject.contains("教育学333")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "127";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "教育学333");
        }
        if(subject.contains("教育学311")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "126";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "教育学311");
        }
        if(subject.contains("心理学考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "131";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "心理学考研");
        }
        if(subject.contains("非法学考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "124";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "非法学考研");
        }
        // The match text has an ampersand, "法学&考研", but the tab title "法学考研" does not. So a stored
        // value must contain the ampersand form to produce this tab. "非法学考研" does not contain
        // "法学&考研", so it does not trigger this branch.
        if(subject.contains("法学&考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "90";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "法学考研");
        }
        // Because addTabFragmentPager() always puts this subject in the list, this branch fires on
        // every rebuild.
        if(subject.contains("计算机考研")) {
            mbaSubQuestionBankFragment.weid = "2";
            mbaSubQuestionBankFragment.pid = "128";
            mbaSubQuestionBankFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "计算机考研");
        }
        // From here to the end of the list, every branch uses weid "4" and type "ncre" and changes
        // only pid and the tab title.
        if(subject.contains("一级Office")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "394";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "一级Office");
        }
        if(subject.contains("一级WPS")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "395";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "一级WPS");
        }
        if(subject.contains("一级Photoshop")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "396";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "一级Photoshop");
        }
        if(subject.contains("二级公共基础")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1424";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级公共基础");
        }
        if(subject.contains("二级Office")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1425";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级Office");
        }
        if(subject.contains("二级WPS")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1426";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级WPS");
        }
        if(subject.contains("二级C语言")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1429";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级C语言");
        }
        if(subject.contains("二级C++")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1428";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级C++");
        }
        if(subject.contains("二级Python")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1427";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级Python");
        }
        if(subject.contains("二级JAVA")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1430";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级JAVA");
        }
        if(subject.contains("二级Web设计")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1431";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级Web设计");
        }
        if(subject.contains("二级SQL")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1432";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级SQL");
        }
        if(subject.contains("二级Access")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1433";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级Access");
        }
        if(subject.contains("二级VB")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1434";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "二级VB");
        }
        if(subject.contains("三级网络技术")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1435";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "三级网络技术");
        }
        if(subject.contains("三级数据库设计")) {
            mbaSubQuestionBankFragment.weid = "4";
            mbaSubQuestionBankFragment.pid = "1436";
            mbaSubQuestionBankFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(mbaSubQuestionBankFragment, "三级数据库设计");
        }

        subject.contains("新概念一");
        subject.contains("新概念二");
        subject.contains("新概念三");
        subject.contains("新概念四");

    }
    @Override
    public void onClick(View v) {

    }

    /**
     * The rebuild runs only when the shared DataManager flag is true. The flag is reset to false
     * right after, so later resumes leave the current tabs as they are until the flag is set
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
