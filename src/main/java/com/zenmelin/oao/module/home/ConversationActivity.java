/*
 * Shows the message screen: a ChatSession fragment lists the conversations, and a
 * ConversationItemView added as its adapter's header shows the latest mail, the latest praise
 * record and their unread counts. restoreState creates the fragment or finds it again, and
 * onPostCreate dereferences it to attach the header, so restoreState must have set it first.
 * initView, onResume and onLoadFinished hand this activity to EmailManager's queryLatestEmail as
 * its callback, and loadPraiseRecords fills the header's system line. Every resulting Disposable
 * is handed to the SocialMessagePresenter. EventBus events refresh the list, the dynamic unread
 * badge and the follow dot, and ImManager holds this activity as conversation listener from
 * onResume until onPause.
 */
package com.zenmelin.oao.module.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.net.ApiClient;

import app.util.AppUtils;

import chatlist.ChatSession;

import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R$layout;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.manager.EmailManager;
import com.zenmelin.oao.manager.FollowCountCache;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.pojo.AppEmail;
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.weidget.ConversationItemView;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.wolf.common.protocol.Home;

import app.event2.DynamicUnreadCountRefreshEvent;
import app.event2.EmailStateUpdateEvent;
import app.event2.FollowEvent;
import app.event2.RefreshConversationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.ConversationDialogListener;
import app.adapter.ConversationItemClickListener;

import app.chat.im.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.model5.ItemRecord;

import app.base2.LifecycleView;

import org.greenrobot.eventbus.ThreadMode;

import app.home.presenter.SocialMessagePresenter;

import app.common.res.ResourceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSubscribeOn;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.chat.callback2.SocialMsgView;

public class ConversationActivity extends LrsCommonMVPActivity implements SocialMsgView, EmailManager.EmailCallback, ImManager.ConversationListener {

    public static final int initialPosition = 0;
    /**
     * Set by restoreState, either freshly created or found by the "conversation" tag after
     * recreation; it stays null if that lookup finds nothing.
     */
    public ChatSession conversationFragment;
    /**
     * Created in onPostCreate; the email and praise callbacks use it without a null check, so they
     * rely on it existing by then, while onDynamicUnReadCountRefreshEvent checks for null.
     */
    public ConversationItemView conversationItem;

    /**
     * Opens the top-actions dialog seeded with the conversation's current isTop state and returns
     * true in every case.
     */
    @Override
    public final boolean isConversationBlocked(Conversation conversation) {
        DialogUtils.showTopActionsDialog(this, conversation.isTop(), new ConversationDialogListener(this));
        return true;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        FrameLayout groupLayout = (FrameLayout) findViewById(ResourceHelper.getViewId("frameLayout"));
        // A null bundle means a fresh start, so a new fragment is placed into frameLayout under
        // the tag "conversation". After recreation the fragment manager has already restored that
        // fragment, so it is only looked up by the same tag.
        if (bundle == null) {
            conversationFragment = ChatSession.create(R$layout.layout_conversation_item, null);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(ResourceHelper.getViewId("frameLayout"), conversationFragment, "conversation");
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of it being lost if the activity is then restored.
            transaction.commitAllowingStateLoss();
        } else {
            conversationFragment = (ChatSession) getSupportFragmentManager()
                    .findFragmentByTag("conversation");
        }
    }

    @Override
    public final void onConversationRemoved(Conversation conversation) {
        // For a private chat this opens ChatActivity with the other user's avatar, nickname,
        // headWear and bubbleId, using the target id passed through stripEnvPrefix. The two fixed
        // ids checked below open nothing.
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            // Nothing happens in either branch when ImManager has no UserInfoProvider.
            ImManager.UserInfoProvider userInfoProvider = ImManager.InstanceHolder.instance.userInfoProvider;
            if (userInfoProvider != null) {
                EaseUser easeUser = userInfoProvider.getUserFromConversation(conversation);
                if (!"10010".equals(easeUser.id) && !"3001".equals(easeUser.id)) {
                    ChatOne chatOne = new ChatOne(easeUser.avatar, easeUser.nickname, com.zenmelin.oao.manager.EnvKeys.stripEnvPrefix(conversation.getTargetId()));
                    chatOne.headWear = easeUser.headWear;
                    chatOne.bubbleId = easeUser.bubbleId;
                    ChatActivity.Companion.start(currentActivity, chatOne);
                }
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            ImManager.UserInfoProvider userInfoProvider = ImManager.InstanceHolder.instance.userInfoProvider;
            if (userInfoProvider != null) {
                EaseUser easeUser = userInfoProvider.getUserFromConversation(conversation);
                ItemRecord itemRecord = new ItemRecord();
                itemRecord.name = easeUser.id;
                itemRecord.label = easeUser.nickname;
                itemRecord.count = easeUser.rank;
            }
        }
    }

    @Override
    public final boolean isChatPage() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_page");
    }

    @Override
    public final void onLoadEmpty() {

    }

    @Override
    public final LifecycleView createPresenter() {
        return new SocialMessagePresenter(this);
    }

    @Override
    public final int getContentLayoutId() {
        return R$layout.layout_conversation;
    }

    /**
     * The title bar's submit button, which onPostCreate sets to the friends icon, opens the friend
     * list.
     */
    @Override
    public final void onSubmitClick() {
        startActivity(new Intent(this, FriendListActivity.class));
    }

    /**
     * Requests the first page (empty cursor) of up to 10 praise records; only the first entry is
     * shown in the header. A failed request or an unsuccessful or empty result leaves the header
     * unchanged.
     */
    public final void loadPraiseRecords() {
        String nextPage = "";
        int count = 10;
        // Fetched on the IO scheduler and delivered on the main thread, because the consumer
        // writes to conversationItem.
        Disposable disposable = ApiClient.getApiService().getRecordList(nextPage, count)
                .subscribeOn(Schedulers.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<PraiseRecordResponse>>>() {
                    @Override
                    public void accept(Result<List<PraiseRecordResponse>> listResult) throws Throwable {
                        if (listResult.isSuccess() && listResult.data != null && listResult.data.size() > 0) {
                            PraiseRecordResponse response = listResult.data.get(0);
                            if (response != null) {
                                // Joins nickname, action label, fixed text and type label; for
                                // example nickname "A", action label "B" and type label "C" give
                                // "AB了我的C".
                                String message = String.format(Locale.getDefault(), "%s%s了我的%s", response.operatorNickname,
                                        AppHelper.getActionLabel(response.op, response.cType),
                                        AppHelper.getTypeLabel(response.cType));
                                conversationItem.setSysMessageContent(message);
                                conversationItem.setSysMessageTime(response.creatTs);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                });
        // As with every request in this class, the subscription is handed to the presenter's
        // addDisposable.
        SocialMessagePresenter presenter = (SocialMessagePresenter) getPresenter();
        presenter.addDisposable(disposable);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onEmailReceived(AppEmail currentEmail) {
        // Resets the header to the assistant name, app icon and a placeholder system line stamped
        // with the current time, before the counts and the mail content are filled in.
        conversationItem.setNickname("小狼小助手");
        conversationItem.setAvatar(ResourceHelper.getDrawableId("icon_app"));
        conversationItem.setSysMessageContent("点击获取评论和点赞详情");
        conversationItem.setSysMessageTime(AppController.get().getSystemCurrentTime());

        // The system line's badge is read synchronously from the stored dynamic unread count.
        int count = ProfileStorageUtil.getDynamicUnreadCount();
        conversationItem.setSysMessageCount(count);

        SocialMessagePresenter presenter = (SocialMessagePresenter) getPresenter();
        // The mail unread count arrives asynchronously instead: it is subscribed on IO, observed
        // on main, and lands in setMessageCount.
        Maybe<Integer> unreadCount = EmailManager.getUnreadCount();
        Scheduler ioScheduler = Schedulers.IO;
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        Maybe<Integer> unreadCountOnMain = new MaybeSubscribeOn<>(unreadCount, ioScheduler)
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<Integer> onCount = new Consumer<Integer>() {
            @Override
            public void accept(Integer count) throws Throwable {
                conversationItem.setMessageCount(count);
            }
        };
        // With Functions.ON_ERROR_MISSING as the error consumer, a failed count query is not
        // handled here but goes to RxJava's missing-error-handler path.
        Functions.OnErrorMissingConsumer onError = Functions.ON_ERROR_MISSING;
        Functions.EmptyAction onComplete = Functions.EMPTY_ACTION;
        Objects.requireNonNull(onError, "onError is null");
        Objects.requireNonNull(onComplete, "onComplete is null");
        // MaybeCallbackObserver is itself a Disposable, so the observer is what gets registered
        // with the presenter.
        MaybeCallbackObserver<Integer> observer = new MaybeCallbackObserver<>(onCount, onError, onComplete);
        unreadCountOnMain.subscribe(observer);
        presenter.addDisposable(observer);
        // A null mail, or one with empty content, gets the placeholder prompt. The time falls back
        // to now only when the mail itself is null, so a mail with empty content still shows its
        // own timestamp.
        if (currentEmail != null && !TextUtils.isEmpty(currentEmail.content)) {
            conversationItem.setMessageContent(currentEmail.content);
        } else {
            conversationItem.setMessageContent("点击获取邮件详情");
        }
        conversationItem.setMessageTime(currentEmail == null ? AppController.get().getSystemCurrentTime() : currentEmail.timestamp);
        // Every call posts this event, including the null call from onResume; EmailListActivity
        // reloads its list when it receives it.
        EventBus.getDefault().post(new EmailStateUpdateEvent());
    }

    /**
     * Any social message triggers a full praise reload; the contents of sSocialMsg are not read.
     */
    @Override
    public final void onSocialMsgReceived(Home.SSocialMsg sSocialMsg) {
        //刷新点赞评论内容
        loadPraiseRecords();
    }

    /**
     * Once loading finishes, the latest mail is queried again with this activity as the callback.
     */
    @Override
    public final void onLoadFinished() {
        SocialMessagePresenter presenter = (SocialMessagePresenter) getPresenter();
        EmailManager.Holder manager = EmailManager.Holder.INSTANCE;
        Disposable disposable = manager.queryLatestEmail(this, Boolean.FALSE);
        presenter.addDisposable(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainThreadAccept(RefreshConversationEvent event) {
        // The event is ignored once the activity is finishing. The list is refreshed only while
        // the fragment exists and is attached, since the event may arrive before restoreState set
        // it or after it was removed.
        if (isFinishing()) return;
        if (conversationFragment != null && conversationFragment.isAdded()) {
            conversationFragment.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicUnReadCountRefreshEvent(DynamicUnreadCountRefreshEvent event) {
        // The header exists only after onPostCreate, so events arriving earlier are skipped.
        if (conversationItem != null) {
            int count = ProfileStorageUtil.getDynamicUnreadCount();
            conversationItem.setSysMessageCount(count);
        }
    }

    @Override
    public void onErrorLoginStatusClick(final View view) {
        // Retries the IM login with the current user id passed through addEnvPrefix, then shakes
        // the tapped view.
        ImManager.InstanceHolder.instance.loginHelper.login(com.zenmelin.oao.manager.EnvKeys.addEnvPrefix(UserSession.getInstance().getUserId()));
        // 基于属性动画
        final ObjectAnimator objectAnimator
                = ObjectAnimator.ofFloat(view,
                "translationX", -20, 20);
        // The view moves between -20 and 20 px along X in 100 ms passes, reversing each time. Six
        // repeats make 7 passes, so 700 ms of movement after a 100 ms delay.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(6);
        objectAnimator.setDuration(100);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(100);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A disabled view takes no clicks, so taps during the shake cannot start another
                // login or an overlapping animation.
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setEnabled(true);
                // Seven passes end at +20, so translationX is reset to put the view back at rest.
                view.setTranslationX(0);
                // Removing the listeners drops this listener, and with it the captured view, from
                // the animator.
                objectAnimator.removeAllListeners();
            }
        });
        objectAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFollowEvent(FollowEvent event) {
        // The dot shows only when the cached follow count is above zero.
        if (submitButton != null) {
            int count = FollowCountCache.getFollowCount();
            submitButton.setShowDot(count > 0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing this pairs with the assignment at the end of onResume, so ImManager holds no
        // reference to this activity while it is paused.
        ImManager.InstanceHolder.instance.conversationListener = null;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Depends on conversationFragment and its adapter already existing, which restoreState
        // must have ensured.
        conversationItem = new ConversationItemView(currentActivity);
        conversationItem.setClickCallback(new ConversationItemClickListener(this));
        conversationFragment.adapter.addHeaderView(conversationItem);
        conversationFragment.adapter.setHeaderAndEmpty(true);
        conversationFragment.adapter.enableSwipeItem();
        String titleText = ResourceHelper.resources.getString(ResourceHelper.getStringId("title_message"));
        int submitIconId = ResourceHelper.getDrawableId("ui_icon_haoyou");
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        if (secondSubmitButton != null) {
            secondSubmitButton.setVisibility(View.GONE);
        }
        int drawId = ResourceHelper.getDrawableId("ui_btn_fanhui");
        if (backButton != null) {
            // A non-positive id is treated as a missing drawable: the back button is hidden but
            // keeps its space (INVISIBLE).
            if (drawId > 0) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setImageResource(drawId);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }
        if (submitButton != null) {
            if (submitIconId > 0) {
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setImageResource(submitIconId);
            } else {
                submitButton.setVisibility(View.INVISIBLE);
            }
        }
        if (titleView != null) {
            // An empty title removes the view from the layout (GONE) instead of showing blank
            // text.
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows placeholder header text immediately. The real mail content and praise record
        // replace it when the email and praise queries call back.
        onEmailReceived(null);
        SocialMessagePresenter presenter = (SocialMessagePresenter) getPresenter();
        presenter.addDisposable(EmailManager.Holder.INSTANCE.queryLatestEmail(this, Boolean.FALSE));
        loadPraiseRecords();

        // Same follow-dot logic as onNewFollowEvent, so the dot is correct on return even if no
        // event arrived while paused.
        if (submitButton != null) {
            int count = FollowCountCache.getFollowCount();
            submitButton.setShowDot(count > 0);
        }
        // Registered last, after the header and follow dot have been refreshed.
        ImManager.InstanceHolder.instance.conversationListener = this;
    }

    @Override
    public final void initView() {
        // Starts the same email query and praise load that onResume also starts.
        SocialMessagePresenter presenter = (SocialMessagePresenter) getPresenter();
        EmailManager.Holder manager = EmailManager.Holder.INSTANCE;
        Disposable disposable = manager.queryLatestEmail(this, Boolean.FALSE);
        presenter.addDisposable(disposable);
        //查询点赞评论记录
        loadPraiseRecords();
    }

    @Override
    public final void initListener() {

    }
}
