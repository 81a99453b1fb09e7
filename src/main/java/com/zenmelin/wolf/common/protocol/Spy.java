package com.zenmelin.wolf.common.protocol;

public final class Spy {
    private Spy() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * <pre>
     *卧底状态信息
     * </pre>
     * <p>
     * Protobuf enum {@code Spy.SpyStatus}
     */
    public enum SpyStatus
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_STATUS_UNKNOWN = 0;</code>
         */
        SPY_STATUS_UNKNOWN(0),
        /**
         * <pre>
         * 等待中
         * </pre>
         *
         * <code>SPY_STATUS_WAITING = 1;</code>
         */
        SPY_STATUS_WAITING(1),
        /**
         * <pre>
         * 开始游戏显示状态
         * </pre>
         *
         * <code>SPY_STATUS_GAME_START = 2;</code>
         */
        SPY_STATUS_GAME_START(2),
        /**
         * <pre>
         * 显示词语状态
         * </pre>
         *
         * <code>SPY_STATUS_SHOW_WORD = 3;</code>
         */
        SPY_STATUS_SHOW_WORD(3),
        /**
         * <pre>
         * 描述词语状态
         * </pre>
         *
         * <code>SPY_STATUS_DESC_WORD = 4;</code>
         */
        SPY_STATUS_DESC_WORD(4),
        /**
         * <pre>
         * 投票状态
         * </pre>
         *
         * <code>SPY_STATUS_VOTE = 5;</code>
         */
        SPY_STATUS_VOTE(5),
        /**
         * <pre>
         * 投票信息
         * </pre>
         *
         * <code>SPY_STATUS_VOTE_INFO = 6;</code>
         */
        SPY_STATUS_VOTE_INFO(6),
        /**
         * <pre>
         * 投票结果
         * </pre>
         *
         * <code>SPY_STATUS_VOTE_RESULT = 7;</code>
         */
        SPY_STATUS_VOTE_RESULT(7),
        /**
         * <pre>
         * 游戏结束
         * </pre>
         *
         * <code>SPY_STATUS_GAME_FINISHED = 8;</code>
         */
        SPY_STATUS_GAME_FINISHED(8),
        ;

        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_STATUS_UNKNOWN = 0;</code>
         */
        public static final int SPY_STATUS_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * 等待中
         * </pre>
         *
         * <code>SPY_STATUS_WAITING = 1;</code>
         */
        public static final int SPY_STATUS_WAITING_VALUE = 1;
        /**
         * <pre>
         * 开始游戏显示状态
         * </pre>
         *
         * <code>SPY_STATUS_GAME_START = 2;</code>
         */
        public static final int SPY_STATUS_GAME_START_VALUE = 2;
        /**
         * <pre>
         * 显示词语状态
         * </pre>
         *
         * <code>SPY_STATUS_SHOW_WORD = 3;</code>
         */
        public static final int SPY_STATUS_SHOW_WORD_VALUE = 3;
        /**
         * <pre>
         * 描述词语状态
         * </pre>
         *
         * <code>SPY_STATUS_DESC_WORD = 4;</code>
         */
        public static final int SPY_STATUS_DESC_WORD_VALUE = 4;
        /**
         * <pre>
         * 投票状态
         * </pre>
         *
         * <code>SPY_STATUS_VOTE = 5;</code>
         */
        public static final int SPY_STATUS_VOTE_VALUE = 5;
        /**
         * <pre>
         * 投票信息
         * </pre>
         *
         * <code>SPY_STATUS_VOTE_INFO = 6;</code>
         */
        public static final int SPY_STATUS_VOTE_INFO_VALUE = 6;
        /**
         * <pre>
         * 投票结果
         * </pre>
         *
         * <code>SPY_STATUS_VOTE_RESULT = 7;</code>
         */
        public static final int SPY_STATUS_VOTE_RESULT_VALUE = 7;
        /**
         * <pre>
         * 游戏结束
         * </pre>
         *
         * <code>SPY_STATUS_GAME_FINISHED = 8;</code>
         */
        public static final int SPY_STATUS_GAME_FINISHED_VALUE = 8;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static SpyStatus valueOf(int value) {
            return forNumber(value);
        }

        public static SpyStatus forNumber(int value) {
            switch (value) {
                case 0:
                    return SPY_STATUS_UNKNOWN;
                case 1:
                    return SPY_STATUS_WAITING;
                case 2:
                    return SPY_STATUS_GAME_START;
                case 3:
                    return SPY_STATUS_SHOW_WORD;
                case 4:
                    return SPY_STATUS_DESC_WORD;
                case 5:
                    return SPY_STATUS_VOTE;
                case 6:
                    return SPY_STATUS_VOTE_INFO;
                case 7:
                    return SPY_STATUS_VOTE_RESULT;
                case 8:
                    return SPY_STATUS_GAME_FINISHED;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<SpyStatus>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                SpyStatus> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SpyStatus>() {
                    public SpyStatus findValueByNumber(int number) {
                        return SpyStatus.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return SpyStatusVerifier.INSTANCE;
        }

        public static final class SpyStatusVerifier implements com.google.protobuf.Internal.EnumVerifier {
            public static final SpyStatusVerifier INSTANCE =
                    new SpyStatusVerifier();

            public final boolean isInRange(int number) {
                return SpyStatus.forNumber(number) != null;
            }

            private SpyStatusVerifier() {
            }
        }

        private final int value;

        private SpyStatus(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Spy.SpyStatus)
    }

    /**
     * <pre>
     *卧底消息类型
     * </pre>
     * <p>
     * Protobuf enum {@code Spy.SpyMessageType}
     */
    public enum SpyMessageType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_UNKNOWN = 0;</code>
         */
        SPY_MESSAGE_TYPE_UNKNOWN(0),
        /**
         * <pre>
         * 普通消息
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_COMMON = 1;</code>
         */
        SPY_MESSAGE_TYPE_COMMON(1),
        /**
         * <pre>
         * 描述房间消息类型
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_DESC = 2;</code>
         */
        SPY_MESSAGE_TYPE_DESC(2),
        ;

        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_UNKNOWN = 0;</code>
         */
        public static final int SPY_MESSAGE_TYPE_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * 普通消息
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_COMMON = 1;</code>
         */
        public static final int SPY_MESSAGE_TYPE_COMMON_VALUE = 1;
        /**
         * <pre>
         * 描述房间消息类型
         * </pre>
         *
         * <code>SPY_MESSAGE_TYPE_DESC = 2;</code>
         */
        public static final int SPY_MESSAGE_TYPE_DESC_VALUE = 2;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static SpyMessageType valueOf(int value) {
            return forNumber(value);
        }

        public static SpyMessageType forNumber(int value) {
            switch (value) {
                case 0:
                    return SPY_MESSAGE_TYPE_UNKNOWN;
                case 1:
                    return SPY_MESSAGE_TYPE_COMMON;
                case 2:
                    return SPY_MESSAGE_TYPE_DESC;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<SpyMessageType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                SpyMessageType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SpyMessageType>() {
                    public SpyMessageType findValueByNumber(int number) {
                        return SpyMessageType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return SpyMessageTypeVerifier.INSTANCE;
        }

        public static final class SpyMessageTypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
            public static final SpyMessageTypeVerifier INSTANCE =
                    new SpyMessageTypeVerifier();

            public final boolean isInRange(int number) {
                return SpyMessageType.forNumber(number) != null;
            }

            private SpyMessageTypeVerifier() {
            }
        }

        private final int value;

        private SpyMessageType(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Spy.SpyMessageType)
    }

    /**
     * <pre>
     *卧底身份标识
     * </pre>
     * <p>
     * Protobuf enum {@code Spy.PlayerIdentity}
     */
    public enum PlayerIdentity
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 未知默认值
         * </pre>
         *
         * <code>SPY_UNKNOWN = 0;</code>
         */
        SPY_UNKNOWN(0),
        /**
         * <pre>
         * 好人身份
         * </pre>
         *
         * <code>SPY_GOOD = 1;</code>
         */
        SPY_GOOD(1),
        /**
         * <pre>
         * 坏人身份(卧底)
         * </pre>
         *
         * <code>SPY_BAD = 2;</code>
         */
        SPY_BAD(2),
        ;

        /**
         * <pre>
         * 未知默认值
         * </pre>
         *
         * <code>SPY_UNKNOWN = 0;</code>
         */
        public static final int SPY_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * 好人身份
         * </pre>
         *
         * <code>SPY_GOOD = 1;</code>
         */
        public static final int SPY_GOOD_VALUE = 1;
        /**
         * <pre>
         * 坏人身份(卧底)
         * </pre>
         *
         * <code>SPY_BAD = 2;</code>
         */
        public static final int SPY_BAD_VALUE = 2;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static PlayerIdentity valueOf(int value) {
            return forNumber(value);
        }

        public static PlayerIdentity forNumber(int value) {
            switch (value) {
                case 0:
                    return SPY_UNKNOWN;
                case 1:
                    return SPY_GOOD;
                case 2:
                    return SPY_BAD;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<PlayerIdentity>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                PlayerIdentity> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<PlayerIdentity>() {
                    public PlayerIdentity findValueByNumber(int number) {
                        return PlayerIdentity.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return PlayerIdentityVerifier.INSTANCE;
        }

        public static final class PlayerIdentityVerifier implements com.google.protobuf.Internal.EnumVerifier {
            public static final PlayerIdentityVerifier INSTANCE =
                    new PlayerIdentityVerifier();

            public final boolean isInRange(int number) {
                return PlayerIdentity.forNumber(number) != null;
            }

            private PlayerIdentityVerifier() {
            }
        }

        private final int value;

        private PlayerIdentity(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Spy.PlayerIdentity)
    }

    /**
     * <pre>
     *游戏结果
     * </pre>
     * <p>
     * Protobuf enum {@code Spy.GameResult}
     */
    public enum GameResult
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 未知默认值
         * </pre>
         *
         * <code>SPY_RESULT_UNKNOWN = 0;</code>
         */
        SPY_RESULT_UNKNOWN(0),
        /**
         * <pre>
         * 好人获胜
         * </pre>
         *
         * <code>SPY_GOOD_WIN = 1;</code>
         */
        SPY_GOOD_WIN(1),
        /**
         * <pre>
         * 卧底获胜
         * </pre>
         *
         * <code>SPY_BAD_WIN = 2;</code>
         */
        SPY_BAD_WIN(2),
        /**
         * <pre>
         * 无结果
         * </pre>
         *
         * <code>SPY_NO_RESULT = 3;</code>
         */
        SPY_NO_RESULT(3),
        ;

        /**
         * <pre>
         * 未知默认值
         * </pre>
         *
         * <code>SPY_RESULT_UNKNOWN = 0;</code>
         */
        public static final int SPY_RESULT_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * 好人获胜
         * </pre>
         *
         * <code>SPY_GOOD_WIN = 1;</code>
         */
        public static final int SPY_GOOD_WIN_VALUE = 1;
        /**
         * <pre>
         * 卧底获胜
         * </pre>
         *
         * <code>SPY_BAD_WIN = 2;</code>
         */
        public static final int SPY_BAD_WIN_VALUE = 2;
        /**
         * <pre>
         * 无结果
         * </pre>
         *
         * <code>SPY_NO_RESULT = 3;</code>
         */
        public static final int SPY_NO_RESULT_VALUE = 3;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static GameResult valueOf(int value) {
            return forNumber(value);
        }

        public static GameResult forNumber(int value) {
            switch (value) {
                case 0:
                    return SPY_RESULT_UNKNOWN;
                case 1:
                    return SPY_GOOD_WIN;
                case 2:
                    return SPY_BAD_WIN;
                case 3:
                    return SPY_NO_RESULT;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<GameResult>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                GameResult> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<GameResult>() {
                    public GameResult findValueByNumber(int number) {
                        return GameResult.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return GameResultVerifier.INSTANCE;
        }

        public static final class GameResultVerifier implements com.google.protobuf.Internal.EnumVerifier {
            public static final GameResultVerifier INSTANCE =
                    new GameResultVerifier();

            public final boolean isInRange(int number) {
                return GameResult.forNumber(number) != null;
            }

            private GameResultVerifier() {
            }
        }

        private final int value;

        private GameResult(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Spy.GameResult)
    }

    /**
     * <pre>
     *投票
     * </pre>
     * <p>
     * Protobuf type {@code Spy.VoteEntry}
     */
    public static final class VoteEntry extends
            com.google.protobuf.GeneratedMessageLite<
                    VoteEntry, VoteEntry.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.VoteEntry)
            VoteEntryOrBuilder {
        private VoteEntry() {
            toUid_ = "";
            fromUids_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int TO_UID_FIELD_NUMBER = 1;
        private java.lang.String toUid_;

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        public boolean hasToUid() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        public java.lang.String getToUid() {
            return toUid_;
        }

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        public com.google.protobuf.ByteString
        getToUidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(toUid_);
        }

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        private void setToUid(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            toUid_ = value;
        }

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        private void setToUidBytes(
                com.google.protobuf.ByteString value) {
            toUid_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        private void clearToUid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            toUid_ = getDefaultInstance().getToUid();
        }

        public static final int FROM_UIDS_FIELD_NUMBER = 2;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> fromUids_;

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        public java.util.List<java.lang.String>
        getFromUidsList() {
            return fromUids_;
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        public int getFromUidsCount() {
            return fromUids_.size();
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        public java.lang.String getFromUids(int index) {
            return fromUids_.get(index);
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        public com.google.protobuf.ByteString
        getFromUidsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    fromUids_.get(index));
        }

        private void ensureFromUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = fromUids_;
            if (!tmp.isModifiable()) {
                fromUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        private void setFromUids(
                int index, java.lang.String value) {
            value.getClass();
            ensureFromUidsIsMutable();
            fromUids_.set(index, value);
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        private void addFromUids(
                java.lang.String value) {
            value.getClass();
            ensureFromUidsIsMutable();
            fromUids_.add(value);
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        private void addAllFromUids(
                java.lang.Iterable<java.lang.String> values) {
            ensureFromUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, fromUids_);
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        private void clearFromUids() {
            fromUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        private void addFromUidsBytes(
                com.google.protobuf.ByteString value) {
            ensureFromUidsIsMutable();
            fromUids_.add(value.toStringUtf8());
        }

        public static VoteEntry parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VoteEntry parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VoteEntry parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VoteEntry parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VoteEntry parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static VoteEntry parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VoteEntry parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static VoteEntry parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VoteEntry parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static VoteEntry parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VoteEntry parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static VoteEntry parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(VoteEntry prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *投票
         * </pre>
         * <p>
         * Protobuf type {@code Spy.VoteEntry}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        VoteEntry, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.VoteEntry)
                VoteEntryOrBuilder {
            // Construct using Spy.VoteEntry.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public boolean hasToUid() {
                return instance.hasToUid();
            }

            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public java.lang.String getToUid() {
                return instance.getToUid();
            }

            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public com.google.protobuf.ByteString
            getToUidBytes() {
                return instance.getToUidBytes();
            }

            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public Builder setToUid(
                    java.lang.String value) {
                copyOnWrite();
                instance.setToUid(value);
                return this;
            }

            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public Builder setToUidBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setToUidBytes(value);
                return this;
            }

            /**
             * <pre>
             *被投的uid
             * </pre>
             *
             * <code>optional string to_uid = 1;</code>
             */
            public Builder clearToUid() {
                copyOnWrite();
                instance.clearToUid();
                return this;
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public java.util.List<java.lang.String>
            getFromUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getFromUidsList());
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public int getFromUidsCount() {
                return instance.getFromUidsCount();
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public java.lang.String getFromUids(int index) {
                return instance.getFromUids(index);
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public com.google.protobuf.ByteString
            getFromUidsBytes(int index) {
                return instance.getFromUidsBytes(index);
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public Builder setFromUids(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setFromUids(index, value);
                return this;
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public Builder addFromUids(
                    java.lang.String value) {
                copyOnWrite();
                instance.addFromUids(value);
                return this;
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public Builder addAllFromUids(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllFromUids(values);
                return this;
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public Builder clearFromUids() {
                copyOnWrite();
                instance.clearFromUids();
                return this;
            }

            /**
             * <pre>
             *出票的uid
             * </pre>
             *
             * <code>repeated string from_uids = 2;</code>
             */
            public Builder addFromUidsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addFromUidsBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.VoteEntry)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new VoteEntry();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "toUid_",
                            "fromUids_",
                    };
                    java.lang.String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1008\u0000" +
                                    "\u0002\u001a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<VoteEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (VoteEntry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<VoteEntry>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.VoteEntry)
        private static final VoteEntry DEFAULT_INSTANCE;

        static {
            VoteEntry defaultInstance = new VoteEntry();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    VoteEntry.class, defaultInstance);
        }

        public static VoteEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<VoteEntry> PARSER;

        public static com.google.protobuf.Parser<VoteEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface VoteEntryOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.VoteEntry)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        boolean hasToUid();

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        java.lang.String getToUid();

        /**
         * <pre>
         *被投的uid
         * </pre>
         *
         * <code>optional string to_uid = 1;</code>
         */
        com.google.protobuf.ByteString
        getToUidBytes();

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        java.util.List<java.lang.String>
        getFromUidsList();

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        int getFromUidsCount();

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        java.lang.String getFromUids(int index);

        /**
         * <pre>
         *出票的uid
         * </pre>
         *
         * <code>repeated string from_uids = 2;</code>
         */
        com.google.protobuf.ByteString
        getFromUidsBytes(int index);
    }

    /**
     * <pre>
     *卧底消息
     * </pre>
     * <p>
     * Protobuf type {@code Spy.Message}
     */
    public static final class Message extends
            com.google.protobuf.GeneratedMessageLite<
                    Message, Message.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.Message)
            MessageOrBuilder {
        private Message() {
            content_ = "";
        }

        private int bitField0_;
        public static final int MSG_ID_FIELD_NUMBER = 1;
        private long msgId_;

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        public boolean hasMsgId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        public long getMsgId() {
            return msgId_;
        }

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        private void setMsgId(long value) {
            bitField0_ |= 0x00000001;
            msgId_ = value;
        }

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        private void clearMsgId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            msgId_ = 0L;
        }

        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        public SpyMessageType getType() {
            SpyMessageType result = SpyMessageType.forNumber(type_);
            return result == null ? SpyMessageType.SPY_MESSAGE_TYPE_UNKNOWN : result;
        }

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        private void setType(SpyMessageType value) {
            type_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            type_ = 0;
        }

        public static final int PLAYER_FIELD_NUMBER = 3;
        private Defined.Player player_;
        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        public boolean hasPlayer() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        public Defined.Player getPlayer() {
            return player_ == null ? Defined.Player.getDefaultInstance() : player_;
        }
        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        private void setPlayer(Defined.Player value) {
            value.getClass();  // for gencheck
            player_ = value;
            bitField0_ |= 0x00000004;
        }
        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        private void mergePlayer(Defined.Player value) {
            value.getClass();  // for gencheck
            if (player_ != null &&
                    player_ != Defined.Player.getDefaultInstance()) {
                player_ =
                        Defined.Player.newBuilder(player_).mergeFrom(value).buildPartial();
            } else {
                player_ = value;
            }
            bitField0_ |= 0x00000004;
        }
        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        private void clearPlayer() {  player_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        public static final int CONTENT_FIELD_NUMBER = 4;
        private java.lang.String content_;

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        public boolean hasContent() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        public java.lang.String getContent() {
            return content_;
        }

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        public com.google.protobuf.ByteString
        getContentBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(content_);
        }

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        private void setContent(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            content_ = value;
        }

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        private void setContentBytes(
                com.google.protobuf.ByteString value) {
            content_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        private void clearContent() {
            bitField0_ = (bitField0_ & ~0x00000008);
            content_ = getDefaultInstance().getContent();
        }

        public static final int CREATETS_FIELD_NUMBER = 5;
        private long createTs_;

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        public boolean hasCreateTs() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        public long getCreateTs() {
            return createTs_;
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        private void setCreateTs(long value) {
            bitField0_ |= 0x00000010;
            createTs_ = value;
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        private void clearCreateTs() {
            bitField0_ = (bitField0_ & ~0x00000010);
            createTs_ = 0L;
        }

        public static Message parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Message prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *卧底消息
         * </pre>
         * <p>
         * Protobuf type {@code Spy.Message}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Message, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.Message)
                MessageOrBuilder {
            // Construct using Spy.Message.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *消息id
             * </pre>
             *
             * <code>optional int64 msg_id = 1;</code>
             */
            public boolean hasMsgId() {
                return instance.hasMsgId();
            }

            /**
             * <pre>
             *消息id
             * </pre>
             *
             * <code>optional int64 msg_id = 1;</code>
             */
            public long getMsgId() {
                return instance.getMsgId();
            }

            /**
             * <pre>
             *消息id
             * </pre>
             *
             * <code>optional int64 msg_id = 1;</code>
             */
            public Builder setMsgId(long value) {
                copyOnWrite();
                instance.setMsgId(value);
                return this;
            }

            /**
             * <pre>
             *消息id
             * </pre>
             *
             * <code>optional int64 msg_id = 1;</code>
             */
            public Builder clearMsgId() {
                copyOnWrite();
                instance.clearMsgId();
                return this;
            }

            /**
             * <pre>
             *消息类型
             * </pre>
             *
             * <code>optional .Spy.SpyMessageType type = 2;</code>
             */
            public boolean hasType() {
                return instance.hasType();
            }

            /**
             * <pre>
             *消息类型
             * </pre>
             *
             * <code>optional .Spy.SpyMessageType type = 2;</code>
             */
            public SpyMessageType getType() {
                return instance.getType();
            }

            /**
             * <pre>
             *消息类型
             * </pre>
             *
             * <code>optional .Spy.SpyMessageType type = 2;</code>
             */
            public Builder setType(SpyMessageType value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * <pre>
             *消息类型
             * </pre>
             *
             * <code>optional .Spy.SpyMessageType type = 2;</code>
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public boolean hasPlayer() {
                return instance.hasPlayer();
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public Defined.Player getPlayer() {
                return instance.getPlayer();
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public Builder setPlayer(Defined.Player value) {
                copyOnWrite();
                instance.setPlayer(value);
                return this;
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public Builder setPlayer(
                    Defined.Player.Builder builderForValue) {
                copyOnWrite();
                instance.setPlayer(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public Builder mergePlayer(Defined.Player value) {
                copyOnWrite();
                instance.mergePlayer(value);
                return this;
            }
            /**
             * <pre>
             *发言人
             * </pre>
             *
             * <code>optional .Defined.Player player = 3;</code>
             */
            public Builder clearPlayer() {  copyOnWrite();
                instance.clearPlayer();
                return this;
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public boolean hasContent() {
                return instance.hasContent();
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public java.lang.String getContent() {
                return instance.getContent();
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public com.google.protobuf.ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public Builder setContent(
                    java.lang.String value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public Builder setContentBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentBytes(value);
                return this;
            }

            /**
             * <pre>
             *普通消息内容
             * </pre>
             *
             * <code>optional string content = 4;</code>
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>optional int64 createTs = 5;</code>
             */
            public boolean hasCreateTs() {
                return instance.hasCreateTs();
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>optional int64 createTs = 5;</code>
             */
            public long getCreateTs() {
                return instance.getCreateTs();
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>optional int64 createTs = 5;</code>
             */
            public Builder setCreateTs(long value) {
                copyOnWrite();
                instance.setCreateTs(value);
                return this;
            }

            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>optional int64 createTs = 5;</code>
             */
            public Builder clearCreateTs() {
                copyOnWrite();
                instance.clearCreateTs();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.Message)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Message();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "msgId_",
                            "type_",
                            SpyMessageType.internalGetVerifier(),
                            "player_",
                            "content_",
                            "createTs_",
                    };
                    java.lang.String info =
                            "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1002\u0000" +
                                    "\u0002\u100c\u0001\u0003\u1009\u0002\u0004\u1008\u0003\u0005\u1002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Message> parser = PARSER;
                    if (parser == null) {
                        synchronized (Message.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Message>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.Message)
        private static final Message DEFAULT_INSTANCE;

        static {
            Message defaultInstance = new Message();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Message.class, defaultInstance);
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Message> PARSER;

        public static com.google.protobuf.Parser<Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MessageOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.Message)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        boolean hasMsgId();

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>optional int64 msg_id = 1;</code>
         */
        long getMsgId();

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        boolean hasType();

        /**
         * <pre>
         *消息类型
         * </pre>
         *
         * <code>optional .Spy.SpyMessageType type = 2;</code>
         */
        SpyMessageType getType();

        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        boolean hasPlayer();

        /**
         * <pre>
         *发言人
         * </pre>
         *
         * <code>optional .Defined.Player player = 3;</code>
         */
        Defined.Player getPlayer();

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        boolean hasContent();

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        java.lang.String getContent();

        /**
         * <pre>
         *普通消息内容
         * </pre>
         *
         * <code>optional string content = 4;</code>
         */
        com.google.protobuf.ByteString
        getContentBytes();

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        boolean hasCreateTs();

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>optional int64 createTs = 5;</code>
         */
        long getCreateTs();
    }

    /**
     * <pre>
     *卧底服务器推送申请状态信息消息
     * </pre>
     * <p>
     * Protobuf type {@code Spy.StatusInfo}
     */
    public static final class StatusInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    StatusInfo, StatusInfo.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.StatusInfo)
            StatusInfoOrBuilder {
        private StatusInfo() {
            uidCards_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int STATUS_TYPE_FIELD_NUMBER = 1;
        private int statusType_;

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        public boolean hasStatusType() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        public SpyStatus getStatusType() {
            SpyStatus result = SpyStatus.forNumber(statusType_);
            return result == null ? SpyStatus.SPY_STATUS_UNKNOWN : result;
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        private void setStatusType(SpyStatus value) {
            statusType_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        private void clearStatusType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            statusType_ = 0;
        }

        public static final int GAME_ID_FIELD_NUMBER = 3;
        private long gameId_;

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        public boolean hasGameId() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        public long getGameId() {
            return gameId_;
        }

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        private void setGameId(long value) {
            bitField0_ |= 0x00000002;
            gameId_ = value;
        }

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        private void clearGameId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            gameId_ = 0L;
        }

        public static final int END_TS_FIELD_NUMBER = 11;
        private long endTs_;

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        public boolean hasEndTs() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        public long getEndTs() {
            return endTs_;
        }

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        private void setEndTs(long value) {
            bitField0_ |= 0x00000004;
            endTs_ = value;
        }

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        private void clearEndTs() {
            bitField0_ = (bitField0_ & ~0x00000004);
            endTs_ = 0L;
        }

        public static final int UID_CARDS_FIELD_NUMBER = 14;
        private com.google.protobuf.Internal.ProtobufList<Defined.Uid2Card> uidCards_;

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        public java.util.List<Defined.Uid2Card> getUidCardsList() {
            return uidCards_;
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        public java.util.List<? extends Defined.Uid2CardOrBuilder>
        getUidCardsOrBuilderList() {
            return uidCards_;
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        public int getUidCardsCount() {
            return uidCards_.size();
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        public Defined.Uid2Card getUidCards(int index) {
            return uidCards_.get(index);
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        public Defined.Uid2CardOrBuilder getUidCardsOrBuilder(
                int index) {
            return uidCards_.get(index);
        }

        private void ensureUidCardsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<Defined.Uid2Card> tmp = uidCards_;
            if (!tmp.isModifiable()) {
                uidCards_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void setUidCards(
                int index, Defined.Uid2Card value) {
            value.getClass();
            ensureUidCardsIsMutable();
            uidCards_.set(index, value);
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void addUidCards(Defined.Uid2Card value) {
            value.getClass();
            ensureUidCardsIsMutable();
            uidCards_.add(value);
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void addUidCards(
                int index, Defined.Uid2Card value) {
            value.getClass();
            ensureUidCardsIsMutable();
            uidCards_.add(index, value);
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void addAllUidCards(
                java.lang.Iterable<? extends Defined.Uid2Card> values) {
            ensureUidCardsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, uidCards_);
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void clearUidCards() {
            uidCards_ = emptyProtobufList();
        }

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        private void removeUidCards(int index) {
            ensureUidCardsIsMutable();
            uidCards_.remove(index);
        }

        public static StatusInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static StatusInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StatusInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static StatusInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StatusInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static StatusInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StatusInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static StatusInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StatusInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StatusInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StatusInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static StatusInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(StatusInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *卧底服务器推送申请状态信息消息
         * </pre>
         * <p>
         * Protobuf type {@code Spy.StatusInfo}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        StatusInfo, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.StatusInfo)
                StatusInfoOrBuilder {
            // Construct using Spy.StatusInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status_type = 1;</code>
             */
            public boolean hasStatusType() {
                return instance.hasStatusType();
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status_type = 1;</code>
             */
            public SpyStatus getStatusType() {
                return instance.getStatusType();
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status_type = 1;</code>
             */
            public Builder setStatusType(SpyStatus value) {
                copyOnWrite();
                instance.setStatusType(value);
                return this;
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status_type = 1;</code>
             */
            public Builder clearStatusType() {
                copyOnWrite();
                instance.clearStatusType();
                return this;
            }

            /**
             * <pre>
             *游戏id
             * </pre>
             *
             * <code>optional int64 game_id = 3;</code>
             */
            public boolean hasGameId() {
                return instance.hasGameId();
            }

            /**
             * <pre>
             *游戏id
             * </pre>
             *
             * <code>optional int64 game_id = 3;</code>
             */
            public long getGameId() {
                return instance.getGameId();
            }

            /**
             * <pre>
             *游戏id
             * </pre>
             *
             * <code>optional int64 game_id = 3;</code>
             */
            public Builder setGameId(long value) {
                copyOnWrite();
                instance.setGameId(value);
                return this;
            }

            /**
             * <pre>
             *游戏id
             * </pre>
             *
             * <code>optional int64 game_id = 3;</code>
             */
            public Builder clearGameId() {
                copyOnWrite();
                instance.clearGameId();
                return this;
            }

            /**
             * <pre>
             *结束时间戳
             * </pre>
             *
             * <code>optional int64 end_ts = 11;</code>
             */
            public boolean hasEndTs() {
                return instance.hasEndTs();
            }

            /**
             * <pre>
             *结束时间戳
             * </pre>
             *
             * <code>optional int64 end_ts = 11;</code>
             */
            public long getEndTs() {
                return instance.getEndTs();
            }

            /**
             * <pre>
             *结束时间戳
             * </pre>
             *
             * <code>optional int64 end_ts = 11;</code>
             */
            public Builder setEndTs(long value) {
                copyOnWrite();
                instance.setEndTs(value);
                return this;
            }

            /**
             * <pre>
             *结束时间戳
             * </pre>
             *
             * <code>optional int64 end_ts = 11;</code>
             */
            public Builder clearEndTs() {
                copyOnWrite();
                instance.clearEndTs();
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public java.util.List<Defined.Uid2Card> getUidCardsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getUidCardsList());
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public int getUidCardsCount() {
                return instance.getUidCardsCount();
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Defined.Uid2Card getUidCards(int index) {
                return instance.getUidCards(index);
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder setUidCards(
                    int index, Defined.Uid2Card value) {
                copyOnWrite();
                instance.setUidCards(index, value);
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder setUidCards(
                    int index, Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.setUidCards(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder addUidCards(Defined.Uid2Card value) {
                copyOnWrite();
                instance.addUidCards(value);
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder addUidCards(
                    int index, Defined.Uid2Card value) {
                copyOnWrite();
                instance.addUidCards(index, value);
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder addUidCards(
                    Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.addUidCards(builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder addUidCards(
                    int index, Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.addUidCards(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder addAllUidCards(
                    java.lang.Iterable<? extends Defined.Uid2Card> values) {
                copyOnWrite();
                instance.addAllUidCards(values);
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder clearUidCards() {
                copyOnWrite();
                instance.clearUidCards();
                return this;
            }

            /**
             * <pre>
             *uidcard信息
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
             */
            public Builder removeUidCards(int index) {
                copyOnWrite();
                instance.removeUidCards(index);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.StatusInfo)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StatusInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "statusType_",
                            SpyStatus.internalGetVerifier(),
                            "gameId_",
                            "endTs_",
                            "uidCards_",
                            Defined.Uid2Card.class,
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u000e\u0004\u0000\u0001\u0000\u0001\u100c\u0000" +
                                    "\u0003\u1002\u0001\u000b\u1002\u0002\u000e\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<StatusInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (StatusInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<StatusInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.StatusInfo)
        private static final StatusInfo DEFAULT_INSTANCE;

        static {
            StatusInfo defaultInstance = new StatusInfo();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    StatusInfo.class, defaultInstance);
        }

        public static StatusInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<StatusInfo> PARSER;

        public static com.google.protobuf.Parser<StatusInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface StatusInfoOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.StatusInfo)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        boolean hasStatusType();

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status_type = 1;</code>
         */
        SpyStatus getStatusType();

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        boolean hasGameId();

        /**
         * <pre>
         *游戏id
         * </pre>
         *
         * <code>optional int64 game_id = 3;</code>
         */
        long getGameId();

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        boolean hasEndTs();

        /**
         * <pre>
         *结束时间戳
         * </pre>
         *
         * <code>optional int64 end_ts = 11;</code>
         */
        long getEndTs();

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        java.util.List<Defined.Uid2Card>
        getUidCardsList();

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        Defined.Uid2Card getUidCards(int index);

        /**
         * <pre>
         *uidcard信息
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card uid_cards = 14;</code>
         */
        int getUidCardsCount();
    }

    /**
     * <pre>
     *消息包装
     * </pre>
     * <p>
     * Protobuf type {@code Spy.SSpyMessage}
     */
    public static final class SSpyMessage extends
            com.google.protobuf.GeneratedMessageLite<
                    SSpyMessage, SSpyMessage.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.SSpyMessage)
            SSpyMessageOrBuilder {
        private SSpyMessage() {
            roomNo_ = "";
        }

        private int bitField0_;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private java.lang.String roomNo_;

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public static final int MSG_FIELD_NUMBER = 2;
        private Message msg_;
        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        public boolean hasMsg() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        public Message getMsg() {
            return msg_ == null ? Message.getDefaultInstance() : msg_;
        }
        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        private void setMsg(Message value) {
            value.getClass();  // for gencheck
            msg_ = value;
            bitField0_ |= 0x00000002;
        }
        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        private void mergeMsg(Message value) {
            value.getClass();  // for gencheck
            if (msg_ != null &&
                    msg_ != Message.getDefaultInstance()) {
                msg_ =
                        Message.newBuilder(msg_).mergeFrom(value).buildPartial();
            } else {
                msg_ = value;
            }
            bitField0_ |= 0x00000002;
        }
        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        private void clearMsg() {  msg_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static SSpyMessage parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SSpyMessage parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SSpyMessage parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SSpyMessage parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SSpyMessage parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SSpyMessage parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SSpyMessage parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SSpyMessage parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SSpyMessage parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SSpyMessage parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SSpyMessage parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SSpyMessage parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SSpyMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *消息包装
         * </pre>
         * <p>
         * Protobuf type {@code Spy.SSpyMessage}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SSpyMessage, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.SSpyMessage)
                SSpyMessageOrBuilder {
            // Construct using Spy.SSpyMessage.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * <pre>
             *房间号
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public boolean hasMsg() {
                return instance.hasMsg();
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public Message getMsg() {
                return instance.getMsg();
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public Builder setMsg(Message value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public Builder setMsg(
                    Message.Builder builderForValue) {
                copyOnWrite();
                instance.setMsg(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public Builder mergeMsg(Message value) {
                copyOnWrite();
                instance.mergeMsg(value);
                return this;
            }
            /**
             * <pre>
             *消息
             * </pre>
             *
             * <code>optional .Spy.Message msg = 2;</code>
             */
            public Builder clearMsg() {  copyOnWrite();
                instance.clearMsg();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.SSpyMessage)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SSpyMessage();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "roomNo_",
                            "msg_",
                    };
                    java.lang.String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000" +
                                    "\u0002\u1009\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SSpyMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (SSpyMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SSpyMessage>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.SSpyMessage)
        private static final SSpyMessage DEFAULT_INSTANCE;

        static {
            SSpyMessage defaultInstance = new SSpyMessage();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SSpyMessage.class, defaultInstance);
        }

        public static SSpyMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SSpyMessage> PARSER;

        public static com.google.protobuf.Parser<SSpyMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SSpyMessageOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.SSpyMessage)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        boolean hasRoomNo();

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        java.lang.String getRoomNo();

        /**
         * <pre>
         *房间号
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        boolean hasMsg();

        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>optional .Spy.Message msg = 2;</code>
         */
        Message getMsg();
    }

    /**
     * <pre>
     *服务器推送房间信息
     * </pre>
     * <p>
     * Protobuf type {@code Spy.SRoomInfo}
     */
    public static final class SRoomInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    SRoomInfo, SRoomInfo.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.SRoomInfo)
            SRoomInfoOrBuilder {
        private SRoomInfo() {
            roomNo_ = "";
            pwd_ = "";
            mediaType_ = 1;
            seats_ = emptyProtobufList();
            channelKey_ = "";
            muteUids_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private java.lang.String roomNo_;

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public static final int USER_COUNT_FIELD_NUMBER = 2;
        private int userCount_;

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        public boolean hasUserCount() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        public int getUserCount() {
            return userCount_;
        }

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        private void setUserCount(int value) {
            bitField0_ |= 0x00000002;
            userCount_ = value;
        }

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        private void clearUserCount() {
            bitField0_ = (bitField0_ & ~0x00000002);
            userCount_ = 0;
        }

        public static final int GAME_TYPE_FIELD_NUMBER = 3;
        private int gameType_;

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        public boolean hasGameType() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        public Defined.GameType getGameType() {
            Defined.GameType result = Defined.GameType.forNumber(gameType_);
            return result == null ? Defined.GameType.UNKNOWN_GAME_TYPE : result;
        }

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        private void setGameType(Defined.GameType value) {
            gameType_ = value.getNumber();
            bitField0_ |= 0x00000004;
        }

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        private void clearGameType() {
            bitField0_ = (bitField0_ & ~0x00000004);
            gameType_ = 0;
        }

        public static final int OWNER_FIELD_NUMBER = 4;
        private Defined.Player owner_;
        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        public boolean hasOwner() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        public Defined.Player getOwner() {
            return owner_ == null ? Defined.Player.getDefaultInstance() : owner_;
        }
        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        private void setOwner(Defined.Player value) {
            value.getClass();  // for gencheck
            owner_ = value;
            bitField0_ |= 0x00000008;
        }
        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        private void mergeOwner(Defined.Player value) {
            value.getClass();  // for gencheck
            if (owner_ != null &&
                    owner_ != Defined.Player.getDefaultInstance()) {
                owner_ =
                        Defined.Player.newBuilder(owner_).mergeFrom(value).buildPartial();
            } else {
                owner_ = value;
            }
            bitField0_ |= 0x00000008;
        }
        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        private void clearOwner() {  owner_ = null;
            bitField0_ = (bitField0_ & ~0x00000008);
        }

        public static final int STATUS_INFO_FIELD_NUMBER = 6;
        private StatusInfo statusInfo_;
        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        public boolean hasStatusInfo() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        public StatusInfo getStatusInfo() {
            return statusInfo_ == null ? StatusInfo.getDefaultInstance() : statusInfo_;
        }
        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        private void setStatusInfo(StatusInfo value) {
            value.getClass();  // for gencheck
            statusInfo_ = value;
            bitField0_ |= 0x00000010;
        }
        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        private void mergeStatusInfo(StatusInfo value) {
            value.getClass();  // for gencheck
            if (statusInfo_ != null &&
                    statusInfo_ != StatusInfo.getDefaultInstance()) {
                statusInfo_ =
                        StatusInfo.newBuilder(statusInfo_).mergeFrom(value).buildPartial();
            } else {
                statusInfo_ = value;
            }
            bitField0_ |= 0x00000010;
        }
        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        private void clearStatusInfo() {  statusInfo_ = null;
            bitField0_ = (bitField0_ & ~0x00000010);
        }

        public static final int PWD_FIELD_NUMBER = 7;
        private java.lang.String pwd_;

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        public boolean hasPwd() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        public java.lang.String getPwd() {
            return pwd_;
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        public com.google.protobuf.ByteString
        getPwdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(pwd_);
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        private void setPwd(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000020;
            pwd_ = value;
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        private void setPwdBytes(
                com.google.protobuf.ByteString value) {
            pwd_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        private void clearPwd() {
            bitField0_ = (bitField0_ & ~0x00000020);
            pwd_ = getDefaultInstance().getPwd();
        }

        public static final int MEDIA_TYPE_FIELD_NUMBER = 9;
        private int mediaType_;

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        public boolean hasMediaType() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        public Defined.MediaType getMediaType() {
            Defined.MediaType result = Defined.MediaType.forNumber(mediaType_);
            return result == null ? Defined.MediaType.MEDIA_TXT : result;
        }

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        private void setMediaType(Defined.MediaType value) {
            mediaType_ = value.getNumber();
            bitField0_ |= 0x00000040;
        }

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        private void clearMediaType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            mediaType_ = 1;
        }

        public static final int SEATS_FIELD_NUMBER = 10;
        private com.google.protobuf.Internal.ProtobufList<Defined.Position> seats_;

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        public java.util.List<Defined.Position> getSeatsList() {
            return seats_;
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        public java.util.List<? extends Defined.PositionOrBuilder>
        getSeatsOrBuilderList() {
            return seats_;
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        public int getSeatsCount() {
            return seats_.size();
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        public Defined.Position getSeats(int index) {
            return seats_.get(index);
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        public Defined.PositionOrBuilder getSeatsOrBuilder(
                int index) {
            return seats_.get(index);
        }

        private void ensureSeatsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<Defined.Position> tmp = seats_;
            if (!tmp.isModifiable()) {
                seats_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void setSeats(
                int index, Defined.Position value) {
            value.getClass();
            ensureSeatsIsMutable();
            seats_.set(index, value);
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void addSeats(Defined.Position value) {
            value.getClass();
            ensureSeatsIsMutable();
            seats_.add(value);
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void addSeats(
                int index, Defined.Position value) {
            value.getClass();
            ensureSeatsIsMutable();
            seats_.add(index, value);
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void addAllSeats(
                java.lang.Iterable<? extends Defined.Position> values) {
            ensureSeatsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, seats_);
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void clearSeats() {
            seats_ = emptyProtobufList();
        }

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        private void removeSeats(int index) {
            ensureSeatsIsMutable();
            seats_.remove(index);
        }

        public static final int CHANNEL_KEY_FIELD_NUMBER = 11;
        private java.lang.String channelKey_;

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        public boolean hasChannelKey() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        public java.lang.String getChannelKey() {
            return channelKey_;
        }

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        public com.google.protobuf.ByteString
        getChannelKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(channelKey_);
        }

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        private void setChannelKey(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            channelKey_ = value;
        }

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        private void setChannelKeyBytes(
                com.google.protobuf.ByteString value) {
            channelKey_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        private void clearChannelKey() {
            bitField0_ = (bitField0_ & ~0x00000080);
            channelKey_ = getDefaultInstance().getChannelKey();
        }

        public static final int USER_COUNT_MAX_FIELD_NUMBER = 12;
        private int userCountMax_;

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        public boolean hasUserCountMax() {
            return ((bitField0_ & 0x00000100) != 0);
        }

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        public int getUserCountMax() {
            return userCountMax_;
        }

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        private void setUserCountMax(int value) {
            bitField0_ |= 0x00000100;
            userCountMax_ = value;
        }

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        private void clearUserCountMax() {
            bitField0_ = (bitField0_ & ~0x00000100);
            userCountMax_ = 0;
        }

        public static final int ROOM_BG_FIELD_NUMBER = 13;
        private Defined.RoomBg roomBg_;
        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        public boolean hasRoomBg() {
            return ((bitField0_ & 0x00000200) != 0);
        }
        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        public Defined.RoomBg getRoomBg() {
            return roomBg_ == null ? Defined.RoomBg.getDefaultInstance() : roomBg_;
        }
        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        private void setRoomBg(Defined.RoomBg value) {
            value.getClass();  // for gencheck
            roomBg_ = value;
            bitField0_ |= 0x00000200;
        }
        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        private void mergeRoomBg(Defined.RoomBg value) {
            value.getClass();  // for gencheck
            if (roomBg_ != null &&
                    roomBg_ != Defined.RoomBg.getDefaultInstance()) {
                roomBg_ =
                        Defined.RoomBg.newBuilder(roomBg_).mergeFrom(value).buildPartial();
            } else {
                roomBg_ = value;
            }
            bitField0_ |= 0x00000200;
        }
        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        private void clearRoomBg() {  roomBg_ = null;
            bitField0_ = (bitField0_ & ~0x00000200);
        }

        public static final int VIEWERNUM_FIELD_NUMBER = 14;
        private int viewerNum_;

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        public boolean hasViewerNum() {
            return ((bitField0_ & 0x00000400) != 0);
        }

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        public int getViewerNum() {
            return viewerNum_;
        }

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        private void setViewerNum(int value) {
            bitField0_ |= 0x00000400;
            viewerNum_ = value;
        }

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        private void clearViewerNum() {
            bitField0_ = (bitField0_ & ~0x00000400);
            viewerNum_ = 0;
        }

        public static final int MUTE_UIDS_FIELD_NUMBER = 15;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> muteUids_;

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        public java.util.List<java.lang.String>
        getMuteUidsList() {
            return muteUids_;
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        public int getMuteUidsCount() {
            return muteUids_.size();
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        public java.lang.String getMuteUids(int index) {
            return muteUids_.get(index);
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        public com.google.protobuf.ByteString
        getMuteUidsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    muteUids_.get(index));
        }

        private void ensureMuteUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = muteUids_;
            if (!tmp.isModifiable()) {
                muteUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        private void setMuteUids(
                int index, java.lang.String value) {
            value.getClass();
            ensureMuteUidsIsMutable();
            muteUids_.set(index, value);
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        private void addMuteUids(
                java.lang.String value) {
            value.getClass();
            ensureMuteUidsIsMutable();
            muteUids_.add(value);
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        private void addAllMuteUids(
                java.lang.Iterable<java.lang.String> values) {
            ensureMuteUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, muteUids_);
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        private void clearMuteUids() {
            muteUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        private void addMuteUidsBytes(
                com.google.protobuf.ByteString value) {
            ensureMuteUidsIsMutable();
            muteUids_.add(value.toStringUtf8());
        }

        public static SRoomInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SRoomInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SRoomInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SRoomInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SRoomInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SRoomInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SRoomInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SRoomInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SRoomInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SRoomInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SRoomInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SRoomInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SRoomInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *服务器推送房间信息
         * </pre>
         * <p>
         * Protobuf type {@code Spy.SRoomInfo}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SRoomInfo, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.SRoomInfo)
                SRoomInfoOrBuilder {
            // Construct using Spy.SRoomInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * <pre>
             *房间人数
             * </pre>
             *
             * <code>optional int32 user_count = 2;</code>
             */
            public boolean hasUserCount() {
                return instance.hasUserCount();
            }

            /**
             * <pre>
             *房间人数
             * </pre>
             *
             * <code>optional int32 user_count = 2;</code>
             */
            public int getUserCount() {
                return instance.getUserCount();
            }

            /**
             * <pre>
             *房间人数
             * </pre>
             *
             * <code>optional int32 user_count = 2;</code>
             */
            public Builder setUserCount(int value) {
                copyOnWrite();
                instance.setUserCount(value);
                return this;
            }

            /**
             * <pre>
             *房间人数
             * </pre>
             *
             * <code>optional int32 user_count = 2;</code>
             */
            public Builder clearUserCount() {
                copyOnWrite();
                instance.clearUserCount();
                return this;
            }

            /**
             * <pre>
             *游戏类型
             * </pre>
             *
             * <code>optional .Defined.GameType game_type = 3;</code>
             */
            public boolean hasGameType() {
                return instance.hasGameType();
            }

            /**
             * <pre>
             *游戏类型
             * </pre>
             *
             * <code>optional .Defined.GameType game_type = 3;</code>
             */
            public Defined.GameType getGameType() {
                return instance.getGameType();
            }

            /**
             * <pre>
             *游戏类型
             * </pre>
             *
             * <code>optional .Defined.GameType game_type = 3;</code>
             */
            public Builder setGameType(Defined.GameType value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }

            /**
             * <pre>
             *游戏类型
             * </pre>
             *
             * <code>optional .Defined.GameType game_type = 3;</code>
             */
            public Builder clearGameType() {
                copyOnWrite();
                instance.clearGameType();
                return this;
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public boolean hasOwner() {
                return instance.hasOwner();
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public Defined.Player getOwner() {
                return instance.getOwner();
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public Builder setOwner(Defined.Player value) {
                copyOnWrite();
                instance.setOwner(value);
                return this;
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public Builder setOwner(
                    Defined.Player.Builder builderForValue) {
                copyOnWrite();
                instance.setOwner(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public Builder mergeOwner(Defined.Player value) {
                copyOnWrite();
                instance.mergeOwner(value);
                return this;
            }
            /**
             * <pre>
             *房主
             * </pre>
             *
             * <code>optional .Defined.Player owner = 4;</code>
             */
            public Builder clearOwner() {  copyOnWrite();
                instance.clearOwner();
                return this;
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public boolean hasStatusInfo() {
                return instance.hasStatusInfo();
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public StatusInfo getStatusInfo() {
                return instance.getStatusInfo();
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public Builder setStatusInfo(StatusInfo value) {
                copyOnWrite();
                instance.setStatusInfo(value);
                return this;
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public Builder setStatusInfo(
                    StatusInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setStatusInfo(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public Builder mergeStatusInfo(StatusInfo value) {
                copyOnWrite();
                instance.mergeStatusInfo(value);
                return this;
            }
            /**
             * <pre>
             *状态信息
             * </pre>
             *
             * <code>optional .Spy.StatusInfo status_info = 6;</code>
             */
            public Builder clearStatusInfo() {  copyOnWrite();
                instance.clearStatusInfo();
                return this;
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public boolean hasPwd() {
                return instance.hasPwd();
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public java.lang.String getPwd() {
                return instance.getPwd();
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public com.google.protobuf.ByteString
            getPwdBytes() {
                return instance.getPwdBytes();
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public Builder setPwd(
                    java.lang.String value) {
                copyOnWrite();
                instance.setPwd(value);
                return this;
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public Builder setPwdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setPwdBytes(value);
                return this;
            }

            /**
             * <pre>
             *密码
             * </pre>
             *
             * <code>optional string pwd = 7;</code>
             */
            public Builder clearPwd() {
                copyOnWrite();
                instance.clearPwd();
                return this;
            }

            /**
             * <pre>
             *媒体类型
             * </pre>
             *
             * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
             */
            public boolean hasMediaType() {
                return instance.hasMediaType();
            }

            /**
             * <pre>
             *媒体类型
             * </pre>
             *
             * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
             */
            public Defined.MediaType getMediaType() {
                return instance.getMediaType();
            }

            /**
             * <pre>
             *媒体类型
             * </pre>
             *
             * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
             */
            public Builder setMediaType(Defined.MediaType value) {
                copyOnWrite();
                instance.setMediaType(value);
                return this;
            }

            /**
             * <pre>
             *媒体类型
             * </pre>
             *
             * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
             */
            public Builder clearMediaType() {
                copyOnWrite();
                instance.clearMediaType();
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public java.util.List<Defined.Position> getSeatsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getSeatsList());
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public int getSeatsCount() {
                return instance.getSeatsCount();
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Defined.Position getSeats(int index) {
                return instance.getSeats(index);
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder setSeats(
                    int index, Defined.Position value) {
                copyOnWrite();
                instance.setSeats(index, value);
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder setSeats(
                    int index, Defined.Position.Builder builderForValue) {
                copyOnWrite();
                instance.setSeats(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder addSeats(Defined.Position value) {
                copyOnWrite();
                instance.addSeats(value);
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder addSeats(
                    int index, Defined.Position value) {
                copyOnWrite();
                instance.addSeats(index, value);
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder addSeats(
                    Defined.Position.Builder builderForValue) {
                copyOnWrite();
                instance.addSeats(builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder addSeats(
                    int index, Defined.Position.Builder builderForValue) {
                copyOnWrite();
                instance.addSeats(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder addAllSeats(
                    java.lang.Iterable<? extends Defined.Position> values) {
                copyOnWrite();
                instance.addAllSeats(values);
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder clearSeats() {
                copyOnWrite();
                instance.clearSeats();
                return this;
            }

            /**
             * <pre>
             *位置信息
             * </pre>
             *
             * <code>repeated .Defined.Position seats = 10;</code>
             */
            public Builder removeSeats(int index) {
                copyOnWrite();
                instance.removeSeats(index);
                return this;
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public boolean hasChannelKey() {
                return instance.hasChannelKey();
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public java.lang.String getChannelKey() {
                return instance.getChannelKey();
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public com.google.protobuf.ByteString
            getChannelKeyBytes() {
                return instance.getChannelKeyBytes();
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public Builder setChannelKey(
                    java.lang.String value) {
                copyOnWrite();
                instance.setChannelKey(value);
                return this;
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public Builder setChannelKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setChannelKeyBytes(value);
                return this;
            }

            /**
             * <pre>
             *频道key
             * </pre>
             *
             * <code>optional string channel_key = 11;</code>
             */
            public Builder clearChannelKey() {
                copyOnWrite();
                instance.clearChannelKey();
                return this;
            }

            /**
             * <pre>
             *房间最大人数
             * </pre>
             *
             * <code>optional int32 user_count_max = 12;</code>
             */
            public boolean hasUserCountMax() {
                return instance.hasUserCountMax();
            }

            /**
             * <pre>
             *房间最大人数
             * </pre>
             *
             * <code>optional int32 user_count_max = 12;</code>
             */
            public int getUserCountMax() {
                return instance.getUserCountMax();
            }

            /**
             * <pre>
             *房间最大人数
             * </pre>
             *
             * <code>optional int32 user_count_max = 12;</code>
             */
            public Builder setUserCountMax(int value) {
                copyOnWrite();
                instance.setUserCountMax(value);
                return this;
            }

            /**
             * <pre>
             *房间最大人数
             * </pre>
             *
             * <code>optional int32 user_count_max = 12;</code>
             */
            public Builder clearUserCountMax() {
                copyOnWrite();
                instance.clearUserCountMax();
                return this;
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public boolean hasRoomBg() {
                return instance.hasRoomBg();
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public Defined.RoomBg getRoomBg() {
                return instance.getRoomBg();
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public Builder setRoomBg(Defined.RoomBg value) {
                copyOnWrite();
                instance.setRoomBg(value);
                return this;
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public Builder setRoomBg(
                    Defined.RoomBg.Builder builderForValue) {
                copyOnWrite();
                instance.setRoomBg(builderForValue.build());
                return this;
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public Builder mergeRoomBg(Defined.RoomBg value) {
                copyOnWrite();
                instance.mergeRoomBg(value);
                return this;
            }
            /**
             * <pre>
             *房间背景
             * </pre>
             *
             * <code>optional .Defined.RoomBg room_bg = 13;</code>
             */
            public Builder clearRoomBg() {  copyOnWrite();
                instance.clearRoomBg();
                return this;
            }

            /**
             * <pre>
             *观众数量
             * </pre>
             *
             * <code>optional int32 viewerNum = 14;</code>
             */
            public boolean hasViewerNum() {
                return instance.hasViewerNum();
            }

            /**
             * <pre>
             *观众数量
             * </pre>
             *
             * <code>optional int32 viewerNum = 14;</code>
             */
            public int getViewerNum() {
                return instance.getViewerNum();
            }

            /**
             * <pre>
             *观众数量
             * </pre>
             *
             * <code>optional int32 viewerNum = 14;</code>
             */
            public Builder setViewerNum(int value) {
                copyOnWrite();
                instance.setViewerNum(value);
                return this;
            }

            /**
             * <pre>
             *观众数量
             * </pre>
             *
             * <code>optional int32 viewerNum = 14;</code>
             */
            public Builder clearViewerNum() {
                copyOnWrite();
                instance.clearViewerNum();
                return this;
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public java.util.List<java.lang.String>
            getMuteUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getMuteUidsList());
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public int getMuteUidsCount() {
                return instance.getMuteUidsCount();
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public java.lang.String getMuteUids(int index) {
                return instance.getMuteUids(index);
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public com.google.protobuf.ByteString
            getMuteUidsBytes(int index) {
                return instance.getMuteUidsBytes(index);
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public Builder setMuteUids(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setMuteUids(index, value);
                return this;
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public Builder addMuteUids(
                    java.lang.String value) {
                copyOnWrite();
                instance.addMuteUids(value);
                return this;
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public Builder addAllMuteUids(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllMuteUids(values);
                return this;
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public Builder clearMuteUids() {
                copyOnWrite();
                instance.clearMuteUids();
                return this;
            }

            /**
             * <pre>
             *被禁言uid
             * </pre>
             *
             * <code>repeated string mute_uids = 15;</code>
             */
            public Builder addMuteUidsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addMuteUidsBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.SRoomInfo)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SRoomInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "roomNo_",
                            "userCount_",
                            "gameType_",
                            Defined.GameType.internalGetVerifier(),
                            "owner_",
                            "statusInfo_",
                            "pwd_",
                            "mediaType_",
                            Defined.MediaType.internalGetVerifier(),
                            "seats_",
                            Defined.Position.class,
                            "channelKey_",
                            "userCountMax_",
                            "roomBg_",
                            "viewerNum_",
                            "muteUids_",
                    };
                    java.lang.String info =
                            "\u0001\r\u0000\u0001\u0001\u000f\r\u0000\u0002\u0000\u0001\u1008\u0000" +
                                    "\u0002\u1004\u0001\u0003\u100c\u0002\u0004\u1009\u0003\u0006\u1009" +
                                    "\u0004\u0007\u1008\u0005\t\u100c\u0006\n\u001b\u000b\u1008\u0007" +
                                    "\f\u1004\b\r\u1009\t\u000e\u1004\n\u000f\u001a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SRoomInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SRoomInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SRoomInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.SRoomInfo)
        private static final SRoomInfo DEFAULT_INSTANCE;

        static {
            SRoomInfo defaultInstance = new SRoomInfo();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SRoomInfo.class, defaultInstance);
        }

        public static SRoomInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SRoomInfo> PARSER;

        public static com.google.protobuf.Parser<SRoomInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SRoomInfoOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.SRoomInfo)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        boolean hasRoomNo();

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        java.lang.String getRoomNo();

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        boolean hasUserCount();

        /**
         * <pre>
         *房间人数
         * </pre>
         *
         * <code>optional int32 user_count = 2;</code>
         */
        int getUserCount();

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        boolean hasGameType();

        /**
         * <pre>
         *游戏类型
         * </pre>
         *
         * <code>optional .Defined.GameType game_type = 3;</code>
         */
        Defined.GameType getGameType();

        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        boolean hasOwner();

        /**
         * <pre>
         *房主
         * </pre>
         *
         * <code>optional .Defined.Player owner = 4;</code>
         */
        Defined.Player getOwner();

        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        boolean hasStatusInfo();

        /**
         * <pre>
         *状态信息
         * </pre>
         *
         * <code>optional .Spy.StatusInfo status_info = 6;</code>
         */
        StatusInfo getStatusInfo();

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        boolean hasPwd();

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        java.lang.String getPwd();

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>optional string pwd = 7;</code>
         */
        com.google.protobuf.ByteString
        getPwdBytes();

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        boolean hasMediaType();

        /**
         * <pre>
         *媒体类型
         * </pre>
         *
         * <code>optional .Defined.MediaType media_type = 9 [default = MEDIA_TXT];</code>
         */
        Defined.MediaType getMediaType();

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        java.util.List<Defined.Position>
        getSeatsList();

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        Defined.Position getSeats(int index);

        /**
         * <pre>
         *位置信息
         * </pre>
         *
         * <code>repeated .Defined.Position seats = 10;</code>
         */
        int getSeatsCount();

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        boolean hasChannelKey();

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        java.lang.String getChannelKey();

        /**
         * <pre>
         *频道key
         * </pre>
         *
         * <code>optional string channel_key = 11;</code>
         */
        com.google.protobuf.ByteString
        getChannelKeyBytes();

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        boolean hasUserCountMax();

        /**
         * <pre>
         *房间最大人数
         * </pre>
         *
         * <code>optional int32 user_count_max = 12;</code>
         */
        int getUserCountMax();

        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        boolean hasRoomBg();

        /**
         * <pre>
         *房间背景
         * </pre>
         *
         * <code>optional .Defined.RoomBg room_bg = 13;</code>
         */
        Defined.RoomBg getRoomBg();

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        boolean hasViewerNum();

        /**
         * <pre>
         *观众数量
         * </pre>
         *
         * <code>optional int32 viewerNum = 14;</code>
         */
        int getViewerNum();

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        java.util.List<java.lang.String>
        getMuteUidsList();

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        int getMuteUidsCount();

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        java.lang.String getMuteUids(int index);

        /**
         * <pre>
         *被禁言uid
         * </pre>
         *
         * <code>repeated string mute_uids = 15;</code>
         */
        com.google.protobuf.ByteString
        getMuteUidsBytes(int index);
    }

    /**
     * <pre>
     *申请时服务器推送的状态信息
     * </pre>
     * <p>
     * Protobuf type {@code Spy.SStatusStart}
     */
    public static final class SStatusStart extends
            com.google.protobuf.GeneratedMessageLite<
                    SStatusStart, SStatusStart.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.SStatusStart)
            SStatusStartOrBuilder {
        private SStatusStart() {
            roomNo_ = "";
            msg_ = "";
            word_ = "";
            canDescUids_ = emptyProtobufList();
            fromUids_ = emptyProtobufList();
            toUids_ = emptyProtobufList();
            voteEntries_ = emptyProtobufList();
            outUids_ = emptyProtobufList();
            goodWord_ = "";
            badWord_ = "";
        }

        private int bitField0_;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private java.lang.String roomNo_;

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public static final int STATUS_FIELD_NUMBER = 2;
        private int status_;

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        public boolean hasStatus() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        public SpyStatus getStatus() {
            SpyStatus result = SpyStatus.forNumber(status_);
            return result == null ? SpyStatus.SPY_STATUS_UNKNOWN : result;
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        private void setStatus(SpyStatus value) {
            status_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        private void clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000002);
            status_ = 0;
        }

        public static final int ENDTS_FIELD_NUMBER = 3;
        private long endTs_;

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        public boolean hasEndTs() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        public long getEndTs() {
            return endTs_;
        }

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        private void setEndTs(long value) {
            bitField0_ |= 0x00000004;
            endTs_ = value;
        }

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        private void clearEndTs() {
            bitField0_ = (bitField0_ & ~0x00000004);
            endTs_ = 0L;
        }

        public static final int MSG_FIELD_NUMBER = 4;
        private java.lang.String msg_;

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        public boolean hasMsg() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        public java.lang.String getMsg() {
            return msg_;
        }

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        public com.google.protobuf.ByteString
        getMsgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(msg_);
        }

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        private void setMsg(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            msg_ = value;
        }

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        private void setMsgBytes(
                com.google.protobuf.ByteString value) {
            msg_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        private void clearMsg() {
            bitField0_ = (bitField0_ & ~0x00000008);
            msg_ = getDefaultInstance().getMsg();
        }

        public static final int WORD_FIELD_NUMBER = 5;
        private java.lang.String word_;

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        public boolean hasWord() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        public java.lang.String getWord() {
            return word_;
        }

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        public com.google.protobuf.ByteString
        getWordBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(word_);
        }

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        private void setWord(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            word_ = value;
        }

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        private void setWordBytes(
                com.google.protobuf.ByteString value) {
            word_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        private void clearWord() {
            bitField0_ = (bitField0_ & ~0x00000010);
            word_ = getDefaultInstance().getWord();
        }

        public static final int ROUND_FIELD_NUMBER = 6;
        private int round_;

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        public boolean hasRound() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        public int getRound() {
            return round_;
        }

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        private void setRound(int value) {
            bitField0_ |= 0x00000020;
            round_ = value;
        }

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        private void clearRound() {
            bitField0_ = (bitField0_ & ~0x00000020);
            round_ = 0;
        }

        public static final int CAN_DESC_UIDS_FIELD_NUMBER = 7;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> canDescUids_;

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        public java.util.List<java.lang.String>
        getCanDescUidsList() {
            return canDescUids_;
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        public int getCanDescUidsCount() {
            return canDescUids_.size();
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        public java.lang.String getCanDescUids(int index) {
            return canDescUids_.get(index);
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        public com.google.protobuf.ByteString
        getCanDescUidsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    canDescUids_.get(index));
        }

        private void ensureCanDescUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = canDescUids_;
            if (!tmp.isModifiable()) {
                canDescUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        private void setCanDescUids(
                int index, java.lang.String value) {
            value.getClass();
            ensureCanDescUidsIsMutable();
            canDescUids_.set(index, value);
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        private void addCanDescUids(
                java.lang.String value) {
            value.getClass();
            ensureCanDescUidsIsMutable();
            canDescUids_.add(value);
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        private void addAllCanDescUids(
                java.lang.Iterable<java.lang.String> values) {
            ensureCanDescUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, canDescUids_);
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        private void clearCanDescUids() {
            canDescUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        private void addCanDescUidsBytes(
                com.google.protobuf.ByteString value) {
            ensureCanDescUidsIsMutable();
            canDescUids_.add(value.toStringUtf8());
        }

        public static final int FROM_UIDS_FIELD_NUMBER = 8;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> fromUids_;

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        public java.util.List<java.lang.String>
        getFromUidsList() {
            return fromUids_;
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        public int getFromUidsCount() {
            return fromUids_.size();
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        public java.lang.String getFromUids(int index) {
            return fromUids_.get(index);
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        public com.google.protobuf.ByteString
        getFromUidsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    fromUids_.get(index));
        }

        private void ensureFromUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = fromUids_;
            if (!tmp.isModifiable()) {
                fromUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        private void setFromUids(
                int index, java.lang.String value) {
            value.getClass();
            ensureFromUidsIsMutable();
            fromUids_.set(index, value);
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        private void addFromUids(
                java.lang.String value) {
            value.getClass();
            ensureFromUidsIsMutable();
            fromUids_.add(value);
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        private void addAllFromUids(
                java.lang.Iterable<java.lang.String> values) {
            ensureFromUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, fromUids_);
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        private void clearFromUids() {
            fromUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        private void addFromUidsBytes(
                com.google.protobuf.ByteString value) {
            ensureFromUidsIsMutable();
            fromUids_.add(value.toStringUtf8());
        }

        public static final int TO_UIDS_FIELD_NUMBER = 9;
        private com.google.protobuf.Internal.ProtobufList<java.lang.String> toUids_;

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        public java.util.List<java.lang.String>
        getToUidsList() {
            return toUids_;
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        public int getToUidsCount() {
            return toUids_.size();
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        public java.lang.String getToUids(int index) {
            return toUids_.get(index);
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        public com.google.protobuf.ByteString
        getToUidsBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    toUids_.get(index));
        }

        private void ensureToUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = toUids_;
            if (!tmp.isModifiable()) {
                toUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        private void setToUids(
                int index, java.lang.String value) {
            value.getClass();
            ensureToUidsIsMutable();
            toUids_.set(index, value);
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        private void addToUids(
                java.lang.String value) {
            value.getClass();
            ensureToUidsIsMutable();
            toUids_.add(value);
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        private void addAllToUids(
                java.lang.Iterable<java.lang.String> values) {
            ensureToUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, toUids_);
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        private void clearToUids() {
            toUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        private void addToUidsBytes(
                com.google.protobuf.ByteString value) {
            ensureToUidsIsMutable();
            toUids_.add(value.toStringUtf8());
        }

        public static final int VOTE_ENTRIES_FIELD_NUMBER = 10;
        private com.google.protobuf.Internal.ProtobufList<VoteEntry> voteEntries_;

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        public java.util.List<VoteEntry> getVoteEntriesList() {
            return voteEntries_;
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        public java.util.List<? extends VoteEntryOrBuilder>
        getVoteEntriesOrBuilderList() {
            return voteEntries_;
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        public int getVoteEntriesCount() {
            return voteEntries_.size();
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        public VoteEntry getVoteEntries(int index) {
            return voteEntries_.get(index);
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        public VoteEntryOrBuilder getVoteEntriesOrBuilder(
                int index) {
            return voteEntries_.get(index);
        }

        private void ensureVoteEntriesIsMutable() {
            com.google.protobuf.Internal.ProtobufList<VoteEntry> tmp = voteEntries_;
            if (!tmp.isModifiable()) {
                voteEntries_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void setVoteEntries(
                int index, VoteEntry value) {
            value.getClass();
            ensureVoteEntriesIsMutable();
            voteEntries_.set(index, value);
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void addVoteEntries(VoteEntry value) {
            value.getClass();
            ensureVoteEntriesIsMutable();
            voteEntries_.add(value);
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void addVoteEntries(
                int index, VoteEntry value) {
            value.getClass();
            ensureVoteEntriesIsMutable();
            voteEntries_.add(index, value);
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void addAllVoteEntries(
                java.lang.Iterable<? extends VoteEntry> values) {
            ensureVoteEntriesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, voteEntries_);
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void clearVoteEntries() {
            voteEntries_ = emptyProtobufList();
        }

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        private void removeVoteEntries(int index) {
            ensureVoteEntriesIsMutable();
            voteEntries_.remove(index);
        }

        public static final int OUT_UIDS_FIELD_NUMBER = 11;
        private com.google.protobuf.Internal.ProtobufList<Defined.Uid2Card> outUids_;

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        public java.util.List<Defined.Uid2Card> getOutUidsList() {
            return outUids_;
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        public java.util.List<? extends Defined.Uid2CardOrBuilder>
        getOutUidsOrBuilderList() {
            return outUids_;
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        public int getOutUidsCount() {
            return outUids_.size();
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        public Defined.Uid2Card getOutUids(int index) {
            return outUids_.get(index);
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        public Defined.Uid2CardOrBuilder getOutUidsOrBuilder(
                int index) {
            return outUids_.get(index);
        }

        private void ensureOutUidsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<Defined.Uid2Card> tmp = outUids_;
            if (!tmp.isModifiable()) {
                outUids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void setOutUids(
                int index, Defined.Uid2Card value) {
            value.getClass();
            ensureOutUidsIsMutable();
            outUids_.set(index, value);
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void addOutUids(Defined.Uid2Card value) {
            value.getClass();
            ensureOutUidsIsMutable();
            outUids_.add(value);
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void addOutUids(
                int index, Defined.Uid2Card value) {
            value.getClass();
            ensureOutUidsIsMutable();
            outUids_.add(index, value);
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void addAllOutUids(
                java.lang.Iterable<? extends Defined.Uid2Card> values) {
            ensureOutUidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, outUids_);
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void clearOutUids() {
            outUids_ = emptyProtobufList();
        }

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        private void removeOutUids(int index) {
            ensureOutUidsIsMutable();
            outUids_.remove(index);
        }

        public static final int GAME_RESULT_FIELD_NUMBER = 12;
        private int gameResult_;

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        public boolean hasGameResult() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        public GameResult getGameResult() {
            GameResult result = GameResult.forNumber(gameResult_);
            return result == null ? GameResult.SPY_RESULT_UNKNOWN : result;
        }

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        private void setGameResult(GameResult value) {
            gameResult_ = value.getNumber();
            bitField0_ |= 0x00000040;
        }

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        private void clearGameResult() {
            bitField0_ = (bitField0_ & ~0x00000040);
            gameResult_ = 0;
        }

        public static final int GOOD_WORD_FIELD_NUMBER = 13;
        private java.lang.String goodWord_;

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        public boolean hasGoodWord() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        public java.lang.String getGoodWord() {
            return goodWord_;
        }

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        public com.google.protobuf.ByteString
        getGoodWordBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(goodWord_);
        }

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        private void setGoodWord(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            goodWord_ = value;
        }

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        private void setGoodWordBytes(
                com.google.protobuf.ByteString value) {
            goodWord_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        private void clearGoodWord() {
            bitField0_ = (bitField0_ & ~0x00000080);
            goodWord_ = getDefaultInstance().getGoodWord();
        }

        public static final int BAD_WORD_FIELD_NUMBER = 14;
        private java.lang.String badWord_;

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        public boolean hasBadWord() {
            return ((bitField0_ & 0x00000100) != 0);
        }

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        public java.lang.String getBadWord() {
            return badWord_;
        }

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        public com.google.protobuf.ByteString
        getBadWordBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(badWord_);
        }

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        private void setBadWord(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000100;
            badWord_ = value;
        }

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        private void setBadWordBytes(
                com.google.protobuf.ByteString value) {
            badWord_ = value.toStringUtf8();
            bitField0_ |= 0x00000100;
        }

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        private void clearBadWord() {
            bitField0_ = (bitField0_ & ~0x00000100);
            badWord_ = getDefaultInstance().getBadWord();
        }

        public static final int PK_FIELD_NUMBER = 15;
        private boolean pk_;

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        public boolean hasPk() {
            return ((bitField0_ & 0x00000200) != 0);
        }

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        public boolean getPk() {
            return pk_;
        }

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        private void setPk(boolean value) {
            bitField0_ |= 0x00000200;
            pk_ = value;
        }

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        private void clearPk() {
            bitField0_ = (bitField0_ & ~0x00000200);
            pk_ = false;
        }

        public static SStatusStart parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SStatusStart parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SStatusStart parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SStatusStart parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SStatusStart parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SStatusStart parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SStatusStart parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SStatusStart parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SStatusStart parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SStatusStart parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SStatusStart parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SStatusStart parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SStatusStart prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *申请时服务器推送的状态信息
         * </pre>
         * <p>
         * Protobuf type {@code Spy.SStatusStart}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SStatusStart, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.SStatusStart)
                SStatusStartOrBuilder {
            // Construct using Spy.SStatusStart.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * <pre>
             *房间
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status = 2;</code>
             */
            public boolean hasStatus() {
                return instance.hasStatus();
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status = 2;</code>
             */
            public SpyStatus getStatus() {
                return instance.getStatus();
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status = 2;</code>
             */
            public Builder setStatus(SpyStatus value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <pre>
             *当前状态
             * </pre>
             *
             * <code>optional .Spy.SpyStatus status = 2;</code>
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            /**
             * <pre>
             *过期时间戳
             * </pre>
             *
             * <code>optional int64 endTs = 3;</code>
             */
            public boolean hasEndTs() {
                return instance.hasEndTs();
            }

            /**
             * <pre>
             *过期时间戳
             * </pre>
             *
             * <code>optional int64 endTs = 3;</code>
             */
            public long getEndTs() {
                return instance.getEndTs();
            }

            /**
             * <pre>
             *过期时间戳
             * </pre>
             *
             * <code>optional int64 endTs = 3;</code>
             */
            public Builder setEndTs(long value) {
                copyOnWrite();
                instance.setEndTs(value);
                return this;
            }

            /**
             * <pre>
             *过期时间戳
             * </pre>
             *
             * <code>optional int64 endTs = 3;</code>
             */
            public Builder clearEndTs() {
                copyOnWrite();
                instance.clearEndTs();
                return this;
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public boolean hasMsg() {
                return instance.hasMsg();
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public java.lang.String getMsg() {
                return instance.getMsg();
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public com.google.protobuf.ByteString
            getMsgBytes() {
                return instance.getMsgBytes();
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public Builder setMsg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public Builder setMsgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }

            /**
             * <pre>
             *描述信息
             * </pre>
             *
             * <code>optional string msg = 4;</code>
             */
            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public boolean hasWord() {
                return instance.hasWord();
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public java.lang.String getWord() {
                return instance.getWord();
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public com.google.protobuf.ByteString
            getWordBytes() {
                return instance.getWordBytes();
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public Builder setWord(
                    java.lang.String value) {
                copyOnWrite();
                instance.setWord(value);
                return this;
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public Builder setWordBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setWordBytes(value);
                return this;
            }

            /**
             * <pre>
             *词语
             * </pre>
             *
             * <code>optional string word = 5;</code>
             */
            public Builder clearWord() {
                copyOnWrite();
                instance.clearWord();
                return this;
            }

            /**
             * <pre>
             *轮次
             * </pre>
             *
             * <code>optional int32 round = 6;</code>
             */
            public boolean hasRound() {
                return instance.hasRound();
            }

            /**
             * <pre>
             *轮次
             * </pre>
             *
             * <code>optional int32 round = 6;</code>
             */
            public int getRound() {
                return instance.getRound();
            }

            /**
             * <pre>
             *轮次
             * </pre>
             *
             * <code>optional int32 round = 6;</code>
             */
            public Builder setRound(int value) {
                copyOnWrite();
                instance.setRound(value);
                return this;
            }

            /**
             * <pre>
             *轮次
             * </pre>
             *
             * <code>optional int32 round = 6;</code>
             */
            public Builder clearRound() {
                copyOnWrite();
                instance.clearRound();
                return this;
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public java.util.List<java.lang.String>
            getCanDescUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getCanDescUidsList());
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public int getCanDescUidsCount() {
                return instance.getCanDescUidsCount();
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public java.lang.String getCanDescUids(int index) {
                return instance.getCanDescUids(index);
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public com.google.protobuf.ByteString
            getCanDescUidsBytes(int index) {
                return instance.getCanDescUidsBytes(index);
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public Builder setCanDescUids(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setCanDescUids(index, value);
                return this;
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public Builder addCanDescUids(
                    java.lang.String value) {
                copyOnWrite();
                instance.addCanDescUids(value);
                return this;
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public Builder addAllCanDescUids(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllCanDescUids(values);
                return this;
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public Builder clearCanDescUids() {
                copyOnWrite();
                instance.clearCanDescUids();
                return this;
            }

            /**
             * <pre>
             *可以描述的人
             * </pre>
             *
             * <code>repeated string can_desc_uids = 7;</code>
             */
            public Builder addCanDescUidsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addCanDescUidsBytes(value);
                return this;
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public java.util.List<java.lang.String>
            getFromUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getFromUidsList());
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public int getFromUidsCount() {
                return instance.getFromUidsCount();
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public java.lang.String getFromUids(int index) {
                return instance.getFromUids(index);
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public com.google.protobuf.ByteString
            getFromUidsBytes(int index) {
                return instance.getFromUidsBytes(index);
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public Builder setFromUids(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setFromUids(index, value);
                return this;
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public Builder addFromUids(
                    java.lang.String value) {
                copyOnWrite();
                instance.addFromUids(value);
                return this;
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public Builder addAllFromUids(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllFromUids(values);
                return this;
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public Builder clearFromUids() {
                copyOnWrite();
                instance.clearFromUids();
                return this;
            }

            /**
             * <pre>
             *出票人
             * </pre>
             *
             * <code>repeated string from_uids = 8;</code>
             */
            public Builder addFromUidsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addFromUidsBytes(value);
                return this;
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public java.util.List<java.lang.String>
            getToUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getToUidsList());
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public int getToUidsCount() {
                return instance.getToUidsCount();
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public java.lang.String getToUids(int index) {
                return instance.getToUids(index);
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public com.google.protobuf.ByteString
            getToUidsBytes(int index) {
                return instance.getToUidsBytes(index);
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public Builder setToUids(
                    int index, java.lang.String value) {
                copyOnWrite();
                instance.setToUids(index, value);
                return this;
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public Builder addToUids(
                    java.lang.String value) {
                copyOnWrite();
                instance.addToUids(value);
                return this;
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public Builder addAllToUids(
                    java.lang.Iterable<java.lang.String> values) {
                copyOnWrite();
                instance.addAllToUids(values);
                return this;
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public Builder clearToUids() {
                copyOnWrite();
                instance.clearToUids();
                return this;
            }

            /**
             * <pre>
             *被投人
             * </pre>
             *
             * <code>repeated string to_uids = 9;</code>
             */
            public Builder addToUidsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addToUidsBytes(value);
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public java.util.List<VoteEntry> getVoteEntriesList() {
                return java.util.Collections.unmodifiableList(
                        instance.getVoteEntriesList());
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public int getVoteEntriesCount() {
                return instance.getVoteEntriesCount();
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public VoteEntry getVoteEntries(int index) {
                return instance.getVoteEntries(index);
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder setVoteEntries(
                    int index, VoteEntry value) {
                copyOnWrite();
                instance.setVoteEntries(index, value);
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder setVoteEntries(
                    int index, VoteEntry.Builder builderForValue) {
                copyOnWrite();
                instance.setVoteEntries(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder addVoteEntries(VoteEntry value) {
                copyOnWrite();
                instance.addVoteEntries(value);
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder addVoteEntries(
                    int index, VoteEntry value) {
                copyOnWrite();
                instance.addVoteEntries(index, value);
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder addVoteEntries(
                    VoteEntry.Builder builderForValue) {
                copyOnWrite();
                instance.addVoteEntries(builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder addVoteEntries(
                    int index, VoteEntry.Builder builderForValue) {
                copyOnWrite();
                instance.addVoteEntries(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder addAllVoteEntries(
                    java.lang.Iterable<? extends VoteEntry> values) {
                copyOnWrite();
                instance.addAllVoteEntries(values);
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder clearVoteEntries() {
                copyOnWrite();
                instance.clearVoteEntries();
                return this;
            }

            /**
             * <pre>
             *投票信息
             * </pre>
             *
             * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
             */
            public Builder removeVoteEntries(int index) {
                copyOnWrite();
                instance.removeVoteEntries(index);
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public java.util.List<Defined.Uid2Card> getOutUidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getOutUidsList());
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public int getOutUidsCount() {
                return instance.getOutUidsCount();
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Defined.Uid2Card getOutUids(int index) {
                return instance.getOutUids(index);
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder setOutUids(
                    int index, Defined.Uid2Card value) {
                copyOnWrite();
                instance.setOutUids(index, value);
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder setOutUids(
                    int index, Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.setOutUids(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder addOutUids(Defined.Uid2Card value) {
                copyOnWrite();
                instance.addOutUids(value);
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder addOutUids(
                    int index, Defined.Uid2Card value) {
                copyOnWrite();
                instance.addOutUids(index, value);
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder addOutUids(
                    Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.addOutUids(builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder addOutUids(
                    int index, Defined.Uid2Card.Builder builderForValue) {
                copyOnWrite();
                instance.addOutUids(index, builderForValue.build());
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder addAllOutUids(
                    java.lang.Iterable<? extends Defined.Uid2Card> values) {
                copyOnWrite();
                instance.addAllOutUids(values);
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder clearOutUids() {
                copyOnWrite();
                instance.clearOutUids();
                return this;
            }

            /**
             * <pre>
             *出局人
             * </pre>
             *
             * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
             */
            public Builder removeOutUids(int index) {
                copyOnWrite();
                instance.removeOutUids(index);
                return this;
            }

            /**
             * <pre>
             *游戏结果
             * </pre>
             *
             * <code>optional .Spy.GameResult game_result = 12;</code>
             */
            public boolean hasGameResult() {
                return instance.hasGameResult();
            }

            /**
             * <pre>
             *游戏结果
             * </pre>
             *
             * <code>optional .Spy.GameResult game_result = 12;</code>
             */
            public GameResult getGameResult() {
                return instance.getGameResult();
            }

            /**
             * <pre>
             *游戏结果
             * </pre>
             *
             * <code>optional .Spy.GameResult game_result = 12;</code>
             */
            public Builder setGameResult(GameResult value) {
                copyOnWrite();
                instance.setGameResult(value);
                return this;
            }

            /**
             * <pre>
             *游戏结果
             * </pre>
             *
             * <code>optional .Spy.GameResult game_result = 12;</code>
             */
            public Builder clearGameResult() {
                copyOnWrite();
                instance.clearGameResult();
                return this;
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public boolean hasGoodWord() {
                return instance.hasGoodWord();
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public java.lang.String getGoodWord() {
                return instance.getGoodWord();
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public com.google.protobuf.ByteString
            getGoodWordBytes() {
                return instance.getGoodWordBytes();
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public Builder setGoodWord(
                    java.lang.String value) {
                copyOnWrite();
                instance.setGoodWord(value);
                return this;
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public Builder setGoodWordBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setGoodWordBytes(value);
                return this;
            }

            /**
             * <pre>
             *好人词
             * </pre>
             *
             * <code>optional string good_word = 13;</code>
             */
            public Builder clearGoodWord() {
                copyOnWrite();
                instance.clearGoodWord();
                return this;
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public boolean hasBadWord() {
                return instance.hasBadWord();
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public java.lang.String getBadWord() {
                return instance.getBadWord();
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public com.google.protobuf.ByteString
            getBadWordBytes() {
                return instance.getBadWordBytes();
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public Builder setBadWord(
                    java.lang.String value) {
                copyOnWrite();
                instance.setBadWord(value);
                return this;
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public Builder setBadWordBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBadWordBytes(value);
                return this;
            }

            /**
             * <pre>
             *坏人词
             * </pre>
             *
             * <code>optional string bad_word = 14;</code>
             */
            public Builder clearBadWord() {
                copyOnWrite();
                instance.clearBadWord();
                return this;
            }

            /**
             * <pre>
             *PK
             * </pre>
             *
             * <code>optional bool pk = 15;</code>
             */
            public boolean hasPk() {
                return instance.hasPk();
            }

            /**
             * <pre>
             *PK
             * </pre>
             *
             * <code>optional bool pk = 15;</code>
             */
            public boolean getPk() {
                return instance.getPk();
            }

            /**
             * <pre>
             *PK
             * </pre>
             *
             * <code>optional bool pk = 15;</code>
             */
            public Builder setPk(boolean value) {
                copyOnWrite();
                instance.setPk(value);
                return this;
            }

            /**
             * <pre>
             *PK
             * </pre>
             *
             * <code>optional bool pk = 15;</code>
             */
            public Builder clearPk() {
                copyOnWrite();
                instance.clearPk();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.SStatusStart)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SStatusStart();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "roomNo_",
                            "status_",
                            SpyStatus.internalGetVerifier(),
                            "endTs_",
                            "msg_",
                            "word_",
                            "round_",
                            "canDescUids_",
                            "fromUids_",
                            "toUids_",
                            "voteEntries_",
                            VoteEntry.class,
                            "outUids_",
                            Defined.Uid2Card.class,
                            "gameResult_",
                            GameResult.internalGetVerifier(),
                            "goodWord_",
                            "badWord_",
                            "pk_",
                    };
                    java.lang.String info =
                            "\u0001\u000f\u0000\u0001\u0001\u000f\u000f\u0000\u0005\u0000\u0001\u1008\u0000" +
                                    "\u0002\u100c\u0001\u0003\u1002\u0002\u0004\u1008\u0003\u0005\u1008" +
                                    "\u0004\u0006\u1004\u0005\u0007\u001a\b\u001a\t\u001a\n\u001b\u000b" +
                                    "\u001b\f\u100c\u0006\r\u1008\u0007\u000e\u1008\b\u000f\u1007\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SStatusStart> parser = PARSER;
                    if (parser == null) {
                        synchronized (SStatusStart.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SStatusStart>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.SStatusStart)
        private static final SStatusStart DEFAULT_INSTANCE;

        static {
            SStatusStart defaultInstance = new SStatusStart();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SStatusStart.class, defaultInstance);
        }

        public static SStatusStart getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SStatusStart> PARSER;

        public static com.google.protobuf.Parser<SStatusStart> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SStatusStartOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.SStatusStart)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        boolean hasRoomNo();

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        java.lang.String getRoomNo();

        /**
         * <pre>
         *房间
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        boolean hasStatus();

        /**
         * <pre>
         *当前状态
         * </pre>
         *
         * <code>optional .Spy.SpyStatus status = 2;</code>
         */
        SpyStatus getStatus();

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        boolean hasEndTs();

        /**
         * <pre>
         *过期时间戳
         * </pre>
         *
         * <code>optional int64 endTs = 3;</code>
         */
        long getEndTs();

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        boolean hasMsg();

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        java.lang.String getMsg();

        /**
         * <pre>
         *描述信息
         * </pre>
         *
         * <code>optional string msg = 4;</code>
         */
        com.google.protobuf.ByteString
        getMsgBytes();

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        boolean hasWord();

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        java.lang.String getWord();

        /**
         * <pre>
         *词语
         * </pre>
         *
         * <code>optional string word = 5;</code>
         */
        com.google.protobuf.ByteString
        getWordBytes();

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        boolean hasRound();

        /**
         * <pre>
         *轮次
         * </pre>
         *
         * <code>optional int32 round = 6;</code>
         */
        int getRound();

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        java.util.List<java.lang.String>
        getCanDescUidsList();

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        int getCanDescUidsCount();

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        java.lang.String getCanDescUids(int index);

        /**
         * <pre>
         *可以描述的人
         * </pre>
         *
         * <code>repeated string can_desc_uids = 7;</code>
         */
        com.google.protobuf.ByteString
        getCanDescUidsBytes(int index);

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        java.util.List<java.lang.String>
        getFromUidsList();

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        int getFromUidsCount();

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        java.lang.String getFromUids(int index);

        /**
         * <pre>
         *出票人
         * </pre>
         *
         * <code>repeated string from_uids = 8;</code>
         */
        com.google.protobuf.ByteString
        getFromUidsBytes(int index);

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        java.util.List<java.lang.String>
        getToUidsList();

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        int getToUidsCount();

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        java.lang.String getToUids(int index);

        /**
         * <pre>
         *被投人
         * </pre>
         *
         * <code>repeated string to_uids = 9;</code>
         */
        com.google.protobuf.ByteString
        getToUidsBytes(int index);

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        java.util.List<VoteEntry>
        getVoteEntriesList();

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        VoteEntry getVoteEntries(int index);

        /**
         * <pre>
         *投票信息
         * </pre>
         *
         * <code>repeated .Spy.VoteEntry vote_entries = 10;</code>
         */
        int getVoteEntriesCount();

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        java.util.List<Defined.Uid2Card>
        getOutUidsList();

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        Defined.Uid2Card getOutUids(int index);

        /**
         * <pre>
         *出局人
         * </pre>
         *
         * <code>repeated .Defined.Uid2Card out_uids = 11;</code>
         */
        int getOutUidsCount();

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        boolean hasGameResult();

        /**
         * <pre>
         *游戏结果
         * </pre>
         *
         * <code>optional .Spy.GameResult game_result = 12;</code>
         */
        GameResult getGameResult();

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        boolean hasGoodWord();

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        java.lang.String getGoodWord();

        /**
         * <pre>
         *好人词
         * </pre>
         *
         * <code>optional string good_word = 13;</code>
         */
        com.google.protobuf.ByteString
        getGoodWordBytes();

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        boolean hasBadWord();

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        java.lang.String getBadWord();

        /**
         * <pre>
         *坏人词
         * </pre>
         *
         * <code>optional string bad_word = 14;</code>
         */
        com.google.protobuf.ByteString
        getBadWordBytes();

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        boolean hasPk();

        /**
         * <pre>
         *PK
         * </pre>
         *
         * <code>optional bool pk = 15;</code>
         */
        boolean getPk();
    }

    /**
     * <pre>
     *卧底客户端向服务器发送行动消息
     * </pre>
     * <p>
     * Protobuf type {@code Spy.CSpyAction}
     */
    public static final class CSpyAction extends
            com.google.protobuf.GeneratedMessageLite<
                    CSpyAction, CSpyAction.Builder> implements
            // @@protoc_insertion_point(message_implements:Spy.CSpyAction)
            CSpyActionOrBuilder {
        private CSpyAction() {
            roomNo_ = "";
            content_ = "";
            targetUid_ = "";
        }

        private int bitField0_;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private java.lang.String roomNo_;

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public boolean hasRoomNo() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public java.lang.String getRoomNo() {
            return roomNo_;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        public com.google.protobuf.ByteString
        getRoomNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNo(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void setRoomNoBytes(
                com.google.protobuf.ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public static final int ACTION_TYPE_FIELD_NUMBER = 2;
        private int actionType_;

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        public boolean hasActionType() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        public SpyActionType getActionType() {
            SpyActionType result = SpyActionType.forNumber(actionType_);
            return result == null ? SpyActionType.SPY_ACTION_UNKNOWN : result;
        }

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        private void setActionType(SpyActionType value) {
            actionType_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        private void clearActionType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            actionType_ = 0;
        }

        public static final int CONTENT_FIELD_NUMBER = 3;
        private java.lang.String content_;

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        public boolean hasContent() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        public java.lang.String getContent() {
            return content_;
        }

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        public com.google.protobuf.ByteString
        getContentBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(content_);
        }

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        private void setContent(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            content_ = value;
        }

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        private void setContentBytes(
                com.google.protobuf.ByteString value) {
            content_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        private void clearContent() {
            bitField0_ = (bitField0_ & ~0x00000004);
            content_ = getDefaultInstance().getContent();
        }

        public static final int TARGET_UID_FIELD_NUMBER = 4;
        private java.lang.String targetUid_;

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        public boolean hasTargetUid() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        public java.lang.String getTargetUid() {
            return targetUid_;
        }

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        public com.google.protobuf.ByteString
        getTargetUidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(targetUid_);
        }

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        private void setTargetUid(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            targetUid_ = value;
        }

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        private void setTargetUidBytes(
                com.google.protobuf.ByteString value) {
            targetUid_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        private void clearTargetUid() {
            bitField0_ = (bitField0_ & ~0x00000008);
            targetUid_ = getDefaultInstance().getTargetUid();
        }

        public static CSpyAction parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static CSpyAction parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CSpyAction parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static CSpyAction parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CSpyAction parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static CSpyAction parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CSpyAction parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CSpyAction parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CSpyAction parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CSpyAction parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CSpyAction parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CSpyAction parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CSpyAction prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         *卧底客户端向服务器发送行动消息
         * </pre>
         * <p>
         * Protobuf type {@code Spy.CSpyAction}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        CSpyAction, Builder> implements
                // @@protoc_insertion_point(builder_implements:Spy.CSpyAction)
                CSpyActionOrBuilder {
            // Construct using Spy.CSpyAction.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public java.lang.String getRoomNo() {
                return instance.getRoomNo();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public com.google.protobuf.ByteString
            getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNo(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRoomNo(value);
                return this;
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder setRoomNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRoomNoBytes(value);
                return this;
            }

            /**
             * <pre>
             *房间id
             * </pre>
             *
             * <code>optional string room_no = 1;</code>
             */
            public Builder clearRoomNo() {
                copyOnWrite();
                instance.clearRoomNo();
                return this;
            }

            /**
             * <pre>
             *行动类型
             * </pre>
             *
             * <code>optional .Spy.SpyActionType action_type = 2;</code>
             */
            public boolean hasActionType() {
                return instance.hasActionType();
            }

            /**
             * <pre>
             *行动类型
             * </pre>
             *
             * <code>optional .Spy.SpyActionType action_type = 2;</code>
             */
            public SpyActionType getActionType() {
                return instance.getActionType();
            }

            /**
             * <pre>
             *行动类型
             * </pre>
             *
             * <code>optional .Spy.SpyActionType action_type = 2;</code>
             */
            public Builder setActionType(SpyActionType value) {
                copyOnWrite();
                instance.setActionType(value);
                return this;
            }

            /**
             * <pre>
             *行动类型
             * </pre>
             *
             * <code>optional .Spy.SpyActionType action_type = 2;</code>
             */
            public Builder clearActionType() {
                copyOnWrite();
                instance.clearActionType();
                return this;
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public boolean hasContent() {
                return instance.hasContent();
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public java.lang.String getContent() {
                return instance.getContent();
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public com.google.protobuf.ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public Builder setContent(
                    java.lang.String value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public Builder setContentBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setContentBytes(value);
                return this;
            }

            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>optional string content = 3;</code>
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public boolean hasTargetUid() {
                return instance.hasTargetUid();
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public java.lang.String getTargetUid() {
                return instance.getTargetUid();
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public com.google.protobuf.ByteString
            getTargetUidBytes() {
                return instance.getTargetUidBytes();
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public Builder setTargetUid(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTargetUid(value);
                return this;
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public Builder setTargetUidBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTargetUidBytes(value);
                return this;
            }

            /**
             * <pre>
             *目标uid
             * </pre>
             *
             * <code>optional string target_uid = 4;</code>
             */
            public Builder clearTargetUid() {
                copyOnWrite();
                instance.clearTargetUid();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Spy.CSpyAction)
        }

        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CSpyAction();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "roomNo_",
                            "actionType_",
                            SpyActionType.internalGetVerifier(),
                            "content_",
                            "targetUid_",
                    };
                    java.lang.String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1008\u0000" +
                                    "\u0002\u100c\u0001\u0003\u1008\u0002\u0004\u1008\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CSpyAction> parser = PARSER;
                    if (parser == null) {
                        synchronized (CSpyAction.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CSpyAction>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:Spy.CSpyAction)
        private static final CSpyAction DEFAULT_INSTANCE;

        static {
            CSpyAction defaultInstance = new CSpyAction();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    CSpyAction.class, defaultInstance);
        }

        public static CSpyAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CSpyAction> PARSER;

        public static com.google.protobuf.Parser<CSpyAction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CSpyActionOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Spy.CSpyAction)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        boolean hasRoomNo();

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        java.lang.String getRoomNo();

        /**
         * <pre>
         *房间id
         * </pre>
         *
         * <code>optional string room_no = 1;</code>
         */
        com.google.protobuf.ByteString
        getRoomNoBytes();

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        boolean hasActionType();

        /**
         * <pre>
         *行动类型
         * </pre>
         *
         * <code>optional .Spy.SpyActionType action_type = 2;</code>
         */
        SpyActionType getActionType();

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        boolean hasContent();

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        java.lang.String getContent();

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>optional string content = 3;</code>
         */
        com.google.protobuf.ByteString
        getContentBytes();

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        boolean hasTargetUid();

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        java.lang.String getTargetUid();

        /**
         * <pre>
         *目标uid
         * </pre>
         *
         * <code>optional string target_uid = 4;</code>
         */
        com.google.protobuf.ByteString
        getTargetUidBytes();
    }

    /**
     * <pre>
     *卧底行动类型
     * </pre>
     * <p>
     * Protobuf enum {@code Spy.SpyActionType}
     */
    public enum SpyActionType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_ACTION_UNKNOWN = 0;</code>
         */
        SPY_ACTION_UNKNOWN(0),
        /**
         * <pre>
         * 描述词语
         * </pre>
         *
         * <code>SPY_ACTION_DESC_WORD = 1;</code>
         */
        SPY_ACTION_DESC_WORD(1),
        /**
         * <pre>
         * 普通聊天
         * </pre>
         *
         * <code>SPY_ACTION_COMMON_CHAT = 2;</code>
         */
        SPY_ACTION_COMMON_CHAT(2),
        /**
         * <pre>
         * 投票
         * </pre>
         *
         * <code>SPY_ACTION_VOTE = 3;</code>
         */
        SPY_ACTION_VOTE(3),
        ;

        /**
         * <pre>
         * 默认值
         * </pre>
         *
         * <code>SPY_ACTION_UNKNOWN = 0;</code>
         */
        public static final int SPY_ACTION_UNKNOWN_VALUE = 0;
        /**
         * <pre>
         * 描述词语
         * </pre>
         *
         * <code>SPY_ACTION_DESC_WORD = 1;</code>
         */
        public static final int SPY_ACTION_DESC_WORD_VALUE = 1;
        /**
         * <pre>
         * 普通聊天
         * </pre>
         *
         * <code>SPY_ACTION_COMMON_CHAT = 2;</code>
         */
        public static final int SPY_ACTION_COMMON_CHAT_VALUE = 2;
        /**
         * <pre>
         * 投票
         * </pre>
         *
         * <code>SPY_ACTION_VOTE = 3;</code>
         */
        public static final int SPY_ACTION_VOTE_VALUE = 3;


        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static SpyActionType valueOf(int value) {
            return forNumber(value);
        }

        public static SpyActionType forNumber(int value) {
            switch (value) {
                case 0:
                    return SPY_ACTION_UNKNOWN;
                case 1:
                    return SPY_ACTION_DESC_WORD;
                case 2:
                    return SPY_ACTION_COMMON_CHAT;
                case 3:
                    return SPY_ACTION_VOTE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<SpyActionType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                SpyActionType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SpyActionType>() {
                    public SpyActionType findValueByNumber(int number) {
                        return SpyActionType.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return SpyActionTypeVerifier.INSTANCE;
        }

        public static final class SpyActionTypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
            public static final SpyActionTypeVerifier INSTANCE =
                    new SpyActionTypeVerifier();

            public final boolean isInRange(int number) {
                return SpyActionType.forNumber(number) != null;
            }

            private SpyActionTypeVerifier() {
            }
        }

        private final int value;

        private SpyActionType(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Spy.SpyActionType)
    }

}
