/*
 * Shows one page-by-page list of comments, or of replies under one comment, with a header view
 * above it that holds a single selected comment, and keeps the rows and the header in step when
 * likes, reply counts or deletions change. The `type` argument picks the mode: 3 pages by the
 * dynamic's postId and matches rows by commentId, 1 pages by the parent comment's commentId and
 * matches rows by echoId. Requests go through the presenter, and results come back through the
 * CommentListView callbacks and through EventBus events. In every callback and event, a position
 * of -1 means the header comment and a position of 0 or more is a row index. selectedComment, set
 * in onCommentLoaded, is the shared key that the matching helpers compare rows against. Tapping a
 * row opens an operate dialog, and its choices go to DiscussOperateListener.
 */
package com.zenmelin.oao.module.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.BottomDialogFactory;
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.adapter.DynamicDiscussListAdapter;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.util.GlideImageUtils;
import com.zenmelin.oao.util.UnderlineClickableSpan;
import com.zenmelin.oao.widget.DiscussHeadContentView;
import com.zenmelin.oao.widget.ParentUserChatListener;

import app.base.BaseListFragment;

import app.contract.CommentListView;
import app.contract.FeedbackView;

import app.usercenter.dynamic.ScrollToBottomRunnable;

import app.event2.DiscussMinusEvent;
import app.event2.DiscussPlusEvent;
import app.event2.DynamicCommentCountChangeEvent;
import app.event2.DynamicDiscussDeleteEvent;
import app.event2.DynamicPraiseChangeEvent;

import app.format.NickNameUtilKt;

import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;

import app.base2.LifecycleView;

import io.reactivex.rxjava3.core.Observable;

import app.common.res.ResourceHelper;

import usercenter.CommentPresenter;

import app.util2.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscussListFragment extends BaseListFragment implements CommentListView {
    /**
     * Read from the "comment" argument; in type 1 its commentId is the key for every page request.
     */
    public CommentResponse parentComment;
    /**
     * Read from the "dynamic" argument; type 3 uses its postId for paging and its commentCount for
     * the first header title.
     */
    public PersonalDynamicResponse dynamicResponse;
    /**
     * Set from outside the fragment; every call on it in these files checks it for null first.
     */
    public DiscussCallback callback;

    public DiscussHeadContentView headView;
    /**
     * The last operate dialog shown, kept so that a second tap while it is still showing is
     * ignored.
     */
    public ScriptBottomCommonIconItemDialog operateDialog;
    /**
     * The comment shown in the header; updateCommentCounts and removeHeaderComment read its ids
     * without a null check, so it must be loaded before they run.
     */
    public CommentResponse selectedComment;
    /**
     * Read from the arguments in onCreate; only 3 and 1 have branches, and a missing argument
     * gives 0, which matches neither.
     */
    public int type = 0;
    /**
     * Gates the scroll step in onCursorLoaded and is cleared once a page comes back short.
     */
    public boolean hasMore;

    /**
     * Optional ids from the arguments; bindData passes commentId to the presenter's showMessage in
     * type 3 and echoId to showError in type 1, but only when they are non-empty.
     */
    public String commentId;
    public String echoId;

    /**
     * Returns early while a dialog is still showing. The menu layout is 1 for type 3 lists and 2
     * otherwise. The dialog is stored before show() so the guard sees it on the next tap.
     */
    public static void showOperateDialog(DiscussListFragment fragment, CommentResponse comment, int position) {
        if (fragment.operateDialog != null && fragment.operateDialog.isDialogShowing()) return;
        int operateLayoutType = 2;
        if (fragment.type == 3) {
            operateLayoutType = 1;
        }
        // isSelf compares the current user with the comment's author, and selfAsPost compares it
        // with comment.postUid; both flags decide what BottomDialogFactory builds.
        boolean isSelf = UserSession.getInstance().getUserId().equals(comment.userId);
        boolean selfAsPost = UserSession.getInstance().getUserId().equals(comment.postUid);
        ScriptBottomCommonIconItemDialog dialog = BottomDialogFactory.createIconDialog(isSelf, selfAsPost, false, operateLayoutType);
        // The listener keeps the comment and its adapter position, so the chosen action works on
        // that exact row.
        dialog.setOnItemSelected(new DiscussOperateListener(fragment, comment, position));
        fragment.operateDialog = dialog;
        dialog.show(fragment.getChildFragmentManager(), "discuss_operate");
    }


    @Override
    public final BaseQuickAdapter createAdapter() {
        return new DynamicDiscussListAdapter(this.type);
    }

    @Override
    public final int getPageSize() {
        return 10;
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; each value is read once and not re-read later.
        type = getArguments().getInt("type");
        commentId = getArguments().getString("commentId");
        echoId = getArguments().getString("echoId");
        // Type 3 needs "dynamic" (postId, commentCount) and type 1 needs "comment" (commentId);
        // the other one may be absent.
        dynamicResponse = (PersonalDynamicResponse) getArguments().getSerializable("dynamic");
        parentComment = (CommentResponse) getArguments().getSerializable("comment");
    }

    @Override
    public final boolean isChatPage() {
        return true;
    }

    @Override
    public final boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public final LifecycleView createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    public final void initViews(View root) {
        super.initViews(root);
        // The header is built once here; onCommentLoaded fills it in later and re-attaches it only
        // if it has lost its parent.
        headView = new DiscussHeadContentView(getActivity());
        // Type 3 starts the title from the dynamic's commentCount, which
        // DynamicCommentCountChangeEvent later updates; type 1 starts at 0.
        if (type == 3) {
            headView.updateTitle(type, dynamicResponse.commentCount);
        } else if (type == 1) {
            headView.updateTitle(type, 0);
        }
        headView.setHeadContentViewCallBack(new DiscussHeadCallback(this));
        if (type == 3) {
            recyclerView.setEmptyText("没有任何评论");
        } else if (type == 1) {
            recyclerView.setEmptyText("没有任何回复");
        }
        ((DynamicDiscussListAdapter) adapter).addHeaderView(headView);
    }


    @Override
    public final void setupWidgets() {
        super.setupWidgets();
        ((DynamicDiscussListAdapter) adapter).setOnItemClickListener(new OnItemClickListener() {
            // A null item, such as a position outside the data, is ignored; any other row tap
            // opens the operate dialog.
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CommentResponse data = (CommentResponse) baseQuickAdapter.getItem(position);
                if (data == null) return;
                showOperateDialog(DiscussListFragment.this, data, position);
            }
        });
        ((DynamicDiscussListAdapter) adapter).setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CommentResponse data = (CommentResponse) baseQuickAdapter.getItem(position);
                if (data == null) return;
                // View ids are looked up by name through ResourceHelper. A praise tap sends action
                // 1 with the commentId in type 3, or action 2 with the echoId in type 1.
                if (view.getId() == ResourceHelper.getViewId("praise")) {
                    if (type == 3) {
                        ((FeedbackView) presenter).onActionResult(position, 1, data.commentId);
                    } else if (type == 1) {
                        ((FeedbackView) presenter).onActionResult(position, 2, data.echoId);
                    }
                } else if (view.getId() == ResourceHelper.getViewId("look_for_more")) {
                    // Passes false as the last flag, while the dialog's option 109 in
                    // DiscussOperateListener opens the same screen with true.
                    DiscussReportActivity.open(activity, data, position, false);
                } else if (view.getId() == ResourceHelper.getViewId("avatarView")) {
                    // Tapping your own avatar does nothing; any other avatar opens the user
                    // detail, built from that row's avatar, nickname and id.
                    if (data.userId.equals(UserSession.getInstance().getUserId())) return;
                    ChatOne cover = new ChatOne(data.avatar, data.nickname, data.userId);
                    UserDetailLauncher.openFromAppCompat(activity, cover);
                }
            }
        });
    }

    @Override
    public final void bindData() {
        super.bindData();
        // The preselected id is handed to the presenter before reload(), and only when it is
        // present for the current mode.
        if (type == 3) {
            if (!TextUtils.isEmpty(commentId)) {
                ((FeedbackView) presenter).showMessage(commentId);
            }
        } else if (type == 1) {
            if (!TextUtils.isEmpty(echoId)) {
                ((FeedbackView) presenter).showError(echoId);
            }
        }
        reload();
    }

    @Override
    public final String getPageName() {
        return "DiscussListFragment";
    }

    /**
     * Type 3 asks for the page by dynamicResponse.postId and type 1 by parentComment.commentId,
     * passing page and sign through unchanged; any other type requests nothing.
     */
    @Override
    public final Observable createRequest(int page, String sign) {
        // Returns null because the page request goes through the presenter instead of a returned
        // Observable.
        if (type == 3) {
            ((FeedbackView) presenter).onPostResult(page, dynamicResponse.postId, sign);
        } else if (type == 1) {
            ((FeedbackView) presenter).onShareResult(page, parentComment.commentId, sign);
        }
        return null;
    }

    @Override
    public final void onCursorLoaded(CursorResult cursorResult) {
        // The base class takes in the page first; the scroll and the hasMore check only follow
        // while hasMore is still true.
        handleResult(cursorResult);
        if (!this.hasMore) {
            return;
        }
        // The scroll runs 100 ms later through the view's message queue, not at once.
        recyclerView.postDelayed(new ScrollToBottomRunnable(this), 100L);
        // A null item list, or fewer than the 10-row page size, ends further scrolling: 7 items
        // clears hasMore, while 10 keeps it.
        if (cursorResult.items == null || cursorResult.items.size() < 10) {
            this.hasMore = false;
        }
    }

    /**
     * 在头部显示加载到的评论
     */
    @Override
    public final void onCommentLoaded(CommentResponse commentResponse) {
        // A null response, or a header not yet built, leaves everything unchanged, including
        // selectedComment.
        if (commentResponse != null && headView != null) {
            this.selectedComment = commentResponse;
            headView.comment = commentResponse;
            GlideImageUtils.loadImage(headView.getContext(), commentResponse.avatar, headView.avatarView);
            NickNameView.NickNameInfo nick = NickNameUtilKt.toNickNameViewFromComment(commentResponse, NickNameView.NickNameType.Default);
            headView.nickNameView.setNick(nick);
            headView.contentView.setText(commentResponse.content);
            headView.updatePraise();
            // The timestamp goes straight into new Date(), so it is taken as milliseconds since
            // the epoch.
            headView.publishTimeView.setText(TimeUtils.formatSmart(new Date(commentResponse.timestamp)));

            headView.updateEchoCount();

            TextView parentMessageView = headView.reportView;
            // The parent line is shown only when pUid is non-empty; a deleted parent shows the
            // fixed deleted text in place of pMsg.
            if (!TextUtils.isEmpty(commentResponse.pUid)) {
                Context context = headView.getContext();
                // LinkMovementMethod lets the clickable span below receive taps.
                parentMessageView.setMovementMethod(LinkMovementMethod.getInstance());
                String text = String.format(Locale.getDefault(), "@%s: %s", commentResponse.pNickname,
                        commentResponse.pDeleted ? "已删除" : commentResponse.pMsg);
                String mention = String.format(Locale.getDefault(), "@%s", commentResponse.pNickname);
                SpannableString spannable = new SpannableString(text);
                // The text always begins with the mention, so start is 0. For example, pNickname
                // "Ann" and pMsg "hi" give "@Ann: hi" with start 0 and end 4 + 0 + 1 = 5, so the
                // span covers "@Ann:".
                int start = text.indexOf(mention);
                // 可点击范围包含昵称后的冒号
                int end = mention.length() + start + 1;
                spannable.setSpan(new UnderlineClickableSpan(new ParentUserChatListener(headView, commentResponse, context), -12933796, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                parentMessageView.setText(spannable);
                // A transparent highlight stops a tapped span from showing a colored background.
                parentMessageView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                parentMessageView.setVisibility(View.VISIBLE);
            } else {
                parentMessageView.setVisibility(View.GONE);
            }

            headView.currentDiscussLayout.setVisibility(View.VISIBLE);
            // The header is added only if it has no parent, so it is never attached twice.
            if (headView.getParent() == null) {
                ((DynamicDiscussListAdapter) adapter).addHeaderView(headView);
            }
        }
    }

    @Override
    public final void onCountChanged(int position) {
        if (this.type == 3) {
            if (position >= 0) {
                CommentResponse requestComment = (CommentResponse) ((DynamicDiscussListAdapter) adapter).getItem(position);
                if (requestComment != null && callback != null) {
                    callback.onEchoCountChanged(requestComment.echoCount + 1);
                }
                // Must run before the removal, since it reads the row still at that position.
                refreshHeaderIfMatched(position);
                ((DynamicDiscussListAdapter) adapter).getData().remove(position);
                ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
            }
            if (position == -1) {
                if (selectedComment != null && callback != null) {
                    callback.onEchoCountChanged(selectedComment.echoCount + 1);
                }
                if (headView != null) {
                    headView.hideCurrentDiscuss();
                }
                // The header copy of the comment may also sit in the list, so the matching row is
                // searched out and removed too.
                removeHeaderComment(this.type);
            }
        } else if (this.type == 1) {
            if (position >= 0) {
                refreshHeaderIfMatched(position);
                ((DynamicDiscussListAdapter) adapter).getData().remove(position);
                ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
            }
            if (callback != null) {
                callback.onListChanged();
            }
            if (position == -1) {
                if (headView != null) {
                    headView.hideCurrentDiscuss();
                }
                removeHeaderComment(this.type);
            }
        }
    }

    @Override
    public final void onStateChanged(int position) {
        if (((DynamicDiscussListAdapter) adapter).getData().size() > position && position >= 0) {
            List<CommentResponse> data = ((DynamicDiscussListAdapter) adapter).getData();
            data.get(position).liked = !data.get(position).liked;
            if (data.get(position).liked) {
                data.get(position).likeCount++;
            } else {
                data.get(position).likeCount--;
            }
            ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();

            // 同一条评论也显示在头部时，同步头部的点赞状态
            if (type == 3) {
                // Type 3 matches the header by commentId and type 1 by echoId; on a match the
                // header's like is toggled as well.
                if (selectedComment != null && data.get(position).commentId.equals(selectedComment.commentId)) {
                    if (headView != null) {
                        headView.toggleLike();
                    }
                }
            } else if (type == 1) {
                if (selectedComment != null && data.get(position).echoId.equals(selectedComment.echoId)) {
                    if (headView != null) {
                        headView.toggleLike();
                    }
                }
            }
        }

        // For the header the header is toggled first, then updateCommentCounts flips the same
        // comment's row if it is listed.
        if (position == -1) {
            if (headView != null) {
                headView.toggleLike();
            }
            updateCommentCounts(this.type, 0, true);
        }
    }

    /**
     * 同步列表中头部评论的回复数和点赞状态
     */
    public final void updateCommentCounts(int type, int updateCount, boolean needUpdateLike) {
        List<CommentResponse> diffData = ((DynamicDiscussListAdapter) adapter).getData();
        for (int j = 0; j < diffData.size(); j++) {
            CommentResponse diffComment = diffData.get(j);
            // Reads selectedComment.commentId with no null check, so the header comment must
            // already be loaded.
            if ((type == 3 && diffComment.commentId.equals(selectedComment.commentId))) {
                diffComment.echoCount += updateCount;
                if (needUpdateLike) {
                    diffComment.liked = !diffComment.liked;
                    if (diffComment.liked) {
                        diffComment.likeCount++;
                    } else {
                        diffComment.likeCount--;
                    }
                }
                break;
            } else if (type == 1 && diffComment.echoId.equals(selectedComment.echoId)) {
                if (needUpdateLike) {
                    diffComment.liked = !diffComment.liked;
                    if (diffComment.liked) {
                        diffComment.likeCount++;
                    } else {
                        diffComment.likeCount--;
                    }
                }
                break;
            }
        }
        ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * 头部评论被删除后从列表中移除
     */
    public final void removeHeaderComment(int type) {
        int position = -1;
        List<CommentResponse> data = ((DynamicDiscussListAdapter) adapter).getData();
        for (int i = 0; i < data.size(); i++) {
            CommentResponse commentResponse = data.get(i);
            if ((type == 3 && commentResponse.commentId.equals(selectedComment.commentId)) || (type == 1 && commentResponse.echoId.equals(selectedComment.echoId))) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            ((DynamicDiscussListAdapter) adapter).getData().remove(position);
        }
        ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * 删除的行是头部评论时更新头部视图
     */
    public final void refreshHeaderIfMatched(int position) {
        List<CommentResponse> diffData = ((DynamicDiscussListAdapter) adapter).getData();
        if (selectedComment != null) {
            CommentResponse diffComment = diffData.get(position);
            if (type == 3 && diffComment.commentId.equals(selectedComment.commentId)) {
                if (headView != null) {
                    headView.toggleLike();
                    headView.hideCurrentDiscuss();
                }
            } else if (type == 1 && diffComment.echoId.equals(selectedComment.echoId)) {
                if (headView != null) {
                    headView.toggleLike();
                    headView.hideCurrentDiscuss();
                }
            }
        }
    }


    /**
     * Handled only in type 3. A row position adds one to that row's echoCount, while -1 adds one
     * to the header comment and to its mirrored row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussPlusEvent(DiscussPlusEvent event) {
        if (type == 3) {
            if (event.position >= 0) {
                CommentResponse requestComment = (CommentResponse) ((DynamicDiscussListAdapter) adapter).getItem(event.position);
                if (requestComment != null) {
                    requestComment.echoCount++;
                    ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
                }
            }
            // headView.comment must already be set by onCommentLoaded before a -1 event
            // arrives.
            if (event.position == -1) {
                if (headView != null) {
                    headView.comment.echoCount++;
                    headView.updateEchoCount();
                }
                updateCommentCounts(this.type, 1, false);
            }
        }
    }

    /**
     * Mirrors onDiscussPlusEvent with a decrement, again only in type 3, using updateCount -1 for
     * the mirrored row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussMinusEvent(DiscussMinusEvent event) {
        if (type == 3) {
            if (event.position >= 0) {
                CommentResponse requestComment = (CommentResponse) ((DynamicDiscussListAdapter) adapter).getItem(event.position);
                if (requestComment != null) {
                    requestComment.echoCount--;
                    ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
                }
            }

            if (event.position == -1) {
                if (headView != null) {
                    headView.comment.echoCount--;
                    headView.updateEchoCount();
                }
                updateCommentCounts(this.type, -1, false);
            }

        }
    }


    /**
     * For a row, liked is set from the event rather than flipped, then likeCount moves by one in
     * that direction. For the header (-1), the like is toggled and the mirrored row flipped. Only
     * type 3 reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseChangeEvent(DynamicPraiseChangeEvent event) {
        if (type == 3) {
            if (event.position >= 0) {
                CommentResponse endComment = (CommentResponse) ((DynamicDiscussListAdapter) adapter).getItem(event.position);
                if (endComment != null) {
                    endComment.liked = event.liked;
                    if (endComment.liked) {
                        endComment.likeCount++;
                    } else {
                        endComment.likeCount--;
                    }
                    ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
                }
            }

            if (event.position == -1) {
                if (headView != null) {
                    headView.toggleLike();
                }
                updateCommentCounts(this.type, 0, true);
            }

        }
    }

    /**
     * Only type 3 shows the dynamic's comment total in the title, so type 1 ignores this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentCountChangeEvent(DynamicCommentCountChangeEvent event) {
        if (type == 3 && headView != null) {
            headView.updateTitle(type, event.commentCount);
        }
    }

    /**
     * Unlike the other events, deletion is handled for any type. It follows the same steps as type
     * 3 in onCountChanged: report echoCount + 1, fix the header if it matches, then remove the
     * row, or for -1 hide the header comment and remove its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDiscussDeleteEvent(DynamicDiscussDeleteEvent event) {
        if (event.position >= 0) {
            CommentResponse requestComment = (CommentResponse) ((DynamicDiscussListAdapter) adapter).getItem(event.position);
            if (requestComment != null && callback != null) {
                callback.onEchoCountChanged(requestComment.echoCount + 1);
            }
            refreshHeaderIfMatched(event.position);
            ((DynamicDiscussListAdapter) adapter).getData().remove(event.position);
            ((DynamicDiscussListAdapter) adapter).notifyDataSetChanged();
        }
        if (event.position == -1) {
            if (selectedComment != null && callback != null) {
                callback.onEchoCountChanged(selectedComment.echoCount + 1);
            }
            if (headView != null) {
                headView.hideCurrentDiscuss();
            }
            removeHeaderComment(type);
        }
    }


    /**
     * Hooks for the host screen. onEchoCountChanged gets echoCount + 1 of the removed comment,
     * onEchoReported comes from the dialog's option 109 in type 1, and onListChanged follows a
     * type 1 onCountChanged; onRefresh is not called in these files.
     */
    public interface DiscussCallback {
        void onEchoCountChanged(int totalEchoCount);

        void onEchoReported(String echoId);

        void onListChanged();

        void onRefresh();
    }
}
