/*
 * Runs as a task that writes one image url into a sign-in reward item; rewardNum serves only as a
 * selector, not a count. Both branches call LoaderKt.loadImage with identical arguments and differ
 * only in the target view.
 */
package app.signin2;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import com.zenmelin.oao.module.signin.view.SignInRewardItemView;

import app.avatar.LoaderKt;

/**
 * Loads an image url into one of the image views of a SignInRewardItemView; the mode picks the view.
 */
public final class SignInImageLoader implements Runnable {
    public final int rewardNum;
    public final SignInRewardItemView itemView;
    public final String avatarUrl;

    public SignInImageLoader(SignInRewardItemView itemView, String avatarUrl, int rewardNum) {
        this.rewardNum = rewardNum;
        this.itemView = itemView;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        String avatarUrl = this.avatarUrl;
        int rewardNum = this.rewardNum;
        SignInRewardItemView itemView = this.itemView;

        // 0 targets iconView, and any other value, negative ones included, targets vipIconView.
        // When the chosen view field is null, the task ends without loading anything.
        switch (rewardNum) {
            case 0: {
                Intrinsics.checkNotNullParameter(itemView,  "this$0");
                ImageView iconView = itemView.iconView;
                if (iconView != null) {
                    LoaderKt.loadImage(iconView, avatarUrl, "icon", -1, true);
                    return;

                }
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(itemView,  "this$0");
                ImageView vipIconView = itemView.vipIconView;
                if (vipIconView != null) {
                    LoaderKt.loadImage(vipIconView, avatarUrl, "icon", -1, true);
                }

            }
        }
    }
}
