package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo;

import java.util.List;

import app.util2.CollectionUtils;

public final class IslandResp$UploadResult {

  @SerializedName("title")
  public List<HighlightChrInfo> title;

  @SerializedName("question")
  public List<HighlightChrInfo> question;

  @SerializedName("answer")
  public List<HighlightChrInfo> answer;

  /**
   * True when at least one of title, question or answer is not empty per CollectionUtils.isEmpty.
   */
  public final boolean hasContent() {
    return !CollectionUtils.isEmpty(title) || !CollectionUtils.isEmpty(question) ||
        !CollectionUtils.isEmpty(answer);
  }
}
