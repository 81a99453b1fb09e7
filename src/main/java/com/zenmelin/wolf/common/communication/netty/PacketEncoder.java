/*
 * Frames a protobuf message as two big-endian ints, the body length and then the value
 * ParseMap.getPtoNum returns, followed by the body. Example: a 10-byte body gives an 18-byte
 * buffer.
 */
package com.zenmelin.wolf.common.communication.netty;

import com.google.protobuf.MessageLite;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public final class PacketEncoder {

    // frame: body length, protocol number, body
    public static ByteBuf encode(MessageLite message) {
        byte[] data = message.toByteArray();
        int len = data.length;
        int typeNum = ParseMap.getPtoNum(message);
        ByteBuf byteBuf = Unpooled.buffer(data.length + 8);
        byteBuf.writeInt(len);
        byteBuf.writeInt(typeNum);
        byteBuf.writeBytes(data);
        return byteBuf;
    }
}
