/*
 * Builds a tabbed question-bank screen whose tabs come from the subject list saved in preferences
 * under "SUBJECTS", a string of subject names separated by "、". onCreateView inflates the layout,
 * and initViews wires a MksTabLayout to a ViewPager through one shared MksTabFragmentPagerAdapter,
 * then calls addTabFragmentPager() to fill it. That method clears the adapter, puts politics first
 * when it is missing, splits the list and passes each name to addTabFragmentPager(String), which
 * adds the matching page fragment and tab title. onResume repeats the rebuild when DataManager
 * reports that the subject choice changed; the adapter already exists by then because onCreateView
 * runs before onResume.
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

public class PoliticsQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Created once in initViews and reused on every rebuild: addTabFragmentPager() empties and
     * refills this same instance rather than making a new one.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    private ArrayList<CharSequence> data;
    LinearLayout ll_subject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, so their lifecycle follows this fragment's lifecycle.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);

        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });

        mViewPager.setCurrentItem(0);

        ll_subject = view.findViewById(R.id.ll_subject);

        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("19900000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Tapping the subject row opens SelectSubjectNewActivity. Returning from it resumes this
        // fragment, and onResume then rebuilds the tabs if the subject choice was flagged as
        // changed.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);

            }
        });

        // This call must come after the adapter is created and bound above, because it writes into
        // that adapter and re-binds the same pager and tab layout.
        addTabFragmentPager();
    }

    /**
     * Rebuilds every tab from the stored list. Example: the stored value "英语六级、考研数学一" lacks
     * politics, so it becomes "考研政治、英语六级、考研数学一". Splitting it gives three names, which produce the
     * tabs 考研政治, 英语六级 and 考研数学一, in that order.
     */
    public void addTabFragmentPager() {

        mksTabFragmentPagerAdapter.cleanFrag();
        // When nothing is stored, the empty default still yields a single politics tab through the
        // prepend step below.
        String subjects = SPUtils.getPrefString("SUBJECTS", "");

        // Politics is always included, even if the user did not select it
        if (!subjects.contains("考研政治")) {
            // Because the name is prepended with a trailing separator, an empty stored list gives
            // "考研政治、". That string ends in a separator but produces no extra tab.
            subjects = "考研政治、" + subjects;
        }

        // This collapses doubled separators in one pass, so "英语四级、、考研政治" becomes "英语四级、考研政治". A
        // run of three becomes two and still leaves one empty name after the split. An empty name
        // contains none of the subject names, so it adds no tab.
        subjects = subjects.replace("、、", "、");

        // String.split drops trailing empty strings. For example, "考研政治、" splits to just ["考研政治"].
        String[] subject = subjects.split("、");

        for (int i = 0; i < subject.length; i++) {
            subject[i] = subject[i].replace("、", "");
            addTabFragmentPager(subject[i]);
        }

        // The pager is given the adapter again after its pages changed, so it rebuilds its pages
        // from the refilled list. The tab layout is then re-bound to the pager, the same way
        // initViews first bound them.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);

        mTablayout.setViewPager(mViewPager);
    }


    /**
     * Adds at most the tabs whose name appears in the given text. Matching uses contains, so a
     * name with extra characters around it still matches, and the tab title comes from the literal
     * in each branch, not from the input. Example: "考研数学一" matches only its own branch, giving a
     * TikuFragment with weid "2", pid "30", type "kaoyan" and the title 考研数学一.
     */
    public void addTabFragmentPager(String subjects) {
        // Only one TikuFragment is created for each call. Whichever branch below matches sets its
        // weid, pid and type fields before adding it under its title.
        TikuFragment tikuFragment = new TikuFragment();

        // Each English exam gets its own fragment class instead of a configured TikuFragment. The
        // 四级 and 六级 QuestionBankFragment classes come from different packages, which is why the 六级
        // one is written with its full name.
        if (subjects.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (subjects.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        if (subjects.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        }
        if (subjects.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        }

        // The 考研 subjects from here to 计算机考研 all use weid "2" and type "kaoyan" and differ only in
        // pid and title.
        if (subjects.contains("考研政治")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (subjects.contains("考研数学一")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (subjects.contains("考研数学二")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (subjects.contains("考研数学三")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (subjects.contains("历史学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (subjects.contains("汉硕考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (subjects.contains("中医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (subjects.contains("西医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (subjects.contains("护理综合")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "护理综合");
        }
        if (subjects.contains("管理学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }

        if (subjects.contains("经济学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "130";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }

        if (subjects.contains("金融学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "375";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }

        if (subjects.contains("教育学333")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "127";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }

        if (subjects.contains("教育学311")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "126";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }

        if (subjects.contains("心理学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "131";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }

        if (subjects.contains("非法学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "124";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }

        // The text checked here, "法学&考研", is not the same as the title added, "法学考研". Only a
        // stored name containing the "&" form adds this tab.
        if (subjects.contains("法学&考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid =  "90";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }

        if (subjects.contains("计算机考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }

        // The computer-exam subjects from here to 三级数据库设计 all use weid "4" and type "ncre", each
        // with its own pid and title.
        if (subjects.contains("一级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }

        if (subjects.contains("一级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }

        if (subjects.contains("一级Photoshop")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }

        if (subjects.contains("二级公共基础")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }

        if (subjects.contains("二级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }

        if (subjects.contains("二级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }

        if (subjects.contains("二级C语言")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }

        if (subjects.contains("二级C++")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }

        if (subjects.contains("二级Python")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }

        if (subjects.contains("二级JAVA")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }

        if (subjects.contains("二级Web设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }

        if (subjects.contains("二级SQL")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }

        if (subjects.contains("二级Access")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }

        if (subjects.contains("二级VB")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }

        if (subjects.contains("三级网络技术")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }

        if (subjects.contains("三级数据库设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";

            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }

        subjects.contains("新概念一");
        subjects.contains("新概念二");
        subjects.contains("新概念三");
        subjects.contains("新概念四");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tabs are rebuilt only when the shared flag is set. The flag is cleared afterwards so
        // that later resumes keep the current tabs instead of clearing and refilling the adapter
        // again.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    @Override
    public void onClick(View v) {

    }

}
