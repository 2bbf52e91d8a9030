/*
 * Builds a question-bank screen: a ViewPager of subject tabs driven by an MksTabLayout, plus a
 * subject row that opens SelectSubjectNewActivity. The tab set comes from the "、"-separated
 * SUBJECTS preference string. addTabFragmentPager() normalises that string, adding 英语六级 at the
 * front when it is absent, and passes each token to addTabFragmentPager(String), which maps the
 * names it recognises to child fragments. initViews must create the adapter before the first
 * rebuild runs. onResume rebuilds the tabs whenever DataManager's isSubjectChanged flag is set,
 * then clears the flag.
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
 * Hosts the subject tabs. The adapter, pager and tab layout are created once in initViews and then
 * reused by every later rebuild of the tab list.
 */
public class Cet6QuestionBankFragment extends Fragment implements View.OnClickListener {
     /**
      * Holds the child fragments and their tab titles. It is filled by addFrag and reset by
      * cleanFrag in addTabFragmentPager().
      */
     MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
     ViewPager mViewPager;
     MksTabLayout mTablayout;
    private ArrayList<CharSequence> data;
    /**
     * Row that opens subject selection. Its visibility is set in initViews.
     */
    LinearLayout ll_subject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.mba_fragment, container, false);


        initViews(v);
        return v;
    }
    /**
     * Order matters here. The adapter is created and bound before addTabFragmentPager() is called
     * at the end, because that method dereferences mksTabFragmentPagerAdapter, mViewPager and
     * mTablayout.
     */
    private void initViews(View v) {
              mTablayout = v.findViewById(R.id.tabLayout_home_fragment);
          mViewPager = v.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager, so the tab fragments are nested in this fragment's
        // lifecycle rather than the activity's.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tab tap is routed back into the tab layout's setCurrentItem, so the layout itself
        // decides how the pager and the highlight follow the selection.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        //设置默认加载fragment
        mViewPager.setCurrentItem(0);




        ll_subject = v.findViewById(R.id.ll_subject);


        if( ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("9.475.0608")
        ){
            ll_subject.setVisibility(View.VISIBLE);
        }  else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if( ConfigManager.Instance(getActivity()).loadString("phone").contains("19900000000")
        ){
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Subject selection is opened as a separate activity. The tabs are not rebuilt here; they
        // are rebuilt in onResume only when isSubjectChanged is set on return.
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
 * Rebuilds every tab from the stored subjects. Example: "英语四级、考研政治" lacks 英语六级, so it becomes
 * "英语六级、英语四级、考研政治" and splits into three tokens, giving tabs in that order. An empty or missing
 * preference becomes "英语六级、", and split drops the trailing empty piece, leaving the single 英语六级
 * tab.
 */
public void     addTabFragmentPager(){
    // The adapter is reset before any addFrag so that a rebuild from onResume starts from the
    // adapter's reset state.
    mksTabFragmentPagerAdapter.cleanFrag();
    String subject = SPUtils.getPrefString("SUBJECTS", "");
            if(!subject.contains("英语六级")){
                subject =  "英语六级、"+subject;
            }
            // Collapses a doubled separator, which can arise when the prefix "英语六级、" is joined to
            // a stored string that already starts with "、". Only pairs are collapsed: three
            // separators in a row leave two, and split then yields an empty token.
            // addTabFragmentPager("") matches no branch, so that token adds nothing.
            subject = subject.replace("、、","、");
            String [] tikus = subject.split("、");
           for(int i = 0;i < tikus.length;i++ ){
               // Tokens are handled in stored order, so the tab order follows the preference
               // string, with 英语六级 first whenever it had to be added.
               addTabFragmentPager(tikus[i].replace("、",""));
           }
    mksTabFragmentPagerAdapter.notifyDataSetChanged();
    // The adapter is set on the pager again and the tab layout rebound after notifyDataSetChanged,
    // so both pick up the rebuilt fragment list and titles.
    mViewPager.setAdapter(mksTabFragmentPagerAdapter);
    mTablayout.setViewPager(mViewPager);

}


    /**
     * Maps one subject token to zero or more tabs. Every test is a substring contains, not an
     * equality check, and the branches are not exclusive. A token therefore adds one tab per
     * matching name, in the order the branches appear. A token that matches nothing, including the
     * empty string, adds no tab.
     */
    public void     addTabFragmentPager(String subject){

        // One TikuFragment is created per call. Each branch that uses it sets weid, pid and type
        // on it before addFrag, so the fragment receives the values of the branch that added it.
        TikuFragment tikuFragment = new TikuFragment();
        if(subject.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if(subject.contains("英语六级")) {
       // Written with its full name because the cet4 QuestionBankFragment is imported under the
       // same simple name.
       mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment(),"英语六级");
        }

            // Both 考研英语 branches add a KaoyanTikuFragment with no fields set. The two tabs differ
            // only by their titles.
            if(subject.contains("考研英语一")){
                mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(),"考研英语一");
            }
        if(subject.contains("考研英语二")){
            mksTabFragmentPagerAdapter.addFrag(new KaoyanTikuFragment(),"考研英语二");
        }

        // The 考研 branches from here on share weid "2" and type "kaoyan" and differ only in pid and
        // tab title.
        if(subject.contains("考研政治")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研政治");
        }

        if(subject.contains("考研数学一")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学一");
        }
        if(subject.contains("考研数学二")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学二");
        }

        if(subject.contains("考研数学三")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学三");
        }
        if(subject.contains("历史学考研")) {
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }

        if(subject.contains("汉硕考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"汉硕考研");
        }

        if(subject.contains("中医考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"中医考研");
        }


        if(subject.contains("西医考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"西医考研");
        }
        if(subject.contains("护理综合")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "12";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"护理综合");
        }



        if(subject.contains("管理学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"管理学联考");
        }

        if(subject.contains("经济学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"经济学联考");
        }

        if(subject.contains("金融学联考")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"金融学联考");
        }



        if(subject.contains("教育学333")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学333");
        }



        if(subject.contains("教育学311")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学311");
        }




        if(subject.contains("心理学考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"心理学考研");
        }


        if(subject.contains("非法学考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"非法学考研");
        }


        if(subject.contains("法学&考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"法学考研");
        }



        if(subject.contains("计算机考研")){
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            tikuFragment.type = "kaoyan";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"计算机考研");
        }






        // The branches from here on share weid "4" and type "ncre" and differ only in pid and tab
        // title.
        if(subject.contains("一级Office")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Office");
        }
        if(subject.contains("一级WPS")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级WPS");
        }

        if(subject.contains("一级Photoshop")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Photoshop");
        }


        if(subject.contains("二级公共基础")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级公共基础");
        }

        if(subject.contains("二级Office")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Office");
        }


        if(subject.contains("二级WPS")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级WPS");
        }




        if(subject.contains("二级C语言")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C语言");
        }


        if(subject.contains("二级C++")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C++");
        }



        if(subject.contains("二级Python")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Python");
        }




        if(subject.contains("二级JAVA")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级JAVA");
        }




        if(subject.contains("二级Web设计")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Web设计");
        }





        if(subject.contains("二级SQL")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级SQL");
        }




        if(subject.contains("二级Access")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Access");
        }



        if(subject.contains("二级VB")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级VB");
        }


        if(subject.contains("三级网络技术")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级网络技术");
        }


        if(subject.contains("三级数据库设计")){
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            tikuFragment.type = "ncre";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级数据库设计");
        }


        subject.contains("新概念一");
        subject.contains("新概念二");
        subject.contains("新概念三");
        subject.contains("新概念四");

}

/**
 * The tabs are rebuilt here only when DataManager's isSubjectChanged flag is true. Without the
 * check, every resume would recreate the whole tab set.
 */
@Override
    public void onResume() {
        super.onResume();

        if(DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            // The flag is cleared only after the rebuild, so one change causes exactly one rebuild
            // on the next resume.
            DataManager.Instance().isSubjectChanged =false;
        }

}

    @Override
    public void onClick(View view) {

    }

}
