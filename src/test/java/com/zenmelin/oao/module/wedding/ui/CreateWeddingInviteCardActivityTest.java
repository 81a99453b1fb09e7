/*
 * Walks the invite card screen through its three choices and checks the invitation it posts. The
 * item catalogue is fetched first. The card screen is then built from an intent carrying the
 * wedding id. open clicks one of the card's views and builds the screen that click started, so
 * each choice is made on a real child screen whose result returns to the card. After the words,
 * song and card are chosen, the confirm dialog is accepted, and the last invitation request must
 * carry all four values.
 */
package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.relationship.ui.SelectWeddingBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.avatar.MetaDataManager;
import standin.StandInServer;

/** Job M30: the invite card made after booking, with its own words, song and card. */
@RunWith(RobolectricTestRunner.class)
public class CreateWeddingInviteCardActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    /** The item catalogue, as the start screen fetches it. */
    private static void catalogue() throws InterruptedException {
        // catalogue blocks until item 20202 is known, the same id the chosen card is later
        // expected to post as inviteCardId.
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getMetaById("20202") != null);
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** Clicks a view of card and builds the screen it starts. */
    private static <T extends Activity> T open(Activity card, int view, Class<T> screen) throws Exception {
        // The click has to come first: getNextStartedActivity then returns the intent it recorded,
        // so the built screen gets whatever extras the card passes.
        Screens.click(card.findViewById(view));
        return Robolectric.buildActivity(screen, shadowOf(card).getNextStartedActivity()).setup().get();
    }

    @Test
    public void invitationIsMadeWithTheChosenWordsSongAndCard() throws Exception {
        catalogue();
        // as the booking screen opens it once the wedding is booked
        AppCompatActivity booking = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The intent's context is a plain activity, as a booking screen would start it, and w1 is
        // the wedding id the posted body must name.
        CreateWeddingInviteCardActivity card = Robolectric.buildActivity(CreateWeddingInviteCardActivity.class,
                new Intent(booking, CreateWeddingInviteCardActivity.class).putExtra("weddingId", "w1")).setup().get();

        android.widget.TextView content = card.findViewById(R.id.contentTextView);
        // Before any choice is made, the card shows its default words.
        assertEquals("愿得一人心，白首不相离，心思是如初见，不相忘，把手牵。", content.getText().toString());
        WeddingCardInfoActivity words = open(card, R.id.contentTextView, WeddingCardInfoActivity.class);
        ((EditText) words.findViewById(R.id.inputView)).setText("欢迎来参加我们的婚礼");
        // The words screen's title-bar item confirms the text; the next assertion checks the
        // card's own view without rebuilding the card.
        Screens.click(words.getTitleBar().getEndLayout().getChildAt(0));
        // the card shows the words it will send
        assertEquals("欢迎来参加我们的婚礼", content.getText().toString());

        WeddingSongListActivity songs = open(card, R.id.bgmView, WeddingSongListActivity.class);
        RecyclerView list = songs.findViewById(R.id.song_list);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The second song's own select view is clicked rather than the row itself, and the
        // title-bar item then confirms the choice.
        Screens.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectedView));
        Screens.click(songs.getTitleBar().getEndLayout().getChildAt(0));

        SelectWeddingBookActivity cards = open(card, R.id.createWeddingBookingView, SelectWeddingBookActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.recycleView);
        // Waiting for both cards first keeps the scroll from running on an empty adapter.
        Screens.waitFor(() -> cardList.getAdapter().getItemCount() == 2);
        // the cards row scrolls sideways
        cardList.scrollToPosition(1);
        Screens.waitFor(() -> cardList.findViewHolderForAdapterPosition(1) != null);
        Screens.click(cardList.findViewHolderForAdapterPosition(1).itemView);
        Screens.click(cards.findViewById(R.id.btnSure));

        // Clearing the dialogs from earlier steps means getLatestDialog can only return the
        // confirm opened by the next click.
        ShadowDialog.reset();
        Screens.click(card.findViewById(R.id.btnSure));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        // The invitation is only posted after the dialog's OK, so the wait follows the click.
        Screens.waitFor(() -> server.last("/v1/wedding/invitation") != null);
        JsonObject body = server.last("/v1/wedding/invitation").json().getAsJsonObject();
        assertEquals("w1", body.get("weddingId").getAsString());
        assertEquals("欢迎来参加我们的婚礼", body.get("content").getAsString());
        assertEquals("b3002", body.get("musicId").getAsString());
        assertEquals("20202", body.get("inviteCardId").getAsString());
    }
}
