/*
 * Mutable gift row for a multi-type list adapter. create fills the basic fields and derives the
 * adapter item type from the code, and getItemType returns that type. buildKey asks
 * FriendManager's shared instance to resolve a remark from the code and title.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenmelin.oao.module.gifts.data.GiftItem;
import com.zenmelin.wolf.common.protocol.Defined;

import java.util.List;

import app.format.FriendManager;

public final class GiftSlot implements MultiItemEntity {

    /**
     * Always true, since it is final and initialised here.
     */
    public final boolean enabled = true;

    public int type;
    public String code;
    public String title;
    public String subTitle;
    public String remark;
    public String tag;
    public String extra;
    public String icon;
    public String desc;
    public int level;
    public int price;
    public List<GiftItem> items;
    public int count;
    public int stock;
    public boolean locked;
    public String status;
    public Defined.User owner;

    /**
     * create sets 2 for code 100520 and 1 for 100323; any other code, including null, keeps 0.
     */
    public int itemType;

    public boolean selected;

    public String buildKey() {
        FriendManager manager = FriendManager.INSTANCE;
        return FriendManager.INSTANCE.resolveRemark(code, title);
    }

    public static GiftSlot create(int type, String code, String title, String icon, String desc) {
        GiftSlot slot = new GiftSlot();
        slot.type = type;
        slot.code = code;
        slot.title = title;
        slot.icon = icon;
        slot.desc = desc;
        slot.itemType = 0;
        // Calling equals on the literal means a null code does not throw.
        if ("100520".equals(code)) {
            slot.itemType = 2;
        } else if ("100323".equals(code)) {
            slot.itemType = 1;
        }
        return slot;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
