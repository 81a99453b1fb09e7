// Stand-in for SVGAPlayer (not the real library): cache key helper; no cache is kept.
package com.opensource.svgaplayer

import java.security.MessageDigest

object SVGACache {
    /** MD5 of str in hex. */
    fun buildCacheKey(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
