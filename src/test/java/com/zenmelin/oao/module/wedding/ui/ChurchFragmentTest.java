package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

/** Jobs M31, P20: the square tab's church lists the weddings; one opens its invitation, shared from its title bar, and the guest enters the wedding room; its relation strip shows yesterday's top pair and opens the relations ranking. */
// a tall screen: a day's header and its weddings are tall rows
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class ChurchFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void relationStripShowsTheTopPairAndOpensTheRelationsRanking() throws Exception {
        Fragment square = Screens.tab(2);
        ChurchFragment church = Screens.fragment(square.getChildFragmentManager(), ChurchFragment.class);
        ((androidx.viewpager.widget.ViewPager) square.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        android.view.View strip = church.requireView().findViewById(R.id.limitRelationLayout);
        Screens.waitFor(() -> Screens.texts(strip).contains("当前榜首：520 你的最高数值：520"));
        assertTrue(server.last("/v1/limitRel/lastDayTop") != null);
        Screens.show("church", Screens.decor(church.requireActivity()), new File("target/screens/church_relation_strip.png"));

        Screens.tap(strip);
        Intent open = shadowOf(church.requireActivity()).getNextStartedActivity();
        assertEquals(com.zenmelin.oao.module.rank.ui.RelationRankListActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void listedWeddingOpensItsInvitationAndTheGuestJoinsItsRoom() throws Exception {
        Fragment square = Screens.tab(2);
        ChurchFragment church = Screens.fragment(square.getChildFragmentManager(), ChurchFragment.class);
        // swiped to the church, the square's third page
        ((androidx.viewpager.widget.ViewPager) square.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView list = church.requireView().findViewById(R.id.wedding_list);
        // one day header, then the two weddings of that day
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(1);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Screens.texts(church.requireView()).contains("汤友二号和汤友三号的婚礼"));

        Screens.click(list.findViewHolderForAdapterPosition(1).itemView);
        Screens.waitFor(() -> shadowOf(church.requireActivity()).peekNextStartedActivity() != null);
        Intent open = shadowOf(church.requireActivity()).getNextStartedActivity();
        assertEquals("w9", open.getStringExtra("weddingId"));
        WeddingInviteActivity invite = Robolectric.buildActivity(WeddingInviteActivity.class, open).setup().get();
        Screens.waitFor(() -> invite.findViewById(R.id.btnSureView).isEnabled());
        assertTrue(server.last("/v1/wedding/w9/invitation") != null);
        // the title bar's share item is the couple's: a guest has none
        assertTrue(!invite.getTitleBar().getEndLayout().isShown());

        Screens.click(invite.findViewById(R.id.btnSureView));
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        assertEquals("w9", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        assertTrue(invite.isFinishing());

        // the groom (13800000002 = uid 20000002) opens the same invitation: its share item asks for the share
        // consent, then shows the share board
        Screens.logIn("13800000002");
        WeddingInviteActivity own = Robolectric.buildActivity(WeddingInviteActivity.class, open).setup().get();
        Screens.waitFor(() -> own.getTitleBar().getEndLayout().isShown());
        ShadowDialog.reset();
        Screens.click(own.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> own.getSupportFragmentManager().findFragmentByTag("share_board") != null);
    }
}
