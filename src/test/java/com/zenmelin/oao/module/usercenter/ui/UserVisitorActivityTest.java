/*
 * Opens the visitors page with no extras and checks what it asks for and shows in three cases.
 * With view access, it requests a page of 15 and lists the visitors. After a recreate, it lists
 * them again. Without access, forced by overriding the server's visitor info, it asks for only 3
 * and shows blurred avatars and the total count.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.usercenter.adapter.VisitorListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M13: the visitors page as the "mine" tab opens it: with access the list, without it the counts. */
@RunWith(RobolectricTestRunner.class)
public class UserVisitorActivityTest {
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

    /**
     * The intent carries no extras, matching how the "mine" tab opens the page.
     */
    private UserVisitorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVisitorActivity.class);
        return Robolectric.buildActivity(UserVisitorActivity.class, intent).setup().get();
    }

    @Test
    public void withAccessTheVisitorsAreListed() throws Exception {
        UserVisitorActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.fl_visitor_list);
        VisitorListAdapter adapter = (VisitorListAdapter) list.getAdapter();
        // Waits until the adapter holds two visitors and at least one row is laid out.
        Screens.waitFor(() -> adapter.getData().size() == 2 && list.getChildCount() > 0);
        // With access, a page of 15 visitors is requested.
        assertEquals("15", server.last("/v1/visitor/his").queryParam("pageSize"));
        String shown = String.join("|", Screens.texts(list));
        assertTrue(shown, shown.contains("汤友二号") && shown.contains("杭州"));
        // Checks the second visitor's ID, which also checks the order of the list.
        assertEquals("20000003", adapter.getData().get(1).getUser().getId());
    }

    @Test
    public void visitorsAreListedAgainAfterTurningThePhone() throws Exception {
        // Keeps the controller, because recreate is called on it below.
        org.robolectric.android.controller.ActivityController<UserVisitorActivity> screen = Robolectric.buildActivity(UserVisitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserVisitorActivity.class)).setup();
        RecyclerView first = screen.get().findViewById(R.id.fl_visitor_list);
        Screens.waitFor(() -> first.getChildCount() > 0);
        // recreate runs the teardown and rebuild of a configuration change, such as turning the
        // phone, and returns a new activity.
        UserVisitorActivity turned = screen.recreate().get();
        RecyclerView list = turned.findViewById(R.id.fl_visitor_list);
        // The list is looked up again in the new activity, since the first one's views are no
        // longer used.
        Screens.waitFor(() -> list != null && list.getChildCount() > 0);
        assertTrue(String.join("|", Screens.texts(list)).contains("汤友二号"));
    }

    @Test
    public void withoutAccessOnlyTheCountsShow() throws Exception {
        // Sets canView to false, with a total of 2, so the page takes its no-access path.
        server.setData("/v1/visitor/info", JsonParser.parseString("{\"canView\":false,\"newC\":1,\"today\":1,\"total\":2}"));
        UserVisitorActivity activity = open();
        Screens.waitFor(() -> server.last("/v1/visitor/his") != null);
        // Without access, only 3 visitors are requested.
        assertEquals("3", server.last("/v1/visitor/his").queryParam("pageSize"));
        // the two visitors as blurred avatars only
        ViewGroup avatars = activity.findViewById(R.id.foldLayout);
        // The two visitors show as avatars in the fold layout.
        Screens.waitFor(() -> avatars.getChildCount() == 2);
        TextView total = activity.findViewById(R.id.tv_total_visitor_prompt);
        // The prompt counts the total of 2 from the overridden visitor info.
        assertEquals("你共有2个访客", total.getText().toString());
    }
}
