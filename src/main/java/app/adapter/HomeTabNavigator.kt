package app.adapter

/**
 * Receives a page key ("match", "voice", "text", or another page name such as "audio" or
 * "scriptList") and moves the home tabs to it; HomeFragment is the implementation.
 */
interface HomeTabNavigator {
    fun onFailure(value: String)
}
