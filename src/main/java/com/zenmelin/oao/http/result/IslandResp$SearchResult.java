package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class IslandResp$SearchResult {
  /**
   * Key querys, spelled as the server sends it, fills queries.
   */
  @SerializedName("querys")
  public List<String> queries;

  @SerializedName("items")
  public List<IslandResp$QuestionBrief> items;
}
