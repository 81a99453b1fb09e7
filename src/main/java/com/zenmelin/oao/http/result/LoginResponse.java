/*
 * Gson-mapped login reply. It carries the server address, tokens and key, the User with its stat
 * record and bag, and boolean switches for guides, voice, video, home bar, avatar, profile
 * completion and mobile validation.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.module.basic.bean.UserBag;
import com.zenmelin.oao.module.basic.bean.UserRecord;

public class LoginResponse {

  @SerializedName("userStat")
  public UserRecord userStat;

  // 服务器地址
  @SerializedName("server")
  public String server;

  // accessToken
  @SerializedName("accessToken")
  public String accessToken;

  // 加密密钥
  @SerializedName("secertKey")
  public String secertKey;

  // 语音聊天密钥
  @SerializedName("agoraToken")
  public String agoraToken;

  /**
   * Boolean keys missing from the JSON leave their field false, so an absent switch reads as off.
   */
  @SerializedName("newUser")
  public boolean newUser;

  /**
   * Further down, the keys guideR, guideWh and needComplete are read into guideRD, guideWH and
   * isNeedComplete.
   */
  @SerializedName("certStatus")
  public boolean certStatus;

  //是否开播新用户教程
  @SerializedName("guideR")
  public boolean guideRD;

  //是否开玩家线教程
  @SerializedName("guideWh")
  public boolean guideWH;

  //是否开启语音
  @SerializedName("openVoice")
  public boolean openVoice;

  //新用户教程是否完成
  @SerializedName("guideD3")
  public boolean guideD3;

  //新用户教程是否完成
  @SerializedName("guideDraw")
  public boolean guideDraw;

  @SerializedName("singleStep")
  public int singleStep;

  @SerializedName("watchVideo")
  public boolean watchVideo;

  //是否完成信息完善
  @SerializedName("needAvatar")
  public boolean needAvatar;

  //是否隐藏底bar
  @SerializedName("hideHomeBar")
  public boolean hideHomeBar;

  //是否需要完善性别和生日信息
  @SerializedName("needComplete")
  public boolean isNeedComplete;

  //是否需要验证手机号码
  @SerializedName("mobileValidate")
  public boolean mobileValidate;

  /**
   * user and bagPack stay null when their keys are absent, so callers must check them before use.
   */
  @SerializedName("user")
  public User user;

  @SerializedName("bagPack")
  public UserBag bagPack;
}
