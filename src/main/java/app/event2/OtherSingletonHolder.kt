package app.event2

/**
 * Posted (as this object) when the user's titles were changed in the title settings, so the own
 * profile page reloads them.
 */
object OtherSingletonHolder
