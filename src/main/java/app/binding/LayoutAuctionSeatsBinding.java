/*
 * Binds the layout_auction_seats layout: an anchor seat, eight numbered seats, an action area with
 * a notifier, a feedback strip, gift and price views, a top-bidder block and a bid animation layer
 * on a ConstraintLayout root. bind confirms that twenty-nine children exist, walking them in a
 * fixed order and stopping at the first absent one. The inflate overloads inflate the layout and
 * hand its root to bind. Two children, the content image and the VIP seats image, are required by
 * bind but kept in no field, so this class gives no access to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.game.live.auction.AuctionActionNotifier;
import com.zenmelin.oao.module.game.live.auction.AuctionUserBidAnimLayout;
import com.zenmelin.oao.module.game.live.widget.AuctionAvatarView;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.widget.StrokeTextView;
import com.torreria.uix.UILinearLayout;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundTextView;
import com.torreria.uix.UITextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutAuctionSeatsBinding implements ViewBinding {
    /**
     * The layout root; getRoot returns this same object.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The host seat, found under R.id.anchor_seat. It is checked before every other child, so a
     * layout lacking it fails with that id before anything else is examined.
     */
    public final AuctionAvatarView anchorSeat;
    /**
     * Typed FrameLayout, so the element under R.id.auction_action_layout must be a FrameLayout or
     * a subclass; otherwise the cast in bind throws ClassCastException rather than the
     * missing-view exception.
     */
    public final FrameLayout auctionActionLayout;
    public final AuctionActionNotifier auctionActionNotifyView;
    public final UITextView auctionActionView;
    public final UIRoundTextView auctionFeedbackGiftAdd;
    public final TextView auctionFeedbackGiftLabel;
    public final UILinearLayout auctionFeedbackLayout;
    public final UIRoundTextView auctionFinishView;
    /**
     * Shares the id R.id.auction_gift_count_view with the success dialog binding, which types it
     * as AppCompatTextView. Each binding searches only its own inflated tree, so the two casts
     * never meet the same view.
     */
    public final StrokeTextView auctionGiftCountView;
    public final ImageFilterView auctionGiftSetView;
    public final AppCompatImageView auctionGiftView;
    public final UIMarqueeTextView auctionTextContent;
    /**
     * Circular avatar view from the hdodenhof circleimageview library, unlike the
     * UICircleAvatarView used by the result dialogs.
     */
    public final CircleImageView auctionTopAvatarView;
    public final NickNameView auctionTopNameView;
    public final AppCompatTextView auctionTotalPriceView;
    public final AuctionUserBidAnimLayout bidAnimView;
    /**
     * The eight seats are separate fields rather than an array, so code that treats them as a
     * group must list seat1 to seat8 itself. They map to R.id.seat_1 through R.id.seat_8 in the
     * same order.
     */
    public final AuctionAvatarView seat1;
    public final AuctionAvatarView seat2;
    public final AuctionAvatarView seat3;
    public final AuctionAvatarView seat4;
    public final AuctionAvatarView seat5;
    public final AuctionAvatarView seat6;
    public final AuctionAvatarView seat7;
    public final AuctionAvatarView seat8;
    /**
     * topBidCountView, topBidImageView and topBidLayout come from the last three lookups in bind,
     * so a layout missing any of them fails only after every seat has been found.
     */
    public final AppCompatTextView topBidCountView;
    public final AppCompatImageView topBidImageView;
    public final UILinearLayout topBidLayout;

    /**
     * Parameter suffixes run one ahead of seat numbers because auctionAvatarView is the anchor, so
     * auctionAvatarView2 through auctionAvatarView9 become seat1 through seat8. Of the four
     * AppCompatImageView parameters, appCompatImageView (content image) and appCompatImageView3
     * (VIP seats image) are never assigned, while appCompatImageView2 becomes auctionGiftView and
     * appCompatImageView4 becomes topBidImageView.
     */
    private LayoutAuctionSeatsBinding(ConstraintLayout constraintLayout, AuctionAvatarView auctionAvatarView, FrameLayout frameLayout, AuctionActionNotifier auctionActionNotifier, UITextView uITextView, AppCompatImageView appCompatImageView, UIRoundTextView uIRoundTextView, TextView textView, UILinearLayout uILinearLayout, UIRoundTextView uIRoundTextView2, StrokeTextView strokeTextView, ImageFilterView imageFilterView, AppCompatImageView appCompatImageView2, UIMarqueeTextView uIMarqueeTextView, CircleImageView circleImageView, NickNameView nickNameView, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView3, AuctionUserBidAnimLayout auctionUserBidAnimLayout, AuctionAvatarView auctionAvatarView2, AuctionAvatarView auctionAvatarView3, AuctionAvatarView auctionAvatarView4, AuctionAvatarView auctionAvatarView5, AuctionAvatarView auctionAvatarView6, AuctionAvatarView auctionAvatarView7, AuctionAvatarView auctionAvatarView8, AuctionAvatarView auctionAvatarView9, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView4, UILinearLayout uILinearLayout2) {
        this.rootLayout = constraintLayout;
        this.anchorSeat = auctionAvatarView;
        this.auctionActionLayout = frameLayout;
        this.auctionActionNotifyView = auctionActionNotifier;
        this.auctionActionView = uITextView;
        this.auctionFeedbackGiftAdd = uIRoundTextView;
        // A plain TextView, so the element under R.id.auction_feedback_gift_label may be any
        // TextView subclass.
        this.auctionFeedbackGiftLabel = textView;
        this.auctionFeedbackLayout = uILinearLayout;
        this.auctionFinishView = uIRoundTextView2;
        this.auctionGiftCountView = strokeTextView;
        this.auctionGiftSetView = imageFilterView;
        this.auctionGiftView = appCompatImageView2;
        this.auctionTextContent = uIMarqueeTextView;
        this.auctionTopAvatarView = circleImageView;
        this.auctionTopNameView = nickNameView;
        this.auctionTotalPriceView = appCompatTextView;
        this.bidAnimView = auctionUserBidAnimLayout;
        // The one-step offset between parameter and field numbers starts here: auctionAvatarView2
        // is seat1.
        this.seat1 = auctionAvatarView2;
        this.seat2 = auctionAvatarView3;
        this.seat3 = auctionAvatarView4;
        this.seat4 = auctionAvatarView5;
        this.seat5 = auctionAvatarView6;
        this.seat6 = auctionAvatarView7;
        this.seat7 = auctionAvatarView8;
        this.seat8 = auctionAvatarView9;
        this.topBidCountView = appCompatTextView2;
        this.topBidImageView = appCompatImageView4;
        this.topBidLayout = uILinearLayout2;
    }

    /**
     * Runs twenty-nine lookups, from anchor_seat to topBidLayout, each nested inside the previous
     * null check, so the constructor call at the deepest level runs only when all of them have
     * succeeded. Before each lookup, id is set to that child's id. When a lookup returns null,
     * control falls out of every enclosing if to the throw, with id still naming that child.
     */
    public static LayoutAuctionSeatsBinding bind(View view) {
        int id = R.id.anchor_seat;
        // A view that exists under the id but has a different class fails here with
        // ClassCastException, not with the NullPointerException below.
        AuctionAvatarView auctionAvatarView = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.anchor_seat);
        if (auctionAvatarView != null) {
            id = R.id.auction_action_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.auction_action_layout);
            if (frameLayout != null) {
                id = R.id.auction_action_notify_view;
                AuctionActionNotifier auctionActionNotifier = (AuctionActionNotifier) ViewBindings.findChildViewById(view, R.id.auction_action_notify_view);
                if (auctionActionNotifier != null) {
                    id = R.id.auction_action_view;
                    UITextView uITextView = (UITextView) ViewBindings.findChildViewById(view, R.id.auction_action_view);
                    if (uITextView != null) {
                        // Must be present for bind to succeed, even though the constructor
                        // discards this reference.
                        id = R.id.auction_content_image_view;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.auction_content_image_view);
                        if (appCompatImageView != null) {
                            id = R.id.auction_feedback_gift_add;
                            UIRoundTextView uIRoundTextView = (UIRoundTextView) ViewBindings.findChildViewById(view, R.id.auction_feedback_gift_add);
                            if (uIRoundTextView != null) {
                                id = R.id.auction_feedback_gift_label;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.auction_feedback_gift_label);
                                if (textView != null) {
                                    id = R.id.auction_feedback_layout;
                                    UILinearLayout uILinearLayout = (UILinearLayout) ViewBindings.findChildViewById(view, R.id.auction_feedback_layout);
                                    if (uILinearLayout != null) {
                                        id = R.id.auction_finish_view;
                                        UIRoundTextView uIRoundTextView2 = (UIRoundTextView) ViewBindings.findChildViewById(view, R.id.auction_finish_view);
                                        if (uIRoundTextView2 != null) {
                                            id = R.id.auction_gift_count_view;
                                            // Cast to StrokeTextView; an element of another
                                            // TextView class under this id would throw here.
                                            StrokeTextView strokeTextView = (StrokeTextView) ViewBindings.findChildViewById(view, R.id.auction_gift_count_view);
                                            if (strokeTextView != null) {
                                                id = R.id.auction_gift_set_view;
                                                // ImageFilterView comes from the ConstraintLayout
                                                // utils package, so that library must be on the
                                                // classpath for this cast.
                                                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, R.id.auction_gift_set_view);
                                                if (imageFilterView != null) {
                                                    id = R.id.auction_gift_view;
                                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.auction_gift_view);
                                                    if (appCompatImageView2 != null) {
                                                        id = R.id.auction_text_content;
                                                        UIMarqueeTextView uIMarqueeTextView = (UIMarqueeTextView) ViewBindings.findChildViewById(view, R.id.auction_text_content);
                                                        if (uIMarqueeTextView != null) {
                                                            id = R.id.auction_top_avatar_view;
                                                            CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, R.id.auction_top_avatar_view);
                                                            if (circleImageView != null) {
                                                                id = R.id.auction_top_name_view;
                                                                NickNameView nickNameView = (NickNameView) ViewBindings.findChildViewById(view, R.id.auction_top_name_view);
                                                                if (nickNameView != null) {
                                                                    id = R.id.auction_total_price_view;
                                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.auction_total_price_view);
                                                                    if (appCompatTextView != null) {
                                                                        id = R.id.auction_vip_seats_image_view;
                                                                        // Like the content image, this view is required here
                                                                        // but not kept by the constructor.
                                                                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.auction_vip_seats_image_view);
                                                                        if (appCompatImageView3 != null) {
                                                                            id = R.id.bidAnimView;
                                                                            // The bid animation layer is checked after all the
                                                                            // auction_ children and before any seat.
                                                                            AuctionUserBidAnimLayout auctionUserBidAnimLayout = (AuctionUserBidAnimLayout) ViewBindings.findChildViewById(view, R.id.bidAnimView);
                                                                            if (auctionUserBidAnimLayout != null) {
                                                                                // Seats are checked in numeric order. If seat_5 is
                                                                                // missing, seats 1 to 4 have already been found and
                                                                                // the message names R.id.seat_5.
                                                                                id = R.id.seat_1;
                                                                                AuctionAvatarView auctionAvatarView2 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_1);
                                                                                if (auctionAvatarView2 != null) {
                                                                                    id = R.id.seat_2;
                                                                                    AuctionAvatarView auctionAvatarView3 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_2);
                                                                                    if (auctionAvatarView3 != null) {
                                                                                        id = R.id.seat_3;
                                                                                        AuctionAvatarView auctionAvatarView4 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_3);
                                                                                        if (auctionAvatarView4 != null) {
                                                                                            id = R.id.seat_4;
                                                                                            AuctionAvatarView auctionAvatarView5 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_4);
                                                                                            if (auctionAvatarView5 != null) {
                                                                                                id = R.id.seat_5;
                                                                                                AuctionAvatarView auctionAvatarView6 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_5);
                                                                                                if (auctionAvatarView6 != null) {
                                                                                                    id = R.id.seat_6;
                                                                                                    AuctionAvatarView auctionAvatarView7 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_6);
                                                                                                    if (auctionAvatarView7 != null) {
                                                                                                        id = R.id.seat_7;
                                                                                                        AuctionAvatarView auctionAvatarView8 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_7);
                                                                                                        if (auctionAvatarView8 != null) {
                                                                                                            id = R.id.seat_8;
                                                                                                            AuctionAvatarView auctionAvatarView9 = (AuctionAvatarView) ViewBindings.findChildViewById(view, R.id.seat_8);
                                                                                                            if (auctionAvatarView9 != null) {
                                                                                                                id = R.id.top_bid_count_view;
                                                                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.top_bid_count_view);
                                                                                                                if (appCompatTextView2 != null) {
                                                                                                                    id = R.id.top_bid_image_view;
                                                                                                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.top_bid_image_view);
                                                                                                                    if (appCompatImageView4 != null) {
                                                                                                                        id = R.id.topBidLayout;
                                                                                                                        // The last lookup; only when it succeeds does the
                                                                                                                        // constructor run.
                                                                                                                        UILinearLayout uILinearLayout2 = (UILinearLayout) ViewBindings.findChildViewById(view, R.id.topBidLayout);
                                                                                                                        if (uILinearLayout2 != null) {
                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                            // order, with the two unstored image views at
                                                                                                                            // positions six and eighteen. Many arguments share a
                                                                                                                            // type, so reordering them here would still compile:
                                                                                                                            // swapping two AuctionAvatarView arguments would
                                                                                                                            // silently swap seats, and swapping two
                                                                                                                            // AppCompatImageView arguments could drop a stored
                                                                                                                            // view in favour of an unstored one.
                                                                                                                            return new LayoutAuctionSeatsBinding((ConstraintLayout) view, auctionAvatarView, frameLayout, auctionActionNotifier, uITextView, appCompatImageView, uIRoundTextView, textView, uILinearLayout, uIRoundTextView2, strokeTextView, imageFilterView, appCompatImageView2, uIMarqueeTextView, circleImageView, nickNameView, appCompatTextView, appCompatImageView3, auctionUserBidAnimLayout, auctionAvatarView2, auctionAvatarView3, auctionAvatarView4, auctionAvatarView5, auctionAvatarView6, auctionAvatarView7, auctionAvatarView8, auctionAvatarView9, appCompatTextView2, appCompatImageView4, uILinearLayout2);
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
                }
            }
        }
        // getResourceName turns the numeric id of the first missing child into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutAuctionSeatsBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root gets no parent LayoutParams until the caller adds it to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static LayoutAuctionSeatsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back directly; addView runs only for
        // attachToParent true and then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_auction_seats, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
