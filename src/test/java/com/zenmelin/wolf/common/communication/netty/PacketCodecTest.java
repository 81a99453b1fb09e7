/*
 * Checks the socket framing with Netty's EmbeddedChannel: a heartbeat encoded by PacketEncoder has
 * its body length at offset 0 and its protocol number at offset 4, and
 * LRSRemoteClient.PacketDecoder turns that frame back into an equal message. A frame shorter than
 * the header, or one with fewer body bytes than the header announces, yields no message. The
 * registry is filled once for the class in @BeforeClass.
 */
package com.zenmelin.wolf.common.communication.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Resp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

/** The socket framing: int32 bodyLen | int32 protoNum | body (PacketEncoder, LRSRemoteClient). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketCodecTest {

    @BeforeClass
    public static void registry() throws Exception {
        ParseRegistryMap.initRegistry();
    }

    @Test
    public void encodedMessageDecodesBack() {
        Resp.CHeartbeat ping = Resp.CHeartbeat.newBuilder().setText("ping").build();
        ByteBuf frame = PacketEncoder.encode(ping);
        // getInt reads at an absolute index without moving the reader index, so the whole frame
        // still reaches the decoder below.
        assertEquals(ping.getSerializedSize(), frame.getInt(0));
        assertEquals(ParseRegistryMap.CHEARTBEAT, frame.getInt(4));

        EmbeddedChannel channel = new EmbeddedChannel(new LRSRemoteClient.PacketDecoder());
        channel.writeInbound(frame);
        assertEquals(ping, channel.readInbound());
    }

    @Test
    public void shortFrameIsNotDecoded() {
        EmbeddedChannel channel = new EmbeddedChannel(new LRSRemoteClient.PacketDecoder());
        // less than the 8-byte header
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[] {0, 0, 0, 4, 0}));
        assertNull(channel.readInbound());

        // a header announcing 10 body bytes followed by 3
        ByteBuf cut = Unpooled.buffer();
        // The header announces 10 body bytes but only 3 follow, so 8 + 3 = 11 bytes arrive of the
        // 18 a full frame needs.
        cut.writeInt(10).writeInt(ParseRegistryMap.SRESPONSE).writeBytes(new byte[3]);
        EmbeddedChannel other = new EmbeddedChannel(new LRSRemoteClient.PacketDecoder());
        other.writeInbound(cut);
        assertNull(other.readInbound());
    }
}
