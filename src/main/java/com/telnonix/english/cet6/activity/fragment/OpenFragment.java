/*
 * Lists the user's bought public classes. On view creation it prepares a MyPaidClassAdapter seeded
 * from the shared DataManager.myPaidClassList, shows an empty-state layout with a back action,
 * then requests the bought classes for the stored phone number. A successful non-empty response
 * overwrites that shared list and splits the books into public, other and free-member lists. It
 * then attaches the adapter to the ListView and leaves it showing only the public classes. The
 * empty-state layout stays visible for non-200 codes, empty results, or when no book is a public
 * class.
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

public class OpenFragment extends BaseFragment {
    ListView listView;
    LinearLayout ll_null_layout;
    public ImageView ig_null_layout;
    public TextView tv_null_layout;
    MyPaidClassAdapter adapter;
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    /**
     * These lists are refilled on each successful response. freeclasses holds books with
     * class_type "公开课" and systemclasses every other book. Vipclasses is filled independently with
     * any book whose is_free_vip is "1".
     */
    ArrayList<MyClass> Vipclasses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kc_layout_call, container, false);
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
        // The adapter starts with whatever the shared list holds, which may have been left by
        // MemberFragment or an earlier response. The ListView only receives the adapter once a
        // response is processed.
        adapter.setBanners(DataManager.Instance().myPaidClassList);
        // freeclasses is empty on a new fragment, so the empty-state layout with the back action
        // is shown first.
        if (freeclasses != null && freeclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);

        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            // backOnClickListener is declared further down, but as a field initializer it is
            // already set by the time onCreateView runs.
            ll_null_layout.setOnClickListener(backOnClickListener);
        }
    }


    //获取新的课程包类型数据
    private void GetNewTypeData() {
        ReviewsService bookDataService = ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class);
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
                        if (200 == response.getResult_code()) {
                            if (null != response.getBooks() && response.getBooks().size() > 0) {
                                // The shared list is updated before the activity check, so it
                                // changes even when the fragment has already left its activity.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(response.getBooks());

                                if (getActivity() == null) {
                                    return;
                                }
                                // Because onNext is delivered on the main thread, this Runnable
                                // runs at once, and the visibility line below sees the filled
                                // freeclasses.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(response.getBooks());
                                        adapter.setBanners(myclasses);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                        // Worked example: book A typed "公开课" with is_free_vip "1"
                                        // and book B typed "会员课" give freeclasses [A],
                                        // systemclasses [B] and Vipclasses [A], so the adapter
                                        // ends on A and the empty-state layout is hidden.
                                        for (MyClass mc : myclasses) {
                                            // The adapter switches to freeclasses at the first
                                            // public class. With none, it shows an empty list.
                                            if (mc.class_type.equals("公开课")) {
                                                freeclasses.add(mc);
                                                adapter.setBanners(freeclasses);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                systemclasses.add(mc);
                                            }
                                            // Calling equals on the literal keeps a null
                                            // is_free_vip from throwing.
                                            if ("1".equals(mc.is_free_vip)) {
                                                Vipclasses.add(mc);
                                            }
                                        }
                                        adapter.setBanners(freeclasses);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                // Hidden only when at least one of the books is a public class.
                                ll_null_layout.setVisibility(freeclasses.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A null or empty book list keeps the earlier lists and adapter
                                // contents and only shows the empty-state layout.
                                ll_null_layout.setVisibility(View.VISIBLE);


                            }

                        } else {
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Runs the hosting activity's back-press handling, the same as the system back key.
            getActivity().onBackPressed();
        }
    };


}
