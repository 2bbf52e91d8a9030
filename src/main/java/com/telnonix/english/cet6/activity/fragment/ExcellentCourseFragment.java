/*
 * Hosts the course screen: a tab strip synced to a ViewPager with four KeFragment pages, each
 * keyed by an exam-type string, and a "my courses" button. initViews binds the views, links the
 * tab layout to the pager, wires the buttons, and then fills the pager through
 * addTabFragmentPager. The my-courses button opens MyClassActivity after logging a page-statistics
 * event when a phone is saved in ConfigManager, and starts the login flow otherwise.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.SelectSubjectNewActivity;
import com.telnonix.english.cet6.activity.MyClassActivity;
import com.telnonix.english.cet6.activity.fragment.ke.KeFragment;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class ExcellentCourseFragment extends BaseFragment {

    LinearLayout ll_myclass, ll_subject;
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ke_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        //四六级,考研，等考，留学
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Child fragment manager, so the tab pages are nested inside this fragment's lifecycle.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                // Keeps the tab strip's highlight in step with the tapped tab.
                mTablayout.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(0);
        ll_myclass = (LinearLayout) view.findViewById(R.id.ll_myclass);
        ll_myclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(getActivity()).loadString("phone");
                // An empty saved phone is treated as logged out.
                if (!phone.equals("")) {
                    UserCountInfo userCountInfo = new UserCountInfo();
                    // Describes the navigation for stats: target page, source page and button,
                    // plus the saved channel as vendor; "" + channel turns a null channel into the
                    // text "null".
                    userCountInfo.page_code = "MyPaidClassActivity";
                    userCountInfo.page_name = "我的课程";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_1";
                    userCountInfo.from_position_name = "我的课程";
                    String channel = ConfigManager.Instance(getActivity()).loadString("channel");
                    userCountInfo.vendor = "" + channel;
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "我的课程";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyClassActivity.class);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        // The subject selector is hidden, so its click handler below can only run if the view is
        // shown elsewhere.
        ll_subject.setVisibility(View.GONE);
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();
    }

    public void addTabFragmentPager() {
        // Clearing first lets the method be called again without duplicating tabs.
        mksTabFragmentPagerAdapter.cleanFrag();
        KeFragment advanceNoticeBallFragment;
        advanceNoticeBallFragment = new KeFragment();
        // Each page gets its type before being added; the order of addFrag calls sets tab
        // positions, e.g. "cet" at 0 and "abroad" at 3.
        advanceNoticeBallFragment.type = "cet";
        mksTabFragmentPagerAdapter.addFrag(advanceNoticeBallFragment, "四六级");

        advanceNoticeBallFragment = new KeFragment();
        advanceNoticeBallFragment.type = "kaoyan";
        mksTabFragmentPagerAdapter.addFrag(advanceNoticeBallFragment, "考研");

        advanceNoticeBallFragment = new KeFragment();
        advanceNoticeBallFragment.type = "ncre";
        mksTabFragmentPagerAdapter.addFrag(advanceNoticeBallFragment, "等考");

        advanceNoticeBallFragment = new KeFragment();
        advanceNoticeBallFragment.type = "abroad";
        mksTabFragmentPagerAdapter.addFrag(advanceNoticeBallFragment, "留学");

        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        // Re-setting the adapter and re-linking the tab layout makes both rebuild with the new
        // page list.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
