/*
 * Tests picking images into a post: two 4 by 4 PNG files are written to a temporary folder whose
 * path goes into the oao.picker.dir system property, DynamicPublishActivity is opened, and tapping
 * its add cell must put both image paths into the grid. Tapping the second photo must then start
 * the picture preview at position 1. tearDown clears the property, so later tests do not pick from
 * this folder.
 */
package u6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity;
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Job G21: a post's "+" picks the gallery's images into its grid; a tapped photo opens the preview at its place. */
@RunWith(RobolectricTestRunner.class)
public class PictureHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        // The gallery stand-in picks the images of this folder.
        File dir = folder.newFolder("gallery");
        // The files are written as a.png then b.png, and the check below expects b.png at index 1,
        // so the picked items must keep that order.
        for (String name : new String[]{"a.png", "b.png"}) ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        System.setProperty("oao.picker.dir", dir.getAbsolutePath());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    @Test
    public void postPicksTwoImagesAndPreviewsTheSecond() throws Exception {
        // as the own post list opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class).putExtra("type", 0);
        DynamicPublishActivity page = Robolectric.buildActivity(DynamicPublishActivity.class, open).setup().visible().get();
        SortableNinePhotoLayout grid = page.findViewById(R.id.recyclerView);
        // Before picking, the grid's only child is the add cell.
        Screens.waitFor(() -> grid.getChildCount() == 1);
        Screens.click(grid.getChildAt(0));
        Screens.waitFor(() -> grid.getSortableItemsList().size() == 2);
        // getSortableItemsList holds the picked paths in order, so index 1 is the second image.
        assertTrue(grid.getSortableItemsList().get(1).endsWith("b.png"));

        // After picking, the grid holds three children, the two photos and the add cell, so child
        // 1 is the second photo.
        Screens.waitFor(() -> grid.getChildCount() == 3);
        Screens.click(grid.getChildAt(1));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        // Position 1 is the tapped photo's index in getSortableItemsList; the default -1 makes a
        // missing extra fail.
        assertEquals(1, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1));
    }
}
