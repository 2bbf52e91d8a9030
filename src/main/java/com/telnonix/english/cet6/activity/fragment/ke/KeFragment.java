/*
 * Shows a course tab: an auto-playing image banner on top and a list of course groups below, both
 * filled from one network request. onCreateView inflates the layout, sets up the banner and
 * attaches an empty adapter, then calls getAllClassData. When the result arrives on the main
 * thread, it refills the shared DataManager course list, picks the banner courses and groups
 * courses by category for the adapter. Tapping a banner image stores that course's class_id in
 * classid and posts a message to handler, which opens CourseDetailActivity with it.
 */
package com.telnonix.english.cet6.activity.fragment.ke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.adapter.excellentcourse.RecoExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.GlideImageLoader;
import com.telnonix.english.cet6.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeFragment   extends BaseFragment  {
    Banner firstbanner;
    /**
     * Image URLs shown by the banner. They stay index-aligned with myBannerClasses, so a click
     * position maps to the matching course.
     */
    List<String> images=new ArrayList<>();
    private Unbinder unbinder;
    private RecoExcellentCourseAdapter testRecoAdapterA ;
    private MyListView listViewC;
    /**
     * Category groups handed to the list adapter; a category is kept only if at least one course
     * falls in it.
     */
    private ArrayList<MyRecoClass> myRecoClassList=new ArrayList<>();
    /**
     * Matched with String.contains against each course's type, so any course whose type string
     * includes "kaoyan" passes the filter.
     */
    public String type="kaoyan";
    /**
     * class_id of the last tapped banner course; the banner listener writes it and handler reads
     * it when it opens the detail screen.
     */
    public String classid="";
    ArrayList<MyClass> myBannerClasses =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ke, container, false);
        // The binding result is kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        // The banner is configured before the request starts because the response handler calls
        // setImages and start on firstbanner.
        initBanner(view);
        // The adapter is attached while empty; the response later fills it through setBanners and
        // notifyDataSetChanged.
        testRecoAdapterA = new RecoExcellentCourseAdapter(getActivity());
        listViewC = (MyListView)view.findViewById(R.id.class_list);
        listViewC.setAdapter(testRecoAdapterA);
        getAllClassData();
        return view;
    }


    /**
     * Shows the app-page dialog through DialogThridUtils; a ParseException from that call is only
     * printed, and the fragment carries on.
     */
    public void ShareButtonProcess()  {
        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Sets style only. No images are set here, so the banner shows nothing until getAllClassData
     * supplies URLs and calls start.
     */
    private void initBanner(View view ) {
        firstbanner =  view.findViewById(R.id.firstbanner);
        //设置banner样式（无指示器）
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);

    }


    /**
     * Requests the course list (arguments "1" and "100") on an IO thread and handles it on the
     * main thread, so the view and adapter updates in onNext run on the UI thread. Errors and
     * completion are ignored, which leaves the screen as it was.
     */
    private void getAllClassData(){

        ReviewsService service = ServiceFactory.createService("http://www.courses-api.example/", ReviewsService.class);
        service.getAllClassData("1","100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                               @Override
                               public void onCompleted() {
                               }
                               @Override
                               public void onError(Throwable e) {
                               }
                               @Override
                               public void onNext(BannerClassDataResponse Response) {
                                   // Lists are rebuilt only for result_code 200 with a non-empty
                                   // info list; any other response leaves the shared list, the
                                   // banner and the adapter unchanged.
                                   if(Response.getResult_code()==200){
                                       if(Response.getInfo()!=null&&Response.getInfo().size()>0){
                                           // The shared list is replaced, not appended to, so
                                           // other readers of DataManager see only the latest
                                           // response.
                                           DataManager.Instance().myAllClassList.clear();
                                           DataManager.Instance().myAllClassList.addAll(Response.getInfo());

                                           // All three local lists are cleared together so that
                                           // images and myBannerClasses stay the same length and
                                           // in the same order.
                                           myRecoClassList.clear();
                                           myBannerClasses.clear();
                                           images.clear();
                                           String cats="公开课,押题班,冲刺班,全程班,飞跃班,多科联报,VIP班,全科辅导,一对一,真题班,单科会员,专项班";
                                           // Twelve categories; their order here is the order of
                                           // the groups in the list.
                                           String[] catlist=cats.split(",");
                                           for(int i=0;i<catlist.length ;i++){
                                               MyRecoClass mrc=new MyRecoClass();
                                               mrc.cata=catlist[i];
                                               for(int i1=0;i1< DataManager.Instance().myAllClassList.size(); i1++){
                                                   // Banner courses are collected only during the first
                                                   // category pass (i == 0). Each course with
                                                   // fristbanner "1" and a matching type is therefore
                                                   // added once, whatever its category.
                                                   if(i==0
                                                           &&DataManager.Instance().myAllClassList.get(i1).fristbanner.equals("1")
                                                           &&DataManager.Instance().myAllClassList.get(i1).type.contains(type)){
                                                       myBannerClasses.add(DataManager.Instance().myAllClassList.get(i1));
                                                       images.add(DataManager.Instance().myAllClassList.get(i1).imgurl);
                                                   }
                                                   // A course joins every category whose name its
                                                   // class_type contains, so it can appear in several
                                                   // groups. Example: a course with class_type
                                                   // "押题班,冲刺班" and a type containing "kaoyan" lands in
                                                   // both the 押题班 and the 冲刺班 group.
                                                   if(DataManager.Instance().myAllClassList.get(i1).type.contains(type)
                                                           &&DataManager.Instance().myAllClassList.get(i1).class_type.contains(catlist[i])){
                                                       mrc.recoClasses.add(DataManager.Instance().myAllClassList.get(i1));
                                                   }
                                               }
                                               if(mrc.recoClasses.size()>0){
                                                   myRecoClassList.add(mrc);
                                               }
                                           }
                                           testRecoAdapterA.setBanners(myRecoClassList);
                                           testRecoAdapterA.notifyDataSetChanged();
                                           firstbanner.setImages(images);
                                           firstbanner.setOnBannerListener(new OnBannerListener() {
                                               @Override
                                               public void OnBannerClick(int position) {
                                                   // position indexes myBannerClasses, which matches
                                                   // images one to one.
                                                   classid=myBannerClasses.get(position).class_id;
                                                   // what is 0, the only value handleMessage acts on;
                                                   // the navigation runs in handleMessage after this
                                                   // click callback returns.
                                                   Message message=handler.obtainMessage(0, 0);
                                                   handler.sendMessage(message);
                                               }
                                           });
                                           firstbanner.start();
                                       }
                                   }
                               }
                           }
                );


    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * it starts the detail activity there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                Intent intent =new Intent(getActivity(), CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id",classid);
                getActivity().startActivity(intent);
            }


        }
    };

}
