package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Item {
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

}
