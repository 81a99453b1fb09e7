/*
 * Form data for a story sent to the server. validate checks fields in a fixed order, shows a toast
 * naming the first problem and returns false, or returns true when all checks pass. The item
 * category changes which fields are required: PAY_GRAPHIC uses the composite lists in place of the
 * text question and key points, and only paid categories need a cover.
 */
package com.zenmelin.oao.module.game.story.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.data.CompositeQuestion;

import java.util.List;

import app.model4.ItemCategory;
import app.util2.CollectionUtils;
import app.util2.TextUtil;
import app.util2.ToastUtil;

import com.zenmelin.oao.http.body.BaseBody;

public class StoryInfoBody extends BaseBody {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "avatar")
    public String avatar;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "answer")
    public String answer;

    /**
     * Defaults of 0 stay when the JSON lacks these keys, because Gson builds through the
     * no-argument constructor.
     */
    @SerializedName(value = "scType")
    public int scType = 0;

    @SerializedName(value = "cType")
    public int cType = 0;

    @SerializedName("appeal")
    public boolean appeal;

    @SerializedName("question")
    public String question;

    @SerializedName("clue")
    public String clue;

    @SerializedName("keyPoints")
    public List<String> keyPoints;

    @SerializedName("compositeQuests")
    public List<CompositeQuestion> compositeQuests;

    @SerializedName("compositeKeys")
    public List<CompositeQuestion> compositeKeys;

    @SerializedName("tags")
    public List<Integer> tags;

    @SerializedName("difficulty")
    public String difficulty;


    public StoryInfoBody(String answer, String title, String question) {
        this.answer = answer;
        this.title = title;
        this.question = question;
    }

    public StoryInfoBody() {
    }

    /**
     * Stops at the first failing check, so the user only ever sees one toast per call.
     */
    public boolean validate(ItemCategory itemCategory) {
        // A cover image is required only for PAY_GRAPHIC and PAY_TXT.
        if (TextUtil.isBlank(avatar) && (itemCategory == ItemCategory.PAY_GRAPHIC || itemCategory == ItemCategory.PAY_TXT)) {
            ToastUtil.showToastIfReady("请选择封面");
            return false;
        }

        if (TextUtil.isBlank(title)) {
            ToastUtil.showToastIfReady("请填写汤名!");
            return false;
        }

        if (TextUtil.isBlank(question) && (itemCategory != ItemCategory.PAY_GRAPHIC)) {

            ToastUtil.showToastIfReady("请填写汤面");
            return false;
        }

        // For PAY_GRAPHIC the question is given as composite items, so this list is checked
        // instead of the text.
        if (CollectionUtils.isEmpty(compositeQuests) && (itemCategory == ItemCategory.PAY_GRAPHIC)) {
            ToastUtil.showToastIfReady("请填写汤面");
            return false;
        }

        if (TextUtil.isBlank(answer)) {
            ToastUtil.showToastIfReady("请填写汤底");
            return false;
        }

        if (TextUtil.isBlank(clue)) {

            ToastUtil.showToastIfReady("推理目标不能为空哦~");
            return false;
        }

        // The check is reached only after the blank check above passes. It counts UTF-16 chars: a
        // 9-character clue is rejected and a 10-character one passes.
        if (clue.length() < 10) {
            ToastUtil.showToastIfReady("推理目标请至少输入10个字~");
            return false;
        }

        if (CollectionUtils.isEmpty(keyPoints)
            &&  (itemCategory != ItemCategory.PAY_GRAPHIC)) {
            ToastUtil.showToastIfReady("关键线索不能为空哦~");
            return false;
        }

        // PAY_GRAPHIC checks the composite key list in place of the plain key points.
        if (CollectionUtils.isEmpty(compositeKeys) && (itemCategory == ItemCategory.PAY_GRAPHIC)) {
            ToastUtil.showToastIfReady("关键线索不能为空哦");
            return false;
        }

        if ((tags == null) || (tags.isEmpty())) {

            ToastUtil.showToastIfReady("至少选择一个分类");
            return false;
        }

        // Besides null or empty, "-1" and "0" also count as no difficulty chosen.
        if (TextUtils.isEmpty(difficulty) || "-1".equals(difficulty) || "0".equals(difficulty)) {

            ToastUtil.showToastIfReady("请选择难易程度");
            return false;
        }

        return true;
    }
}
