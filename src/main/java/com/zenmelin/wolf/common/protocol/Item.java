package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;


/**
 * 道具、礼物模块相关消息定义
 */
public final class Item {

  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  private Item() {}
  public static final class SMakefun extends
      com.google.protobuf.GeneratedMessageLite<
          SMakefun, SMakefun.Builder> implements
      SMakefunOrBuilder {
    private SMakefun() {
      roomNo_ = "";
      itemId_ = "";
      fromId_ = "";
      toId_ = "";
    }
    private int bitField0_;
    // 2 = not yet computed, 1 = initialized, 0 = not initialized
    private byte memoizedIsInitialized = 2;

    // Static entry points to the private mutators, taking the message to change.
    public static void clearFromIdOf(SMakefun message) {
      message.clearFromId();
    }

    public static void clearItemIdOf(SMakefun message) {
      message.clearItemId();
    }

    public static void clearRoomNoOf(SMakefun message) {
      message.clearRoomNo();
    }

    public static void clearToIdOf(SMakefun message) {
      message.clearToId();
    }

    public static void setFromIdOf(SMakefun message, String value) {
      message.setFromId(value);
    }

    public static void setFromIdBytesOf(SMakefun message, ByteString value) {
      message.setFromIdBytes(value);
    }

    public static void setItemIdOf(SMakefun message, String value) {
      message.setItemId(value);
    }

    public static void setItemIdBytesOf(SMakefun message, ByteString value) {
      message.setItemIdBytes(value);
    }

    public static void setRoomNoOf(SMakefun message, String value) {
      message.setRoomNo(value);
    }

    public static void setRoomNoBytesOf(SMakefun message, ByteString value) {
      message.setRoomNoBytes(value);
    }

    public static void setToIdOf(SMakefun message, String value) {
      message.setToId(value);
    }

    public static void setToIdBytesOf(SMakefun message, ByteString value) {
      message.setToIdBytes(value);
    }

    public static SMakefun defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
    }

    public static final int ROOM_NO_FIELD_NUMBER = 1;
    private java.lang.String roomNo_;
    @java.lang.Override
    public boolean hasRoomNo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public java.lang.String getRoomNo() {
      return roomNo_;
    }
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
    private void clearRoomNo() {
      bitField0_ = (bitField0_ & ~0x00000001);
      roomNo_ = getDefaultInstance().getRoomNo();
    }
    private void setRoomNoBytes(
        com.google.protobuf.ByteString value) {
      roomNo_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int ITEM_ID_FIELD_NUMBER = 2;
    private java.lang.String itemId_;
    @java.lang.Override
    public boolean hasItemId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public java.lang.String getItemId() {
      return itemId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getItemIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
    }
    private void setItemId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      itemId_ = value;
    }
    private void clearItemId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      itemId_ = getDefaultInstance().getItemId();
    }
    private void setItemIdBytes(
        com.google.protobuf.ByteString value) {
      itemId_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int FROM_ID_FIELD_NUMBER = 3;
    private java.lang.String fromId_;
    @java.lang.Override
    public boolean hasFromId() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public java.lang.String getFromId() {
      return fromId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFromIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fromId_);
    }
    private void setFromId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      fromId_ = value;
    }
    private void clearFromId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      fromId_ = getDefaultInstance().getFromId();
    }
    private void setFromIdBytes(
        com.google.protobuf.ByteString value) {
      fromId_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int TO_ID_FIELD_NUMBER = 4;
    private java.lang.String toId_;
    @java.lang.Override
    public boolean hasToId() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @java.lang.Override
    public java.lang.String getToId() {
      return toId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getToIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(toId_);
    }
    private void setToId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      toId_ = value;
    }
    private void clearToId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      toId_ = getDefaultInstance().getToId();
    }
    private void setToIdBytes(
        com.google.protobuf.ByteString value) {
      toId_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }

    public static SMakefun parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SMakefun parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SMakefun parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SMakefun parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SMakefun parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SMakefun parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SMakefun parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SMakefun parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SMakefun parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SMakefun parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SMakefun parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SMakefun parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SMakefun prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SMakefun, Builder> implements
        SMakefunOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder(int marker) {
        this();
      }

      @java.lang.Override
      public boolean hasRoomNo() {
        return instance.hasRoomNo();
      }
      @java.lang.Override
      public java.lang.String getRoomNo() {
        return instance.getRoomNo();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRoomNoBytes() {
        return instance.getRoomNoBytes();
      }
      public Builder setRoomNo(
          java.lang.String value) {
        copyOnWrite();
        instance.setRoomNo(value);
        return this;
      }
      public Builder clearRoomNo() {
        copyOnWrite();
        instance.clearRoomNo();
        return this;
      }
      public Builder setRoomNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRoomNoBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasItemId() {
        return instance.hasItemId();
      }
      @java.lang.Override
      public java.lang.String getItemId() {
        return instance.getItemId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getItemIdBytes() {
        return instance.getItemIdBytes();
      }
      public Builder setItemId(
          java.lang.String value) {
        copyOnWrite();
        instance.setItemId(value);
        return this;
      }
      public Builder clearItemId() {
        copyOnWrite();
        instance.clearItemId();
        return this;
      }
      public Builder setItemIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setItemIdBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasFromId() {
        return instance.hasFromId();
      }
      @java.lang.Override
      public java.lang.String getFromId() {
        return instance.getFromId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFromIdBytes() {
        return instance.getFromIdBytes();
      }
      public Builder setFromId(
          java.lang.String value) {
        copyOnWrite();
        instance.setFromId(value);
        return this;
      }
      public Builder clearFromId() {
        copyOnWrite();
        instance.clearFromId();
        return this;
      }
      public Builder setFromIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFromIdBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasToId() {
        return instance.hasToId();
      }
      @java.lang.Override
      public java.lang.String getToId() {
        return instance.getToId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getToIdBytes() {
        return instance.getToIdBytes();
      }
      public Builder setToId(
          java.lang.String value) {
        copyOnWrite();
        instance.setToId(value);
        return this;
      }
      public Builder clearToId() {
        copyOnWrite();
        instance.clearToId();
        return this;
      }
      public Builder setToIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setToIdBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SMakefun();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "roomNo_",
            "itemId_",
            "fromId_",
            "toId_",
          };
          java.lang.String info =
              "\u0001\u0004\0\u0001\u0001\u0004\u0004\0\0\u0001\u0001\u1508\0\u0002" +
              "\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SMakefun> parser = PARSER;
          if (parser == null) {
            synchronized (SMakefun.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SMakefun>(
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

    private static final SMakefun DEFAULT_INSTANCE;
    static {
      SMakefun defaultInstance = new SMakefun();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SMakefun.class, defaultInstance);
    }

    public static SMakefun getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SMakefun> PARSER;

    public static com.google.protobuf.Parser<SMakefun> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SMakefunOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasRoomNo();
    java.lang.String getRoomNo();
    com.google.protobuf.ByteString
        getRoomNoBytes();

    boolean hasItemId();
    java.lang.String getItemId();
    com.google.protobuf.ByteString
        getItemIdBytes();

    boolean hasFromId();
    java.lang.String getFromId();
    com.google.protobuf.ByteString
        getFromIdBytes();

    boolean hasToId();
    java.lang.String getToId();
    com.google.protobuf.ByteString
        getToIdBytes();
  }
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
    // 物品信息
    public static final class ItemMeta extends
            com.google.protobuf.GeneratedMessageLite<
                ItemMeta, ItemMeta.Builder> implements
            ItemMetaOrBuilder {
        private ItemMeta() {
            itemId_ = "";
            itemName_ = "";
        }
        private int bitField0_;
        public static final int ITEM_ID_FIELD_NUMBER = 1;
        private String itemId_;
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public boolean hasItemId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public String getItemId() {
            return itemId_;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getItemIdBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void setItemId(
            String value) {
          value.getClass();
          bitField0_ |= 0x00000001;
          itemId_ = value;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void setItemIdBytes(
            com.google.protobuf.ByteString value) {
          itemId_ = value.toStringUtf8();
          bitField0_ |= 0x00000001;
        }
        /**
         * <pre>
         * 物品id
         * </pre>
         *
         * <code>optional string item_id = 1;</code>
         */
        private void clearItemId() {
          bitField0_ = (bitField0_ & ~0x00000001);
          itemId_ = getDefaultInstance().getItemId();
        }

        public static final int ITEM_NUM_FIELD_NUMBER = 2;
        private int itemNum_;
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        @Override
        public boolean hasItemNum() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        @Override
        public int getItemNum() {
          return itemNum_;
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        private void setItemNum(int value) {
          bitField0_ |= 0x00000002;
          itemNum_ = value;
        }
        /**
         * <pre>
         * 物品数量
         * </pre>
         *
         * <code>optional int32 item_num = 2;</code>
         */
        private void clearItemNum() {
          bitField0_ = (bitField0_ & ~0x00000002);
          itemNum_ = 0;
        }

        public static final int ITEM_NAME_FIELD_NUMBER = 3;
        private String itemName_;
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public boolean hasItemName() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public String getItemName() {
            return itemName_;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
            getItemNameBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(itemName_);
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void setItemName(
            String value) {
          value.getClass();
          bitField0_ |= 0x00000004;
          itemName_ = value;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void setItemNameBytes(
            com.google.protobuf.ByteString value) {
          itemName_ = value.toStringUtf8();
          bitField0_ |= 0x00000004;
        }
        /**
         * <pre>
         * 物品名
         * </pre>
         *
         * <code>optional string item_name = 3;</code>
         */
        private void clearItemName() {
          bitField0_ = (bitField0_ & ~0x00000004);
          itemName_ = getDefaultInstance().getItemName();
        }

        public static ItemMeta parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static ItemMeta parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ItemMeta parseFrom(InputStream input)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ItemMeta parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ItemMeta parseFrom(
                CodedInputStream input)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static ItemMeta parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Creates a new builder for type {@link ItemMeta}.
         */
        public static ItemMeta.Builder newBuilder() {
          return (ItemMeta.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        /**
         * Creates a new builder initialized from the given message.
         */
        public static ItemMeta.Builder newBuilder(ItemMeta prototype) {
          return (ItemMeta.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
        /**
         * <pre>
         * 物品信息
         * </pre>
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              ItemMeta, Builder>
                implements
            ItemMetaOrBuilder {

          private Builder() {
            super(DEFAULT_INSTANCE);
          }

          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public boolean hasItemId() {
            return instance.hasItemId();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public String getItemId() {
            return instance.getItemId();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getItemIdBytes() {
            return instance.getItemIdBytes();
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder setItemId(
              String value) {
            copyOnWrite();
            instance.setItemId(value);
            return this;
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder clearItemId() {
            copyOnWrite();
            instance.clearItemId();
            return this;
          }
          /**
           * <pre>
           * 物品id
           * </pre>
           *
           * <code>optional string item_id = 1;</code>
           */
          public Builder setItemIdBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setItemIdBytes(value);
            return this;
          }

          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          @Override
          public boolean hasItemNum() {
            return instance.hasItemNum();
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          @Override
          public int getItemNum() {
            return instance.getItemNum();
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          public Builder setItemNum(int value) {
            copyOnWrite();
            instance.setItemNum(value);
            return this;
          }
          /**
           * <pre>
           * 物品数量
           * </pre>
           *
           * <code>optional int32 item_num = 2;</code>
           */
          public Builder clearItemNum() {
            copyOnWrite();
            instance.clearItemNum();
            return this;
          }

          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public boolean hasItemName() {
            return instance.hasItemName();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public String getItemName() {
            return instance.getItemName();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          @Override
          public com.google.protobuf.ByteString
              getItemNameBytes() {
            return instance.getItemNameBytes();
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder setItemName(
              String value) {
            copyOnWrite();
            instance.setItemName(value);
            return this;
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder clearItemName() {
            copyOnWrite();
            instance.clearItemName();
            return this;
          }
          /**
           * <pre>
           * 物品名
           * </pre>
           *
           * <code>optional string item_name = 3;</code>
           */
          public Builder setItemNameBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setItemNameBytes(value);
            return this;
          }
        }

        private byte memoizedIsInitialized = 2;

        @Override
        public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new ItemMeta();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
              // Field names in the order the encoded schema below refers to them
              Object[] objects = new Object[] {
                  "bitField0_",
                  "itemId_",
                  "itemNum_",
                  "itemName_",
              };
              String info =
                  "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0001\u0001\u1508\0\u0002\u1004\u0001\u0003\u1008\u0002";
              return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              Parser<ItemMeta> parser = PARSER;
              if (parser == null) {
                synchronized (ItemMeta.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new GeneratedMessageLite.DefaultInstanceBasedParser<ItemMeta>(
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
            default:
              throw new UnsupportedOperationException();
          }
        }

        private static final ItemMeta DEFAULT_INSTANCE;
        static {
          ItemMeta defaultInstance = new ItemMeta();
          DEFAULT_INSTANCE = defaultInstance;
          GeneratedMessageLite.registerDefaultInstance(
              ItemMeta.class, defaultInstance);
        }

        public static ItemMeta getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ItemMeta> PARSER;

        public static Parser<ItemMeta> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
    }

  public interface ItemMetaOrBuilder extends
      MessageLiteOrBuilder {
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    boolean hasItemId();
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    String getItemId();
    /**
     * <pre>
     * 物品id
     * </pre>
     *
     * <code>optional string item_id = 1;</code>
     */
    com.google.protobuf.ByteString
        getItemIdBytes();

    /**
     * <pre>
     * 物品数量
     * </pre>
     *
     * <code>optional int32 item_num = 2;</code>
     */
    boolean hasItemNum();
    /**
     * <pre>
     * 物品数量
     * </pre>
     *
     * <code>optional int32 item_num = 2;</code>
     */
    int getItemNum();

    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    boolean hasItemName();
    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    String getItemName();
    /**
     * <pre>
     * 物品名
     * </pre>
     *
     * <code>optional string item_name = 3;</code>
     */
    com.google.protobuf.ByteString
        getItemNameBytes();
  }


    public static final class SGiftReceive extends GeneratedMessageLite<SGiftReceive, SGiftReceive.Builder> implements SGiftReceiveOrBuilder {
        private int bitField0_;
        private String roomNo_ = "";
        private String giftId_ = "";
        private String giftName_ = "";
        private int giftNum_;
        private String giverId_ = "";
        private String giverNick_ = "";
        private String giverAvatar_ = "";
        private String receiveId_ = "";
        private String receiveNick_ = "";
        private String recAvatar_ = "";
        private String bubble_ = "";
        private int effectType_;
        private String prizeId_ = "";
        private int prizeNum_;
        private Internal.ProtobufList<ItemMeta> receiverItem_ = GeneratedMessageLite.emptyProtobufList();
        private int giftType_;
        private String msg_ = "";
        private int revRange_;
        private long detailId_;
        private boolean giverVip_;
        private int giverVipLevel_;
        private int giverFasciLevel_;
        private String originId_ = "";
        private Internal.ProtobufList<ItemMeta> prizeItem_ = GeneratedMessageLite.emptyProtobufList();
        private int extraCharm_;
        private int sourceCat_;
        private int ticket_;
        private byte memoizedIsInitialized = 2;
        private static final SGiftReceive DEFAULT_INSTANCE = new SGiftReceive();

        static {
            GeneratedMessageLite.registerDefaultInstance(SGiftReceive.class, DEFAULT_INSTANCE);
        }
        private static volatile Parser<SGiftReceive> PARSER;

        @Override
        public boolean hasRoomNo() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getRoomNo() {
            return this.roomNo_;
        }

        @Override
        public ByteString getRoomNoBytes() {
            return ByteString.copyFromUtf8(this.roomNo_);
        }

        @Override
        public boolean hasGiftId() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getGiftId() {
            return this.giftId_;
        }

        @Override
        public ByteString getGiftIdBytes() {
            return ByteString.copyFromUtf8(this.giftId_);
        }

        @Override
        public boolean hasGiftName() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getGiftName() {
            return this.giftName_;
        }

        @Override
        public ByteString getGiftNameBytes() {
            return ByteString.copyFromUtf8(this.giftName_);
        }

        @Override
        public boolean hasGiftNum() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public int getGiftNum() {
            return this.giftNum_;
        }

        @Override
        public boolean hasGiverId() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public String getGiverId() {
            return this.giverId_;
        }

        @Override
        public ByteString getGiverIdBytes() {
            return ByteString.copyFromUtf8(this.giverId_);
        }

        @Override
        public boolean hasGiverNick() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public String getGiverNick() {
            return this.giverNick_;
        }

        @Override
        public ByteString getGiverNickBytes() {
            return ByteString.copyFromUtf8(this.giverNick_);
        }

        @Override
        public boolean hasGiverAvatar() {
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public String getGiverAvatar() {
            return this.giverAvatar_;
        }

        @Override
        public ByteString getGiverAvatarBytes() {
            return ByteString.copyFromUtf8(this.giverAvatar_);
        }

        @Override
        public boolean hasReceiveId() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public String getReceiveId() {
            return this.receiveId_;
        }

        @Override
        public ByteString getReceiveIdBytes() {
            return ByteString.copyFromUtf8(this.receiveId_);
        }

        @Override
        public boolean hasReceiveNick() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public String getReceiveNick() {
            return this.receiveNick_;
        }

        @Override
        public ByteString getReceiveNickBytes() {
            return ByteString.copyFromUtf8(this.receiveNick_);
        }

        @Override
        public boolean hasRecAvatar() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public String getRecAvatar() {
            return this.recAvatar_;
        }

        @Override
        public ByteString getRecAvatarBytes() {
            return ByteString.copyFromUtf8(this.recAvatar_);
        }

        @Override
        public boolean hasBubble() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public String getBubble() {
            return this.bubble_;
        }

        @Override
        public ByteString getBubbleBytes() {
            return ByteString.copyFromUtf8(this.bubble_);
        }

        @Override
        public boolean hasEffectType() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public int getEffectType() {
            return this.effectType_;
        }

        @Override
        public boolean hasPrizeId() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public String getPrizeId() {
            return this.prizeId_;
        }

        @Override
        public ByteString getPrizeIdBytes() {
            return ByteString.copyFromUtf8(this.prizeId_);
        }

        @Override
        public boolean hasPrizeNum() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public int getPrizeNum() {
            return this.prizeNum_;
        }

        @Override
        public List<ItemMeta> getReceiverItemList() {
            return this.receiverItem_;
        }

        public List<? extends ItemMetaOrBuilder> getReceiverItemOrBuilderList() {
            return this.receiverItem_;
        }

        @Override
        public int getReceiverItemCount() {
            return this.receiverItem_.size();
        }

        @Override
        public ItemMeta getReceiverItem(int index) {
            return this.receiverItem_.get(index);
        }

        public ItemMetaOrBuilder getReceiverItemOrBuilder(int index) {
            return this.receiverItem_.get(index);
        }

        private void ensureReceiverItemIsMutable() {
            Internal.ProtobufList<ItemMeta> items = this.receiverItem_;
            if (!items.isModifiable()) {
                this.receiverItem_ = GeneratedMessageLite.mutableCopy(items);
            }

        }

        private void removeReceiverItem(int index) {
            this.ensureReceiverItemIsMutable();
            this.receiverItem_.remove(index);
        }

        private void setReceiverItem(int index, ItemMeta value) {
            value.getClass();
            this.ensureReceiverItemIsMutable();
            this.receiverItem_.set(index, value);
        }

        @Override
        public boolean hasGiftType() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public int getGiftType() {
            return this.giftType_;
        }

        @Override
        public boolean hasMsg() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public String getMsg() {
            return this.msg_;
        }

        @Override
        public ByteString getMsgBytes() {
            return ByteString.copyFromUtf8(this.msg_);
        }

        @Override
        public boolean hasRevRange() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public int getRevRange() {
            return this.revRange_;
        }

        @Override
        public boolean hasDetailId() {
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public long getDetailId() {
            return this.detailId_;
        }

        @Override
        public boolean hasGiverVip() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public boolean getGiverVip() {
            return this.giverVip_;
        }

        @Override
        public boolean hasGiverVipLevel() {
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public int getGiverVipLevel() {
            return this.giverVipLevel_;
        }

        @Override
        public boolean hasGiverFasciLevel() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public int getGiverFasciLevel() {
            return this.giverFasciLevel_;
        }

        @Override
        public boolean hasOriginId() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public String getOriginId() {
            return this.originId_;
        }

        @Override
        public ByteString getOriginIdBytes() {
            return ByteString.copyFromUtf8(this.originId_);
        }

        @Override
        public List<ItemMeta> getPrizeItemList() {
            return this.prizeItem_;
        }

        public List<? extends ItemMetaOrBuilder> getPrizeItemOrBuilderList() {
            return this.prizeItem_;
        }

        @Override
        public int getPrizeItemCount() {
            return this.prizeItem_.size();
        }

        @Override
        public ItemMeta getPrizeItem(int index) {
            return this.prizeItem_.get(index);
        }

        public ItemMetaOrBuilder getPrizeItemOrBuilder(int index) {
            return this.prizeItem_.get(index);
        }

        private void ensurePrizeItemIsMutable() {
            Internal.ProtobufList<ItemMeta> items = this.prizeItem_;
            if (!items.isModifiable()) {
                this.prizeItem_ = GeneratedMessageLite.mutableCopy(items);
            }

        }

        private void removePrizeItem(int index) {
            this.ensurePrizeItemIsMutable();
            this.prizeItem_.remove(index);
        }

        private void setPrizeItem(int index, ItemMeta value) {
            value.getClass();
            this.ensurePrizeItemIsMutable();
            this.prizeItem_.set(index, value);
        }

        @Override
        public boolean hasExtraCharm() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public int getExtraCharm() {
            return this.extraCharm_;
        }

        @Override
        public int getSourceCat() {
            return this.sourceCat_;
        }

        @Override
        public int getTicket() {
            return this.ticket_;
        }

        private void setRoomNo(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.roomNo_ = value;
        }

        private void setRoomNoBytes(ByteString value) {
            this.roomNo_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        private void setGiftId(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.giftId_ = value;
        }

        private void setGiftIdBytes(ByteString value) {
            this.giftId_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        private void setGiftName(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.giftName_ = value;
        }

        private void setGiftNameBytes(ByteString value) {
            this.giftName_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        private void setGiftNum(int value) {
            this.bitField0_ |= 8;
            this.giftNum_ = value;
        }

        private void setGiverId(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.giverId_ = value;
        }

        private void setGiverIdBytes(ByteString value) {
            this.giverId_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void setGiverNick(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.giverNick_ = value;
        }

        private void setGiverNickBytes(ByteString value) {
            this.giverNick_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        private void setGiverAvatar(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.giverAvatar_ = value;
        }

        private void setGiverAvatarBytes(ByteString value) {
            this.giverAvatar_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        private void setReceiveId(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.receiveId_ = value;
        }

        private void setReceiveIdBytes(ByteString value) {
            this.receiveId_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        private void setReceiveNick(String value) {
            value.getClass();
            this.bitField0_ |= 256;
            this.receiveNick_ = value;
        }

        private void setReceiveNickBytes(ByteString value) {
            this.receiveNick_ = value.toStringUtf8();
            this.bitField0_ |= 256;
        }

        private void setRecAvatar(String value) {
            value.getClass();
            this.bitField0_ |= 512;
            this.recAvatar_ = value;
        }

        private void setRecAvatarBytes(ByteString value) {
            this.recAvatar_ = value.toStringUtf8();
            this.bitField0_ |= 512;
        }

        private void setBubble(String value) {
            value.getClass();
            this.bitField0_ |= 1024;
            this.bubble_ = value;
        }

        private void setBubbleBytes(ByteString value) {
            this.bubble_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        private void setEffectType(int value) {
            this.bitField0_ |= 2048;
            this.effectType_ = value;
        }

        private void setPrizeId(String value) {
            value.getClass();
            this.bitField0_ |= 4096;
            this.prizeId_ = value;
        }

        private void setPrizeIdBytes(ByteString value) {
            this.prizeId_ = value.toStringUtf8();
            this.bitField0_ |= 4096;
        }

        private void setPrizeNum(int value) {
            this.bitField0_ |= 8192;
            this.prizeNum_ = value;
        }

        private void setGiftType(int value) {
            this.bitField0_ |= 16384;
            this.giftType_ = value;
        }

        private void setMsg(String value) {
            value.getClass();
            this.bitField0_ |= 32768;
            this.msg_ = value;
        }

        private void setMsgBytes(ByteString value) {
            this.msg_ = value.toStringUtf8();
            this.bitField0_ |= 32768;
        }

        private void setRevRange(int value) {
            this.bitField0_ |= 65536;
            this.revRange_ = value;
        }

        private void setDetailId(long value) {
            this.bitField0_ |= 131072;
            this.detailId_ = value;
        }

        private void setGiverVip(boolean value) {
            this.bitField0_ |= 262144;
            this.giverVip_ = value;
        }

        private void setGiverVipLevel(int value) {
            this.bitField0_ |= 524288;
            this.giverVipLevel_ = value;
        }

        private void setGiverFasciLevel(int value) {
            this.bitField0_ |= 1048576;
            this.giverFasciLevel_ = value;
        }

        private void setOriginId(String value) {
            value.getClass();
            this.bitField0_ |= 2097152;
            this.originId_ = value;
        }

        private void setOriginIdBytes(ByteString value) {
            this.originId_ = value.toStringUtf8();
            this.bitField0_ |= 2097152;
        }

        private void setExtraCharm(int value) {
            this.bitField0_ |= 4194304;
            this.extraCharm_ = value;
        }

        private void setSourceCat(int value) {
            this.bitField0_ |= 8388608;
            this.sourceCat_ = value;
        }

        private void setTicket(int value) {
            this.bitField0_ |= 16777216;
            this.ticket_ = value;
        }

        private void clearGiftName() {
            this.bitField0_ &= ~4;
            this.giftName_ = getDefaultInstance().getGiftName();
        }

        private void clearGiverId() {
            this.bitField0_ &= ~16;
            this.giverId_ = getDefaultInstance().getGiverId();
        }

        private void clearGiverNick() {
            this.bitField0_ &= ~32;
            this.giverNick_ = getDefaultInstance().getGiverNick();
        }

        private void clearGiverAvatar() {
            this.bitField0_ &= ~64;
            this.giverAvatar_ = getDefaultInstance().getGiverAvatar();
        }

        private void clearReceiveId() {
            this.bitField0_ &= ~128;
            this.receiveId_ = getDefaultInstance().getReceiveId();
        }

        private void clearReceiveNick() {
            this.bitField0_ &= ~256;
            this.receiveNick_ = getDefaultInstance().getReceiveNick();
        }

        private void clearRecAvatar() {
            this.bitField0_ &= ~512;
            this.recAvatar_ = getDefaultInstance().getRecAvatar();
        }

        private void clearBubble() {
            this.bitField0_ &= ~1024;
            this.bubble_ = getDefaultInstance().getBubble();
        }

        private void clearEffectType() {
            this.bitField0_ &= ~2048;
            this.effectType_ = getDefaultInstance().getEffectType();
        }

        private void clearPrizeId() {
            this.bitField0_ &= ~4096;
            this.prizeId_ = getDefaultInstance().getPrizeId();
        }

        private void clearPrizeNum() {
            this.bitField0_ &= ~8192;
            this.prizeNum_ = getDefaultInstance().getPrizeNum();
        }

        private void clearMsg() {
            this.bitField0_ &= ~32768;
            this.msg_ = getDefaultInstance().getMsg();
        }

        private void clearDetailId() {
            this.bitField0_ &= ~131072;
            this.detailId_ = getDefaultInstance().getDetailId();
        }

        private void clearGiverVip() {
            this.bitField0_ &= ~262144;
            this.giverVip_ = getDefaultInstance().getGiverVip();
        }

        private void clearGiverVipLevel() {
            this.bitField0_ &= ~524288;
            this.giverVipLevel_ = getDefaultInstance().getGiverVipLevel();
        }

        private void clearGiverFasciLevel() {
            this.bitField0_ &= ~1048576;
            this.giverFasciLevel_ = getDefaultInstance().getGiverFasciLevel();
        }

        private void clearOriginId() {
            this.bitField0_ &= ~2097152;
            this.originId_ = getDefaultInstance().getOriginId();
        }

        private void clearExtraCharm() {
            this.bitField0_ &= ~4194304;
            this.extraCharm_ = getDefaultInstance().getExtraCharm();
        }

        private void clearSourceCat() {
            this.bitField0_ &= ~8388608;
            this.sourceCat_ = getDefaultInstance().getSourceCat();
        }

        private void clearTicket() {
            this.bitField0_ &= ~16777216;
            this.ticket_ = getDefaultInstance().getTicket();
        }

        private void addReceiverItem(ItemMeta value) {
            value.getClass();
            this.ensureReceiverItemIsMutable();
            this.receiverItem_.add(value);
        }

        private void addAllReceiverItem(Iterable<? extends ItemMeta> values) {
            this.ensureReceiverItemIsMutable();
            AbstractMessageLite.addAll(values, this.receiverItem_);
        }

        private void clearRoomNo() {
            this.bitField0_ &= ~1;
            this.roomNo_ = getDefaultInstance().getRoomNo();
        }

        private void clearGiftId() {
            this.bitField0_ &= ~2;
            this.giftId_ = getDefaultInstance().getGiftId();
        }

        private void clearGiftNum() {
            this.bitField0_ &= ~8;
            this.giftNum_ = getDefaultInstance().getGiftNum();
        }

        private void clearGiftType() {
            this.bitField0_ &= ~16384;
            this.giftType_ = getDefaultInstance().getGiftType();
        }

        private void clearRevRange() {
            this.bitField0_ &= ~65536;
            this.revRange_ = getDefaultInstance().getRevRange();
        }

        private void clearReceiverItem() {
            this.receiverItem_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addPrizeItem(ItemMeta value) {
            value.getClass();
            this.ensurePrizeItemIsMutable();
            this.prizeItem_.add(value);
        }

        private void addAllPrizeItem(Iterable<? extends ItemMeta> values) {
            this.ensurePrizeItemIsMutable();
            AbstractMessageLite.addAll(values, this.prizeItem_);
        }

        private void clearPrizeItem() {
            this.prizeItem_ = GeneratedMessageLite.emptyProtobufList();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            int initialized = 1;
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SGiftReceive();
                case NEW_BUILDER:
                    return new SGiftReceive.Builder(0);
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{"bitField0_", "roomNo_", "giftId_", "giftName_", "giftNum_", "giverId_", "giverNick_", "giverAvatar_", "receiveId_", "receiveNick_", "recAvatar_", "bubble_", "effectType_", "prizeId_", "prizeNum_", "receiverItem_", ItemMeta.class, "giftType_", "msg_", "revRange_", "detailId_", "giverVip_", "giverVipLevel_", "giverFasciLevel_", "originId_", "prizeItem_", ItemMeta.class, "extraCharm_", "sourceCat_", "ticket_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u001b\u0000\u0001\u0001\u001b\u001b\u0000\u0002\u0006\u0001\u1508\u0000\u0002\u1508\u0001\u0003\u1008\u0002\u0004\u1004\u0003\u0005\u1508\u0004\u0006\u1508\u0005\u0007\u1008\u0006\b\u1008\u0007\t\u1008\b\n\u1008\t\u000b\u1008\n\f\u1004\u000b\r\u1008\f\u000e\u1004\r\u000f\u041b\u0010\u1004\u000e\u0011\u1008\u000f\u0012\u1004\u0010\u0013\u1002\u0011\u0014\u1007\u0012\u0015\u1004\u0013\u0016\u1004\u0014\u0017\u1008\u0015\u0018\u041b\u0019\u1004\u0016\u001a\u1004\u0017\u001b\u1004\u0018", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<SGiftReceive> parser = PARSER;
                    if (parser == null) {
                        synchronized(SGiftReceive.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return this.memoizedIsInitialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : initialized);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SGiftReceive parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        }

        public static SGiftReceive.Builder newBuilder() {
            return (SGiftReceive.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static SGiftReceive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SGiftReceive defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SGiftReceive parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static Parser<SGiftReceive> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Static accessors for the private mutators.
        public static void accessAddReceiverItem(SGiftReceive receive, ItemMeta meta) {
            receive.addReceiverItem(meta);
        }

        public static void accessSetOriginId(SGiftReceive receive, String value) {
            receive.setOriginId(value);
        }

        public static void accessClearBubble(SGiftReceive receive) {
            receive.clearBubble();
        }

        public static void accessSetOriginIdBytes(SGiftReceive receive, ByteString value) {
            receive.setOriginIdBytes(value);
        }

        public static void accessClearDetailId(SGiftReceive receive) {
            receive.clearDetailId();
        }

        public static void accessSetPrizeId(SGiftReceive receive, String value) {
            receive.setPrizeId(value);
        }

        public static void accessClearEffectType(SGiftReceive receive) {
            receive.clearEffectType();
        }

        public static void accessSetPrizeIdBytes(SGiftReceive receive, ByteString value) {
            receive.setPrizeIdBytes(value);
        }

        public static void accessClearExtraCharm(SGiftReceive receive) {
            receive.clearExtraCharm();
        }

        public static void accessSetPrizeItem(SGiftReceive receive, int index, ItemMeta meta) {
            receive.setPrizeItem(index, meta);
        }

        public static void accessClearGiftId(SGiftReceive receive) {
            receive.clearGiftId();
        }

        public static void accessSetPrizeNum(SGiftReceive receive, int value) {
            receive.setPrizeNum(value);
        }

        public static void accessClearGiftName(SGiftReceive receive) {
            receive.clearGiftName();
        }

        public static void accessSetRecAvatar(SGiftReceive receive, String value) {
            receive.setRecAvatar(value);
        }

        public static void accessClearGiftNum(SGiftReceive receive) {
            receive.clearGiftNum();
        }

        public static void accessSetRecAvatarBytes(SGiftReceive receive, ByteString value) {
            receive.setRecAvatarBytes(value);
        }

        public static void accessClearGiftType(SGiftReceive receive) {
            receive.clearGiftType();
        }

        public static void accessSetReceiveId(SGiftReceive receive, String value) {
            receive.setReceiveId(value);
        }

        public static void accessClearGiverAvatar(SGiftReceive receive) {
            receive.clearGiverAvatar();
        }

        public static void accessSetReceiveIdBytes(SGiftReceive receive, ByteString value) {
            receive.setReceiveIdBytes(value);
        }

        public static void accessClearGiverFasciLevel(SGiftReceive receive) {
            receive.clearGiverFasciLevel();
        }

        public static void accessSetReceiveNick(SGiftReceive receive, String value) {
            receive.setReceiveNick(value);
        }

        public static void accessClearGiverId(SGiftReceive receive) {
            receive.clearGiverId();
        }

        public static void accessSetReceiveNickBytes(SGiftReceive receive, ByteString value) {
            receive.setReceiveNickBytes(value);
        }

        public static void accessClearGiverNick(SGiftReceive receive) {
            receive.clearGiverNick();
        }

        public static void accessSetReceiverItem(SGiftReceive receive, int index, ItemMeta meta) {
            receive.setReceiverItem(index, meta);
        }

        public static void accessClearGiverVip(SGiftReceive receive) {
            receive.clearGiverVip();
        }

        public static void accessSetRevRange(SGiftReceive receive, int value) {
            receive.setRevRange(value);
        }

        public static void accessClearGiverVipLevel(SGiftReceive receive) {
            receive.clearGiverVipLevel();
        }

        public static void accessSetRoomNo(SGiftReceive receive, String value) {
            receive.setRoomNo(value);
        }

        public static void accessClearMsg(SGiftReceive receive) {
            receive.clearMsg();
        }

        public static void accessSetRoomNoBytes(SGiftReceive receive, ByteString value) {
            receive.setRoomNoBytes(value);
        }

        public static void accessClearOriginId(SGiftReceive receive) {
            receive.clearOriginId();
        }

        public static void accessSetSourceCat(SGiftReceive receive, int value) {
            receive.setSourceCat(value);
        }

        public static void accessClearPrizeId(SGiftReceive receive) {
            receive.clearPrizeId();
        }

        public static void accessSetTicket(SGiftReceive receive, int value) {
            receive.setTicket(value);
        }

        public static void accessClearPrizeItem(SGiftReceive receive) {
            receive.clearPrizeItem();
        }

        public static void accessClearPrizeNum(SGiftReceive receive) {
            receive.clearPrizeNum();
        }

        public static void accessClearRecAvatar(SGiftReceive receive) {
            receive.clearRecAvatar();
        }

    @Override
    public boolean hasSourceCat() {
      // 0x00800000 is 1 << 23, so bit 23 is sourceCat's presence flag. Any setter or clearer for
      // sourceCat must touch this same bit, or hasSourceCat will disagree with the value.
      return ((bitField0_ & 0x00800000) != 0);
    }

    @Override
    public boolean hasTicket() {
      // 0x01000000 is 1 << 24, so bit 24 belongs to ticket. It is the next bit after sourceCat's,
      // and the two masks must stay distinct.
      return ((bitField0_ & 0x01000000) != 0);
    }

    /**
     * The returned builder starts with a copy of prototype's fields. Later builder calls go
     * through copyOnWrite, so prototype itself is never changed.
     */
    public static Builder newBuilder(SGiftReceive prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SGiftReceive parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Reads a varint length prefix and then exactly that many bytes, so several messages can
      // follow one another on one stream. If the stream is already at its end, the library returns
      // null instead of throwing.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SGiftReceive parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Malformed or truncated input throws InvalidProtocolBufferException rather than returning a
      // partial message. The registry only matters for extension fields.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGiftReceive parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Equivalent to the registry overload with an empty registry, so any extension fields in
      // data are kept as unknown fields.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    private void addPrizeItem(int index, ItemMeta value) {
      // Checking for null before ensurePrizeItemIsMutable means a null value throws
      // NullPointerException before the shared empty list is swapped for a mutable copy, so a
      // rejected insert leaves the field as it was.
      value.getClass();
      // This must run before the add, because prizeItem_ may still be the shared immutable empty
      // list.
      ensurePrizeItemIsMutable();
      // The index must lie in 0..size inclusive. Inserting at size appends, and any other index
      // throws IndexOutOfBoundsException, following the List contract.
      prizeItem_.add(index, value);
    }

    private void addReceiverItem(int index, ItemMeta value) {
      // Same null check as addPrizeItem. It runs before the list is made mutable, so a null value
      // fails without touching receiverItem_.
      value.getClass();
      ensureReceiverItemIsMutable();
      // The index must lie in 0..size of receiverItem_. Anything outside that range throws
      // IndexOutOfBoundsException.
      receiverItem_.add(index, value);
    }

    public static SGiftReceive parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGiftReceive parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SGiftReceive parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGiftReceive parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads until the end of input, with no length prefix. The stream cannot carry a second
      // message after this one; use parseDelimitedFrom for that.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SGiftReceive parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SGiftReceive parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      // Reads from the current position of input until the end of input or an end-group tag.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SGiftReceive parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Mutable front end over a single SGiftReceive held in instance. Every mutator calls
     * copyOnWrite first, so a message already returned from build() is never changed by later
     * builder calls.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SGiftReceive, Builder> implements
        SGiftReceiveOrBuilder {
      // The argument is ignored; this only gives access to the private constructor.
      public Builder(int unused) {
        this();
      }

      private Builder() {
        // Starts from the default message, so every field begins absent and both repeated lists
        // begin empty.
        super(SGiftReceive.defaultInstance());
      }

      @Override
      public boolean hasRoomNo() {
        return instance.hasRoomNo();
      }
      @Override
      public java.lang.String getRoomNo() {
        return instance.getRoomNo();
      }
      @Override
      public com.google.protobuf.ByteString
          getRoomNoBytes() {
        return instance.getRoomNoBytes();
      }
      public Builder setRoomNo(
          java.lang.String value) {
        // This must come before the write. Without it the write would land in an instance that may
        // already have been handed out by build().
        copyOnWrite();
        instance.setRoomNo(value);
        return this;
      }
      /**
       * Clears both the stored text and the presence flag. getRoomNo() then returns the field
       * default and hasRoomNo() is false.
       */
      public Builder clearRoomNo() {
        copyOnWrite();
        instance.clearRoomNo();
        return this;
      }
      /**
       * The Bytes setters store the raw bytes given. getRoomNo() later decodes them as UTF-8 text.
       */
      public Builder setRoomNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRoomNoBytes(value);
        return this;
      }

      @Override
      public boolean hasGiverId() {
        return instance.hasGiverId();
      }
      @Override
      public java.lang.String getGiverId() {
        return instance.getGiverId();
      }
      @Override
      public com.google.protobuf.ByteString
          getGiverIdBytes() {
        return instance.getGiverIdBytes();
      }
      public Builder setGiverId(
          java.lang.String value) {
        copyOnWrite();
        instance.setGiverId(value);
        return this;
      }
      public Builder clearGiverId() {
        copyOnWrite();
        instance.clearGiverId();
        return this;
      }
      public Builder setGiverIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGiverIdBytes(value);
        return this;
      }

      @Override
      public boolean hasGiverNick() {
        return instance.hasGiverNick();
      }
      @Override
      public java.lang.String getGiverNick() {
        return instance.getGiverNick();
      }
      @Override
      public com.google.protobuf.ByteString
          getGiverNickBytes() {
        return instance.getGiverNickBytes();
      }
      public Builder setGiverNick(
          java.lang.String value) {
        copyOnWrite();
        instance.setGiverNick(value);
        return this;
      }
      public Builder clearGiverNick() {
        copyOnWrite();
        instance.clearGiverNick();
        return this;
      }
      public Builder setGiverNickBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGiverNickBytes(value);
        return this;
      }

      @Override
      public boolean hasGiverAvatar() {
        return instance.hasGiverAvatar();
      }
      @Override
      public java.lang.String getGiverAvatar() {
        return instance.getGiverAvatar();
      }
      @Override
      public com.google.protobuf.ByteString
          getGiverAvatarBytes() {
        return instance.getGiverAvatarBytes();
      }
      public Builder setGiverAvatar(
          java.lang.String value) {
        copyOnWrite();
        instance.setGiverAvatar(value);
        return this;
      }
      public Builder clearGiverAvatar() {
        copyOnWrite();
        instance.clearGiverAvatar();
        return this;
      }
      public Builder setGiverAvatarBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGiverAvatarBytes(value);
        return this;
      }

      @Override
      public boolean hasReceiveId() {
        return instance.hasReceiveId();
      }
      @Override
      public java.lang.String getReceiveId() {
        return instance.getReceiveId();
      }
      @Override
      public com.google.protobuf.ByteString
          getReceiveIdBytes() {
        return instance.getReceiveIdBytes();
      }
      public Builder setReceiveId(
          java.lang.String value) {
        copyOnWrite();
        instance.setReceiveId(value);
        return this;
      }
      /**
       * Goes through resetReceiveId. Like the other clear methods, it leaves the field absent for
       * hasReceiveId().
       */
      public Builder clearReceiveId() {
        copyOnWrite();
        instance.clearReceiveId();
        return this;
      }
      public Builder setReceiveIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReceiveIdBytes(value);
        return this;
      }

      @Override
      public boolean hasReceiveNick() {
        return instance.hasReceiveNick();
      }
      @Override
      public java.lang.String getReceiveNick() {
        return instance.getReceiveNick();
      }
      @Override
      public com.google.protobuf.ByteString
          getReceiveNickBytes() {
        return instance.getReceiveNickBytes();
      }
      public Builder setReceiveNick(
          java.lang.String value) {
        copyOnWrite();
        instance.setReceiveNick(value);
        return this;
      }
      public Builder clearReceiveNick() {
        copyOnWrite();
        instance.clearReceiveNick();
        return this;
      }
      public Builder setReceiveNickBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setReceiveNickBytes(value);
        return this;
      }

      @Override
      public boolean hasRecAvatar() {
        return instance.hasRecAvatar();
      }
      @Override
      public java.lang.String getRecAvatar() {
        return instance.getRecAvatar();
      }
      @Override
      public com.google.protobuf.ByteString
          getRecAvatarBytes() {
        return instance.getRecAvatarBytes();
      }
      public Builder setRecAvatar(
          java.lang.String value) {
        copyOnWrite();
        instance.setRecAvatar(value);
        return this;
      }
      public Builder clearRecAvatar() {
        copyOnWrite();
        instance.clearRecAvatar();
        return this;
      }
      public Builder setRecAvatarBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRecAvatarBytes(value);
        return this;
      }

      @Override
      public boolean hasGiftId() {
        return instance.hasGiftId();
      }
      @Override
      public java.lang.String getGiftId() {
        return instance.getGiftId();
      }
      @Override
      public com.google.protobuf.ByteString
          getGiftIdBytes() {
        return instance.getGiftIdBytes();
      }
      public Builder setGiftId(
          java.lang.String value) {
        copyOnWrite();
        instance.setGiftId(value);
        return this;
      }
      public Builder clearGiftId() {
        copyOnWrite();
        instance.clearGiftId();
        return this;
      }
      public Builder setGiftIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGiftIdBytes(value);
        return this;
      }

      @Override
      public boolean hasGiftName() {
        return instance.hasGiftName();
      }
      @Override
      public java.lang.String getGiftName() {
        return instance.getGiftName();
      }
      @Override
      public com.google.protobuf.ByteString
          getGiftNameBytes() {
        return instance.getGiftNameBytes();
      }
      public Builder setGiftName(
          java.lang.String value) {
        copyOnWrite();
        instance.setGiftName(value);
        return this;
      }
      public Builder clearGiftName() {
        copyOnWrite();
        instance.clearGiftName();
        return this;
      }
      public Builder setGiftNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGiftNameBytes(value);
        return this;
      }

      @Override
      public boolean hasGiftNum() {
        return instance.hasGiftNum();
      }
      @Override
      public int getGiftNum() {
        return instance.getGiftNum();
      }
      /**
       * After this call hasGiftNum() reports true even when value is 0, because presence comes
       * from the bit and not from the value.
       */
      public Builder setGiftNum(int value) {
        copyOnWrite();
        instance.setGiftNum(value);
        return this;
      }
      public Builder clearGiftNum() {
        copyOnWrite();
        instance.clearGiftNum();
        return this;
      }

      @Override
      public boolean hasBubble() {
        return instance.hasBubble();
      }
      @Override
      public java.lang.String getBubble() {
        return instance.getBubble();
      }
      @Override
      public com.google.protobuf.ByteString
          getBubbleBytes() {
        return instance.getBubbleBytes();
      }
      public Builder setBubble(
          java.lang.String value) {
        copyOnWrite();
        instance.setBubble(value);
        return this;
      }
      public Builder clearBubble() {
        copyOnWrite();
        instance.clearBubble();
        return this;
      }
      public Builder setBubbleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBubbleBytes(value);
        return this;
      }

      @Override
      public boolean hasRevRange() {
        return instance.hasRevRange();
      }
      @Override
      public int getRevRange() {
        return instance.getRevRange();
      }
      public Builder setRevRange(int value) {
        copyOnWrite();
        instance.setRevRange(value);
        return this;
      }
      public Builder clearRevRange() {
        copyOnWrite();
        instance.clearRevRange();
        return this;
      }

      @Override
      public boolean hasGiftType() {
        return instance.hasGiftType();
      }
      @Override
      public int getGiftType() {
        return instance.getGiftType();
      }
      public Builder setGiftType(int value) {
        copyOnWrite();
        instance.setGiftType(value);
        return this;
      }
      public Builder clearGiftType() {
        copyOnWrite();
        instance.clearGiftType();
        return this;
      }

      @Override
      public boolean hasSourceCat() {
        return instance.hasSourceCat();
      }
      @Override
      public int getSourceCat() {
        return instance.getSourceCat();
      }
      /**
       * Sets sourceCat and marks bit 23. hasSourceCat() is true afterwards, even for 0.
       */
      public Builder setSourceCat(int value) {
        copyOnWrite();
        instance.setSourceCat(value);
        return this;
      }
      /**
       * Drops sourceCat back to its default and clears bit 23, so hasSourceCat() returns false.
       */
      public Builder clearSourceCat() {
        copyOnWrite();
        instance.clearSourceCat();
        return this;
      }

      @Override
      public boolean hasTicket() {
        return instance.hasTicket();
      }

      @Override
      public int getTicket() {
        return instance.getTicket();
      }

      /**
       * Sets ticket and marks bit 24. hasTicket() is true afterwards, even for 0.
       */
      public Builder setTicket(int value) {
        copyOnWrite();
        instance.setTicket(value);
        return this;
      }

      /**
       * Drops ticket back to its default and clears bit 24, so hasTicket() returns false.
       */
      public Builder clearTicket() {
        copyOnWrite();
        instance.clearTicket();
        return this;
      }

      @Override
      public boolean hasEffectType() {
        return instance.hasEffectType();
      }
      @Override
      public int getEffectType() {
        return instance.getEffectType();
      }
      public Builder setEffectType(int value) {
        copyOnWrite();
        instance.setEffectType(value);
        return this;
      }
      public Builder clearEffectType() {
        copyOnWrite();
        instance.clearEffectType();
        return this;
      }

      @Override
      public boolean hasMsg() {
        return instance.hasMsg();
      }
      @Override
      public java.lang.String getMsg() {
        return instance.getMsg();
      }
      @Override
      public com.google.protobuf.ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      public Builder setMsg(
          java.lang.String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }

      @Override
      public boolean hasExtraCharm() {
        return instance.hasExtraCharm();
      }
      @Override
      public int getExtraCharm() {
        return instance.getExtraCharm();
      }
      public Builder setExtraCharm(int value) {
        copyOnWrite();
        instance.setExtraCharm(value);
        return this;
      }
      public Builder clearExtraCharm() {
        copyOnWrite();
        instance.clearExtraCharm();
        return this;
      }

      @Override
      public boolean hasDetailId() {
        return instance.hasDetailId();
      }
      @Override
      public long getDetailId() {
        return instance.getDetailId();
      }
      /**
       * detailId is a 64-bit value. Values outside the int range must not pass through an int on
       * the way in.
       */
      public Builder setDetailId(long value) {
        copyOnWrite();
        instance.setDetailId(value);
        return this;
      }
      public Builder clearDetailId() {
        copyOnWrite();
        instance.clearDetailId();
        return this;
      }

      @Override
      public boolean hasGiverFasciLevel() {
        return instance.hasGiverFasciLevel();
      }
      @Override
      public int getGiverFasciLevel() {
        return instance.getGiverFasciLevel();
      }
      public Builder setGiverFasciLevel(int value) {
        copyOnWrite();
        instance.setGiverFasciLevel(value);
        return this;
      }
      public Builder clearGiverFasciLevel() {
        copyOnWrite();
        instance.clearGiverFasciLevel();
        return this;
      }

      @Override
      public boolean hasGiverVip() {
        return instance.hasGiverVip();
      }
      @Override
      public boolean getGiverVip() {
        return instance.getGiverVip();
      }
      /**
       * A false value still counts as present once set. Only clearGiverVip() makes hasGiverVip()
       * false again.
       */
      public Builder setGiverVip(boolean value) {
        copyOnWrite();
        instance.setGiverVip(value);
        return this;
      }
      public Builder clearGiverVip() {
        copyOnWrite();
        instance.clearGiverVip();
        return this;
      }

      @Override
      public boolean hasGiverVipLevel() {
        return instance.hasGiverVipLevel();
      }
      @Override
      public int getGiverVipLevel() {
        return instance.getGiverVipLevel();
      }
      public Builder setGiverVipLevel(int value) {
        copyOnWrite();
        instance.setGiverVipLevel(value);
        return this;
      }
      public Builder clearGiverVipLevel() {
        copyOnWrite();
        instance.clearGiverVipLevel();
        return this;
      }

      @Override
      public java.util.List<ItemMeta> getReceiverItemList() {
        // Returns a read-only view of the list, so callers cannot add or remove items and bypass
        // copyOnWrite. Changes have to go through the builder methods.
        return java.util.Collections.unmodifiableList(
            instance.getReceiverItemList());
      }
      @Override
      public int getReceiverItemCount() {
        return instance.getReceiverItemCount();
      }
      @Override
      public ItemMeta getReceiverItem(int index) {
        return instance.getReceiverItem(index);
      }
      public Builder setReceiverItem(
          int index, ItemMeta value) {
        copyOnWrite();
        // Replaces the item at an existing index and does not grow the list. index must be below
        // getReceiverItemCount().
        instance.setReceiverItem(index, value);
        return this;
      }
      public Builder setReceiverItem(
          int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        // builderForValue is built at call time. Later changes to that builder do not reach the
        // item stored here.
        instance.setReceiverItem(index, builderForValue.build());
        return this;
      }
      public Builder addReceiverItem(ItemMeta value) {
        copyOnWrite();
        // Appends at the end. The add(int, ...) overloads insert at index instead and shift later
        // items one place right.
        instance.addReceiverItem(value);
        return this;
      }
      public Builder addReceiverItem(
          int index, ItemMeta value) {
        copyOnWrite();
        // index must be in 0..getReceiverItemCount(). Inserting at the count behaves like append.
        instance.addReceiverItem(index, value);
        return this;
      }
      public Builder addReceiverItem(
          ItemMeta.Builder builderForValue) {
        copyOnWrite();
        instance.addReceiverItem(builderForValue.build());
        return this;
      }
      public Builder addReceiverItem(
          int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        instance.addReceiverItem(index, builderForValue.build());
        return this;
      }
      public Builder addAllReceiverItem(
          java.lang.Iterable<? extends ItemMeta> values) {
        copyOnWrite();
        // values is iterated once, and its items are appended in iteration order after any
        // existing items. An empty iterable leaves the list unchanged.
        instance.addAllReceiverItem(values);
        return this;
      }
      public Builder clearReceiverItem() {
        copyOnWrite();
        // Empties the receiver list. A cleared repeated field has no presence bit, and
        // getReceiverItemCount() returns 0 afterwards.
        instance.clearReceiverItem();
        return this;
      }
      public Builder removeReceiverItem(int index) {
        copyOnWrite();
        // index must be in 0..getReceiverItemCount()-1. Items after it shift one place left.
        instance.removeReceiverItem(index);
        return this;
      }

      @Override
      public List<ItemMeta> getPrizeItemList() {
        // Read-only view, the same as getReceiverItemList. Mutating the prize list is only
        // possible through the builder methods below.
        return Collections.unmodifiableList(instance.getPrizeItemList());
      }

      @Override
      public int getPrizeItemCount() {
        return instance.getPrizeItemCount();
      }

      @Override
      public ItemMeta getPrizeItem(int index) {
        return instance.getPrizeItem(index);
      }

      public Builder setPrizeItem(int index, ItemMeta value) {
        copyOnWrite();
        // Replaces an existing element. index must be below getPrizeItemCount().
        instance.setPrizeItem(index, value);
        return this;
      }

      public Builder setPrizeItem(int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        // builderForValue is built now. Edits made to it after this call are not seen by this
        // message.
        instance.setPrizeItem(index, builderForValue.build());
        return this;
      }

      public Builder addPrizeItem(ItemMeta value) {
        copyOnWrite();
        instance.addPrizeItem(value);
        return this;
      }

      public Builder addPrizeItem(int index, ItemMeta value) {
        copyOnWrite();
        // index may equal getPrizeItemCount(), which appends. Anything larger is out of range.
        instance.addPrizeItem(index, value);
        return this;
      }

      public Builder addPrizeItem(ItemMeta.Builder builderForValue) {
        copyOnWrite();
        instance.addPrizeItem(builderForValue.build());
        return this;
      }

      public Builder addPrizeItem(int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        instance.addPrizeItem(index, builderForValue.build());
        return this;
      }

      public Builder addAllPrizeItem(Iterable<? extends ItemMeta> values) {
        copyOnWrite();
        // Items from values are appended once each, in iteration order, after the current prize
        // items.
        instance.addAllPrizeItem(values);
        return this;
      }

      public Builder clearPrizeItem() {
        copyOnWrite();
        // Leaves the prize list empty. getPrizeItemCount() then returns 0.
        instance.clearPrizeItem();
        return this;
      }

      public Builder removePrizeItem(int index) {
        copyOnWrite();
        // index must name an existing prize item. The items after it move down by one.
        instance.removePrizeItem(index);
        return this;
      }

      @Override
      public boolean hasPrizeId() {
        return instance.hasPrizeId();
      }

      @Override
      public String getPrizeId() {
        return instance.getPrizeId();
      }

      @Override
      public ByteString getPrizeIdBytes() {
        return instance.getPrizeIdBytes();
      }

      public Builder setPrizeId(String value) {
        copyOnWrite();
        instance.setPrizeId(value);
        return this;
      }

      public Builder clearPrizeId() {
        copyOnWrite();
        instance.clearPrizeId();
        return this;
      }

      public Builder setPrizeIdBytes(ByteString value) {
        copyOnWrite();
        instance.setPrizeIdBytes(value);
        return this;
      }

      @Override
      public boolean hasPrizeNum() {
        return instance.hasPrizeNum();
      }

      @Override
      public int getPrizeNum() {
        return instance.getPrizeNum();
      }

      public Builder setPrizeNum(int value) {
        copyOnWrite();
        instance.setPrizeNum(value);
        return this;
      }

      public Builder clearPrizeNum() {
        copyOnWrite();
        instance.clearPrizeNum();
        return this;
      }

      @Override
      public boolean hasOriginId() {
        return instance.hasOriginId();
      }

      @Override
      public String getOriginId() {
        return instance.getOriginId();
      }

      @Override
      public ByteString getOriginIdBytes() {
        return instance.getOriginIdBytes();
      }

      public Builder setOriginId(String value) {
        copyOnWrite();
        instance.setOriginId(value);
        return this;
      }

      public Builder clearOriginId() {
        copyOnWrite();
        instance.clearOriginId();
        return this;
      }

      public Builder setOriginIdBytes(ByteString value) {
        copyOnWrite();
        instance.setOriginIdBytes(value);
        return this;
      }
    }
    }

    public interface SGiftReceiveOrBuilder extends MessageLiteOrBuilder {
        boolean hasOriginId();
        String getOriginId();
        ByteString getOriginIdBytes();
        boolean hasTicket();
        int getTicket();
        boolean hasGiverId();
        String getGiverId();
        ByteString getGiverIdBytes();
        boolean hasGiverNick();
        String getGiverNick();
        ByteString getGiverNickBytes();
        boolean hasGiverAvatar();
        String getGiverAvatar();
        ByteString getGiverAvatarBytes();
        boolean hasReceiveId();
        String getReceiveId();
        ByteString getReceiveIdBytes();
        boolean hasReceiveNick();
        String getReceiveNick();
        ByteString getReceiveNickBytes();
        boolean hasRecAvatar();
        String getRecAvatar();
        ByteString getRecAvatarBytes();
        boolean hasRevRange();
        int getRevRange();
        boolean hasRoomNo();
        String getRoomNo();
        ByteString getRoomNoBytes();
        boolean hasGiftType();
        int getGiftType();
        boolean hasGiftId();
        String getGiftId();
        ByteString getGiftIdBytes();
        boolean hasGiftName();
        String getGiftName();
        ByteString getGiftNameBytes();
        boolean hasGiftNum();
        int getGiftNum();
        boolean hasDetailId();
        long getDetailId();
        List<ItemMeta> getReceiverItemList();
        ItemMeta getReceiverItem(int index);
        int getReceiverItemCount();
        boolean hasSourceCat();
        int getSourceCat();
        List<ItemMeta> getPrizeItemList();
        ItemMeta getPrizeItem(int index);
        int getPrizeItemCount();
        boolean hasExtraCharm();
        int getExtraCharm();
        boolean hasGiverVip();
        boolean getGiverVip();
        boolean hasGiverVipLevel();
        int getGiverVipLevel();
        boolean hasGiverFasciLevel();
        int getGiverFasciLevel();
        boolean hasEffectType();
        int getEffectType();
        boolean hasPrizeId();
        String getPrizeId();
        ByteString getPrizeIdBytes();
        boolean hasPrizeNum();
        int getPrizeNum();
        boolean hasBubble();
        String getBubble();
        ByteString getBubbleBytes();
        boolean hasMsg();
        String getMsg();
        ByteString getMsgBytes();
    }

    /**
     * CGiftGive - 赠送礼物请求
     */
    public interface CGiftGiveOrBuilder extends MessageLiteOrBuilder {
        boolean hasRoomNo();
        String getRoomNo();
        ByteString getRoomNoBytes();
        List<String> getReceiveIdsList();
        int getReceiveIdsCount();
        String getReceiveIds(int index);
        ByteString getReceiveIdsBytes(int index);
        boolean hasGiftId();
        String getGiftId();
        ByteString getGiftIdBytes();
        boolean hasGiftNum();
        int getGiftNum();
        boolean hasGiftType();
        int getGiftType();
        boolean hasGiftCat();
        int getGiftCat();
        boolean hasRevRange();
        int getRevRange();
        boolean hasWords();
        String getWords();
        ByteString getWordsBytes();
    }

    public static final class CGiftGive extends GeneratedMessageLite<CGiftGive, CGiftGive.Builder>
            implements CGiftGiveOrBuilder {
        private CGiftGive() {
            roomNo_ = "";
            receiveIds_ = emptyProtobufList();
            giftId_ = "";
            giftNum_ = 0;
            giftType_ = 0;
            giftCat_ = 0;
            revRange_ = 0;
            words_ = "";
        }

        private int bitField0_;
        // 2 = not yet computed
        private byte memoizedIsInitialized = 2;
        public static final int ROOM_NO_FIELD_NUMBER = 1;
        private String roomNo_;

        private void setRoomNo(String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            roomNo_ = value;
        }

        private void setRoomNoBytes(ByteString value) {
            roomNo_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        private void clearRoomNo() {
            bitField0_ = (bitField0_ & ~0x00000001);
            roomNo_ = getDefaultInstance().getRoomNo();
        }

        public boolean hasRoomNo() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public String getRoomNo() {
            return roomNo_;
        }

        public ByteString getRoomNoBytes() {
            return ByteString.copyFromUtf8(roomNo_);
        }

        public static final int RECEIVE_IDS_FIELD_NUMBER = 2;
        private Internal.ProtobufList<String> receiveIds_;

        public List<String> getReceiveIdsList() {
            return receiveIds_;
        }

        public int getReceiveIdsCount() {
            return receiveIds_.size();
        }

        public String getReceiveIds(int index) {
            return receiveIds_.get(index);
        }

        public ByteString getReceiveIdsBytes(int index) {
            return ByteString.copyFromUtf8(receiveIds_.get(index));
        }

        private void addAllReceiveIds(Iterable<String> values) {
            ensureReceiveIdsIsMutable();
            AbstractMessageLite.addAll(values, receiveIds_);
        }

        private void addReceiveIds(String value) {
            value.getClass();
            ensureReceiveIdsIsMutable();
            receiveIds_.add(value);
        }

        private void addReceiveIdsBytes(ByteString value) {
            ensureReceiveIdsIsMutable();
            receiveIds_.add(value.toStringUtf8());
        }

        private void setReceiveIds(int index, String value) {
            value.getClass();
            ensureReceiveIdsIsMutable();
            receiveIds_.set(index, value);
        }

        private void clearReceiveIds() {
            receiveIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureReceiveIdsIsMutable() {
            Internal.ProtobufList<String> tmp = receiveIds_;
            if (!tmp.isModifiable()) {
                receiveIds_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public static final int GIFT_ID_FIELD_NUMBER = 3;
        private String giftId_;

        private void setGiftId(String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            giftId_ = value;
        }

        private void setGiftIdBytes(ByteString value) {
            giftId_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        private void clearGiftId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            giftId_ = getDefaultInstance().getGiftId();
        }

        public boolean hasGiftId() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public String getGiftId() {
            return giftId_;
        }

        public ByteString getGiftIdBytes() {
            return ByteString.copyFromUtf8(giftId_);
        }

        public static final int GIFT_NUM_FIELD_NUMBER = 4;
        private int giftNum_;

        private void setGiftNum(int value) {
            bitField0_ |= 0x00000004;
            giftNum_ = value;
        }

        private void clearGiftNum() {
            bitField0_ = (bitField0_ & ~0x00000004);
            giftNum_ = 0;
        }

        public boolean hasGiftNum() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public int getGiftNum() {
            return giftNum_;
        }

        public static final int GIFT_TYPE_FIELD_NUMBER = 5;
        private int giftType_;

        private void setGiftType(int value) {
            bitField0_ |= 0x00000008;
            giftType_ = value;
        }

        private void clearGiftType() {
            bitField0_ = (bitField0_ & ~0x00000008);
            giftType_ = 0;
        }

        public boolean hasGiftType() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public int getGiftType() {
            return giftType_;
        }

        public static final int GIFT_CAT_FIELD_NUMBER = 6;
        private int giftCat_;

        private void setGiftCat(int value) {
            bitField0_ |= 0x00000010;
            giftCat_ = value;
        }

        private void clearGiftCat() {
            bitField0_ = (bitField0_ & ~0x00000010);
            giftCat_ = 0;
        }

        public boolean hasGiftCat() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public int getGiftCat() {
            return giftCat_;
        }

        public static final int REV_RANGE_FIELD_NUMBER = 7;
        private int revRange_;

        private void setRevRange(int value) {
            bitField0_ |= 0x00000020;
            revRange_ = value;
        }

        private void clearRevRange() {
            bitField0_ = (bitField0_ & ~0x00000020);
            revRange_ = 0;
        }

        public boolean hasRevRange() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public int getRevRange() {
            return revRange_;
        }

        public static final int WORDS_FIELD_NUMBER = 8;
        private String words_;

        private void setWords(String value) {
            value.getClass();
            bitField0_ |= 0x00000040;
            words_ = value;
        }

        private void setWordsBytes(ByteString value) {
            words_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }

        private void clearWords() {
            bitField0_ = (bitField0_ & ~0x00000040);
            words_ = getDefaultInstance().getWords();
        }

        public boolean hasWords() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public String getWords() {
            return words_;
        }

        public ByteString getWordsBytes() {
            return ByteString.copyFromUtf8(words_);
        }

        // Static entry points used by the Builder to mutate the wrapped instance.
        public static void accessAddAllReceiveIds(CGiftGive give, Iterable iterable) {
            give.addAllReceiveIds(iterable);
        }

        public static void accessAddReceiveIds(CGiftGive give, String value) {
            give.addReceiveIds(value);
        }

        public static void accessAddReceiveIdsBytes(CGiftGive give, ByteString value) {
            give.addReceiveIdsBytes(value);
        }

        public static void accessClearGiftCat(CGiftGive give) {
            give.clearGiftCat();
        }

        public static void accessClearGiftId(CGiftGive give) {
            give.clearGiftId();
        }

        public static void accessClearGiftNum(CGiftGive give) {
            give.clearGiftNum();
        }

        public static void accessClearGiftType(CGiftGive give) {
            give.clearGiftType();
        }

        public static void accessClearReceiveIds(CGiftGive give) {
            give.clearReceiveIds();
        }

        public static void accessClearRevRange(CGiftGive give) {
            give.clearRevRange();
        }

        public static void accessClearRoomNo(CGiftGive give) {
            give.clearRoomNo();
        }

        public static void accessClearWords(CGiftGive give) {
            give.clearWords();
        }

        public static void accessSetGiftCat(CGiftGive give, int value) {
            give.setGiftCat(value);
        }

        public static void accessSetGiftId(CGiftGive give, String value) {
            give.setGiftId(value);
        }

        public static void accessSetGiftIdBytes(CGiftGive give, ByteString value) {
            give.setGiftIdBytes(value);
        }

        public static void accessSetGiftNum(CGiftGive give, int value) {
            give.setGiftNum(value);
        }

        public static void accessSetGiftType(CGiftGive give, int value) {
            give.setGiftType(value);
        }

        public static void accessSetReceiveIds(CGiftGive give, int index, String value) {
            give.setReceiveIds(index, value);
        }

        public static void accessSetRevRange(CGiftGive give, int value) {
            give.setRevRange(value);
        }

        public static void accessSetRoomNo(CGiftGive give, String value) {
            give.setRoomNo(value);
        }

        public static void accessSetRoomNoBytes(CGiftGive give, ByteString value) {
            give.setRoomNoBytes(value);
        }

        public static void accessSetWords(CGiftGive give, String value) {
            give.setWords(value);
        }

        public static void accessSetWordsBytes(CGiftGive give, ByteString value) {
            give.setWordsBytes(value);
        }

        public static CGiftGive accessDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static CGiftGive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CGiftGive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CGiftGive parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CGiftGive parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CGiftGive parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CGiftGive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CGiftGive prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<CGiftGive, Builder>
                implements CGiftGiveOrBuilder {
            private Builder() {
                super(CGiftGive.accessDefaultInstance());
            }

            public Builder(int unused) {
                this();
            }

            public Builder setRoomNo(String value) {
                copyOnWrite();
                CGiftGive.accessSetRoomNo(instance, value);
                return this;
            }

            public Builder setRoomNoBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetRoomNoBytes(instance, value);
                return this;
            }

            public Builder clearRoomNo() {
                copyOnWrite();
                CGiftGive.accessClearRoomNo(instance);
                return this;
            }

            public boolean hasRoomNo() {
                return instance.hasRoomNo();
            }

            public String getRoomNo() {
                return instance.getRoomNo();
            }

            public ByteString getRoomNoBytes() {
                return instance.getRoomNoBytes();
            }

            public List<String> getReceiveIdsList() {
                return Collections.unmodifiableList(
                        instance.getReceiveIdsList());
            }

            public int getReceiveIdsCount() {
                return instance.getReceiveIdsCount();
            }

            public String getReceiveIds(int index) {
                return instance.getReceiveIds(index);
            }

            public ByteString getReceiveIdsBytes(int index) {
                return instance.getReceiveIdsBytes(index);
            }

            public Builder addAllReceiveIds(Iterable<String> values) {
                copyOnWrite();
                CGiftGive.accessAddAllReceiveIds(instance, values);
                return this;
            }

            public Builder addReceiveIds(String value) {
                copyOnWrite();
                CGiftGive.accessAddReceiveIds(instance, value);
                return this;
            }

            public Builder addReceiveIdsBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessAddReceiveIdsBytes(instance, value);
                return this;
            }

            public Builder setReceiveIds(int index, String value) {
                copyOnWrite();
                CGiftGive.accessSetReceiveIds(instance, index, value);
                return this;
            }

            public Builder clearReceiveIds() {
                copyOnWrite();
                CGiftGive.accessClearReceiveIds(instance);
                return this;
            }

            public Builder setGiftId(String value) {
                copyOnWrite();
                CGiftGive.accessSetGiftId(instance, value);
                return this;
            }

            public Builder setGiftIdBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetGiftIdBytes(instance, value);
                return this;
            }

            public Builder clearGiftId() {
                copyOnWrite();
                CGiftGive.accessClearGiftId(instance);
                return this;
            }

            public boolean hasGiftId() {
                return instance.hasGiftId();
            }

            public String getGiftId() {
                return instance.getGiftId();
            }

            public ByteString getGiftIdBytes() {
                return instance.getGiftIdBytes();
            }

            public Builder setGiftNum(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftNum(instance, value);
                return this;
            }

            public Builder clearGiftNum() {
                copyOnWrite();
                CGiftGive.accessClearGiftNum(instance);
                return this;
            }

            public boolean hasGiftNum() {
                return instance.hasGiftNum();
            }

            public int getGiftNum() {
                return instance.getGiftNum();
            }

            public Builder setGiftType(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftType(instance, value);
                return this;
            }

            public Builder clearGiftType() {
                copyOnWrite();
                CGiftGive.accessClearGiftType(instance);
                return this;
            }

            public boolean hasGiftType() {
                return instance.hasGiftType();
            }

            public int getGiftType() {
                return instance.getGiftType();
            }

            public Builder setGiftCat(int value) {
                copyOnWrite();
                CGiftGive.accessSetGiftCat(instance, value);
                return this;
            }

            public Builder clearGiftCat() {
                copyOnWrite();
                CGiftGive.accessClearGiftCat(instance);
                return this;
            }

            public boolean hasGiftCat() {
                return instance.hasGiftCat();
            }

            public int getGiftCat() {
                return instance.getGiftCat();
            }

            public Builder setRevRange(int value) {
                copyOnWrite();
                CGiftGive.accessSetRevRange(instance, value);
                return this;
            }

            public Builder clearRevRange() {
                copyOnWrite();
                CGiftGive.accessClearRevRange(instance);
                return this;
            }

            public boolean hasRevRange() {
                return instance.hasRevRange();
            }

            public int getRevRange() {
                return instance.getRevRange();
            }

            public Builder setWords(String value) {
                copyOnWrite();
                CGiftGive.accessSetWords(instance, value);
                return this;
            }

            public Builder setWordsBytes(ByteString value) {
                copyOnWrite();
                CGiftGive.accessSetWordsBytes(instance, value);
                return this;
            }

            public Builder clearWords() {
                copyOnWrite();
                CGiftGive.accessClearWords(instance);
                return this;
            }

            public boolean hasWords() {
                return instance.hasWords();
            }

            public String getWords() {
                return instance.getWords();
            }

            public ByteString getWordsBytes() {
                return instance.getWordsBytes();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CGiftGive();
                }
                case NEW_BUILDER: {
                    return new Builder(0);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "roomNo_",
                            "receiveIds_",
                            "giftId_",
                            "giftNum_",
                            "giftType_",
                            "giftCat_",
                            "revRange_",
                            "words_",
                    };
                    java.lang.String info =
                            "\u0001\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0001\u0001\u0001\u1508\u0000" +
                                    "\u0002\u001a\u0003\u1008\u0001\u0004\u1004\u0002\u0005\u1004\u0003\u0006" +
                                    "\u1004\u0004\u0007\u1004\u0005\u0008\u1008\u0006";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CGiftGive> parser = PARSER;
                    if (parser == null) {
                        synchronized (CGiftGive.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CGiftGive>(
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

        private static final CGiftGive DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CGiftGive();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    CGiftGive.class, DEFAULT_INSTANCE);
        }

        public static CGiftGive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CGiftGive> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile com.google.protobuf.Parser<CGiftGive> PARSER;
    }
  /**
   * 使用道具
   *
   * Protobuf type {@code Item.SGameItemUse}
   */
  public static final class SGameItemUse extends
      com.google.protobuf.GeneratedMessageLite<
          SGameItemUse, SGameItemUse.Builder> implements
      // @@protoc_insertion_point(message_implements:Item.SGameItemUse)
      SGameItemUseOrBuilder {
    private SGameItemUse() {
      roomNo_ = "";
      useItemId_ = "";
    }
    private int bitField0_;
    // 2 = not yet checked, 1 = initialized, 0 = missing required fields
    private byte memoizedIsInitialized = 2;
    public static final int ROOM_NO_FIELD_NUMBER = 1;
    private java.lang.String roomNo_;
    /**
     * <code>required string room_no = 1;</code>
     */
    public boolean hasRoomNo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required string room_no = 1;</code>
     */
    public java.lang.String getRoomNo() {
      return roomNo_;
    }
    /**
     * <code>required string room_no = 1;</code>
     */
    public com.google.protobuf.ByteString
        getRoomNoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
    }
    /**
     * <code>required string room_no = 1;</code>
     */
    private void setRoomNo(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      roomNo_ = value;
    }
    /**
     * <code>required string room_no = 1;</code>
     */
    private void setRoomNoBytes(
        com.google.protobuf.ByteString value) {
      roomNo_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required string room_no = 1;</code>
     */
    private void clearRoomNo() {
      bitField0_ = (bitField0_ & ~0x00000001);
      roomNo_ = getDefaultInstance().getRoomNo();
    }

    public static final int GAME_ID_FIELD_NUMBER = 2;
    private long gameId_;
    /**
     * <code>optional int64 game_id = 2;</code>
     */
    public long getGameId() {
      return gameId_;
    }
    /**
     * <code>optional int64 game_id = 2;</code>
     */
    public boolean hasGameId() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int64 game_id = 2;</code>
     */
    private void setGameId(long value) {
      bitField0_ |= 0x00000002;
      gameId_ = value;
    }
    /**
     * <code>optional int64 game_id = 2;</code>
     */
    private void clearGameId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      gameId_ = 0L;
    }

    public static final int USE_ITEM_ID_FIELD_NUMBER = 6;
    private java.lang.String useItemId_;
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    public boolean hasUseItemId() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    public java.lang.String getUseItemId() {
      return useItemId_;
    }
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    public com.google.protobuf.ByteString
        getUseItemIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(useItemId_);
    }
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    private void setUseItemId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      useItemId_ = value;
    }
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    private void setUseItemIdBytes(
        com.google.protobuf.ByteString value) {
      useItemId_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    private void clearUseItemId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      useItemId_ = getDefaultInstance().getUseItemId();
    }

    public static final int USE_ITEM_NUM_FIELD_NUMBER = 7;
    private int useItemNum_;
    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    public int getUseItemNum() {
      return useItemNum_;
    }
    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    public boolean hasUseItemNum() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    private void setUseItemNum(int value) {
      bitField0_ |= 0x00000008;
      useItemNum_ = value;
    }
    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    private void clearUseItemNum() {
      bitField0_ = (bitField0_ & ~0x00000008);
      useItemNum_ = 0;
    }

    public static SGameItemUse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SGameItemUse parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGameItemUse parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SGameItemUse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGameItemUse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SGameItemUse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SGameItemUse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SGameItemUse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SGameItemUse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SGameItemUse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SGameItemUse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SGameItemUse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SGameItemUse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * 使用道具
     *
     * Protobuf type {@code Item.SGameItemUse}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SGameItemUse, Builder> implements
        // @@protoc_insertion_point(builder_implements:Item.SGameItemUse)
        SGameItemUseOrBuilder {
      // Construct using com.zenmelin.wolf.common.protocol.Item.SGameItemUse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string room_no = 1;</code>
       */
      public boolean hasRoomNo() {
        return instance.hasRoomNo();
      }
      /**
       * <code>required string room_no = 1;</code>
       */
      public java.lang.String getRoomNo() {
        return instance.getRoomNo();
      }
      /**
       * <code>required string room_no = 1;</code>
       */
      public com.google.protobuf.ByteString
          getRoomNoBytes() {
        return instance.getRoomNoBytes();
      }
      /**
       * <code>required string room_no = 1;</code>
       */
      public Builder setRoomNo(
          java.lang.String value) {
        copyOnWrite();
        instance.setRoomNo(value);
        return this;
      }
      /**
       * <code>required string room_no = 1;</code>
       */
      public Builder setRoomNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRoomNoBytes(value);
        return this;
      }
      /**
       * <code>required string room_no = 1;</code>
       */
      public Builder clearRoomNo() {
        copyOnWrite();
        instance.clearRoomNo();
        return this;
      }

      /**
       * <code>optional int64 game_id = 2;</code>
       */
      public long getGameId() {
        return instance.getGameId();
      }
      /**
       * <code>optional int64 game_id = 2;</code>
       */
      public boolean hasGameId() {
        return instance.hasGameId();
      }
      /**
       * <code>optional int64 game_id = 2;</code>
       */
      public Builder setGameId(long value) {
        copyOnWrite();
        instance.setGameId(value);
        return this;
      }
      /**
       * <code>optional int64 game_id = 2;</code>
       */
      public Builder clearGameId() {
        copyOnWrite();
        instance.clearGameId();
        return this;
      }

      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public boolean hasUseItemId() {
        return instance.hasUseItemId();
      }
      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public java.lang.String getUseItemId() {
        return instance.getUseItemId();
      }
      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public com.google.protobuf.ByteString
          getUseItemIdBytes() {
        return instance.getUseItemIdBytes();
      }
      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public Builder setUseItemId(
          java.lang.String value) {
        copyOnWrite();
        instance.setUseItemId(value);
        return this;
      }
      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public Builder setUseItemIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUseItemIdBytes(value);
        return this;
      }
      /**
       * <pre>
       *道具id
       * </pre>
       *
       * <code>optional string use_item_id = 6;</code>
       */
      public Builder clearUseItemId() {
        copyOnWrite();
        instance.clearUseItemId();
        return this;
      }

      /**
       * <code>optional int32 use_item_num = 7;</code>
       */
      public int getUseItemNum() {
        return instance.getUseItemNum();
      }
      /**
       * <code>optional int32 use_item_num = 7;</code>
       */
      public boolean hasUseItemNum() {
        return instance.hasUseItemNum();
      }
      /**
       * <code>optional int32 use_item_num = 7;</code>
       */
      public Builder setUseItemNum(int value) {
        copyOnWrite();
        instance.setUseItemNum(value);
        return this;
      }
      /**
       * <code>optional int32 use_item_num = 7;</code>
       */
      public Builder clearUseItemNum() {
        copyOnWrite();
        instance.clearUseItemNum();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Item.SGameItemUse)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SGameItemUse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "roomNo_",
              "gameId_",
              "useItemId_",
              "useItemNum_",
            };
            String info =
                "\u0001\u0004\u0000\u0001\u0001\u0007\u0004\u0000\u0000\u0001\u0001\u1508\u0000\u0002" +
                "\u1002\u0001\u0006\u1008\u0002\u0007\u1004\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SGameItemUse> parser = PARSER;
          if (parser == null) {
            synchronized (SGameItemUse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SGameItemUse>(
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


    // @@protoc_insertion_point(class_scope:Item.SGameItemUse)
    private static final SGameItemUse DEFAULT_INSTANCE;
    static {
      SGameItemUse defaultInstance = new SGameItemUse();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SGameItemUse.class, defaultInstance);
    }

    public static SGameItemUse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SGameItemUse> PARSER;

    public static com.google.protobuf.Parser<SGameItemUse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SGameItemUseOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Item.SGameItemUse)
      MessageLiteOrBuilder {

    /**
     * <code>required string room_no = 1;</code>
     */
    boolean hasRoomNo();
    /**
     * <code>required string room_no = 1;</code>
     */
    String getRoomNo();
    /**
     * <code>required string room_no = 1;</code>
     */
    com.google.protobuf.ByteString
        getRoomNoBytes();

    /**
     * <code>optional int64 game_id = 2;</code>
     */
    long getGameId();
    /**
     * <code>optional int64 game_id = 2;</code>
     */
    boolean hasGameId();

    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    boolean hasUseItemId();
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    String getUseItemId();
    /**
     * <pre>
     *道具id
     * </pre>
     *
     * <code>optional string use_item_id = 6;</code>
     */
    com.google.protobuf.ByteString
        getUseItemIdBytes();

    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    int getUseItemNum();
    /**
     * <code>optional int32 use_item_num = 7;</code>
     */
    boolean hasUseItemNum();
  }
  public interface CGameItemUseOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasRoomNo();
    String getRoomNo();
    ByteString
        getRoomNoBytes();

    boolean hasGameId();
    long getGameId();

    boolean hasItemId();
    String getItemId();
    ByteString
        getItemIdBytes();

    boolean hasUserNum();
    int getUserNum();

    boolean hasOn();
    boolean getOn();

    boolean hasGameType();
    Defined.GameType getGameType();
  }
  public static final class CGameItemUse extends
      GeneratedMessageLite<
          CGameItemUse, CGameItemUse.Builder> implements
      CGameItemUseOrBuilder {
    private CGameItemUse() {
      this.itemId_ = "";
      this.roomNo_ = "";
      this.gameType_ = 15;
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int ROOM_NO_FIELD_NUMBER = 1;
    private String roomNo_;

    // Static accessors through which the Builder mutates its message instance.
    public static void clearRoomNoOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearRoomNo();
    }

    private void clearRoomNo() {
      bitField0_ = (bitField0_ & ~0x00000001);
      roomNo_  = getDefaultInstance().getRoomNo();
    }

    public static void setRoomNoOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, String value) {
      instance.setRoomNo(value);
    }

    private void setRoomNo(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      roomNo_ = value;

    }
    public static void setRoomNoBytesOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, ByteString value) {
      instance.setRoomNoBytes(value);
    }

    private void setRoomNoBytes(
        ByteString value) {
      roomNo_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int GAME_ID_FIELD_NUMBER = 2;
    private long gameId_;

    public static void clearGameIdOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearGameId();
    }

    private void clearGameId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      gameId_ = 0L;
    }

    public static void setGameIdOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, long value) {
      instance.setGameId(value);
    }

    private void setGameId(long value) {
      bitField0_ |= 0x00000002;
      gameId_ = value;
    }

    public static final int ITEM_ID_FIELD_NUMBER = 3;
    private String itemId_;

    public static void clearItemIdOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearItemId();
    }

    private void clearItemId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      itemId_  = getDefaultInstance().getItemId();
    }

    public static void setItemIdOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, String value) {
      instance.setItemId(value);
    }

    private void setItemId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      itemId_ = value;

    }
    public static void setItemIdBytesOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, ByteString value) {
      instance.setItemIdBytes(value);
    }

    private void setItemIdBytes(
        ByteString value) {
      itemId_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int USER_NUM_FIELD_NUMBER = 4;
    private int userNum_;

    public static void clearUserNumOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearUserNum();
    }

    private void clearUserNum() {
      bitField0_ = (bitField0_ & ~0x00000008);
      userNum_ = 0;
    }

    public static void setUserNumOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, int value) {
      instance.setUserNum(value);
    }

    private void setUserNum(int value) {
      bitField0_ |= 0x00000008;
      userNum_ = value;
    }

    public static final int ON_FIELD_NUMBER = 5;
    private boolean on_;

    public static void clearOnOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearOn();
    }

    private void clearOn() {
      bitField0_ = (bitField0_ & ~0x00000010);
      on_ = false;
    }

    public static void setOnOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, boolean value) {
      instance.setOn(value);
    }

    private void setOn(boolean value) {
      bitField0_ |= 0x00000010;
      on_ = value;
    }

    public static final int GAME_TYPE_FIELD_NUMBER = 6;
    private int gameType_;

    public static void clearGameTypeOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance) {
      instance.clearGameType();
    }

    private void clearGameType() {
      bitField0_ = (bitField0_ & ~0x00000020);
      gameType_ = 15;
    }

    public static void setGameTypeOf(com.zenmelin.wolf.common.protocol.Item.CGameItemUse instance, Defined.GameType value) {
      instance.setGameType(value);
    }

    private void setGameType(Defined.GameType value) {
      gameType_ = value.getNumber();
      bitField0_ |= 0x00000020;
    }

    public static CGameItemUse parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CGameItemUse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CGameItemUse parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CGameItemUse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CGameItemUse();
        }
        case NEW_BUILDER: {
          return new Builder(0);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "roomNo_",
              "gameId_",
              "itemId_",
              "userNum_",
              "on_",
              "gameType_",
              Defined.GameType.internalGetVerifier(),
            };
            String info =
                "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0001\u0001\u1508\u0000" +
                "\u0002\u1002\u0001\u0003\u1008\u0002\u0004\u1004\u0003\u0005\u1007\u0004\u0006\u100c" +
                "\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<CGameItemUse> parser = PARSER;
          if (parser == null) {
            synchronized (CGameItemUse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CGameItemUse>(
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


    private static final com.zenmelin.wolf.common.protocol.Item.CGameItemUse DEFAULT_INSTANCE;
    static {
      CGameItemUse defaultInstance = new CGameItemUse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        CGameItemUse.class, defaultInstance);
    }

    public static com.zenmelin.wolf.common.protocol.Item.CGameItemUse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CGameItemUse> PARSER;

    public static Parser<CGameItemUse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasRoomNo() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public java.lang.String getRoomNo() {
      return roomNo_;
    }
    public com.google.protobuf.ByteString
        getRoomNoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(roomNo_);
    }

    public boolean hasGameId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getGameId() {
      return gameId_;
    }

    public boolean hasItemId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public java.lang.String getItemId() {
      return itemId_;
    }
    public com.google.protobuf.ByteString
        getItemIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
    }

    public boolean hasUserNum() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getUserNum() {
      return userNum_;
    }

    public boolean hasOn() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public boolean getOn() {
      return on_;
    }

    public boolean hasGameType() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    // Unknown numbers fall back to OAO.
    public com.zenmelin.wolf.common.protocol.Defined.GameType getGameType() {
      com.zenmelin.wolf.common.protocol.Defined.GameType result = com.zenmelin.wolf.common.protocol.Defined.GameType.forNumber(gameType_);
      return result == null ? com.zenmelin.wolf.common.protocol.Defined.GameType.OAO : result;
    }

    public static CGameItemUse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CGameItemUse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CGameItemUse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CGameItemUse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CGameItemUse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CGameItemUse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CGameItemUse parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CGameItemUse parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.zenmelin.wolf.common.protocol.Item.CGameItemUse defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.zenmelin.wolf.common.protocol.Item.CGameItemUse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zenmelin.wolf.common.protocol.Item.CGameItemUse, Builder> implements
        com.zenmelin.wolf.common.protocol.Item.CGameItemUseOrBuilder {
      public Builder(int i) {
        this();
      }

      private Builder() {
        super(CGameItemUse.defaultInstance());
      }


      public boolean hasRoomNo() {
        return instance.hasRoomNo();
      }
      public java.lang.String getRoomNo() {
        return instance.getRoomNo();
      }
      public com.google.protobuf.ByteString
          getRoomNoBytes() {
        return instance.getRoomNoBytes();
      }
      public Builder setRoomNo(
          java.lang.String value) {
        copyOnWrite();
        CGameItemUse.setRoomNoOf(instance, value);
        return this;
      }
      public Builder clearRoomNo() {
        copyOnWrite();
        CGameItemUse.clearRoomNoOf(instance);
        return this;
      }
      public Builder setRoomNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        CGameItemUse.setRoomNoBytesOf(instance, value);
        return this;
      }

      public boolean hasGameId() {
        return instance.hasGameId();
      }
      public long getGameId() {
        return instance.getGameId();
      }
      public Builder setGameId(long value) {
        copyOnWrite();
        CGameItemUse.setGameIdOf(instance, value);
        return this;
      }
      public Builder clearGameId() {
        copyOnWrite();
        CGameItemUse.clearGameIdOf(instance);
        return this;
      }

      public boolean hasItemId() {
        return instance.hasItemId();
      }
      public java.lang.String getItemId() {
        return instance.getItemId();
      }
      public com.google.protobuf.ByteString
          getItemIdBytes() {
        return instance.getItemIdBytes();
      }
      public Builder setItemId(
          java.lang.String value) {
        copyOnWrite();
        CGameItemUse.setItemIdOf(instance, value);
        return this;
      }
      public Builder clearItemId() {
        copyOnWrite();
        CGameItemUse.clearItemIdOf(instance);
        return this;
      }
      public Builder setItemIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        CGameItemUse.setItemIdBytesOf(instance, value);
        return this;
      }

      public boolean hasUserNum() {
        return instance.hasUserNum();
      }
      public int getUserNum() {
        return instance.getUserNum();
      }
      public Builder setUserNum(int value) {
        copyOnWrite();
        CGameItemUse.setUserNumOf(instance, value);
        return this;
      }
      public Builder clearUserNum() {
        copyOnWrite();
        CGameItemUse.clearUserNumOf(instance);
        return this;
      }

      public boolean hasOn() {
        return instance.hasOn();
      }
      public boolean getOn() {
        return instance.getOn();
      }
      public Builder setOn(boolean value) {
        copyOnWrite();
        CGameItemUse.setOnOf(instance, value);
        return this;
      }
      public Builder clearOn() {
        copyOnWrite();
        CGameItemUse.clearOnOf(instance);
        return this;
      }

      public boolean hasGameType() {
        return instance.hasGameType();
      }
      public com.zenmelin.wolf.common.protocol.Defined.GameType getGameType() {
        return instance.getGameType();
      }
      public Builder setGameType(com.zenmelin.wolf.common.protocol.Defined.GameType value) {
        copyOnWrite();
        CGameItemUse.setGameTypeOf(instance, value);
        return this;
      }
      public Builder clearGameType() {
        copyOnWrite();
        CGameItemUse.clearGameTypeOf(instance);
        return this;
      }
    }
  }

  public interface SItemChangeOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Item.SItemChange)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string item_id = 1;</code>
     * @return Whether the itemId field is set.
     */
    boolean hasItemId();
    /**
     * <code>optional string item_id = 1;</code>
     * @return The itemId.
     */
    java.lang.String getItemId();
    /**
     * <code>optional string item_id = 1;</code>
     * @return The bytes for itemId.
     */
    com.google.protobuf.ByteString
        getItemIdBytes();

    /**
     * <code>optional int32 amount = 2;</code>
     * @return Whether the amount field is set.
     */
    boolean hasAmount();
    /**
     * <code>optional int32 amount = 2;</code>
     * @return The amount.
     */
    int getAmount();

    /**
     * <code>optional int64 after_balance = 3;</code>
     * @return Whether the afterBalance field is set.
     */
    boolean hasAfterBalance();
    /**
     * <code>optional int64 after_balance = 3;</code>
     * @return The afterBalance.
     */
    long getAfterBalance();
  }
  /**
   * <pre>
   * 道具变更通知 (7103)
   * </pre>
   *
   * Protobuf type {@code Item.SItemChange}
   */
  public  static final class SItemChange extends
      com.google.protobuf.GeneratedMessageLite<
          SItemChange, SItemChange.Builder> implements
      // @@protoc_insertion_point(message_implements:Item.SItemChange)
      SItemChangeOrBuilder {
    private SItemChange() {
      itemId_ = "";
    }
    private int bitField0_;
    public static final int ITEM_ID_FIELD_NUMBER = 1;
    private java.lang.String itemId_;
    /**
     * <code>optional string item_id = 1;</code>
     * @return Whether the itemId field is set.
     */
    @java.lang.Override
    public boolean hasItemId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string item_id = 1;</code>
     * @return The itemId.
     */
    @java.lang.Override
    public java.lang.String getItemId() {
      return itemId_;
    }
    /**
     * <code>optional string item_id = 1;</code>
     * @return The bytes for itemId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getItemIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
    }
    /**
     * <code>optional string item_id = 1;</code>
     * @param value The itemId to set.
     */
    private void setItemId(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000001;
      itemId_ = value;
    }
    /**
     * <code>optional string item_id = 1;</code>
     */
    private void clearItemId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      itemId_ = getDefaultInstance().getItemId();
    }
    /**
     * <code>optional string item_id = 1;</code>
     * @param value The bytes for itemId to set.
     */
    private void setItemIdBytes(
        com.google.protobuf.ByteString value) {
      itemId_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int AMOUNT_FIELD_NUMBER = 2;
    private int amount_;
    /**
     * <code>optional int32 amount = 2;</code>
     * @return Whether the amount field is set.
     */
    @java.lang.Override
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 amount = 2;</code>
     * @return The amount.
     */
    @java.lang.Override
    public int getAmount() {
      return amount_;
    }
    /**
     * <code>optional int32 amount = 2;</code>
     * @param value The amount to set.
     */
    private void setAmount(int value) {
      bitField0_ |= 0x00000002;
      amount_ = value;
    }
    /**
     * <code>optional int32 amount = 2;</code>
     */
    private void clearAmount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      amount_ = 0;
    }

    public static final int AFTER_BALANCE_FIELD_NUMBER = 3;
    private long afterBalance_;
    /**
     * <code>optional int64 after_balance = 3;</code>
     * @return Whether the afterBalance field is set.
     */
    @java.lang.Override
    public boolean hasAfterBalance() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int64 after_balance = 3;</code>
     * @return The afterBalance.
     */
    @java.lang.Override
    public long getAfterBalance() {
      return afterBalance_;
    }
    /**
     * <code>optional int64 after_balance = 3;</code>
     * @param value The afterBalance to set.
     */
    private void setAfterBalance(long value) {
      bitField0_ |= 0x00000004;
      afterBalance_ = value;
    }
    /**
     * <code>optional int64 after_balance = 3;</code>
     */
    private void clearAfterBalance() {
      bitField0_ = (bitField0_ & ~0x00000004);
      afterBalance_ = 0L;
    }

    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.zenmelin.wolf.common.protocol.Item.SItemChange parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.zenmelin.wolf.common.protocol.Item.SItemChange prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 道具变更通知 (7103)
     * </pre>
     *
     * Protobuf type {@code Item.SItemChange}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.zenmelin.wolf.common.protocol.Item.SItemChange, Builder> implements
        // @@protoc_insertion_point(builder_implements:Item.SItemChange)
        com.zenmelin.wolf.common.protocol.Item.SItemChangeOrBuilder {
      // Construct using com.zenmelin.wolf.common.protocol.Item.SItemChange.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string item_id = 1;</code>
       * @return Whether the itemId field is set.
       */
      @java.lang.Override
      public boolean hasItemId() {
        return instance.hasItemId();
      }
      /**
       * <code>optional string item_id = 1;</code>
       * @return The itemId.
       */
      @java.lang.Override
      public java.lang.String getItemId() {
        return instance.getItemId();
      }
      /**
       * <code>optional string item_id = 1;</code>
       * @return The bytes for itemId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getItemIdBytes() {
        return instance.getItemIdBytes();
      }
      /**
       * <code>optional string item_id = 1;</code>
       * @param value The itemId to set.
       * @return This builder for chaining.
       */
      public Builder setItemId(
          java.lang.String value) {
        copyOnWrite();
        instance.setItemId(value);
        return this;
      }
      /**
       * <code>optional string item_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearItemId() {
        copyOnWrite();
        instance.clearItemId();
        return this;
      }
      /**
       * <code>optional string item_id = 1;</code>
       * @param value The bytes for itemId to set.
       * @return This builder for chaining.
       */
      public Builder setItemIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setItemIdBytes(value);
        return this;
      }

      /**
       * <code>optional int32 amount = 2;</code>
       * @return Whether the amount field is set.
       */
      @java.lang.Override
      public boolean hasAmount() {
        return instance.hasAmount();
      }
      /**
       * <code>optional int32 amount = 2;</code>
       * @return The amount.
       */
      @java.lang.Override
      public int getAmount() {
        return instance.getAmount();
      }
      /**
       * <code>optional int32 amount = 2;</code>
       * @param value The amount to set.
       * @return This builder for chaining.
       */
      public Builder setAmount(int value) {
        copyOnWrite();
        instance.setAmount(value);
        return this;
      }
      /**
       * <code>optional int32 amount = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearAmount() {
        copyOnWrite();
        instance.clearAmount();
        return this;
      }

      /**
       * <code>optional int64 after_balance = 3;</code>
       * @return Whether the afterBalance field is set.
       */
      @java.lang.Override
      public boolean hasAfterBalance() {
        return instance.hasAfterBalance();
      }
      /**
       * <code>optional int64 after_balance = 3;</code>
       * @return The afterBalance.
       */
      @java.lang.Override
      public long getAfterBalance() {
        return instance.getAfterBalance();
      }
      /**
       * <code>optional int64 after_balance = 3;</code>
       * @param value The afterBalance to set.
       * @return This builder for chaining.
       */
      public Builder setAfterBalance(long value) {
        copyOnWrite();
        instance.setAfterBalance(value);
        return this;
      }
      /**
       * <code>optional int64 after_balance = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearAfterBalance() {
        copyOnWrite();
        instance.clearAfterBalance();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Item.SItemChange)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.zenmelin.wolf.common.protocol.Item.SItemChange();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "itemId_",
              "amount_",
              "afterBalance_",
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
                "\u1004\u0001\u0003\u1002\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.zenmelin.wolf.common.protocol.Item.SItemChange> parser = PARSER;
          if (parser == null) {
            synchronized (com.zenmelin.wolf.common.protocol.Item.SItemChange.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.zenmelin.wolf.common.protocol.Item.SItemChange>(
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


    // @@protoc_insertion_point(class_scope:Item.SItemChange)
    private static final com.zenmelin.wolf.common.protocol.Item.SItemChange DEFAULT_INSTANCE;
    static {
      SItemChange defaultInstance = new SItemChange();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SItemChange.class, defaultInstance);
    }

    public static com.zenmelin.wolf.common.protocol.Item.SItemChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SItemChange> PARSER;

    public static com.google.protobuf.Parser<SItemChange> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
