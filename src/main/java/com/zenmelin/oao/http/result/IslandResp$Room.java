package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.UserBrief;

public final class IslandResp$Room {
  @SerializedName("roomNo")
  public String roomNo;

  /**
   * The keys pwd and userBrief feed password and owner.
   */
  @SerializedName("pwd")
  public String password;

  @SerializedName("gameType")
  public int gameType;

  @SerializedName("bgId")
  public String bgId;

  @SerializedName("bg")
  public String bg;

  @SerializedName("userBrief")
  public UserBrief owner;

  @SerializedName("mediaType")
  public int mediaType;

  @SerializedName("state")
  public int state;

  /**
   * Typed as QuestionBrief, so answer, cards and other Question-only keys under script are not
   * read.
   */
  @SerializedName("script")
  public IslandResp$QuestionBrief question;

  @SerializedName("onlineNum")
  public int onlineNum;

  @SerializedName("userCountMax")
  public int userCountMax;

  @SerializedName("userCountOnSeat")
  public int userCountOnSeat;

  @SerializedName("liveExtra")
  public IslandResp$LiveExtra liveExtra;

  @SerializedName("startTime")
  public long startTime;

  @SerializedName("recommend")
  public boolean recommend;
}
