package com.zenmelin.oao.http.result;

/**
 * Help videos: each item is one video's cover image, duration text, title and video url.
 */
public class VideoResult {

    public static class VideoItem {
        public String imageUrl;
        public String time;
        public String title;
        public String url;
    }
}
