/*
 * Checks the relationship list for the logged-in user and for another user, each reached from a
 * profile's relation row, and the nest screen each row opens. `openRow` is the shared step. It
 * waits for a row's view holder, clicks it, builds the nest activity from the started intent and
 * waits for its nest info. `tip` reads the nest's days text. Assertions compare the list's loaded
 * data, the request paths hit on the server and the joined on-screen texts, so a relation that is
 * loaded but not shown, or shown for the wrong user, fails.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.Relationship;
import com.zenmelin.oao.http.result.RelationshipBrief;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import com.zenmelin.oao.module.usercenter.ui.UserInfoFragment;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Job M25: a user's own relationships, and another user's, each opening its own nest (M29). */
@RunWith(RobolectricTestRunner.class)
public class RelationshipListActivityTest {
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

    /** Taps the row at index of the list once it is laid out; returns the nest screen the row opens. */
    private static UserXiaoWoActivity openRow(RelationshipListActivity list, int recycler, int index) throws Exception {
        RecyclerView rows = list.findViewById(recycler);
        // Rows exist only after layout, so polling `findViewHolderForAdapterPosition` avoids
        // clicking a null holder. An index past the data never resolves.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(index) != null);
        Screens.click(rows.findViewHolderForAdapterPosition(index).itemView);
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // Waiting on `getNestInfo` means callers read the tip only after the nest data has loaded.
        Screens.waitFor(() -> nest.getNestInfo() != null);
        return nest;
    }

    private static String tip(UserXiaoWoActivity nest) {
        // Returns the tip as displayed, for example 成为CP关系520天了 for the own CP nest.
        return ((TextView) nest.findViewById(R.id.tipView)).getText().toString();
    }

    /** From the launcher: 我的, the own profile's relation row lists the own CP with 汤友二号 (none of other users' pairs) and the own summary; it opens the CP nest. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownRelationsAreListedAndOpenTheirNest() throws Exception {
        UserDetailActivityV2 profile = Screens.ownProfile();
        // Waits until the profile fragment holds its user detail, so the relation row is clicked
        // only after the profile has loaded.
        UserInfoFragment info = Screens.fragment(profile.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.relation_layout));
        RelationshipListActivity list = Robolectric.buildActivity(RelationshipListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> list.getRelationInfo() != null);
        // A relationshipV2 request for the own uid 20000001 shows that the list was opened for the
        // logged-in user.
        assertTrue(server.last("/v1/close/relationshipV2/20000001") != null);
        Relationship cp = list.getRelationInfo().getLoverRelationship();
        assertEquals("20000002", cp.getUser2().getId());
        // One relation, the CP, and an empty keepsake list for this user.
        assertEquals(1, list.getRelationCount());
        assertEquals(0, list.getFriendShipAdapter().getData().size());
        // no limited pairs of others (20000002's 同桌 and 搭档), and the user's own summary: its CP and no bond yet
        assertTrue(server.last("/v1/limitRel/lists/20000001") != null && server.last("/v1/close/relationBrief/20000001") != null);
        // The limited-relation adapter also carries the CP row, so a single entry means the CP
        // alone with no limited pairs.
        assertEquals(1, list.getLimitRelationAdapter().getData().size());
        RelationshipBrief brief = list.getRelationInfo().getRelationshipBrief();
        // Joining the brief's fields into one string checks id, nickname, hasCp and both girl and
        // bro counts (for example 0/3) in one assertion whose failure shows every field.
        assertEquals("20000001|汤友一号|true|0/3|0/3", brief.getId() + "|" + brief.getNickname() + "|" + brief.getHasCp()
                + "|" + brief.getGirlNum() + "/" + brief.getGirlTotal() + "|" + brief.getBroNum() + "/" + brief.getBroTotal());
        String shown = String.join("|", Screens.texts(Screens.decor(list)));
        // Passing `shown` as the message prints every rendered text on failure. The names 汤友三号 to
        // 汤友六号 and the labels 同桌 and 搭档 belong to other users' relations and must not appear.
        assertTrue(shown, shown.contains("汤友二号") && !shown.contains("汤友三号") && !shown.contains("汤友四号")
                && !shown.contains("汤友五号") && !shown.contains("汤友六号") && !shown.contains("同桌") && !shown.contains("搭档"));
        Screens.show("own relations", Screens.decor(list), new File("target/screens/m25-own-relations.png"));

        // Row 0 of `relationRecycleView` is the own CP; its nest is loaded from /v1/close/nest
        // with the own uid.
        UserXiaoWoActivity nest = openRow(list, R.id.relationRecycleView, 0);
        assertTrue(server.last("/v1/close/nest/20000001") != null);
        assertEquals("成为CP关系520天了", tip(nest));
        Screens.show("own CP nest", Screens.decor(nest), new File("target/screens/m29-cp-nest.png"));
    }

    /** Another user's profile relation row lists that user's relations; each keepsake nest shows its own kind and days, no rings. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileRelationRowListsTheUsersRelationships() throws Exception {
        // The profile of uid 20000002 is opened directly with a `ChatOne` extra instead of through
        // the launcher.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        UserDetailActivityV2 detail = Robolectric.buildActivity(UserDetailActivityV2.class, profile).setup().visible().get();
        UserInfoFragment info = Screens.fragment(detail.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.relation_layout));

        Intent open = shadowOf(detail).getNextStartedActivity();
        RelationshipListActivity list = Robolectric.buildActivity(RelationshipListActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> list.getRelationInfo() != null);
        assertTrue(server.last("/v1/close/relationshipV2/20000002") != null);
        assertTrue(server.last("/v1/limitRel/lists/20000002") != null);
        Screens.waitFor(() -> true);
        // the two keepsake bonds, and the CP (with 20000001) above the two limited relations
        assertEquals(2, list.getFriendShipAdapter().getData().size());
        // Three limited entries: the CP with 20000001, plus 同桌 and 搭档.
        assertEquals(3, list.getLimitRelationAdapter().getData().size());
        RelationshipBrief brief = list.getRelationInfo().getRelationshipBrief();
        // For this user hasCp is true and one of three slots is used for both girl and bro,
        // matching the two keepsake rows.
        assertEquals("20000002|汤友二号|true|1/3|1/3", brief.getId() + "|" + brief.getNickname() + "|" + brief.getHasCp()
                + "|" + brief.getGirlNum() + "/" + brief.getGirlTotal() + "|" + brief.getBroNum() + "/" + brief.getBroTotal());
        String shown = String.join("|", Screens.texts(Screens.decor(list)));
        assertTrue(shown, shown.contains("汤友三号") && shown.contains("汤友四号") && shown.contains("同桌") && shown.contains("搭档"));
        Screens.show("another user's relations", Screens.decor(list), new File("target/screens/m25-user-relations.png"));

        // Keepsake rows open their nest through /v1/loveNest with the relation id r1 rather than a
        // user id.
        UserXiaoWoActivity girl = openRow(list, R.id.friendShipRecyclerView, 0);
        assertTrue(server.last("/v1/loveNest/r1") != null);
        assertEquals("成为闺蜜关系12天了", tip(girl));
        // A keepsake nest hides `ring_list_content`, so the GONE visibility tells it apart from a
        // CP nest.
        assertEquals(View.GONE, girl.findViewById(R.id.ring_list_content).getVisibility());
        Screens.show("keepsake nest r1", Screens.decor(girl), new File("target/screens/m29-keepsake-nest.png"));
        // Row 1 opens a second nest whose tip shows the other keepsake kind and 30 days, which
        // shows that each row passes its own relation.
        assertEquals("成为基友关系30天了", tip(openRow(list, R.id.friendShipRecyclerView, 1)));
    }
}
