package app.listeners

/**
 * Holds the view that shows how much of a stream has buffered; DispatchRunnable's kind 1 posts the
 * buffered percent to it.
 */
interface BufferingViewHolder {
    val progressView: ProgressView

    interface ProgressView {
        fun setBufferProgress(percent: Int)
    }
}
