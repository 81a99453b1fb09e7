/*
 * A Comparator for SimpleUser values. compare returns -1 only when the first user's id equals the
 * adapter's target id (compared null-safely with Intrinsics.areEqual). Every other pair returns 0
 * and counts as equal.
 */
package app.gift;

import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.gifts.GiftToUserAdapter;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class GiftUserComparator implements Comparator {

    public final GiftToUserAdapter adapter;

    public GiftUserComparator(GiftToUserAdapter giftToUserAdapter) {
        this.adapter = giftToUserAdapter;
    }

    @Override
    public final int compare(Object first, Object second) {
        SimpleUser firstUser = (SimpleUser) first;
        SimpleUser secondUser = (SimpleUser) second;
        GiftToUserAdapter giftToUserAdapter = this.adapter;
        return Intrinsics.areEqual(firstUser.getId(), giftToUserAdapter.getTargetId()) ? -1 : 0;
    }
}
