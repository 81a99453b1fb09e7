/*
 * Flags are boxed Boolean so an unset one stays null instead of false; guideAvalon and guideRD use
 * the shorter keys guideAv and guideR.
 */
package com.zenmelin.oao.http.body;

import com.google.gson.annotations.SerializedName;

public class GuideBody {

    @SerializedName("guideDraw")
    public Boolean guideDraw;
    @SerializedName("guideAv")
    public Boolean guideAvalon;
    @SerializedName("guideR")
    public Boolean guideRD;
    @SerializedName("guideD3")
    public Boolean guideD3;
    @SerializedName("guideWH")
    public Boolean guideWH;
}
