/*
 * Shows the user's bought courses as four swipeable pages under a tab strip. onCreate builds one
 * fragment per tab and hands the fragment list and the title array to MyFragemntAdapter. It then
 * binds the TabLayout to the ViewPager, so the strip follows the pager. The title-left button only
 * closes the screen.
 */
package com.telnonix.english.cet6.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.fragment.CallFragment;
import com.telnonix.english.cet6.activity.fragment.MemberFragment;
import com.telnonix.english.cet6.activity.fragment.OpenFragment;
import com.telnonix.english.cet6.activity.fragment.SysFragment;
import com.telnonix.english.cet6.adapter.usercenter.MyFragemntAdapter;
import com.telnonix.english.cet6.base.BasisActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "My courses" (我的课程), opened from the course tab, the user centre and the question-bank home
 * once the user is logged in. Four tabs over the classes the user bought: all, public, full
 * courses and member courses; each page loads myclass/getbuyclass itself.
 */
public class MyClassActivity extends BasisActivity {
    List<Fragment> list = new ArrayList<>();
    /**
     * Tab labels, one per fragment in list, so adding a tab needs an entry in both.
     */
    String title[] = {"全部课程", "公开课", "全程班", "会员课"};
    ViewPager viewPager;
    TabLayout tabLayout;
    MyFragemntAdapter adapter;
    Button btn_title_left, btn_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_class_layout);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("我的课程");

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_myclass);
        viewPager = (ViewPager) findViewById(R.id.viewpager_myclass);
        // The order must match title.
        list.add(new CallFragment());
        list.add(new OpenFragment());
        list.add(new SysFragment());
        list.add(new MemberFragment());
        // The adapter is given the fragment list and the title array together, so their lengths
        // should agree.
        adapter = new MyFragemntAdapter(getSupportFragmentManager(), list, title);
        viewPager.setAdapter(adapter);
        // This must come after setAdapter, because setupWithViewPager builds its tabs from the
        // pager's current adapter and an earlier call would find none.
        tabLayout.setupWithViewPager(viewPager);
    }
}
