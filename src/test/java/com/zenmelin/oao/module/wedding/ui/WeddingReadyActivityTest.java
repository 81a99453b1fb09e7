/*
 * Follows a wedding booking from the launcher through to the partner's view of it. The home screen
 * switches to its third tab, the church page is shown, and its wedding button opens the ready
 * screen. The ready screen's action opens booking, and each next screen is built from the intent
 * the previous one recorded. On the booking screen, the test checks the free time's contrast,
 * checks that only tomorrow is booked up, and checks that tapping each free day reloads the times.
 * It then reserves the first time and follows into the invitation card screen. Finally the partner
 * logs in, and the same ready screen must offer to hold the wedding.
 */
package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.wedding.adapter.WeddingBookingTimeListAdapter;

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

import com.zenmelin.oao.module.relationship.ui.SelectWeddingBookActivity;
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivityTest;

import app.calendar.DateItem;
import app.tab.MainTab;
import standin.StandInServer;

/** Job M30: a married user books a wedding time and goes on to make the invitation; the wedding is then the couple's to hold. */
@RunWith(RobolectricTestRunner.class)
public class WeddingReadyActivityTest {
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

    /** From the church's 举办婚礼: the free times read, each free day is picked by a tap. The booked wedding is then the couple's: its card shows its time, and the partner holds it (举行婚礼). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookingTheChosenTimeOpensTheInvitationForTheWedding() throws Exception {
        // from the launcher: the square's church page, its 举办婚礼
        HomeActivity home = Screens.launcherHome();
        home.switchTab(2, -1);
        // The square fragment is found under its tab's tag once it has been added; the wait covers
        // the time until then.
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(2)) != null);
        Fragment square = home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(2));
        ChurchFragment church = Screens.fragment(square.getChildFragmentManager(), ChurchFragment.class);
        ((androidx.viewpager.widget.ViewPager) square.requireView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Screens.tap(church.requireView().findViewById(R.id.wedding_btn));
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The church fragment lives in home, so the ready screen's intent is read from home's
        // shadow.
        WeddingReadyActivity ready = Robolectric.buildActivity(WeddingReadyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView action = ready.findViewById(R.id.btnSure);
        // The action's text tells which step the screen offers: the booking text here, against the
        // partner's 举行婚礼 at the end.
        Screens.waitFor(() -> "预约婚礼".contentEquals(action.getText()));
        Screens.click(action);
        Screens.waitFor(() -> shadowOf(ready).peekNextStartedActivity() != null);

        WeddingBookingActivity booking = Robolectric.buildActivity(WeddingBookingActivity.class, shadowOf(ready).getNextStartedActivity()).setup().get();
        RecyclerView times = booking.findViewById(R.id.booking_time_rv);
        // Two times must be listed and row 0 laid out before its text colour and background can be
        // compared.
        Screens.waitFor(() -> times.getAdapter().getItemCount() == 2 && times.findViewHolderForAdapterPosition(0) != null);
        Screens.show("the wedding booking", Screens.decor(booking), new File("target/screens/m30-booking.png"));
        // the free time (white) reads on its row
        View free = times.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.contrast(((TextView) free.findViewById(R.id.time)).getCurrentTextColor(), free.getBackground()) >= 4.5);
        // the stand-in has the day after today booked up: that day alone reads 订满, in whichever week it falls
        java.util.Calendar next = java.util.Calendar.getInstance();
        // Tomorrow is counted from the time AppController reports, the app's clock, rather than
        // from the system clock directly.
        next.setTimeInMillis(com.zenmelin.oao.AppController.get().getSystemCurrentTime());
        // Adding one DAY_OF_MONTH rolls over month and year ends, for example from the 31st of a
        // month to the 1st of the next.
        next.add(java.util.Calendar.DAY_OF_MONTH, 1);
        java.util.List<String> full = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.date_grid1, R.id.date_grid2}) {
            GridView grid = booking.findViewById(id);
            for (int i = 0; i < grid.getCount(); i++) {
                if ("订满".equals(((DateItem) grid.getItemAtPosition(i)).status)) full.add(((DateItem) grid.getItemAtPosition(i)).date);
            }
        }
        // The date is formatted as yyyy-MM-dd to compare with DateItem.date. The list must hold
        // exactly that one day across both week grids.
        assertEquals(java.util.List.of(new java.text.SimpleDateFormat("yyyy-MM-dd").format(next.getTime())), full);
        // each free day of both weeks (今天, 可预订) is picked by a tap on it and brings its times
        for (int id : new int[] {R.id.date_grid1, R.id.date_grid2}) {
            GridView grid = booking.findViewById(id);
            for (int i = 0; i < grid.getCount(); i++) {
                DateItem day = (DateItem) grid.getItemAtPosition(i);
                // Days with any other status, such as the booked-up one, are skipped.
                if (!"今天".equals(day.status) && !"可预订".equals(day.status)) continue;
                // The first time shown before the tap is kept so the wait can tell the list was
                // refilled, by reference, and not only that the date changed.
                Object shown = ((WeddingBookingTimeListAdapter) times.getAdapter()).getData().get(0);
                // getChildAt counts only visible children, so the adapter index is shifted by the
                // first visible position; for example, with position 3 first visible, item 5 is
                // child 2.
                Screens.tap(grid.getChildAt(i - grid.getFirstVisiblePosition()));
                // A timed-out wait is rethrown naming the day and the selected date, so a failure
                // says which day did not take the tap.
                try {
                    Screens.waitFor(() -> day.date.equals(booking.getSelectedDate())
                            && ((WeddingBookingTimeListAdapter) times.getAdapter()).getData().get(0) != shown);
                } catch (AssertionError e) {
                    throw new AssertionError("day " + day.day + " not picked: " + booking.getSelectedDate());
                }
            }
        }
        Screens.waitFor(() -> times.findViewHolderForAdapterPosition(0) != null);
        // After the loop, the selected day is the last free day tapped, and its first time is
        // chosen.
        Screens.click(times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectedView));
        // Reset so that the latest dialog is the confirm opened by the title-bar item.
        ShadowDialog.reset();
        Screens.click(booking.titleBar.getEndLayout().getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));

        Screens.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        Intent card = shadowOf(booking).getNextStartedActivity();
        assertEquals(CreateWeddingInviteCardActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getStringExtra("weddingId").startsWith("w"));
        // Takes the last POST to the reservation path: reduce keeps the later of each pair, so it
        // ends on the final one, and get() throws if no such request was sent.
        JsonObject reserved = server.requests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/v1/wedding/reservation"))
                .reduce((a, b) -> b).get().json().getAsJsonObject();
        // The reserved day must be the selected one, that is, the last free day tapped in the
        // loop.
        assertEquals(booking.getSelectedDate(), reserved.get("day").getAsString());
        assertEquals("20:00", reserved.get("startTime").getAsString());

        // the invitation's card (请柬) previews the booked wedding at its booked time
        CreateWeddingInviteCardActivity made = Robolectric.buildActivity(CreateWeddingInviteCardActivity.class, card).setup().get();
        Screens.click(made.findViewById(R.id.createWeddingBookingView));
        SelectWeddingBookActivity cards = Robolectric.buildActivity(SelectWeddingBookActivity.class, shadowOf(made).getNextStartedActivity()).setup().visible().get();
        TextView day = cards.findViewById(R.id.weddingDayView);
        // The card screen must show the booked date and 20:00, the same start time the reservation
        // sent, followed by the fixed text.
        Screens.waitFor(() -> (booking.getSelectedDate() + " 20:00共同见证").contentEquals(day.getText()));
        // the shown card's name and price read on its ground
        RecyclerView cardList = cards.findViewById(R.id.recycleView);
        Screens.waitFor(() -> cardList.findViewHolderForAdapterPosition(0) != null);
        WritingPaperActivityTest.readsOnItsGround(cardList.findViewHolderForAdapterPosition(0).itemView, cardList);
        Screens.show("the invitation's card at the booked time", Screens.decor(cards), new File("target/screens/m30-invitation-card-time.png"));
        // the second card, scrolled to and tapped, takes the outline
        cardList.scrollToPosition(1);
        Screens.waitFor(() -> cardList.findViewHolderForAdapterPosition(1) != null);
        Screens.tap(cardList.findViewHolderForAdapterPosition(1).itemView);
        // The tapped row is expected to gain a background drawable, which is the outline the
        // comment above mentions.
        Screens.waitFor(() -> cardList.findViewHolderForAdapterPosition(1).itemView.getBackground() != null);

        // the partner's wedding screen then holds the wedding (举行婚礼) rather than booking another
        Screens.logIn("13800000002");
        // start is given home as context, so the partner's ready screen is read from home's
        // shadow, like the first one.
        WeddingReadyActivity.start(home);
        WeddingReadyActivity partner = Robolectric.buildActivity(WeddingReadyActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // For the partner, the same button now reads 举行婚礼 instead of the booking text, since the
        // wedding is already booked.
        Screens.waitFor(() -> "举行婚礼".contentEquals(((TextView) partner.findViewById(R.id.btnSure)).getText()));
        Screens.show("the partner's wedding screen", Screens.decor(partner), new File("target/screens/m30-partner-hold-wedding.png"));
    }
}
