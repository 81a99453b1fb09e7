/*
 * Opens the own titles page from the profile editor's title row, as a user would. The editor is
 * built with the logged-in user's detail, fetched from the API. Its started intent is then built
 * into TitleSettingsActivity. The test waits for the fragment of type 0 to list two titles and
 * checks both priority labels. It then clicks the eye of the second row and expects a hideTitle
 * request with that title's id.
 */
package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiClient;
import standin.StandInServer;

/** Job M11: the own titles page, opened from the profile editor, lists the titles and hides one. */
@RunWith(RobolectricTestRunner.class)
public class TitleSettingsActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    @Test
    public void ownTitlesAreListedAndTheEyeHidesOne() throws Exception {
        // the editor's title row opens the page
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000001").blockingFirst().data;
        UserDetailEditActivity editor = Robolectric.buildActivity(UserDetailEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailEditActivity.class).putExtra("detail", detail)).setup().get();
        Screens.click(editor.findViewById(R.id.titleSetView));
        Intent started = shadowOf(editor).getNextStartedActivity();
        TitleSettingsActivity activity = Robolectric.buildActivity(TitleSettingsActivity.class, started).setup().get();

        // Screens.fragment with a predicate picks the type-0 fragment among the page's fragments
        // and accepts it only once its adapter holds two titles.
        TitleSettingsFragment ownTitles = Screens.fragment(activity.getSupportFragmentManager(), TitleSettingsFragment.class,
                f -> f.getType() == 0 && f.getAdapter().getData().size() == 2);
        String shown = String.join("|", Screens.texts(Screens.decor(activity)));
        // The text must contain 已优先展示 and, once that is removed, still contain 优先展示, so both
        // labels are present. The joined text is the failure message.
        assertTrue(shown, shown.contains("已优先展示") && shown.replace("已优先展示", "").contains("优先展示"));

        androidx.recyclerview.widget.RecyclerView list = ownTitles.getView().findViewById(R.id.recyclerView);
        // The second laid-out row is the title whose id, t2, appears in the body asserted below.
        Screens.click(list.getChildAt(1).findViewById(R.id.eyeView));
        Screens.waitFor(() -> server.last("/v1/title/hideTitle") != null);
        // The body is form-encoded, and visible=false marks the title as hidden.
        assertEquals("titleId=t2&visible=false", server.last("/v1/title/hideTitle").body);
    }
}
