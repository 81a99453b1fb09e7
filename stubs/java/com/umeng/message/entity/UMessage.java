// Stand-in for Umeng push UMessage (not the real library): holds the message fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra;
}
