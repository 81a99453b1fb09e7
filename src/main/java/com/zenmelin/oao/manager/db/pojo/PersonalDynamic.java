/*
 * Carries one personal feed post for Java serialization and Gson: post text, cover, like state,
 * author details and location. equals and hashCode use the same six fields (content, cover,
 * createTime, liked, visible, location), so equal posts hash alike, while likeCount, signature,
 * avatar and nickname are ignored.
 */
package com.zenmelin.oao.manager.db.pojo;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalDynamic implements Serializable {
    public String cover;
    public String content = "";
    public boolean liked;
    public String signature = "";
    public long createTime;
    public int likeCount;
    public boolean visible;  //朋友圈是否可见
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    public String location;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PersonalDynamic that = (PersonalDynamic) obj;
        // content is dereferenced directly, so this relies on its "" default staying non-null.
        return content.equals(that.content) &&
                Objects.equals(cover, that.cover) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(liked, that.liked) &&
                Objects.equals(visible, that.visible) &&
                Objects.equals(location, that.location);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(content, cover, createTime, liked, location, visible);
    }
}
