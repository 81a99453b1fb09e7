/*
 * Holds a draggable floating view that stays inside the screen and below the status bar. The
 * touch-down event records the view's start position, the raw touch point and the time, and it
 * refreshes the screen bounds. Move events then shift the view by the finger's travel, clamped to
 * those bounds. A quick release acts on the current live channel through magnetViewListener's
 * presence: it rejoins a local room, or finishes activities back to the home screens.
 */
package com.zenmelin.oao.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.util2.DisplayUtil;

import app.adapter.RoomNavigator;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.manager.Channel2;

import message.MessageUtils;

import app.exit.ExitPrompt;

public class FloatingMagnetView extends FrameLayout {
    /**
     * Acts only as a switch for tap handling here; subclasses such as EnFloatingView cast it to
     * use it.
     */
    public ExitPrompt magnetViewListener;
    public int maxX;
    public int maxY;
    public int statusBarHeight;
    /**
     * When false, drags move the view only vertically.
     */
    public boolean supportHorizontal = true;
    public long touchDownTime;
    public float touchOffsetX;
    public float touchOffsetY;
    public float viewStartX;
    public float viewStartY;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    /**
     * maxX and maxY are the largest positions that keep the whole view on screen. Before layout
     * the width and height are 0, so the values computed in the constructor are the full screen
     * size until the next touch-down refreshes them.
     */
    public final void updateBounds() {
        getContext();
        DisplayUtil.updateScreenSize();
        this.maxX = DisplayUtil.screenWidth - getWidth();
        getContext();
        DisplayUtil.updateScreenSize();
        this.maxY = DisplayUtil.screenHeight - getHeight();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        switch (motionEvent.getAction()) {
            // Case 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; the drag math in case 2
            // depends on the values saved here.
            case 0:
                this.viewStartX = getX();
                this.viewStartY = getY();
                this.touchOffsetX = motionEvent.getRawX();
                this.touchOffsetY = motionEvent.getRawY();
                this.touchDownTime = System.currentTimeMillis();
                updateBounds();
                break;
            case 1:
                float halfWidth = (float) (this.maxX / 2);
                float x = getX();
                // A touch released within 150 ms counts as a click
                boolean quickTap = System.currentTimeMillis() - this.touchDownTime < 150;
                // Slower releases are treated as the end of a drag, and nothing else happens on
                // them.
                if (quickTap && this.magnetViewListener != null) {
                    Channel2 channelInfo = AgoraLiveManager.Companion.getInstance().channelInfo;
                    boolean isLocal = channelInfo != null && channelInfo.isLocal;
                    // For a local channel, the room is joined again with the channel's game type
                    // and room number unless MessageUtils reports that joining is blocked.
                    if (isLocal) {
                        if (!MessageUtils.isJoinBlocked()) {
                            RoomNavigator.INSTANCE.joinRoomWithDefaults(channelInfo.gameType, channelInfo.roomNo, 1, "");
                        }
                    } else if (channelInfo != null) {
                        ActivityStack.getInstance().finishAllExceptHomeIslandAndTab();
                    } else {
                        ActivityStack.getInstance().finishAllExceptHomeAndIsland();
                    }
                }
                break;
            case 2:
                // Drag the view, keeping it below the status bar and inside the screen
                float y = this.viewStartY;
                // Example: the view starts at y 300, the finger goes down at raw y 500 and moves
                // to 450, so the view moves to 250 before clamping.
                float rawY = (motionEvent.getRawY() + y) - this.touchOffsetY;
                if (rawY < ((float) this.statusBarHeight)) {
                    rawY = (float) this.statusBarHeight;
                }
                // The lower clamp runs first, so if maxY is below statusBarHeight the view ends at
                // maxY.
                y = (float) this.maxY;
                setY(rawY > y ? y : rawY);
                float rawX = (motionEvent.getRawX() + this.viewStartX) - this.touchOffsetX;
                if (rawX < 0.0f) {
                    rawX = 0.0f;
                }
                if (rawX > ((float) this.maxX)) {
                    rawX = (float) this.maxX;
                }
                if (this.supportHorizontal) {
                    setX(rawX);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, including those with other actions, so views beneath the
        // floating view get no touches.
        return true;
    }

    public void setMagnetViewListener(ExitPrompt magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    public void setSurportHorizontal(boolean supportHorizontal) {
        this.supportHorizontal = supportHorizontal;
    }

    public FloatingMagnetView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Context viewContext = getContext();
        // The system status_bar_height dimension is looked up by name; if it is missing,
        // statusBarHeight is -1 and drags may reach one pixel above the top edge.
        int identifier = viewContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            identifier = viewContext.getResources().getDimensionPixelSize(identifier);
        } else {
            identifier = -1;
        }
        this.statusBarHeight = identifier;
        setClickable(true);
        updateBounds();
    }
}
