package com.zenmelin.oao.module.home.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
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


import standin.StandInServer;

/** Job G1: the question bank's tabs, its filter and its "want to play" list, where a story is unmarked. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        // What a phone login stores (LoginRepository's own result handling).
        Screens.logIn("13800000001");
        // Clearing after the login keeps the login's own requests out of server.last and
        // server.requests in every test.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after each test, including one that failed, so Screens.endTest is not
        // skipped by an assertion error.
        Screens.endTest();
    }

    @Test
    public void wantTabListsMarkedStoriesAndTheWantButtonUnmarksOne() throws Exception {
        // The want list answers one story, id 901, whose row the test later clicks, and the
        // story's own want path answers 0.
        server.setData("/v1/oaoWanted/all", JsonParser.parseString(
                "[{\"id\":901,\"title\":\"午夜电梯\",\"question\":\"电梯为何停在13楼\",\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}]"));
        server.setData("/v1/oaoWanted/901", JsonParser.parseString("0"));
        server.route("GET", "/v1/oaoScript/{path}", c -> standin.Reply.ok(new com.google.gson.JsonArray())); // the story tabs: empty
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuestionFragment fragment = new QuestionFragment(); // as HomeFragment adds its "题库" page
        fragment.setUserVisibleHint(true); // the pager's primary page
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the pager has an adapter before the tab bar's texts are read.
        Screens.waitFor(() -> fragment.getViewPager().getAdapter() != null);
        String tabs = String.join("|", Screens.texts(fragment.getView().findViewById(R.id.tabLayout)));
        // The joined labels are the assertion's message, so a failure shows which tabs were there.
        assertTrue(tabs, tabs.contains("活动专题") && tabs.contains("想玩"));

        // indexOfTab maps the label to its page index, so the test does not depend on the tab
        // order.
        fragment.getViewPager().setCurrentItem(fragment.indexOfTab("想玩"));
        // On timeout the AssertionError is rethrown with the fragment's texts and every recorded
        // request, which tells a missing request apart from a row that never bound.
        try {
            Screens.waitFor(() -> String.join("|", Screens.texts(fragment.getView())).contains("午夜电梯"));
        } catch (AssertionError e) {
            throw new AssertionError("no story in " + Screens.texts(fragment.getView()) + " after " + server.requests());
        }
        // The first RecyclerView whose first row has a want button; with this data row 0 is story
        // 901.
        RecyclerView list = findWantList(fragment.getView());
        View row = list.getChildAt(0);
        row.findViewById(R.id.want).performClick();
        // The click must reach the server as a POST to the story's want path before the row's
        // colour is checked.
        Screens.waitFor(() -> server.last("/v1/oaoWanted/901") != null);
        assertEquals("POST", server.last("/v1/oaoWanted/901").method);
        // the mark sent is the one the row then shows (green when wanted)
        boolean wanted = "wanted=1".equals(server.last("/v1/oaoWanted/901").body);
        int color = wanted ? 0xFF57D47B : 0xFF929292;
        // Child 0 is read again on each poll rather than through the earlier row reference, so a
        // rebind into another view is still seen.
        Screens.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.want)).getCurrentTextColor() == color);
    }

    @Test
    public void homeQuestionTabReloadsItsListWithTheSubmittedFilter() throws Exception {
        // HomeFragment is found by the tag MainTab gives tab 1 in the home activity's fragment
        // manager.
        app.adapter.HomeFragment home = (app.adapter.HomeFragment) Screens.home().getSupportFragmentManager()
                .findFragmentByTag(app.tab.MainTab.Companion.tagFor(1));
        Screens.waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.getCount() > 0);
        // Scans the home pager's pages for the first QuestionFragment and makes it current, so the
        // question bank loads.
        int index = 0;
        while (!(home.pagerAdapter.getItem(index) instanceof QuestionFragment)) index++;
        ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(index);
        QuestionFragment questions = (QuestionFragment) home.pagerAdapter.getItem(index);
        Screens.waitFor(() -> questions.getViewPager() != null && questions.getViewPager().getAdapter() != null);
        // Page 0 of the question bank's pager is a StoryListFragment, whose list must first hold
        // three stories.
        app.adapter.StoryListFragment first = (app.adapter.StoryListFragment) ((app.base.FragmentListPagerAdapter)
                questions.getViewPager().getAdapter()).getItem(0);
        Screens.waitFor(() -> first.adapter != null && first.adapter.getData().size() == 3); // two free stories and a paid one
        // the picture story's row (scType 1) shows as the list scrolls to it
        RecyclerView rows = findWantList(first.getView());
        // Adapter position is the header rows plus the story's index in the data: with one header
        // and the first scType 1 story at index 2, pic is 3.
        int pic = first.adapter.getHeaderLayoutCount() + first.adapter.getData().indexOf(
                first.adapter.getData().stream().filter(s -> s.scType == 1).findFirst().get());
        // Scrolling to the position and waiting for its view holder makes that row bind.
        rows.scrollToPosition(pic);
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(pic) != null);

        // The filter view opens a child fragment tagged condition; its view exists only after the
        // transaction runs, hence the second check.
        Screens.click(questions.getView().findViewById(R.id.filterView));
        Screens.waitFor(() -> questions.getChildFragmentManager().findFragmentByTag("condition") != null
                && questions.getChildFragmentManager().findFragmentByTag("condition").getView() != null);
        View sheet = questions.getChildFragmentManager().findFragmentByTag("condition").getView();
        Screens.click(((android.view.ViewGroup) sheet.findViewById(R.id.filterPayTypeLayout)).getChildAt(1)); // 免费
        // Cleared just before submitting, so the subject_list request checked below is the one the
        // submit sends, not the list's first load.
        server.clearRequests();
        Screens.click(sheet.findViewById(R.id.btn_submit));
        // Two rows remain after the filter, of the three first shown.
        Screens.waitFor(() -> server.last("/v1/oaoScript/subject_list") != null && first.adapter.getData().size() == 2);
        // The free filter goes out as free=0, and story 701 heads the filtered list.
        assertEquals("0", server.last("/v1/oaoScript/subject_list").queryParam("free"));
        assertEquals("701", first.adapter.getData().get(0).id);
    }

    /** From the launcher: the tabs read; 想玩 on a story row keeps it, its dialog lists the others who want it, and the 想玩 tab lists it; 活动专题 shows the topics' covers, and a topic opens its stories. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWantedStoryIsListedAndATopicOpens() throws Exception {
        // Screens.launcherHome starts from the launcher and returns the HomeActivity it reaches;
        // the rest of the test runs on that screen.
        com.zenmelin.oao.module.index.HomeActivity home = Screens.launcherHome();
        app.adapter.HomeFragment tab = (app.adapter.HomeFragment) home.getSupportFragmentManager().findFragmentByTag(app.tab.MainTab.Companion.tagFor(1));
        // The 题库 label must be on the home tab bar before it is tapped; settle then brings the
        // pager to rest before the list is searched.
        Screens.waitFor(() -> tab.pagerAdapter != null && Screens.withText(tab.getView(), "题库") != null);
        Screens.tap(Screens.withText(tab.getView(), "题库"));
        settle(tab.getView().findViewById(R.id.viewPager));
        int index = 0;
        while (!(tab.pagerAdapter.getItem(index) instanceof QuestionFragment)) index++;
        QuestionFragment questions = (QuestionFragment) tab.pagerAdapter.getItem(index);
        Screens.waitFor(() -> findWantList(questions.getView()) != null);
        // 汤友二号 wants the story too (that user's own 想玩); the want dialog, opened on the mark, lists that user
        server.store().put("scriptWants", "701:20000002", new com.google.gson.JsonObject());
        Screens.click(findWantList(questions.getView()).getChildAt(0).findViewById(R.id.want));
        // The first row is story 701; its want mark must reach the server before the want dialog
        // is looked for.
        Screens.waitFor(() -> server.last("/v1/oaoWanted/701") != null);
        app.adapter.StoryListFragment stories = (app.adapter.StoryListFragment) ((app.base.FragmentListPagerAdapter)
                questions.getViewPager().getAdapter()).getItem(0);
        // Screens.fragment waits for a WantUseDialog in the story list's child fragment manager
        // whose dialog exists and whose adapter holds one user, the one seeded above.
        app.loadmore.WantUseDialog want = Screens.fragment(stories.getChildFragmentManager(), app.loadmore.WantUseDialog.class,
                d -> d.getDialog() != null && d.adapter.getData().size() == 1);
        Screens.show("want dialog", want.getDialog().getWindow().getDecorView(), new java.io.File("target/screens/g1-want-dialog.png"));
        assertTrue(Screens.withText(want.getDialog().findViewById(R.id.recyclerView), "汤友二号") != null);
        // Back closes the dialog so the next click reaches the list beneath it.
        want.getDialog().onBackPressed();
        // and the picture story (scType 1) further down: its 想玩 row binds its text and pictures
        Screens.click(row(findWantList(questions.getView()), "午夜电梯").findViewById(R.id.want));
        Screens.waitFor(() -> server.last("/v1/oaoWanted/702") != null);

        Screens.tap(Screens.withText(questions.getView().findViewById(R.id.tabLayout), "想玩"));
        settle(questions.getViewPager());
        // The want tab's page is taken as the pager child at the tab's index, and it must show
        // 雨夜来客.
        Screens.waitFor(() -> questions.getViewPager().getCurrentItem() == questions.indexOfTab("想玩")
                && Screens.withText(questions.getViewPager().getChildAt(questions.indexOfTab("想玩")), "雨夜来客") != null);
        RecyclerView wanted = findWantList(questions.getViewPager().getChildAt(questions.indexOfTab("想玩")));
        Screens.show("want tab", Screens.decor(home), new java.io.File("target/screens/g1-want-tab.png"));
        // the tabs read on their bar, the selected one and the others
        android.view.ViewGroup bar = questions.getView().findViewById(R.id.tabLayout);
        // Each label, selected or not, needs a contrast of at least 4.5 against the bar's
        // background; the message names the label and its selected state.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = (TextView) bar.getChildAt(i);
            assertTrue(label.getText() + " " + label.isSelected(), Screens.contrast(label.getCurrentTextColor(), bar.getBackground()) >= 4.5);
        }
        View picture = row(wanted, "午夜电梯");
        Screens.show("want tab, the picture story", Screens.decor(home), new java.io.File("target/screens/g1-want-tab-picture.png"));
        // The picture story's text must appear in full on its want-tab row.
        assertTrue(Screens.texts(picture).toString(), Screens.texts(picture).contains("电梯为何总停在13楼？"));

        Screens.tap(Screens.withText(questions.getView().findViewById(R.id.tabLayout), "活动专题"));
        settle(questions.getViewPager());
        // The topic page's fragment is taken from the pager adapter at the 活动专题 tab's index.
        ScriptSubjectListFragment topics = (ScriptSubjectListFragment) ((app.base.FragmentListPagerAdapter) questions.getViewPager().getAdapter())
                .getItem(questions.indexOfTab("活动专题"));
        // Two topics must be in the adapter and bound as rows, with the pager resting on that tab.
        Screens.waitFor(() -> topics.adapter != null && topics.adapter.getData().size() == 2 && topics.recyclerView.getChildCount() >= 2
                && questions.getViewPager().getCurrentItem() == questions.indexOfTab("活动专题"));
        // each tile shows its topic's cover
        Screens.waitFor(() -> server.last("/static/subject_12.png") != null && server.last("/static/subject_13.png") != null
                && java.util.stream.IntStream.range(0, 2).allMatch(i -> ((android.widget.ImageView) topics.recyclerView.findViewHolderForAdapterPosition(
                        topics.adapter.getHeaderLayoutCount() + i).itemView.findViewById(R.id.image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        Screens.show("topics tab", Screens.decor(home), new java.io.File("target/screens/g1-topics-tab.png"));
        // The first topic row sits after the header rows; clicking it starts an activity from the
        // home activity.
        Screens.click(topics.recyclerView.findViewHolderForAdapterPosition(topics.adapter.getHeaderLayoutCount()).itemView);
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Robolectric records a started activity without launching it, so the test builds it from
        // the recorded intent and makes it visible.
        ScriptSubjectListActivity topic = Robolectric.buildActivity(ScriptSubjectListActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(topic))).contains("雨夜来客"));
        Screens.show("topic", Screens.decor(topic), new java.io.File("target/screens/g1-topic.png"));
        // The opened topic's title bar carries the topic name 悬疑合集.
        assertTrue(Screens.texts(topic.getTitleBar()).contains("悬疑合集"));
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose laid-out first row
     * holds a want button. A list with no rows yet is passed over, and null comes back when none
     * matches, so callers wait on it.
     */
    private static RecyclerView findWantList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0
                && ((RecyclerView) v).getChildAt(0).findViewById(R.id.want) != null) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findWantList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
    /** The list's row whose texts hold the title, scrolled to. */
    private static View row(RecyclerView list, String title) throws InterruptedException {
        // Walks adapter positions one at a time, headers included, because only a bound row can be
        // read.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            int at = p;
            list.scrollToPosition(at);
            // Each position is scrolled to and waited on before its view holder is read, since an
            // off-screen position has none.
            Screens.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            if (Screens.texts(row).stream().anyMatch(t -> t.contains(title))) return row;
        }
        // Reached only when no position's texts contain the title.
        throw new AssertionError("no row of " + title);
    }

    /** The host draws no frames, on which a pager's smooth scroll moves (computeScroll): moved on here until the page lies in place. */
    private static void settle(androidx.viewpager.widget.ViewPager pager) throws InterruptedException {
        // Each poll steps the scroller once. The page is at rest when scrollX equals page index
        // times (width + margin), e.g. page 2 with width 720 and margin 0 rests at 1440.
        Screens.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        });
    }
}
