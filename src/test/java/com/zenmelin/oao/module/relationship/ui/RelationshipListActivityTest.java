package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import com.zenmelin.oao.module.usercenter.ui.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M25: another user's relationships, opened from the relationship row of the profile. */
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

    @Test
    public void profileRelationRowListsTheUsersRelationships() throws Exception {
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivityV2.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        UserDetailActivityV2 detail = Robolectric.buildActivity(UserDetailActivityV2.class, profile).setup().get();
        UserInfoFragment info = Screens.fragment(detail.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.relation_layout));

        Intent open = shadowOf(detail).getNextStartedActivity();
        RelationshipListActivity list = Robolectric.buildActivity(RelationshipListActivity.class, open).setup().get();
        Screens.waitFor(() -> list.getRelationInfo() != null);
        assertTrue(server.last("/v1/close/relationshipV2/20000002") != null);
        assertTrue(server.last("/v1/limitRel/lists/20000002") != null);
        Screens.waitFor(() -> true);
        assertEquals(2, list.getFriendShipAdapter().getData().size());
        assertEquals(2, list.getLimitRelationAdapter().getData().size());
        String shown = String.join("|", Screens.texts(Screens.decor(list)));
        assertTrue(shown, shown.contains("汤友三号") && shown.contains("汤友四号"));
    }
}
