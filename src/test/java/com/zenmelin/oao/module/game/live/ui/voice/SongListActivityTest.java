package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job L11: the song list shows the shared songs; a search opens the search screen with the server's hits. */
@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {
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

    @Test
    public void sharedSongsAreListedAndASearchShowsTheServersHits() throws Exception {
        // the room's song panel starts the list with a plain intent
        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)).setup().get();
        SongListFragment shared = (SongListFragment) songs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SongListFragment).findFirst().get();
        Screens.waitFor(() -> shared.getView() != null
                && ((RecyclerView) shared.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertTrue(server.last("/v1/music/refresh") != null);
        String texts = String.join("|", Screens.texts(shared.getView().findViewById(R.id.recyclerView)));
        assertTrue(texts, texts.contains("晴天") && texts.contains("夜曲"));

        // typed words go to the search screen, which asks the server and lists its hits
        ((TextView) songs.getTitleBar().findViewById(R.id.inputView)).setText("稻香");
        Screens.click(songs.getTitleBar().findViewById(R.id.btn_cancel));
        Intent started = shadowOf(songs).getNextStartedActivity();
        assertEquals("稻香", started.getStringExtra("keywords"));
        SongSearchActivity search = Robolectric.buildActivity(SongSearchActivity.class, started).setup().get();
        Screens.waitFor(() -> server.last("/v1/music/search_local") != null);
        assertEquals("稻香", server.last("/v1/music/search_local").json().getAsJsonObject().get("s").getAsString());
        RecyclerView hits = search.findViewById(R.id.server_music_list);
        Screens.waitFor(() -> String.join("|", Screens.texts(hits)).contains("七里香"));
    }
}
