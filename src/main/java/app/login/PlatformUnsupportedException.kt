package app.login

/** The installed third-party app is too old for sign-in. */
class PlatformUnsupportedException : Exception()
