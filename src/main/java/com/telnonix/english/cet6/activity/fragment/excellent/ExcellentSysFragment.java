/*
 * Shows the full-course list DataManager.Instance().systemclasses, the "全程班" tab of
 * MyExcellentActivity, in a ListView through an ExcellentCourseAdapter. onCreateView inflates
 * layout_excellent_cell and passes it to setView, which binds the widgets, gives the shared list
 * to the adapter and chooses between the list and the empty-state layout. An empty or null list
 * shows the favword_bg image with "返回", and a tap calls the activity's onBackPressed.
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

public class ExcellentSysFragment extends BaseFragment {
    private ExcellentCourseAdapter testAdapterA;
    ListView listView;
    LinearLayout linearLayout;
    ImageView ig_null_layout;
    TextView tv_null_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_excellent_cell,container,false);
        setView(view);
        return view;
    }

    /**
     * The list is read once here, so it must already be filled by
     * MyExcellentActivity.getTypeClassDate before this page's view is made.
     */
    private void setView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_excellent);
        linearLayout=(LinearLayout)view.findViewById(R.id.ll_null_layout_excellent);
        ig_null_layout= (ImageView) view.findViewById(R.id.ig_null_layout);
        tv_null_layout=(TextView)view.findViewById(R.id.tv_null_layout);
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA); //设置适配器
        testAdapterA.setBanners(DataManager.Instance().systemclasses);
        testAdapterA.notifyDataSetChanged();
        // The null test runs before size(), so a null list shows the empty state instead of
        // throwing.
        if( DataManager.Instance().systemclasses==null || DataManager.Instance().systemclasses.size()<=0){
            linearLayout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            // The listener is attached only when the list is empty, the only case where the layout
            // is visible.
            linearLayout.setOnClickListener(backOnClickListener);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };
}
