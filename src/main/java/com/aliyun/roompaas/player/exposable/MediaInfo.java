/*
 * Holds video width, height and frame rate, with the rate kept as text.
 */
package com.aliyun.roompaas.player.exposable;

public class MediaInfo {
    public int width;
    public int height;
    public String fps;
}
