package com.zenmelin.oao.http.result;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.data.CompositeQuestion;

import java.util.List;

public class IslandResp$QuestionBrief {
  @SerializedName("id")
  public String id;

  @SerializedName("title")
  public String title;

  @SerializedName("question")
  public String question;

  @SerializedName("tagId")
  public String tagId;

  @SerializedName("bgId")
  public String bgId;

  @SerializedName("bg")
  public String bg;

  @SerializedName("compositeQuests")
  public List<CompositeQuestion> compositeQuests;

  /**
   * Returns bgId when it is non-empty, else bg, which may itself be null or empty.
   */
  public final String getBackground() {
    return TextUtils.isEmpty(bgId) ? bg : bgId;
  }
}
