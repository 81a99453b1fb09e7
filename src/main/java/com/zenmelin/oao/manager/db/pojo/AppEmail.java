package com.zenmelin.oao.manager.db.pojo;

/**
 * A row of the app_email table (email_id, email_type, email_title, email_content, email_timestamp,
 * email_expired, email_delete_type, email_read, email_received, email_attach_items, email_extra,
 * email_uid). attachItems holds the attachment list as JSON; extra holds the attachment text.
 */
public class AppEmail {
    public String id;
    public int type;
    public String title;
    public String content;
    public long timestamp;
    public long expired;
    public int deleteType;
    public boolean read;
    public boolean received;
    public String attachItems;
    public String extra;
    public String uid;
}
