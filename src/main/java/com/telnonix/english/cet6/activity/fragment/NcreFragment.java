/*
 * Shows a page whose button and background both open one fixed course. ButterKnife binds the two
 * views, and setView gives them identical click handlers. Each tap requests the class list for
 * class id "11344" and the stored phone number. When the server answers 200 with at least one
 * entry, the first entry is handed to CourseDetailActivity; any other outcome leaves the page as
 * it is. Bindings live from onCreateView until onDestroyView releases them.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.utils.SPUtils;

import java.io.Serializable;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NcreFragment extends BaseFragment {

    public Button immediate_use_btn;
    public RelativeLayout first_page;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ncre_ad, container, false);
        // bind fills immediate_use_btn and first_page, so it must come before setView, which would
        // otherwise call setOnClickListener on null fields.
        unbinder = ButterKnife.bind(this, view);
        setView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind both view fields are null, and a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

    private void setView(View view) {

        // Both views trigger the same request, and each tap starts a separate network call.
        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getClasspayrecord("11344");
            }
        });
        first_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getClasspayrecord("11344");
            }
        });

    }

    private void getClasspayrecord(String class_id) {
        ReviewsService service = ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class);
        String phone_number = SPUtils.getPhone("phone", "");
        service.loadCetClassList(class_id, phone_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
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
                    public void onNext(BannerClassDataResponse bookListResponse) {
                        // Only a 200 code with a non-empty info list opens a screen. Other codes,
                        // empty lists and errors end with no visible change.
                        if (200 == bookListResponse.getResult_code()) {
                            if (null != bookListResponse.getInfo() && bookListResponse.getInfo().size() > 0) {
                                Intent intent = new Intent(context, CourseDetailActivity.class);
                                // This flag lets startActivity succeed from a context that is not
                                // an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The first entry must implement Serializable or this cast throws
                                // ClassCastException. It is stored under the extra key
                                // "cetLevelInfo".
                                intent.putExtra("cetLevelInfo", (Serializable) bookListResponse.getInfo().get(0));
                                context.startActivity(intent);
                            }
                        }
                    }
                });
    }


}
