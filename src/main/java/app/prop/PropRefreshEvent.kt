package app.prop

/**
 * EventBus event: the user's props changed (e.g. a ring or paper was used), so prop lists reload.
 */
class PropRefreshEvent
