package com.zenmelin.wolf.common.protocol;

/**
 * ================================
 * 广播协议
 */
public final class Broadcast {
    private Broadcast() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code Broadcast.GiveGift}
     * 赠送礼物
     */
    public static final class GiveGift extends
            com.google.protobuf.GeneratedMessageLite<
                    GiveGift, GiveGift.Builder> implements
            GiveGiftOrBuilder {
        private GiveGift() {
            giftId_ = "";
            roomNo_ = "";
            words_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int GIVER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief giver_;

        private void clearGiver() {
            giver_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        @java.lang.Override
        public boolean hasGiver() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getGiver() {
            return giver_ == null ? Defined.PlayerBrief.getDefaultInstance() : giver_;
        }

        private void setGiver(Defined.PlayerBrief value) {
            value.getClass();
            giver_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        private void mergeGiver(Defined.PlayerBrief value) {
            value.getClass();
            if (giver_ == null || giver_ == Defined.PlayerBrief.getDefaultInstance()) {
                giver_ = value;
            } else {
                giver_ = Defined.PlayerBrief.newBuilder(giver_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int RECEIVER_FIELD_NUMBER = 2;
        private Defined.PlayerBrief receiver_;

        private void clearReceiver() {
            receiver_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        /**
         * required .PlayerBrief receiver = 2;
         */
        @java.lang.Override
        public boolean hasReceiver() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * required .PlayerBrief receiver = 2;
         */
        @java.lang.Override
        public Defined.PlayerBrief getReceiver() {
            return receiver_ == null ? Defined.PlayerBrief.getDefaultInstance() : receiver_;
        }

        private void setReceiver(Defined.PlayerBrief value) {
            value.getClass();
            receiver_ = value;

            bitField0_ |= 0x00000002;
        }

        /**
         * required .PlayerBrief receiver = 2;
         */
        private void mergeReceiver(Defined.PlayerBrief value) {
            value.getClass();
            if (receiver_ == null || receiver_ == Defined.PlayerBrief.getDefaultInstance()) {
                receiver_ = value;
            } else {
                receiver_ = Defined.PlayerBrief.newBuilder(receiver_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000002;
        }

        public static final int REV_RANGE_FIELD_NUMBER = 3;
        private int revRange_;

        private void clearRevRange() {
            bitField0_ = (bitField0_ & ~0x00000004);
            revRange_ = 0;
        }

        /**
         * optional int32 rev_range = 3;
         */
        @java.lang.Override
        public boolean hasRevRange() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * optional int32 rev_range = 3;
         */
        @java.lang.Override
        public int getRevRange() {
            return revRange_;
        }

        private void setRevRange(int value) {
            bitField0_ |= 0x00000004;
            revRange_ = value;
        }

        public static final int GIFT_ID_FIELD_NUMBER = 4;
        private java.lang.String giftId_;

        private void clearGiftId() {
            bitField0_ = (bitField0_ & ~0x00000008);
            giftId_ = getDefaultInstance().getGiftId();
        }

        /**
         * optional string gift_id = 4;
         */
        @java.lang.Override
        public boolean hasGiftId() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * optional string gift_id = 4;
         */
        @java.lang.Override
        public java.lang.String getGiftId() {
            return giftId_;
        }

        /**
         * optional string gift_id = 4;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getGiftIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(giftId_);
        }

        private void setGiftId(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            giftId_ = value;
        }

        private void setGiftIdBytes(
                com.google.protobuf.ByteString value) {
            giftId_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int AMOUNT_FIELD_NUMBER = 5;
        private int amount_;

        private void clearAmount() {
            bitField0_ = (bitField0_ & ~0x00000010);
            amount_ = 0;
        }

        /**
         * optional int32 amount = 5;
         */
        @java.lang.Override
        public boolean hasAmount() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * optional int32 amount = 5;
         */
        @java.lang.Override
        public int getAmount() {
            return amount_;
        }

        private void setAmount(int value) {
            bitField0_ |= 0x00000010;
            amount_ = value;
        }

        public static final int GAME_TYPE_FIELD_NUMBER = 6;
        private int gameType_;

        private void clearGameType() {
            bitField0_ = (bitField0_ & ~0x00000020);
            gameType_ = 0;
        }

        /**
         * optional .GameType game_type = 6;
         */
        @java.lang.Override
        public boolean hasGameType() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * optional .GameType game_type = 6;
         */
        @java.lang.Override
        public Defined.GameType getGameType() {
            Defined.GameType result = Defined.GameType.forNumber(gameType_);
            return result == null ? Defined.GameType.UNKNOWN_GAME_TYPE : result;
        }

        /**
         * optional .GameType game_type = 6;
         */
        private void setGameType(Defined.GameType value) {
            gameType_ = value.getNumber();
            bitField0_ |= 0x00000020;
        }

        public static final int ROOM_NO_FIELD_NUMBER = 7;
        private java.lang.String roomNo_;

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000040);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        /**
         * optional string room_no = 7;
         */
        @java.lang.Override
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * optional string room_no = 7;
         */
        @java.lang.Override
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * optional string room_no = 7;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000040;
            roomNo_ = value;
        }

        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        public static final int WORDS_FIELD_NUMBER = 8;
        private java.lang.String words_;

        private void clearWords() {
            bitField0_ = (bitField0_ & ~0x00000080);
            words_ = getDefaultInstance().getWords();
        }

        /**
         * optional string words = 8;
         */
        @java.lang.Override
        public boolean hasWords() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * optional string words = 8;
         */
        @java.lang.Override
        public java.lang.String getWords() {
            return words_;
        }

        /**
         * optional string words = 8;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getWordsBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(words_);
        }

        private void setWords(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            words_ = value;
        }

        private void setWordsBytes(
                com.google.protobuf.ByteString value) {
            words_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        public static GiveGift parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GiveGift parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GiveGift parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GiveGift parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GiveGift parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GiveGift parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GiveGift parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GiveGift parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GiveGift parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GiveGift parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GiveGift parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GiveGift parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GiveGift prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 广播协议
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.GiveGift}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        GiveGift, Builder>
                implements
                GiveGiftOrBuilder {
            // Construct using Broadcast.GiveGift.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief giver = 1;
             */
            @java.lang.Override
            public boolean hasGiver() {
                return instance.hasGiver();
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getGiver() {
                return instance.getGiver();
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder setGiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setGiver(value);
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder setGiver(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setGiver(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder mergeGiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergeGiver(value);
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder clearGiver() {
                copyOnWrite();
                instance.clearGiver();
                return this;
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            @java.lang.Override
            public boolean hasReceiver() {
                return instance.hasReceiver();
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            @java.lang.Override
            public Defined.PlayerBrief getReceiver() {
                return instance.getReceiver();
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            public Builder setReceiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setReceiver(value);
                return this;
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            public Builder setReceiver(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setReceiver(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            public Builder mergeReceiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergeReceiver(value);
                return this;
            }

            /**
             * required .PlayerBrief receiver = 2;
             */
            public Builder clearReceiver() {
                copyOnWrite();
                instance.clearReceiver();
                return this;
            }

            /**
             * optional int32 rev_range = 3;
             */
            @java.lang.Override
            public boolean hasRevRange() {
                return instance.hasRevRange();
            }

            /**
             * optional int32 rev_range = 3;
             */
            @java.lang.Override
            public int getRevRange() {
                return instance.getRevRange();
            }

            /**
             * optional int32 rev_range = 3;
             */
            public Builder setRevRange(int value) {
                copyOnWrite();
                instance.setRevRange(value);
                return this;
            }

            /**
             * optional int32 rev_range = 3;
             */
            public Builder clearRevRange() {
                copyOnWrite();
                instance.clearRevRange();
                return this;
            }

            /**
             * optional string gift_id = 4;
             */
            @java.lang.Override
            public boolean hasGiftId() {
                return instance.hasGiftId();
            }

            /**
             * optional string gift_id = 4;
             */
            @java.lang.Override
            public java.lang.String getGiftId() {
                return instance.getGiftId();
            }

            /**
             * optional string gift_id = 4;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getGiftIdBytes() {
                return instance.getGiftIdBytes();
            }

            /**
             * optional string gift_id = 4;
             */
            public Builder setGiftId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setGiftId(value);
                return this;
            }

            /**
             * optional string gift_id = 4;
             */
            public Builder setGiftIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setGiftIdBytes(value);
                return this;
            }

            /**
             * optional string gift_id = 4;
             */
            public Builder clearGiftId() {
                copyOnWrite();
                instance.clearGiftId();
                return this;
            }

            /**
             * optional int32 amount = 5;
             */
            @java.lang.Override
            public boolean hasAmount() {
                return instance.hasAmount();
            }

            /**
             * optional int32 amount = 5;
             */
            @java.lang.Override
            public int getAmount() {
                return instance.getAmount();
            }

            /**
             * optional int32 amount = 5;
             */
            public Builder setAmount(int value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            /**
             * optional int32 amount = 5;
             */
            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            /**
             * optional .GameType game_type = 6;
             */
            @java.lang.Override
            public boolean hasGameType() {
                return instance.hasGameType();
            }

            /**
             * optional .GameType game_type = 6;
             */
            @java.lang.Override
            public Defined.GameType getGameType() {
                return instance.getGameType();
            }

            /**
             * optional .GameType game_type = 6;
             */
            public Builder setGameType(Defined.GameType value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }

            /**
             * optional .GameType game_type = 6;
             */
            public Builder clearGameType() {
                copyOnWrite();
                instance.clearGameType();
                return this;
            }

            /**
             * optional string room_no = 7;
             */
            @java.lang.Override
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * optional string room_no = 7;
             */
            @java.lang.Override
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * optional string room_no = 7;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * optional string room_no = 7;
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * optional string room_no = 7;
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * optional string room_no = 7;
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * optional string words = 8;
             */
            @java.lang.Override
            public boolean hasWords() {
                return instance.hasWords();
            }

            /**
             * optional string words = 8;
             */
            @java.lang.Override
            public java.lang.String getWords() {
                return instance.getWords();
            }

            /**
             * optional string words = 8;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getWordsBytes() {
                return instance.getWordsBytes();
            }

            /**
             * optional string words = 8;
             */
            public Builder setWords(
                    java.lang.String value) {
                copyOnWrite();
                instance.setWords(value);
                return this;
            }

            /**
             * optional string words = 8;
             */
            public Builder setWordsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setWordsBytes(value);
                return this;
            }

            /**
             * optional string words = 8;
             */
            public Builder clearWords() {
                copyOnWrite();
                instance.clearWords();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GiveGift();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "giver_",
                            "receiver_",
                            "revRange_",
                            "giftId_",
                            "amount_",
                            "gameType_",
                            Defined.GameType.internalGetVerifier(),
                            "roomNo_",
                            "words_",
                    };
                    java.lang.String info =
                            "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0002\u0001\u1409\u0000\u0002\u1409\u0001\u0003\u1004" +
                                    "\u0002\u0004\u1008\u0003\u0005\u1004\u0004\u0006\u100c\u0005\u0007\u1008\u0006\b\u1008\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GiveGift> parser = PARSER;
                    if (parser == null) {
                        synchronized (GiveGift.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<GiveGift>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final GiveGift DEFAULT_INSTANCE;

        static {
            GiveGift defaultInstance = new GiveGift();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    GiveGift.class, defaultInstance);
        }

        public static GiveGift getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GiveGift> PARSER;

        public static com.google.protobuf.Parser<GiveGift> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GiveGiftOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief giver = 1;
         */
        boolean hasGiver();

        /**
         * required .PlayerBrief giver = 1;
         */
        Defined.PlayerBrief getGiver();

        /**
         * required .PlayerBrief receiver = 2;
         */
        boolean hasReceiver();

        /**
         * required .PlayerBrief receiver = 2;
         */
        Defined.PlayerBrief getReceiver();

        /**
         * optional int32 rev_range = 3;
         */
        boolean hasRevRange();

        /**
         * optional int32 rev_range = 3;
         */
        int getRevRange();

        /**
         * optional string gift_id = 4;
         */
        boolean hasGiftId();

        /**
         * optional string gift_id = 4;
         */
        java.lang.String getGiftId();

        /**
         * optional string gift_id = 4;
         */
        com.google.protobuf.ByteString
        getGiftIdBytes();

        /**
         * optional int32 amount = 5;
         */
        boolean hasAmount();

        /**
         * optional int32 amount = 5;
         */
        int getAmount();

        /**
         * optional .GameType game_type = 6;
         */
        boolean hasGameType();

        /**
         * optional .GameType game_type = 6;
         */
        Defined.GameType getGameType();

        /**
         * optional string room_no = 7;
         */
        boolean hasRoomNo();

        /**
         * optional string room_no = 7;
         */
        java.lang.String getRoomNo();

        /**
         * optional string room_no = 7;
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * optional string words = 8;
         */
        boolean hasWords();

        /**
         * optional string words = 8;
         */
        java.lang.String getWords();

        /**
         * optional string words = 8;
         */
        com.google.protobuf.ByteString
        getWordsBytes();
    }

    /**
     * Protobuf type {@code Broadcast.RedPocketRain}
     * 红包雨
     */
    public static final class RedPocketRain extends
            com.google.protobuf.GeneratedMessageLite<
                    RedPocketRain, RedPocketRain.Builder> implements
            RedPocketRainOrBuilder {
        private RedPocketRain() {
            roomNo_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int GIVER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief giver_;

        private void clearGiver() {
            giver_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        @java.lang.Override
        public boolean hasGiver() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getGiver() {
            return giver_ == null ? Defined.PlayerBrief.getDefaultInstance() : giver_;
        }

        private void setGiver(Defined.PlayerBrief value) {
            value.getClass();
            giver_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief giver = 1;
         */
        private void mergeGiver(Defined.PlayerBrief value) {
            value.getClass();
            if (giver_ == null || giver_ == Defined.PlayerBrief.getDefaultInstance()) {
                giver_ = value;
            } else {
                giver_ = Defined.PlayerBrief.newBuilder(giver_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int AMOUNT_FIELD_NUMBER = 2;
        private int amount_;

        private void clearAmount() {
            bitField0_ = (bitField0_ & ~0x00000002);
            amount_ = 0;
        }

        /**
         * optional int32 amount = 2;
         */
        @java.lang.Override
        public boolean hasAmount() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional int32 amount = 2;
         */
        @java.lang.Override
        public int getAmount() {
            return amount_;
        }

        private void setAmount(int value) {
            bitField0_ |= 0x00000002;
            amount_ = value;
        }

        public static final int GAME_TYPE_FIELD_NUMBER = 3;
        private int gameType_;

        private void clearGameType() {
            bitField0_ = (bitField0_ & ~0x00000004);
            gameType_ = 0;
        }

        /**
         * optional .GameType game_type = 3;
         */
        @java.lang.Override
        public boolean hasGameType() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * optional .GameType game_type = 3;
         */
        @java.lang.Override
        public Defined.GameType getGameType() {
            Defined.GameType result = Defined.GameType.forNumber(gameType_);
            return result == null ? Defined.GameType.UNKNOWN_GAME_TYPE : result;
        }

        /**
         * optional .GameType game_type = 3;
         */
        private void setGameType(Defined.GameType value) {
            gameType_ = value.getNumber();
            bitField0_ |= 0x00000004;
        }

        public static final int ROOM_NO_FIELD_NUMBER = 4;
        private java.lang.String roomNo_;

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000008);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        /**
         * optional string room_no = 4;
         */
        @java.lang.Override
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * optional string room_no = 4;
         */
        @java.lang.Override
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * optional string room_no = 4;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            roomNo_ = value;
        }

        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static RedPocketRain parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RedPocketRain parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RedPocketRain parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RedPocketRain parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RedPocketRain parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RedPocketRain parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RedPocketRain parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RedPocketRain parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RedPocketRain parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RedPocketRain parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RedPocketRain parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RedPocketRain parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RedPocketRain prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 红包雨
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.RedPocketRain}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        RedPocketRain, Builder>
                implements
                RedPocketRainOrBuilder {
            // Construct using Broadcast.RedPocketRain.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief giver = 1;
             */
            @java.lang.Override
            public boolean hasGiver() {
                return instance.hasGiver();
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getGiver() {
                return instance.getGiver();
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder setGiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setGiver(value);
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder setGiver(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setGiver(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder mergeGiver(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergeGiver(value);
                return this;
            }

            /**
             * required .PlayerBrief giver = 1;
             */
            public Builder clearGiver() {
                copyOnWrite();
                instance.clearGiver();
                return this;
            }

            /**
             * optional int32 amount = 2;
             */
            @java.lang.Override
            public boolean hasAmount() {
                return instance.hasAmount();
            }

            /**
             * optional int32 amount = 2;
             */
            @java.lang.Override
            public int getAmount() {
                return instance.getAmount();
            }

            /**
             * optional int32 amount = 2;
             */
            public Builder setAmount(int value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            /**
             * optional int32 amount = 2;
             */
            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            /**
             * optional .GameType game_type = 3;
             */
            @java.lang.Override
            public boolean hasGameType() {
                return instance.hasGameType();
            }

            /**
             * optional .GameType game_type = 3;
             */
            @java.lang.Override
            public Defined.GameType getGameType() {
                return instance.getGameType();
            }

            /**
             * optional .GameType game_type = 3;
             */
            public Builder setGameType(Defined.GameType value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }

            /**
             * optional .GameType game_type = 3;
             */
            public Builder clearGameType() {
                copyOnWrite();
                instance.clearGameType();
                return this;
            }

            /**
             * optional string room_no = 4;
             */
            @java.lang.Override
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * optional string room_no = 4;
             */
            @java.lang.Override
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * optional string room_no = 4;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * optional string room_no = 4;
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * optional string room_no = 4;
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * optional string room_no = 4;
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RedPocketRain();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "giver_",
                            "amount_",
                            "gameType_",
                            Defined.GameType.internalGetVerifier(),
                            "roomNo_",
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u1409\u0000\u0002\u1004" +
                                    "\u0001\u0003\u100c\u0002\u0004\u1008\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<RedPocketRain> parser = PARSER;
                    if (parser == null) {
                        synchronized (RedPocketRain.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RedPocketRain>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final RedPocketRain DEFAULT_INSTANCE;

        static {
            RedPocketRain defaultInstance = new RedPocketRain();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RedPocketRain.class, defaultInstance);
        }

        public static RedPocketRain getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RedPocketRain> PARSER;

        public static com.google.protobuf.Parser<RedPocketRain> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RedPocketRainOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief giver = 1;
         */
        boolean hasGiver();

        /**
         * required .PlayerBrief giver = 1;
         */
        Defined.PlayerBrief getGiver();

        /**
         * optional int32 amount = 2;
         */
        boolean hasAmount();

        /**
         * optional int32 amount = 2;
         */
        int getAmount();

        /**
         * optional .GameType game_type = 3;
         */
        boolean hasGameType();

        /**
         * optional .GameType game_type = 3;
         */
        Defined.GameType getGameType();

        /**
         * optional string room_no = 4;
         */
        boolean hasRoomNo();

        /**
         * optional string room_no = 4;
         */
        java.lang.String getRoomNo();

        /**
         * optional string room_no = 4;
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();
    }

    /**
     * Protobuf type {@code Broadcast.WedOverThreshold}
     * <p>
     * 婚礼超过阈值
     */
    public static final class WedOverThreshold extends
            com.google.protobuf.GeneratedMessageLite<
                    WedOverThreshold, WedOverThreshold.Builder> implements
            WedOverThresholdOrBuilder {
        private WedOverThreshold() {
            roomNo_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private java.lang.String roomNo_;

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        /**
         * optional string room_no = 1;
         */
        @java.lang.Override
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * optional string room_no = 1;
         */
        @java.lang.Override
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * optional string room_no = 1;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int GROOM_FIELD_NUMBER = 2;
        private Defined.PlayerBrief groom_;

        private void clearGroom() {
            groom_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        /**
         * required .PlayerBrief groom = 2;
         */
        @java.lang.Override
        public boolean hasGroom() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * required .PlayerBrief groom = 2;
         */
        @java.lang.Override
        public Defined.PlayerBrief getGroom() {
            return groom_ == null ? Defined.PlayerBrief.getDefaultInstance() : groom_;
        }

        private void setGroom(Defined.PlayerBrief value) {
            value.getClass();
            groom_ = value;

            bitField0_ |= 0x00000002;
        }

        /**
         * required .PlayerBrief groom = 2;
         */
        private void mergeGroom(Defined.PlayerBrief value) {
            value.getClass();
            if (groom_ == null || groom_ == Defined.PlayerBrief.getDefaultInstance()) {
                groom_ = value;
            } else {
                groom_ = Defined.PlayerBrief.newBuilder(groom_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000002;
        }

        public static final int BRIDE_FIELD_NUMBER = 3;
        private Defined.PlayerBrief bride_;

        private void clearBride() {
            bride_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        /**
         * required .PlayerBrief bride = 3;
         */
        @java.lang.Override
        public boolean hasBride() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * required .PlayerBrief bride = 3;
         */
        @java.lang.Override
        public Defined.PlayerBrief getBride() {
            return bride_ == null ? Defined.PlayerBrief.getDefaultInstance() : bride_;
        }

        private void setBride(Defined.PlayerBrief value) {
            value.getClass();
            bride_ = value;

            bitField0_ |= 0x00000004;
        }

        /**
         * required .PlayerBrief bride = 3;
         */
        private void mergeBride(Defined.PlayerBrief value) {
            value.getClass();
            if (bride_ == null || bride_ == Defined.PlayerBrief.getDefaultInstance()) {
                bride_ = value;
            } else {
                bride_ = Defined.PlayerBrief.newBuilder(bride_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000004;
        }

        public static final int AMOUNT_FIELD_NUMBER = 4;
        private int amount_;

        private void clearAmount() {
            bitField0_ = (bitField0_ & ~0x00000008);
            amount_ = 0;
        }

        /**
         * optional int32 amount = 4;
         */
        @java.lang.Override
        public boolean hasAmount() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * optional int32 amount = 4;
         */
        @java.lang.Override
        public int getAmount() {
            return amount_;
        }

        private void setAmount(int value) {
            bitField0_ |= 0x00000008;
            amount_ = value;
        }

        public static final int RED_POCKET_AMOUNT_FIELD_NUMBER = 5;
        private int redPocketAmount_;

        private void clearRedPocketAmount() {
            bitField0_ = (bitField0_ & ~0x00000010);
            redPocketAmount_ = 0;
        }

        /**
         * optional int32 red_pocket_amount = 5;
         */
        @java.lang.Override
        public boolean hasRedPocketAmount() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * optional int32 red_pocket_amount = 5;
         */
        @java.lang.Override
        public int getRedPocketAmount() {
            return redPocketAmount_;
        }

        private void setRedPocketAmount(int value) {
            bitField0_ |= 0x00000010;
            redPocketAmount_ = value;
        }

        public static final int BEST_CP_FIELD_NUMBER = 6;
        private boolean bestCp_;

        private void clearBestCp() {
            bitField0_ = (bitField0_ & ~0x00000020);
            bestCp_ = false;
        }

        /**
         * optional bool best_cp = 6;
         */
        @java.lang.Override
        public boolean hasBestCp() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * optional bool best_cp = 6;
         */
        @java.lang.Override
        public boolean getBestCp() {
            return bestCp_;
        }

        private void setBestCp(boolean value) {
            bitField0_ |= 0x00000020;
            bestCp_ = value;
        }

        public static final int POST_FIELD_NUMBER = 7;
        private boolean post_;

        private void clearPost() {
            bitField0_ = (bitField0_ & ~0x00000040);
            post_ = false;
        }

        /**
         * optional bool post = 7;
         */
        @java.lang.Override
        public boolean hasPost() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * optional bool post = 7;
         */
        @java.lang.Override
        public boolean getPost() {
            return post_;
        }

        private void setPost(boolean value) {
            bitField0_ |= 0x00000040;
            post_ = value;
        }

        public static final int CP_ROOM_FIELD_NUMBER = 8;
        private boolean cpRoom_;

        private void clearCpRoom() {
            bitField0_ = (bitField0_ & ~0x00000080);
            cpRoom_ = false;
        }

        /**
         * optional bool cp_room = 8;
         */
        @java.lang.Override
        public boolean hasCpRoom() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * optional bool cp_room = 8;
         */
        @java.lang.Override
        public boolean getCpRoom() {
            return cpRoom_;
        }

        private void setCpRoom(boolean value) {
            bitField0_ |= 0x00000080;
            cpRoom_ = value;
        }

        public static WedOverThreshold parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WedOverThreshold parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WedOverThreshold parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WedOverThreshold parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WedOverThreshold parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WedOverThreshold parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WedOverThreshold parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static WedOverThreshold parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WedOverThreshold parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static WedOverThreshold parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WedOverThreshold parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static WedOverThreshold parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(WedOverThreshold prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 婚礼超过阈值
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.WedOverThreshold}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        WedOverThreshold, Builder>
                implements
                WedOverThresholdOrBuilder {
            // Construct using Broadcast.WedOverThreshold.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * optional string room_no = 1;
             */
            @java.lang.Override
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * optional string room_no = 1;
             */
            @java.lang.Override
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * optional string room_no = 1;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * optional string room_no = 1;
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * optional string room_no = 1;
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * optional string room_no = 1;
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            @java.lang.Override
            public boolean hasGroom() {
                return instance.hasGroom();
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            @java.lang.Override
            public Defined.PlayerBrief getGroom() {
                return instance.getGroom();
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            public Builder setGroom(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setGroom(value);
                return this;
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            public Builder setGroom(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setGroom(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            public Builder mergeGroom(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergeGroom(value);
                return this;
            }

            /**
             * required .PlayerBrief groom = 2;
             */
            public Builder clearGroom() {
                copyOnWrite();
                instance.clearGroom();
                return this;
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            @java.lang.Override
            public boolean hasBride() {
                return instance.hasBride();
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            @java.lang.Override
            public Defined.PlayerBrief getBride() {
                return instance.getBride();
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            public Builder setBride(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setBride(value);
                return this;
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            public Builder setBride(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setBride(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            public Builder mergeBride(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergeBride(value);
                return this;
            }

            /**
             * required .PlayerBrief bride = 3;
             */
            public Builder clearBride() {
                copyOnWrite();
                instance.clearBride();
                return this;
            }

            /**
             * optional int32 amount = 4;
             */
            @java.lang.Override
            public boolean hasAmount() {
                return instance.hasAmount();
            }

            /**
             * optional int32 amount = 4;
             */
            @java.lang.Override
            public int getAmount() {
                return instance.getAmount();
            }

            /**
             * optional int32 amount = 4;
             */
            public Builder setAmount(int value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            /**
             * optional int32 amount = 4;
             */
            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            /**
             * optional int32 red_pocket_amount = 5;
             */
            @java.lang.Override
            public boolean hasRedPocketAmount() {
                return instance.hasRedPocketAmount();
            }

            /**
             * optional int32 red_pocket_amount = 5;
             */
            @java.lang.Override
            public int getRedPocketAmount() {
                return instance.getRedPocketAmount();
            }

            /**
             * optional int32 red_pocket_amount = 5;
             */
            public Builder setRedPocketAmount(int value) {
                copyOnWrite();
                instance.setRedPocketAmount(value);
                return this;
            }

            /**
             * optional int32 red_pocket_amount = 5;
             */
            public Builder clearRedPocketAmount() {
                copyOnWrite();
                instance.clearRedPocketAmount();
                return this;
            }

            /**
             * optional bool best_cp = 6;
             */
            @java.lang.Override
            public boolean hasBestCp() {
                return instance.hasBestCp();
            }

            /**
             * optional bool best_cp = 6;
             */
            @java.lang.Override
            public boolean getBestCp() {
                return instance.getBestCp();
            }

            /**
             * optional bool best_cp = 6;
             */
            public Builder setBestCp(boolean value) {
                copyOnWrite();
                instance.setBestCp(value);
                return this;
            }

            /**
             * optional bool best_cp = 6;
             */
            public Builder clearBestCp() {
                copyOnWrite();
                instance.clearBestCp();
                return this;
            }

            /**
             * optional bool post = 7;
             */
            @java.lang.Override
            public boolean hasPost() {
                return instance.hasPost();
            }

            /**
             * optional bool post = 7;
             */
            @java.lang.Override
            public boolean getPost() {
                return instance.getPost();
            }

            /**
             * optional bool post = 7;
             */
            public Builder setPost(boolean value) {
                copyOnWrite();
                instance.setPost(value);
                return this;
            }

            /**
             * optional bool post = 7;
             */
            public Builder clearPost() {
                copyOnWrite();
                instance.clearPost();
                return this;
            }

            /**
             * optional bool cp_room = 8;
             */
            @java.lang.Override
            public boolean hasCpRoom() {
                return instance.hasCpRoom();
            }

            /**
             * optional bool cp_room = 8;
             */
            @java.lang.Override
            public boolean getCpRoom() {
                return instance.getCpRoom();
            }

            /**
             * optional bool cp_room = 8;
             */
            public Builder setCpRoom(boolean value) {
                copyOnWrite();
                instance.setCpRoom(value);
                return this;
            }

            /**
             * optional bool cp_room = 8;
             */
            public Builder clearCpRoom() {
                copyOnWrite();
                instance.clearCpRoom();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new WedOverThreshold();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "roomNo_",
                            "groom_",
                            "bride_",
                            "amount_",
                            "redPocketAmount_",
                            "bestCp_",
                            "post_",
                            "cpRoom_",
                    };
                    java.lang.String info =
                            "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0002\u0001\u1008\u0000\u0002\u1409" +
                                    "\u0001\u0003\u1409\u0002\u0004\u1004\u0003\u0005\u1004\u0004\u0006\u1007\u0005\u0007\u1007\u0006" +
                                    "\b\u1007\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<WedOverThreshold> parser = PARSER;
                    if (parser == null) {
                        synchronized (WedOverThreshold.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<WedOverThreshold>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final WedOverThreshold DEFAULT_INSTANCE;

        static {
            WedOverThreshold defaultInstance = new WedOverThreshold();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    WedOverThreshold.class, defaultInstance);
        }

        public static WedOverThreshold getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<WedOverThreshold> PARSER;

        public static com.google.protobuf.Parser<WedOverThreshold> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface WedOverThresholdOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * optional string room_no = 1;
         */
        boolean hasRoomNo();

        /**
         * optional string room_no = 1;
         */
        java.lang.String getRoomNo();

        /**
         * optional string room_no = 1;
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * required .PlayerBrief groom = 2;
         */
        boolean hasGroom();

        /**
         * required .PlayerBrief groom = 2;
         */
        Defined.PlayerBrief getGroom();

        /**
         * required .PlayerBrief bride = 3;
         */
        boolean hasBride();

        /**
         * required .PlayerBrief bride = 3;
         */
        Defined.PlayerBrief getBride();

        /**
         * optional int32 amount = 4;
         */
        boolean hasAmount();

        /**
         * optional int32 amount = 4;
         */
        int getAmount();

        /**
         * optional int32 red_pocket_amount = 5;
         */
        boolean hasRedPocketAmount();

        /**
         * optional int32 red_pocket_amount = 5;
         */
        int getRedPocketAmount();

        /**
         * optional bool best_cp = 6;
         */
        boolean hasBestCp();

        /**
         * optional bool best_cp = 6;
         */
        boolean getBestCp();

        /**
         * optional bool post = 7;
         */
        boolean hasPost();

        /**
         * optional bool post = 7;
         */
        boolean getPost();

        /**
         * optional bool cp_room = 8;
         */
        boolean hasCpRoom();

        /**
         * optional bool cp_room = 8;
         */
        boolean getCpRoom();
    }

    /**
     * Protobuf type {@code Broadcast.Gacha}
     * <p>
     * 抽卡
     */
    public static final class Gacha extends
            com.google.protobuf.GeneratedMessageLite<
                    Gacha, Gacha.Builder> implements
            GachaOrBuilder {
        private Gacha() {
            metaId_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int PLAYER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief player_;

        private void clearPlayer() {
            player_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getPlayer() {
            return player_ == null ? Defined.PlayerBrief.getDefaultInstance() : player_;
        }

        private void setPlayer(Defined.PlayerBrief value) {
            value.getClass();
            player_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief player = 1;
         */
        private void mergePlayer(Defined.PlayerBrief value) {
            value.getClass();
            if (player_ == null || player_ == Defined.PlayerBrief.getDefaultInstance()) {
                player_ = value;
            } else {
                player_ = Defined.PlayerBrief.newBuilder(player_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int META_ID_FIELD_NUMBER = 2;
        private java.lang.String metaId_;

        private void clearMetaId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            metaId_ = getDefaultInstance().getMetaId();
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public boolean hasMetaId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public java.lang.String getMetaId() {
            return metaId_;
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMetaIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(metaId_);
        }

        private void setMetaId(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            metaId_ = value;
        }

        private void setMetaIdBytes(
                com.google.protobuf.ByteString value) {
            metaId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static Gacha parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Gacha parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Gacha parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Gacha parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Gacha parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Gacha parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Gacha parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Gacha parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Gacha parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Gacha parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Gacha parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Gacha parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Gacha prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 抽卡
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.Gacha}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Gacha, Builder>
                implements
                GachaOrBuilder {
            // Construct using Broadcast.Gacha.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getPlayer() {
                return instance.getPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder mergePlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder clearPlayer() {
                copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public boolean hasMetaId() {
                return instance.hasMetaId();
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public java.lang.String getMetaId() {
                return instance.getMetaId();
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getMetaIdBytes() {
                return instance.getMetaIdBytes();
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder setMetaId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setMetaId(value);
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder setMetaIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMetaIdBytes(value);
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder clearMetaId() {
                copyOnWrite();
                instance.clearMetaId();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Gacha();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "player_",
                            "metaId_",
                    };
                    java.lang.String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u1409\u0000\u0002\u1008" +
                                    "\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Gacha> parser = PARSER;
                    if (parser == null) {
                        synchronized (Gacha.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Gacha>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final Gacha DEFAULT_INSTANCE;

        static {
            Gacha defaultInstance = new Gacha();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Gacha.class, defaultInstance);
        }

        public static Gacha getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Gacha> PARSER;

        public static com.google.protobuf.Parser<Gacha> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GachaOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief player = 1;
         */
        boolean hasPlayer();

        /**
         * required .PlayerBrief player = 1;
         */
        Defined.PlayerBrief getPlayer();

        /**
         * optional string meta_id = 2;
         */
        boolean hasMetaId();

        /**
         * optional string meta_id = 2;
         */
        java.lang.String getMetaId();

        /**
         * optional string meta_id = 2;
         */
        com.google.protobuf.ByteString
        getMetaIdBytes();
    }

    /**
     * Protobuf type {@code Broadcast.Recharge}
     * <p>
     * 充值公告
     */
    public static final class Recharge extends
            com.google.protobuf.GeneratedMessageLite<
                    Recharge, Recharge.Builder> implements
            RechargeOrBuilder {
        private Recharge() {
            title_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int PLAYER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief player_;

        private void clearPlayer() {
            player_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getPlayer() {
            return player_ == null ? Defined.PlayerBrief.getDefaultInstance() : player_;
        }

        private void setPlayer(Defined.PlayerBrief value) {
            value.getClass();
            player_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief player = 1;
         */
        private void mergePlayer(Defined.PlayerBrief value) {
            value.getClass();
            if (player_ == null || player_ == Defined.PlayerBrief.getDefaultInstance()) {
                player_ = value;
            } else {
                player_ = Defined.PlayerBrief.newBuilder(player_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int AMOUNT_FIELD_NUMBER = 2;
        private int amount_;

        private void clearAmount() {
            bitField0_ = (bitField0_ & ~0x00000002);
            amount_ = 0;
        }

        /**
         * optional int32 amount = 2;
         */
        @java.lang.Override
        public boolean hasAmount() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional int32 amount = 2;
         */
        @java.lang.Override
        public int getAmount() {
            return amount_;
        }

        private void setAmount(int value) {
            bitField0_ |= 0x00000002;
            amount_ = value;
        }

        public static final int TITLE_FIELD_NUMBER = 3;
        private java.lang.String title_;

        private void clearTitle() {
            bitField0_ = (bitField0_ & ~0x00000004);
            title_ = getDefaultInstance().getTitle();
        }

        /**
         * optional string title = 3;
         */
        @java.lang.Override
        public boolean hasTitle() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * optional string title = 3;
         */
        @java.lang.Override
        public java.lang.String getTitle() {
            return title_;
        }

        /**
         * optional string title = 3;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }

        private void setTitle(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            title_ = value;
        }

        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            title_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static Recharge parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Recharge parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Recharge parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Recharge parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Recharge parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Recharge parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Recharge parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Recharge parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Recharge parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Recharge parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Recharge parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Recharge parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Recharge prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 充值公告
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.Recharge}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Recharge, Builder>
                implements
                RechargeOrBuilder {
            // Construct using Broadcast.Recharge.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getPlayer() {
                return instance.getPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder mergePlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder clearPlayer() {
                copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * optional int32 amount = 2;
             */
            @java.lang.Override
            public boolean hasAmount() {
                return instance.hasAmount();
            }

            /**
             * optional int32 amount = 2;
             */
            @java.lang.Override
            public int getAmount() {
                return instance.getAmount();
            }

            /**
             * optional int32 amount = 2;
             */
            public Builder setAmount(int value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            /**
             * optional int32 amount = 2;
             */
            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            /**
             * optional string title = 3;
             */
            @java.lang.Override
            public boolean hasTitle() {
                return instance.hasTitle();
            }

            /**
             * optional string title = 3;
             */
            @java.lang.Override
            public java.lang.String getTitle() {
                return instance.getTitle();
            }

            /**
             * optional string title = 3;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getTitleBytes() {
                return instance.getTitleBytes();
            }

            /**
             * optional string title = 3;
             */
            public Builder setTitle(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            /**
             * optional string title = 3;
             */
            public Builder setTitleBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            /**
             * optional string title = 3;
             */
            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Recharge();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "player_",
                            "amount_",
                            "title_",
                    };
                    java.lang.String info =
                            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1409\u0000\u0002\u1004" +
                                    "\u0001\u0003\u1008\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Recharge> parser = PARSER;
                    if (parser == null) {
                        synchronized (Recharge.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Recharge>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final Recharge DEFAULT_INSTANCE;

        static {
            Recharge defaultInstance = new Recharge();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Recharge.class, defaultInstance);
        }

        public static Recharge getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Recharge> PARSER;

        public static com.google.protobuf.Parser<Recharge> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RechargeOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief player = 1;
         */
        boolean hasPlayer();

        /**
         * required .PlayerBrief player = 1;
         */
        Defined.PlayerBrief getPlayer();

        /**
         * optional int32 amount = 2;
         */
        boolean hasAmount();

        /**
         * optional int32 amount = 2;
         */
        int getAmount();

        /**
         * optional string title = 3;
         */
        boolean hasTitle();

        /**
         * optional string title = 3;
         */
        java.lang.String getTitle();

        /**
         * optional string title = 3;
         */
        com.google.protobuf.ByteString
        getTitleBytes();
    }

    /**
     * Protobuf type {@code Broadcast.VipUpgrade}
     * <p>
     * vip等级
     */
    public static final class VipUpgrade extends
            com.google.protobuf.GeneratedMessageLite<
                    VipUpgrade, VipUpgrade.Builder> implements
            VipUpgradeOrBuilder {
        private VipUpgrade() {
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int PLAYER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief player_;

        private void clearPlayer() {
            player_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getPlayer() {
            return player_ == null ? Defined.PlayerBrief.getDefaultInstance() : player_;
        }

        private void setPlayer(Defined.PlayerBrief value) {
            value.getClass();
            player_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief player = 1;
         */
        private void mergePlayer(Defined.PlayerBrief value) {
            value.getClass();
            if (player_ == null || player_ == Defined.PlayerBrief.getDefaultInstance()) {
                player_ = value;
            } else {
                player_ = Defined.PlayerBrief.newBuilder(player_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int LEVEL_FIELD_NUMBER = 2;
        private int level_;

        private void clearLevel() {
            bitField0_ = (bitField0_ & ~0x00000002);
            level_ = 0;
        }

        /**
         * optional int32 level = 2;
         */
        @java.lang.Override
        public boolean hasLevel() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional int32 level = 2;
         */
        @java.lang.Override
        public int getLevel() {
            return level_;
        }

        private void setLevel(int value) {
            bitField0_ |= 0x00000002;
            level_ = value;
        }

        public static VipUpgrade parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VipUpgrade parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VipUpgrade parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VipUpgrade parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VipUpgrade parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VipUpgrade parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VipUpgrade parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static VipUpgrade parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VipUpgrade parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static VipUpgrade parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VipUpgrade parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static VipUpgrade parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(VipUpgrade prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * vip等级
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.VipUpgrade}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        VipUpgrade, Builder>
                implements
                VipUpgradeOrBuilder {
            // Construct using Broadcast.VipUpgrade.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getPlayer() {
                return instance.getPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder mergePlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder clearPlayer() {
                copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * optional int32 level = 2;
             */
            @java.lang.Override
            public boolean hasLevel() {
                return instance.hasLevel();
            }

            /**
             * optional int32 level = 2;
             */
            @java.lang.Override
            public int getLevel() {
                return instance.getLevel();
            }

            /**
             * optional int32 level = 2;
             */
            public Builder setLevel(int value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }

            /**
             * optional int32 level = 2;
             */
            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new VipUpgrade();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "player_",
                            "level_",
                    };
                    java.lang.String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u1409\u0000\u0002\u1004" +
                                    "\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<VipUpgrade> parser = PARSER;
                    if (parser == null) {
                        synchronized (VipUpgrade.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<VipUpgrade>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final VipUpgrade DEFAULT_INSTANCE;

        static {
            VipUpgrade defaultInstance = new VipUpgrade();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    VipUpgrade.class, defaultInstance);
        }

        public static VipUpgrade getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<VipUpgrade> PARSER;

        public static com.google.protobuf.Parser<VipUpgrade> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface VipUpgradeOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief player = 1;
         */
        boolean hasPlayer();

        /**
         * required .PlayerBrief player = 1;
         */
        Defined.PlayerBrief getPlayer();

        /**
         * optional int32 level = 2;
         */
        boolean hasLevel();

        /**
         * optional int32 level = 2;
         */
        int getLevel();
    }

    /**
     * Protobuf type {@code Broadcast.Stellar}
     */
    public static final class Stellar extends
            com.google.protobuf.GeneratedMessageLite<
                    Stellar, Stellar.Builder> implements
            StellarOrBuilder {
        private Stellar() {
            roomNo_ = "";
            itemId_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int GAME_TYPE_FIELD_NUMBER = 1;
        private int gameType_;

        private void clearGameType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            gameType_ = 0;
        }

        /**
         * optional .GameType game_type = 1;
         */
        @java.lang.Override
        public boolean hasGameType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * optional .GameType game_type = 1;
         */
        @java.lang.Override
        public Defined.GameType getGameType() {
            Defined.GameType result = Defined.GameType.forNumber(gameType_);
            return result == null ? Defined.GameType.UNKNOWN_GAME_TYPE : result;
        }

        /**
         * optional .GameType game_type = 1;
         */
        private void setGameType(Defined.GameType value) {
            gameType_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        public static final int ROOM_NO_FIELD_NUMBER = 2;
        private java.lang.String roomNo_;

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000002);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        /**
         * optional string room_no = 2;
         */
        @java.lang.Override
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional string room_no = 2;
         */
        @java.lang.Override
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * optional string room_no = 2;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            roomNo_ = value;
        }

        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int PLAYER_FIELD_NUMBER = 3;
        private Defined.PlayerBrief player_;

        private void clearPlayer() {
            player_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        /**
         * required .PlayerBrief player = 3;
         */
        @java.lang.Override
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * required .PlayerBrief player = 3;
         */
        @java.lang.Override
        public Defined.PlayerBrief getPlayer() {
            return player_ == null ? Defined.PlayerBrief.getDefaultInstance() : player_;
        }

        private void setPlayer(Defined.PlayerBrief value) {
            value.getClass();
            player_ = value;

            bitField0_ |= 0x00000004;
        }

        /**
         * required .PlayerBrief player = 3;
         */
        private void mergePlayer(Defined.PlayerBrief value) {
            value.getClass();
            if (player_ == null || player_ == Defined.PlayerBrief.getDefaultInstance()) {
                player_ = value;
            } else {
                player_ = Defined.PlayerBrief.newBuilder(player_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000004;
        }

        public static final int ITEMID_FIELD_NUMBER = 4;
        private java.lang.String itemId_;

        private void clearItemId() {
            bitField0_ = (bitField0_ & ~0x00000008);
            itemId_ = getDefaultInstance().getItemId();
        }

        /**
         * optional string itemId = 4;
         */
        @java.lang.Override
        public boolean hasItemId() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * optional string itemId = 4;
         */
        @java.lang.Override
        public java.lang.String getItemId() {
            return itemId_;
        }

        /**
         * optional string itemId = 4;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getItemIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
        }

        private void setItemId(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            itemId_ = value;
        }

        private void setItemIdBytes(
                com.google.protobuf.ByteString value) {
            itemId_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static Stellar parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Stellar parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Stellar parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Stellar parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Stellar parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Stellar parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Stellar parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Stellar parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Stellar parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Stellar parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Stellar parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Stellar parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Stellar prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code Broadcast.Stellar}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Stellar, Builder>
                implements
                StellarOrBuilder {
            // Construct using Broadcast.Stellar.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * optional .GameType game_type = 1;
             */
            @java.lang.Override
            public boolean hasGameType() {
                return instance.hasGameType();
            }

            /**
             * optional .GameType game_type = 1;
             */
            @java.lang.Override
            public Defined.GameType getGameType() {
                return instance.getGameType();
            }

            /**
             * optional .GameType game_type = 1;
             */
            public Builder setGameType(Defined.GameType value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }

            /**
             * optional .GameType game_type = 1;
             */
            public Builder clearGameType() {
                copyOnWrite();
                instance.clearGameType();
                return this;
            }

            /**
             * optional string room_no = 2;
             */
            @java.lang.Override
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * optional string room_no = 2;
             */
            @java.lang.Override
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * optional string room_no = 2;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * optional string room_no = 2;
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * optional string room_no = 2;
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * optional string room_no = 2;
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * required .PlayerBrief player = 3;
             */
            @java.lang.Override
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }

            /**
             * required .PlayerBrief player = 3;
             */
            @java.lang.Override
            public Defined.PlayerBrief getPlayer() {
                return instance.getPlayer();
            }

            /**
             * required .PlayerBrief player = 3;
             */
            public Builder setPlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 3;
             */
            public Builder setPlayer(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief player = 3;
             */
            public Builder mergePlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 3;
             */
            public Builder clearPlayer() {
                copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * optional string itemId = 4;
             */
            @java.lang.Override
            public boolean hasItemId() {
                return instance.hasItemId();
            }

            /**
             * optional string itemId = 4;
             */
            @java.lang.Override
            public java.lang.String getItemId() {
                return instance.getItemId();
            }

            /**
             * optional string itemId = 4;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getItemIdBytes() {
                return instance.getItemIdBytes();
            }

            /**
             * optional string itemId = 4;
             */
            public Builder setItemId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setItemId(value);
                return this;
            }

            /**
             * optional string itemId = 4;
             */
            public Builder setItemIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setItemIdBytes(value);
                return this;
            }

            /**
             * optional string itemId = 4;
             */
            public Builder clearItemId() {
                copyOnWrite();
                instance.clearItemId();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Stellar();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "gameType_",
                            Defined.GameType.internalGetVerifier(),
                            "roomNo_",
                            "player_",
                            "itemId_",
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u100c\u0000\u0002\u1008" +
                                    "\u0001\u0003\u1409\u0002\u0004\u1008\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Stellar> parser = PARSER;
                    if (parser == null) {
                        synchronized (Stellar.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Stellar>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final Stellar DEFAULT_INSTANCE;

        static {
            Stellar defaultInstance = new Stellar();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Stellar.class, defaultInstance);
        }

        public static Stellar getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Stellar> PARSER;

        public static com.google.protobuf.Parser<Stellar> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface StellarOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * optional .GameType game_type = 1;
         */
        boolean hasGameType();

        /**
         * optional .GameType game_type = 1;
         */
        Defined.GameType getGameType();

        /**
         * optional string room_no = 2;
         */
        boolean hasRoomNo();

        /**
         * optional string room_no = 2;
         */
        java.lang.String getRoomNo();

        /**
         * optional string room_no = 2;
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * required .PlayerBrief player = 3;
         */
        boolean hasPlayer();

        /**
         * required .PlayerBrief player = 3;
         */
        Defined.PlayerBrief getPlayer();

        /**
         * optional string itemId = 4;
         */
        boolean hasItemId();

        /**
         * optional string itemId = 4;
         */
        java.lang.String getItemId();

        /**
         * optional string itemId = 4;
         */
        com.google.protobuf.ByteString
        getItemIdBytes();
    }

    /**
     * Protobuf type {@code Broadcast.Fragment}
     * <p>
     * 碎片
     */
    public static final class Fragment extends
            com.google.protobuf.GeneratedMessageLite<
                    Fragment, Fragment.Builder> implements
            FragmentOrBuilder {
        private Fragment() {
            metaId_ = "";
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int PLAYER_FIELD_NUMBER = 1;
        private Defined.PlayerBrief player_;

        private void clearPlayer() {
            player_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * required .PlayerBrief player = 1;
         */
        @java.lang.Override
        public Defined.PlayerBrief getPlayer() {
            return player_ == null ? Defined.PlayerBrief.getDefaultInstance() : player_;
        }

        private void setPlayer(Defined.PlayerBrief value) {
            value.getClass();
            player_ = value;

            bitField0_ |= 0x00000001;
        }

        /**
         * required .PlayerBrief player = 1;
         */
        private void mergePlayer(Defined.PlayerBrief value) {
            value.getClass();
            if (player_ == null || player_ == Defined.PlayerBrief.getDefaultInstance()) {
                player_ = value;
            } else {
                player_ = Defined.PlayerBrief.newBuilder(player_).mergeFrom(value).buildPartial();
            }
            bitField0_ |= 0x00000001;
        }

        public static final int META_ID_FIELD_NUMBER = 2;
        private java.lang.String metaId_;

        private void clearMetaId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            metaId_ = getDefaultInstance().getMetaId();
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public boolean hasMetaId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public java.lang.String getMetaId() {
            return metaId_;
        }

        /**
         * optional string meta_id = 2;
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMetaIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(metaId_);
        }

        private void setMetaId(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            metaId_ = value;
        }

        private void setMetaIdBytes(
                com.google.protobuf.ByteString value) {
            metaId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int AMOUNT_FIELD_NUMBER = 3;
        private int amount_;

        private void clearAmount() {
            bitField0_ = (bitField0_ & ~0x00000004);
            amount_ = 0;
        }

        /**
         * optional int32 amount = 3;
         */
        @java.lang.Override
        public boolean hasAmount() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * optional int32 amount = 3;
         */
        @java.lang.Override
        public int getAmount() {
            return amount_;
        }

        private void setAmount(int value) {
            bitField0_ |= 0x00000004;
            amount_ = value;
        }

        public static Fragment parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Fragment parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Fragment parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Fragment parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Fragment parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Fragment parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Fragment parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Fragment parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Fragment parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Fragment parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Fragment parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Fragment parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Fragment prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * ================================
         * 碎片
         * </pre>
         * <p>
         * Protobuf type {@code Broadcast.Fragment}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Fragment, Builder>
                implements
                FragmentOrBuilder {
            // Construct using Broadcast.Fragment.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            @java.lang.Override
            public Defined.PlayerBrief getPlayer() {
                return instance.getPlayer();
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder setPlayer(
                    Defined.PlayerBrief.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder mergePlayer(Defined.PlayerBrief value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }

            /**
             * required .PlayerBrief player = 1;
             */
            public Builder clearPlayer() {
                copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public boolean hasMetaId() {
                return instance.hasMetaId();
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public java.lang.String getMetaId() {
                return instance.getMetaId();
            }

            /**
             * optional string meta_id = 2;
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getMetaIdBytes() {
                return instance.getMetaIdBytes();
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder setMetaId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setMetaId(value);
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder setMetaIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMetaIdBytes(value);
                return this;
            }

            /**
             * optional string meta_id = 2;
             */
            public Builder clearMetaId() {
                copyOnWrite();
                instance.clearMetaId();
                return this;
            }

            /**
             * optional int32 amount = 3;
             */
            @java.lang.Override
            public boolean hasAmount() {
                return instance.hasAmount();
            }

            /**
             * optional int32 amount = 3;
             */
            @java.lang.Override
            public int getAmount() {
                return instance.getAmount();
            }

            /**
             * optional int32 amount = 3;
             */
            public Builder setAmount(int value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            /**
             * optional int32 amount = 3;
             */
            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Fragment();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "player_",
                            "metaId_",
                            "amount_",
                    };
                    java.lang.String info =
                            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1409\u0000\u0002\u1008" +
                                    "\u0001\u0003\u1004\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Fragment> parser = PARSER;
                    if (parser == null) {
                        synchronized (Fragment.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Fragment>(
                                                DEFAULT_INSTANCE);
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
            }
            throw new UnsupportedOperationException();
        }

        private static final Fragment DEFAULT_INSTANCE;

        static {
            Fragment defaultInstance = new Fragment();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Fragment.class, defaultInstance);
        }

        public static Fragment getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Fragment> PARSER;

        public static com.google.protobuf.Parser<Fragment> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface FragmentOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * required .PlayerBrief player = 1;
         */
        boolean hasPlayer();

        /**
         * required .PlayerBrief player = 1;
         */
        Defined.PlayerBrief getPlayer();

        /**
         * optional string meta_id = 2;
         */
        boolean hasMetaId();

        /**
         * optional string meta_id = 2;
         */
        java.lang.String getMetaId();

        /**
         * optional string meta_id = 2;
         */
        com.google.protobuf.ByteString
        getMetaIdBytes();

        /**
         * optional int32 amount = 3;
         */
        boolean hasAmount();

        /**
         * optional int32 amount = 3;
         */
        int getAmount();
    }
}
