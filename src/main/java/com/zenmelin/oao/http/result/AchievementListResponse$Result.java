package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * achieves is null, not empty, when the key is absent.
 */
public class AchievementListResponse$Result {
  @SerializedName("achieves")
  public List<AchievementListResponse$Achieve> achieves;
}
