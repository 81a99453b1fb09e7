package com.zenmelin.wolf.common.communication.netty;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps socket proto numbers to message classes and back. ParseRegistryMap fills it; PacketEncoder
 * reads the number of an outgoing message and LRSRemoteClient parses an incoming body by number.
 * A class registered under several numbers keeps the last one for the way back.
 */
public final class ParseMap {

    public static final Map<Integer, Parser<? extends MessageLite>> parsers = new HashMap<>();
    public static final Map<Class<?>, Integer> numbers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void register(int protoNum, Class<? extends MessageLite> cls) throws IOException {
        try {
            Method parser = cls.getMethod("parser");
            parsers.put(protoNum, (Parser<? extends MessageLite>) parser.invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IOException("no parser for " + cls.getName(), e);
        }
        numbers.put(cls, protoNum);
    }

    /**
     * The proto number of the message's class, or 0 for a class never registered.
     */
    public static int getPtoNum(MessageLite message) {
        Integer num = numbers.get(message.getClass());
        return num == null ? 0 : num;
    }

    /**
     * Parses a body by its proto number; null for an unknown number.
     */
    public static MessageLite getMessage(int protoNum, byte[] bytes) throws InvalidProtocolBufferException {
        Parser<? extends MessageLite> parser = parsers.get(protoNum);
        if (parser == null) {
            return null;
        }
        return parser.parseFrom(bytes);
    }
}
