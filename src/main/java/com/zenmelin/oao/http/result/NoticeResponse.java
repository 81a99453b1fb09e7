/*
 * Gson models of the notice feed. Result is the parsed reply: a popup flag, a banner version, and
 * the notice and banner lists. FinalResult pairs the two lists for callers. Maintain holds a
 * shutdown notice's title and content, and Banner describes one banner. These classes only hold
 * data: no field is checked, sorted or filled in here.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NoticeResponse {

    /**
     * Each field maps one JSON key. A key missing from the reply leaves numbers at 0 and strings
     * null.
     */
    public static class Banner {
        @SerializedName("id")
        public long id;
        @SerializedName("index")
        public int index;
        @SerializedName("title")
        public String title;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("desc")
        public String desc;
        @SerializedName("pf")
        public String pf;
        @SerializedName("redirect")
        public String redirect;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("roomNo")
        public String roomNo;
    }

    /**
     * 给外部的数据范型
     */
    public static class FinalResult {
        @SerializedName("banners")
        public List<NoticeResponse.Banner> banners;
        @SerializedName("notices")
        public List<NoticeResponse.Notice> notices;

        /**
         * Notices come first and banners second, the reverse of the field order. Callers must pass
         * the two lists in this order, or they end up swapped.
         */
        public FinalResult(List<NoticeResponse.Notice> notices, List<NoticeResponse.Banner> banners) {
            this.notices = notices;
            this.banners = banners;
        }
    }

    /**
     * 停服公告界面
     */
    public static class Maintain {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }

    /**
     * 通用公告
     */
    public static class Notice {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("startTime")
        public long startTime;

        /**
         * Gson can create Notice through this no-arg constructor. The four-argument one builds a
         * notice in code and takes endTime before startTime.
         */
        public Notice() {
        }

        public Notice(String title, String content, long endTime, long startTime) {
            this.title = title;
            this.content = content;
            this.endTime = endTime;
            this.startTime = startTime;
        }
    }

    /**
     * The lists are kept as parsed, so either one is null when its key is absent from the reply.
     */
    public static class Result {
        @SerializedName("popup")
        public boolean popup;
        @SerializedName("bannerVer")
        public int bannerVer;
        @SerializedName("notices")
        public List<NoticeResponse.Notice> notices;
        @SerializedName("banners")
        public List<NoticeResponse.Banner> banners;

    }
}
