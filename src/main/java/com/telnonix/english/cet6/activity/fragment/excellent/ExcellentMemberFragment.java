/*
 * Shows the member-course list DataManager.Instance().vipmclasses, the fourth tab of
 * MyExcellentActivity, in a ListView through an ExcellentCourseAdapter. onCreateView inflates the
 * shared layout_excellent_cell and passes it to setView, which fills the adapter first and only
 * then looks up the empty-state widgets. When the list is null or empty, the empty-state layout
 * shows the favvip_bg image and the text "购买", and a tap opens the VIP dialog through
 * DialogThridUtils instead of going back.
 */
package com.telnonix.english.cet6.activity.fragment.excellent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet6.base.BaseFragment;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.DialogThridUtils;

public class ExcellentMemberFragment extends BaseFragment {
    ListView listView;
    LinearLayout linearLayout;
    TextView tv_null_layout;
    ImageView ig_null_layout;
    private ExcellentCourseAdapter testAdapterA;   // 测试adapter
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_excellent_cell,container,false);
        setView(view);
        return view;
    }

    /**
     * The adapter gets vipmclasses before the emptiness check, so the same shared list feeds both
     * the ListView and the choice below; the list must be filled by MyExcellentActivity before
     * this page is created.
     */
    private void setView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_excellent);
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA); //设置适配器
        testAdapterA.setBanners(DataManager.Instance().vipmclasses);
        testAdapterA.notifyDataSetChanged();
        linearLayout=(LinearLayout)view.findViewById(R.id.ll_null_layout_excellent);
        ig_null_layout= (ImageView) view.findViewById(R.id.ig_null_layout);
        tv_null_layout=(TextView)view.findViewById(R.id.tv_null_layout);
        // Checking null before size() keeps the check from throwing; size()<=0 is just the empty
        // case.
        if( DataManager.Instance().vipmclasses==null || DataManager.Instance().vipmclasses.size()<=0){
            linearLayout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
            tv_null_layout.setText("购买");
            // Unlike the back-button tabs, the listener is attached only in this empty branch, so
            // when courses exist the hidden layout has none.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //购买
                    DialogThridUtils.showVipWindowDialog("ExcellentCourseTypeActivity", "我的课程", getActivity(), true, true);
                }
            });
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
