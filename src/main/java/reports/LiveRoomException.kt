package reports

/**
 * Reported when a live room cannot be set up, e.g. for an unknown room type.
 */
class LiveRoomException(message: String) : RuntimeException(message)
