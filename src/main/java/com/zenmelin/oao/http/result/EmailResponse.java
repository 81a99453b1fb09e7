/*
 * Gson shape of the mailbox list: Result holds the mails under "list", and each Email carries its
 * ids, text, status, send and expiry times and its attached items.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.manager.db.pojo.AttachItem;
import java.util.List;

public class EmailResponse {

    public static class Email {

      @SerializedName("mailId")
      public String mailId;

      @SerializedName("type")
      public int type;

      @SerializedName("title")
      public String title;

      @SerializedName("content")
      public String content;

      @SerializedName("status")
      public int status;

      // 是否有未领取附件
      @SerializedName("attachment")
      public String attachment;

      /**
       * The JSON key expireTime lands in a field named expiredTime.
       */
      @SerializedName("expireTime")
      public long expiredTime;

      @SerializedName("sendTime")
      public long sendTime;

      @SerializedName("attachItems")
      public List<AttachItem> attachItems;
    }

    public static class Result {
      @SerializedName("list")
      public List<EmailResponse.Email> list;
    }
}
