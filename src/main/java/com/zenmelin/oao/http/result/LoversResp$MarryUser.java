package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoversResp$MarryUser implements Serializable {

  @SerializedName("id")
  public String id;

  @SerializedName("nickname")
  public String nickname;

  @SerializedName("avatar")
  public String avatar;

  @SerializedName("sex")
  public int sex;

  @SerializedName("cat")
  public int cat;

  @SerializedName("level")
  public int level;

  @SerializedName("headWear")
  public String headWear;

  /**
   * Stays 2 when closeness is absent, because Gson runs the no-arg constructor first.
   */
  @SerializedName("closeness")
  public int closeness = 2;

  @SerializedName("relation")
  public int relation;

  @SerializedName("guardian")
  public int guardian;

  @SerializedName("canExpress")
  public int canExpress;

  /**
   * A boxed Boolean that is null when absent; unboxing it then throws.
   */
  @SerializedName("online")
  public Boolean online;
}
