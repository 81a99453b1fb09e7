package com.zenmelin.oao.module.usercenter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Oao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.tab.MainTab;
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

    /**
     * Every visible text in the activity's window, joined with "|" so a single contains call can
     * check for any phrase.
     */
    private static String texts(android.app.Activity activity) {
        return String.join("|", Screens.texts(Screens.decor(activity)));
    }

    /** The stories in the screen's story list (its adapter's data). */
    private static int storyCount(android.app.Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Before an adapter is attached, the count is 0 rather than a failure, so polling can
        // begin as soon as the screen exists.
        return adapter == null ? 0 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    /** The stories in the screen's story list (its adapter's data): their titles. */
    private static java.util.List<String> stories(android.app.Activity activity) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object story : ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            titles.add(((com.zenmelin.oao.http.result.SoupSearch) story).getTitle());
        }
        return titles;
    }

    private static void search(SoupSearchActivity search, String keyword, StandInServer server) throws InterruptedException {
        // Clearing first ensures the waits below see only this keyword's two requests, not those
        // of an earlier search.
        server.clearRequests();
        search.getSearchInput().setText(keyword);
        search.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One keyword triggers both a story search and a user search, and the test waits for both
        // requests.
        Screens.waitFor(() -> server.last("/v1/oaoScript/search") != null && server.last("/v1/users/search") != null);
        Screens.waitFor(() -> true);
    }

    /**
     * The found story's row, once laid out: inside the result list, with its title, question and rating (12人评分: 10 or
     * more raters) shown and readable on the row's card.
     */
    private static View foundRow(SoupSearchActivity search, String title, String question, String rating) throws InterruptedException {
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // The title must exist, have been measured (width above 0) and have no layout pending, so
        // the window coordinates read below are final.
        Screens.waitFor(() -> Screens.withText(rows, title) != null && Screens.withText(rows, title).getWidth() > 0 && !rows.isLayoutRequested());
        View titleView = Screens.withText(rows, title);
        View row = rows.findContainingItemView(titleView);
        // getLocationInWindow fills x and y; only index 1, the vertical position, is compared.
        int[] list = new int[2], at = new int[2];
        rows.getLocationInWindow(list);
        titleView.getLocationInWindow(at);
        // The title must lie fully inside the list vertically; e.g. a list at y=100 that is 500
        // tall and a 40-tall title at y=150 passes, since 150≥100 and 190≤600.
        assertTrue(title + " at " + at[1] + ", list " + list[1] + "+" + rows.getHeight(),
                titleView.isShown() && at[1] >= list[1] && at[1] + titleView.getHeight() <= list[1] + rows.getHeight());
        // The question and rating texts must both be inside the same row that holds the title.
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).containsAll(java.util.List.of(question, rating)));
        Screens.readable(row);
        return row;
    }

    /** Job M33: from home's search, the stories whose title and the users whose name hold the keyword (none: the empty lists), each found story's row readable in the list, then an author's stories. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsStoriesAndAuthorsAndOpensAnAuthorsStories() throws Exception {
        // launcher → home → its 题库 tab → the search button
        HomeActivity home = Screens.launcherHome();
        // The tab fragment and its view must both exist before views can be looked up inside it.
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1)) != null
                && home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1)).getView() != null);
        View page = home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1)).requireView();
        Screens.click(Screens.withText(page.findViewById(R.id.tabLayout), "题库"));
        // The search hint showing 汤名 is taken as the sign that the bank tab is selected before the
        // search button is tapped.
        Screens.waitFor(() -> "汤名".contentEquals(((android.widget.TextView) page.findViewById(R.id.search_room_tv)).getText()));
        Screens.click(page.findViewById(R.id.search_room));
        // visible() attaches the window, so rows are measured and laid out; foundRow depends on
        // that for widths and positions.
        SoupSearchActivity search = Robolectric.buildActivity(SoupSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        search(search, "灯塔", server);
        assertEquals("灯塔", server.last("/v1/oaoScript/search").queryParam("query"));
        // The user search asks for page 1 of its results.
        assertEquals("1", server.last("/v1/users/search").queryParam("page"));
        Screens.waitFor(() -> stories(search).equals(java.util.List.of("灯塔守夜人")));
        // No user name contains 灯塔, so the seeded user 汤友二号 must not appear.
        assertTrue(texts(search), !texts(search).contains("汤友二号"));
        View row = foundRow(search, "灯塔守夜人", "灯塔的灯一夜没亮。", "15人评分");
        Screens.show("search 灯塔", Screens.decor(search), new java.io.File("target/screens/m33-search-story.png"));
        Screens.show("search 灯塔, its story row", row, new java.io.File("target/screens/m33-search-story-row.png"));

        // stories of the question bank and the one a similarity ruling names; no user is named so
        search(search, "雨夜", server);
        // Two stories match 雨夜 but no author does, so the author list shows its empty message.
        Screens.waitFor(() -> stories(search).equals(java.util.List.of("雨夜来客", "雨夜红伞")) && texts(search).contains("无相关作者~"));
        foundRow(search, "雨夜来客", "雨夜里，他一进门就把灯关了。为什么？", "12人评分");
        Screens.show("search 雨夜", Screens.decor(search), new java.io.File("target/screens/m33-search-rain.png"));

        search(search, "二号", server);
        // Here the reverse happens: no story matches 二号, so the story list is empty and shows its
        // message, while the user 汤友二号 is listed.
        Screens.waitFor(() -> storyCount(search) == 0 && texts(search).contains("没有找到这个汤哦~") && texts(search).contains("汤友二号"));
        Screens.show("search 二号", Screens.decor(search), new java.io.File("target/screens/m33-search-user.png"));

        ((ViewGroup) search.findViewById(R.id.authorRecyclerView)).getChildAt(0).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still take it afterwards.
        Screens.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent authorIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorSoupSearchActivity.class.getName(), authorIntent.getComponent().getClassName());
        AuthorSoupSearchActivity author = Robolectric.buildActivity(AuthorSoupSearchActivity.class, authorIntent).setup().get();
        // The author screen must show both the author's two stories and the matching count 投稿：2.
        Screens.waitFor(() -> storyCount(author) == 2 && texts(author).contains("投稿：2"));
        // Both the story list and its count are requested for the author id carried in the intent.
        assertEquals("20000002", server.last("/v1/oaoScript/allOfUser").queryParam("toUid"));
        assertEquals("20000002", server.last("/v1/oaoScript/allOfUserCount").queryParam("toUid"));
    }

    /** Job M33: typing alone searches once the input rests for half a second, with no search key. */
    @Test
    public void typingSearchesAfterAPause() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The null and false arguments give a plain common-type search, and starting it only
        // records an intent on the host.
        SoupSearchActivity.Companion.start(host, null, null, Oao.OaoSubType.OAO_SUB_TYPE_COMMON, false, false);
        SoupSearchActivity search = Robolectric.buildActivity(SoupSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        search.getSearchInput().setText("红伞");
        // setText alone fires the search: it waits for the pause after typing, with no editor
        // action sent.
        Screens.waitFor(() -> server.last("/v1/oaoScript/search") != null);
        assertEquals("红伞", server.last("/v1/oaoScript/search").queryParam("query"));
    }
}
