/*
 * Lists the classes bought by the current user, identified by the phone number saved in SPUtils,
 * and shows a placeholder that acts as back when nothing is there. onCreateView finds the views,
 * sets up the adapter and placeholder in ini, then starts the request in GetNewTypeData. A
 * successful response is copied into DataManager's paid-class list and split into public, system
 * and VIP lists. Only the system classes are displayed, and the placeholder's visibility is
 * recomputed from them.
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
import com.telnonix.english.cet6.utils.SPUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysFragment extends BaseFragment {
    MyPaidClassAdapter adapter;
    /**
     * These lists are filled only in the response handler. Each response clears and rebuilds them,
     * so entries never pile up across responses.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    ArrayList<MyClass> Vipclasses = new ArrayList<>();

    ListView listView;
    /**
     * Used by the placeholder, so tapping it behaves like the back key.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };


    LinearLayout ll_null_layout;
    public TextView tv_null_layout;
    public ImageView ig_null_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kc_layout_call, container, false);
        initview(view);
        ini();
        GetNewTypeData();
        return view;
    }

    private void initview(View view) {
        listView = view.findViewById(R.id.list_view_my);
        ll_null_layout = view.findViewById(R.id.ll_null_layout);
        tv_null_layout = view.findViewById(R.id.tv_null_layout);
        ig_null_layout = view.findViewById(R.id.ig_null_layout);

    }

    private void ini() {
        adapter = new MyPaidClassAdapter(getContext());
        listView.setAdapter(adapter);
        // At creation systemclasses is still empty, so this always takes the else branch: the
        // placeholder is shown with its image, text and back handler before any data arrives.
        if (systemclasses != null && systemclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);
        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            ll_null_layout.setOnClickListener(backOnClickListener);
        }

    }

    private void GetNewTypeData() {

        // An empty string is the default when no phone is stored; the request is still sent with
        // it.
        ServiceFactory.createService("http://www.app-service.example/", ReviewsService.class).loadCetMyBuyClass(SPUtils.getPhone("phone", ""))

                .subscribeOn(Schedulers.io())   //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程显示结果
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors, including an unresolved host, change nothing on screen; the
                    // placeholder stays as ini left it.
                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof UnknownHostException) {

                        }

                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        if (200 == Response.getResult_code()) {

                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                // DataManager's list is replaced, not appended to, and only when
                                // the response has books.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // A detached fragment stops here, after DataManager has been
                                // updated but before any view work.
                                if (getActivity() == null) {
                                    return;
                                }
                                // onNext already runs on the main thread, and
                                // Activity.runOnUiThread runs the task at once when called there.
                                // The lists are therefore rebuilt before the visibility check
                                // below reads systemclasses.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        adapter.setBanners(myclasses);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();

                                        // Example: three classes, one with the fixed public type
                                        // and two of other types, the last flagged "1" for VIP.
                                        // This gives one entry in freeclasses, two in
                                        // systemclasses and one in Vipclasses.
                                        for (MyClass mc : myclasses) {
                                            if (mc.class_type.equals("公开课")) {
                                                freeclasses.add(mc);

                                            } else {
                                                systemclasses.add(mc);
                                                adapter.setBanners(systemclasses);
                                                adapter.notifyDataSetChanged();

                                            }

                                            // VIP is checked independently of the type, so a class
                                            // can sit in freeclasses or systemclasses and also in
                                            // Vipclasses. Calling equals on the literal avoids a
                                            // null check.
                                            if ("1".equals(mc.is_free_vip))//是vip课程
                                            {
                                                Vipclasses.add(mc);
                                            }
                                        }
                                        // Leaves the adapter holding systemclasses, replacing the
                                        // full list set earlier in this task.
                                        adapter.setBanners(systemclasses);
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                                // A response whose books are all of the public type still shows
                                // the placeholder.
                                ll_null_layout.setVisibility(systemclasses.isEmpty() ? View.VISIBLE : View.GONE);

                            } else {
                                // An empty book list shows the placeholder and does not change the
                                // adapter.
                                ll_null_layout.setVisibility(View.VISIBLE);

                            }

                        } else {
                            // A non-200 code is treated like an empty result.
                            ll_null_layout.setVisibility(View.VISIBLE);

                        }


                    }
                });
    }


}
