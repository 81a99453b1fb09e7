/*
 * Builds EventParams for a video event, carrying the given name, a single "video" tag and the BPEA
 * entry code, and hands them to BpeaHelper's callback for checking.
 */
package app.galmevio

import app.bpeacore.BpeaEntry
import app.bpeacore.BpeaException
import app.bpeacore.EventParams
import com.bytedance.bpea.basics.Cert

class VideoReporter {
    companion object {
        @Throws(BpeaException::class)
        fun report(cert: Cert?, s: String?) {
            val params = EventParams().apply {
                // The built params go to the callback below with the certificate.
                name = s
                tags = arrayOf("video")
                entry = BpeaEntry.BPEA_ENTRY.code
            }
            // With no callback set, the safe call skips the check and the method returns normally.
            // A BpeaException thrown by the check propagates to the caller.
            BpeaHelper.callback?.check(cert, params)
        }
    }
}
