/*
 * Shows one exam type's courses in four tabs and shows a banner carousel above them. onCreate
 * reads the "type" extra, and getTypeClassDate splits DataManager.Instance().myClassList into the
 * shared lists myclasses, freeclasses, systemclasses and vipmclasses by substring match. Only
 * after that does it create the four fragments, each of which reads its list when its view is
 * built. It then sizes and starts the ViewFlow banner from myBannerClassList and sets the title
 * from the same extra in getView.
 */
package com.telnonix.english.cet6.activity.fragment.excellent;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.adapter.usercenter.MyFragemntAdapter;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyExcellentActivity extends AppCompatActivity {
    List<Fragment> list = new ArrayList<>();
    ViewPager viewPager;
    MyFragemntAdapter adapter;
    Button btn_title_left,btn_title_right,btn_title;
    /**
     * Labels in the same order as the fragments added in onCreate: all courses, open course, full
     * course, member course.
     */
    String title[]={"全部课程","公开课","全程班","会员课"};
    private BannerAdapter bannerAdapter;    //滚动个
    FrameLayout framelayout;
    private ViewFlow viewFlow;
    int screenWidth=0;
    /**
     * This default is overwritten in onCreate by the "type" extra, which is null if the intent has
     * none.
     */
    String type = "cet4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_excellent);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);  //设置状态栏颜色并且设置图标颜色

        // String.contains throws NullPointerException on a null argument, so a non-empty
        // myClassList needs this extra to be present.
        type = getIntent().getStringExtra("type");
        // Must run before the fragments are created, because each one reads its DataManager list
        // once when its view is built.
        getTypeClassDate();
        tabLayout = (TabLayout)findViewById(R.id.tab_layout_excellent);

        viewPager = (ViewPager) findViewById(R.id.viewpager_excellent);
        btn_title_left=(Button)findViewById(R.id.btn_title_left);   //返回
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_right=(Button)findViewById(R.id.btn_title_right); //分享
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(MyExcellentActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Applied before setupWithViewPager; the indicator colour set by reflection is independent
        // of the tabs added later.
        changeTextColor(tabLayout); //颜色方法
        // Index order matches title: myclasses, freeclasses, systemclasses, vipmclasses.
        list.add(new ExcellentCellFragment());
        list.add(new ExcellentOpenFragment());
        list.add(new ExcellentSysFragment());
        list.add(new ExcellentMemberFragment());   // 添加Fragment集合
        adapter = new MyFragemntAdapter(getSupportFragmentManager(),list,title);
        viewPager.setAdapter(adapter);  //设置适配器
        tabLayout.setupWithViewPager(viewPager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Banner width is the screen width minus 30dp, e.g. 1080 px minus a dp2px result of 90
        // gives 990 px.
        screenWidth = metrics.widthPixels-DensityUtil.dp2px(this,30);
        bannerAdapter = new BannerAdapter(this);
        ArrayList<Banner> banners = new ArrayList<Banner>();
        if(DataManager.Instance().myBannerClassList!=null) {
            banners.addAll(DataManager.Instance().myBannerClassList);
        }
        bannerAdapter.setBanners(banners);    //设置banner数据
        framelayout=(FrameLayout)findViewById(R.id.framelayout);    //banner图片布局
        ViewGroup.LayoutParams  layoutParams =  framelayout.getLayoutParams();
        // A 640:360 ratio, e.g. 990*360/640 = 556 after integer division, which drops the .875.
        layoutParams.height=screenWidth*360/640;
        layoutParams.width=screenWidth;
        framelayout.setLayoutParams(layoutParams);
        viewFlow = (ViewFlow)findViewById(R.id.viewflow);  //设置图片
        // The comment gives this as the real image count; it is 0 when myBannerClassList is null.
        viewFlow.setmSideBuffer(banners.size()); // 实际图片张数
        TextView indic = (TextView) findViewById(R.id.tv_indic_lable); //设置图片上的 文字内容
        // 0*1000 evaluates to 0, so the flow starts at the first position.
        viewFlow.setSelection(0*1000); //设置初始位置
        // 启动自动播放
        if(banners.size()>1) {
            viewFlow.startAutoFlowTimer(); // 启动自动播放
        }else {
            viewFlow.stopAutoFlowTimer(); // 停止自动播放
        }
        viewFlow.setAdapter(bannerAdapter); // 设置适配器
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
            }
        });

        viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // Runs after btn_title has been found, which it writes to.
        getView();  //获取上一级传过来的值
    }

    /**
     * A course whose type contains the requested type always goes into myclasses and also into
     * every other list whose label appears in its class_type. For example, with type "cet6", a
     * course with type "cet6" and class_type "公开课" lands in myclasses and freeclasses only.
     */
    private void getTypeClassDate() {
        // The four lists live on the DataManager singleton and outlive this activity, so without
        // clearing, reopening it would add each course again.
        DataManager.Instance().myclasses.clear();
        DataManager.Instance().systemclasses.clear();
        DataManager.Instance().freeclasses.clear();
        DataManager.Instance().vipmclasses.clear();
        Toast.makeText(this, "全部课程的数量：" + DataManager.Instance().myClassList.size(), Toast.LENGTH_LONG).show();
//---------- 获取四级或六级缓存课程（全部课程）-------------------------------------
        for(int i=0;i<DataManager.Instance().myClassList.size();i++){
            MyClass mc = DataManager.Instance().myClassList.get(i);
            if(mc.type.contains(type)){  //判断类型是否相同
                DataManager.Instance().myclasses.add(mc);
            }

//---------- 获取四级或六级缓存课程（全程班）-------------------------------------
            if(mc.class_type.contains("全程班") && mc.type.contains(type)){
                DataManager.Instance().systemclasses.add(mc);
            }
//---------- 获取四级或六级缓存课程（公开课）-------------------------------------
            if(mc.class_type.contains("公开课") && mc.type.contains(type)){
                DataManager.Instance().freeclasses.add(mc);
            }
//---------- 获取四级或六级缓存课程（会员课）-------------------------------------
            if(mc.class_type.contains("会员课") && mc.type.contains(type)){
                DataManager.Instance().vipmclasses.add(mc);
            }
        }

    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Re-reads the extra and maps each of the five known values to a title; any other value or
     * null leaves btn_title's text unchanged.
     */
    public void getView() {  //根据类型设置标题
        type=getIntent().getStringExtra("type");
        if(type!=null){
            if(type.equals("cet4")){
                btn_title.setText("英语四级");
            }else if(type.equals("cet6")){
                btn_title.setText("英语六级");
            }else if(type.equals("kaoyan")){
                btn_title.setText("24考研");
            }else if(type.equals("ncre")){
                btn_title.setText("计算机等级考试");
            }else if(type.equals("abroad")){
                btn_title.setText("出国留学");
            }
        }
    }
//-----------头列表-----------------
    TabLayout tabLayout ;
    /**
     * Reaches TabLayout's private mTabStrip field by reflection and calls its
     * setSelectedIndicatorColor. getDeclaredField throws NoSuchFieldException when the field is
     * not there; the catch then logs it and the indicator keeps its default colour.
     */
    private void changeTextColor(TabLayout tabLayout) { //修改tab线条颜色
        Class<?> tabLayoutClass = TabLayout.class;
        Field tabStrip;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            Object ll = tabStrip.get(tabLayout);
            Method method;
            Class<?> aClass = ll.getClass();
            method = aClass.getDeclaredMethod("setSelectedIndicatorColor", int.class);
            method.setAccessible(true);
            // Color.parseColor turns "#FF8000" into the int the invoked method expects.
            method.invoke(ll, Color.parseColor("#FF8000"));   //颜色


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
