/*
 * Shows one post in detail: its author header, text, photo grid or a two-person card for pType 1
 * and 2, like, comment and gift counters, a gift ranking strip and, for pType other than 2, a
 * comment list fragment. restoreState reads the launch extras and finds the views, initListener
 * resolves the post id and asks the presenter for the post, and the presenter answers through
 * callbacks such as onDynamicLoaded and onRankGiftLoaded that rebuild the screen. The shown
 * counters are the working copy of the counts: later increments, decrements and like toggles read
 * them back or change dynamicResponse, then post EventBus events carrying position so the
 * launching list can follow. Comments are typed in an input dialog whose text is kept in
 * sendMessageView as a draft.
 */
package com.zenmelin.oao.module.usercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.flexbox.FlexboxLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.base.TitleBarMVPActivity;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.BottomDialogFactory;
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog;
import com.zenmelin.oao.module.gifts.data.PostConfig;
import com.zenmelin.oao.module.gifts.data.SendTargetType;
import com.zenmelin.oao.module.gifts.data.ShowGiftScene;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.rank.result.RankDynamicGiftInfo;
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.module.usercenter.view.PostHeaderCardView;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.zenmelin.oao.widget.ninelayout.NineGridDynamicPhotoLayout;
import com.torreria.uix.UITextView;
import com.plugin.anim.render.UIAnimatableView;

import app.gift.AppEffectHelper;
import app.gift.GiftSendFlow;
import app.gift.GiftSender2;
import app.handlers.InputDialogFragment;
import app.base2.LifecycleView;
import app.common.res.ResourceHelper;
import app.contract.DynamicView;
import app.contract.RankView;
import app.event2.DynamicCommentCountChangeEvent;
import app.event2.DiscussMinusEvent;
import app.event2.DiscussPlusEvent;
import app.event2.DynamicCountEvent;
import app.event2.DynamicRefreshCountEvent;
import app.event2.DynamicPraiseChangeEvent;
import app.format.NickNameUtilKt;
import app.avatar.LoaderKt;
import app.util2.CollectionUtils;
import app.util2.DateFormatUtils;
import app.util2.NetworkUtils;
import app.util2.TimeUtils;
import app.util2.ToastUtil;
import app.usercenter.dynamic.GiftSentCallback;
import app.usercenter.dynamic.HideInputPanelAltListener;
import app.usercenter.dynamic.HideInputPanelListener;
import app.usercenter.dynamic.OpenDynamicGiftListener;
import app.usercenter.dynamic.OpenUserDetailListener;
import app.usercenter.dynamic.SendCommentListener;
import app.usercenter.dynamic.ShowDynamicActionListener;
import app.usercenter.dynamic.WeddingClickListener;
import usercenter.ReplyPresenter;
import app.ui.ViewTintHelper;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter built in createPresenter is cast to DynamicView wherever the activity calls it, so
 * that presenter must implement DynamicView as well as LifecycleView.
 */
public class DynamicDetailActivity extends TitleBarMVPActivity implements RankView,
        View.OnClickListener {

    /**
     * Opens the screen with a post already in hand: local is true, so the post, its index in the
     * caller's list and whether to open the comment input at once all travel as extras.
     */
    public static void startWithDynamic(AppCompatActivity context, PersonalDynamicResponse dynamicResponse,
                                        int position, boolean showInput) {
        Intent itt = new Intent(context, DynamicDetailActivity.class);
        itt.putExtra("local", true);
        itt.putExtra("dynamic", dynamicResponse);
        itt.putExtra("position", position);
        itt.putExtra("showInput", showInput);
        context.startActivity(itt);
    }

    /**
     * Opens the screen with only a post id: local is false, so the post is fetched and no list
     * position is carried, which keeps the count events below from being posted.
     */
    public static void startWithPostId(BaseActivity context, String postId) {
        Intent itt = new Intent(context, DynamicDetailActivity.class);
        itt.putExtra("local", false);
        itt.putExtra("postId", postId);
        context.startActivity(itt);
    }

    @Override
    public boolean isChatPage() {
        return true;
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * True when the activity was started with a full post object; it decides where postId comes
     * from and whether count, like and refresh events are posted back to the caller.
     */
    public boolean local;
    public String postId;
    public PraiseRecordResponse praiseRecord;
    public PersonalDynamicResponse dynamicResponse;
    public ScriptBottomCommonIconItemDialog operateDialog;
    public InputDialogFragment inputDialog;
    public AppEffectHelper exposureHelper;
    /**
     * Index of the post in the launching list, copied into every event this screen posts so the
     * receiver can update the matching row; stays 0 in non-local mode.
     */
    public int position;

    public LinearLayout headContent;
    public TextView sendMessageView;
    public TextView sendButton;
    public UICircleAvatarView avatarView;
    public NickNameView nickNameView;
    public UIAnimatableView titleView;
    public TextView publishTimeView;
    public TextView contentView;
    public NineGridDynamicPhotoLayout photosGridView;
    public PostHeaderCardView cardView;
    public TextView praiseView;
    public TextView discussView;
    public UITextView giftNumView;
    public RelativeLayout operateBottomLayout;

    public FrameLayout sendLayout;
    public ConstraintLayout weddingLayout;
    public ImageView ringIcon;
    public UICircleAvatarView leftAvatar;
    public UICircleAvatarView rightAvatar;
    public TextView leftName;
    public TextView rightName;
    public TextView weddingTime;

    public ViewGroup tipsGiftLayout;
    public View tipsGiftView;
    public ViewGroup giftLayout;
    public FlexboxLayout giftListLayout;

    public DiscussListFragment discussFragment;
    /**
     * Starts from the launch extra; onDynamicLoaded clears it for pType 1 and 2 and otherwise
     * opens the comment input once the post is shown.
     */
    public boolean showInput;
    /**
     * Set only after a non-null post is rendered; the title bar menu does nothing until it is
     * true.
     */
    public boolean dataLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public LifecycleView createPresenter() {
        return new ReplyPresenter(this);
    }

    /**
     * Runs before initListener: it reads the launch extras into the fields that initListener needs
     * for resolving the post id, then finds every view that onDynamicLoaded fills.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The end view opens the post menu, so it stays hidden until onDynamicLoaded shows it for
        // a post with pType other than 2.
        if (getTitleBar() != null) {
            if (getTitleBar().getEndView() != null) {
                getTitleBar().getEndView().setVisibility(View.GONE);
            }
        }

        local = getIntent().getBooleanExtra("local", false);
        postId = getIntent().getStringExtra("postId");
        showInput = getIntent().getBooleanExtra("showInput", false);
        // Only one source of post data is read: the serialized post in local mode, or an optional
        // record under the "record" extra otherwise; the other field stays null.
        if (local) {
            dynamicResponse = (PersonalDynamicResponse) getIntent().getSerializableExtra("dynamic");
            position = getIntent().getIntExtra("position", 0);
        } else {
            praiseRecord = (PraiseRecordResponse) getIntent().getSerializableExtra("record");
        }

        View titleContent = findViewById(R.id.title_content);
        if (titleContent != null) {
            titleContent.setBackgroundColor(Color.BLACK);
        }
        headContent = (LinearLayout) findViewById(R.id.head_content_ll);
        sendMessageView = (TextView) findViewById(R.id.tv_send_message);
        sendButton = (TextView) findViewById(R.id.btn_send);
        avatarView = (UICircleAvatarView) findViewById(R.id.avatarView);
        nickNameView = (NickNameView) findViewById(R.id.nickname);
        publishTimeView = (TextView) findViewById(R.id.publish_time);
        contentView = (TextView) findViewById(R.id.content);
        photosGridView = (NineGridDynamicPhotoLayout) findViewById(R.id.photos_grid_view);
        praiseView = (TextView)  findViewById(R.id.praise);
        discussView = (TextView)  findViewById(R.id.discuss);
        giftNumView = (UITextView) findViewById(R.id.giftNum);
        operateBottomLayout = (RelativeLayout) findViewById(R.id.dynamic_operate_bottom);
        sendLayout = (FrameLayout) findViewById(R.id.sendLayout);
        weddingLayout = (ConstraintLayout) findViewById(R.id.wedding_content);
        ringIcon = (ImageView) findViewById(R.id.ring_icon);
        leftAvatar = (UICircleAvatarView) findViewById(R.id.left_avatar);
        rightAvatar = (UICircleAvatarView) findViewById(R.id.right_avatar);
        leftName = (TextView) findViewById(R.id.left_name);
        rightName = (TextView) findViewById(R.id.right_name);
        weddingTime = (TextView) findViewById(R.id.wedding_time);

        tipsGiftLayout = (ViewGroup) findViewById(R.id.tipsGiftLayout);
        tipsGiftView = findViewById(R.id.tipsGiftView);
        giftLayout = (ViewGroup) findViewById(R.id.giftLayout);
        giftListLayout = (FlexboxLayout) findViewById(R.id.giftListLayout);

        titleView = findViewById(R.id.userTitleView);

        cardView = findViewById(R.id.cardView);

        View moreView = findViewById(R.id.more);
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }

        // The effect helper is attached to the whole content root; it is paused and resumed with
        // the activity and released in releaseResources.
        ViewGroup container = findViewById(android.R.id.content);
        exposureHelper = new AppEffectHelper.Builder().build(container);
        exposureHelper.registerHandler();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        if (getTitleBar() != null) {
            getTitleBar().setEndPrimaryViewClickListener(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // Guards against taps before the post has loaded and against opening a second
                    // menu while one is still showing.
                    if (dataLoaded && dynamicResponse != null) {
                        if (operateDialog == null || !operateDialog.isDialogShowing()) {
                            // Both of the first two flags are true only when the signed-in user
                            // wrote the post; the listener gets the activity so the chosen item
                            // can act on it.
                            ScriptBottomCommonIconItemDialog dialog =
                                    BottomDialogFactory.createIconDialog(
                                            UserSession.getInstance().getUserId().equals(dynamicResponse.userId),
                                            UserSession.getInstance().getUserId().equals(dynamicResponse.userId),
                                            true,
                                            3);
                            dialog.setOnItemSelected(new DynamicDetailMenuListener(DynamicDetailActivity.this));
                            operateDialog = dialog;
                            dialog.show(getSupportFragmentManager(), "dynamic_detail_operate");
                        }
                    }
                    return null;
                }
            });
        }

        // Resolves the id: local mode takes it from the passed post, otherwise a record, when
        // present, wins over the "postId" extra; with no id nothing is requested and the screen
        // stays empty.
        if (getPresenter() != null) {
            if (local) {
                if (dynamicResponse != null) {
                    postId = dynamicResponse.postId;
                }
            } else {
                if (praiseRecord != null) {
                    postId = praiseRecord.postId;
                }
            }
            if (postId != null) {
                ((DynamicView) getPresenter()).getDynamicDetail(postId);
                ((DynamicView) getPresenter()).onTopUpdated(postId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on praise forwards 3 and the post id to the presenter; the shown count changes
        // only later, in onEmpty, so the view is not updated here.
        if (v.getId() == R.id.praise) {
            ((DynamicView) getPresenter()).onRemoveSuccess(3, dynamicResponse.postId);
        } else if (v.getId() == R.id.discuss) {
            showCommentInput();
        } else if (v.getId() == R.id.giftNum) {
            showGiftDialog(true);
        }
    }

    @Override
    public void releaseResources() {
        // Released before super so the helper stops while the activity's own resources are still
        // in place.
        if (exposureHelper != null) {
            exposureHelper.release();
        }
        super.releaseResources();
    }

    @Override
    public void onPause() {
        if (exposureHelper != null) {
            exposureHelper.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exposureHelper != null) {
            exposureHelper.resume();
        }
    }

    @Override
    public void onDynamicLoaded(PersonalDynamicResponse response) {
        // The change check compares the old post with the new one before the field is replaced; on
        // the first load dynamicResponse is null, so no event is posted.
        boolean update = false;
        if (dynamicResponse != null) {
            if (dynamicResponse.commentCount != response.commentCount ||
                    dynamicResponse.likeCount != response.likeCount) {
                update = true;
            }
        }

        // Example: a local post opened with commentCount 4 that reloads with 5 posts a
        // DynamicCountEvent for its position with 5 and the new like count.
        this.dynamicResponse = response;
        if (local && update) {
            EventBus.getDefault().post(new DynamicCountEvent(position, response.commentCount, response.likeCount));
        }

        if (dynamicResponse != null) {
            dataLoaded = true;
            // Only posts whose pType is not 2 get the comment list and the menu button; pType 2
            // shows the card alone.
            if (dynamicResponse.pType != 2) {
                /** 动态 **/
                FragmentManager fragmentManager = getSupportFragmentManager();
                String commentId = "";
                // A comment id is passed only in record mode, when cType is 1 or cType is 3 with
                // op 2; in every other case the fragment gets an empty string.
                if (!local && praiseRecord != null) {
                    if (praiseRecord.cType == 1 ||
                            (praiseRecord.cType == 3 && praiseRecord.op == 2)) {
                        commentId = praiseRecord.commentId;
                    }
                }

                Bundle args = new Bundle();
                args.putInt("type", 3);
                args.putString("commentId", commentId);
                args.putSerializable("dynamic", dynamicResponse);
                DiscussListFragment fragment = new DiscussListFragment();
                fragment.setArguments(args);
                discussFragment = fragment;
                // The fragment is replaced on every load, so a reload drops the old comment list
                // and the discussFragment reference moves to the new one.
                fragmentManager.beginTransaction()
                        .replace(ResourceHelper.getViewId("frameLayout"), discussFragment, "discuss")
                        .commit();
                // commit() only schedules the transaction, so setting the callback right after it
                // still reaches the fragment before it is attached.
                discussFragment.callback = new DynamicDetailCallback(DynamicDetailActivity.this);
                int menuId = R.drawable.btn_more;
                if (getTitleBar() != null) {
                    getTitleBar().setStartViewDrawable(ContextCompat.getDrawable(DynamicDetailActivity.this, menuId));
                    if (getTitleBar().getEndView() != null) {
                        getTitleBar().getEndView().setVisibility(View.VISIBLE);
                    }
                }
            }

            // Listeners are set again on each load; they read dynamicResponse when tapped, so they
            // always use the latest post.
            praiseView.setOnClickListener(this);
            discussView.setOnClickListener(this);
            giftNumView.setOnClickListener(this);
            sendMessageView.setOnClickListener(v -> showCommentInput());
            sendButton.setOnClickListener(new SendCommentListener(this));

            LoaderKt.applyAvatarFrame(avatarView,
                    dynamicResponse.avatar,
                    dynamicResponse.headWear);

            // An empty title hides the title view, but loadAnimatable is still called.
            titleView.setVisibility(TextUtils.isEmpty(dynamicResponse.title) ? View.GONE : View.VISIBLE);
            LoaderKt.loadAnimatable(titleView, dynamicResponse.title, "preview", true);

            nickNameView.setNick(NickNameUtilKt.toNickNameViewFromDynamic(dynamicResponse, NickNameView.NickNameType.Default));
            publishTimeView.setText(TimeUtils.formatSmart(new Date(dynamicResponse.timestamp)));
            if (TextUtils.isEmpty(dynamicResponse.content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
            contentView.setText(dynamicResponse.content);
            if (cardView != null) {
                LoaderKt.applyFriendCard(cardView, dynamicResponse.cardId);
            }
            // pType 1 and 2 replace the photo grid with the two-person card built from
            // weddingInfo, whose two users and ring are read without a null check, so both types
            // need it filled in.
            if (dynamicResponse.pType == 1 || dynamicResponse.pType == 2) {
                // Cleared here so the automatic comment input at the end of this method never
                // opens for these post types.
                showInput = false;
                weddingLayout.setVisibility(View.VISIBLE);
                photosGridView.setVisibility(View.GONE);

                leftAvatar.setAvatar(dynamicResponse.weddingInfo.u1.getAvatar());
                rightAvatar.setAvatar(dynamicResponse.weddingInfo.u2.getAvatar());

                LoaderKt.loadImage(ringIcon, dynamicResponse.weddingInfo.ring, "icon", -1, true);

                leftName.setText(NickNameUtilKt.getNestUserDisplayName(dynamicResponse.weddingInfo.u1));
                rightName.setText(NickNameUtilKt.getNestUserDisplayName(dynamicResponse.weddingInfo.u2));

                // pType 2 also hides the time and the whole comment and action bar; pType 1 shows
                // a formatted time and makes the card tappable with code 0.
                if (dynamicResponse.pType == 2) {
                    weddingTime.setVisibility(View.GONE);
                    operateBottomLayout.setVisibility(View.GONE);
                    sendLayout.setVisibility(View.GONE);
                } else {
                    weddingTime.setText("婚礼时间：" + DateFormatUtils.format(dynamicResponse.weddingInfo.ts, "yyyy-MM-dd HH:mm"));
                    weddingLayout.setOnClickListener(new WeddingClickListener(this, 0));
                }

                leftAvatar.setOnClickListener(new WeddingClickListener(this, 1));
                rightAvatar.setOnClickListener(new WeddingClickListener(this, 2));
            }
            // The grid is always given the list, even when it is then hidden for a null or empty
            // mediaUrls.
            photosGridView.setIsShowAll(false);
            photosGridView.setUrlList(dynamicResponse.mediaUrls);
            if (dynamicResponse.mediaUrls == null || dynamicResponse.mediaUrls.size() ==0) {
                photosGridView.setVisibility(View.GONE);
            } else {
                photosGridView.setVisibility(View.VISIBLE);
            }
            refreshPraiseState();

            // Counts of zero or below are shown as empty text; the increment and decrement methods
            // read this text back and treat empty as 0.
            praiseView.setText(dynamicResponse.likeCount <= 0 ? "" : String.valueOf(dynamicResponse.likeCount));
            discussView.setText(dynamicResponse.commentCount <= 0 ? "" : String.valueOf(dynamicResponse.commentCount));
            refreshGiftNum();
            avatarView.setOnClickListener(new ShowDynamicActionListener(this));
            headContent.setVisibility(View.VISIBLE);
            if (showInput) {
                showCommentInput();
            }
        }
    }

    /**
     * Takes the current count from the shown text rather than from dynamicResponse. Example: text
     * "" is read as 0, becomes 1, "1" is shown and an event with position and 1 is posted.
     */
    public void incrementDiscussCount() {
        String text = discussView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        int commentCount = Integer.parseInt(text);
        commentCount += 1;
        discussView.setText(commentCount <= 0 ? "" : String.valueOf(commentCount));
        EventBus.getDefault().post(new DynamicCommentCountChangeEvent(position, commentCount));
    }

    /**
     * A val of 0 stands for one removal; any other value is subtracted whole. Example: "5" with
     * val 3 gives 2, while "5" with val 0 gives 4.
     */
    public void decrementDiscussCount(int val) {
        String text = discussView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        int commentCount = Integer.parseInt(text);
        if (val == 0) {
            commentCount -= 1;
        } else {
            commentCount -= val;
        }
        // A count that drops to zero or below is shown as empty text, but the event still carries
        // the raw value.
        discussView.setText(commentCount <= 0 ? "" : String.valueOf(commentCount));
        EventBus.getDefault().post(new DynamicCommentCountChangeEvent(position, commentCount));
    }

    /**
     * Builds a gift session aimed at this post: the post id is set, no chat message is sent, the
     * author is the default receiver, and the result goes to GiftSentCallback; immediateSend is
     * passed straight to the post config.
     */
    public void showGiftDialog(boolean immediateSend) {
        ShowGiftScene sendGiftScene = ShowGiftScene.All;
        GiftSendFlow session = GiftSender2.Companion.createSession(sendGiftScene);
        String postIdText = dynamicResponse.postId;
        PostConfig postConfig = session.getPostConfig();
        postConfig.setPostId(postIdText);
        postConfig.setSendMsg(false);
        postConfig.setImmediateSend(immediateSend);
        session.setSendTargetType(SendTargetType.DYNAMIC);
        postConfig.setDefaultSelectedUser(new SimpleUser(dynamicResponse.userId,
                dynamicResponse.nickname,
                dynamicResponse.avatar,
                2));
        session.setOnSendResult(new GiftSentCallback(this));
        session.showSelectFragment(getSupportFragmentManager());
    }

    @Override
    public void onCommentAdded(CommentResponse comment) {
    }

    @Override
    public void onPageChanged(int page) {
    }

    /**
     * Setting hasMore back to true before reload lets the fragment page again from the start after
     * a refresh.
     */
    @Override
    public void onRefreshDone() {
        if (discussFragment != null) {
            discussFragment.hasMore = true;
            discussFragment.reload();

            if (discussFragment.callback != null) {
                discussFragment.callback.onRefresh();
            }
        }
    }

    /**
     * Delivered on the main thread, so the decrement can touch discussView directly; each event
     * removes one comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussMinusEvent(DiscussMinusEvent event) {
        decrementDiscussCount(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussPlusEvent(DiscussPlusEvent event) {
        incrementDiscussCount();
    }

    /**
     * Shows a toast and closes the screen; in local mode the count is first posted so the caller's
     * list can update before this activity finishes.
     */
    @Override
    public void onCountLoaded(int count) {
        ToastUtil.showToastWithDuration(0, "删除成功");
        if (local) {
            EventBus.getDefault().post(new DynamicRefreshCountEvent(count));
        }
        finish();
    }

    @Override
    public void onRankGiftLoaded(boolean needRefresh, RankDynamicGiftResult rankDayResult) {
        // When needRefresh is false the strip keeps whatever it already shows.
        if (needRefresh) {
            // An empty ranking shows only the tips view; otherwise the strip is rebuilt from
            // scratch below.
            if (CollectionUtils.isEmpty(rankDayResult.getItems())) {
                tipsGiftLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);

                tipsGiftView.setOnClickListener(new HideInputPanelAltListener(this));
            } else {
                tipsGiftLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);

                giftLayout.setOnClickListener(new OpenDynamicGiftListener(this));
                giftListLayout.removeAllViews();
                // Exactly five slots are built on each refresh: indexes 0 to 2 carry crown icons,
                // index 4 is always the call-to-action slot, and 0 to 3 take ranked senders in
                // order.
                for (int i = 0; i < 5; i ++) {
                    View itemView = View.inflate(DynamicDetailActivity.this, R.layout.layout_dynamic_detail_gift_item, null);
                    ImageView crownView = itemView.findViewById(R.id.crownView);
                    UICircleAvatarView avatarView = itemView.findViewById(R.id.avatarView);
                    ImageView emptyView = itemView.findViewById(R.id.emptyView);
                    TextView textView = itemView.findViewById(R.id.textView);

                    final int[] headList = {R.drawable.icon_h1, R.drawable.icon_h2, R.drawable.icon_h3};
                    if (i < 3) {
                        crownView.setVisibility(View.VISIBLE);
                        crownView.setImageResource(headList[i]);
                    } else {
                        crownView.setVisibility(View.INVISIBLE);
                    }
                    if (i == 4) {
                        emptyView.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);

                        emptyView.setImageResource(R.drawable.icon_gift);
                        textView.setText("送礼上榜");
                        emptyView.setOnClickListener(new HideInputPanelListener(this));
                    } else {
                        if (CollectionUtils.isEmpty(rankDayResult.getItems())) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.drawable.icon_wu);
                            emptyView.setOnClickListener(null);
                            textView.setText("虚位以待");
                            avatarView.setVisibility(View.GONE);
                        } else {
                            RankDynamicGiftInfo giftInfo;
                            // Fewer than four senders leave the later slots as placeholders.
                            // Example: 2 items fill slots 0 and 1 with avatars, slots 2 and 3 show
                            // the placeholder, and slot 4 the call to action.
                            if (i < rankDayResult.getItems().size()) {
                                giftInfo = rankDayResult.getItems().get(i);
                            } else {
                                giftInfo = null;
                            }
                            if (giftInfo != null) {
                                avatarView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                avatarView.setAvatar(giftInfo.getAvatar());
                                textView.setText(NickNameUtilKt.getRankDisplayName(giftInfo));
                                ChatOne chatOne = new ChatOne(giftInfo.getAvatar(),
                                        giftInfo.getNickname(),
                                        giftInfo.getId());
                                avatarView.setOnClickListener(new OpenUserDetailListener(this, chatOne));
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setImageResource(R.drawable.icon_wu);
                                emptyView.setOnClickListener(null);
                                textView.setText("虚位以待");
                                avatarView.setVisibility(View.GONE);
                            }
                        }
                    }

                    giftListLayout.addView(itemView);
                }
            }
        }
    }

    @Override
    public void onEmpty() {
        //点赞
        dynamicResponse.liked = !dynamicResponse.liked;
        // The like state is flipped locally and the count moved by one in the same direction.
        // Example: liked false with likeCount 0 becomes liked true with 1, shown as "1".
        if (dynamicResponse.liked) {
            dynamicResponse.likeCount += 1;
        } else {
            dynamicResponse.likeCount -= 1;
        }
        praiseView.setText(dynamicResponse.likeCount <= 0 ? "" : String.valueOf(dynamicResponse.likeCount));
        refreshPraiseState();

        // Only local mode reports the new state, keyed by position, back to the launching list.
        if (local) {
            EventBus.getDefault().post(new DynamicPraiseChangeEvent(position, dynamicResponse.liked));
        }
    }

    /**
     * Opens at most one input dialog at a time; the text typed is kept in sendMessageView, so
     * reopening the dialog starts from the last draft.
     */
    public void showCommentInput() {
        if (inputDialog != null && inputDialog.isDialogShowing()) {
            return;
        }
        InputDialogFragment fragment = InputDialogFragment.Companion.newInstance(R.layout.layout_common_input);
        fragment.setHint("");
        // Prefills the dialog from sendMessageView, which onConfirm updates, so the text survives
        // closing and reopening the dialog.
        fragment.setContent(sendMessageView.getText());
        fragment.setMaxLength(140);
        fragment.setOnConfirm(new Function1<CharSequence, Unit>() {
            @Override
            public Unit invoke(CharSequence text) {
                if (sendMessageView != null) {
                    sendMessageView.setText(text);
                }
                return null;
            }
        });
        // Returns whether the comment was submitted
        fragment.setValidator(new Function1<CharSequence, Boolean>() {
            @Override
            public Boolean invoke(CharSequence text) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToastWithDuration(0, "请先输入内容");
                    return Boolean.FALSE;
                }
                // With a network the text goes to the presenter together with the post id; without
                // one, a toast is shown and false is returned.
                if (NetworkUtils.isNetworkAvailable(currentActivity)) {
                    if (getPresenter() != null) {
                        ((DynamicView) getPresenter()).onEditResult(dynamicResponse.postId, text.toString());
                    }
                    return Boolean.TRUE;
                } else {
                    showNoNetworkToast();
                    return Boolean.FALSE;
                }
            }
        });
        // Kept so that a second tap while this dialog is showing returns early.
        inputDialog = fragment;
        fragment.show(getSupportFragmentManager(), "dynamic_detail_input");
    }

    /**
     * Empty text when giftNum is zero or below; whether the current user has sent a gift picks the
     * text color and the icon drawn at the start.
     */
    public void refreshGiftNum() {
        giftNumView.setText(dynamicResponse.giftNum <= 0 ? "" : String.valueOf(dynamicResponse.giftNum));
        if (dynamicResponse.sendGift) {
            giftNumView.setTextColor(Color.parseColor("#57d47b"));
            ViewTintHelper.setStartDrawable(giftNumView, R.drawable.icon_rose2, true);
        } else {
            giftNumView.setTextColor(Color.parseColor("#929292"));
            ViewTintHelper.setStartDrawable(giftNumView, R.drawable.icon_rose, true);
        }
    }

    /**
     * The start drawable and text color follow dynamicResponse.liked, so it must be called after
     * every change to that flag.
     */
    public void refreshPraiseState() {
        Drawable d;
        if (dynamicResponse.liked) {
            int iconId = R.drawable.icon_zan_h;
            d = ContextCompat.getDrawable(DynamicDetailActivity.this, iconId);
            praiseView.setTextColor(Color.parseColor("#57d47b"));
        } else {
            int iconId = R.drawable.icon_zan_n;
            d = ContextCompat.getDrawable(DynamicDetailActivity.this, iconId);
            praiseView.setTextColor(Color.parseColor("#929292"));
        }
        // Only the left slot is set, and intrinsic bounds make the drawable keep its own size.
        praiseView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }
}
