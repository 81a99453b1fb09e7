package com.zenmelin.wolf.common.protocol;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Item {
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

}
