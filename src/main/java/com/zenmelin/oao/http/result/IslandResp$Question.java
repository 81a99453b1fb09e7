package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.UserBrief;

import java.util.List;

/**
 * Inherits the QuestionBrief keys; redeclaring any of them makes Gson reject the class.
 */
public class IslandResp$Question extends IslandResp$QuestionBrief {

  @SerializedName("owner")
  public UserBrief owner;

  @SerializedName("createTime")
  public long createTime;

  @SerializedName("answer")
  public String answer;

  @SerializedName("idCards")
  public List<IslandResp$CardData> cards;

  @SerializedName("auditState")
  public int auditState;

}
