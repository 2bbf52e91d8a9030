/*
 * Shows the word-recitation tab: a promotion page that opens an app store listing, a book panel
 * filled from the saved book choice, and a list of books fetched from a remote service.
 * onCreateView inflates the layout and binds the views through ButterKnife. It then wires the
 * click handlers in setView and starts the book request through update. onResume reads the stored
 * MyBooks and sets which panels are visible. The response is reduced to one book per type, given
 * to the list adapter and stored on the shared DataManager instance. The views are released in
 * onDestroyView.
 */
package com.telnonix.english.cet6.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.recitewords.WordMainActivity;
import com.telnonix.english.cet6.adapter.recitewords.WordAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.entity.MyAiWordResponse;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MyListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReciteWordsNewFragment extends BaseFragment {


    public Button btn_title;
    public TextView btn_title_right;
    public Button continue_original_btn;
    public Button immediate_use_btn;
    public MyListView listview_item;
    public TextView tv_adaptertitle_item;
    public TextView tv_all_item;
    public TextView tv_info_item;
    public TextView tv_number_item;
    public TextView tv_title_info;
    public TextView tv_title_item;
    public TextView tv_title_type;
    public ImageView btn_title_left;
    /**
     * Several layout fields share one declaration. All of them are filled by the generated
     * binding, so their names must stay in step with it.
     */
    public LinearLayout title_item_ll, hide_bar,hide_bar2, ll_title_right;
    public RelativeLayout first_page;
    private Unbinder unbinder;

    /**
     * Created once in setView and reused for every response; setBanners replaces what it shows.
     */
    WordAdapter testAdapter;
    /**
     * Stays null until onResume finds a MyBooks stored under the "myBooks" key. Once set, it keeps
     * its value across later resumes even if that key no longer yields a MyBooks.
     */
    MyBooks myBooks=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_words, container, false);
        // Binding must come before setView and update, because both dereference the bound fields.
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        findView(view);
        setView(view);
        update();
        // Runs after setView has attached this button's click handler, so the handler stays in
        // place while the button starts hidden.
        continue_original_btn.setVisibility(View.GONE);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // getBean is read twice. The instanceof test guards the cast in case another type is
        // stored under the same key.
        if (SPUtils.getBean("myBooks")!=null && (SPUtils.getBean("myBooks") instanceof MyBooks))
        {
            myBooks= (MyBooks) SPUtils.getBean("myBooks");
        }

        if (myBooks!=null){
            tv_title_item.setVisibility(View.VISIBLE);
            title_item_ll.setVisibility(View.VISIBLE);
            tv_all_item.setVisibility(View.VISIBLE);

            tv_title_type.setText(myBooks.booktype);
            tv_title_info.setText(myBooks.booktypetitle);
            // An empty subtitle is replaced by a fixed default label before display, and the
            // change is written back into the cached myBooks object. Example: name "Core" with an
            // empty subtitle is shown as "Core(" + default label + ")".
            if (myBooks.subtitle.equals("")){
                myBooks.subtitle="正序";
            }
            tv_info_item.setText(myBooks.name+"("+myBooks.subtitle+")");
            tv_number_item.setText(myBooks.number);
            // The listener reads the field when it runs, so WordMainActivity receives whatever
            // myBooks holds at click time.
            title_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(getActivity(), WordMainActivity.class);
                    intent.putExtra("MyBooks",myBooks);
                    getActivity().startActivity(intent);
                }
            });

        }else {
            tv_title_item.setVisibility(View.GONE);
            title_item_ll.setVisibility(View.GONE);
            tv_all_item.setVisibility(View.GONE);
        }

        // These lines run whichever branch was taken above. After every resume, the book panel,
        // its title and the total label end up hidden, the back arrow is hidden, and the promotion
        // page is shown with both bars collapsed.
        tv_title_item.setVisibility(View.GONE);
        title_item_ll.setVisibility(View.GONE);
        tv_all_item.setVisibility(View.GONE);
        btn_title_left.setVisibility(View.GONE);
        first_page.setVisibility(View.VISIBLE);
        hide_bar.setVisibility(View.GONE);
        hide_bar2.setVisibility(View.GONE);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. A request started in update may still deliver afterwards, but
        // its handler touches only testAdapter and DataManager, not the bound views.
        unbinder.unbind();
    }

    private void findView(View view) {
    }

    private void setView(View view) {
        testAdapter = new WordAdapter(getActivity());
        listview_item.setAdapter(testAdapter);
        // Records a stats event for the tap, then calls joinQQGroup with the group key read from
        // config under "qun".
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_" + 4;
                info.from_position_name = "加入QQ群";
                // Concatenating with an empty string turns a null channel value into the text
                // "null" instead of passing null on.
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
                String qq = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qq);
            }
        });
        // The back arrow returns to the promotion page and collapses both bars.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_page.setVisibility(View.VISIBLE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });

        // Leaves the promotion page without showing either bar.
        continue_original_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });
        // This button and a tap anywhere on first_page do the same thing: open the same store
        // listing and show the same long toast.
        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "market://details?id=" + "com.example.words";
                UIUtils.openAppstore(getActivity(),url);
                Toast.makeText(getActivity(), "在应用市场搜索 \"示例背单词\",下载安装使用。 ", Toast.LENGTH_LONG).show();
            }
        });
        first_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "market://details?id=" + "com.example.words";
                UIUtils.openAppstore(getActivity(),url);
                Toast.makeText(getActivity(), "在应用市场搜索 \"示例背单词\",下载安装使用。 ", Toast.LENGTH_LONG).show();

            }
        });
    }

    private void update() {
        checkEvaluate();
    }

    private void checkEvaluate() {
        // The request runs on the io scheduler and its results arrive on the main thread. Errors
        // and completion are ignored, so after a failure the list keeps whatever it showed before.
        ServiceFactory.createService("http://www.app-service.example/", ReviewsService.class).getAiBooks()
                .subscribeOn(Schedulers.io())   //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程显示结果
                .subscribe(new Subscriber<MyAiWordResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final MyAiWordResponse mMyAiWordResponse) {
                        // Only a 200 result code with at least one book changes anything. Any
                        // other response leaves the adapter and DataManager as they were.
                        if (mMyAiWordResponse.getResult_code() == 200 && mMyAiWordResponse.info != null && mMyAiWordResponse.info.size() > 0) {
                            // keep only the first book of each book type
                            String installlist="";
                            // Keeps the first book of each booktype, in response order. A book is
                            // added when its booktype text does not already occur in installlist.
                            // Example: types A, B, A, C give three entries (the first A, then B
                            // and C), and installlist ends as "ABC".
                            ArrayList<MyBooks> list=new ArrayList<>();
                            for (MyBooks mAibooks:mMyAiWordResponse.info)
                            {
                                if (list.size()<1)
                                {
                                    list.add(mAibooks);
                                    installlist=installlist+mAibooks.booktype;
                                }else if (!installlist.contains(mAibooks.booktype))
                                {
                                    list.add(mAibooks);
                                    installlist=installlist+mAibooks.booktype;
                                }
                            }
                            testAdapter.setBanners(list);
                            // The reduced list overwrites the response's title field before the
                            // whole response is stored on DataManager. Readers there see both the
                            // full info list and the reduced title list.
                            mMyAiWordResponse.title=list;
                            DataManager.Instance().mMyAiWordResponse = mMyAiWordResponse;
                        }
                    }


                });

    }
}
