/*
 * Walks from a user's own nest to its decoration screen, puts the love card to use and checks the
 * POST body. The nest is started from a bare activity, and its title bar opens a bottom dialog
 * whose first list entry starts the decoration screen. Each started screen is built from the
 * intent the previous one recorded. find digs the dialog's list out of the dialog's window, and
 * cardsPage picks the love card page among the pager's fragments.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prop.PropKind;
import app.wedding.WeddingBookingType;
import standin.StandInServer;

/** Job M29: the own nest's decoration screen puts a love card to use. */
@RunWith(RobolectricTestRunner.class)
public class LoverLevelDecorActivityTest {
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

    /**
     * Depth-first search: returns v itself if it is a RecyclerView, else the first one found among
     * its children in order, or null if there is none. A view that is not a ViewGroup ends the
     * loop at once.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The love card page is the LoversLevelDecorFragment whose decorType argument is
     * PropKind.Card. It is null until the pager has created that page, so callers wait on it
     * first.
     */
    private static Fragment cardsPage(LoverLevelDecorActivity decor) {
        return decor.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoversLevelDecorFragment
                && f.requireArguments().getSerializable("decorType") == PropKind.Card).findFirst().orElse(null);
    }

    @Test
    public void ownNestPutsALoveCardToUse() throws Exception {
        // A plain activity serves only as the context that starts the nest, so its started intent
        // can be read back.
        AppCompatActivity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The nest is opened for the CP booking type and user 20000001, the logged-in user's own
        // nest.
        UserXiaoWoActivity.Companion.start(profile, WeddingBookingType.CP, "20000001");
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // The title bar's menu is clicked only after the nest info has loaded.
        Screens.waitFor(() -> nest.getNestInfo() != null);
        Screens.click(nest.getTitleBar().getEndLayout().getChildAt(0));
        // the nest menu's first entry: decoration
        Screens.waitFor(() -> nest.getSupportFragmentManager().findFragmentByTag("LoversNestMoreBottomDialog") != null);
        // The dialog's list lives in the dialog's own window, not the activity's, so it is
        // searched from that window's decor view.
        RecyclerView menu = find(((DialogFragment) nest.getSupportFragmentManager().findFragmentByTag("LoversNestMoreBottomDialog")).requireDialog().getWindow().getDecorView());
        // The first holder exists only after the list has laid out.
        Screens.waitFor(() -> menu.findViewHolderForAdapterPosition(0) != null);
        Screens.click(menu.findViewHolderForAdapterPosition(0).itemView);
        LoverLevelDecorActivity decor = Robolectric.buildActivity(LoverLevelDecorActivity.class, shadowOf(nest).getNextStartedActivity()).setup().get();

        // tabs: keepsake, love card, ring frame, mic link
        ((ViewPager) decor.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.waitFor(() -> cardsPage(decor) != null);
        Fragment cards = cardsPage(decor);
        TextView button = cards.requireView().findViewById(R.id.button);
        // The button reads 使用装扮 for a card not yet in use and turns to 使用中 once the use is done.
        Screens.waitFor(() -> button.getVisibility() == View.VISIBLE && "使用装扮".contentEquals(button.getText()));
        Screens.click(button);
        Screens.waitFor(() -> "使用中".contentEquals(button.getText()));
        // the use is posted on the list's own path
        JsonObject body = server.requests().stream().filter(r -> r.method.equals("POST") && r.path.equals("/v1/close/closeItems"))
                .findFirst().get().json().getAsJsonObject();
        // The body names item 30101 in nest n1 with type love_card.
        assertEquals("30101", body.get("itemId").getAsString());
        assertEquals("n1", body.get("nestId").getAsString());
        assertEquals("love_card", body.get("type").getAsString());
    }
}
