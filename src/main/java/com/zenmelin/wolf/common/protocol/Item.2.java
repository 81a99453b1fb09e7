package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Item {
    public interface CMakefunOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional .GameType gameType = 4;</code>
         * @return Whether the gameType field is set.
         */
        boolean hasGameType();
        /**
         * <code>optional .GameType gameType = 4;</code>
         * @return The gameType.
         */
        Defined.GameType getGameType();

        /**
         * <code>optional string itemId = 2;</code>
         * @return Whether the itemId field is set.
         */
        boolean hasItemId();
        /**
         * <code>optional string itemId = 2;</code>
         * @return The itemId.
         */
        String getItemId();
        /**
         * <code>optional string itemId = 2;</code>
         * @return The bytes for itemId.
         */
        com.google.protobuf.ByteString
                getItemIdBytes();

        /**
         * <code>optional string roomNo = 1;</code>
         * @return Whether the roomNo field is set.
         */
        boolean hasRoomNo();
        /**
         * <code>optional string roomNo = 1;</code>
         * @return The roomNo.
         */
        String getRoomNo();
        /**
         * <code>optional string roomNo = 1;</code>
         * @return The bytes for roomNo.
         */
        com.google.protobuf.ByteString
                getRoomNoBytes();

        /**
         * <code>optional string toId = 3;</code>
         * @return Whether the toId field is set.
         */
        boolean hasToId();
        /**
         * <code>optional string toId = 3;</code>
         * @return The toId.
         */
        String getToId();
        /**
         * <code>optional string toId = 3;</code>
         * @return The bytes for toId.
         */
        com.google.protobuf.ByteString
                getToIdBytes();
    }
    /**
     * Protobuf type {@code CMakefun}
     */
    public  static final class CMakefun extends
            GeneratedMessageLite<
                    CMakefun, CMakefun.Builder> implements
            CMakefunOrBuilder {
        private CMakefun() {
            roomNo_ = "";
            itemId_ = "";
            toId_ = "";
        }
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private String roomNo_;
        /**
         * <code>optional string roomNo = 1;</code>
         * @return Whether the roomNo field is set.
         */
        @Override
        public boolean hasRoomNo() {
            return ((bitField0_ & 1) != 0);
        }
        /**
         * <code>optional string roomNo = 1;</code>
         * @return The roomNo.
         */
        @Override
        public String getRoomNo() {
            return roomNo_;
        }
        /**
         * <code>optional string roomNo = 1;</code>
         * @return The bytes for roomNo.
         */
        @Override
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }
        /**
         * <code>optional string roomNo = 1;</code>
         * @param value The roomNo to set.
         */
        private void setRoomNo(
                String value) {
            value.getClass();
            bitField0_ |= 1;
            roomNo_ = value;
        }
        /**
         * <code>optional string roomNo = 1;</code>
         */
        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~1);
            roomNo_ = getDefaultInstance().getRoomNo();
        }
        /**
         * <code>optional string roomNo = 1;</code>
         * @param value The bytes for roomNo to set.
         */
        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        public static final int ITEM_ID_FIELD_NUMBER = 2;
        private String itemId_;
        /**
         * <code>optional string itemId = 2;</code>
         * @return Whether the itemId field is set.
         */
        @Override
        public boolean hasItemId() {
            return ((bitField0_ & 2) != 0);
        }
        /**
         * <code>optional string itemId = 2;</code>
         * @return The itemId.
         */
        @Override
        public String getItemId() {
            return itemId_;
        }
        /**
         * <code>optional string itemId = 2;</code>
         * @return The bytes for itemId.
         */
        @Override
        public com.google.protobuf.ByteString
        getItemIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
        }
        /**
         * <code>optional string itemId = 2;</code>
         * @param value The itemId to set.
         */
        private void setItemId(
                String value) {
            value.getClass();
            bitField0_ |= 2;
            itemId_ = value;
        }
        /**
         * <code>optional string itemId = 2;</code>
         */
        private void clearItemId() {
            bitField0_ = (bitField0_ & ~2);
            itemId_ = getDefaultInstance().getItemId();
        }
        /**
         * <code>optional string itemId = 2;</code>
         * @param value The bytes for itemId to set.
         */
        private void setItemIdBytes(
                com.google.protobuf.ByteString value) {
            itemId_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        public static final int TO_ID_FIELD_NUMBER = 3;
        private String toId_;
        /**
         * <code>optional string toId = 3;</code>
         * @return Whether the toId field is set.
         */
        @Override
        public boolean hasToId() {
            return ((bitField0_ & 4) != 0);
        }
        /**
         * <code>optional string toId = 3;</code>
         * @return The toId.
         */
        @Override
        public String getToId() {
            return toId_;
        }
        /**
         * <code>optional string toId = 3;</code>
         * @return The bytes for toId.
         */
        @Override
        public com.google.protobuf.ByteString
        getToIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(toId_);
        }
        /**
         * <code>optional string toId = 3;</code>
         * @param value The toId to set.
         */
        private void setToId(
                String value) {
            value.getClass();
            bitField0_ |= 4;
            toId_ = value;
        }
        /**
         * <code>optional string toId = 3;</code>
         */
        private void clearToId() {
            bitField0_ = (bitField0_ & ~4);
            toId_ = getDefaultInstance().getToId();
        }
        /**
         * <code>optional string toId = 3;</code>
         * @param value The bytes for toId to set.
         */
        private void setToIdBytes(
                com.google.protobuf.ByteString value) {
            toId_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        public static final int GAME_TYPE_FIELD_NUMBER = 4;
        private int gameType_;
        /**
         * <code>optional .GameType gameType = 4;</code>
         * @return Whether the gameType field is set.
         */
        @Override
        public boolean hasGameType() {
            return ((bitField0_ & 8) != 0);
        }
        /**
         * <code>optional .GameType gameType = 4;</code>
         * @return The gameType.
         */
        @Override
        public Defined.GameType getGameType() {
            Defined.GameType result = Defined.GameType.forNumber(gameType_);
            return result == null ? Defined.GameType.UNKNOWN_GAME_TYPE : result;
        }
        /**
         * <code>optional .GameType gameType = 4;</code>
         * @param value The gameType to set.
         */
        private void setGameType(Defined.GameType value) {
            gameType_ = value.getNumber();
            bitField0_ |= 8;
        }
        /**
         * <code>optional .GameType gameType = 4;</code>
         */
        private void clearGameType() {
            bitField0_ = (bitField0_ & ~8);
            gameType_ = 0;
        }

        // Static accessors used by the Builder to modify the wrapped instance.
        public static void clearGameTypeOf(CMakefun message) {
            message.clearGameType();
        }

        public static void clearItemIdOf(CMakefun message) {
            message.clearItemId();
        }

        public static void clearRoomNoOf(CMakefun message) {
            message.clearRoomNo();
        }

        public static void clearToIdOf(CMakefun message) {
            message.clearToId();
        }

        public static void setGameTypeOf(CMakefun message, Defined.GameType value) {
            message.setGameType(value);
        }

        public static void setItemIdOf(CMakefun message, String value) {
            message.setItemId(value);
        }

        public static void setItemIdBytesOf(CMakefun message, com.google.protobuf.ByteString value) {
            message.setItemIdBytes(value);
        }

        public static void setRoomNoOf(CMakefun message, String value) {
            message.setRoomNo(value);
        }

        public static void setRoomNoBytesOf(CMakefun message, com.google.protobuf.ByteString value) {
            message.setRoomNoBytes(value);
        }

        public static void setToIdOf(CMakefun message, String value) {
            message.setToId(value);
        }

        public static void setToIdBytesOf(CMakefun message, com.google.protobuf.ByteString value) {
            message.setToIdBytes(value);
        }

        public static CMakefun builderDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static CMakefun parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CMakefun parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CMakefun parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CMakefun parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CMakefun parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CMakefun parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CMakefun parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CMakefun parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CMakefun parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CMakefun parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CMakefun parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CMakefun parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CMakefun prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code CMakefun}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CMakefun, Builder> implements
                CMakefunOrBuilder {
            public Builder(int unused) {
                this();
            }

            // Construct using Item.CMakefun.newBuilder()
            private Builder() {
                super(CMakefun.builderDefaultInstance());
            }


            /**
             * <code>optional string roomNo = 1;</code>
             * @return Whether the roomNo field is set.
             */
            @Override
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }
            /**
             * <code>optional string roomNo = 1;</code>
             * @return The roomNo.
             */
            @Override
            public String getRoomNo() {
                return instance.getRoomNo();
            }
            /**
             * <code>optional string roomNo = 1;</code>
             * @return The bytes for roomNo.
             */
            @Override
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }
            /**
             * <code>optional string roomNo = 1;</code>
             * @param value The roomNo to set.
             * @return This builder for chaining.
             */
            public Builder setRoomNo(
                    String value) {
                copyOnWrite();
                CMakefun.setRoomNoOf(instance, value);
                return this;
            }
            /**
             * <code>optional string roomNo = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                CMakefun.clearRoomNoOf(instance);
                return this;
            }
            /**
             * <code>optional string roomNo = 1;</code>
             * @param value The bytes for roomNo to set.
             * @return This builder for chaining.
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                CMakefun.setRoomNoBytesOf(instance, value);
                return this;
            }

            /**
             * <code>optional string itemId = 2;</code>
             * @return Whether the itemId field is set.
             */
            @Override
            public boolean hasItemId() {
                return instance.hasItemId();
            }
            /**
             * <code>optional string itemId = 2;</code>
             * @return The itemId.
             */
            @Override
            public String getItemId() {
                return instance.getItemId();
            }
            /**
             * <code>optional string itemId = 2;</code>
             * @return The bytes for itemId.
             */
            @Override
            public com.google.protobuf.ByteString
            getItemIdBytes() {
                return instance.getItemIdBytes();
            }
            /**
             * <code>optional string itemId = 2;</code>
             * @param value The itemId to set.
             * @return This builder for chaining.
             */
            public Builder setItemId(
                    String value) {
                copyOnWrite();
                CMakefun.setItemIdOf(instance, value);
                return this;
            }
            /**
             * <code>optional string itemId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearItemId() {
                copyOnWrite();
                CMakefun.clearItemIdOf(instance);
                return this;
            }
            /**
             * <code>optional string itemId = 2;</code>
             * @param value The bytes for itemId to set.
             * @return This builder for chaining.
             */
            public Builder setItemIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                CMakefun.setItemIdBytesOf(instance, value);
                return this;
            }

            /**
             * <code>optional string toId = 3;</code>
             * @return Whether the toId field is set.
             */
            @Override
            public boolean hasToId() {
                return instance.hasToId();
            }
            /**
             * <code>optional string toId = 3;</code>
             * @return The toId.
             */
            @Override
            public String getToId() {
                return instance.getToId();
            }
            /**
             * <code>optional string toId = 3;</code>
             * @return The bytes for toId.
             */
            @Override
            public com.google.protobuf.ByteString
            getToIdBytes() {
                return instance.getToIdBytes();
            }
            /**
             * <code>optional string toId = 3;</code>
             * @param value The toId to set.
             * @return This builder for chaining.
             */
            public Builder setToId(
                    String value) {
                copyOnWrite();
                CMakefun.setToIdOf(instance, value);
                return this;
            }
            /**
             * <code>optional string toId = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearToId() {
                copyOnWrite();
                CMakefun.clearToIdOf(instance);
                return this;
            }
            /**
             * <code>optional string toId = 3;</code>
             * @param value The bytes for toId to set.
             * @return This builder for chaining.
             */
            public Builder setToIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                CMakefun.setToIdBytesOf(instance, value);
                return this;
            }

            /**
             * <code>optional .GameType gameType = 4;</code>
             * @return Whether the gameType field is set.
             */
            @Override
            public boolean hasGameType() {
                return instance.hasGameType();
            }
            /**
             * <code>optional .GameType gameType = 4;</code>
             * @return The gameType.
             */
            @Override
            public Defined.GameType getGameType() {
                return instance.getGameType();
            }
            /**
             * <code>optional .GameType gameType = 4;</code>
             * @param value The gameType to set.
             * @return This builder for chaining.
             */
            public Builder setGameType(Defined.GameType value) {
                copyOnWrite();
                CMakefun.setGameTypeOf(instance, value);
                return this;
            }
            /**
             * <code>optional .GameType gameType = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearGameType() {
                copyOnWrite();
                CMakefun.clearGameTypeOf(instance);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CMakefun();
                }
                case NEW_BUILDER: {
                    return new Builder(0);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "roomNo_",
                            "itemId_",
                            "toId_",
                            "gameType_",
                            Defined.GameType.internalGetVerifier(),
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u1508\u0000" +
                                    "\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u100c\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CMakefun> parser = PARSER;
                    if (parser == null) {
                        synchronized (CMakefun.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CMakefun>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }


        private static final CMakefun DEFAULT_INSTANCE;
        static {
            CMakefun defaultInstance = new CMakefun();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CMakefun.class, defaultInstance);
        }

        public static CMakefun getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CMakefun> PARSER;

        public static com.google.protobuf.Parser<CMakefun> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
