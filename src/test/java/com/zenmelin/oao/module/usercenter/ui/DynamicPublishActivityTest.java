/*
 * Drives the post-publishing screen under Robolectric through the app's own navigation, and checks
 * the requests that reach the server returned by Screens. Robolectric does not launch started
 * activities, so each step pops the intent the previous screen started and builds that activity by
 * hand. Results and services are handled the same way: results are handed back with receiveResult,
 * and the upload service is created and started manually. The photo test also checks the local
 * draft row and the own posts list afterwards. The group and story tests share publishFromBoard,
 * which goes from a share tap through the share board to the publish screen.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.piasy.biv.view.BigImageView;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.module.basic.AppImageViewer2;
import com.zenmelin.oao.module.family.GroupDetailActivity;
import com.zenmelin.oao.module.family.GroupFragmentActivity;
import com.zenmelin.oao.module.usercenter.UserSoupListActivity;
import com.zenmelin.oao.module.usercenter.UserSoupListFragment;
import com.zenmelin.oao.service.UploadImageService;
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import app.share.ShareBoardDialog;

import standin.StandInServer;

/** Jobs M16 and A21: a post with photos, with the visibility picked on its screen, reaches the backend; so do a group's and a story's shares with the typed text. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishActivityTest {
    /**
     * Each test reads this server's recorded requests with last(path) to assert on what the
     * screens sent.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Clearing after login means last(path) only sees requests made by the test itself, not by
        // the login.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        // Clears the picker directory property before the shared teardown, so no later test starts
        // with a value set during this one.
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    /** The title bar's primary end button (publish / confirm). */
    private static void confirm(Activity activity) throws InterruptedException {
        // The first child of the title bar's end layout is taken to be the button; if that
        // layout's child order changes, this clicks something else.
        Screens.click(((ViewGroup) activity.findViewById(R.id.title_end_layout)).getChildAt(0));
    }

    /** Whether the photo cell shows the gallery's red picture, not the grey of a photo that did not load. */
    private static boolean showsRed(View cell) {
        // Throws a ClassCastException, failing the test, unless the cell is an ImageView holding a
        // RoundedDrawable.
        android.graphics.Bitmap shown = ((RoundedDrawable) ((ImageView) cell).getDrawable()).getSourceBitmap();
        // Samples the centre pixel, for example (100, 100) of a 200x200 bitmap, and needs exact
        // opaque red, so any tint or blending there gives false.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xFFFF0000;
    }

    /** From the launcher: 我的, the own profile's posts row, its publish button; the post with two gallery photos shows them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void friendsOnlyPostWithPhotosIsPublishedAndShowsThem() throws Exception {
        // Seeds the gallery with the two images that the "+" cell picks below.
        Screens.redGallery("a.png", "b.png");
        UserDetailActivityV2 profile = Screens.ownProfile();
        // Waits for the info fragment to load its user detail before its rows are clicked.
        UserInfoFragment info = Screens.fragment(profile.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.dynamic_layout));
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        UserDynamicListActivity posts = Robolectric.buildActivity(UserDynamicListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        Screens.click(posts.findViewById(R.id.btn_operate));
        Intent open = shadowOf(posts).getNextStartedActivity();
        DynamicPublishActivity page = Robolectric.buildActivity(DynamicPublishActivity.class, open).setup().visible().get();
        ((EditText) page.findViewById(R.id.inputView)).setText("今天的故事很好玩");
        SortableNinePhotoLayout grid = page.findViewById(R.id.recyclerView);
        // Before any photo is picked, the grid holds only the "+" cell.
        Screens.waitFor(() -> grid.getChildCount() == 1);
        Screens.click(grid.getChildAt(0));   // "+": the gallery's two images
        Screens.waitFor(() -> grid.getSortableItemsList().size() == 2);

        Screens.click(page.findViewById(R.id.visibilityLayout));
        // The for-result record keeps the intent that receiveResult must be given back below.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        DynamicPublishVisibilityActivity picker = Robolectric.buildActivity(DynamicPublishVisibilityActivity.class, pick.intent).setup().visible().get();
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // The picker lists two visibility rows, and the second one is friends only.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.scrollToPosition(1);
        // Scrolling first makes sure row 1 has a view holder to click.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        Screens.click(rows.findViewHolderForAdapterPosition(1).itemView);   // friends only
        confirm(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result intent back to the publish page by hand, as Robolectric does
        // not deliver it between these built activities.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("好友圈", ((android.widget.TextView) page.findViewById(R.id.visibility_text)).getText().toString());

        confirm(page);
        // The page only finishes here; the actual posting is done by UploadImageService, started
        // below.
        Screens.waitFor(page::isFinishing);
        Intent upload = shadowOf(page).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        // resolveService returns null for a service that the manifest does not declare.
        assertNotNull("declared", RuntimeEnvironment.getApplication().getPackageManager().resolveService(upload, 0));
        // Runs the service by hand with flags 0 and start id 1.
        Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);
        // The same path is also asked for post lists, so the method check waits for the publish
        // request itself.
        Screens.waitFor(() -> server.last("/v1/social/post") != null && server.last("/v1/social/post").method.equals("POST"));
        JsonObject body = server.last("/v1/social/post").json().getAsJsonObject();
        assertEquals("今天的故事很好玩", body.get("txt").getAsString());
        // visibleType 1 is what the friends-only row picked above sends.
        assertEquals(1, body.get("visibleType").getAsInt());
        // One media URL for each of the two picked photos.
        assertEquals(2, body.getAsJsonArray("mediaUrls").size());

        // the post's kept row is gone once published: the editor opens empty, not with it as a draft
        String uid = UserSession.getInstance().getUserId();
        // The DAO query runs on another thread through supplyAsync, and join blocks until it
        // answers; the loop repeats until the row is gone.
        Screens.waitFor(() -> CompletableFuture.supplyAsync(
                () -> DBCenter.getDatabase().getConversationDao().findPersonalDynamicById(uid) == null).join());
        // Reuses the first open intent, so the editor starts as it would for a new post.
        DynamicPublishActivity again = Robolectric.buildActivity(DynamicPublishActivity.class, open).setup().get();
        Screens.waitFor(() -> true);
        assertEquals("", ((EditText) again.findViewById(R.id.inputView)).getText().toString());

        // the posts row again: the new post first, its two photos shown; a finger on the second opens the viewer showing it
        Screens.click(info.requireView().findViewById(R.id.dynamic_layout));
        UserDynamicListActivity list = Robolectric.buildActivity(UserDynamicListActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        RecyclerView shown = Screens.fragment(list.getSupportFragmentManager(), UserDynamicListFragment.class).recyclerView;
        // Waits until the first row exists and holds the photo grid.
        Screens.waitFor(() -> shown.getChildCount() > 0 && shown.getChildAt(0).findViewById(R.id.photos_grid_view) != null);
        ViewGroup photos = shown.getChildAt(0).findViewById(R.id.photos_grid_view);
        // Both cells must show the red source image, not the grey shown for a photo that failed to
        // load.
        Screens.waitFor(() -> photos.getChildCount() == 2 && showsRed(photos.getChildAt(0)) && showsRed(photos.getChildAt(1)));
        Screens.show("own posts with the new post's photos", Screens.decor(list), new File("target/screens/a21-post-photos.png"));
        Screens.tap(photos.getChildAt(1));
        AppImageViewer2 viewer = Robolectric.buildActivity(AppImageViewer2.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        BigImageView photo = ((RecyclerView) viewer.findViewById(R.id.imageRecyclerView)).getChildAt(0).findViewById(R.id.imageView);
        // 720x1280 is 360x640dp at xhdpi's 2x density, the size of the test's configured screen.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        Screens.waitFor(() -> {
            // The viewer's image only loads while it is drawn, so each poll draws the whole decor.
            Screens.decor(viewer).draw(new android.graphics.Canvas(screen));   // the photo loads as the screen draws it
            // getSSIV stays null until the big image view has created its inner view.
            return photo.getSSIV() != null && photo.getSSIV().isImageLoaded();
        });
        Screens.show("the tapped photo", Screens.decor(viewer), new File("target/screens/a21-post-photo-viewer.png"));
    }

    /** After a share row's tap: the share board (the consent first), its item with this label, and the screen it starts. */
    public static DynamicPublishActivity publishFromBoard(androidx.fragment.app.FragmentActivity from, String label) throws Exception {
        // The share tap shows either the board directly or, first, a consent dialog, so the wait
        // accepts either one.
        Screens.waitFor(() -> from.getSupportFragmentManager().findFragmentByTag("share_board") != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        // Confirms the consent dialog if one is showing; otherwise the board is already on its
        // way.
        if (consent != null && consent.isShowing()) Screens.click(consent.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> from.getSupportFragmentManager().findFragmentByTag("share_board") != null);
        ShareBoardDialog board = (ShareBoardDialog) from.getSupportFragmentManager().findFragmentByTag("share_board");
        RecyclerView items = board.requireView().findViewById(com.zenmelin.share.R.id.app_recyclerview);
        Screens.waitFor(() -> {
            // Measures and lays out the item list by hand at 1080x300, repeating until the
            // RecyclerView has created children to click.
            items.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
            items.layout(0, 0, 1080, 300);
            return items.getChildCount() > 0;
        });
        for (int i = 0; i < items.getChildCount(); i++) {
            // Clicks every item whose texts contain the label, so a label that appears twice is
            // clicked twice.
            if (Screens.texts(items.getChildAt(i)).contains(label)) Screens.click(items.getChildAt(i));
        }
        // The board item starts the publish screen from the host activity, so the intent is taken
        // from there.
        Intent publish = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicPublishActivity.class, publish).setup().get();
    }

    /** From the launcher: 我的, the own profile's groups, a group of the list (推理小队), its page's share (广场) with the typed text. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupFoundFromTheProfileIsPublishedWithTheTypedText() throws Exception {
        UserDetailActivityV2 profile = Screens.ownProfile();
        UserInfoFragment info = Screens.fragment(profile.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        View groupsLink = info.requireView().findViewById(R.id.group_list_layout);
        Screens.waitFor(groupsLink::isShown);
        Screens.click(groupsLink);
        GroupFragmentActivity groups = Robolectric.buildActivity(GroupFragmentActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        ViewGroup rows = groups.findViewById(R.id.recyclerView);
        // The own profile's group list is expected to hold exactly two groups.
        Screens.waitFor(() -> rows != null && rows.getChildCount() == 2);
        // Picks whichever of the two rows shows the group's name, because their order is not
        // fixed.
        Screens.click(Screens.texts(rows.getChildAt(0)).contains("推理小队") ? rows.getChildAt(0) : rows.getChildAt(1));
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(groups).getNextStartedActivity()).setup().visible().get();
        // The page shows the group's ID once its detail has loaded; the share request below uses
        // that same ID in its path.
        Screens.waitFor(() -> Screens.texts(Screens.decor(group)).contains("ID: 30000001"));
        // The group page's share button is the first child of its title bar's end layout.
        Screens.click(group.getTitleBar().getEndLayout().getChildAt(0));
        DynamicPublishActivity page = publishFromBoard(group, "广场");
        // The publish screen shows the shared group's name before the text is typed.
        Screens.waitFor(() -> Screens.texts(Screens.decor(page)).contains("推理小队"));
        ((EditText) page.findViewById(R.id.inputView)).setText("一起来喝汤");
        Screens.show("found group's share", Screens.decor(page), new File("target/screens/m16-found-group-share.png"));
        confirm(page);
        Screens.waitFor(page::isFinishing);
        // The typed text is sent as "txt" in the body of the share request for this group's ID.
        assertEquals("一起来喝汤", server.last("/v1/clan/share/30000001").json().getAsJsonObject().get("txt").getAsString());
    }

    @Test
    public void storySharedFromTheUsersListIsPublishedWithTheTypedText() throws Exception {
        // Runs without the fixed screen qualifiers that the other tests use, and the screen is not
        // made visible.
        UserSoupListActivity screen = Robolectric.buildActivity(UserSoupListActivity.class).setup().get();
        UserSoupListFragment list = Screens.fragment(screen.getSupportFragmentManager(), UserSoupListFragment.class);
        // At least two rows must be laid out before the first row's more button is used.
        Screens.waitFor(() -> list.recyclerView != null && list.recyclerView.getChildCount() >= 2);
        // the own list's rows hide their share button: the row's more sheet offers 分享
        Screens.click(list.recyclerView.getChildAt(0).findViewById(R.id.more));
        // The options sheet is a child fragment of the list, tagged "story_Options", and its view
        // must exist before its rows can be read.
        Screens.waitFor(() -> list.getChildFragmentManager().findFragmentByTag("story_Options") != null
                && list.getChildFragmentManager().findFragmentByTag("story_Options").getView() != null);
        RecyclerView options = list.getChildFragmentManager().findFragmentByTag("story_Options").requireView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> options.getChildCount() > 0 && Screens.texts(options).contains("分享"));
        for (int i = 0; i < options.getChildCount(); i++) {
            // Clicks the row that offers 分享, which opens the share flow that publishFromBoard
            // follows.
            if (Screens.texts(options.getChildAt(i)).contains("分享")) Screens.click(options.getChildAt(i));
        }
        DynamicPublishActivity page = publishFromBoard(screen, "广场");
        // the story's card shows once its answer is in (a publish before it only toasts)
        Screens.waitFor(() -> server.last("/v1/oaoScript/70") != null
                && ((android.widget.TextView) page.findViewById(R.id.extraLayout).findViewById(R.id.title)).length() > 0);
        ((EditText) page.findViewById(R.id.inputView)).setText("这碗汤很好喝");
        confirm(page);
        Screens.waitFor(page::isFinishing);
        // Matched by the share path's prefix, so the story's ID in the path is not checked here.
        assertEquals("这碗汤很好喝", server.last("/v1/oaoScript/share/").json().getAsJsonObject().get("txt").getAsString());
    }
}
