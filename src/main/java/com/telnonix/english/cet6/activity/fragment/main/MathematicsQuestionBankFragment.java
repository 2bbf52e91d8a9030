/*
 * Builds a tabbed question-bank page whose tabs come from the subject list cached in preferences.
 * onCreateView inflates the layout, and initViews wires the tab layout to the ViewPager through
 * one shared MksTabFragmentPagerAdapter, sets up the subject-selection bar and then calls
 * addTabFragmentPager. That method clears the adapter, splits the cached subject string on 、 and
 * hands each segment to addTabFragmentPager(String), which adds one fragment per matching subject
 * name. onResume repeats the rebuild whenever DataManager reports that the subject choice changed.
 * The adapter is only created when the view is created, so it must exist before either rebuild
 * runs.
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
 * Fragment that hosts a tab strip and a ViewPager, with one page per selected subject.
 */
public class MathematicsQuestionBankFragment extends Fragment implements View.OnClickListener {
    ViewPager mViewPager;
    MksTabLayout mTablayout;
    private ArrayList<CharSequence> data;
    /**
     * Created once in initViews and reused by every rebuild, which clears and refills it rather
     * than replacing it. It stays null until onCreateView has run.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;//ViewPeger的adapter
    LinearLayout ll_subject;

    public MathematicsQuestionBankFragment() {

    }

    /**
     * Inflates mba_fragment without attaching it to the container, since the fragment framework
     * attaches the view itself, and builds the tabs before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);

        initViews(view);
        return view;
    }

    /**
     * The order of steps matters: the adapter is set on the ViewPager before the tab layout is
     * bound to it, and the adapter must exist before addTabFragmentPager fills it at the end.
     */
    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Selecting a tab in MksTabLayout passes the tapped position back to setCurrentItem on the
        // same layout.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // Selects position 0 while the adapter is still empty; addTabFragmentPager adds the tabs
        // afterwards.
        mViewPager.setCurrentItem(0);
        //加载数据
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        String phone = ConfigManager.Instance(getActivity()).loadString("phone");
        if (phone.contains("10000000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Tapping the subject bar opens SelectSubjectNewActivity. Returning from it resumes this
        // fragment, and onResume rebuilds the tabs only if DataManager.isSubjectChanged is set.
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
     * Rebuilds every tab from the cached subject string. Example: a cached value of 英语四级、考研政治 has
     * no 考研数学 entry, so it becomes 考研数学一、英语四级、考研政治 and yields three tabs in that order. A cached
     * value of 考研数学二 already contains 考研数学, so nothing is prepended and only that tab appears.
     */
    public void addTabFragmentPager() {
        // Clearing first stops repeated rebuilds from stacking duplicate tabs on the shared
        // adapter.
        mksTabFragmentPagerAdapter.cleanFrag();

        // With the empty default, a missing cache still produces one tab: 考研数学一、 splits to a
        // single segment because split drops trailing empty strings.
        String subjects = SPUtils.getPrefString("SUBJECTS", "");//暂时只获取缓存中的数据
        if (subjects.contains("考研数学") == false) {
            subjects = "考研数学一、" + subjects;
        }
        // Collapses doubled separators, such as the one left when the prepended 、 meets a value
        // that starts with 、. Since replace makes one pass, 、、、 only shrinks to 、、, and the empty
        // segment this leaves matches no subject and adds no tab.
        subjects = subjects.replace("、、", "、");
        String[] subject = subjects.split("、");
        // Each segment goes to the single-subject overload, so tab order follows the cached list
        // order, with any prepended subject first.
        for (int i = 0; i < subject.length; i++) {
            String s = subject[i];
            s = s.replace("、", "");
            addTabFragmentPager(s);
        }
        // After refilling, the adapter is notified and set again on the ViewPager, and the tab
        // layout is bound to the ViewPager again, the same sequence initViews uses.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Matches by substring tests, not by equality, so a segment gets a tab for every check whose
     * name it contains. Tabs are added in the order of the checks below, not in the order the
     * names appear within the segment.
     */
    public void addTabFragmentPager(String subject) {
        // One TikuFragment is created per call. A matching branch below sets its weid, pid and
        // type and then adds it under that branch's title, while the English-exam branches add
        // their own fragment classes instead.
        TikuFragment tikuFragment = new TikuFragment();
        if (subject.contains("英语四级"))
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        if (subject.contains("英语六级"))
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        if (subject.contains("考研英语一"))
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语一");
        if (subject.contains("考研英语二"))
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(), "考研英语二");
        // Each postgraduate branch from here through 计算机考研 sets weid 2 and type kaoyan, and they
        // differ only in pid and tab title.
        if (subject.contains("考研政治")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (subject.contains("考研数学一")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (subject.contains("考研数学二")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (subject.contains("考研数学三")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (subject.contains("历史学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (subject.contains("汉硕考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (subject.contains("中医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (subject.contains("西医考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (subject.contains("护理综合")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "护理综合");
        }
        if (subject.contains("管理学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (subject.contains("经济学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (subject.contains("金融学联考")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if (subject.contains("教育学333")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (subject.contains("教育学311")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (subject.contains("心理学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (subject.contains("非法学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        // The check looks for the text 法学&考研, with an ampersand, while the tab is titled 法学考研. A
        // segment must contain the ampersand form to get this tab, and 非法学考研 does not match here.
        if (subject.contains("法学&考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if (subject.contains("计算机考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }
        // Each branch from here to 三级数据库设计 sets weid 4 and type ncre, with a distinct pid for each
        // tab.
        if (subject.contains("一级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (subject.contains("一级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (subject.contains("一级Photoshop")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }

        if (subject.contains("二级公共基础")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (subject.contains("二级Office")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (subject.contains("二级WPS")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (subject.contains("二级C语言")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if (subject.contains("二级C++")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (subject.contains("二级Python")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (subject.contains("二级JAVA")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (subject.contains("二级Web设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (subject.contains("二级SQL")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (subject.contains("二级Access")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (subject.contains("二级VB")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (subject.contains("三级网络技术")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (subject.contains("三级数据库设计")) {
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }

        // Segments naming a 新概念 level match none of the checks above, so they add no tab. These
        // lines only change the local subject string.
        if (subject.contains("新概念一"))
            subject = subject.replace("新概念一", "");
        if (subject.contains("新概念二"))
            subject = subject.replace("新概念二", "");
        if (subject.contains("新概念三"))
            subject = subject.replace("新概念三", "");
        if (subject.contains("新概念四"))
            subject = subject.replace("新概念四", "");


    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on every resume, including the first, but rebuilds the tabs only when
     * DataManager.isSubjectChanged is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            // The flag is cleared after the rebuild, so later resumes skip rebuilding until the
            // subject choice is flagged as changed again.
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
