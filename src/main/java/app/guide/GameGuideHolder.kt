/*
 * Lazily creates and returns one shared OaoGameGuide, and also stores an optional GameGuideConfig.
 */
package app.guide

object GameGuideHolder {
    private var instance : OaoGameGuide? = null
    var companion: GameGuideConfig? = null

    fun getInstance(): OaoGameGuide {
        if (instance == null) {
            instance = OaoGameGuide()
        }
        return instance!!
    }
}
