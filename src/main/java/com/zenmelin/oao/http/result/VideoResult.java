package com.zenmelin.oao.http.result;

/**
 * Help videos: each item is one video's cover image, duration text and title.
 */
public class VideoResult {

    public static class VideoItem {
        public String imageUrl;
        public String time;
        public String title;
    }
}
