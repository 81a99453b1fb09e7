/*
 * Click handler for a top-three entry in a rich or charm ranking list. The index fixed at
 * construction selects the first, second or third BaseRankInfo from the owner's rankResult.
 * UserDetailLauncher then opens that user from the owner's activity with a ChatOne built from
 * avatar, nickname and id. The launch happens only when rankResult, the chosen entry and all three
 * strings are non-null; any missing piece makes the click a silent no-op.
 */
package app.rank2;

import android.view.View;

import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.rank.result.BaseRankInfo;
import com.zenmelin.oao.module.rank.ui.RichOrCharmRankingListFragment;
import app.rank.SimpleRankResultData;

/**
 * 前三位的点击处理，index 0、1 对应前两位，其余对应第三位
 */
public final class RankInfoClickListener implements View.OnClickListener {
    public final int index;
    public final RichOrCharmRankingListFragment owner;

    public RankInfoClickListener(RichOrCharmRankingListFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The three cases run the same chain and differ only in which field of rankResult they
        // read.
        switch (this.index) {
            case 0:
                RichOrCharmRankingListFragment owner = this.owner;
                // rankResult is read at click time, not at construction, so a listener created
                // before data arrives still sees the latest result.
                SimpleRankResultData simpleRankResultData = owner.rankResult;
                if (simpleRankResultData != null) {
                    BaseRankInfo baseRankInfo = simpleRankResultData.first;
                    if (baseRankInfo != null) {
                        String avatar = baseRankInfo.getAvatar();
                        // Each field is checked for null only, so a blank but non-null value still
                        // reaches ChatOne.
                        if (avatar != null) {
                            String nickname = baseRankInfo.getNickname();
                            if (nickname != null) {
                                String id = baseRankInfo.getId();
                                // id is checked last; an entry with avatar and nickname but a null
                                // id still opens nothing.
                                if (id != null) {
                                    // A new ChatOne is built on each click from the three values
                                    // just checked, in avatar, nickname, id order.
                                    UserDetailLauncher.openFromActivity(owner.activity, new ChatOne(avatar, nickname, id));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                RichOrCharmRankingListFragment owner2 = this.owner;
                SimpleRankResultData simpleRankResultData2 = owner2.rankResult;
                if (simpleRankResultData2 != null) {
                    // Same checks as case 0, read from the second entry.
                    BaseRankInfo baseRankInfo2 = simpleRankResultData2.second;
                    if (baseRankInfo2 != null) {
                        String avatar2 = baseRankInfo2.getAvatar();
                        if (avatar2 != null) {
                            String nickname2 = baseRankInfo2.getNickname();
                            if (nickname2 != null) {
                                String id2 = baseRankInfo2.getId();
                                if (id2 != null) {
                                    UserDetailLauncher.openFromActivity(owner2.activity, new ChatOne(avatar2, nickname2, id2));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                RichOrCharmRankingListFragment owner3 = this.owner;
                SimpleRankResultData simpleRankResultData3 = owner3.rankResult;
                if (simpleRankResultData3 != null) {
                    BaseRankInfo baseRankInfo3 = simpleRankResultData3.third;
                    // For example, if rankResult.third is null, a click on the third slot returns
                    // here with no feedback.
                    if (baseRankInfo3 != null) {
                        String avatar3 = baseRankInfo3.getAvatar();
                        if (avatar3 != null) {
                            String nickname3 = baseRankInfo3.getNickname();
                            if (nickname3 != null) {
                                String id3 = baseRankInfo3.getId();
                                if (id3 != null) {
                                    // owner.activity is read at the moment of the click and passed
                                    // as the launch context.
                                    UserDetailLauncher.openFromActivity(owner3.activity, new ChatOne(avatar3, nickname3, id3));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
