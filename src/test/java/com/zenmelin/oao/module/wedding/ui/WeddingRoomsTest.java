package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import app.wedding.WeddingBookingType;
import app.tab.MainTab;
import com.zenmelin.wolf.common.protocol.Wed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/** Jobs M31, L20, L16, L21 from the launcher: the wedding rooms (a listed one as a guest, the user's own booked one) and the couple room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeddingRoomsTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The room screen the app starts next (after the searched room's info came from its room server). */
    private static LiveMainActivity nextRoom(android.app.Activity from) throws Exception {
        Screens.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next == null || next.getComponent() != null && LiveMainActivity.class.getName().equals(next.getComponent().getClassName())) return next != null;
            shadowOf(from).getNextStartedActivity(); // another screen's start
            return false;
        });
        return Robolectric.buildActivity(LiveMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String shown(android.app.Activity a) {
        return String.join("|", Screens.texts(Screens.decor(a)));
    }

    /**
     * The church's wedding w10 (汤友四号 and 汤友五号) entered as a guest with 进入婚礼房间: the couple sit on the groom's and
     * bride's seats, the room notice shows in its chat; its starship menu opens the flying starship, where bought fuel
     * moves it on; the couple get ready by themselves and the wedding goes through its vows and confessions.
     */
    @Test
    public void guestEntersAListedWeddingThatGoesThroughItsStagesAndFuelsItsStarship() throws Exception {
        HomeActivity home = Screens.launcherHome();
        home.switchTab(2, -1);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(2)) != null);
        Fragment square = home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(2));
        ChurchFragment church = Screens.fragment(square.getChildFragmentManager(), ChurchFragment.class);
        ((androidx.viewpager.widget.ViewPager) square.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView list = church.requireView().findViewById(R.id.wedding_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        Screens.click(list.findViewHolderForAdapterPosition(2).itemView);
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        WeddingInviteActivity invite = Robolectric.buildActivity(WeddingInviteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> invite.findViewById(R.id.btnSureView).isEnabled());
        Screens.click(invite.findViewById(R.id.btnSureView));

        LiveMainActivity room = nextRoom(invite);
        Screens.waitFor(() -> Screens.texts(room.findViewById(R.id.groom_seat)).contains("汤友四号")
                && Screens.texts(room.findViewById(R.id.bride_seat)).contains("汤友五号") && shown(room).contains("欢迎来到婚礼房"));
        Screens.show("wedding room", Screens.decor(room), new File("target/screens/wedding-guest-room.png"));

        // the room menu's starship (星际火箭) opens the flying starship's panel; fuel bought there, then given, moves it
        Screens.waitFor(() -> app.live.room.LiveRoomManager.INSTANCE.getPageIndex() > 0);
        Screens.click(room.findViewById(R.id.btnMenu));
        Screens.waitFor(() -> room.getLivePresenter().getSecondaryDialog() != null && room.getLivePresenter().getSecondaryDialog().getView() != null
                && ((GridView) room.getLivePresenter().getSecondaryDialog().getView().findViewById(R.id.gridView)).getChildCount() > 0);
        GridView grid = room.getLivePresenter().getSecondaryDialog().getView().findViewById(R.id.gridView);
        int rocket = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("星际火箭".contentEquals(((TextView) grid.getChildAt(i).findViewById(android.R.id.text1)).getText())) rocket = i;
        }
        grid.performItemClick(grid.getChildAt(rocket), rocket, rocket);
        Screens.waitFor(() -> room.getStellarController().getFullscreenDialog() != null && room.getStellarController().getFullscreenDialog().getDialog().isShowing());
        app.dialog.StellarPanel panel = room.getStellarController().getFullscreenDialog();
        ViewGroup helps = panel.getDialog().findViewById(R.id.helpingChooseView);
        // a help of 100 fuel, more than the bag holds, is refused (燃料不足) and leaves the bag's fuel as it was
        org.robolectric.shadows.ShadowToast.reset();
        int held = app.bag.UserBagManager.INSTANCE.findItem("19004") == null ? 0 : app.bag.UserBagManager.INSTANCE.findItem("19004").getAmount();
        Screens.click(helps.getChildAt(2));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && Screens.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("燃料不足"));
        assertEquals(0, room.getStellarController().getCurrentCount());
        assertEquals(String.valueOf(held), ((TextView) panel.getDialog().findViewById(R.id.my_fuel_view)).getText().toString());
        // 10块燃料 bought gives the bag 10 more
        Screens.click(panel.getDialog().findViewById(R.id.my_fuel_view));
        Screens.waitFor(() -> panel.getPurchaseDialog() != null && panel.getPurchaseDialog().getDialog().isShowing());
        RecyclerView offers = panel.getPurchaseDialog().getDialog().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> offers.getChildCount() == 2);
        Screens.click(offers.getChildAt(1).findViewById(R.id.btn_buy));
        TextView mine = panel.getPurchaseDialog().getDialog().findViewById(R.id.fuelTextView);
        Screens.waitFor(() -> ("我的燃料：" + (held + 10)).contentEquals(mine.getText()));
        Screens.show("fuel bought", panel.getPurchaseDialog().getDialog().getWindow().getDecorView(), new File("target/screens/wedding-starship-fuel-bought.png"));
        panel.getPurchaseDialog().getDialog().dismiss();
        Screens.click(helps.getChildAt(1));
        Screens.waitFor(() -> room.getStellarController().getCurrentCount() >= 10);
        assertEquals(String.valueOf(held), ((TextView) panel.getDialog().findViewById(R.id.my_fuel_view)).getText().toString());
        Screens.show("starship fuelled", panel.getDialog().getWindow().getDecorView(), new File("target/screens/wedding-starship-fuelled.png"));
        assertTrue(String.join("|", Screens.texts(panel.getDialog().getWindow().getDecorView())), String.join("|",
                Screens.texts(panel.getDialog().getWindow().getDecorView())).contains(room.getStellarController().getCurrentCount() + "/100"));
        // the help count opens the flight's fuel ranking, the user on it
        Screens.click(panel.getDialog().findViewById(R.id.my_fuel_count_view));
        Screens.waitFor(() -> room.getStellarController().getReturnDialog() != null && room.getStellarController().getReturnDialog().getDialog().isShowing()
                && Screens.texts(room.getStellarController().getReturnDialog().getDialog().getWindow().getDecorView()).contains("汤友一号"));
        Screens.show("starship ranking", room.getStellarController().getReturnDialog().getDialog().getWindow().getDecorView(),
                new File("target/screens/wedding-starship-ranking.png"));
        room.getStellarController().getReturnDialog().getDialog().dismiss();

        // the couple get ready by themselves, say their vows and confessions in turn
        Screens.waitFor(() -> shown(room).contains("我愿意"));
        Screens.show("wedding vows", Screens.decor(room), new File("target/screens/wedding-guest-vows.png"));
        Screens.waitFor(() -> shown(room).split("我会一直爱你", -1).length == 3);
        Screens.show("wedding confessions", Screens.decor(room), new File("target/screens/wedding-guest-ending.png"));
    }

    /** The TextView under v whose text holds a tappable link. */
    private static TextView link(View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned
                && ((android.text.Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), android.text.style.ClickableSpan.class).length > 0) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = link(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The user's couple nest (with 汤友二号) opens its couple room from the nest's room icon, both partners on their seats
     * and the room notice in its chat; left, the room opens again from a pastor's chat row (type 6) of the partner's chat.
     */
    @Test
    public void coupleRoomOpensFromTheNestAndFromAChatRow() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // as the own profile's nest card opens it
        UserXiaoWoActivity.Companion.start(home, WeddingBookingType.CP, "20000001");
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> nest.getNestInfo() != null && nest.findViewById(R.id.cp_room_status_icon).getVisibility() == View.VISIBLE);
        Screens.click(nest.findViewById(R.id.cp_room_status_icon));
        LiveMainActivity room = nextRoom(nest);
        Screens.waitFor(() -> Screens.texts(room.findViewById(R.id.bride_seat)).contains("汤友二号") && shown(room).contains("欢迎来到CP房"));
        assertEquals("n1", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        Screens.show("couple room from the nest", Screens.decor(room), new File("target/screens/couple-room-nest.png"));

        // left with 退出房间 (back is taken from the room's sixth second on)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        room.onBackPressed();
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Screens.click(Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出房间"));
        Screens.waitFor(() -> room.isFinishing() && com.zenmelin.oao.util.SocketConnector.getHomeMode()
                && com.zenmelin.wolf.common.communication.netty.NettyClient.getInstance().authenticated);

        // the partner's chat brings the pastor's note of the couple room; its link enters the room with no number
        home.switchTab(3, -1);
        Screens.waitFor(() -> server.last("/v1/rongCloud") != null && app.chat.im.ImManager.InstanceHolder.instance.isImConnected());
        io.rong.imlib.RongIMClient.getInstance().receiveMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                com.zenmelin.oao.manager.EnvKeys.environmentKey("20000002"), com.zenmelin.oao.manager.EnvKeys.environmentKey("20000002"),
                com.zenmelin.app.chat.model.MushiReceiveMessage.obtain("小窝", "你的CP在小窝等你，", 6, "进入CP房", ""));
        com.zenmelin.oao.module.chat.ChatActivity.Companion.start(home, new com.zenmelin.oao.module.home.model.ChatOne("", "汤友二号", "20000002"));
        com.zenmelin.oao.module.chat.ChatActivity chat = Robolectric.buildActivity(com.zenmelin.oao.module.chat.ChatActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> link(Screens.decor(chat)) != null);
        Screens.show("pastor's note", Screens.decor(chat), new File("target/screens/couple-room-chat-row.png"));
        TextView row = link(Screens.decor(chat));
        ((android.text.Spanned) row.getText()).getSpans(0, row.length(), android.text.style.ClickableSpan.class)[0].onClick(row);
        LiveMainActivity again = nextRoom(chat);
        assertEquals("", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        Screens.waitFor(() -> Screens.texts(again.findViewById(R.id.bride_seat)).contains("汤友二号"));
        Screens.show("couple room from the chat", Screens.decor(again), new File("target/screens/couple-room-chat.png"));
    }

    /** The vow dialog (WeddingVowDialog) showing, or null. */
    private static android.app.Dialog vowDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.mic_effect_view) != null ? d : null;
    }

    /** The stage the wedding room shows. */
    private static Wed.WeddingStatus stage(app.live.room.WeddingRoomPresenter wedding) {
        try {
            java.lang.reflect.Field status = app.live.room.WeddingRoomPresenter.class.getDeclaredField("weddingStatus");
            status.setAccessible(true);
            return (Wed.WeddingStatus) status.get(wedding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pastor's clip of a question stage ends (the sound engine's effect-finished event); the app sends the stage's action. */
    private void clipEnds(String clip, Wed.WeddingActionType action) throws Exception {
        String path = app.model3.GameBgmManager.INSTANCE.buildWeddingPath(clip);
        Screens.waitFor(() -> AgoraLiveManager.holder.get().getGameController() != null
                && AgoraLiveManager.holder.get().getGameController().getEffectIdMap().containsKey(path));
        int sent = server.socket().frames(6603).size();
        app.rtc.EventDispatcher.post(110, AgoraLiveManager.holder.get().getGameController().getEffectIdMap().get(path));
        Screens.waitFor(() -> server.socket().frames(6603).size() > sent);
        assertEquals(action, Wed.CWeddingAction.parseFrom(server.socket().frames(6603).get(sent).body).getActionType());
    }

    /**
     * The user's own wedding, booked (with the nest's partner 汤友二号) and entered from its invitation, which the wedding
     * screen's 举行婚礼 opens: the groom gets
     * ready, the bride too; the couple can't leave the wedding under way; each of the pastor's questions to the groom
     * goes on once its clip ended; the groom's vow and confession are his turns (their dialogs), the bride's hers; at the
     * end the groom asks to end the wedding, which the bride agrees to.
     */
    @Test
    public void ownBookedWeddingGoesFromReadyThroughTheVowsToItsEnd() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // as the pastor's chat row opens it: 预约婚礼, the first free time, booked
        WeddingReadyActivity.start(home);
        WeddingReadyActivity ready = Robolectric.buildActivity(WeddingReadyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "预约婚礼".contentEquals(((TextView) ready.findViewById(R.id.btnSure)).getText()));
        Screens.click(ready.findViewById(R.id.btnSure));
        Screens.waitFor(() -> shadowOf(ready).peekNextStartedActivity() != null);
        WeddingBookingActivity booking = Robolectric.buildActivity(WeddingBookingActivity.class, shadowOf(ready).getNextStartedActivity()).setup().get();
        RecyclerView times = booking.findViewById(R.id.booking_time_rv);
        Screens.waitFor(() -> times.getAdapter().getItemCount() == 2 && times.findViewHolderForAdapterPosition(0) != null);
        Screens.click(times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectedView));
        org.robolectric.shadows.ShadowDialog.reset();
        Screens.click(booking.titleBar.getEndLayout().getChildAt(0));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        String wedId = shadowOf(booking).getNextStartedActivity().getStringExtra("weddingId");

        // the wedding screen again: 举行婚礼 opens the booked wedding's invitation, at its booked time (the app's clock
        // is put on to 20:00 when that is still to come); there the couple's 进入婚房布置 enters its room
        WeddingReadyActivity.start(home);
        WeddingReadyActivity again = Robolectric.buildActivity(WeddingReadyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "举行婚礼".contentEquals(((TextView) again.findViewById(R.id.btnSure)).getText()));
        long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(booking.getSelectedDate() + " 20:00").getTime();
        if (at > com.zenmelin.oao.AppController.get().getSystemCurrentTime()) com.zenmelin.oao.AppController.get().setCsDiffTime(at - System.currentTimeMillis());
        Screens.click(again.findViewById(R.id.btnSure));
        Screens.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        WeddingInviteActivity invite = Robolectric.buildActivity(WeddingInviteActivity.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> invite.findViewById(R.id.btnSureView).isEnabled());
        assertEquals(booking.getSelectedDate() + " 20:00共同见证", ((TextView) invite.findViewById(R.id.weddingDayView)).getText().toString());
        assertEquals("进入婚房布置", ((TextView) invite.findViewById(R.id.btnSureView)).getText().toString());
        Screens.show("own wedding's invitation", Screens.decor(invite), new File("target/screens/wedding-own-invitation.png"));
        // the microphone allowed, the room's voice (and its pastor's clips) starts
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Screens.click(invite.findViewById(R.id.btnSureView));
        LiveMainActivity room = nextRoom(invite);
        Screens.waitFor(() -> room.getLivePresenter() instanceof app.live.room.WeddingRoomPresenter
                && Screens.texts(room.findViewById(R.id.groom_seat)).contains("汤友一号") && Screens.texts(room.findViewById(R.id.bride_seat)).contains("汤友二号"));
        assertEquals(wedId, server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        app.live.room.WeddingRoomPresenter wedding = (app.live.room.WeddingRoomPresenter) room.getLivePresenter();
        TextView readyButton = room.findViewById(R.id.btn_ready);
        Screens.waitFor(() -> readyButton.getVisibility() == View.VISIBLE);
        assertEquals("准备", readyButton.getText().toString());
        Screens.show("own wedding, ready", Screens.decor(room), new File("target/screens/wedding-own-ready.png"));
        Screens.click(readyButton);

        // both ready: the wedding starts and back doesn't leave it (婚礼正在进行中！; back is taken from the sixth second on)
        Screens.waitFor(() -> stage(wedding) == Wed.WeddingStatus.WEDDING_GROOM_VOW_Q);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowToast.reset();
        room.onBackPressed();
        assertTrue(Screens.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("婚礼正在进行中！"));
        assertTrue(!room.isFinishing() && room.getSupportFragmentManager().findFragmentByTag("voice_exit") == null);
        Screens.show("own wedding under way", Screens.decor(room), new File("target/screens/wedding-own-under-way.png"));
        // the pastor's question ends with his clip; the groom's vow is his turn (its dialog; what he says ends it when its time is up)
        clipEnds("pastor_01", Wed.WeddingActionType.WEDDING_ACTION_GROOM_VOW_Q);
        Screens.waitFor(() -> vowDialog() != null);
        Screens.show("own wedding, the groom's vow", vowDialog().getWindow().getDecorView(), new File("target/screens/wedding-own-vow.png"));
        assertTrue(String.join("|", Screens.texts(vowDialog().getWindow().getDecorView())).contains("我愿意"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        Screens.waitFor(() -> shown(room).contains("我愿意"));
        // his confession, after the pastor's question, ended with its button
        Screens.waitFor(() -> stage(wedding) == Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_Q);
        clipEnds("pastor_03", Wed.WeddingActionType.WEDDING_ACTION_GROOM_SHOW_LOVE_Q);
        Screens.waitFor(() -> vowDialog() != null && vowDialog().findViewById(R.id.btn_text).getVisibility() == View.VISIBLE);
        Screens.click(vowDialog().findViewById(R.id.btn_text));
        Screens.waitFor(() -> shown(room).contains("我会一直爱你"));
        Screens.show("own wedding, vows said", Screens.decor(room), new File("target/screens/wedding-own-vows.png"));

        // at its end the groom ends the wedding (结束婚礼, 去意已决); the bride agrees
        Screens.waitFor(() -> wedding.getExitAllowed());
        room.onBackPressed();
        View end = Screens.dialogText(room.getSupportFragmentManager(), "voice_exit", "结束婚礼");
        Screens.show("own wedding, the couple's menu", ((androidx.fragment.app.DialogFragment) room.getSupportFragmentManager().findFragmentByTag("voice_exit"))
                .getDialog().getWindow().getDecorView(), new File("target/screens/wedding-own-end-menu.png"));
        Screens.click((View) end.getParent());
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去意已决") != null);
        Screens.click(Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去意已决"));
        Screens.waitFor(() -> stage(wedding) == Wed.WeddingStatus.WEDDING_FINISHED);
    }
}
