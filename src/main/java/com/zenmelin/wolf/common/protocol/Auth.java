package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Auth {
    private Auth() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
    public interface CValidateLoginOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the accessToken field is set.
         */
        boolean hasAccessToken();
        /**
         * @return The accessToken.
         */
        String getAccessToken();
        /**
         * @return The bytes for accessToken.
         */
        com.google.protobuf.ByteString
        getAccessTokenBytes();

        /**
         * @return Whether the sign field is set.
         */
        boolean hasSign();
        /**
         * @return The sign.
         */
        String getSign();
        /**
         * @return The bytes for sign.
         */
        com.google.protobuf.ByteString
        getSignBytes();

        /**
         * @return Whether the timestamp field is set.
         */
        boolean hasTimestamp();
        /**
         * @return The timestamp.
         */
        long getTimestamp();

        /**
         * @return Whether the ver field is set.
         */
        boolean hasVer();
        /**
         * @return The ver.
         */
        String getVer();
        /**
         * @return The bytes for ver.
         */
        com.google.protobuf.ByteString
        getVerBytes();
    }
    public  static final class CValidateLogin extends
            com.google.protobuf.GeneratedMessageLite<
                    CValidateLogin, CValidateLogin.Builder> implements
            CValidateLoginOrBuilder {
        private CValidateLogin() {
            accessToken_ = "";
            sign_ = "";
            ver_ = "";
        }
        private int bitField0_;
        public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
        private String accessToken_;
        /**
         * @return Whether the accessToken field is set.
         */
        public boolean hasAccessToken() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The accessToken.
         */
        public String getAccessToken() {
            return accessToken_;
        }
        /**
         * @return The bytes for accessToken.
         */
        public com.google.protobuf.ByteString
        getAccessTokenBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(accessToken_);
        }
        /**
         * @param value The accessToken to set.
         */
        private void setAccessToken(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            accessToken_ = value;
        }
        private void clearAccessToken() {
            bitField0_ = (bitField0_ & ~0x00000001);
            accessToken_ = getDefaultInstance().getAccessToken();
        }
        /**
         * @param value The bytes for accessToken to set.
         */
        private void setAccessTokenBytes(
                com.google.protobuf.ByteString value) {
            accessToken_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int SIGN_FIELD_NUMBER = 3;
        private String sign_;
        /**
         * @return Whether the sign field is set.
         */
        public boolean hasSign() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The sign.
         */
        public String getSign() {
            return sign_;
        }
        /**
         * @return The bytes for sign.
         */
        public com.google.protobuf.ByteString
        getSignBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sign_);
        }
        /**
         * @param value The sign to set.
         */
        private void setSign(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            sign_ = value;
        }
        private void clearSign() {
            bitField0_ = (bitField0_ & ~0x00000004);
            sign_ = getDefaultInstance().getSign();
        }
        /**
         * @param value The bytes for sign to set.
         */
        private void setSignBytes(
                com.google.protobuf.ByteString value) {
            sign_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;
        /**
         * @return Whether the timestamp field is set.
         */
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * @param value The timestamp to set.
         */
        private void setTimestamp(long value) {
            bitField0_ |= 0x00000002;
            timestamp_ = value;
        }
        private void clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000002);
            timestamp_ = 0L;
        }

        public static final int VER_FIELD_NUMBER = 4;
        private String ver_;
        /**
         * @return Whether the ver field is set.
         */
        public boolean hasVer() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * @return The ver.
         */
        public String getVer() {
            return ver_;
        }
        /**
         * @return The bytes for ver.
         */
        public com.google.protobuf.ByteString
        getVerBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(ver_);
        }
        /**
         * @param value The ver to set.
         */
        private void setVer(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            ver_ = value;
        }
        private void clearVer() {
            bitField0_ = (bitField0_ & ~0x00000008);
            ver_ = getDefaultInstance().getVer();
        }
        /**
         * @param value The bytes for ver to set.
         */
        private void setVerBytes(
                com.google.protobuf.ByteString value) {
            ver_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        private byte memoizedIsInitialized = 2;

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CValidateLogin();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "accessToken_",
                            "timestamp_",
                            "sign_",
                            "ver_",
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0003\u0001\u1508\u0000" +
                                    "\u0002\u1502\u0001\u0003\u1508\u0002\u0004\u1008\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CValidateLogin> parser = PARSER;
                    if (parser == null) {
                        synchronized (CValidateLogin.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CValidateLogin>(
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final CValidateLogin DEFAULT_INSTANCE;
        static {
            CValidateLogin defaultInstance = new CValidateLogin();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CValidateLogin.class, defaultInstance);
        }

        public static CValidateLogin getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CValidateLogin> PARSER;

        public static com.google.protobuf.Parser<CValidateLogin> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static CValidateLogin parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CValidateLogin parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CValidateLogin parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CValidateLogin parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CValidateLogin parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CValidateLogin parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CValidateLogin parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CValidateLogin parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CValidateLogin parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CValidateLogin parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CValidateLogin parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CValidateLogin parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CValidateLogin, Builder> implements
                CValidateLoginOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the accessToken field is set.
             */
            public boolean hasAccessToken() {
                return instance.hasAccessToken();
            }
            /**
             * @return The accessToken.
             */
            public String getAccessToken() {
                return instance.getAccessToken();
            }
            /**
             * @return The bytes for accessToken.
             */
            public com.google.protobuf.ByteString
            getAccessTokenBytes() {
                return instance.getAccessTokenBytes();
            }
            /**
             * @param value The accessToken to set.
             * @return This builder for chaining.
             */
            public Builder setAccessToken(
                    String value) {
                copyOnWrite();
                instance.setAccessToken(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearAccessToken() {
                copyOnWrite();
                instance.clearAccessToken();
                return this;
            }
            /**
             * @param value The bytes for accessToken to set.
             * @return This builder for chaining.
             */
            public Builder setAccessTokenBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAccessTokenBytes(value);
                return this;
            }

            /**
             * @return Whether the sign field is set.
             */
            public boolean hasSign() {
                return instance.hasSign();
            }
            /**
             * @return The sign.
             */
            public String getSign() {
                return instance.getSign();
            }
            /**
             * @return The bytes for sign.
             */
            public com.google.protobuf.ByteString
            getSignBytes() {
                return instance.getSignBytes();
            }
            /**
             * @param value The sign to set.
             * @return This builder for chaining.
             */
            public Builder setSign(
                    String value) {
                copyOnWrite();
                instance.setSign(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearSign() {
                copyOnWrite();
                instance.clearSign();
                return this;
            }
            /**
             * @param value The bytes for sign to set.
             * @return This builder for chaining.
             */
            public Builder setSignBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSignBytes(value);
                return this;
            }

            /**
             * @return Whether the timestamp field is set.
             */
            public boolean hasTimestamp() {
                return instance.hasTimestamp();
            }
            /**
             * @return The timestamp.
             */
            public long getTimestamp() {
                return instance.getTimestamp();
            }
            /**
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * @return Whether the ver field is set.
             */
            public boolean hasVer() {
                return instance.hasVer();
            }
            /**
             * @return The ver.
             */
            public String getVer() {
                return instance.getVer();
            }
            /**
             * @return The bytes for ver.
             */
            public com.google.protobuf.ByteString
            getVerBytes() {
                return instance.getVerBytes();
            }
            /**
             * @param value The ver to set.
             * @return This builder for chaining.
             */
            public Builder setVer(
                    String value) {
                copyOnWrite();
                instance.setVer(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVer() {
                copyOnWrite();
                instance.clearVer();
                return this;
            }
            /**
             * @param value The bytes for ver to set.
             * @return This builder for chaining.
             */
            public Builder setVerBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setVerBytes(value);
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CValidateLogin prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }

    public interface SValidateLoginOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the id field is set.
         */
        boolean hasId();
        /**
         * @return The id.
         */
        String getId();
        /**
         * @return The bytes for id.
         */
        com.google.protobuf.ByteString
        getIdBytes();

        /**
         * @return Whether the roomId field is set.
         */
        boolean hasRoomId();
        /**
         * @return The roomId.
         */
        long getRoomId();

        /**
         * @return Whether the newMail field is set.
         */
        boolean hasNewMail();
        /**
         * @return The newMail.
         */
        boolean getNewMail();

        /**
         * @return Whether the maxShopId field is set.
         */
        boolean hasMaxShopId();
        /**
         * @return The maxShopId.
         */
        int getMaxShopId();

        /**
         * @return Whether the maxBagId field is set.
         */
        boolean hasMaxBagId();
        /**
         * @return The maxBagId.
         */
        int getMaxBagId();

        /**
         * @return Whether the vipChange field is set.
         */
        boolean hasVipChange();
        /**
         * @return The vipChange.
         */
        boolean getVipChange();

        /**
         * @return Whether the gameType field is set.
         */
        boolean hasGameType();
        /**
         * @return The gameType.
         */
        int getGameType();

        /**
         * @return Whether the hideHomeBar field is set.
         */
        boolean hasHideHomeBar();
        /**
         * @return The hideHomeBar.
         */
        boolean getHideHomeBar();
    }
    public  static final class SValidateLogin extends
            com.google.protobuf.GeneratedMessageLite<
                    SValidateLogin, SValidateLogin.Builder> implements
            SValidateLoginOrBuilder {
        private SValidateLogin() {
            id_ = "";
        }
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        private String id_;
        /**
         * @return Whether the id field is set.
         */
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The id.
         */
        public String getId() {
            return id_;
        }
        /**
         * @return The bytes for id.
         */
        public com.google.protobuf.ByteString
        getIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(id_);
        }
        /**
         * @param value The id to set.
         */
        private void setId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            id_ = value;
        }
        private void clearId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            id_ = getDefaultInstance().getId();
        }
        /**
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
                com.google.protobuf.ByteString value) {
            id_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int ROOM_ID_FIELD_NUMBER = 2;
        private long roomId_;
        /**
         * @return Whether the roomId field is set.
         */
        public boolean hasRoomId() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The roomId.
         */
        public long getRoomId() {
            return roomId_;
        }
        /**
         * @param value The roomId to set.
         */
        private void setRoomId(long value) {
            bitField0_ |= 0x00000002;
            roomId_ = value;
        }
        private void clearRoomId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            roomId_ = 0L;
        }

        public static final int NEWMAIL_FIELD_NUMBER = 3;
        private boolean newMail_;
        /**
         * @return Whether the newMail field is set.
         */
        public boolean hasNewMail() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The newMail.
         */
        public boolean getNewMail() {
            return newMail_;
        }
        /**
         * @param value The newMail to set.
         */
        private void setNewMail(boolean value) {
            bitField0_ |= 0x00000004;
            newMail_ = value;
        }
        private void clearNewMail() {
            bitField0_ = (bitField0_ & ~0x00000004);
            newMail_ = false;
        }

        public static final int MAXSHOPID_FIELD_NUMBER = 4;
        private int maxShopId_;
        /**
         * @return Whether the maxShopId field is set.
         */
        public boolean hasMaxShopId() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * @return The maxShopId.
         */
        public int getMaxShopId() {
            return maxShopId_;
        }
        /**
         * @param value The maxShopId to set.
         */
        private void setMaxShopId(int value) {
            bitField0_ |= 0x00000008;
            maxShopId_ = value;
        }
        private void clearMaxShopId() {
            bitField0_ = (bitField0_ & ~0x00000008);
            maxShopId_ = 0;
        }

        public static final int MAXBAGID_FIELD_NUMBER = 5;
        private int maxBagId_;
        /**
         * @return Whether the maxBagId field is set.
         */
        public boolean hasMaxBagId() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * @return The maxBagId.
         */
        public int getMaxBagId() {
            return maxBagId_;
        }
        /**
         * @param value The maxBagId to set.
         */
        private void setMaxBagId(int value) {
            bitField0_ |= 0x00000010;
            maxBagId_ = value;
        }
        private void clearMaxBagId() {
            bitField0_ = (bitField0_ & ~0x00000010);
            maxBagId_ = 0;
        }

        public static final int VIPCHANGE_FIELD_NUMBER = 6;
        private boolean vipChange_;
        /**
         * @return Whether the vipChange field is set.
         */
        public boolean hasVipChange() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * @return The vipChange.
         */
        public boolean getVipChange() {
            return vipChange_;
        }
        /**
         * @param value The vipChange to set.
         */
        private void setVipChange(boolean value) {
            bitField0_ |= 0x00000020;
            vipChange_ = value;
        }
        private void clearVipChange() {
            bitField0_ = (bitField0_ & ~0x00000020);
            vipChange_ = false;
        }

        public static final int GAMETYPE_FIELD_NUMBER = 7;
        private int gameType_;
        /**
         * @return Whether the gameType field is set.
         */
        public boolean hasGameType() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        /**
         * @return The gameType.
         */
        public int getGameType() {
            return gameType_;
        }
        /**
         * @param value The gameType to set.
         */
        private void setGameType(int value) {
            bitField0_ |= 0x00000040;
            gameType_ = value;
        }
        private void clearGameType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            gameType_ = 0;
        }

        public static final int HIDEHOMEBAR_FIELD_NUMBER = 8;
        private boolean hideHomeBar_;
        /**
         * @return Whether the hideHomeBar field is set.
         */
        public boolean hasHideHomeBar() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        /**
         * @return The hideHomeBar.
         */
        public boolean getHideHomeBar() {
            return hideHomeBar_;
        }
        /**
         * @param value The hideHomeBar to set.
         */
        private void setHideHomeBar(boolean value) {
            bitField0_ |= 0x00000080;
            hideHomeBar_ = value;
        }
        private void clearHideHomeBar() {
            bitField0_ = (bitField0_ & ~0x00000080);
            hideHomeBar_ = false;
        }

        private byte memoizedIsInitialized = 2;

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SValidateLogin();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "id_",
                            "roomId_",
                            "newMail_",
                            "maxShopId_",
                            "maxBagId_",
                            "vipChange_",
                            "gameType_",
                            "hideHomeBar_",
                    };
                    String info =
                            "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0001\u0001\u1508\u0000\u0002\u1002" +
                                    "\u0001\u0003\u1007\u0002\u0004\u1004\u0003\u0005\u1004\u0004\u0006\u1007\u0005" +
                                    "\u0007\u1004\u0006\b\u1007\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SValidateLogin> parser = PARSER;
                    if (parser == null) {
                        synchronized (SValidateLogin.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SValidateLogin>(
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final SValidateLogin DEFAULT_INSTANCE;
        static {
            SValidateLogin defaultInstance = new SValidateLogin();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SValidateLogin.class, defaultInstance);
        }

        public static SValidateLogin getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SValidateLogin> PARSER;

        public static com.google.protobuf.Parser<SValidateLogin> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static SValidateLogin parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SValidateLogin parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SValidateLogin parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SValidateLogin parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SValidateLogin parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SValidateLogin parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SValidateLogin parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SValidateLogin parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SValidateLogin parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SValidateLogin parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SValidateLogin parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SValidateLogin parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SValidateLogin, Builder> implements
                SValidateLoginOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the id field is set.
             */
            public boolean hasId() {
                return instance.hasId();
            }
            /**
             * @return The id.
             */
            public String getId() {
                return instance.getId();
            }
            /**
             * @return The bytes for id.
             */
            public com.google.protobuf.ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }
            /**
             * @param value The id to set.
             * @return This builder for chaining.
             */
            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
            /**
             * @param value The bytes for id to set.
             * @return This builder for chaining.
             */
            public Builder setIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }

            /**
             * @return Whether the roomId field is set.
             */
            public boolean hasRoomId() {
                return instance.hasRoomId();
            }
            /**
             * @return The roomId.
             */
            public long getRoomId() {
                return instance.getRoomId();
            }
            /**
             * @param value The roomId to set.
             * @return This builder for chaining.
             */
            public Builder setRoomId(long value) {
                copyOnWrite();
                instance.setRoomId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearRoomId() {
                copyOnWrite();
                instance.clearRoomId();
                return this;
            }

            /**
             * @return Whether the newMail field is set.
             */
            public boolean hasNewMail() {
                return instance.hasNewMail();
            }
            /**
             * @return The newMail.
             */
            public boolean getNewMail() {
                return instance.getNewMail();
            }
            /**
             * @param value The newMail to set.
             * @return This builder for chaining.
             */
            public Builder setNewMail(boolean value) {
                copyOnWrite();
                instance.setNewMail(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearNewMail() {
                copyOnWrite();
                instance.clearNewMail();
                return this;
            }

            /**
             * @return Whether the maxShopId field is set.
             */
            public boolean hasMaxShopId() {
                return instance.hasMaxShopId();
            }
            /**
             * @return The maxShopId.
             */
            public int getMaxShopId() {
                return instance.getMaxShopId();
            }
            /**
             * @param value The maxShopId to set.
             * @return This builder for chaining.
             */
            public Builder setMaxShopId(int value) {
                copyOnWrite();
                instance.setMaxShopId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearMaxShopId() {
                copyOnWrite();
                instance.clearMaxShopId();
                return this;
            }

            /**
             * @return Whether the maxBagId field is set.
             */
            public boolean hasMaxBagId() {
                return instance.hasMaxBagId();
            }
            /**
             * @return The maxBagId.
             */
            public int getMaxBagId() {
                return instance.getMaxBagId();
            }
            /**
             * @param value The maxBagId to set.
             * @return This builder for chaining.
             */
            public Builder setMaxBagId(int value) {
                copyOnWrite();
                instance.setMaxBagId(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearMaxBagId() {
                copyOnWrite();
                instance.clearMaxBagId();
                return this;
            }

            /**
             * @return Whether the vipChange field is set.
             */
            public boolean hasVipChange() {
                return instance.hasVipChange();
            }
            /**
             * @return The vipChange.
             */
            public boolean getVipChange() {
                return instance.getVipChange();
            }
            /**
             * @param value The vipChange to set.
             * @return This builder for chaining.
             */
            public Builder setVipChange(boolean value) {
                copyOnWrite();
                instance.setVipChange(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearVipChange() {
                copyOnWrite();
                instance.clearVipChange();
                return this;
            }

            /**
             * @return Whether the gameType field is set.
             */
            public boolean hasGameType() {
                return instance.hasGameType();
            }
            /**
             * @return The gameType.
             */
            public int getGameType() {
                return instance.getGameType();
            }
            /**
             * @param value The gameType to set.
             * @return This builder for chaining.
             */
            public Builder setGameType(int value) {
                copyOnWrite();
                instance.setGameType(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearGameType() {
                copyOnWrite();
                instance.clearGameType();
                return this;
            }

            /**
             * @return Whether the hideHomeBar field is set.
             */
            public boolean hasHideHomeBar() {
                return instance.hasHideHomeBar();
            }
            /**
             * @return The hideHomeBar.
             */
            public boolean getHideHomeBar() {
                return instance.getHideHomeBar();
            }
            /**
             * @param value The hideHomeBar to set.
             * @return This builder for chaining.
             */
            public Builder setHideHomeBar(boolean value) {
                copyOnWrite();
                instance.setHideHomeBar(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearHideHomeBar() {
                copyOnWrite();
                instance.clearHideHomeBar();
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(SValidateLogin prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }


    public interface RecordOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the standardWin field is set.
         */
        boolean hasStandardWin();
        /**
         * @return The standardWin.
         */
        int getStandardWin();

        /**
         * @return Whether the standardLost field is set.
         */
        boolean hasStandardLost();
        /**
         * @return The standardLost.
         */
        int getStandardLost();

        /**
         * @return Whether the enterWin field is set.
         */
        boolean hasEnterWin();
        /**
         * @return The enterWin.
         */
        int getEnterWin();

        /**
         * @return Whether the enterLost field is set.
         */
        boolean hasEnterLost();
        /**
         * @return The enterLost.
         */
        int getEnterLost();
    }
    public  static final class Record extends
            com.google.protobuf.GeneratedMessageLite<
                    Record, Record.Builder> implements
        RecordOrBuilder {
        private Record() {
        }
        private int bitField0_;
        public static final int STANDARD_WIN_FIELD_NUMBER = 1;
        private int standardWin_;
        /**
         * @return Whether the standardWin field is set.
         */
        public boolean hasStandardWin() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The standardWin.
         */
        public int getStandardWin() {
            return standardWin_;
        }
        /**
         * @param value The standardWin to set.
         */
        private void setStandardWin(int value) {
            bitField0_ |= 0x00000001;
            standardWin_ = value;
        }
        private void clearStandardWin() {
            bitField0_ = (bitField0_ & ~0x00000001);
            standardWin_ = 0;
        }

        public static final int STANDARD_LOST_FIELD_NUMBER = 2;
        private int standardLost_;
        /**
         * @return Whether the standardLost field is set.
         */
        public boolean hasStandardLost() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The standardLost.
         */
        public int getStandardLost() {
            return standardLost_;
        }
        /**
         * @param value The standardLost to set.
         */
        private void setStandardLost(int value) {
            bitField0_ |= 0x00000002;
            standardLost_ = value;
        }
        private void clearStandardLost() {
            bitField0_ = (bitField0_ & ~0x00000002);
            standardLost_ = 0;
        }

        public static final int ENTER_WIN_FIELD_NUMBER = 3;
        private int enterWin_;
        /**
         * @return Whether the enterWin field is set.
         */
        public boolean hasEnterWin() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The enterWin.
         */
        public int getEnterWin() {
            return enterWin_;
        }
        /**
         * @param value The enterWin to set.
         */
        private void setEnterWin(int value) {
            bitField0_ |= 0x00000004;
            enterWin_ = value;
        }
        private void clearEnterWin() {
            bitField0_ = (bitField0_ & ~0x00000004);
            enterWin_ = 0;
        }

        public static final int ENTER_LOST_FIELD_NUMBER = 4;
        private int enterLost_;
        /**
         * @return Whether the enterLost field is set.
         */
        public boolean hasEnterLost() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * @return The enterLost.
         */
        public int getEnterLost() {
            return enterLost_;
        }
        /**
         * @param value The enterLost to set.
         */
        private void setEnterLost(int value) {
            bitField0_ |= 0x00000008;
            enterLost_ = value;
        }
        private void clearEnterLost() {
            bitField0_ = (bitField0_ & ~0x00000008);
            enterLost_ = 0;
        }

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Record();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "standardWin_",
                            "standardLost_",
                            "enterWin_",
                            "enterLost_",
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1004\u0000" +
                                    "\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1004\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Record> parser = PARSER;
                    if (parser == null) {
                        synchronized (Record.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Record>(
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

        private static final Record DEFAULT_INSTANCE;
        static {
            Record defaultInstance = new Record();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Record.class, defaultInstance);
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Record> PARSER;

        public static com.google.protobuf.Parser<Record> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Record parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Record parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Record parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Record, Builder> implements
            RecordOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the standardWin field is set.
             */
            public boolean hasStandardWin() {
                return instance.hasStandardWin();
            }
            /**
             * @return The standardWin.
             */
            public int getStandardWin() {
                return instance.getStandardWin();
            }
            /**
             * @param value The standardWin to set.
             * @return This builder for chaining.
             */
            public Builder setStandardWin(int value) {
                copyOnWrite();
                instance.setStandardWin(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearStandardWin() {
                copyOnWrite();
                instance.clearStandardWin();
                return this;
            }

            /**
             * @return Whether the standardLost field is set.
             */
            public boolean hasStandardLost() {
                return instance.hasStandardLost();
            }
            /**
             * @return The standardLost.
             */
            public int getStandardLost() {
                return instance.getStandardLost();
            }
            /**
             * @param value The standardLost to set.
             * @return This builder for chaining.
             */
            public Builder setStandardLost(int value) {
                copyOnWrite();
                instance.setStandardLost(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearStandardLost() {
                copyOnWrite();
                instance.clearStandardLost();
                return this;
            }

            /**
             * @return Whether the enterWin field is set.
             */
            public boolean hasEnterWin() {
                return instance.hasEnterWin();
            }
            /**
             * @return The enterWin.
             */
            public int getEnterWin() {
                return instance.getEnterWin();
            }
            /**
             * @param value The enterWin to set.
             * @return This builder for chaining.
             */
            public Builder setEnterWin(int value) {
                copyOnWrite();
                instance.setEnterWin(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearEnterWin() {
                copyOnWrite();
                instance.clearEnterWin();
                return this;
            }

            /**
             * @return Whether the enterLost field is set.
             */
            public boolean hasEnterLost() {
                return instance.hasEnterLost();
            }
            /**
             * @return The enterLost.
             */
            public int getEnterLost() {
                return instance.getEnterLost();
            }
            /**
             * @param value The enterLost to set.
             * @return This builder for chaining.
             */
            public Builder setEnterLost(int value) {
                copyOnWrite();
                instance.setEnterLost(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearEnterLost() {
                copyOnWrite();
                instance.clearEnterLost();
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Record prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }

    public interface BagOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the diamond field is set.
         */
        boolean hasDiamond();
        /**
         * @return The diamond.
         */
        int getDiamond();

        /**
         * @return Whether the items field is set.
         */
        boolean hasItems();
        /**
         * @return The items.
         */
        String getItems();
        /**
         * @return The bytes for items.
         */
        com.google.protobuf.ByteString
        getItemsBytes();
    }
    public  static final class Bag extends
            com.google.protobuf.GeneratedMessageLite<
                    Bag, Bag.Builder> implements
        BagOrBuilder {
        private Bag() {
            items_ = "";
        }
        private int bitField0_;
        public static final int DIAMOND_FIELD_NUMBER = 1;
        private int diamond_;
        /**
         * @return Whether the diamond field is set.
         */
        public boolean hasDiamond() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The diamond.
         */
        public int getDiamond() {
            return diamond_;
        }
        /**
         * @param value The diamond to set.
         */
        private void setDiamond(int value) {
            bitField0_ |= 0x00000001;
            diamond_ = value;
        }
        private void clearDiamond() {
            bitField0_ = (bitField0_ & ~0x00000001);
            diamond_ = 0;
        }

        public static final int ITEMS_FIELD_NUMBER = 2;
        private String items_;
        /**
         * @return Whether the items field is set.
         */
        public boolean hasItems() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The items.
         */
        public String getItems() {
            return items_;
        }
        /**
         * @return The bytes for items.
         */
        public com.google.protobuf.ByteString
        getItemsBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(items_);
        }
        /**
         * @param value The items to set.
         */
        private void setItems(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            items_ = value;
        }
        private void clearItems() {
            bitField0_ = (bitField0_ & ~0x00000002);
            items_ = getDefaultInstance().getItems();
        }
        /**
         * @param value The bytes for items to set.
         */
        private void setItemsBytes(
                com.google.protobuf.ByteString value) {
            items_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Bag();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "diamond_",
                            "items_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000" +
                                    "\u0002\u1008\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Bag> parser = PARSER;
                    if (parser == null) {
                        synchronized (Bag.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Bag>(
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

        private static final Bag DEFAULT_INSTANCE;
        static {
            Bag defaultInstance = new Bag();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Bag.class, defaultInstance);
        }

        public static Bag getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Bag> PARSER;

        public static com.google.protobuf.Parser<Bag> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Bag parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Bag parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Bag parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Bag parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Bag parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Bag parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Bag parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Bag parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Bag parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Bag parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Bag parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Bag parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Bag, Builder> implements
            BagOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the diamond field is set.
             */
            public boolean hasDiamond() {
                return instance.hasDiamond();
            }
            /**
             * @return The diamond.
             */
            public int getDiamond() {
                return instance.getDiamond();
            }
            /**
             * @param value The diamond to set.
             * @return This builder for chaining.
             */
            public Builder setDiamond(int value) {
                copyOnWrite();
                instance.setDiamond(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearDiamond() {
                copyOnWrite();
                instance.clearDiamond();
                return this;
            }

            /**
             * @return Whether the items field is set.
             */
            public boolean hasItems() {
                return instance.hasItems();
            }
            /**
             * @return The items.
             */
            public String getItems() {
                return instance.getItems();
            }
            /**
             * @return The bytes for items.
             */
            public com.google.protobuf.ByteString
            getItemsBytes() {
                return instance.getItemsBytes();
            }
            /**
             * @param value The items to set.
             * @return This builder for chaining.
             */
            public Builder setItems(
                    String value) {
                copyOnWrite();
                instance.setItems(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearItems() {
                copyOnWrite();
                instance.clearItems();
                return this;
            }
            /**
             * @param value The bytes for items to set.
             * @return This builder for chaining.
             */
            public Builder setItemsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setItemsBytes(value);
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Bag prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }


    public interface CLogoutOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the accessToken field is set.
         */
        boolean hasAccessToken();
        /**
         * @return The accessToken.
         */
        String getAccessToken();
        /**
         * @return The bytes for accessToken.
         */
        com.google.protobuf.ByteString
        getAccessTokenBytes();
    }
    public  static final class CLogout extends
            com.google.protobuf.GeneratedMessageLite<
                    CLogout, CLogout.Builder> implements
        CLogoutOrBuilder {
        private CLogout() {
            accessToken_ = "";
        }
        private int bitField0_;
        public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
        private String accessToken_;
        /**
         * @return Whether the accessToken field is set.
         */
        public boolean hasAccessToken() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The accessToken.
         */
        public String getAccessToken() {
            return accessToken_;
        }
        /**
         * @return The bytes for accessToken.
         */
        public com.google.protobuf.ByteString
        getAccessTokenBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(accessToken_);
        }
        /**
         * @param value The accessToken to set.
         */
        private void setAccessToken(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            accessToken_ = value;
        }
        private void clearAccessToken() {
            bitField0_ = (bitField0_ & ~0x00000001);
            accessToken_ = getDefaultInstance().getAccessToken();
        }
        /**
         * @param value The bytes for accessToken to set.
         */
        private void setAccessTokenBytes(
                com.google.protobuf.ByteString value) {
            accessToken_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        private byte memoizedIsInitialized = 2;

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CLogout();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "accessToken_",
                    };
                    String info =
                            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1508\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CLogout> parser = PARSER;
                    if (parser == null) {
                        synchronized (CLogout.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CLogout>(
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final CLogout DEFAULT_INSTANCE;
        static {
            CLogout defaultInstance = new CLogout();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CLogout.class, defaultInstance);
        }

        public static CLogout getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CLogout> PARSER;

        public static com.google.protobuf.Parser<CLogout> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static CLogout parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CLogout parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CLogout parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CLogout parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CLogout parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CLogout parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CLogout parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CLogout parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CLogout parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CLogout parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CLogout parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CLogout parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CLogout, Builder> implements
            CLogoutOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the accessToken field is set.
             */
            public boolean hasAccessToken() {
                return instance.hasAccessToken();
            }
            /**
             * @return The accessToken.
             */
            public String getAccessToken() {
                return instance.getAccessToken();
            }
            /**
             * @return The bytes for accessToken.
             */
            public com.google.protobuf.ByteString
            getAccessTokenBytes() {
                return instance.getAccessTokenBytes();
            }
            /**
             * @param value The accessToken to set.
             * @return This builder for chaining.
             */
            public Builder setAccessToken(
                    String value) {
                copyOnWrite();
                instance.setAccessToken(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearAccessToken() {
                copyOnWrite();
                instance.clearAccessToken();
                return this;
            }
            /**
             * @param value The bytes for accessToken to set.
             * @return This builder for chaining.
             */
            public Builder setAccessTokenBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAccessTokenBytes(value);
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CLogout prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }


    public interface SLogoutOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return Whether the logoutTime field is set.
         */
        boolean hasLogoutTime();
        /**
         * @return The logoutTime.
         */
        long getLogoutTime();
    }
    public  static final class SLogout extends
            com.google.protobuf.GeneratedMessageLite<
                    SLogout, SLogout.Builder> implements
        SLogoutOrBuilder {
        private SLogout() {
        }
        private int bitField0_;
        public static final int LOGOUT_TIME_FIELD_NUMBER = 1;
        private long logoutTime_;
        /**
         * @return Whether the logoutTime field is set.
         */
        public boolean hasLogoutTime() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The logoutTime.
         */
        public long getLogoutTime() {
            return logoutTime_;
        }
        /**
         * @param value The logoutTime to set.
         */
        private void setLogoutTime(long value) {
            bitField0_ |= 0x00000001;
            logoutTime_ = value;
        }
        private void clearLogoutTime() {
            bitField0_ = (bitField0_ & ~0x00000001);
            logoutTime_ = 0L;
        }

        private byte memoizedIsInitialized = 2;

        /** Dispatches the lite runtime's per-message operations. */
        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SLogout();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "logoutTime_",
                    };
                    String info =
                            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1502\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SLogout> parser = PARSER;
                    if (parser == null) {
                        synchronized (SLogout.class) {
                            parser = PARSER;
                            if (parser  == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SLogout>(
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final SLogout DEFAULT_INSTANCE;
        static {
            SLogout defaultInstance = new SLogout();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SLogout.class, defaultInstance);
        }

        public static SLogout getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SLogout> PARSER;

        public static com.google.protobuf.Parser<SLogout> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static SLogout parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SLogout parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SLogout parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SLogout parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SLogout parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SLogout parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SLogout parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SLogout parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SLogout parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SLogout parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SLogout parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SLogout parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SLogout, Builder> implements
            SLogoutOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @return Whether the logoutTime field is set.
             */
            public boolean hasLogoutTime() {
                return instance.hasLogoutTime();
            }
            /**
             * @return The logoutTime.
             */
            public long getLogoutTime() {
                return instance.getLogoutTime();
            }
            /**
             * @param value The logoutTime to set.
             * @return This builder for chaining.
             */
            public Builder setLogoutTime(long value) {
                copyOnWrite();
                instance.setLogoutTime(value);
                return this;
            }
            /**
             * @return This builder for chaining.
             */
            public Builder clearLogoutTime() {
                copyOnWrite();
                instance.clearLogoutTime();
                return this;
            }
        }
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(SLogout prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }


}
