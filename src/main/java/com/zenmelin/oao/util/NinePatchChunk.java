/*
 * Reads the padding rectangle from a bitmap's serialized nine-patch chunk. parse walks the buffer
 * in native byte order in this sequence: a flag byte, three count bytes, two skipped ints, the
 * four padding ints, one more skipped int, then the x divisions, y divisions and colors. Only the
 * padding reaches the caller; the arrays are filled into a local object and then dropped.
 */
package com.zenmelin.oao.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 九宫
 */

public final class NinePatchChunk {

    /**
     * Padding is read in the order left, right, top, bottom, and parse returns this object itself.
     */
    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;


    public static Rect parse(byte[] chunkBytes) {
        final ByteBuffer buffer = ByteBuffer.wrap(chunkBytes).order(ByteOrder.nativeOrder());
        final NinePatchChunk chunk;
        // A zero first byte yields an empty Rect without reading further.
        final boolean wasDeserialized = buffer.get() != 0;
        if (!wasDeserialized) {
            chunk = null;
        } else {
            chunk = new NinePatchChunk();
            chunk.xDivs = new int[buffer.get()];
            chunk.yDivs = new int[buffer.get()];
            chunk.colors = new int[buffer.get()];
            try {
                int numXDivs = chunk.xDivs.length;
                // Division counts must be non-zero and even: 2 or 4 pass, while 0 or 3 return an
                // empty Rect through the catch.
                if (numXDivs == 0 || (numXDivs & 0x01) != 0) {
                    throw new IllegalStateException("invalid nine-patch: " + numXDivs);
                }
                int numYDivs = chunk.yDivs.length;
                if (numYDivs == 0 || (numYDivs & 0x01) != 0) {
                    throw new IllegalStateException("invalid nine-patch: " + numYDivs);
                }
            } catch (Exception ignored) {
                return new Rect();
            }
            buffer.getInt();
            buffer.getInt();
            // A chunk shorter than the declared fields makes these reads throw
            // BufferUnderflowException, which parse does not catch.
            chunk.padding.left = buffer.getInt();
            chunk.padding.right = buffer.getInt();
            chunk.padding.top = buffer.getInt();
            chunk.padding.bottom = buffer.getInt();

            // skip 32 bit field
            buffer.getInt();

            for (int i = 0, n = chunk.xDivs.length; i < n; i++) {
                chunk.xDivs[i] = buffer.getInt();
            }
            for (int i = 0, n = chunk.yDivs.length; i < n; i++) {
                chunk.yDivs[i] = buffer.getInt();
            }
            for (int i = 0, n = chunk.colors.length; i < n; i++) {
                chunk.colors[i] = buffer.getInt();
            }
        }
        if (chunk == null)
            return new Rect();
        else
            return chunk.padding;
    }
}
