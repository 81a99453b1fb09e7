package app.event2

/**
 * Posted after the user wore or took off a gift wall.
 */
class GiftWallWearEvent
