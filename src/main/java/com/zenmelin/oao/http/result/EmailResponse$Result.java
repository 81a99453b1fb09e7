package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * list is null, not empty, when the key is absent.
 */
public class EmailResponse$Result {
  @SerializedName("list")
  public List<EmailResponse$Email> list;
}
