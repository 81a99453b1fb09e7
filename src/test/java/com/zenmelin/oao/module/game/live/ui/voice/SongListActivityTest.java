/*
 * Three tests cover the song screens. The first enters room 123456, opens SongListActivity and
 * picks out the fragment whose type argument is 0. It waits for its songs, taps the first row's
 * add button and decodes the new 6227 frame as CSongListManage. The second types into the title
 * bar, checks the keywords extra that SongSearchActivity is started with and the s field of its
 * search request. The third starts SongSearchMoreActivity with a keyWords extra, searches again
 * through the editor action, and leaves with cancel.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job L11: the room's song panel lists the shared songs, picks one into the room's queue and searches the server. */
@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * getView is null until the fragment's view exists, so this is only called after the activity
     * is set up and visible.
     */
    private static RecyclerView list(SongListFragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void sharedSongIsListedAndPickedIntoTheRoomQueue() throws Exception {
        // Entering the room first is what gives the add request its room number, 123456, asserted
        // below.
        Screens.enterLiveRoom("123456");
        // the room's song panel starts the list with a plain intent
        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)).setup().visible().get();
        // Of the activity's fragments, the one with type argument 0 holds the shared songs.
        SongListFragment shared = Screens.fragment(songs.getSupportFragmentManager(), SongListFragment.class, f -> f.getArguments().getInt("type") == 0);
        // At least 2 rather than exactly 2, since only the two song names below are required.
        Screens.waitFor(() -> list(shared).getChildCount() >= 2);
        String texts = String.join("|", Screens.texts(list(shared)));
        assertTrue(texts, texts.contains("晴天") && texts.contains("夜曲"));

        int sent = server.socket().frames(6227).size();
        // getChildAt(0) is the first laid-out row, which the assertions expect to be 晴天.
        Screens.click(list(shared).getChildAt(0).findViewById(R.id.btn_add));
        Screens.waitFor(() -> server.socket().frames(6227).size() > sent);
        Live.CSongListManage manage = Live.CSongListManage.parseFrom(server.socket().frames(6227).get(sent).body);
        assertEquals("123456", manage.getRoomNo());
        assertEquals(Live.SongListOp.SONG_ADD, manage.getOp());
        assertEquals("晴天", manage.getSong().getSongName());
    }

    /** Typed words go to the search screen, which asks the server and lists its hits. */
    @Test
    public void typedWordsSearchTheServersSongs() throws Exception {
        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)).setup().visible().get();
        ((TextView) songs.getTitleBar().findViewById(R.id.inputView)).setText("稻香");
        // In this title bar btn_cancel starts the search with the typed words; it does not leave
        // the screen.
        Screens.click(songs.getTitleBar().findViewById(R.id.btn_cancel));
        Intent started = shadowOf(songs).getNextStartedActivity();
        // The extra key here is all lower case, keywords, unlike the keyWords extra used in the
        // last test.
        assertEquals("稻香", started.getStringExtra("keywords"));
        SongSearchActivity search = Robolectric.buildActivity(SongSearchActivity.class, started).setup().visible().get();
        Screens.waitFor(() -> server.last("/v1/music/search_local") != null);
        assertEquals("稻香", server.last("/v1/music/search_local").json().getAsJsonObject().get("s").getAsString());
        RecyclerView hits = search.findViewById(R.id.server_music_list);
        Screens.waitFor(() -> String.join("|", Screens.texts(hits)).contains("七里香"));
    }

    /** The search-more screen (registered with the host; nothing starts it): its title bar's input searches again, its cancel leaves. */
    @Test
    public void searchMoreSearchesFromItsTitleBarAndCancelLeaves() throws Exception {
        // The keyWords extra pre-fills the title bar input, as the next assertion checks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SongSearchMoreActivity.class).putExtra("keyWords", "稻香");
        SongSearchMoreActivity more = Robolectric.buildActivity(SongSearchMoreActivity.class, open).setup().visible().get();
        TextView input = more.getTitleBar().findViewById(R.id.inputView);
        assertEquals("稻香", input.getText().toString());
        // Waiting for the first search, made from the extra, ensures that the later wait on 晴天
        // matches a new request.
        Screens.waitFor(() -> server.last("/v1/music/search_local") != null);
        input.setText("晴天");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> "晴天".equals(server.last("/v1/music/search_local").json().getAsJsonObject().get("s").getAsString()));
        // Unlike in the song list's title bar, cancel here finishes the screen.
        Screens.click(more.getTitleBar().findViewById(R.id.btn_cancel));
        assertTrue(more.isFinishing());
    }
}
