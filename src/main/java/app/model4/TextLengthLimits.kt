/*
 * Holds maximum text lengths, defaulting to 10, 140, 500 and 20, which the string constructor
 * replaces from a JSON object.
 */
package app.model4

import org.json.JSONException
import org.json.JSONObject

class TextLengthLimits {
    var titleMaxLength = 10
    var questionMaxLength: Int = 140
    var answerMaxLength: Int = 500
    var aimMaxLength: Int = 20

    constructor()
    constructor(jsonStr: String) : this() {
        try {
            val jsonObject = JSONObject(jsonStr)
            titleMaxLength = jsonObject.optInt("title", 10)
            // Missing question, answer or aim keys fall back to the parsed title value, not their
            // own defaults; e.g. {"title":15} gives all four 15.
            questionMaxLength = jsonObject.optInt("question", titleMaxLength)
            answerMaxLength = jsonObject.optInt("answer", titleMaxLength)
            aimMaxLength = jsonObject.optInt("aim", titleMaxLength)
        } catch (e: JSONException) {
            // On invalid JSON all defaults stay, since the parse fails before any assignment.
            e.printStackTrace()
        }
    }
}
