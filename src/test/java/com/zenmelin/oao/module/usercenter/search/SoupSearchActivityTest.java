package com.zenmelin.oao.module.usercenter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Oao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job G19: search stories and users, then open an author's stories. */
@RunWith(RobolectricTestRunner.class)
public class SoupSearchActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    private static String texts(android.app.Activity activity) {
        return String.join("|", Screens.texts(Screens.decor(activity)));
    }

    /** The stories in the screen's story list (its adapter's data). */
    private static int storyCount(android.app.Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    @Test
    public void searchListsStoriesAndAuthorsAndOpensAnAuthorsStories() throws Exception {
        server.setData("/v1/oaoScript/search", JsonParser.parseString("{\"querys\":[\"红伞\"],\"items\":["
                + "{\"id\":\"301\",\"title\":\"红伞之夜\",\"question\":\"雨夜里的红伞\",\"inUse\":false,\"tags\":[]},"
                + "{\"id\":\"302\",\"title\":\"红伞归来\",\"question\":\"伞又回来了\",\"inUse\":false,\"tags\":[]}]}"));
        server.setData("/v1/users/search", JsonParser.parseString("{\"items\":["
                + "{\"id\":\"20000002\",\"nickname\":\"红伞作者\",\"avatar\":\"\",\"headWear\":\"\",\"sex\":1},"
                + "{\"id\":\"20000003\",\"nickname\":\"红伞读者\",\"avatar\":\"\",\"headWear\":\"\",\"sex\":2}]}"));
        server.setData("/v1/oaoScript/allOfUser", JsonParser.parseString("["
                + "{\"id\":\"401\",\"title\":\"作者的第一汤\",\"question\":\"问一\",\"tags\":[]},"
                + "{\"id\":\"402\",\"title\":\"作者的第二汤\",\"question\":\"问二\",\"tags\":[]}]"));
        server.setData("/v1/oaoScript/allOfUserCount", JsonParser.parseString("2"));

        // Opened as the home story tab's search button does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SoupSearchActivity.Companion.start(host, null, null, Oao.OaoSubType.OAO_SUB_TYPE_COMMON, false, false);
        SoupSearchActivity search = Robolectric.buildActivity(SoupSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        search.getSearchInput().setText("红伞");
        search.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> storyCount(search) == 2 && texts(search).contains("红伞作者"));
        assertEquals("红伞", server.last("/v1/oaoScript/search").queryParam("query"));
        assertEquals("1", server.last("/v1/users/search").queryParam("page"));

        ((ViewGroup) search.findViewById(R.id.authorRecyclerView)).getChildAt(0).performClick();
        Screens.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent authorIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorSoupSearchActivity.class.getName(), authorIntent.getComponent().getClassName());
        AuthorSoupSearchActivity author = Robolectric.buildActivity(AuthorSoupSearchActivity.class, authorIntent).setup().get();
        Screens.waitFor(() -> storyCount(author) == 2 && texts(author).contains("投稿：2"));
        assertEquals("20000002", server.last("/v1/oaoScript/allOfUser").queryParam("toUid"));
        assertEquals("20000002", server.last("/v1/oaoScript/allOfUserCount").queryParam("toUid"));
    }

    /** Job M33: typing alone searches once the input rests for half a second, with no search key. */
    @Test
    public void typingSearchesAfterAPause() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SoupSearchActivity.Companion.start(host, null, null, Oao.OaoSubType.OAO_SUB_TYPE_COMMON, false, false);
        SoupSearchActivity search = Robolectric.buildActivity(SoupSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        search.getSearchInput().setText("红伞");
        Screens.waitFor(() -> server.last("/v1/oaoScript/search") != null);
        assertEquals("红伞", server.last("/v1/oaoScript/search").queryParam("query"));
    }
}
