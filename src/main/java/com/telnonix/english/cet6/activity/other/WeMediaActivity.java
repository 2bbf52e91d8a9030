/*
 * Lists MediaInfo entries fetched once from the server, with a back button and two buttons that
 * hand the stored "qun" setting to AccountManager's group-join call. onCreate measures the screen
 * width for the adapter, builds it, finds the list views, attaches listeners, sets up the title
 * bar and starts the request. Only a successful, non-empty response posts message 2, whose handler
 * rebinds the adapter to the new list; errors and empty results leave the list as it was.
 */
package com.telnonix.english.cet6.activity.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.MediaInfoAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.MediaInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.MediaInfoRequest;
import com.telnonix.english.cet6.protocol.MediaInfoResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;

import java.util.ArrayList;

public class WeMediaActivity extends BasisActivity {

    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name;
    private ArrayList<MediaInfo> MediaInfoList;
    private MediaInfoAdapter adapter;

    private String userName;

    private int pageIndex = 1;
    private int pageSize = 10;

    private Button editButton;
    private ListView favWordListView;
    private Button synsButton;

    int screenWidth = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.media );

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );
        // The width in pixels is read before ini, so the adapter receives the real width rather
        // than 0.
        screenWidth = dm.widthPixels;

        MediaInfoList = new ArrayList<>();
        ini();
        getView();
        // ini and getView must both run before setView, because setView uses the views getView
        // finds and the adapter that ini builds.
        setView();

        btn_title_left = (Button) findViewById( R.id.btn_title_left );
        btn_title_left.setVisibility( View.VISIBLE );
        btn_title_left.setBackgroundResource( R.drawable.back_but );
        btn_title_right = (Button) findViewById( R.id.btn_title_right );
        btn_title_right.setVisibility( View.VISIBLE );
        btn_title_right.setBackgroundResource( R.drawable.qun );
        Button btn_title = (Button) findViewById( R.id.btn_title );
        btn_title.setText( "题海学堂-自媒体" );

        btn_title_left.setOnClickListener( backOnClickListener );
        // Both the title-bar right button and the list's sync button use this listener.
        btn_title_right.setOnClickListener( synsButtOnClickListener );

        GetMediaInfoData();
    }

    public void ini() {
        adapter = new MediaInfoAdapter( this, screenWidth );
        // The adapter begins with the empty list, so nothing shows until a response arrives.
        adapter.setBanners( MediaInfoList );
    }

    public void getView() {
        editButton = (Button) findViewById( R.id.fav_word_edit );
        favWordListView = (ListView) findViewById( R.id.fav_word_list );
        synsButton = (Button) findViewById( R.id.fav_word_synchro );
    }

    public void setView() {
        editButton.setOnClickListener( onClickListener );
        favWordListView.setAdapter( adapter );
        favWordListView.setOnItemClickListener( onItemClickListener );
        synsButton.setOnClickListener( synsButtOnClickListener );
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            finish();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
        }
    };

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // The group key is read from ConfigManager at click time, so a value saved later is
            // still used.
            String qun = ConfigManager.Instance(WeMediaActivity.this).loadString("qun");
            AccountManager.Instace(WeMediaActivity.this).joinQQGroup(qun);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 ) {

        }
    };

    @SuppressLint( "HandlerLeak" )
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            switch (msg.what) {
                case 2:
                    favWordListView.setAdapter( adapter );
                    // setBanners takes the current field, which finish points at the response's
                    // list.
                    adapter.setBanners( MediaInfoList );
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void GetMediaInfoData() {
        ExeProtocol.exe( new MediaInfoRequest(), new ProtocolResponse() {

            @Override
            public void finish( BaseHttpResponse bhr ) {
                MediaInfoResponse response = (MediaInfoResponse) bhr;
                // Only a non-empty response clears the old list, swaps the field to the response's
                // list and posts message 2; an empty one changes and redraws nothing.
                if (response.listBanner.size() > 0) {
                    MediaInfoList.clear();
                    MediaInfoList = response.listBanner;

                    Message msg = handler.obtainMessage( 2, 0 );
                    handler.sendMessage( msg );
                }
            }

            // Errors are ignored, leaving whatever the list already showed.
            @Override
            public void error() {
            }
        } );
    }
}
