/*
 * Plays a single video in a vertical list: the title, cover image URL and video info come from the
 * launching Intent, are wrapped into one VideoInfo, and are handed to VideoPlayerListAdapter. A
 * child-detach listener releases a row's ItemVideoPlayer once its view leaves the window. The back
 * key goes first to the shared ItemVideoPlayerManager, and the activity closes only when the
 * manager does not consume it.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.VideoPlayerListAdapter;
import com.telnonix.english.cet6.entity.VideoInfo;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayer;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerListActivity extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private VideoPlayerListAdapter videoPlayerListAdapter;
    /**
     * Raw video info string from the "videoInfo" extra; it stays "" only until onCreate overwrites
     * it, and it becomes null if the extra is absent.
     */
    private String info = "";
    private String videoStyle = "";
    String classid = "";
    String lessonid = "";
    String id = "";
    String videotitle = "";
    String videoimageurl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_list);
        // These three extras must be read before initRecyclerView, because getVideoList builds its
        // item from them.
        info = getIntent().getStringExtra("videoInfo");
        videotitle = getIntent().getStringExtra("videotitle");
        videoimageurl = getIntent().getStringExtra("videoimageurl");
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Safe here because the list always holds exactly one item, so content changes never
        // resize the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        videoPlayerListAdapter = new VideoPlayerListAdapter(this,getVideoList());
        mRecyclerView.setAdapter(videoPlayerListAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            //该view被添加到window时调用
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            //该view从window中移除时调用
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row may not contain the player view, so the lookup can return null
                // and is checked before release.
                ItemVideoPlayer videoPlayer = (ItemVideoPlayer)view.findViewById(R.id.item_video_view);
                if (videoPlayer != null){
                    videoPlayer.release();
                }
            }
        });
    }

    /**
     * Always returns a new list with exactly one VideoInfo built from the Intent extras, which may
     * be null if they were not supplied.
     */
    public List<VideoInfo> getVideoList() {
        List<VideoInfo> videoInfoList = new ArrayList<>();
        VideoInfo bean = new VideoInfo(videotitle,videoimageurl,info);
        videoInfoList.add(bean);
        return videoInfoList;
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles back (for example, by leaving a player state), the
        // activity stays open; otherwise normal back handling finishes it.
        if (ItemVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

}
