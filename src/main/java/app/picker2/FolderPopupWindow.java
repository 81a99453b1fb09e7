/*
 * Drop-down popup that lists media albums for the picture selector. The constructor inflates the
 * layout and wires the album adapter and both dismiss listeners. setFolders fills the list and
 * chooses its height. showAsDropDown opens the popup, fades in the background view and works out
 * again which albums hold selected media. dismiss hides the background at once and defers the real
 * dismissal by one posted step; the dismissing flag and the listener tie these steps to the
 * selector fragment's title-bar arrow.
 */
package app.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.picture.select.j_2;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureAlbumAdapter;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.utils.AnimUtils;
import com.luck.picture.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class FolderPopupWindow extends PopupWindow {

    /**
     * Selector configuration, read for the current selection each time the popup is shown.
     */
    public final SelectorConfig folderSource;
    public View rootBg;
    public RecyclerView folderList;
    public PictureAlbumAdapter folderAdapter;
    public int maxHeight;
    /**
     * When set, must be a j_2 instance, because dismiss and showAsDropDown cast it to reach the
     * fragment whose arrow they rotate.
     */
    public FolderPopupListener listener;
    /**
     * True from a dismiss call until its posted super.dismiss has run; dismiss calls in between
     * return early.
     */
    public boolean dismissing = false;

    public FolderPopupWindow(Context context, SelectorConfig config) {
        folderSource = config;
        View view = LayoutInflater.from(context).inflate(R.layout.ps_window_folder, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The list height cap is 60% of the screen height; for example, 2000 gives 1200.
        maxHeight = (int) (DensityUtil.getScreenHeight(context) * 0.6);
        folderList = getContentView().findViewById(R.id.folder_list);
        rootBg = getContentView().findViewById(R.id.rootViewBg);
        folderList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        folderAdapter = new PictureAlbumAdapter(config);
        folderList.setAdapter(folderAdapter);

        // Taps on the background view always dismiss; taps on the root view dismiss only below API
        // 23.
        rootBg.setOnClickListener(new DismissClickListener(this));
        getContentView().findViewById(R.id.rootView)
                .setOnClickListener(new AndroidVersionDismissListener(this));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFolders(List<LocalMediaFolder> list) {
        folderAdapter.bindAlbumData(list);
        folderAdapter.notifyDataSetChanged();

        ViewGroup.LayoutParams params = folderList.getLayoutParams();
        // More than 8 albums caps the list at maxHeight, for example 9 albums on a 2000 px screen
        // give 1200 px; 8 or fewer let the list wrap its content.
        params.height = list.size() > 8 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public LocalMediaFolder getFirstFolder() {
        // Returns the first album, or null when the adapter holds none.
        return folderAdapter.getAlbumList().size() > 0 && folderAdapter.getAlbumList().size() > 0
                ? (LocalMediaFolder) folderAdapter.getAlbumList().get(0) : null;
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }

        // The background vanishes immediately, before the window's exit animation runs.
        rootBg.setAlpha(0);

        // Rotates the title-bar arrow back (false) through the fragment held by the listener.
        if (listener != null) {
            j_2 callback = (j_2) listener;
            Object field = PictureSelectorFragment.TAG;
            PictureSelectorFragment fragment = callback.a;
            AnimUtils.rotateArrow(fragment.titleBar.getImageArrow(), false);
        }

        dismissing = true;

        // super.dismiss is deferred to the background view's message queue. The flag set just
        // before keeps a second dismiss from running in that gap.
        rootBg.post(new Runnable() {
            @Override
            public void run() {
                FolderPopupWindow.super.dismiss();
                dismissing = false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // With no albums the popup is not shown at all, and the arrow and selection tags stay as
        // they were.
        if (folderAdapter.getAlbumList().size() == 0) {
            return;
        }

        // Only on API 24 is the popup placed by absolute position: for an anchor at window y 100
        // that is 56 px high, the popup's top goes to y 156 at x 0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] windowLocation = new int[2];
            anchor.getLocationInWindow(windowLocation);
            int windowY = windowLocation[1];
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchor.getHeight() + windowY);
        } else {
            super.showAsDropDown(anchor);
        }

        // Clears a dismissing flag left by a dismiss whose posted step has not run yet.
        dismissing = false;

        if (listener != null) {
            j_2 callback = (j_2) listener;
            Object field = PictureSelectorFragment.TAG;
            PictureSelectorFragment fragment = callback.a;
            AnimUtils.rotateArrow(fragment.titleBar.getImageArrow(), true);
        }

        // The background fades in over 250 ms after a 250 ms delay, so it is fully shown 500 ms
        // after opening.
        rootBg.animate().alpha(1).setDuration(250).setStartDelay(250).start();
        List<LocalMediaFolder> folders = folderAdapter.getAlbumList();

        // Recomputes each folder's select tag. It is set when a selected item's parent folder name
        // matches the folder's name, or the folder's bucket id is -1. Changed rows are refreshed.
        for (int i = 0, size = folders.size(); i < size; i++) {
            LocalMediaFolder curr = folders.get(i);
            // Each tag is cleared first, so albums whose items were all deselected lose their
            // mark. The album with bucket id -1 is marked whenever at least one item is selected,
            // because the inner loop runs only when the count is above zero.
            curr.setSelectTag(false);
            folderAdapter.notifyItemChanged(i);

            for (int j = 0, size2 = folderSource.getSelectCount(); j < size2; j++) {
                LocalMedia media = (LocalMedia) folderSource.getSelectedResult().get(j);

                if (TextUtils.equals(curr.getFolderName(), media.getParentFolderName())
                        || curr.getBucketId() == -1L) {
                    curr.setSelectTag(true);
                    folderAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public interface FolderPopupListener {
    }
}
