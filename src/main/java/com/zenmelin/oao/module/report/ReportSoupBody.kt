/*
 * Gson request body for reporting a soup script, built from subtype, scriptId, scType and pics.
 * source, content, author, gameType, numType and scriptName are optional; each starts as null and
 * is set through its own setter, in any order, before serialization. Only the four constructor
 * properties take part in the data class's equals, hashCode and toString, so two bodies that
 * differ only in a setter field compare equal.
 */
package com.zenmelin.oao.module.report

import com.google.gson.annotations.SerializedName

data class ReportSoupBody constructor(
    @SerializedName("subType") private val subType: Int,
    @SerializedName("scriptId") private val scriptId: String,
    @SerializedName("scType") private val scType: Int,
    @SerializedName("pics") private val pics: String?
) {

    @SerializedName("source")
    private var source: String? = null

    fun setSource(source: String?) {
        this.source = source
    }

    @SerializedName("content")
    private var content: String? = null

    fun setContent(content: String?) {
        this.content = content
    }

    @SerializedName("author")
    private var author: String? = null

    fun setAuthor(author: String?) {
        this.author = author
    }

    @SerializedName("gameType")
    private var gameType: Int? = null

    fun setGameType(gameType: Int?) {
        this.gameType = gameType
    }

    @SerializedName("numType")
    private var numType: Int? = null

    fun setNumType(numType: Int?) {
        this.numType = numType
    }

    @SerializedName("scriptName")
    private var scriptName: String? = null

    fun setScriptName(scriptName: String?) {
        this.scriptName = scriptName
    }

}
