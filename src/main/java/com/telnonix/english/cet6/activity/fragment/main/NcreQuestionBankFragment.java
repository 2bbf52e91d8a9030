/*
 * Builds the question-bank screen: a tab strip over a pager whose pages come from the subject list
 * saved in preferences, plus a row that opens subject selection. The view is inflated and wired
 * first, and then addTabFragmentPager() fills the adapter by splitting the saved "SUBJECTS" string
 * and calling the single-subject overload once per entry. That overload maps each subject name to
 * a page fragment and a tab title. The adapter, pager and tab layout are fields shared by these
 * methods. onResume() rebuilds the tabs only when the shared DataManager flag says the subject
 * choice has changed, and then clears that flag.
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
import com.telnonix.english.cet6.activity.fragment.tiku.KaoyanTikuFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class NcreQuestionBankFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        // initViews must finish before the view is returned, since it also fills the pager with
        // the first set of tabs.
        initViews(view);
        return view;
    }

    MksTabLayout mTablayout;
    ViewPager mViewPager;

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // The child fragment manager is used so that the tab pages are nested under this fragment
        // and follow its lifecycle rather than the activity's.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        // The tab layout is bound to the pager only after the adapter is set, so it reads the
        // adapter's pages when binding.
        mTablayout.setViewPager(mViewPager);
        // Selecting a tab hands the position back to the tab layout, which moves to that item.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // The pager starts on its first page, which is the first entry in the subject string.
        mViewPager.setCurrentItem(0);
        // This row opens the subject picker, and its visibility is set from two saved config
        // strings below.
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")){
            ll_subject.setVisibility(View.VISIBLE);
        }else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("10000000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // The picker is started as a plain activity without waiting for a result, so this screen
        // learns of a new choice only through the flag checked in onResume().
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), SelectSubjectNcreActivity.class);
                startActivity(mIntent);
            }
        });
        addTabFragmentPager();
    }


    LinearLayout ll_subject;

    @Override
    public void onClick(View v) {

    }

    /**
     * Neither this list nor the onClick override above is read anywhere in this class.
     */
    private ArrayList<CharSequence> data;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    /**
     * Rebuilds every tab from the saved subjects. It is called on first layout and again from
     * onResume() when the subject choice changes.
     */
    public void addTabFragmentPager() {
        // This runs before any addFrag call, so each rebuild starts from the adapter's cleared
        // list.
        mksTabFragmentPagerAdapter.cleanFrag();
        // Subjects are stored as one string of names separated by the Chinese enumeration comma
        // "、". An empty default means nothing has been chosen yet.
        String subjects = SPUtils.getPrefString("SUBJECTS", "");
        // If no chosen subject contains "二级", both second-level entries are put in front. Because
        // WPS is prepended after Office, the order becomes WPS, Office, then the saved list. For
        // example, "英语六级、考研政治" becomes "二级WPS、二级Office、英语六级、考研政治", which gives four tabs in that
        // order.
        if(!subjects.contains("二级")){
            subjects="二级Office、"+subjects;
            subjects="二级WPS、"+subjects;
        }
        // A doubled separator, for example from an empty saved string such as "二级WPS、二级Office、",
        // is collapsed. Any empty entry left after the split matches no subject check and so adds
        // no tab.
        subjects = subjects.replace("、、", "、");
        // String.split drops trailing empty strings, so a trailing "、" gives no extra element.
        String[] subjectArr = subjects.split("、");

        for (int i = 0; i < subjectArr.length; i++) {
            addTabFragmentPager(subjectArr[i].replace("、", ""));
        }
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        // The adapter is set again and the tab layout rebound, so that both the pager and the tab
        // strip pick up the rebuilt page list rather than only being notified of the change.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Adds a tab for each known subject name that the entry contains. Matching uses contains, not
     * equality, so one entry could add more than one tab if it held several names.
     */
    public void addTabFragmentPager(String subject) {
        // One TikuFragment is created per call. Each 考研 and NCRE branch sets its weid, pid and
        // type fields before adding it, while the English branches add their own fragment classes.
        TikuFragment fragment = new TikuFragment();
        // The CET-4 and CET-6 tabs use two different QuestionBankFragment classes from separate
        // packages, so they are written with fully qualified names.
        if (subject.contains("英语四级"))
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment(), "英语四级");
        if (subject.contains("英语六级"))
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        // Both 考研英语 subjects use KaoyanTikuFragment, and this code passes nothing to tell the two
        // apart except the tab title.
        if (subject.contains("考研英语一"))
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        if (subject.contains("考研英语二"))
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        // The 考研 branches all set weid "2" and type "kaoyan", and differ only in pid and tab
        // title.
        if (subject.contains("考研政治")) {
            fragment.weid = "2";
            fragment.pid = "16";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "考研政治");
        }
        if (subject.contains("考研数学一")) {
            fragment.weid = "2";
            fragment.pid = "30";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "考研数学一");
        }
        if (subject.contains("考研数学二")) {
            fragment.weid = "2";
            fragment.pid = "50";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "考研数学二");
        }
        if (subject.contains("考研数学三")) {
            fragment.weid = "2";
            fragment.pid = "75";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "考研数学三");
        }
        if (subject.contains("历史学考研")) {
            fragment.weid = "2";
            fragment.pid = "135";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "历史学考研");
        }
        if (subject.contains("汉硕考研")) {
            fragment.weid = "2";
            fragment.pid = "132";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "汉硕考研");
        }
        if (subject.contains("中医考研")) {
            fragment.weid = "2";
            fragment.pid = "133";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "中医考研");
        }
        if (subject.contains("西医考研")) {
            fragment.weid = "2";
            fragment.pid = "134";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "西医考研");
        }
        if (subject.contains("护理综合")) {
            fragment.weid = "2";
            fragment.pid = "12";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "护理综合");
        }
        if (subject.contains("管理学联考")) {
            fragment.weid = "2";
            fragment.pid = "129";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "管理学联考");
        }
        if (subject.contains("经济学联考")) {
            fragment.weid = "2";
            fragment.pid = "130";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "经济学联考");
        }
        if (subject.contains("金融学联考")) {
            fragment.weid = "2";
            fragment.pid = "375";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "金融学联考");
        }
        if (subject.contains("教育学333")) {
            fragment.weid = "2";
            fragment.pid = "127";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "教育学333");
        }
        if (subject.contains("教育学311")) {
            fragment.weid = "2";
            fragment.pid = "126";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "教育学311");
        }
        if (subject.contains("心理学考研")) {
            fragment.weid = "2";
            fragment.pid = "131";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "心理学考研");
        }
        if (subject.contains("非法学考研")) {
            fragment.weid = "2";
            fragment.pid = "124";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "非法学考研");
        }
        // The stored name contains an ampersand, but the tab title is shown without it.
        if (subject.contains("法学&考研")) {
            fragment.weid = "2";
            fragment.pid = "90";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "法学考研");
        }
        if (subject.contains("计算机考研")) {
            fragment.weid = "2";
            fragment.pid = "128";
            fragment.type="kaoyan";
            mksTabFragmentPagerAdapter.addFrag(fragment, "计算机考研");
        }
        // The NCRE branches all set weid "4" and type "ncre", and differ only in pid and tab
        // title.
        if (subject.contains("一级Office")) {
            fragment.weid = "4";
            fragment.pid = "394";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "一级Office");
        }
        if (subject.contains("一级WPS")) {
            fragment.weid = "4";
            fragment.pid = "395";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "一级WPS");
        }
        if (subject.contains("一级Photoshop")) {
            fragment.weid = "4";
            fragment.pid = "396";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "一级Photoshop");
        }
        if (subject.contains("二级公共基础")) {
            fragment.weid = "4";
            fragment.pid = "1424";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级公共基础");
        }
        if (subject.contains("二级Office")) {
            fragment.weid = "4";
            fragment.pid = "1425";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级Office");
        }
        if (subject.contains("二级WPS")) {
            fragment.weid = "4";
            fragment.pid = "1426";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级WPS");
        }
        if (subject.contains("二级C语言")) {
            fragment.weid = "4";
            fragment.pid = "1429";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级C语言");
        }

        if (subject.contains("二级C++")) {
            fragment.weid = "4";
            fragment.pid = "1428";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级C++");
        }
        if (subject.contains("二级Python")) {
            fragment.weid = "4";
            fragment.pid = "1427";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级Python");
        }
        if (subject.contains("二级JAVA")) {
            fragment.weid = "4";
            fragment.pid = "1430";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级JAVA");
        }
        if (subject.contains("二级Web设计")) {
            fragment.weid = "4";
            fragment.pid = "1431";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级Web设计");
        }
        if (subject.contains("二级SQL")) {
            fragment.weid = "4";
            fragment.pid = "1432";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级SQL");
        }
        if (subject.contains("二级Access")) {
            fragment.weid = "4";
            fragment.pid = "1433";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级Access");
        }

        if (subject.contains("二级VB")) {
            fragment.weid = "4";
            fragment.pid = "1434";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "二级VB");
        }
        if (subject.contains("三级网络技术")) {
            fragment.weid = "4";
            fragment.pid = "1435";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "三级网络技术");
        }
        if (subject.contains("三级数据库设计")) {
            fragment.weid = "4";
            fragment.pid = "1436";
            fragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(fragment, "三级数据库设计");
        }
        // The 新概念 subjects are matched here, but their blocks add no tab, so choosing one shows
        // nothing for it.
        if (subject.contains("新概念一")) {

        }
        if (subject.contains("新概念二")) {

        }
        if (subject.contains("新概念三")) {

        }
        if (subject.contains("新概念四")) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rebuild runs only when the shared flag is set, so returning to this screen without a
        // subject change keeps the existing pages.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            // The flag is cleared after the rebuild, so one change triggers exactly one rebuild on
            // this screen.
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
