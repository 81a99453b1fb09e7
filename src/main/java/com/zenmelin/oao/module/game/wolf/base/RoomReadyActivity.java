/*
 * Abstract base screen for a game room, covering both the waiting phase and rejoining a running
 * game. It binds seat views, header, bottom bar, chat fragment and side panel, then keeps them in
 * step with the room info cached in GameSession. initViews finds the views, builds seat views and
 * attaches the chat fragment. initData attaches the room session and calls refreshRoomInfo, which
 * rebinds every seat and picks the bottom bar state; server callbacks then patch single views or
 * store new room info and refresh again. User actions go to the RoomPresenter from
 * createPresenter, and releaseResources tears down listeners, seats, presenter and session in
 * turn.
 */
package com.zenmelin.oao.module.game.wolf.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.p;

import com.zenmelin.app.chat.ChatManager;
import com.zenmelin.oao.AppController;
import app.base.BasePresenter;
import app.event2.BuyPropCardEvent;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.MessageManager;
import com.zenmelin.oao.manager.RoomStateManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.GameStateHelper;
import com.zenmelin.oao.module.game.basic.GlobalGameActivity;
import com.zenmelin.oao.module.game.wolf.ChatFragment;
import com.zenmelin.oao.module.game.wolf.GameRoomListener;
import com.zenmelin.oao.module.game.wolf.RoomViewBuilder;
import com.zenmelin.oao.module.game.wolf.base.bean.Player;
import com.zenmelin.oao.module.game.wolf.base.bean.RoomMember;
import com.zenmelin.oao.module.game.wolf.base.helper.RoomInfoHelper;
import app.room.RoomSessionManager;
import com.zenmelin.oao.module.game.wolf.base.widget.BottomOperationBar;
import com.zenmelin.oao.module.game.wolf.base.widget.GamePlayerLayout;
import com.zenmelin.oao.module.game.wolf.base.widget.IdentityCardView;
import com.zenmelin.oao.module.game.wolf.base.widget.PlayerView;
import com.zenmelin.oao.module.game.wolf.base.widget.RoomBaseFunctionRightView;
import com.zenmelin.oao.module.game.wolf.base.widget.RoomHeaderBroadView;
import com.zenmelin.oao.module.game.wolf.GameSession;
import com.zenmelin.oao.module.game.wolf.mvp.contract.RoomContract;
import app.game.story3.RoomPresenter;
import com.zenmelin.oao.module.home.ConversationActivity;
import com.zenmelin.oao.module.main.help.GameHelpActivity;
import com.zenmelin.oao.util.ActivityUtil;
import com.zenmelin.oao.util.AnalyticsUtil;
import com.zenmelin.oao.util.SeatUtil;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.util.share.ShareHelper;
import com.zenmelin.oao.widget.ActionTimeView;
import com.zenmelin.oao.widget.GameBackgroundView;
import com.zenmelin.oao.widget.dialog.BottomDialog;
import com.zenmelin.share.ShareResultHandler;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Game;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Room;
import app.util2.CollectionUtils;
import app.util2.ToastUtil;
import com.zenmelin.wolf.common.util.ScreenUtil;
import com.zenmelin.wolf.common.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import org.reactivestreams.Publisher;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * One activity implements all these listener interfaces, so room events, bottom bar clicks, seat
 * clicks, game callbacks, action timer ticks and bottom dialog clicks all land here and share the
 * fields below.
 */
public abstract class RoomReadyActivity extends GlobalGameActivity implements RoomContract.RoomEventListener, BottomOperationBar.BottomBarListener,
        PlayerView.PlayerActionListener, GameRoomListener, ActionTimeView.ActionTimeListener, BottomDialog.DialogListener {

    /**
     * Holds whichever exit dialog is current: first the confirm dialog from onBackPressed, then
     * the processing dialog that replaces it after confirming; onLeaveRoomMessage dismisses it
     * before finishing.
     */
    protected Dialog exitDialog;
    /**
     * Created lazily in onStartButtonClick, dismissed in onPause, and its listener is cleared in
     * releaseResources before the field is nulled.
     */
    public BottomDialog bottomDialog;
    public List<RoomMember> roomMembers;
    /**
     * Local copy of the room password, written by refreshRoomInfo and by onRoomPwdChanged.
     */
    public String roomPwd;
    /**
     * Own seat number, 0 while not seated; refreshRoomInfo only overwrites it when the server
     * reports a positive seat, and releaseResources resets it to 0.
     */
    public int yourNumber = 0;
    /**
     * Stays -1 until onKickCountdown accepts a seat number within the room size.
     */
    private int kickNumber = -1; // 提示踢人的座位

    public BottomOperationBar bottomBar;
    public ChatFragment chatFragment;
    RoomHeaderBroadView headerBroadView;
    private View tipPressView;
    private RoomBaseFunctionRightView rightFunctionView;
    private RelativeLayout inviteLayout;
    private TextView inviteText;
    private TextView roomNoText;
    private ImageView exitButton;
    /**
     * Keeps the popup returned by the last showInvitePopup call.
     */
    private InvitePopupHelper invitePopup;
    private TextView watcherText;

    // 座位的相关
    @Nullable
    public Player selfPlayer;
    @Nullable
    public PlayerView selfPlayerView;
    /**
     * Seat views keyed by seat number; built in initViews only when room info exists, and cleared
     * and set to null in releaseResources.
     */
    public SparseArray<PlayerView> playerViews;

    public FrameLayout chatContainer;     // 聊天区域
    public IdentityCardView identityCardView; // 身份区域
    public GamePlayerLayout leftPlayerLayout, rightPlayerLayout;
    public GameBackgroundView backgroundView;
    /**
     * Set once the user confirms leaving, so the leave message that follows finishes the screen
     * without the auto-exit toast.
     */
    private boolean exiting;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newRoomPresenter; every cast of getPresenter() to RoomPresenter in this
        // class relies on that return type.
        return newRoomPresenter();
    }

    public RoomBaseFunctionRightView getRightFunctionView() {
        return rightFunctionView;
    }

    public Player getSelfPlayer() {
        // Returns a default player instead of null, so callers such as onBackPressed and
        // onPlayerClick can read isOwner, isAlive or number while the user is only watching.
        if (null == selfPlayer) {
            return RoomInfoHelper.createDefaultPlayer();
        }
        return selfPlayer;
    }


    public PlayerView getSelfPlayerView() {
        return selfPlayerView;
    }

    public SparseArray<PlayerView> getPlayerViews() {
        return playerViews;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Reads the number from the cached room info, whereas getCurrentRoomNo asks GameSession for
     * its own room number.
     */
    public String getRoomNo2() {
        return getRoomInfo().getRoomNo();
    }

    public long getGameId2() {
        return getRoomInfo().getGameId();
    }


    public Room.SRoomInfo getRoomInfo() {
        return GameSession.getInstance().getRoomInfo();
    }

    /**
     * Override point for subclasses that need a RoomPresenter of their own.
     */
    public RoomPresenter newRoomPresenter() {
        return new RoomPresenter(this);
    }



    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (chatFragment != null) {
            chatFragment.setRoomIntro(RoomInfoHelper.buildRoomIntro(this, getRoomInfo()));
            if (getPresenter() != null) {
                ((RoomPresenter) getPresenter()).bindRoom(getCurrentRoomNo());
                Room.SRoomInfo sRoomInfo = getRoomInfo();
                if (sRoomInfo != null) {
                    //判断当前缓存是否为信息已经弹出过
                    if(sRoomInfo.getGameType() == Defined.GameType.SHOW_IDENTITY) {
                        if (ProfileStorageUtil.isFirstShowIdentity()) {
                            ProfileStorageUtil.setFirstShowIdentity(false);
                        } else if (!ProfileStorageUtil.isRuleDialogShown()) {
                            ((RoomPresenter) getPresenter()).showGameRule(sRoomInfo.getGameType());
                        }
                    } else {
                        if (!ProfileStorageUtil.isRuleDialogShown()) {
                            ((RoomPresenter) getPresenter()).showGameRule(sRoomInfo.getGameType());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The image pair and the color pair are handed to the background view together;
        // updateRoomState later picks index 0 by day and 1 by night with switchBackground.
        backgroundView = (GameBackgroundView) findViewById(ResourceHelper.getViewId("animationBG"));

        p images = new p<>(ContextCompat.getDrawable(this, ResourceHelper.getDrawableId("ui_bg_baitian")), ContextCompat.getDrawable(this, ResourceHelper.getDrawableId("ui_bg_wanshang")));
        p colors = new p<>(
                new ColorDrawable(0xff58ab81),
                new ColorDrawable(0xff2d3160));
        backgroundView.setBackgrounds(images, colors);
        leftPlayerLayout = (GamePlayerLayout) findViewById(ResourceHelper.getViewId("leftGamePlayers"));
        rightPlayerLayout = (GamePlayerLayout) findViewById(ResourceHelper.getViewId("rightGamePlayers"));
        chatContainer = (FrameLayout) findViewById(ResourceHelper.getViewId("chat_content"));
        identityCardView = (IdentityCardView) findViewById(ResourceHelper.getViewId("identityView"));
        bottomBar = (BottomOperationBar) findViewById(ResourceHelper.getViewId("bottomOperationBar"));
        headerBroadView = (RoomHeaderBroadView) findViewById(ResourceHelper.getViewId("headerBroadView"));
        tipPressView = findViewById(ResourceHelper.getViewId("tipPressView"));
        rightFunctionView = (RoomBaseFunctionRightView) findViewById(ResourceHelper.getViewId("room_base_right_view"));
        inviteLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId("room_invite"));
        inviteText = (TextView) findViewById(ResourceHelper.getViewId("room_invite_text"));
        roomNoText = (TextView) findViewById(ResourceHelper.getViewId("roomNoView"));
        exitButton = (ImageView) findViewById(ResourceHelper.getViewId("btn_exit"));
        watcherText = (TextView) findViewById(ResourceHelper.getViewId("watcherView"));

        // Without room info playerViews stays null; refreshRoomInfo finishes the activity in that
        // case before any seat lookup.
        if(getRoomInfo() != null) {
            playerViews = RoomViewBuilder.buildPlayerViews(getRoomInfo(), this, leftPlayerLayout, rightPlayerLayout);
        }
        // Reuses the fragment tagged "chat" after recreation, so a second chat fragment is not
        // added to chat_content; a tagged fragment of another type leaves the field unchanged.
        Fragment chatFragment = getSupportFragmentManager().findFragmentByTag("chat");
        if (chatFragment == null) {
            this.chatFragment = ChatFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getViewId("chat_content"), this.chatFragment, "chat")
                    .commit();
        } else {
            if (chatFragment instanceof ChatFragment) {
                this.chatFragment = (ChatFragment) chatFragment;
            }
        }
        // Called last, once every view field and the chat fragment are set, so subclasses can
        // safely use them there.
        onViewsBound();
        Logger.info("创建了新的游戏页面");
    }

    public void setTipPressVisible(boolean visible) {
        tipPressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onViewsBound() {}

    @Nullable
    public Player getPlayer(@IntRange(from = 1, to = 12) int position) {
        PlayerView playerView = getPlayerView(position);
        return null == playerView ? null : playerView.getPlayer();
    }

    public PlayerView getPlayerView(@IntRange(from = 1, to = 12) int position) {
        // SparseArray.get yields null for a seat number that has no view.
        return playerViews.get(position);
    }

    @Override protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected void initListeners() {
        bottomBar.addListener(this);
        headerBroadView.setActionDownCallback(this);
        // The viewer popup receives the current room number and own seat, so it reflects whether
        // the user is seated.
        watcherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewerPopupHelper.show(
                    0,
                    activity,
                    v,
                    getRoomNo2(),
                    yourNumber
                );
            }
        });
        roomNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the room number follows the same rule as the exit button: nothing
                // happens while that button is disabled.
                if(exitButton.isEnabled()) {
                    requestExit();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExit();
            }
        });
        rightFunctionView.setOnItemViewClick(new RoomBaseFunctionRightView.OnItemViewClickListener() {
            @Override
            public void onChatClick() {
                // Status 0 is treated as the waiting state; in any other status chat is refused
                // with a toast.
                if(getRoomInfo().getRoomStatus() == 0) {
                    ConversationActivity.start(activity);
                } else {
                    ToastUtil.showShortToast("游戏中不能进行聊天~");
                }
            }

            @Override
            public void onSettingClick() {
                onOptionClick();
            }

            @Override
            public void onHelpClick() {
                openGameHelp();
            }
        });

        // Refreshed after its click listener is set, so the panel starts in the current state.
        rightFunctionView.refresh();
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invites are offered only while waiting and never for SHOW_IDENTITY games; every
                // other case shows a toast instead.
                if(getRoomInfo().getRoomStatus() == 0) {
                    if(getRoomInfo().getGameType() == Defined.GameType.SHOW_IDENTITY) {
                        ToastUtil.showShortToast("明牌局不能进行邀请~");
                    } else {
                        showInvitePopup();
                    }
                } else {
                    ToastUtil.showShortToast("游戏中不能进行邀请~");
                }
            }
        });
    }

    @Override
    public String getCurrentRoomNo() {
        return GameSession.getInstance().getRoomNo();
    }

    /**
     * Teardown order: restore the default volume stream, stop game sounds, detach from the bottom
     * bar, drop seat views and the seat number, release the presenter, clear the shared
     * GameSession, unhook the bottom dialog, and finally report the exit to RoomStateManager.
     */
    @Override public void releaseResources() {
        super.releaseResources();
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        GameStateHelper.stop();

        if (null != bottomBar) {
            bottomBar.removeListener(this);
        }

        if (null != playerViews) {
            playerViews.clear();
        }
        playerViews = null;
        yourNumber = 0;
        resetPresenter();

        GameSession.getInstance().clear();

        if (null != bottomDialog) {
            bottomDialog.setDialogListener((BottomDialog.DialogListener) null);
        }
        bottomDialog = null;
        RoomStateManager.onRoomExit();

    }

    @Override protected void initData() {
        super.initData();
        // The session is attached before the first refresh, so refreshRoomInfo and the presenter
        // work on an attached room.
        RoomSessionManager.getInstance().attach(activity);
        refreshRoomInfo();
    }

    /**
     * Central rebind from GameSession's room info, used at startup and after each room info
     * update. With no room info it finishes with the exit transition and returns before touching
     * any view. Otherwise it resets seats, texts and self fields, then chooses between
     * waiting-room and in-game presentation.
     */
    protected void refreshRoomInfo() {
        RoomStateManager.onRoomRefresh();

        Room.SRoomInfo roomInfo = getRoomInfo();
        if (roomInfo == null) {
            finish();
            ActivityUtil.applyExitTransition(this);
            return;
        }

        // 重置信息
        RoomInfoHelper.setGameType(getRoomInfo().getGameType());
        // Seat views are bound to the room info before players are parsed and placed on them
        // below.
        RoomViewBuilder.bindPlayerViews(getRoomInfo(), this, playerViews);

        watcherText.setText(getString(ResourceHelper.getStringId("viewer_count"), roomInfo.getViewerCount()));
        // 加载房间信息
        ((RoomPresenter) getPresenter()).loadRoomInfo(roomInfo.getRoomNo());

        roomNoText.setText(String.format(Locale.getDefault(), "", roomInfo.getRoomNo()));

        // Parsing receives the own seat number and the hands-up list, so each Player already knows
        // whether it is the user and whether its hand is raised.
        List<Player> players = Player.parseList(roomInfo.getPlayersList(), roomInfo.getYourNumber(), roomInfo.getHandsUpList());

        // 座位的可用性
        updateSeats(roomInfo.getNumType(), players);

        // 更新头像地址
        bottomBar.setWatchImageUrl(UserSession.getInstance().getUser().avatar);

        // Each player is placed by its own seat number, not by its list index; for example a list
        // holding only seat 7 binds just getPlayerView(7).
        for (int position = 0; position < players.size(); position++) {
            // 更新玩家位置的头像
            Player player = players.get(position);
            getPlayerView(player.number).setRoomStatus(roomInfo.getRoomStatus());
            getPlayerView(player.number).bindPlayer(player);
        }

        // The self fields change only when the server reports a seat; a value of 0 leaves them as
        // they were.
        if (roomInfo.getYourNumber() > 0) {
            selfPlayer = getPlayer(roomInfo.getYourNumber());
            selfPlayerView = getPlayerView(roomInfo.getYourNumber());
            yourNumber = roomInfo.getYourNumber();
        }

        updateRoomState(getRoomInfo().getRoomStatus(), roomInfo.getNight());

        // Waiting phase bottom bar state: 0 for the seated owner, 5 for a seated player who is
        // ready, 2 for one who is not, and 25 when not seated. For example, with yourNumber 4, not
        // owner and not ready, the state is 2.
        if (!GameSession.getInstance().isPlaying()) {
            if (yourNumber > 0) {
                if (getSelfPlayer().isOwner) {
                    bottomBar.setCurrentState(0);
                } else {
                    if(getSelfPlayer().isReady()) {
                        bottomBar.setCurrentState(5);
                    } else {
                        bottomBar.setCurrentState(2);
                    }
                }
            } else {
                bottomBar.setCurrentState(25);
            }
        } else {
            // The game is already running, as after a reconnect: the header gets the day and
            // phase, and the user is told they join at the next step.
            headerBroadView.setDayInfo(roomInfo.getDayNum(), roomInfo.getNight());

            showHeaderMessage("等待下一个环节开始");
            if (chatFragment != null) {
                chatFragment.addSystemTip("重连成功，下个环节加入游戏");
            }

            // Every existing seat view switches to its in-game look; null entries are skipped.
            for (int i = 0; i < playerViews.size(); i++) {
                PlayerView playerView = playerViews.valueAt(i);
                if (playerView != null) playerView.switchToGaming();
            }

            // The own role is revealed on the own seat and the identity card only when all three
            // self fields are set.
            if (selfPlayerView != null && yourNumber > 0 && selfPlayer != null) {
                selfPlayerView.showRole(getSelfPlayer().role);
                identityCardView.setIdentity(selfPlayer.role, getSelfPlayer().number);
                identityCardView.showCard();
            }
            // A seated user gets the playing bar; a watcher gets state 24.
            if (getSelfPlayer().number > 0) {
                bottomBar.showPlaying();
            } else {
                bottomBar.setCurrentState(24);
            }

            // Couple seats and the flipped idiocy seat are restored from room info, so a rejoining
            // user sees the same markers as the others.
            if (roomInfo.getCoupleCount() > 0) {
                for (Integer seat : roomInfo.getCoupleList()) {
                    PlayerView playerView = getPlayerView(seat);
                    if (playerView != null)
                        playerView.setLoversShown(true); // 情侣的信息
                }
            }
            if (roomInfo.hasIdiocyNum()) {
                PlayerView playerView = getPlayerView(roomInfo.getIdiocyNum());
                if (playerView != null)
                    playerView.setFloppedIdiocy(true);
            }
            // onNightChanged is called only in the in-game branch, never while waiting.
            onNightChanged(roomInfo.getNight());
        }

        roomPwd = roomInfo.getPwd();

        // SHOW_IDENTITY rooms with six seats also turn off the invite button in the side panel.
        if(getRoomInfo().getGameType() == Defined.GameType.SHOW_IDENTITY && getRoomInfo().getNumType() == Defined.NumType.SIX) {
            rightFunctionView.setInviteBtnClick(false);
        }
    }

    protected void onNightChanged(boolean night) {
    }

    /**
     * Clears every seat that SeatUtil reports as disabled for this room size and player list; each
     * such seat must have a view.
     */
    protected void updateSeats(Defined.NumType numType, List<Player> players) {
        List<Integer> numbers = SeatUtil.getDisabledSeats(numType.getNumber(), players);
        for (int seat : numbers) {
            PlayerView playerView = getPlayerView(seat);
            playerView.clearSeat();
        }
    }

    @Override
    protected void onResume() {
        // The bar and presenter are refreshed before super.onResume; afterwards this activity
        // registers as the game listener and GameSession syncs its state, so state changes reach
        // the refreshed views.
        bottomBar.refresh();
        ((RoomPresenter) getPresenter()).resume();
        super.onResume();

        GameSession.getInstance().setGameListener(this);

        GameSession.getInstance().syncState();

        Room.SRoomInfo roomInfo = GameSession.getInstance().getRoomInfo();
        if (roomInfo != null) {
            String action = String.format("", roomInfo.getGameType().name(), roomInfo.getNumType().name());
            AnalyticsUtil.logEvent(action);
        }

        // Adds a new subscription to the presenter on each resume.
        subscribeMessageDot();

        // 1.5 s after resume, shows the invite popup once per stored flag, only in a waiting
        // non-SHOW_IDENTITY room, and only if the activity is neither finishing nor destroyed;
        // isDestroyed needs API 17, so older devices skip that check.
        inviteLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean firstTips = ProfileStorageUtil.isInviteTipShown();
                if(!firstTips && getRoomInfo().getGameType() != Defined.GameType.SHOW_IDENTITY && getRoomInfo().getRoomStatus() == 0) {
                    if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                        showInvitePopup();
                        ProfileStorageUtil.setInviteTipShown(true);
                    }
                }
            }
        }, 1500);

        if (!PermissionUtils.hasSelfPermissions(activity, new String[]{})) {
            if (ProfileStorageUtil.isMicEnabled()) ProfileStorageUtil.setMicEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        // A bottom dialog still open at pause is dismissed.
        if(null != bottomDialog && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        Room.SRoomInfo roomInfo = GameSession.getInstance().getRoomInfo();
        if (roomInfo != null) {
            String action = String.format("", roomInfo.getGameType().name(), roomInfo.getNumType().name());
            AnalyticsUtil.logEvent(action);
        }
        super.onPause();
    }

    public void resetPresenter() {
        ((RoomPresenter) getPresenter()).release();
    }

    /**
     * Sets the header text, then starts a countdown of the given seconds measured from
     * startTimestamp.
     */
    public void showGodMessageCountdown(int second, String msg, final long startTimestamp) {
        headerBroadView.setGodMessage(msg);
        headerBroadView.startGodCountdown(second, startTimestamp);
    }

    public void showMessageCountdown(String msg, final long startTimestamp) {
        showHeaderMessage(msg);
        headerBroadView.startCountdown(startTimestamp);
    }

    /**
     * Remaining time is computed by the header view from the same start timestamp used to start
     * the countdown.
     */
    public long getRemainingTime(long startTimestamp) {
        return headerBroadView.getRemaining(startTimestamp);
    }


    /**
     * A null message keeps the current header text but still triggers showOnce.
     */
    public void showGodMessageOnce(String msg) {
        if(null != msg) headerBroadView.setGodMessage(msg);
        headerBroadView.showOnce();
    }

    @Override
    public void onLeaveRoomMessage(Room.SLeaveRoom sLeaveRoom) {
        super.onLeaveRoomMessage(sLeaveRoom);
        if(!GameSession.getInstance().isPlaying()) {
            if (sLeaveRoom.getPosition().getNum() != GameSession.getInstance().getMyNumber() && sLeaveRoom.getPosition().getNum() > 0) {
                PlayerView playerView = playerViews.get(sLeaveRoom.getPosition().getNum());
                if (playerView != null) {
                    playerView.clearSeat();
                }
            } else {
                if (!exiting) {
                    if (selfPlayer != null && selfPlayer.isOwner) {
                        showToast("长时间未开始游戏你已自动退出");
                    } else {
                        showToast("");
                    }
                }
                GameStateHelper.stop();
                ((RoomPresenter) getPresenter()).clear();
                GameSession.getInstance().clear();
                DialogUtils.dismissDialog(exitDialog);
                finish();
            }
        } else {
            if(getRoomInfo().getRoomStatus() == 1) {
                if((sLeaveRoom.getPosition().getNum() == yourNumber && yourNumber > 0) || sLeaveRoom.getPosition().getNum() == 0) {
                    if (!exiting) {
                        if (selfPlayer != null && selfPlayer.isOwner) {
                            showToast("长时间未开始游戏你已自动退出");
                        } else {
                            showToast("");
                        }
                    }
                    onExitGame();
                    GameStateHelper.stop();
                    ((RoomPresenter) getPresenter()).clear();
                    GameSession.getInstance().clear();
                    DialogUtils.dismissDialog(exitDialog);
                    finish();
                } else {
                    PlayerView playerView = playerViews.get(sLeaveRoom.getPosition().getNum());
                    if (playerView != null) {
                        playerView.setOnlineState(false);
                    }
                }
            }
        }
    }

    @Override
    public void onViewerCountChanged(Room.SViewerCount sViewerCount) {
        // Updates the viewer count only for events about the current room.
        if(sViewerCount.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {
            watcherText.setText(getString(ResourceHelper.getStringId("viewer_count"), sViewerCount.getCount()));
        }
    }

    @Override
    public void onRoomPwdChanged(Room.SRoomPwd sRoomPwd) {
        // The protobuf room info is rebuilt through toBuilder with the new password and stored
        // back, so later reads of GameSession see it; only the owner gets the toast, everyone gets
        // the chat note.
        if(sRoomPwd.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {
            roomPwd = sRoomPwd.getPwd();
            GameSession.getInstance().updateRoomInfo(getRoomInfo().toBuilder().setPwd(roomPwd).build());
            if (getSelfPlayer().isOwner) {
                showToast("密码修改成功");
            }
            if (chatFragment != null) {
                chatFragment.addMessages(Collections.singletonList("房间密码已经修改"));
            }
        }
    }

    @Override
    public void onJoinRoomMessage(Room.SJoinRoom sJoinRoom) {
        // Join messages for other rooms are ignored before the base class handles them.
        if(sJoinRoom.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {
            super.onJoinRoomMessage(sJoinRoom);
            getPlayerView(sJoinRoom.getPosition().getNum());
        }
    }

    @Override
    public void onReconnecting() {
        // Reconnect tips are shown only during a game and only when the chat fragment exists.
        if (chatFragment != null) {
            if (GameSession.getInstance().isPlaying()) {
                chatFragment.addSystemTip("");
                chatFragment.addSystemTip("正在为你重连...");
                showToast("断线重连数据恢复中，喵了个咪");
            }
        }
    }

    @Override
    public void onReconnected() {
        if (chatFragment != null) {
            if (GameSession.getInstance().isPlaying()) {
                chatFragment.addSystemTip("重连成功，下个环节加入游戏");
                showToast("经过抢修，已重连成功...");
            }
        }
    }

    @Override
    public void onValidateLogin(Auth.SValidateLogin sValidateLogin, boolean b) {
        // A login validation without a positive room id leaves through exitRoom, which takes the
        // same guarded path as the back key.
        if (!sValidateLogin.hasRoomId() || sValidateLogin.getRoomId() <= 0) {
            exitRoom();
        }
    }

    /**
     * Night selects background 1 and day 0; any status other than 0 marks the header as playing.
     */
    protected void updateRoomState(int roomStatus, boolean night) {
        backgroundView.switchBackground(night ? 1 : 0);
        headerBroadView.setPlaying(roomStatus != 0);
        headerBroadView.setNight(night);
    }

    @Override
    public void onSystemMessage(Room.SSystemMessageCommon m) {
        super.onSystemMessage(m);
        if(m.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {
            showChatMessages(m.getTextList());
        }
    }

    @Override
    public void onRoomInfoUpdated(Room.SRoomInfo roomInfo) {
        GameSession.getInstance().setRoomInfo(roomInfo);
        refreshRoomInfo();
        onRoomInfoLoaded(roomInfo);
    }

    public void showChatMessages(List<String> messages) {
        // A missing chat fragment or an empty list adds nothing.
        if (null != chatFragment && !CollectionUtils.isEmpty(messages)) {
            chatFragment.addMessages(messages);
        }
    }

    public void showChatMessage(String message) {
        if (null != chatFragment && null != message) {
            chatFragment.addMessages(Collections.singletonList(message));
        }
    }

    public void showHeaderMessage(String message) {
        headerBroadView.setGodMessage(message);
    }

    public void showHeaderBroadcast(String normalBroadcast, String linkBroadcast) {
        headerBroadView.showBroadcast(normalBroadcast, linkBroadcast);
    }

    public void hideHeaderBroadcast() {
        headerBroadView.hideBroadcast();
    }



    @Override public void onGameReview(Game.SGameReview review) {

    }

    /**
     * Blocked while a game runs and the user is seated and alive. Otherwise, and only while the
     * exit button is enabled and no exit dialog is showing, a confirm dialog is created.
     * Confirming sets exiting, asks the presenter to leave, stops sounds and swaps in a cancelable
     * processing dialog with a 3000 ms value; its button finishes the activity. Normally the leave
     * message finishes it first.
     */
    @Override
    public void onBackPressed() {
        if (GameSession.getInstance().isPlaying() && getSelfPlayer().isAlive() && getSelfPlayer().number > 0) {
            Logger.info("游戏已经开始不能返回");
            ToastUtil.showShortToast("当前不能退出游戏~");
            return;
        }
        if (exitButton.isEnabled() && (exitDialog == null || !exitDialog.isShowing())) {
            exitDialog = DialogUtils.createConfirmDialog(this, null, "确定要退出房间吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exiting = true;
                    dialog.dismiss();
                    ((RoomPresenter) getPresenter()).leaveRoom(getRoomNo2());
                    GameStateHelper.stop();
                    exitDialog = DialogUtils.showCancelableProcessingDialog(activity, "", "", 3000, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (activity != null && !activity.isFinishing()) activity.finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Routes through onBackPressed, so the same in-game block and dialog checks apply.
     */
    public void requestExit() {
        onBackPressed();
    }

    public void onOptionClick() {

    }



    /**
     * The invite arrow points up while the popup is open; the popup's onDismiss turns it down
     * again.
     */
    public void showInvitePopup() {
        invitePopup = InvitePopupHelper.show(0, activity, inviteLayout, getRoomNo2(), new InvitePopupHelper.InvitePopupListener() {
            @Override
            public void onShareClick() {
                Room.SRoomInfo roomInfo = GameSession.getInstance().getRoomInfo();
                if (roomInfo != null) {
                    ShareHelper shareHelper = new ShareHelper(getCurrentRoomNo(), GameSession.getInstance().getRoomInfo().getPwd());
                    shareHelper.setNumType(roomInfo.getNumType().getNumber());
                    shareHelper.setGameType(roomInfo.getGameType().getNumber());
                }
            }

            @Override
            public void onDismiss() {
                setInviteArrow(false);
            }
        });

        setInviteArrow(true);
    }

    /**
     * Replaces only the left compound drawable of the invite text; the other three sides are
     * cleared.
     */
    public void setInviteArrow(boolean isUp) {
        Drawable drawableArrow;
        if(isUp) {
            drawableArrow = getResources().getDrawable(ResourceHelper.getDrawableId("icon_invite_up_arrow"));
        } else {
            drawableArrow = getResources().getDrawable(ResourceHelper.getDrawableId("icon_invite_down_arrow"));
        }
        inviteText.setCompoundDrawablesWithIntrinsicBounds(drawableArrow, null, null, null);
    }

    public void openGameHelp() {
        GameHelpActivity.start(activity, 2, RoomInfoHelper.getHelpType(getRoomInfo()));
    }

    @CallSuper
    @Override public void onBottomOperationClick(View view, int code) {
        switch (code) {
            case 0:
                ((RoomPresenter) getPresenter()).startGame(getRoomNo2());
                bottomBar.setRedButtonEnable(false);
                break;
            case 1:
            case 2:
                ((RoomPresenter) getPresenter()).prepare(getRoomNo2(), code);
                bottomBar.setRedButtonEnable(false);
                showHeaderMessage("不要离开，马上开始");
                break;
        }
    }

    /**
     * The bottom dialog is created once and its listener set again on every click; in status 1 and
     * bar state 10, 12 or 15, a room message for the current room is also sent without waiting for
     * a result.
     */
    @Override public void onStartButtonClick(View view) {
        if(bottomDialog == null) {
            bottomDialog = BottomDialog.create(this);
        }
        bottomDialog.setDialogListener((BottomDialog.DialogListener) this);
        if(!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
        if(getRoomInfo().getRoomStatus() == 1) {
            if (bottomBar.getCurrentState() == 10 || bottomBar.getCurrentState() == 12 || bottomBar.getCurrentState() == 15) {
                NettyFacade.sendWithoutResult(Room.CRoomMessage.newBuilder().setText("").setRoomNo(GameSession.getInstance().getRoomNo()).build());
            }
        }
    }

    @Override public void onCenterEndButtonClick(View view) {
        // In the waiting-phase bar states 0, 1, 2, 3, 5 and 6, asks to change to seat 0 and then
        // calls onLeaveRequested.
        if (bottomBar.getCurrentState() == 2 ||
            bottomBar.getCurrentState() == 0 ||
            bottomBar.getCurrentState() == 1 ||
            bottomBar.getCurrentState() == 6 ||
            bottomBar.getCurrentState() == 5 ||
            bottomBar.getCurrentState() == 3){
            ((RoomPresenter) getPresenter()).changeSeat(getRoomNo2(), 0);
            onLeaveRequested();
        } else if (bottomBar.getCurrentState() != 10 &&
                bottomBar.getCurrentState() != 12 &&
                bottomBar.getCurrentState() == 15) {

        }
    }

    @Override public void onLeaveButtonClick(View view) {
        // State 4 requests seat 0 and states 25 or 26 request seat 99, each followed by
        // onLeaveRequested; other states do nothing.
        if (bottomBar.getCurrentState() == 4) {
            ((RoomPresenter) getPresenter()).changeSeat(getRoomNo2(), 0);
            onLeaveRequested();
        } else if (bottomBar.getCurrentState() == 25 || bottomBar.getCurrentState() == 26) {
            ((RoomPresenter) getPresenter()).changeSeat(getRoomNo2(), 99);
            onLeaveRequested();
        }
    }

    @Override
    public boolean onPlayerClick(PlayerView playerView) {
        boolean isAccepted = true;

        if (getRoomInfo().getRoomStatus() == 0 && playerView.getPlayer() != null && playerView.getPlayer().getUid() > 0
                && getSelfPlayer().isOwner && !playerView.getPlayer().isSelf) {
            loadPlayer(playerView);
            GameStateHelper.play(8);
        } else if (getRoomInfo().getRoomStatus() == 0 && (playerView.getPlayer() == null || playerView.getPlayer().getUid() <= 0) && !playerView.isSelectMode()) {
            GameStateHelper.play(8);
            isAccepted = requestSeat(playerView);
        } else if(!playerView.isSelectMode()) {
            isAccepted = false;
        }
        return isAccepted;
    }

    /**
     * Status is checked again before sending, but true is returned even when no request was sent.
     */
    protected boolean requestSeat(PlayerView playerView) {
        if (getRoomInfo() != null && getRoomInfo().getRoomStatus() == 0) {
            ((RoomPresenter) getPresenter()).changeSeat(getRoomNo2(), playerView.getPlayNum());
        }
        return true;
    }

    @Override
    public void onCountdownTick(int location, CompositeDisposable boardEntry, long countdown) {

    }

    private void loadPlayer(PlayerView currentUser) {
        currentUser.getPlayer();
    }

    @Override protected boolean isSwipeEnabled() {
        return true;
    }

    public void exitRoom() {
        onBackPressed();
    }

    @Override
    public void onButtonEvent(boolean isButtonEvent, String buttonString) {
        if(!isButtonEvent) {
            showToast("");
        }
    }

    @Override
    public void onRoomMessage(Room.SRoomMessage m) {
        if (m.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {
            if (chatFragment != null) {
                chatFragment.addRoomMessage(m, yourNumber);
            }
        }
    }

    @Override
    public void onKickCountdown(Room.SReadyPlayers readyPlayers) {
        if (readyPlayers.getRoomNo().equals(GameSession.getInstance().getRoomNo()) && readyPlayers.hasKickNumber()
                && readyPlayers.getKickNumber() > 0 && readyPlayers.getKickNumber() <= GameSession.getInstance().getRoomInfo().getNumType().getNumber()) {
            PlayerView playerView = getPlayerView(readyPlayers.getKickNumber());
            if (null != playerView) {
                long leftTime = readyPlayers.getKickTime() - AppController.get().getSystemCurrentTime();
                Logger.debug("BaseRoom", "kick owner ms: " + leftTime);
                if (leftTime > 0) {
                    int secondLeft = (int) (leftTime / 1000 + 1);
                    Logger.debug("BaseRoom", "kick owner second: " + secondLeft);
                    if (secondLeft > 0 && secondLeft < 100) {
                        kickNumber = readyPlayers.getKickNumber();
                        playerView.startKickCountdown(secondLeft);
                    } else {
                        playerView.stopKickCountdown();
                    }
                } else {
                    playerView.stopKickCountdown();
                }
            }
        }
    }

    @Override
    public void onViewerInfo(Room.SViewerInfo info) {
    }

    @Override
    public void onItemUsed(Item.SGameItemUse sGameItemUse) {
        if(!sGameItemUse.getRoomNo().equals(GameSession.getInstance().getRoomNo())) {

        }
    }

    protected void onRoomInfoLoaded(Room.SRoomInfo roomInfo) {

    }

    @Override
    public void showKeyboard(final EditText editText) {
        // A null EditText is ignored; otherwise the keyboard is requested 100 ms later on the
        // view's own message queue.
        if(null != editText) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtil.showKeyboard(editText.getContext(), editText);
                }
            }, 100);
        }
    }

    /**
     * Reached from the dialog that onStartButtonClick shows, so bottomDialog is already set.
     */
    @Override
    public void onStartClick(View v) {
          bottomDialog.dismiss();
    }

    @Override
    public boolean onChatInputSubmit(View submitButton, String text) {
        if (chatFragment != null) {
            chatFragment.sendText(null, text);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share handler after the base class has handled them.
        ShareResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each emission of the unread counter is flat-mapped to the conversation manager's unread
     * stream with DROP backpressure; flatMap keeps earlier inner streams active, so several may
     * feed the dot. Work is subscribed on io and results arrive on the main thread. The dot shows
     * when the emitted count or the stored unread count is above zero.
     */
    private void subscribeMessageDot() {
        ((RoomPresenter) getPresenter()).addSubscription(MessageManager.getInstance().getUnreadCounter().asFlowable().flatMap(new Function<Integer, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(Integer integer) throws Exception {
                return ChatManager.getInstance().getConversationManager().observeUnreadCount().toFlowable(BackpressureStrategy.DROP);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        rightFunctionView.setMessageDot(integer > 0 || ProfileStorageUtil.getUnreadCount() > 0);
                    }
                }));
    }

    /**
     * EventBus delivers this on the main thread; the null check covers events that come before the
     * bottom bar is found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPropCard(BuyPropCardEvent propCardEvent) {
        if (bottomBar != null) {
            bottomBar.refreshProps();
            bottomBar.refreshCards();
        }
    }

    /**
     * Called right after the bottom bar's leave actions have sent their seat change request.
     */
    protected abstract void onLeaveRequested();
}
