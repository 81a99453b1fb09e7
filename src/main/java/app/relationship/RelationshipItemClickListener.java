/*
 * Opens a detail view when a row is tapped in one of two relationship lists of
 * RelationshipListActivity; the index at construction chooses which. Index 0 reads the friendship
 * adapter and opens the related user's home page in UserXiaoWoActivity. Any other index reads the
 * limit-relation adapter, whose rows are either lover relationships, handled the same way, or
 * limited relations, which show an effect layer instead. Every lookup is null-guarded, so a
 * missing adapter, missing data or an out-of-range position does nothing.
 */
package app.relationship;

import android.view.View;

import kotlin.collections.CollectionsKt;
import app.model5.LimitAndLoverRelation;
import app.prop.LimitType;
import app.prop.RelationType;
import app.relation.RelationTypes;
import app.wedding.WeddingBookingType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.http.result.LimitRelationItem;
import com.zenmelin.oao.http.result.Relationship;
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity;
import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import java.util.List;

public final class RelationshipItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int index;
    public final RelationshipListActivity activity;

    public RelationshipItemClickListener(RelationshipListActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.index) {
            case 0: {
                // The adapter is fetched on each click, so a list swapped in the activity is used
                // at once.
                BaseQuickAdapter friendshipAdapter = this.activity.getFriendShipAdapter();
                if (friendshipAdapter != null) {
                    List data = friendshipAdapter.getData();
                    if (data != null) {
                        // getOrNull returns null for an index outside 0 until size minus 1, so a
                        // stale position after the list shrinks is ignored.
                        Relationship relationship = (Relationship) CollectionsKt.getOrNull(data, i);
                        if (relationship != null) {
                            // The numeric relation type is turned into the WeddingBookingType that
                            // UserXiaoWoActivity expects.
                            WeddingBookingType type = RelationTypes.INSTANCE.toRelationType(relationship.getType());
                            // A CP relation opens the partner's home, others the related user's
                            String userId = relationship.getType() == RelationType.CP.getCode()
                                    ? relationship.getUser1().getId() : relationship.getId();
                            UserXiaoWoActivity.Companion.start(this.activity, type, userId);
                        }
                    }
                }
                break;
            }
            default: {
                // Every index other than 0 uses this list, whose rows mix two kinds.
                BaseQuickAdapter limitRelationAdapter = this.activity.getLimitRelationAdapter();
                if (limitRelationAdapter != null) {
                    List data = limitRelationAdapter.getData();
                    if (data != null) {
                        // Out-of-range positions yield null here too, so nothing opens.
                        LimitAndLoverRelation item = (LimitAndLoverRelation) CollectionsKt.getOrNull(data, i);
                        if (item != null) {
                            // Rows whose item type equals LimitType.CP's value are lover rows;
                            // every other item type is treated as a limited relation.
                            if (item.getItemType() == LimitType.CP.getValue()) {
                                Relationship relationship = item.getLoverRelationship();
                                if (relationship != null) {
                                    WeddingBookingType type = RelationTypes.INSTANCE.toRelationType(relationship.getType());
                                    // Same user choice as the friendship branch: user1's id for
                                    // CP, else the relationship's own id.
                                    String userId = relationship.getType() == RelationType.CP.getCode()
                                            ? relationship.getUser1().getId() : relationship.getId();
                                    UserXiaoWoActivity.Companion.start(this.activity, type, userId);
                                }
                            } else {
                                // A non-CP row without a limit-relation item does nothing.
                                LimitRelationItem limitRelation = item.getLimitRelationItem();
                                if (limitRelation != null) {
                                    // The effect layer is shown via its Launcher with only the
                                    // item; the activity is not passed.
                                    LimitRelationEffectLayer.Launcher.show(limitRelation);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
