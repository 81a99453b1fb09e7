package report

/**
 * Reported (not thrown) when a game room screen cannot be set up, e.g. missing room info or a wrong
 * room type; the message says which.
 */
class ScriptRoomError(message: String) : RuntimeException(message)
