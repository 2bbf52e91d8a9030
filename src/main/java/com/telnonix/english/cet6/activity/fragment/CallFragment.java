/*
 * Lists the user's purchased courses. The list is loaded asynchronously from the server by phone
 * number, copied into the shared DataManager list and into the local list, and shown through
 * MyPaidClassAdapter. When creation finds nothing to show, an empty-state layout appears and
 * tapping it triggers back navigation. onCreateView binds the views first, then prepares the
 * adapter and empty state, and only then starts the request whose callbacks touch those views.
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

public class CallFragment extends BaseFragment {

    MyPaidClassAdapter adapter;
    ListView listView;
    public ImageView ig_null_layout;
    public TextView tv_null_layout;
    LinearLayout ll_null_layout;

    /**
     * Local copy backing the adapter; it is refilled only from a successful non-empty response.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    ArrayList<MyClass> Vipclasses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kc_layout_call, container, false);
        initview(view);
        ini();
        GetNewTypeData();
        return view;
    }

    private void initview(View view) {
        listView = (ListView)view.findViewById(R.id.list_view_my);
        ll_null_layout = (LinearLayout)view.findViewById(R.id.ll_null_layout);
        tv_null_layout = (TextView)view.findViewById(R.id.tv_null_layout);
        ig_null_layout = (ImageView)view.findViewById(R.id.ig_null_layout);
    }

    /**
     * Runs before any response arrives, so myclasses is still empty and the empty-state view is
     * always shown at creation.
     */
    private void ini() {
        adapter = new MyPaidClassAdapter(getContext());
        adapter.setBanners(DataManager.Instance().myPaidClassList);
        // This second call replaces the shared DataManager list set just above, so the adapter's
        // first data is the empty local list.
        adapter.setBanners(myclasses);
        adapter.notifyDataSetChanged();
        // The back listener is attached only in this empty branch; a later successful load hides
        // the layout but does not remove the listener.
        if (myclasses != null && myclasses.size()>0){
            ll_null_layout.setVisibility(View.GONE);
        }else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            ll_null_layout.setOnClickListener(backOnClickListener);
        }
    }

    /**
     * Queries purchased courses for the phone saved in SPUtils, with "" when none is stored; the
     * network call runs on the io scheduler and callbacks on the main thread.
     */
    private void GetNewTypeData() {
        ServiceFactory.createService("http://www.examsite.example/",
                ReviewsService.class).loadCetMyBuyClass(SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including an unreachable host, change nothing, so the view keeps
                        // whatever state it had.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        // Only result code 200 with a non-empty book list counts as data; any
                        // other code or an empty list shows the empty-state layout.
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                // The shared list is replaced rather than appended to, so repeated
                                // loads do not duplicate courses.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // A null activity means the fragment is detached, so the UI update
                                // is skipped, although DataManager has already been refreshed.
                                if (getActivity() == null) {
                                    return;
                                }

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        adapter.setBanners(myclasses);
                                        // The adapter reaches the ListView only here, so rows
                                        // appear only after a successful response.
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        // These category lists are only cleared and are never
                                        // filled in the code shown.
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                    }
                                });
                                ll_null_layout.setVisibility(View.GONE);

                            } else {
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
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

}
