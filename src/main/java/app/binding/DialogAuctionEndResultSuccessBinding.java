/*
 * Binds the dialog_aucation_end_result_success layout, whose MotionLayout root holds an animation
 * view, a gift image with its count, two avatars, a relation label and three marquee text lines.
 * bind checks that thirteen children exist, in a fixed order, before building the instance. Four
 * of those children (the appCompatTextView2, guideline, priceLabelView and priceLayout ids) must
 * exist for bind to succeed but are kept in no field. The inflate overloads inflate the layout and
 * then delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.torreria.uix.UILinearLayout;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundTextView;
import com.plugin.anim.render.UIAnimatableView;

import androidx.viewbinding.ViewBindings;

public final class DialogAuctionEndResultSuccessBinding implements ViewBinding {
    public final UIAnimatableView animView;
    /**
     * Holds the view found under R.id.auction_gift_count_view, not the one under
     * R.id.appCompatTextView2, which the constructor receives first but does not store.
     */
    public final AppCompatTextView auctionGiftCountView;
    public final AppCompatImageView auctionGiftView;
    public final UIMarqueeTextView labelView;
    public final UICircleAvatarView leftAvatarView;
    /**
     * Same object getRoot returns, typed as MotionLayout so callers can reach its transition API
     * without casting.
     */
    public final MotionLayout rootLayout;
    public final UIRoundTextView relationView;
    public final UICircleAvatarView rightAvatarView;
    public final UIMarqueeTextView timeView;
    public final UIMarqueeTextView tipView;

    /**
     * Receives every looked-up view plus the root twice, as motionLayout and motionLayout2, but
     * assigns only the root and nine children. Parameter names follow types, not ids, so match
     * them to fields through the assignments below: appCompatTextView2 is the gift count view, and
     * uIMarqueeTextView2 and uIMarqueeTextView3 are the time and tip lines.
     */
    private DialogAuctionEndResultSuccessBinding(MotionLayout motionLayout, UIAnimatableView uIAnimatableView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView, Guideline guideline, UIMarqueeTextView uIMarqueeTextView, UICircleAvatarView uICircleAvatarView, MotionLayout motionLayout2, AppCompatTextView appCompatTextView3, UILinearLayout uILinearLayout, UIRoundTextView uIRoundTextView, UICircleAvatarView uICircleAvatarView2, UIMarqueeTextView uIMarqueeTextView2, UIMarqueeTextView uIMarqueeTextView3) {
        this.rootLayout = motionLayout;
        this.animView = uIAnimatableView;
        this.auctionGiftCountView = appCompatTextView2;
        this.auctionGiftView = appCompatImageView;
        this.labelView = uIMarqueeTextView;
        this.leftAvatarView = uICircleAvatarView;
        this.relationView = uIRoundTextView;
        this.rightAvatarView = uICircleAvatarView2;
        this.timeView = uIMarqueeTextView2;
        this.tipView = uIMarqueeTextView3;
    }

    /**
     * Runs thirteen lookups, each nested inside the previous null check, and returns only from the
     * innermost branch, where all of them were found. id always names the lookup in progress. If
     * everything through leftAvatarView is present but priceLabelView is missing, the message
     * carries the resource name of R.id.priceLabelView.
     */
    public static DialogAuctionEndResultSuccessBinding bind(View view) {
        int id = R.id.animView;
        UIAnimatableView uIAnimatableView = (UIAnimatableView) ViewBindings.findChildViewById(view, R.id.animView);
        if (uIAnimatableView != null) {
            id = R.id.appCompatTextView2;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.appCompatTextView2);
            if (appCompatTextView != null) {
                id = R.id.auction_gift_count_view;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.auction_gift_count_view);
                if (appCompatTextView2 != null) {
                    id = R.id.auction_gift_view;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.auction_gift_view);
                    if (appCompatImageView != null) {
                        id = R.id.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                        if (guideline != null) {
                            id = R.id.labelView;
                            UIMarqueeTextView uIMarqueeTextView = (UIMarqueeTextView) ViewBindings.findChildViewById(view, R.id.labelView);
                            if (uIMarqueeTextView != null) {
                                id = R.id.leftAvatarView;
                                UICircleAvatarView uICircleAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(view, R.id.leftAvatarView);
                                if (uICircleAvatarView != null) {
                                    // The root is cast here, after seven children have been found.
                                    // A root that is not a MotionLayout throws ClassCastException
                                    // at this point, unless one of those seven was missing, in
                                    // which case the NullPointerException comes first.
                                    MotionLayout motionLayout = (MotionLayout) view;
                                    id = R.id.priceLabelView;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.priceLabelView);
                                    if (appCompatTextView3 != null) {
                                        id = R.id.priceLayout;
                                        UILinearLayout uILinearLayout = (UILinearLayout) ViewBindings.findChildViewById(view, R.id.priceLayout);
                                        if (uILinearLayout != null) {
                                            id = R.id.relationView;
                                            UIRoundTextView uIRoundTextView = (UIRoundTextView) ViewBindings.findChildViewById(view, R.id.relationView);
                                            if (uIRoundTextView != null) {
                                                id = R.id.rightAvatarView;
                                                UICircleAvatarView uICircleAvatarView2 = (UICircleAvatarView) ViewBindings.findChildViewById(view, R.id.rightAvatarView);
                                                if (uICircleAvatarView2 != null) {
                                                    id = R.id.timeView;
                                                    UIMarqueeTextView uIMarqueeTextView2 = (UIMarqueeTextView) ViewBindings.findChildViewById(view, R.id.timeView);
                                                    if (uIMarqueeTextView2 != null) {
                                                        id = R.id.tipView;
                                                        UIMarqueeTextView uIMarqueeTextView3 = (UIMarqueeTextView) ViewBindings.findChildViewById(view, R.id.tipView);
                                                        if (uIMarqueeTextView3 != null) {
                                                            // The first argument casts the same root again, so
                                                            // it and the motionLayout local are one object.
                                                            return new DialogAuctionEndResultSuccessBinding((MotionLayout) view, uIAnimatableView, appCompatTextView, appCompatTextView2, appCompatImageView, guideline, uIMarqueeTextView, uICircleAvatarView, motionLayout, appCompatTextView3, uILinearLayout, uIRoundTextView, uICircleAvatarView2, uIMarqueeTextView2, uIMarqueeTextView3);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogAuctionEndResultSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static DialogAuctionEndResultSuccessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflater never attaches the view; attaching happens only
        // through the explicit addView, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_aucation_end_result_success, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
