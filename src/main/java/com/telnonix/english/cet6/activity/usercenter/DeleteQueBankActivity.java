/*
 * Lists the entries directly under DataManager's root path whose names contain "20", sorted, and
 * lets the user switch the adapter between two states using the title's right button. In state 0 a
 * row tap asks the adapter to update that row. In the other state, tapping an entry whose name
 * contains ".zip" extracts it into its parent folder, deletes the archive, rescans the folder and
 * refreshes the list. The left title button closes the screen.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.DeleteDataAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DeleteQueBankActivity extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView testListView;
    private DeleteDataAdapter adapter;
    private ArrayList<File> testList = new ArrayList<File>();
    private Button btn_title_left;
    private Button btn_title_right;
    private Button editButton;
    private Button backButton;
    private File file;
    /**
     * Public so the generated binding class can assign it.
     */
    public TextView tv_tiku_number;
    private TextView tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_test);
        ini();
        getSetView();

    }


    /**
     * If the root is missing or listFiles returns null, testList is left as it was, which is empty
     * on first run.
     */
    public void ini() {
        String rootPath = DataManager.Instance().pathRoot;
        file = new File(rootPath);
        if (file.exists()) {
            File[] chapters = file.listFiles();
            if (chapters != null) {
                // A fresh list is built rather than the old one cleared, so an adapter still
                // holding the old list keeps showing it until SetListData passes the new one.
                testList = new ArrayList<File>();
                for (int i = 0; i < chapters.length; i++) {
                    String title = chapters[i].getName();
                    // Filters on a plain substring match: any name containing "20" anywhere is
                    // kept, and everything else is skipped.
                    if (title.contains("20")) {
                        testList.add(chapters[i]);
                    }
                }
                // File sorts by comparing pathnames, so the entries end up in lexicographic path
                // order.
                Collections.sort(testList);
            }
        }
    }

    public void getSetView() {
        // The adapter itself is always non-null after this line, so the check below always passes.
        adapter = new DeleteDataAdapter(this, testList);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.delete_tiku);
        this.tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("题库下载");

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        if (adapter != null) {
            testListView = (ListView) findViewById(R.id.delete_test_list);
            testListView.setAdapter(adapter);
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // State 0 is the mode the right button switches into, where taps go to the
                    // adapter instead of extracting.
                    if (adapter.getState() == 0) {
                        //判断点击的list索引
                        adapter.updateView(position);
                    }else {
                        // Matches ".zip" anywhere in the name, not only as the extension.
                        if (testList.get(position).getName().contains(".zip")){
                            try {
                                Toast.makeText(DeleteQueBankActivity.this,"开始解压文件！",Toast.LENGTH_SHORT).show();
                                String filePath = testList.get(position).getAbsolutePath();
                                // Extracts into the folder that holds the archive. The archive is
                                // deleted only after unzip returns without throwing, and then ini
                                // rescans so the list matches the folder as it is now.
                                ZipPackageTool.unzip(filePath,testList.get(position).getParentFile().getAbsolutePath() );
                                new File(filePath).delete();
                                ini();
                                adapter.SetListData(testList);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(DeleteQueBankActivity.this,"解压"+filePath+"文件完成！",Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(DeleteQueBankActivity.this,"解压"+e.toString()+"！",Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }
                    }

                }

            });
        }
    }

    /**
     * Required by the interface; row taps are handled by the anonymous listener set in getSetView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    //返回按钮与删除按钮
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Toggles between the two modes: leaving state 1 switches the icon, sets state 0
                // and redraws the rows, while the other branch switches back to state 1 without a
                // redraw call.
                if (adapter.getState() == 1) {
                    btn_title_right.setBackground(getResources().getDrawable(R.drawable.delete_tiku_true));
                    adapter.setState(0);
                    adapter.notifyDataSetChanged();

                } else {
                    btn_title_right.setBackground(getResources().getDrawable(R.drawable.delete_tiku));
                    adapter.setState(1);
                }


                break;

            default:
                break;


        }

    }

}
