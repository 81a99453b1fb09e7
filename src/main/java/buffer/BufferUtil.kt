package buffer

import okio.Buffer
import okio.Options
import okio.Segment
import java.io.EOFException

internal val HEX_DIGITS =
        "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Returns the string up to but not including the '\r\n' or '\n' line ending
 * at `limit`, and skips that line ending.
 */
@Throws(EOFException::class)
internal fun readLineInternal(source: Buffer, limit: Long): String {
    // The limit > 0 check keeps the index in range. A '\r' just before the '\n' at limit marks a
    // CRLF ending. For "ab\r\n" with limit 3, this reads "ab" and skips 2 bytes.
    if (limit > 0 && source[limit - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = source.readUtf8(limit - 1)
        source.skip(2)
        return result

    } else {
        // Read everything until '\n', which may be the last byte of the buffer.
        val result = source.readUtf8(limit)
        source.skip(1) // Skip '\n'.
        return result
    }
}

/**
 * Walks the trie of [options] over the bytes of [source] without consuming them.
 *
 * @return the index of the matching option; else the index of the last option found to be
 * a prefix of the bytes, or -1 if there is none; or -2 if [selectTruncated] is true and the
 * bytes of the source ran out before the trie did.
 */
internal fun selectPrefix(
        source: Buffer, options: Options, selectTruncated: Boolean): Int {
    // An empty buffer has no head. It counts as truncated when that is asked for, else as no
    // match.
    val head = source.head ?: return if (selectTruncated) -2 else -1

    var segment: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    var triePos = 0
    var result = -1

    navigateTrie@ while (true) {
        // Each node begins with two ints: its kind and size, then the option that ends at this
        // node or -1.
        val trieValue = options.trie[triePos++]

        val possiblePrefixMatch = options.trie[triePos++]
        if (possiblePrefixMatch != -1) {
            result = possiblePrefixMatch
        }

        // This check comes after the prefix match is recorded, so an option ending exactly at the
        // last byte is still returned.
        if (segment == null) {
            break
        }

        val nextStep: Int
        if (trieValue < 0) {
            // This is a scan node: each following byte of input must match the trie in turn.
            val end = triePos + trieValue * -1
            while (true) {
                val t = data[pos++].toInt() and 0xff
                if (t != options.trie[triePos++]) {
                    return result // A byte did not match.
                }
                val scanComplete = triePos == end

                if (pos == limit) {
                    // Advance to the next segment.
                    segment = segment!!.next!!

                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data

                    // Segments form a circular list, so reaching head again means every byte was
                    // read.
                    if (segment === head) {
                        // No more bytes to read; stop unless the scan ended right here.
                        if (!scanComplete) {
                            break@navigateTrie
                        }
                        segment = null
                    }
                }

                if (scanComplete) {
                    nextStep = options.trie[triePos]
                    break
                }
            }
        } else {
            // This is a select node: the next byte of input picks one of the choices.
            val t = data[pos++].toInt() and 0xff
            val end = triePos + trieValue
            while (true) {
                if (triePos == end) {
                    return result // No choice matches the byte.
                }
                if (t == options.trie[triePos]) {
                    // Next steps sit trieValue entries after the choices, so choice i's step is at
                    // triePos + trieValue.
                    nextStep = options.trie[triePos + trieValue]
                    if (pos == limit) {
                        // Advance to the next segment.
                        segment = segment!!.next!!

                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data

                        if (segment === head) {
                            segment = null // No more segments; the next trie node is the last one read.
                        }
                    }
                    break
                }
                triePos++
            }
        }

        // A non-negative step is an option index; a negative one is the negated position of the
        // next node.
        if (nextStep >= 0) {
            return nextStep // Found a matching option.
        }
        triePos = -nextStep // Found another node to continue the search.
    }

    // The bytes of the source ran out before the trie did.
    return when {
        selectTruncated -> -2
        else -> result
    }
}
