@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bufferutil

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Reads the `newlineByteCount` bytes before the line terminator as UTF-8, then skips the terminator:
 * `\r\n` when the last of those bytes is `\r` (which is then left out of the result), else `\n`.
 */
internal fun Buffer.readUtf8Line(newlineByteCount: Long): String {
    // The count check keeps getByte off index -1 when the line is empty. For example, "ab\r\n"
    // with a count of 3 returns "ab" and skips two bytes.
    return if (newlineByteCount > 0 && this[newlineByteCount - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readString(newlineByteCount - 1, Charsets.UTF_8)
        skip(2L)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readString(newlineByteCount, Charsets.UTF_8)
        skip(1L)
        result
    }
}

/**
 * Returns the index of the element of `options` that matches a prefix of this buffer, without consuming
 * any bytes.
 *
 * @return the index of the matching element, -1 if no element matches, or -2 if `selectTruncated` is set
 * and the buffered data ends before the selection can be made.
 */
internal fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    val head = this.head

    // With no segments nothing is buffered, so the result is truncation (-2) if requested, else no
    // match.
    if (head == null) {
        return if (selectTruncated) -2 else -1
    }

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1
    // Each node starts with scanOrSelect, then the option index ending at that node (-1 if none).
    // The last index seen is returned on a later mismatch.
    navigateTrie@ while (true) {
        val scanOrSelect = trie[triePos++]

        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        if (s == null) {
            break
        }

        // A negative value is a scan node of that many bytes. A positive value is a select node
        // with that many alternatives.
        if (scanOrSelect < 0) {
            // Scan a nontrivial number of bytes.
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we didn't match the options.

                val scanComplete = triePos == trieLimit
                if (pos == limit) {
                    val prevSegment = s
                    s = prevSegment!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data

                    // Segments are circular, so reaching head again means every buffered byte was
                    // read. Running out mid-scan is truncation.
                    if (s === head) {
                        if (!scanComplete) break@navigateTrie
                        s = null // We were exhausted at the end of a scan node.
                    }
                }

                if (scanComplete) {
                    val scanNext = trie[triePos]
                    // A non-negative next value is an option index. A negative one is the negated
                    // trie position of the next node.
                    if (scanNext >= 0) return scanNext
                    triePos = -scanNext
                    break
                }
            }
        } else {
            // Select a byte. This select node has two parallel arrays: selectByte and selectNext.
            val selectByte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + scanOrSelect
            while (true) {
                if (triePos == selectLimit) return prefixIndex // Fail 'cause we didn't match the options.
                if (selectByte == trie[triePos]) {
                    // The next-node entries sit scanOrSelect slots after the byte entries, in a
                    // parallel array.
                    val selectNext = trie[triePos + scanOrSelect]
                    if (pos == limit) {
                        val prevSegment = s
                        s = prevSegment!!.next!!

                        pos = s.pos
                        limit = s.limit
                        data = s.data

                        if (s === head) {
                            s = null
                        }
                    }

                    if (selectNext >= 0) return selectNext
                    triePos = -selectNext.toInt()
                    break
                }

                triePos++
            }
        }
    }

    // Reached only when input ran out at a node boundary, where more bytes could still change the
    // choice.
    return if (selectTruncated) -2 else prefixIndex
}

/** ASCII bytes of the lowercase hexadecimal digits. */
internal val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()
