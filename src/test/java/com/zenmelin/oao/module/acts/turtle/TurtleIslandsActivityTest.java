/*
 * Drives the travel event screen against the shared test server. The first test opens
 * TurtleIslandsActivity directly, checks the islands list, round count and rank, then one
 * sailing's clock-in request and its result fragment. The second clicks the exchange and rank tabs
 * and waits for each list request. The third arrives through a travel invite received in the chat
 * inbox, is refused an exchange with no coins, sails to earn coins, exchanges two goods and reads
 * them back in the backpack. The server's store is shared by every test, so the third test removes
 * the user's bag first.
 */
package com.zenmelin.oao.module.acts.turtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog4.TurtlePurchaseStoreDialog;

import standin.StandInServer;

/** Job G17: the travel event of a formed team: its islands, round count and rank, one sailing (clock in), its exchange (goods for the sailings' 纪念币, then in the bag for their term) and ranks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurtleIslandsActivityTest {
    /**
     * The assertions read this server's request log, through last(path), and its store.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void teamSeesItsIslandsAndSailingOnceClocksInAndShowsTheResult() throws Exception {
        // as the travel link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurtleIslandsActivity.class)
                .putExtra("inviteId", 0).putExtra("iUser", (Parcelable) null);
        // inviteId 0 and a null iUser are the extras the travel link puts on the intent.
        TurtleIslandsActivity travel = Robolectric.buildActivity(TurtleIslandsActivity.class, intent).setup().get();
        // The tab fragments carry tags f0, f1, f2; this waits for f0 and for its list to hold the
        // two islands.
        Screens.waitFor(() -> travel.getSupportFragmentManager().findFragmentByTag("f0") != null
                && ((RecyclerView) travel.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The round count 4 and rank 7 are the values the test server gives this team.
        assertEquals("4", ((TextView) travel.findViewById(R.id.countView)).getText().toString());
        assertEquals("7", ((TextView) travel.findViewById(R.id.rankView)).getText().toString());

        Fragment islands = travel.getSupportFragmentManager().findFragmentByTag("f0");
        // button01 runs one sailing; its request body, amount=1, is checked below.
        Screens.click(islands.getView().findViewById(R.id.button01));
        // The result is attached to the islands fragment's child fragment manager as clock_11, not
        // to the activity.
        Screens.waitFor(() -> islands.getChildFragmentManager().findFragmentByTag("clock_11") != null);
        assertEquals("amount=1", server.last("/v1/travel/clocking").body);
        assertTrue(islands.getChildFragmentManager().findFragmentByTag("clock_11") instanceof TravelResultFragment);
    }

    @Test
    public void exchangeAndRankTabsAskForTheirLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurtleIslandsActivity.class)
                .putExtra("inviteId", 0).putExtra("iUser", (Parcelable) null);
        // visible() attaches the window here, unlike the first test, before the tab views are
        // clicked.
        TurtleIslandsActivity travel = Robolectric.buildActivity(TurtleIslandsActivity.class, intent).setup().visible().get();
        android.view.ViewGroup tabs = travel.findViewById(R.id.tabLayout);
        // The exchange fragment f1 must exist before its tab is clicked, since it is looked up and
        // cast right after.
        Screens.waitFor(() -> travel.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Screens.click(tabs.getChildAt(1)); // 兑换
        TurtleIslandsExchangeFragment exchange = (TurtleIslandsExchangeFragment) travel.getSupportFragmentManager().findFragmentByTag("f1");
        // Waits for both the shop request and the two goods in the list.
        Screens.waitFor(() -> server.last("/v1/travelShop") != null
                && ((RecyclerView) exchange.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);

        Screens.click(tabs.getChildAt(2)); // 排行榜
        Screens.waitFor(() -> server.last("/v1/travel/topWeek") != null);
        Fragment rank = travel.getSupportFragmentManager().findFragmentByTag("f2");
        // The parent of endTextView is clicked, so the whole row works as the past-champions link.
        Screens.click((android.view.View) rank.getView().findViewById(R.id.endTextView).getParent()); // 历届冠军
        Screens.waitFor(() -> server.last("/v1/travel/topHistory") != null);
    }

    @Test
    public void aTravelGoodOpensItsDialogAndIsExchangedForTheSailingsCoinsRefusedWhenShortAndTheBagShowsItsTerm() throws Exception {
        // Without this, a bag left by an earlier test would hold coins and the refused exchange
        // below would go through.
        server.store().remove("bags", "20000001"); // no 纪念币 yet (the stand-in outlives each test)
        Screens.launcherHome();
        // 汤友二号's travel invite, as its app's ChatMessageHelper.sendTravelInvite writes it, arrives in the inbox; its row
        // opens the chat, whose 查看详情 opens the event
        com.zenmelin.oao.module.chat.MessageFragment inbox = Screens.tab(3);
        // The invite is delivered through the IM client, so the connection must be up before
        // receiveMessage.
        Screens.waitFor(() -> app.chat.im.ImManager.InstanceHolder.instance.isImConnected());
        com.zenmelin.oao.module.chat.ConversationFragment conversations = Screens.fragment(inbox.getChildFragmentManager(), com.zenmelin.oao.module.chat.ConversationFragment.class);
        RecyclerView list = conversations.getConversationList().getRecyclerView();
        io.rong.message.TextMessage invite = io.rong.message.TextMessage.obtain("邀请你一起参加“环游海龟岛”活动");
        // expired is set one hour past now in seconds, so the invite is still open when its row is
        // tapped.
        invite.setExtra("{\"message_sub_type\":17,\"user_id\":\"20000002\",\"id\":5,\"expired\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        // The sender 20000002 is given in the key form environmentKey returns, and is used as both
        // target and sender.
        String from = com.zenmelin.oao.manager.EnvKeys.environmentKey("20000002");
        io.rong.imlib.RongIMClient.getInstance().receiveMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, from, from, invite);
        // The list is measured and laid out by hand at 720x1280 on each check, so its rows are
        // bound and withText can find the sender's name.
        Screens.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return Screens.withText(list, "汤友二号") != null;
        });
        // Adapter positions count the list's header rows, so the item at the header count is taken
        // as the new conversation's row.
        Screens.click(list.findViewHolderForAdapterPosition(conversations.getConversationList().getAdapter().getHeaderLayoutCount()).itemView);
        // Tapping the row only starts an intent; the chat activity is built from it here.
        com.zenmelin.oao.module.chat.ChatActivity chat = Robolectric.buildActivity(com.zenmelin.oao.module.chat.ChatActivity.class, shadowOf(inbox.requireActivity()).getNextStartedActivity()).setup().visible().get();
        // The chat shows the invite text and the link text as one row, joined by a full-width
        // comma.
        String row = invite.getContent() + "，查看详情";
        Screens.waitFor(() -> Screens.withText(Screens.decor(chat), row) != null);
        Screens.show("G17 invite in the chat", Screens.decor(chat), new File("target/screens/g17_invite.png"));
        TextView details = (TextView) Screens.withText(Screens.decor(chat), row);
        ((android.text.Spanned) details.getText()).getSpans(0, details.length(), android.text.style.ClickableSpan.class)[0].onClick(details);
        // The span starts the travel screen; it is built from the chat's next started intent, so
        // the event opens as the invite opens it.
        TurtleIslandsActivity travel = Robolectric.buildActivity(TurtleIslandsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        android.view.ViewGroup tabs = travel.findViewById(R.id.tabLayout);
        Screens.waitFor(() -> travel.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Screens.click(tabs.getChildAt(1)); // 兑换
        Fragment exchange = travel.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView goods = exchange.getView().findViewById(R.id.recyclerView);
        TextView coins = exchange.getView().findViewById(R.id.amountView);
        // Waits for both goods and for a bound holder at position 0, which needs the list laid
        // out.
        Screens.waitFor(() -> goods.getAdapter().getItemCount() == 2 && goods.findViewHolderForAdapterPosition(0) != null);
        View frame = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星光头像框 7天", ((TextView) frame.findViewById(R.id.nameView)).getText().toString());
        assertEquals("20", ((TextView) frame.findViewById(R.id.priceView)).getText().toString());
        // The yellow 0xFFF8E155 text must reach a contrast ratio of at least 4.5 against the
        // good's background drawable.
        assertTrue(Screens.contrast(0xFFF8E155, frame.getBackground()) >= 4.5); // the yellow day text on the good's ground
        // The bag was cleared, so the coin count starts at 0.
        assertEquals("0", coins.getText().toString());
        Screens.show("G17 exchange", Screens.decor(travel), new File("target/screens/g17_exchange.png"));

        // the good's dialog: its preview, name, amount and price; short of 纪念币, the exchange is refused
        Screens.click(frame);
        // The latest dialog must be the purchase dialog; the cast fails otherwise.
        TurtlePurchaseStoreDialog buy = (TurtlePurchaseStoreDialog) ShadowDialog.getLatestDialog();
        // The dialog joins name and term without the space the list row shows: "星光头像框 7天" there,
        // "星光头像框7天" here.
        assertEquals("星光头像框7天", buy.getCommodityNameView().getText().toString());
        assertEquals("20兑换", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(buy.getAmountView().isShown());
        Screens.show("G17 exchange dialog", buy.getWindow().getDecorView(), new File("target/screens/g17_exchange_dialog.png"));
        // With 0 coins against a price of 20, the exchange is refused and the wait below looks for
        // the refusal toast.
        Screens.click(buy.findViewById(R.id.ll_buy_commodity));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "纪念币不足".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        buy.dismiss();

        // ten sailings grant 50; the exchange takes 20 of them and puts the frame in the bag
        Screens.click(tabs.getChildAt(0));
        Fragment islands = travel.getSupportFragmentManager().findFragmentByTag("f0");
        // button02 this time, where the first test used button01; the result again appears as
        // clock_11.
        Screens.click(islands.getView().findViewById(R.id.button02));
        Screens.waitFor(() -> islands.getChildFragmentManager().findFragmentByTag("clock_11") != null);
        ((androidx.fragment.app.DialogFragment) islands.getChildFragmentManager().findFragmentByTag("clock_11")).dismiss();
        Screens.click(tabs.getChildAt(1));
        // The coin count is read again on the tab: 50 after the ten sailings.
        Screens.waitFor(() -> "50".equals(coins.getText().toString()));
        Screens.click(goods.findViewHolderForAdapterPosition(0).itemView);
        buy = (TurtlePurchaseStoreDialog) ShadowDialog.getLatestDialog();
        Screens.click(buy.findViewById(R.id.ll_buy_commodity));
        // 50 minus the price 20 leaves 30, and the success opens the goods detail dialog.
        Screens.waitFor(() -> "30".equals(coins.getText().toString()) && ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog);
        assertEquals("兑换成功,道具已放入背包中", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        // 深海卡片 7天 for 10 more; 我的 → 背包 lists it by name for its 7 days, and the 纪念币 left by name and count
        Screens.click(goods.findViewHolderForAdapterPosition(1).itemView);
        // The second good costs 10, so 30 becomes the 20 waited for below.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_buy_commodity));
        Screens.waitFor(() -> "20".equals(coins.getText().toString()));
        // The inbox's activity is home, still running under the chat and travel screens.
        com.zenmelin.oao.module.index.HomeActivity home = (com.zenmelin.oao.module.index.HomeActivity) inbox.requireActivity();
        Screens.tap(Screens.withText(Screens.decor(home), "我的"));
        // The backpack entry on 我的 must be shown before it can be clicked.
        Screens.waitFor(() -> home.findViewById(R.id.backpackView) != null && home.findViewById(R.id.backpackView).isShown());
        Screens.click(home.findViewById(R.id.backpackView));
        com.zenmelin.oao.module.store.BackpackActivity backpack = Robolectric.buildActivity(com.zenmelin.oao.module.store.BackpackActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> backpack.getItems().get("all").getFragment().getView() != null); // the pager makes its page's view
        RecyclerView bag = backpack.getItems().get("all").getFragment().getView().findViewById(R.id.recyclerView);
        // Same hand layout as the conversation list, here at 1080x1920, so both rows are bound
        // before they are looked up.
        Screens.waitFor(() -> {
            bag.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            bag.layout(0, 0, 1080, 1920);
            return Screens.withText(bag, "深海卡片") != null && Screens.withText(bag, "纪念币") != null;
        });
        Screens.show("G17 bag after the exchange", Screens.decor(backpack), new File("target/screens/g17_bag.png"));
        // A 7-day good bought moments ago shows 6 days 23 hours left, so the remaining time is
        // shown in whole days and hours.
        assertEquals("6天23时", ((TextView) ((View) Screens.withText(bag, "深海卡片").getParent()).findViewById(R.id.goods_num_or_valid_Time)).getText().toString());
        // The coin entry shows its count, 20 left after both exchanges, instead of a term.
        assertEquals("剩余20张", ((TextView) ((View) Screens.withText(bag, "纪念币").getParent()).findViewById(R.id.goods_num_or_valid_Time)).getText().toString());
    }
}
