/*
 * Builds a tabbed question bank with one TikuFragment per subject saved under "SUBJECTS". The
 * fragments are held by a MksTabFragmentPagerAdapter that backs a ViewPager, and the pager is
 * bound to an MksTabLayout. initViews wires the views and fills the tabs, and ll_subject opens
 * SelectSubjectKuaijiActivity so the saved subjects can be changed. On resume the tab set is
 * rebuilt only when DataManager reports isSubjectChanged, and the flag is then cleared. Both
 * addTabFragmentPager overloads write into the shared adapter field, so they can only run after
 * initViews has created it.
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
import com.telnonix.english.cet6.activity.Login.SelectSubjectKuaijiActivity;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet6.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class KuaijiQuestionBankFragment extends Fragment implements View.OnClickListener {
    ViewPager mViewPager;
    MksTabLayout mTablayout;
    /**
     * Created once per view in initViews with the child fragment manager, so the tab fragments are
     * nested under this fragment; every later rebuild reuses this same instance.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;
    LinearLayout ll_subject;
        @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Order matters here: the adapter must be created before addTabFragmentPager runs, because
     * that method dereferences it straight away.
     */
    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        addTabFragmentPager();
        // Selecting a tab only sets the tab layout's current item; paging between fragments relies
        // on the link made by setViewPager during the rebuild.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener()
        {
            @Override
            public void onTabLayoutItemSelect(int position)
            {

                mTablayout.setCurrentItem(position);


            }
        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")){
            ll_subject.setVisibility(View.VISIBLE);
        }else{
            ll_subject.setVisibility(View.VISIBLE);
        }
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("12300000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens the subject picker. When the user comes back, onResume decides whether the tabs
        // need rebuilding.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectKuaijiActivity.class);
                startActivity(intent);
            }
        });
        // Runs the full rebuild a second time through the same path as the first call, starting
        // again with cleanFrag on the adapter.
        addTabFragmentPager();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Rebuilds every tab from the saved subject list. Example: the saved value "中级会计实务、注会税法" lacks
     * "初级会计实务", so it becomes "初级会计实务、中级会计实务、注会税法" and splits into three tabs in that order. An
     * empty saved value becomes "初级会计实务、", and split drops the trailing empty string, leaving
     * exactly one tab.
     */
    public void  addTabFragmentPager(){

        mksTabFragmentPagerAdapter.cleanFrag();

        // Saved subjects are a "、"-separated list; the first subject is always shown
        String _subject = SPUtils.getPrefString("SUBJECTS", "");
        if(!_subject.contains("初级会计实务")){
            _subject = "初级会计实务" + "、" + _subject;
        }
        // A saved value that begins with "、" would leave "、、" once the prefix is added. Collapsing
        // it stops split from producing an empty element. Only one pass is made, so three
        // separators in a row still leave one empty element. The per-subject overload turns that
        // into no tab, because "" contains none of the names.
        _subject = _subject.replace("、、","、");
        String[] subjects = _subject.split("、");
        for(int i = 0; i < subjects.length; i++){
            addTabFragmentPager(subjects[i].replace("、",""));
        }
        // The adapter is filled before it is set on the ViewPager. The tab layout is bound to the
        // pager afterwards, so it picks up the final set of pages and titles.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
    }
    /**
     * Maps one subject string to a TikuFragment configured with weid, pid and type "kuaiji", then
     * adds it with the subject name as its tab title. Matching uses contains, not equality, so a
     * string holding several names adds one tab per name, in the order of these checks. A string
     * matching none adds nothing. Each branch creates its own fragment, so no two tabs share an
     * instance.
     */
    public void  addTabFragmentPager(String subject){
        TikuFragment tikuFragment=new TikuFragment();

        if(subject.contains("初级会计实务")){
            tikuFragment=new TikuFragment();
            // Every branch sets weid "15" and type "kuaiji"; only pid and the tab title vary
            // between branches.
            tikuFragment.weid = "15";
            tikuFragment.pid = "3540";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初级会计实务");

        }
        if(subject.contains("初级经济法基础")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3541";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "初级经济法基础");
        }
        if(subject.contains("中级会计实务")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3542";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中级会计实务");
        }
        if(subject.contains("中级经济法基础")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3543";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中级经济法基础");
        }
        if(subject.contains("中级账务管理")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3544";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中级账务管理");
        }
        if(subject.contains("注会会计")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3547";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "注会会计");
        }
        if(subject.contains("注会审计")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3599";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "注会审计");
        }
        if(subject.contains("注会财务管理")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3600";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "注会财务管理");
        }
        if(subject.contains("注会税法")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3602";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "注会税法");
        }
        if(subject.contains("注会经济法")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "3601";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "注会经济法");
        }
        if(subject.contains("公司战略与风险管理")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1948";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "公司战略与风险管理");
        }
        if(subject.contains("税务师税法一")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1949";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "税务师税法一");
        }
        if(subject.contains("税务师税法二")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1949";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "税务师税法二");
        }
        if(subject.contains("税务师财务与会计")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1949";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "税务师财务与会计");
        }
        if(subject.contains("税务师涉税服务相关法律")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1949";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "税务师涉税服务相关法律");
        }
        if(subject.contains("税务师涉税服务实务")){
            tikuFragment=new TikuFragment();
            tikuFragment.weid = "15";
            tikuFragment.pid = "1949";
            tikuFragment.type = "kuaiji";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "税务师涉税服务实务");
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on the shared DataManager instance. It is cleared after the rebuild, so
        // later resumes without a new subject change keep the existing tabs and their fragments.
        if(DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
