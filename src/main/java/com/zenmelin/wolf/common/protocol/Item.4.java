package com.zenmelin.wolf.common.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Item {
  public static final class SGiftReceive extends
      com.google.protobuf.GeneratedMessageLite<
          SGiftReceive, SGiftReceive.Builder> implements
      SGiftReceiveOrBuilder {
    /**
     * Shared prototype used by every parse method and by builders. It stands for a message with
     * all fields absent and both lists empty, and nothing may mutate it, because every caller sees
     * the same object.
     */
    private static final SGiftReceive DEFAULT_INSTANCE = new SGiftReceive();
    /**
     * Presence bits for the optional fields. Each field owns one bit, and a has* method only tests
     * its bit, never the stored value. A field explicitly set to its default therefore still
     * reports present.
     */
    private int bitField0_;
    /**
     * Starts as the library's shared empty list, which cannot be modified. Every mutator must call
     * ensureReceiverItemIsMutable first, or an add will throw UnsupportedOperationException.
     */
    private Internal.ProtobufList<ItemMeta> receiverItem_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Shares the same immutable empty list as receiverItem_ until ensurePrizeItemIsMutable
     * replaces it. Writes that skip that call fail.
     */
    private Internal.ProtobufList<ItemMeta> prizeItem_ = GeneratedMessageLite.emptyProtobufList();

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
        SGiftReceive.setRoomNo(instance, value);
        return this;
      }
      /**
       * Clears both the stored text and the presence flag. getRoomNo() then returns the field
       * default and hasRoomNo() is false.
       */
      public Builder clearRoomNo() {
        copyOnWrite();
        SGiftReceive.clearRoomNo(instance);
        return this;
      }
      /**
       * The Bytes setters store the raw bytes given. getRoomNo() later decodes them as UTF-8 text.
       */
      public Builder setRoomNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setRoomNoBytes(instance, value);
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
        SGiftReceive.setGiverId(instance, value);
        return this;
      }
      public Builder clearGiverId() {
        copyOnWrite();
        SGiftReceive.clearGiverId(instance);
        return this;
      }
      public Builder setGiverIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setGiverIdBytes(instance, value);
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
        SGiftReceive.setGiverNick(instance, value);
        return this;
      }
      public Builder clearGiverNick() {
        copyOnWrite();
        SGiftReceive.clearGiverNick(instance);
        return this;
      }
      public Builder setGiverNickBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setGiverNickBytes(instance, value);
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
        SGiftReceive.setGiverAvatar(instance, value);
        return this;
      }
      public Builder clearGiverAvatar() {
        copyOnWrite();
        SGiftReceive.clearGiverAvatar(instance);
        return this;
      }
      public Builder setGiverAvatarBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setGiverAvatarBytes(instance, value);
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
        SGiftReceive.setReceiveId(instance, value);
        return this;
      }
      /**
       * Goes through resetReceiveId. Like the other clear methods, it leaves the field absent for
       * hasReceiveId().
       */
      public Builder clearReceiveId() {
        copyOnWrite();
        SGiftReceive.resetReceiveId(instance);
        return this;
      }
      public Builder setReceiveIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setReceiveIdBytes(instance, value);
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
        SGiftReceive.setReceiveNick(instance, value);
        return this;
      }
      public Builder clearReceiveNick() {
        copyOnWrite();
        SGiftReceive.resetReceiveNick(instance);
        return this;
      }
      public Builder setReceiveNickBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setReceiveNickBytes(instance, value);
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
        SGiftReceive.setRecAvatar(instance, value);
        return this;
      }
      public Builder clearRecAvatar() {
        copyOnWrite();
        SGiftReceive.clearRecAvatar(instance);
        return this;
      }
      public Builder setRecAvatarBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setRecAvatarBytes(instance, value);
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
        SGiftReceive.setGiftId(instance, value);
        return this;
      }
      public Builder clearGiftId() {
        copyOnWrite();
        SGiftReceive.clearGiftId(instance);
        return this;
      }
      public Builder setGiftIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setGiftIdBytes(instance, value);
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
        SGiftReceive.setGiftName(instance, value);
        return this;
      }
      public Builder clearGiftName() {
        copyOnWrite();
        SGiftReceive.clearGiftName(instance);
        return this;
      }
      public Builder setGiftNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setGiftNameBytes(instance, value);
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
        SGiftReceive.setGiftNum(instance, value);
        return this;
      }
      public Builder clearGiftNum() {
        copyOnWrite();
        SGiftReceive.clearGiftNum(instance);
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
        SGiftReceive.setBubble(instance, value);
        return this;
      }
      public Builder clearBubble() {
        copyOnWrite();
        SGiftReceive.clearBubble(instance);
        return this;
      }
      public Builder setBubbleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setBubbleBytes(instance, value);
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
        SGiftReceive.setRevRange(instance, value);
        return this;
      }
      public Builder clearRevRange() {
        copyOnWrite();
        SGiftReceive.resetRevRange(instance);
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
        SGiftReceive.setGiftType(instance, value);
        return this;
      }
      public Builder clearGiftType() {
        copyOnWrite();
        SGiftReceive.clearGiftType(instance);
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
        SGiftReceive.setSourceCat(instance, value);
        return this;
      }
      /**
       * Drops sourceCat back to its default and clears bit 23, so hasSourceCat() returns false.
       */
      public Builder clearSourceCat() {
        copyOnWrite();
        SGiftReceive.resetSourceCat(instance);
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
        SGiftReceive.setTicket(instance, value);
        return this;
      }

      /**
       * Drops ticket back to its default and clears bit 24, so hasTicket() returns false.
       */
      public Builder clearTicket() {
        copyOnWrite();
        SGiftReceive.resetTicket(instance);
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
        SGiftReceive.setEffectType(instance, value);
        return this;
      }
      public Builder clearEffectType() {
        copyOnWrite();
        SGiftReceive.clearEffectType(instance);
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
        SGiftReceive.setMsg(instance, value);
        return this;
      }
      public Builder clearMsg() {
        copyOnWrite();
        SGiftReceive.clearMsg(instance);
        return this;
      }
      public Builder setMsgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        SGiftReceive.setMsgBytes(instance, value);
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
        SGiftReceive.setExtraCharm(instance, value);
        return this;
      }
      public Builder clearExtraCharm() {
        copyOnWrite();
        SGiftReceive.clearExtraCharm(instance);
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
        SGiftReceive.setDetailId(instance, value);
        return this;
      }
      public Builder clearDetailId() {
        copyOnWrite();
        SGiftReceive.clearDetailId(instance);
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
        SGiftReceive.setGiverFasciLevel(instance, value);
        return this;
      }
      public Builder clearGiverFasciLevel() {
        copyOnWrite();
        SGiftReceive.clearGiverFasciLevel(instance);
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
        SGiftReceive.setGiverVip(instance, value);
        return this;
      }
      public Builder clearGiverVip() {
        copyOnWrite();
        SGiftReceive.clearGiverVip(instance);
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
        SGiftReceive.setGiverVipLevel(instance, value);
        return this;
      }
      public Builder clearGiverVipLevel() {
        copyOnWrite();
        SGiftReceive.clearGiverVipLevel(instance);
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
        SGiftReceive.setReceiverItem(instance, index, value);
        return this;
      }
      public Builder setReceiverItem(
          int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        // builderForValue is built at call time. Later changes to that builder do not reach the
        // item stored here.
        SGiftReceive.setReceiverItem(instance, index, builderForValue.build());
        return this;
      }
      public Builder addReceiverItem(ItemMeta value) {
        copyOnWrite();
        // Appends at the end. The add(int, ...) overloads insert at index instead and shift later
        // items one place right.
        SGiftReceive.appendReceiverItem(instance, value);
        return this;
      }
      public Builder addReceiverItem(
          int index, ItemMeta value) {
        copyOnWrite();
        // index must be in 0..getReceiverItemCount(). Inserting at the count behaves like append.
        SGiftReceive.insertReceiverItem(instance, index, value);
        return this;
      }
      public Builder addReceiverItem(
          ItemMeta.Builder builderForValue) {
        copyOnWrite();
        SGiftReceive.appendReceiverItem(instance, builderForValue.build());
        return this;
      }
      public Builder addReceiverItem(
          int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        SGiftReceive.insertReceiverItem(instance, index, builderForValue.build());
        return this;
      }
      public Builder addAllReceiverItem(
          java.lang.Iterable<? extends ItemMeta> values) {
        copyOnWrite();
        // values is iterated once, and its items are appended in iteration order after any
        // existing items. An empty iterable leaves the list unchanged.
        SGiftReceive.addAllReceiverItem(instance, values);
        return this;
      }
      public Builder clearReceiverItem() {
        copyOnWrite();
        // Empties the receiver list. A cleared repeated field has no presence bit, and
        // getReceiverItemCount() returns 0 afterwards.
        SGiftReceive.resetReceiverItem(instance);
        return this;
      }
      public Builder removeReceiverItem(int index) {
        copyOnWrite();
        // index must be in 0..getReceiverItemCount()-1. Items after it shift one place left.
        SGiftReceive.removeReceiverItem(instance, index);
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
        SGiftReceive.setPrizeItem(instance, index, value);
        return this;
      }

      public Builder setPrizeItem(int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        // builderForValue is built now. Edits made to it after this call are not seen by this
        // message.
        SGiftReceive.setPrizeItem(instance, index, builderForValue.build());
        return this;
      }

      public Builder addPrizeItem(ItemMeta value) {
        copyOnWrite();
        SGiftReceive.appendPrizeItem(instance, value);
        return this;
      }

      public Builder addPrizeItem(int index, ItemMeta value) {
        copyOnWrite();
        // index may equal getPrizeItemCount(), which appends. Anything larger is out of range.
        SGiftReceive.insertPrizeItem(instance, index, value);
        return this;
      }

      public Builder addPrizeItem(ItemMeta.Builder builderForValue) {
        copyOnWrite();
        SGiftReceive.appendPrizeItem(instance, builderForValue.build());
        return this;
      }

      public Builder addPrizeItem(int index, ItemMeta.Builder builderForValue) {
        copyOnWrite();
        SGiftReceive.insertPrizeItem(instance, index, builderForValue.build());
        return this;
      }

      public Builder addAllPrizeItem(Iterable<? extends ItemMeta> values) {
        copyOnWrite();
        // Items from values are appended once each, in iteration order, after the current prize
        // items.
        SGiftReceive.appendAllPrizeItems(instance, values);
        return this;
      }

      public Builder clearPrizeItem() {
        copyOnWrite();
        // Leaves the prize list empty. getPrizeItemCount() then returns 0.
        SGiftReceive.clearPrizeItem(instance);
        return this;
      }

      public Builder removePrizeItem(int index) {
        copyOnWrite();
        // index must name an existing prize item. The items after it move down by one.
        SGiftReceive.dropPrizeItem(instance, index);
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
        SGiftReceive.setPrizeId(instance, value);
        return this;
      }

      public Builder clearPrizeId() {
        copyOnWrite();
        SGiftReceive.clearPrizeId(instance);
        return this;
      }

      public Builder setPrizeIdBytes(ByteString value) {
        copyOnWrite();
        SGiftReceive.setPrizeIdBytes(instance, value);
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
        SGiftReceive.setPrizeNum(instance, value);
        return this;
      }

      public Builder clearPrizeNum() {
        copyOnWrite();
        SGiftReceive.clearPrizeNum(instance);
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
        SGiftReceive.setOriginId(instance, value);
        return this;
      }

      public Builder clearOriginId() {
        copyOnWrite();
        SGiftReceive.clearOriginId(instance);
        return this;
      }

      public Builder setOriginIdBytes(ByteString value) {
        copyOnWrite();
        SGiftReceive.setOriginIdBytes(instance, value);
        return this;
      }
    }

  }
}
