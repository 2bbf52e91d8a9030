/*
 * Shows a list of videos in a RecyclerView, one player per row. Each new holder gets its own
 * controller once. Each bind loads that controller's title and image from the video at that
 * position, reattaches it to the player and sets the player up with the video address.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonix.english.cet6.entity.VideoInfo;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayerController;

import java.util.List;

public class VideoPlayerListAdapter extends RecyclerView.Adapter<VideoPlayerItemHolder> {
    /**
     * Kept as the caller's list, so getItemCount reflects its current size.
     */
    private List<VideoInfo> mVideoList;
    private Context mContext;

    public VideoPlayerListAdapter(Context context, List<VideoInfo> videoList) {
        mVideoList = videoList;
        mContext = context;
    }

    @Override
    public VideoPlayerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoPlayerItemHolder holder = new VideoPlayerItemHolder(LayoutInflater.from(mContext), parent);
        // A controller is made per holder rather than per bind, so a recycled row reuses it with a
        // new title and image.
        holder.setController(new ItemVideoPlayerController(mContext));
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoPlayerItemHolder holder, final int position) {
        VideoInfo videoInfo = mVideoList.get(position);
        holder.getController().setTitle(videoInfo.getTitle());
        holder.getController().setImage(videoInfo.getImageUrl());
        holder.getVideoPlayer().setController(holder.getController());
        holder.getVideoPlayer().setUp(videoInfo.getVideoUrl(), null);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
}
