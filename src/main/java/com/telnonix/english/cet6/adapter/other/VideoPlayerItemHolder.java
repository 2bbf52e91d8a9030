/*
 * Holds one video row of a RecyclerView. It looks up the player view in the row layout and keeps a
 * controller that the owning adapter supplies after construction and attaches to the player on
 * each bind.
 */
package com.telnonix.english.cet6.adapter.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayer;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayerController;

public class VideoPlayerItemHolder extends RecyclerView.ViewHolder {

    public ItemVideoPlayerController mController;
    public ItemVideoPlayer mVideoPlayer;

    public VideoPlayerItemHolder(View itemView) {
        super(itemView);
        mVideoPlayer = itemView.findViewById(R.id.item_video_view);
    }

    public VideoPlayerItemHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with the parent for layout parameters but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        this(inflater.inflate(R.layout.item_video_player, parent, false));
    }

    public void setController(ItemVideoPlayerController controller) {
        mController = controller;
    }

    public ItemVideoPlayerController getController() {
        return mController;
    }

    public ItemVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void setVideoPlayer(ItemVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }
}
