/*
 * Shows a list of families: BaseQuickAdapter inflates one item layout per row and calls convert
 * for each FamilyResponse. convert hands off to bindFamily, which fills in the name, description,
 * member count and avatar.
 */
package com.zenmelin.oao.module.family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.http.result.FamilyResponse;
import com.zenmelin.oao.util.ImageLoader;
import app.common.res.ResourceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds each FamilyResponse into the item layout, which is looked up by name through ResourceHelper.
 */
public class FamilyListAdapter extends BaseQuickAdapter<FamilyResponse, BaseViewHolder> {

    public FamilyListAdapter() {
        super(ResourceHelper.getLayoutId("layout_item_family"));

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyResponse item) {
        bindFamily(helper, item);
    }

    /**
     * Every field is rewritten on each bind, so a recycled row keeps nothing from its previous
     * family.
     */
    protected void bindFamily(BaseViewHolder holder, FamilyResponse familyResponse) {
        CircleImageView avatar = holder.getView(ResourceHelper.getViewId("avatar"));
        holder.setText(ResourceHelper.getViewId("family_name"), familyResponse.getName());
        holder.setText(ResourceHelper.getViewId("family_desc"), familyResponse.getDesc());
        // The count is built by string concatenation, e.g. memberCount 3 and maxMemberCount 10
        // show as "3/10".
        String memberCount = familyResponse.getMemberCount() + "/" + familyResponse.getMaxMemberCount();
        holder.setText(ResourceHelper.getViewId("family_num"), memberCount);
        ImageLoader.load(mContext, avatar, familyResponse.getAvatar());
    }
}
