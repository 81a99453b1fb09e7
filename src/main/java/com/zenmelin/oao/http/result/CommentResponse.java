/*
 * Gson-mapped comment record: its own ids, the author's profile, the text, counters, liked and
 * deleted flags, and p-prefixed fields. It implements Serializable, so an instance can go through
 * Java serialization whole, and every field is a String or a primitive.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentResponse implements Serializable {

  @SerializedName("commentId")
  public String commentId;

  @SerializedName("postId")
  public String postId;

  @SerializedName("postUid")
  public String postUid;

  @SerializedName("echoId")
  public String echoId;

  /**
   * Several JSON keys differ from their field names: uid becomes userId, vip becomes isVip, txt
   * becomes content and createTs becomes timestamp.
   */
  @SerializedName("uid")
  public String userId;

  @SerializedName("avatar")
  public String avatar;

  @SerializedName("nickname")
  public String nickname;

  @SerializedName("vip")
  public boolean isVip;

  @SerializedName("vipLevel")
  public int vipLevel;

  @SerializedName("txt")
  public String content;

  @SerializedName("createTs")
  public long timestamp;

  @SerializedName("echoCount")
  public int echoCount;

  @SerializedName("likeCount")
  public int likeCount;

  /**
   * Flags absent from the JSON keep their default of false.
   */
  @SerializedName("liked")
  public boolean liked;

  @SerializedName("pDeleted")
  public boolean pDeleted;

  @SerializedName("deleted")
  public boolean deleted;

  // parent user
  @SerializedName("pUid")
  public String pUid;

  @SerializedName("pNickname")
  public String pNickname;

  @SerializedName("pMsg")
  public String pMsg;

}
