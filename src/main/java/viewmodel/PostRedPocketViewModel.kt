package viewmodel

import app.mvvm.ext.BaseViewModel

/**
 * View model of the post-red-pocket screen; it only carries that screen's loading and toast
 * state (BaseViewModel).
 */
class PostRedPocketViewModel : BaseViewModel()
