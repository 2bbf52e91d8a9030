/*
 * Shows a tab strip over a ViewPager of question-bank pages, with tabs built from the subject list
 * saved in preferences under SUBJECTS. addTabFragmentPager() splits that string on "、", and the
 * per-subject overload turns each token into TikuFragment pages that share weid "10" and type
 * "jiaozi" and differ by pid. The adapter is cleared and refilled on every rebuild, then
 * reattached to the pager and tab layout. onResume rebuilds again only when DataManager's
 * isSubjectChanged flag is set, and the flag is then reset. Tapping ll_subject opens
 * SelectSubjectJiaoziActivity.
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
import com.telnonix.english.cet6.activity.Login.SelectSubjectJiaoziActivity;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

/**
 * Hosts the tab pages as child fragments. It also implements View.OnClickListener, but the subject
 * row gets its own anonymous listener instead.
 */
public class JiaoshiQuestionBankFragment extends Fragment implements View.OnClickListener {

	/**
	 * Tab strip bound to mViewPager in addTabFragmentPager(), so its tabs follow the adapter's
	 * pages.
	 */
	MksTabLayout mTablayout;

	ViewPager mViewPager;

	LinearLayout ll_subject;

	private ArrayList<CharSequence> data;

	/**
	 * Rebuilt in place rather than replaced, so the same adapter instance stays attached across
	 * subject changes.
	 */
	MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

	public JiaoshiQuestionBankFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.mba_fragment, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
		// Uses the child fragment manager, so the TikuFragment pages are owned by this fragment
		// and follow its lifecycle.
		mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
		addTabFragmentPager();
		mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
			@Override
			public void onTabLayoutItemSelect(int position) {
				// Keeps the tab layout's selection on the tapped position.
				mTablayout.setCurrentItem(position);
			}
		});
		mViewPager.setCurrentItem(0);

		ll_subject=view.findViewById(R.id.ll_subject);

		if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608"))
		{
			ll_subject.setVisibility(View.VISIBLE);
		}else {
			ll_subject.setVisibility(View.VISIBLE);

		}

		if (ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111"))
		{
			ll_subject.setVisibility(View.VISIBLE);
		}

		// Opens subject selection. A changed selection reaches these tabs only through the
		// isSubjectChanged check in onResume.
		ll_subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), SelectSubjectJiaoziActivity.class);
				startActivity(intent);
			}
		});

		// Rebuilds the full tab set. The rebuild starts with cleanFrag, so the pages come from the
		// current SUBJECTS value.
		addTabFragmentPager();
	}





	//加载配置
	public void addTabFragmentPager() {
		// Empties the adapter before refilling it, so each call yields one set of tabs for the
		// current subjects.
		mksTabFragmentPagerAdapter.cleanFrag();
		// Defaults to an empty string when nothing is saved. The prefix step below then gives
		// "幼儿、", whose trailing empty piece String.split drops, leaving one token and two tabs.
		String subjects = SPUtils.getPrefString("SUBJECTS", "");
		// Example: "初中数学、初中英语" lacks 幼儿, so it becomes "幼儿、初中数学、初中英语" with three tokens. That
		// yields 2 tabs, then 3 (综合素质, 保教知识与能力, 初中数学), then 3 (the same two plus 初中英语), for 8
		// pages.
		if (!subjects.contains("幼儿"))
		{//默认添加幼儿学前
			subjects="幼儿、"+subjects;
		}
		// Merges a doubled separator so the split gives no empty token there. For example,
		// "幼儿、、小学" becomes "幼儿、小学".
		subjects=subjects.replace("、、","、");
		String sub[] = subjects.split("、");
		for (int i = 0; i < sub.length; i++) {
			addTabFragmentPager(sub[i].replace("、", ""));
		}
		mksTabFragmentPagerAdapter.notifyDataSetChanged();
		// The pager gets the adapter before the tab layout is bound to it, so the binding reads
		// the rebuilt page list.
		mViewPager.setAdapter(mksTabFragmentPagerAdapter);
		mTablayout.setViewPager(mViewPager);
		mksTabFragmentPagerAdapter.notifyDataSetChanged();
	}


	//加载页面
	public void addTabFragmentPager(String subject) {
		    // Maps one token to pages through an else-if chain checked in the order 幼儿, 小学, 初中,
		    // 高中. The first match wins, and a token matching none adds nothing. Every page gets
		    // weid "10" and type "jiaozi", and only pid and the tab title vary.
		    TikuFragment tikuFragment = new TikuFragment();
			// Matched by substring, so any token containing 幼儿 takes this branch even if it also
			// names another level.
			if (subject.contains("幼儿")) {
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3242";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "综合素质");
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3241";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "保教知识与能力");
			}else if (subject.contains("小学")) {
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3243";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "综合素质");
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3244";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "保教知识与能力");
			}else if (subject.contains("初中")) {
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3245";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "综合素质");
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3246";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "保教知识与能力");

				 // These checks are separate ifs, not else-ifs, so a token naming several 初中
				 // subjects adds a tab for each, in this fixed order.
				 if (subject.contains("初中语文")) {
					 tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3247";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中语文");}
				if (subject.contains("初中数学")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3248";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中数学");}
				if (subject.contains("初中英语")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3249";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中英语");}
				if (subject.contains("初中音乐")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3250";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中音乐");}
				if (subject.contains("初中美术")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3251";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中美术");}
				 if (subject.contains("初中思想品德")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1939";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中思想品德");}
				if (subject.contains("初中化学")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1941";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中化学");}
				 if (subject.contains("初中物理")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1946";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中物理");}
				 if (subject.contains("初中历史")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1943";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中历史");}
				 if (subject.contains("初中地理")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1948";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中地理");}
				 if (subject.contains("初中生物")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1949";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初中生物");}




			}else if (subject.contains("高中")) {
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3245";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "综合素质");
				tikuFragment = new TikuFragment();
				tikuFragment.weid = "10";
				tikuFragment.pid = "3246";
				tikuFragment.type = "jiaozi";
				mksTabFragmentPagerAdapter.addFrag(tikuFragment, "保教知识与能力");
				// As in the 初中 branch, each subject is tested independently, and the tabs follow
				// this order rather than the order inside the token.
				if (subject.contains("高中语文")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3252";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中语文");}
				if (subject.contains("高中数学")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3253";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中数学");}
				if (subject.contains("高中英语")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3254";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中英语");}
				if (subject.contains("高中音乐")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3255";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中音乐");}
				if (subject.contains("高中美术")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "3256";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中美术");}
				if (subject.contains("高中思想品德")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1954";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中思想品德");}
				if (subject.contains("高中化学")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1955";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中化学");}
				if (subject.contains("高中物理")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1957";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中物理");}
				if (subject.contains("高中历史")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1961";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中历史");}
				if (subject.contains("高中地理")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1959";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中地理");}
				if (subject.contains("高中生物")) {
					tikuFragment = new TikuFragment();
					tikuFragment.weid = "10";
					tikuFragment.pid = "1958";
					tikuFragment.type = "jiaozi";
					mksTabFragmentPagerAdapter.addFrag(tikuFragment, "高中生物");}



			}



	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the rebuild on ordinary resumes. The flag is read from and cleared on the shared
		// DataManager instance.
		if (DataManager.Instance().isSubjectChanged) {
			addTabFragmentPager();
			// Cleared only after the rebuild, so the next resume does not rebuild again unless the
			// flag is set once more.
			DataManager.Instance().isSubjectChanged = false;

		}
	}




}
