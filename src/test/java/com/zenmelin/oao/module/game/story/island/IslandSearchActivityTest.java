/*
 * Drives the island question search screen through one search and one create. It starts the screen
 * with the extras that the game-mode create screen sends, then submits a query through the
 * keyboard's search action and checks the query, page and page size the server recorded. It then
 * picks the second result and presses create. The created choice is observed on the default
 * EventBus through a Requests subscriber that is registered only around the create click, so
 * events posted earlier cannot fill its list.
 */
package com.zenmelin.oao.module.game.story.island;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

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

import app.event2.ChangeQuestionEvent;
import standin.Recorded;
import standin.StandInServer;

/** Job G11: searching island questions and creating a room with a found one. */
@RunWith(RobolectricTestRunner.class)
public class IslandSearchActivityTest {
    private final StandInServer server = Screens.server();

    /**
     * Collects every ChangeQuestionEvent posted while it is registered; being static, it can be
     * created without an instance of the enclosing test.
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

    @Test
    public void searchListsFoundQuestionsAndCreateUsesTheChosenOne() throws Exception {
        // the extras the create screen's search button puts in (game mode)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IslandSearchActivity.class)
                .putExtra("exchange", false).putExtra("mediaType", 2).putExtra("locked", false).putExtra("justSearch", true);
        IslandSearchActivity search = Robolectric.buildActivity(IslandSearchActivity.class, intent).setup().get();
        search.getSearchInput().setText("灯塔");
        search.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are needed: the adapter can hold the two results before the RecyclerView
        // has child views laid out, and the click below takes child 1.
        Screens.waitFor(() -> search.getAdapter().getData().size() == 2 && search.getRecyclerView().getChildCount() >= 2);
        Recorded asked = server.last("/v1/hgdScript/search");
        assertEquals("灯塔", asked.queryParam("query"));
        // Paging starts at 1 here, not 0, with ten results asked per page.
        assertEquals("1", asked.queryParam("page"));
        assertEquals("10", asked.queryParam("pageSize"));

        Screens.click(search.getRecyclerView().getChildAt(1));
        Requests requests = new Requests();
        // Registered only after the row click, so only events from the create button are
        // collected; the finally block unregisters it even when the wait fails.
        EventBus.getDefault().register(requests);
        try {
            Screens.click(search.findViewById(R.id.btn_create));
            Screens.waitFor(() -> !requests.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        // Only the first event is read: its id 503 must come from the row at index 1 clicked
        // above, and its media type 2 from the intent extras.
        assertEquals("503", requests.events.get(0).oaoId);
        assertEquals(2, requests.events.get(0).mediaType);
    }
}
