package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.store.data.PropItemsSimple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.lovers.LoversExpressDialog;
import app.avatar.MetaDataManager;
import standin.StandInServer;

/**
 * Job M26/M27: the proposal letter written after choosing a ring goes out on the chosen paper; papers and letter print no "null";
 * the papers' names and prices read on the list's ground and on the chosen one's outline.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingPaperActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    /** The item catalogue, as the start screen fetches it. */
    private static void catalogue() throws InterruptedException {
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getMetaById("20102") != null);
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** A card row's name and price read on its ground: its own (the chosen one's outline), else the list's. */
    public static void readsOnItsGround(View row, View list) {
        android.graphics.drawable.Drawable ground = row.getBackground() instanceof GradientDrawable ? row.getBackground() : (ColorDrawable) list.getBackground();
        for (int id : new int[] {R.id.propNameView, R.id.propPriceView}) {
            int colour = ((TextView) row.findViewById(id)).getCurrentTextColor();
            assertTrue(Integer.toHexString(colour), Screens.contrast(colour, ground) >= 4.5);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void letterIsSentOnTheChosenPaper() throws Exception {
        catalogue();
        PropItemsSimple ring = new PropItemsSimple();
        ring.setMetaId("r1");
        // as the ring's surprise input hands the typed letter over (MarryLetterSender)
        AppCompatActivity dialogHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WritingPaperActivity.start(dialogHost, "嫁给我吧", new SimpleUser("20000002", "汤友二号", "", 1), ring, null);
        WritingPaperActivity screen = Robolectric.buildActivity(WritingPaperActivity.class,
                shadowOf(dialogHost).getNextStartedActivity()).setup().get();
        RecyclerView papers = screen.findViewById(R.id.iconRecycleView);
        Screens.waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 2);
        // the paper on sale shows its price
        Screens.waitFor(() -> papers.findViewHolderForAdapterPosition(0) != null);
        String priced = String.join("|", Screens.texts(papers.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(priced, priced.contains("100") && !priced.contains("null"));
        readsOnItsGround(papers.findViewHolderForAdapterPosition(0).itemView, papers);
        // the papers row scrolls sideways
        papers.scrollToPosition(1);
        Screens.waitFor(() -> papers.findViewHolderForAdapterPosition(1) != null);
        Screens.click(papers.findViewHolderForAdapterPosition(1).itemView);
        Screens.waitFor(() -> papers.findViewHolderForAdapterPosition(1).itemView.getBackground() != null);
        readsOnItsGround(papers.findViewHolderForAdapterPosition(1).itemView, papers);
        Screens.show("the chosen paper", Screens.decor(screen), new java.io.File("target/screens/m26-chosen-paper.png"));
        // the letter preview (no surprise gift: no count) prints no "null"
        String shown = String.join("|", Screens.texts(Screens.decor(screen)));
        assertTrue(shown, shown.contains("免费") && !shown.contains("null"));

        ShadowDialog.reset();
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/marriage/propose") != null);
        JsonObject body = server.last("/v1/marriage/propose").json().getAsJsonObject();
        assertEquals("20000002", body.get("toUid").getAsString());
        assertEquals("r1", body.get("ringId").getAsString());
        assertEquals("20102", body.get("paperId").getAsString());
        assertEquals("嫁给我吧", body.get("content").getAsString());
        // the proposal's result card
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoversExpressDialog);
    }
}
