/*
 * Shows a list of question-bank types fetched from a remote service, keeping only those whose name
 * contains this fragment's title. onCreateView inflates the layout, binds views, attaches a
 * TikuInfoAdapter to the list and then starts the request. The response is delivered on the main
 * thread, and matching entries are copied into mTypeInfoAry, which is handed to the adapter. The
 * handler repeats the same adapter refresh for messages whose what is 1. title is read only when
 * the response arrives, so it has to be assigned before then.
 */
package com.telnonix.english.cet6.activity.fragment.tiku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.entity.TypeInfo;
import com.telnonix.english.cet6.entity.TypeResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.widget.MyListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuListFragment extends BaseFragment {
    private Unbinder unbinder;
    private TikuInfoAdapter testAdapterA;
    private MyListView listView;
    /**
     * Shared by the response callback and the handler, and passed to the adapter as the list to
     * display.
     */
    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<>();
    /**
     * Substring that decides which types are kept. It is public so the code creating the fragment
     * can set it, and the match is case-sensitive.
     */
    public String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiku_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        testAdapterA = new TikuInfoAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.tiku_list);
        listView.setAdapter(testAdapterA);
        // Runs after the adapter is attached, so a fast response already has a list to update.
        getTypeData();
        return view;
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

    private void getTypeData() {
        ReviewsService retrofit = ServiceFactory.createService("http://www.quizhost.example/", ReviewsService.class);
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // onNext touch the adapter directly.
        retrofit.gettype("2", "124", "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TypeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TypeResponse tmpResponse) {
                // Only result code 200 is processed. Any other code leaves both the list and the
                // adapter unchanged.
                if (200 == tmpResponse.getResult_code()) {
                    // Cleared first so a repeated response replaces the earlier matches instead of
                    // adding to them.
                    mTypeInfoAry.clear();
                    // keep only the types whose name contains this fragment's title
                    for (int k = 0; k < tmpResponse.getInfo().size(); k++) {
                        TypeInfo mTemp = tmpResponse.getInfo().get(k);
                        if (mTemp.name.contains(title)) {
                            mTypeInfoAry.add(mTemp);
                        }
                    }
                    // With title "Listening", a name such as "CET6 Listening" is kept while "CET6
                    // Reading" is dropped. If nothing matches, the adapter keeps whatever it
                    // showed before.
                    if (mTypeInfoAry.size() > 0) {
                        testAdapterA.setBanners(mTypeInfoAry);
                        testAdapterA.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is passed to the superclass only.
            if (msg.what == 1) {
                testAdapterA.setBanners(mTypeInfoAry);
                testAdapterA.notifyDataSetChanged();
            }
        }
    };
}
