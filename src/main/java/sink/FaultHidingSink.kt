package sink

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

/**
 * A Sink which forwards calls to another Sink. It suppresses
 * all IOExceptions thrown while writing data and notifies the caller via
 * onException() instead. After having encountered the first IOException,
 * the onException() handler will be called exactly once and this Sink
 * will silently discard all data in the future. flush() and close()
 * calls are ignored from then on.
 */
internal class FaultHidingSink(delegate: Sink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {
    /**
     * Set by the first IOException from write, flush or close and never reset, so onException runs
     * at most once.
     */
    private var failed = false

    override fun close() {
        if (failed) return

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // After a failure the bytes are still consumed from source, so the caller's buffer
            // drains as if the write had succeeded.
            source.skip(byteCount)
        } else try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }

    }

}
