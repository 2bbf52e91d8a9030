/*
 * Reads the lesson extras and records the course and lesson ids in the shared DataManager
 * singleton. It then builds the title bar and the rating button, attaches a controller to the
 * player, loads the URL and starts playback straight away. Back goes to the player manager first.
 * The player is released when the screen is destroyed.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayer;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayerController;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayerManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.DialogThridUtils;

/**
 * Plays one course video or explanation: "videoInfo" is the media URL, "videoStyle" the player
 * style ("0" recorded lesson, "1" other media). "classid" and "id" name the course and the lesson
 * (class content); the title-right button rates that lesson (classcontentfeedback/addfeedback).
 * "lessonid" is the lesson's id on the live-lesson side, kept with the others.
 */
public class AdvancedPlayActivity extends BasisActivity {
    private ItemVideoPlayer mVideoPlayer;
    private ItemVideoPlayerController mController;
    private Button btn_title_left, btn_title_right, btn_title;
    String videoInfo = "";
    String videoStyle = "";
    String classid = "";
    String id = "";
    String lessonid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_play);
        // A missing extra comes back null and replaces the "" default. For example, a null
        // videoStyle gives the title 视频讲解, because only "0" selects 课程回看.
        videoInfo = getIntent().getStringExtra("videoInfo");
        videoStyle = getIntent().getStringExtra("videoStyle");
        classid = getIntent().getStringExtra("classid");
        id = getIntent().getStringExtra("id");
        lessonid = getIntent().getStringExtra("lessonid");
        // These lines overwrite whatever course and lesson ids the singleton held before.
        // CourseDetailActivity writes the same two fields just before it starts this screen.
        DataManager.Instance().class_id = classid;
        DataManager.Instance().classcontentid = id;

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("0".equals(videoStyle) ? "课程回看" : "视频讲解");
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setText("评价");
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating dialog gets the stored user name, phone and channel along with
                // classid and the lesson id, so each rating is tied to this lesson.
                ConfigManager config = ConfigManager.Instance(AdvancedPlayActivity.this);
                DialogThridUtils.showFeedWindowDialog("AdvancedPlayActivity", "课程评价", config.loadString("username"),
                        config.loadString("phone"), classid, id, config.loadString("channel"),
                        AdvancedPlayActivity.this, true, true);
            }
        });

        mVideoPlayer = (ItemVideoPlayer) findViewById(R.id.item_video_view);
        mController = new ItemVideoPlayerController(this);
        // This runs after btn_title is set, so the controller shows the same 课程回看 or 视频讲解 title as
        // the title bar.
        mController.setTitle(btn_title.getText().toString());
        mVideoPlayer.setController(mController);
        mVideoPlayer.setUp(videoInfo, null);
        mVideoPlayer.start();
    }

    @Override
    public void onBackPressed() {
        // The player sees Back first (e.g. to leave full screen).
        if (ItemVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed, whichever way it was left.
        mVideoPlayer.release();
    }
}
