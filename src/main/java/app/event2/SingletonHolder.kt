package app.event2

/**
 * Posted (as this object) when the love nest was decorated, so the profile page reloads the nest
 * info.
 */
object SingletonHolder
