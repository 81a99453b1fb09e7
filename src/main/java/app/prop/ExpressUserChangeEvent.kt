package app.prop

/**
 * EventBus event: the receiver of a pending express changed status, so the lovers screen
 * refreshes which partners can be proposed to.
 */
class ExpressUserChangeEvent
