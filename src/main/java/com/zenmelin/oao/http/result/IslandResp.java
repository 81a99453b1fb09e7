/*
 * Gson models for the island features: question briefs and details, rooms, tags, search results,
 * mails, live room extras and upload check results. Question extends QuestionBrief with owner,
 * answer and cards. Room embeds a QuestionBrief under "script" and a LiveExtra under "liveExtra",
 * and SearchResult lists briefs. QuestionBrief and Room each carry both a bgId and a bg field.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.module.basic.bean.UserBrief;
import java.util.List;
import android.text.TextUtils;
import com.zenmelin.oao.data.CompositeQuestion;
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo;
import app.util2.CollectionUtils;

public class IslandResp {

    public final static class CardData {

      /**
       * The JSON keys idName, number and idDesc map to name, count and desc.
       */
      @SerializedName("idName")
      public String name;

      @SerializedName("number")
      public int count;

      @SerializedName("idDesc")
      public String desc;
    }

    /**
     * Lighter than EmailResponse.Email: no status, expiry or attachment fields are read.
     */
    public final static class Email {
      @SerializedName("mailId")
      public String mailId;

      @SerializedName("type")
      public int type;

      @SerializedName("sendTime")
      public long sendTime;

      @SerializedName("title")
      public String title;

      @SerializedName("content")
      public String content;
    }

    public final static class LiveExtra {

      @SerializedName("subType")
      public int subType;

      @SerializedName("liveOnStatus")
      public int liveOnStatus;

      @SerializedName("roomName")
      public String roomName;

      @SerializedName("endTime")
      public long endTime;

      @SerializedName("liveTag")
      public String liveTag;
    }

    /**
     * Inherits id, title, question, the background fields and compositeQuests, so a Question
     * parses wherever a brief does and adds the detail fields below.
     */
    public static class Question extends IslandResp.QuestionBrief {

      @SerializedName("owner")
      public UserBrief owner;

      @SerializedName("createTime")
      public long createTime;

      @SerializedName("answer")
      public String answer;

      @SerializedName("idCards")
      public List<IslandResp.CardData> cards;

      @SerializedName("auditState")
      public int auditState;

    }

    public static class QuestionBrief {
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
       * Returns bgId when it is non-empty, otherwise bg, which may itself be null;
       * TextUtils.isEmpty treats null as empty, so bgId "" or null with bg "x" gives "x".
       */
      public final String getBackground() {
        return TextUtils.isEmpty(bgId) ? bg : bgId;
      }
    }

    public final static class Room {
      @SerializedName("roomNo")
      public String roomNo;

      /**
       * Several keys are renamed in Room: pwd to password, userBrief to owner and script to
       * question.
       */
      @SerializedName("pwd")
      public String password;

      @SerializedName("gameType")
      public int gameType;

      @SerializedName("bgId")
      public String bgId;

      @SerializedName("bg")
      public String bg;

      @SerializedName("userBrief")
      public UserBrief owner;

      @SerializedName("mediaType")
      public int mediaType;

      @SerializedName("state")
      public int state;

      /**
       * The room's script is parsed as a QuestionBrief, so detail fields such as answer and cards
       * are not read here.
       */
      @SerializedName("script")
      public IslandResp.QuestionBrief question;

      @SerializedName("onlineNum")
      public int onlineNum;

      @SerializedName("userCountMax")
      public int userCountMax;

      @SerializedName("userCountOnSeat")
      public int userCountOnSeat;

      @SerializedName("liveExtra")
      public IslandResp.LiveExtra liveExtra;

      @SerializedName("startTime")
      public long startTime;

      @SerializedName("recommend")
      public boolean recommend;
    }

    /**
     * The JSON key "querys" maps to queries.
     */
    public final static class SearchResult {
      @SerializedName("querys")
      public List<String> queries;

      @SerializedName("items")
      public List<IslandResp.QuestionBrief> items;
    }

    public final static class Tag {
      @SerializedName("id")
      public String id;

      @SerializedName("tagName")
      public String tagName;

      @SerializedName("gameType")
      public int gameType;

      @SerializedName("icon")
      public String icon;
    }

    public final static class UploadResult {

      /**
       * Each list holds HighlightChrInfo entries for one text part: title, question or answer.
       */
      @SerializedName("title")
      public List<HighlightChrInfo> title;

      @SerializedName("question")
      public List<HighlightChrInfo> question;

      @SerializedName("answer")
      public List<HighlightChrInfo> answer;

      /**
       * True when any of title, question or answer is non-empty according to
       * CollectionUtils.isEmpty, so a result with all three lists empty reports no content.
       */
      public final boolean hasContent() {
        return !CollectionUtils.isEmpty(title) || !CollectionUtils.isEmpty(question) ||
            !CollectionUtils.isEmpty(answer);
      }
    }
}
