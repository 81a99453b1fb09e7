package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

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
}
