package com.zenmelin.oao.module.game.story.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.island.helper.IslandRoomModeSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base.FragmentListPagerAdapter;
import app.event2.ChangeQuestionEvent;
import standin.Recorded;
import standin.StandInServer;

/** Job G11: the island hub's tag pages with their rooms, and creating and entering a room from the hub. */
@RunWith(RobolectricTestRunner.class)
public class IslandMainActivityTest {
    private final StandInServer server = Screens.server();

    /**
     * Collects each ChangeQuestionEvent in arrival order while registered; the subscriber method
     * must be public for EventBus to call it.
     */
    public static class Requests {
        final List<ChangeQuestionEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ChangeQuestionEvent e) {
            events.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The hub as the link handler opens it (a plain intent). */
    private IslandMainActivity openHub() {
        // Carries no extras, only the component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IslandMainActivity.class);
        return Robolectric.buildActivity(IslandMainActivity.class, intent).setup().get();
    }

    @Test
    public void tagsBecomePagesAndTheFirstPageListsTheRoomsOfItsTag() throws Exception {
        IslandMainActivity hub = openHub();
        // the entry animation (an asset) plays and ends, which shows the hub's content
        Screens.waitFor(() -> hub.findViewById(R.id.contentLayout).getVisibility() == android.view.View.VISIBLE);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The pager gets its adapter only after loading, so the page count is read once one
        // exists.
        Screens.waitFor(() -> pager.getAdapter() != null);
        // two tags: first tag, "all", second tag
        assertEquals(3, pager.getAdapter().getCount());
        // and the tab strip names them in that order
        Screens.waitFor(() -> !Screens.texts(hub.findViewById(R.id.indicatorLayout)).isEmpty());
        // Exact order: the 全部 page sits between the two tag pages, so page 0 is the first tag, not
        // the all page.
        assertEquals(java.util.Arrays.asList("推理", "全部", "搞笑"), Screens.texts(hub.findViewById(R.id.indicatorLayout)));
        IslandRoomListFragment first = (IslandRoomListFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
        // Waits for the first tag's fragment to bind its list and hold exactly two rooms.
        Screens.waitFor(() -> first.recyclerView != null && first.adapter.getData().size() == 2);
        // Every recorded request is scanned rather than the last, since other requests can follow
        // the list call; the flag is set if any room list call asked for tagId 11 and gameType 16.
        boolean asked = false;
        for (Recorded r : server.requests()) {
            asked |= r.path.endsWith("/v1/hgdRoom/listV2") && "11".equals(r.queryParam("tagId")) && "16".equals(r.queryParam("gameType"));
        }
        assertTrue(server.requests().toString(), asked);
        assertEquals("610001", first.adapter.getData().get(0).getRoomNo());
    }

    /** Job G12: the hub's question bank button opens the user's island questions, whose title bar uploads a new one. */
    @Test
    public void bankOpensTheQuestionListWhoseUploadOpensTheIslandQuestionUpload() throws Exception {
        IslandMainActivity hub = openHub();
        Screens.click(hub.findViewById(R.id.btn_bank));
        IslandQuestionListActivity list = Robolectric.buildActivity(IslandQuestionListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Waits for the user script request so the list screen has loaded before its title bar is
        // clicked.
        Screens.waitFor(() -> server.last("/v1/hgdScript/userScript") != null);
        // The first child of the title bar's end view is taken as the upload button.
        Screens.click(((ViewGroup) list.getTitleBar().getEndView()).getChildAt(0));
        Intent upload = shadowOf(list).getNextStartedActivity();
        assertEquals(com.zenmelin.oao.module.game.story.upload.UserUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The request parcel under the key request must carry default type 1.
        assertEquals(1, ((com.zenmelin.oao.module.game.story.upload.UserUploadActivity.Request) upload.getParcelableExtra("request")).getDefaultType());
    }

    /** Job G12: the hub's notice button opens the island mails, each row with its text. */
    @Test
    public void noticeOpensTheIslandMailsWithTheirTexts() throws Exception {
        IslandMainActivity hub = openHub();
        Screens.click(hub.findViewById(R.id.btn_notice));
        IslandMessageActivity mails = Robolectric.buildActivity(IslandMessageActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Passes once any view in the mail screen shows that text.
        Screens.waitFor(() -> Screens.texts(Screens.decor(mails)).contains("本周新增两个岛屿"));
    }

    @Test
    public void createOpensTheModeSelectorAndGameModePicksAQuestionForTheRoomWhichIsEntered() throws Exception {
        com.zenmelin.oao.module.index.HomeActivity home = Screens.home(); // attaches the room entry handler
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO); // the game mode is a voice room
        IslandMainActivity hub = openHub();
        Screens.click(hub.findViewById(R.id.btn_create));
        ViewGroup content = hub.findViewById(android.R.id.content);
        // The selector is added as the last child of the content frame, so the test waits until
        // that child is one.
        Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof IslandRoomModeSelector);
        Screens.click(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.btn_mode_game));
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(IslandCreateActivity.class.getName(), intent.getComponent().getClassName());
        // The defaults are chosen to fail when an extra is absent: 0 for mediaType, true for
        // exchange.
        assertEquals(2, intent.getIntExtra("mediaType", 0));
        assertFalse(intent.getBooleanExtra("exchange", true));

        IslandCreateActivity create = Robolectric.buildActivity(IslandCreateActivity.class, intent).setup().get();
        RecyclerView list = create.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Both waits are needed: items in the adapter do not mean a row is laid out, and
        // getChildAt(0) needs one.
        Screens.waitFor(() -> list.getChildCount() >= 1);
        // The public question list is asked for 20 per page.
        assertEquals("20", server.last("/v1/hgdScript/public").queryParam("pageSize"));
        Screens.click(list.getChildAt(0));
        Requests requests = new Requests();
        // Registered just before the create click and removed in finally, so a timeout does not
        // leave the subscriber on the default bus for later tests.
        EventBus.getDefault().register(requests);
        try {
            Screens.click(create.findViewById(R.id.create_room));
            Screens.waitFor(() -> !requests.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        // The event carries the question id as the string 501, while RoomManager later holds it as
        // the int 501.
        assertEquals("501", requests.events.get(0).oaoId);
        assertEquals(2, requests.events.get(0).mediaType);
        // the room is created (v1/rooms/createHgd) and entered with the room info the room server sends
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(com.zenmelin.oao.module.game.story.game.ScriptMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(501, app.story.RoomManager.getScriptId());
        assertEquals(com.zenmelin.wolf.common.protocol.Defined.GameType.HGD, app.story.RoomManager.INSTANCE.getRoomInfo().getGameType());
    }
}
