package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;

/** Job G10: the user's story lists, opened from the mine tab, show the stories the server lists; the title bar's submit item opens the upload; a row's options delete it or move it to the private stories. */
@RunWith(RobolectricTestRunner.class)
public class UserSoupListFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void listShowsTheUsersStories() throws Exception {
        // the mine tab opens the list screen with a plain intent
        UserSoupListActivity screen = Robolectric.buildActivity(UserSoupListActivity.class).setup().get();
        UserSoupListFragment first = Screens.fragment(screen.getSupportFragmentManager(), UserSoupListFragment.class);
        Screens.waitFor(() -> first.recyclerView != null && first.recyclerView.getChildCount() >= 2);
        List<String> texts = Screens.texts(first.recyclerView);
        assertTrue(texts.toString(), texts.contains("午夜电梯") && texts.contains("雨夜来客"));
        assertEquals("10", server.last("/v1/oaoScript/played").queryParam("pageSize"));

        // the title bar's submit item opens the story upload
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(0, ((UserUploadActivity.Request) upload.getParcelableExtra("request")).getDefaultType());
    }

    /** A row's 更多 opens its options: 删除 (confirmed) deletes the story and drops its row; 移至自用汤 on the story review refused moves it. */
    @Test
    public void rowOptionsDeleteAndMoveToPrivate() throws Exception {
        UserSoupListActivity screen = Robolectric.buildActivity(UserSoupListActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        UserSoupListFragment list = (UserSoupListFragment) ((app.base.FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
        Screens.waitFor(() -> list.adapter != null && list.adapter.getData().size() == 3);

        option(list, 2, "移至自用汤");
        Screens.waitFor(() -> server.last("/v1/oaoScript/move") != null);
        assertEquals("scriptId=904", server.last("/v1/oaoScript/move").body);

        option(list, 0, "删除");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.click(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", false));
        Screens.waitFor(() -> list.adapter.getData().size() == 2);
        assertEquals("DELETE", server.last("/v1/oaoPrivateScript/702").method);
        assertEquals("701", list.adapter.getData().get(0).id);
    }

    /** Taps the row's 更多, then the option of that word in the options sheet. */
    private static void option(UserSoupListFragment list, int row, String word) throws Exception {
        list.recyclerView.scrollToPosition(row);
        Screens.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(row) != null);
        Screens.click(list.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.more));
        Screens.waitFor(() -> list.getChildFragmentManager().findFragmentByTag("story_Options") != null
                && list.getChildFragmentManager().findFragmentByTag("story_Options").getView() != null);
        Screens.click(row(list.getChildFragmentManager().findFragmentByTag("story_Options").getView(), word, true));
    }

    /** The view showing the word, or (listRow) the list row holding it. */
    private static View row(View v, String word, boolean listRow) {
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) {
            while (listRow && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), word, listRow);
            if (found != null) return found;
        }
        return null;
    }
}
