package com.zenmelin.oao.module.game.live.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a room chat list. type is the row's item type. The live room fills the sender fields;
 * the story room also uses the question fields (answer, the confirm/revoke state and the clue
 * flags).
 */
public class ChatMessage implements MultiItemEntity {
    public int type;
    public String userId;
    public String nickName;
    public String avatar;
    public String content;
    public long timestamp;
    public boolean clickableAvatar;

    public boolean vip;
    public int vipLevel;
    public String closeUser;
    public int closeness;

    public int role;
    public String answer;
    public boolean canOperate;
    public boolean needsConfirm;
    public boolean confirmed;
    public boolean revokable;
    public boolean canModify;
    public boolean canSetAnswer;
    public boolean modified;
    public boolean important;
    public boolean tipsHidden;
    public int clueResult;

    @Override
    public int getItemType() {
        return type;
    }
}
