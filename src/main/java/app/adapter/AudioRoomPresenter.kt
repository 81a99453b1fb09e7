package app.adapter

/**
 * Holds the home screen's tab navigator while the home fragment's views exist: HomeFragment sets
 * itself in setupWidgets and clears it in onDestroyView, so a null navigator means no home page.
 */
object AudioRoomPresenter {
    var navigator: HomeTabNavigator? = null
}
