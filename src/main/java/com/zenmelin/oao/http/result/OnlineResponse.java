/*
 * Gson model of a server status payload: version, gift, maintenance and notice strings, a closeT
 * long, and share and audit strings. Two nested types are also Gson targets. ChannelAudit defines
 * value equality over channel and version, so its instances can act as set or map keys.
 */
package com.zenmelin.oao.http.result;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OnlineResponse {
    @SerializedName("version")
    public String version;
    @SerializedName("newGift")
    public String newGift;
    @SerializedName("maintainUrl")
    public String maintainUrl;
    @SerializedName("closeT")
    public long closeT;//停服预告创建时间
    @SerializedName("noticeUrl")
    public String noticeUrl;
    @SerializedName("auditCh")
    public String auditCh;

    @SerializedName("exclude_share")
    public String exclude_share;
    @SerializedName("exclude_qq")
    public String exclude_qq;
    @SerializedName("share_content")
    public String share_content;

    /**
     * Separate Gson target; no field of OnlineResponse refers to it, so it must be parsed on its
     * own.
     */
    @Keep
    public static class Version {
        @SerializedName("currVer")
        public String currVer;
        @SerializedName("forceVer")
        public String forceVer;
        @SerializedName("verInfoUrl")
        public String verInfoUrl;
    }

    @Keep
    static public class ChannelAudit {
        @SerializedName("ver")
        public String ver;
        @SerializedName("ch")
        public String ch;

        /**
         * The two-argument constructor removes the implicit default constructor, so this one is
         * declared explicitly for reflective creation.
         */
        public ChannelAudit() {
        }

        /**
         * Arguments are ch then ver, the reverse of the field declaration order.
         */
        public ChannelAudit(String ch, String ver) {
            this.ch = ch;
            this.ver = ver;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ChannelAudit that = (ChannelAudit) o;

            if (ch != null ? !ch.equals(that.ch) : that.ch != null) return false;
            return ver != null ? ver.equals(that.ver) : that.ver == null;
        }

        @Override
        public int hashCode() {
            // Computes 31 * hash(ch) + hash(ver), with null counting as 0, so any two instances
            // equal under equals share a hash.
            int result = ch != null ? ch.hashCode() : 0;
            result = 31 * result + (ver != null ? ver.hashCode() : 0);
            return result;
        }
    }
}
