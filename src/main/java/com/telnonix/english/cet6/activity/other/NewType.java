/*
 * Displays a list of NewTypeInfo items fetched once from the server, with a back button and two
 * buttons that open the same dialog through DialogThridUtils. onCreate measures the screen width
 * first because the adapter is built with it, then creates the adapter and dialog, finds the list
 * views, attaches listeners, sets up the title bar and starts the request. Both the success and
 * the error callback post message 2, whose handler dismisses the dialog and rebinds the adapter to
 * the current list.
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
import com.telnonix.english.cet6.adapter.questionbank.NewTypeAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.NewTypeInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.NewTypeRequest;
import com.telnonix.english.cet6.protocol.NewTypeResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class NewType extends BasisActivity {

    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name;
    private ArrayList<NewTypeInfo> newTypeInfoList;
    private NewTypeAdapter adapter;

    private String userName;

    private int pageIndex = 1;
    private int pageSize = 10;

    private Button editButton;
    private ListView favWordListView;
    private Button synsButton;

    private CustomDialog wettingDialog;

    int screenWidth = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.newtype );

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );
        screenWidth = dm.widthPixels;

        newTypeInfoList = new ArrayList<>();
        // ini must run before setView, since setView attaches the adapter that ini creates;
        // getView must also run before setView, which uses the views it finds.
        ini();
        getView();
        setView();

        btn_title_left = (Button) findViewById( R.id.btn_title_left );
        btn_title_left.setVisibility( View.VISIBLE );
        btn_title_left.setBackgroundResource( R.drawable.back_but );
        btn_title_right = (Button) findViewById( R.id.btn_title_right );
        btn_title_right.setVisibility( View.VISIBLE );
        btn_title_right.setBackgroundResource( R.drawable.weixin_icon );
        Button btn_title = (Button) findViewById( R.id.btn_title );
        btn_title.setText( "资讯" );

        btn_title_left.setOnClickListener( backOnClickListener );
        // The title-bar right button and the list's sync button share one listener.
        btn_title_right.setOnClickListener( synsButtOnClickListener );

        GetNewTypeData();
    }

    public void ini() {
        adapter = new NewTypeAdapter( this, screenWidth );
        // The adapter starts with the empty list created in onCreate, so the list shows nothing
        // until data arrives.
        adapter.setBanners( newTypeInfoList );

        wettingDialog = new WaittingDialog().wettingDialog( this );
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
            DialogThridUtils.showWinxinWindowDialog(NewType.this,true,true);

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 ) {

        }
    };

    /**
     * Created as a field, so it runs on the thread that built the activity; the callbacks reach
     * the list only through it.
     */
    @SuppressLint( "HandlerLeak" )
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            switch (msg.what) {
                case 2:
                    wettingDialog.dismiss();
                    // Rebinding passes the adapter the list field, which finish may have replaced
                    // with the response's list.
                    favWordListView.setAdapter( adapter );
                    adapter.setBanners( newTypeInfoList );
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void GetNewTypeData() {
        ExeProtocol.exe( new NewTypeRequest(), new ProtocolResponse() {

            @Override
            public void finish( BaseHttpResponse bhr ) {
                NewTypeResponse response = (NewTypeResponse) bhr;
                // An empty response keeps the current list; otherwise the old list is emptied and
                // the field is pointed at the response's list rather than copied into it.
                if (response.listBanner.size() > 0) {
                    newTypeInfoList.clear();
                    newTypeInfoList = response.listBanner;
                }

                Message msg = handler.obtainMessage( 2, 0 );
                handler.sendMessage( msg );
            }

            @Override
            public void error() {
                // Errors post the same message, so the dialog is still dismissed and the list is
                // redrawn with whatever it held.
                Message msg = handler.obtainMessage( 2, 0 );
                handler.sendMessage( msg );
            }
        } );
    }
}
