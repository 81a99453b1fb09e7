/*
 * Screen for one comment and its replies: a header with the comment, a DiscussListFragment listing
 * replies, and an input for new replies. It opens in one of two ways. open() passes the comment
 * and its list position, and initListener binds it at once. Otherwise a PraiseRecordResponse is
 * read from the "record" extra, its commentId goes to the presenter, and binding waits for
 * onCommentAdded. After binding, the comment field is the shared model: likes, reply counts and
 * the title are all derived from it. Only in local mode are like, reply and delete changes posted
 * on EventBus with position, so the opening list can match. isReplying, replyTargetId and
 * replyHint together decide whether a send goes to the comment (type 1) or to a reply (type 2).
 */
package com.zenmelin.oao.module.usercenter.ui;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarMVPActivity;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.BottomDialogFactory;
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.util.GlideImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.Locale;

import app.util2.ToastUtil;
import app.util2.NetworkUtils;
import app.util2.TimeUtils;

import app.common.function.Function0;

import app.contract.RankView;

import usercenter.ReplyPresenter;

import app.handlers.InputDialogFragment;

import app.util.AppUtils;

import app.format.FriendManager;
import app.format.NickNameUtilKt;

import app.common.res.ResourceHelper;

import app.usercenter.dynamic.ReportMenuClickListener;

import app.event2.DiscussPlusEvent;
import app.event2.DiscussMinusEvent;
import app.event2.DynamicPraiseChangeEvent;
import app.event2.DynamicDiscussDeleteEvent;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;

public class DiscussReportActivity extends TitleBarMVPActivity<ReplyPresenter> implements View.OnClickListener, RankView {

    /**
     * Used as the position when the "position" extra is absent.
     */
    public static final int defaultPosition = 0;

    public LinearLayout headContentLayout;
    public LinearLayout lookForMoreLayout;
    public TextView sendMessageView;
    public TextView sendButton;

    /**
     * True only when started through open(), which also supplies comment and position. Only in
     * that mode are EventBus updates posted.
     */
    public boolean isLocal;//记录本地与远程

    /**
     * Only read in remote mode. bindComment dereferences it when isLocal is false, so that path
     * needs a non-null record.
     */
    public PraiseRecordResponse praiseRecord;

    public InputDialogFragment inputDialog;//评论dialog

    public CircleImageView avatarView;
    public NickNameView nickNameView;
    public TextView contentView;
    public TextView publishTimeView;
    public TextView praiseView;

    /**
     * Null until bound in local mode or delivered by onCommentAdded. The title-bar menu returns
     * early while it is null.
     */
    public CommentResponse comment;

    public DiscussListFragment replyFragment;

    /**
     * Index of the comment in the caller's list. It is echoed back in every EventBus event so the
     * caller can update that row.
     */
    public int position;

    public boolean openInputOnLoad;// 默认是false

    /**
     * When set, a send targets replyTargetId as a type-2 reply instead of replying to the comment
     * itself.
     */
    public boolean isReplying;

    public String replyHint;//回复hint

    public String replyTargetId;//回复目标ID

    public ScriptBottomCommonIconItemDialog operateDialog;//操作弹窗

    /**
     * Always starts local mode, so the started screen binds the passed comment without asking the
     * presenter.
     */
    public static void open(AppCompatActivity activity, CommentResponse comment, int position, boolean showInputDialog) {
        Intent intent = new Intent(activity, DiscussReportActivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("comment", comment);
        intent.putExtra("position", position);
        intent.putExtra("isShowInputDialog", showInputDialog);
        activity.startActivity(intent);
    }

    /**
     * Hides the title-bar end view until updateTitleBar shows it after binding. This keeps the
     * menu away while no comment is loaded.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        if (getTitleBar() != null && getTitleBar().getEndView() != null) {
            getTitleBar().getEndView().setVisibility(View.GONE);
        }
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        openInputOnLoad = getIntent().getBooleanExtra("isShowInputDialog", false);
        if (isLocal){
            position = getIntent().getIntExtra("position", defaultPosition);
            comment = (CommentResponse)getIntent().getSerializableExtra("comment");
        } else {
            praiseRecord = (PraiseRecordResponse)getIntent().getSerializableExtra("record");
        }
        TextView report = findViewById(ResourceHelper.getViewId("report"));
        TextView lookForMore = findViewById(ResourceHelper.getViewId("look_for_more"));
        // The report and reply-count views reused from the row layout are never shown in this
        // header.
        report.setVisibility(View.GONE);
        lookForMore.setVisibility(View.GONE);

        headContentLayout = findViewById(ResourceHelper.getViewId("head_content_ll"));
        sendMessageView = findViewById(ResourceHelper.getViewId("tv_send_message"));
        sendButton = findViewById(ResourceHelper.getViewId("btn_send"));

        avatarView = findViewById(ResourceHelper.getViewId("avatarView"));
        nickNameView = findViewById(ResourceHelper.getViewId("nickname"));
        contentView = findViewById(R.id.content);
        publishTimeView = findViewById(ResourceHelper.getViewId("publish_time"));
        praiseView = findViewById(ResourceHelper.getViewId("praise"));
        TextView lookForMoreView = findViewById(ResourceHelper.getViewId("look_for_more"));
        lookForMoreLayout = findViewById(ResourceHelper.getViewId("look_for_more_rl"));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_discuss_report;
    }

    @Override
    public final void initView() {

    }

    /**
     * Local mode binds now. Remote mode returns if there is no record, and otherwise asks the
     * presenter using the record's commentId.
     */
    @Override
    public final void initListener() {
        if (isLocal) {
            bindComment();
        } else {
            if (praiseRecord == null) return;
            if (getPresenter() != null) {
                getPresenter().onLikeSuccess(praiseRecord.commentId);
            }
        }

        if (getTitleBar() != null) {
            getTitleBar().setEndPrimaryViewClickListener(new Function1() {
                @Override
                public Object invoke(Object o) {
                    CommentResponse resp = comment;
                    if (resp == null) {
                        return null;
                    }
                    int index = position;
                    {
                        // 展示操作选项
                        if (operateDialog != null && operateDialog.isDialogShowing()) {
                            return null;
                        }
                        // deletable is true when the current user wrote the comment. showDelete is
                        // true when the current user owns the post it belongs to. Both go to the
                        // dialog factory.
                        boolean deletable = UserSession.getInstance().getUserId().equals(resp.userId);
                        boolean showDelete = UserSession.getInstance().getUserId().equals(resp.postUid);
                        ScriptBottomCommonIconItemDialog dialog = BottomDialogFactory.createIconDialog(deletable, showDelete, true, 1);
                        dialog.setOnItemSelected(new ReportMenuClickListener(DiscussReportActivity.this, resp, index));
                        operateDialog = dialog;
                        operateDialog.show(getSupportFragmentManager(), "discuss_report_operate");
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Can run more than once: onCommentAdded calls it again. Each run replaces the fragment under
     * tag "discuss1" and reattaches every listener, so handlers never pile up.
     */
    public final void bindComment() {
        if (comment == null) return;
        // The title shows the count in full-width brackets only when it is non-zero. For example,
        // 3 gives "回复（3）" and 0 gives "回复".
        String title = String.format(Locale.getDefault(), "回复%s", comment.echoCount == 0 ? "" : "（" + comment.echoCount + "）");
        updateTitleBar(R.drawable.btn_more, title);
        FragmentManager manager = getSupportFragmentManager();
        // Local mode always passes an empty echoId. A remote record passes its echoId only when
        // cType is 1 or 2.
        String echoId = isLocal?"":(praiseRecord.cType == 2 || praiseRecord.cType == 1) ? praiseRecord.echoId : "";
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("echoId", echoId);
        bundle.putSerializable("comment", comment);
        DiscussListFragment fragment = new DiscussListFragment();
        fragment.setArguments(bundle);
        replyFragment = fragment;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(ResourceHelper.getViewId("frameLayout"), replyFragment, "discuss1");
        transaction.commit();

        // Keeps the header title, the local echoCount and, in local mode, the caller's list in
        // step with reply changes in the fragment.
        replyFragment.callback = new DiscussListFragment.DiscussCallback() {
            @Override
            public void onEchoCountChanged(int echoCount) {

            }

            @Override
            public void onRefresh() {
                // A new reply adds one to the count and rebuilds the title. For example, 2 becomes
                // "回复（3）", and a DiscussPlusEvent carries position.
                comment.echoCount += 1;
                String replyTitle = String.format(Locale.getDefault(), "回复%s", comment.echoCount == 0 ? "" : "（" + comment.echoCount + "）");
                updateTitleBar(R.drawable.btn_more, replyTitle);
                if (isLocal) {
                    EventBus.getDefault().post(new DiscussPlusEvent(position));
                }
            }

            @Override
            public void onListChanged() {
                // A removed reply subtracts one. At 0 the title drops its bracketed count, and a
                // DiscussMinusEvent is posted in local mode.
                comment.echoCount -= 1;
                String replyTitle = String.format(Locale.getDefault(), "回复%s", comment.echoCount == 0 ? "" : "（" + comment.echoCount + "）");
                updateTitleBar(R.drawable.btn_more, replyTitle);
                if (isLocal) {
                    EventBus.getDefault().post(new DiscussMinusEvent(position));
                }
            }

            @Override
            public void onEchoReported(String echoId) {
                isReplying = true;
                replyTargetId = echoId;
                showCommentInput();
            }
        };
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    // Hands the comment id with type 1 to the presenter. The local like state
                    // changes only in onEmpty.
                    getPresenter().onRemoveSuccess(1, comment.commentId);
                }
            }
        });
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInput();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank draft shows a toast and sends nothing.
                if (TextUtils.isEmpty(sendMessageView.getText().toString().trim())) {
                    ToastUtil.showToastWithDuration(0, "请先输入内容");
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(currentActivity)) {
                    if (!TextUtils.isEmpty(sendMessageView.getText().toString().trim())) {
                        // Replying with a target sends type 2 with replyTargetId, and otherwise
                        // type 1 with the comment id. The draft is cleared afterwards.
                        if (isReplying) {
                            if (!TextUtils.isEmpty(replyTargetId)) {
                                if (getPresenter() != null) {
                                    getPresenter().onForwardResult(2, replyTargetId, sendMessageView.getText().toString().trim());
                                }
                            }
                        } else {
                            if (getPresenter() != null) {
                                getPresenter().onForwardResult(1, comment.commentId, sendMessageView.getText().toString().trim());
                            }
                        }
                        sendMessageView.setText("");
                    }
                } else {
                    showToast(getString(ResourceHelper.getStringId("no_network")));
                }
            }
        });

        GlideImageUtils.loadImage(currentActivity, comment.avatar, avatarView);
        nickNameView.setNick(NickNameUtilKt.toNickNameViewFromComment(comment, NickNameView.NickNameType.Default));
        contentView.setText(comment.content);
        publishTimeView.setText(TimeUtils.formatSmart(new Date(comment.timestamp)));

        praiseView.setText(comment.likeCount <= 0 ? "" : String.valueOf(comment.likeCount));
        updatePraiseState();
        lookForMoreLayout.setVisibility(View.GONE);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar does nothing. Any other author opens their user detail
                // page.
                if (comment.userId.equals(UserSession.getInstance().getUserId())) return;
                ChatOne cl = new ChatOne(comment.avatar, comment.nickname, comment.userId);
                UserDetailLauncher.openFromAppCompat(currentActivity, cl);
            }
        });
        headContentLayout.setVisibility(View.VISIBLE);
        // Set from the "isShowInputDialog" extra. Rebinding can reopen the input, but
        // showCommentInput ignores calls while it is already showing.
        if (openInputOnLoad) {
            showCommentInput();
        }
    }

    /**
     * Shows the end view as well, so the more-menu becomes visible only once a title has been set
     * after binding.
     */
    public final void updateTitleBar(int logoId, String title) {//更新titleBarLayout的回复
        if (getTitleBar() == null) {
            return;
        }
        getTitleBar().setTitleViewText(title);
        getTitleBar().setStartViewDrawable(ContextCompat.getDrawable(DiscussReportActivity.this, logoId));
        if (getTitleBar() != null && getTitleBar().getEndView() != null) {
            getTitleBar().getEndView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets the icon and colour from comment.liked. The count text is set by the callers.
     */
    public final void updatePraiseState() {
        Drawable drawable;
        if (comment.liked) {
            drawable = getResources().getDrawable(R.drawable.icon_zan_h);
            praiseView.setTextColor(Color.parseColor("#57d47b"));

        } else {
            drawable = getResources().getDrawable(ResourceHelper.getDrawableId("icon_zan_n"));
            praiseView.setTextColor(Color.parseColor("#929292"));

        }
        praiseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onEmpty() {
        // Flips the like and moves the count by one. For example, unliked with 0 becomes liked
        // with 1 and shows "1", and toggling again returns to 0 and an empty label.
        comment.liked = !comment.liked;
        if (comment.liked) {
            comment.likeCount++;
        } else {
            comment.likeCount--;
        }
        praiseView.setText(comment.likeCount <= 0 ? "" : String.valueOf(comment.likeCount));
        updatePraiseState();
        // The caller's row is told the new liked state only in local mode.
        if (isLocal) {
            EventBus.getDefault().post(new DynamicPraiseChangeEvent(position, comment.liked));
        }
    }

    @Override
    public final void onRefreshDone() {
        // Reloads the reply list, then runs the same callback path as a new reply, so the count
        // goes up by one and the title and the local event follow.
        DiscussListFragment fragment = this.replyFragment;
        if (fragment != null) {
            fragment.reload();
            DiscussListFragment.DiscussCallback callback = fragment.callback;
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }

    /**
     * The parameter shadows the field: the delete event carries the value passed in here, not the
     * stored position. The screen then closes.
     */
    @Override
    public final void onPageChanged(int position) {
        ToastUtil.showToastWithDuration(0, "删除成功");
        if (this.isLocal) {
            EventBus.getDefault().post(new DynamicDiscussDeleteEvent(position));
        }
        finish();
    }

    @Override
    public final void onCommentAdded(final CommentResponse comment) {//更新评论
        this.comment = comment;
        bindComment();
    }

    @Override
    public final void onCountLoaded(int count) {

    }

    @Override
    public final void onDynamicLoaded(PersonalDynamicResponse response) {

    }

    @Override
    public final void onRankGiftLoaded(boolean isLoaded, RankDynamicGiftResult result) {

    }

    /**
     * Opens the input dialog with the current draft, and returns at once if one is already
     * showing.
     */
    public final void showCommentInput() {
        if (inputDialog != null && inputDialog.isDialogShowing()) {
            return;
        }
        if (isReplying) {
            // The hint names the parent comment's author, using a friend remark when one exists.
            // Names of 6 or more characters are cut to 6 plus "...", so "Alexandra" becomes
            // "Alexan...".
            String nickname = FriendManager.INSTANCE.resolveRemark(comment.userId, comment.nickname);
            replyHint = String.format(Locale.getDefault(), "回复 %s：", nickname.length() >= 6 ? nickname.substring(0, 6) + "..." : nickname);
        } else {
            replyHint = "";
        }
        final InputDialogFragment dialog = InputDialogFragment.Companion.newInstance(R.layout.layout_common_input);
        dialog.setHint(replyHint);
        dialog.setContent(sendMessageView.getText().toString().trim());
        // Confirming copies the text back into sendMessageView, where it stays as the draft for
        // the send button and the next opening.
        dialog.setOnConfirm(new Function1() {
            @Override
            public Object invoke(Object o) {
                CharSequence text = (CharSequence) o;
                if (sendMessageView != null) {
                    sendMessageView.setText(text);
                }
                return null;
            }
        });
        // Returning true lets the dialog accept the text. An empty text, no network or a missing
        // presenter returns false.
        dialog.setValidator(new Function1() {
            @Override
            public Object invoke(Object o) {
                CharSequence content = (CharSequence) o;
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastWithDuration(0, "请先输入内容");
                    return false;
                }
                if (NetworkUtils.isNetworkAvailable(currentActivity)) {
                    if (getPresenter() == null) return false;
                    //判断是否为回复评论
                    if (TextUtils.isEmpty(replyHint)) {
                        getPresenter().onForwardResult(1, comment.commentId, content.toString());
                    } else {
                        //判断是否为回复回复
                        if (!TextUtils.isEmpty(replyTargetId)) {
                            getPresenter().onForwardResult(2, replyTargetId, content.toString());
                        }
                    }
                } else {
                    showToast(getString(ResourceHelper.getStringId("no_network")));
                    return false;
                }
                return true;
            }
        });
        dialog.setOnDismissed(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                // The reply target is kept only while a draft remains. Closing with an empty draft
                // resets it, so the next send goes to the comment.
                if (TextUtils.isEmpty(sendMessageView.getText().toString().trim())) {
                    isReplying = false;
                    replyTargetId = null;
                }
                return null;
            }
        });
        inputDialog = dialog;
        inputDialog.show(getSupportFragmentManager(), "dynamic_detail_input");
    }

    @Override
    public final ReplyPresenter createPresenter() {
        return new ReplyPresenter(this);
    }
}
