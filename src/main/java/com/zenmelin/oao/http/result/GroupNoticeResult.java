/*
 * Gson holder for a group notice text and its integer version.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class GroupNoticeResult {
  @SerializedName("notice")
  public String notice;

  @SerializedName("version")
  public int version;

}
