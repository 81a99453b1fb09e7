/*
 * Gson-mapped response with a question list under "qandAList" and two counts. A missing list key
 * leaves the field null.
 */
package com.zenmelin.oao.module.game.story.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListInfoResponse {

    @SerializedName("qandAList")
    public List<HostQuestionItem> qandAList;

    @SerializedName("totalNum")
    public int totalNum;

    @SerializedName("needRightNum")
    public int needRightNum;
}
