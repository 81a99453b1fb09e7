/*
 * Extends CursorResult with a list of string ids read from the key ids.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.http.CursorResult;

import java.util.List;

public class DiscoverListResponse<E> extends CursorResult<E> {

  @SerializedName("ids")
  public List<String> ids;
}
