/*
 * Shows the member courses the user has bought. On view creation it connects a ListView to a
 * MyPaidClassAdapter and shows an empty-state layout, then requests the bought classes for the
 * phone number stored under "phone". A successful non-empty response replaces the shared
 * DataManager.myPaidClassList with every book and splits the books into free, system and member
 * lists. The adapter is left showing only the member list. The empty-state layout stays visible on
 * a non-200 code, when no books arrive or when no member class arrives, and is hidden once at
 * least one member class arrives.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.courses.MyPaidClassAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberFragment extends BaseFragment {

    ListView listView;
    LinearLayout ll_null_layout;
    public ImageView ig_null_layout;
    public TextView tv_null_layout;
    MyPaidClassAdapter adapter;
    /**
     * These lists are refilled on each successful response. myclasses holds all books, freeclasses
     * those with class_type "公开课", systemclasses every other book, and Vipclasses those with
     * class_type "会员课". Each book lands in exactly one of freeclasses and systemclasses, so a
     * member class is also in systemclasses.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    ArrayList<MyClass> Vipclasses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kc_layout_call, container, false);
        // initview must run before ini, which uses the found views, and ini must create the
        // adapter before the request's callback calls setBanners on it.
        initview(v);
        ini();
        GetNewTypeData();
        return v;

    }

    private void initview(View v) {
        listView = v.findViewById(R.id.list_view_my);
        ll_null_layout = v.findViewById(R.id.ll_null_layout);
        tv_null_layout = v.findViewById(R.id.tv_null_layout);
        ig_null_layout = v.findViewById(R.id.ig_null_layout);
    }

    private void ini() {
        adapter = new MyPaidClassAdapter(getContext());
        listView.setAdapter(adapter);
        // On a newly created fragment Vipclasses is still empty, so this branch shows the
        // empty-state layout with the "购买" label until a response brings member classes.
        if (Vipclasses != null && Vipclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);

        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
            tv_null_layout.setText("购买");
            // A tap on the empty-state layout opens the VIP dialog from DialogThridUtils, passing
            // "MyPaidClassActivity", a title string and the hosting activity.
            ll_null_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogThridUtils.showVipWindowDialog("MyPaidClassActivity", "我的课程", getActivity(), true, true);
                }
            });
        }

    }


    //获取新的课程包类型数据
    private void GetNewTypeData() {
        ReviewsService bookDataService = ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class);
        // If no phone is stored, the value falls back to the empty string and the request is still
        // sent with it.
        String phone_number = SPUtils.getPhone("phone", "");
        bookDataService.loadCetMyBuyClass(phone_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {
                        //数据加载完毕时调用
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, because runOnUiThread below needs the activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (200 == response.getResult_code()) {
                            if (null != response.getBooks() && response.getBooks().size() > 0) {
                                // The shared paid-class list is overwritten with all books, not
                                // only member classes, and OpenFragment reads the same list.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(response.getBooks());

                                // onNext already runs on the main thread because of observeOn, so
                                // runOnUiThread executes this Runnable at once, before the
                                // visibility line below reads Vipclasses.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter first gets every book. After the loop it is
                                        // switched to Vipclasses, so only member classes stay.
                                        myclasses.clear();
                                        myclasses.addAll(response.getBooks());
                                        adapter.setBanners(myclasses);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                        // Worked example: books typed "公开课", "会员课" and "会员课" give
                                        // freeclasses one book, and systemclasses and Vipclasses
                                        // two each, so the adapter ends on the two member classes.
                                        for (MyClass mc : myclasses) {
                                            if (mc.class_type.equals("公开课")) {

                                                freeclasses.add(mc);
                                            } else {
                                                systemclasses.add(mc);
                                            }

                                            if (mc.class_type.equals("会员课")) {
                                                Vipclasses.add(mc);
                                                adapter.setBanners(Vipclasses);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        adapter.setBanners(Vipclasses);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                // Hidden only if at least one member class arrived.
                                ll_null_layout.setVisibility(Vipclasses.size() > 0 ? View.GONE : View.VISIBLE);
                            } else {
                                // A null or empty book list leaves the earlier lists and adapter
                                // contents unchanged and only shows the empty-state layout.
                                ll_null_layout.setVisibility(View.VISIBLE);


                            }

                        } else {
                            // Any result code other than 200 is handled the same way as an empty
                            // result.
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            getActivity().onBackPressed();
        }
    };


}
