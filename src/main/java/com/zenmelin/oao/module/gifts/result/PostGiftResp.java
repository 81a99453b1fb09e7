/*
 * Gift description read from JSON, covering display text and images, a price string, charm,
 * guardian and wealth counts, effect files, VIP data, bonus settings, links and a nested item
 * list. Several Java field names differ from their JSON keys, so the SerializedName value is what
 * must match the server. toString prints a fixed subset of the fields.
 */
package com.zenmelin.oao.module.gifts.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostGiftResp {

    /**
     * The JSON key "id" fills metaId.
     */
    @SerializedName("id")
    public String metaId;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("quickImg")
    public String quickImg;

    /**
     * Price is kept as text; nothing here parses it.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("desc")
    public String desc;

    /**
     * The JSON key "fascination" fills charm.
     */
    @SerializedName("fascination")
    public int charm;

    @SerializedName("guardian")
    public int guardian;

    @SerializedName("wealth")
    public int wealth;

    @SerializedName("fileUrl")
    public String fileUrl;

    @SerializedName("effectType")
    public int effectType;

    @SerializedName("addImg")
    public String addImg;


    @SerializedName("ruleImg")
    public String ruleImg;

    /**
     * The JSON key "effectFile" fills effectUrl.
     */
    @SerializedName("effectFile")
    public String effectUrl;

    @SerializedName("additional")
    public String additional;

    @SerializedName("star")
    public boolean star;

    @SerializedName("giftCat")
    public int giftCat;

    @SerializedName("prizeInfo")
    public boolean prizeInfo;

    @SerializedName("verId")
    public int verId;

    @SerializedName("label")
    public String label;

    /**
     * This flag and the items list are read independently; nothing here makes one match the other.
     */
    @SerializedName("hasItems")
    public boolean hasItems;

    /**
     * The JSON key "items" fills proPItems; it stays null when the key is absent.
     */
    @SerializedName("items")
    public List<GiftProPItem> proPItems;

    @SerializedName("extraInfo")
    public String extraInfo;

    @SerializedName("extraImg")
    public String extraImg;

    @SerializedName("extraEnd")
    public String extraEnd;

    @SerializedName("uid")
    public String uid;

    @SerializedName("hasWords")
    public boolean hasWords;

    /**
     * The JSON key "vip" fills isVip.
     */
    @SerializedName("vip")
    public boolean isVip;

    @SerializedName("vipLevel")
    public int vipLevel;

    @SerializedName("hasAccBonus")
    public boolean hasAccBonus;

    /**
     * These four fields describe the accumulated bonus that hasAccBonus flags, and are read as
     * sent.
     */
    @SerializedName("bonusExpr")
    public String bonusExpr;

    @SerializedName("bonusTarget")
    public int bonusTarget;

    @SerializedName("bonusImg")
    public String bonusImg;

    @SerializedName("bonusDesc")
    public String bonusDesc;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("redirect")
    public String redirect;

    @SerializedName("scene")
    public String scene;

    /**
     * Prints fields from metaId through vipLevel, but leaves out the item list, the extra fields,
     * uid, hasWords, the bonus fields, linkUrl, redirect and scene, so those never appear in its
     * output.
     */
    @Override
    public String toString() {
        return "PostGiftResp{" +
                "metaId='" + metaId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", quickImg='" + quickImg + '\'' +
                ", price='" + price + '\'' +
                ", desc='" + desc + '\'' +
                ", charm=" + charm +
                ", guardian=" + guardian +
                ", wealth=" + wealth +
                ", fileUrl='" + fileUrl + '\'' +
                ", effectType=" + effectType +
                ", effectUrl='" + effectUrl + '\'' +
                ", additional='" + additional + '\'' +
                ", addImg='" + addImg + '\'' +
                ", ruleImg='" + ruleImg + '\'' +
                ", star=" + star +
                ", giftCat=" + giftCat +
                ", prizeInfo=" + prizeInfo +
                ", verId=" + verId +
                ", label='" + label + '\'' +
                ", hasItems=" + hasItems +
                ", isVip=" + isVip +
                ", vipLevel='" + vipLevel + '\'' +
                '}';
    }
}
