/*
 * Plain Gson data holder for one item with a type, biz text, integer amount and description.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class AdvanceGetBiz {

  /**
   * The JSON key metaId is read into the field named id.
   */
  @SerializedName("metaId")
  public String id;

  @SerializedName("type")
  public String type;

  @SerializedName("biz")
  public String biz;

  @SerializedName("amount")
  public int amount;

  @SerializedName("bizDesc")
  public String bizDesc;
}
