package app.login

/** The third-party app needed for sign-in is not installed. */
class PlatformUninstallException : Exception()
