// Stand-in for Umeng share UMusic (not the real library): a music link to share.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return "UMusic{" + url + ", " + targetUrl + ", " + title + "}";
    }
}
