/*
 * Turns raw MotionEvents into pan, pinch-zoom and fling on the matrix and view of the
 * ClueLoadCallback reached through the listener's owner, so the listener must be a
 * ClueLoadCallback.ZoomPanListener or the casts fail. onTouchEvent is the single entry point: it
 * feeds a per-gesture VelocityTracker, follows one active pointer's last position and, after every
 * event, resolves activePointerIndex from activePointerId so the next event reads the right
 * pointer. The ScaleGestureDetector is only created and queried here: its listener reports zoom
 * factor and focus shift through onZoomPan. Single-finger moves translate the matrix only while
 * that detector reports no scale in progress.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 触摸手势识别器：持有一个 {@link ScaleGestureDetector}，单指拖动 / 惯性滑由本类用
 * {@link VelocityTracker} 自算，结果交给 {@link ClueLoadCallback} 的 Matrix 与 fling 任务。
 *
 * <p>手势模型：
 * <ul>
 *   <li>ACTION_DOWN 记下主 pointer id、抓第一帧坐标、重置 dragging、新建 VelocityTracker。</li>
 *   <li>ACTION_MOVE 用 {@code touchSlop} 判定"首次拖动起势"，超过后在非缩放状态下平移
 *       Matrix，并决定父 View 是否可拦截事件。</li>
 *   <li>ACTION_UP 在已拖动状态下测速度，若 ≥ {@code minFlingVelocity} 则启动惯性滑。</li>
 *   <li>ACTION_POINTER_UP 若抬起的是主 pointer，切换到另一个 pointer。</li>
 * </ul>
 *
 * @see ClueLoadCallback
 * @see GestureListener
 */
public final class TouchGestureHandler {
    /** 上一次记录的 x（用于单指位移增量 + slop 判定）。 */
    public float lastX;
    /** 上一次记录的 y。 */
    public float lastY;
    /** ViewConfiguration.getScaledMinimumFlingVelocity()；构造器中采样。 */
    public final float minFlingVelocity;
    /** 缩放检测器；其回调在构造器中创建。 */
    public final ScaleGestureDetector scaleDetector;
    /** 速度跟踪器：DOWN obtain，MOVE / UP addMovement，UP 计算速度；UP / CANCEL 时 recycle。 */
    public VelocityTracker velocityTracker;
    /** ViewConfiguration.getScaledTouchSlop()；首次拖动判定阈值。 */
    public final float touchSlop;
    /** 主 pointer id；ACTION_DOWN 写入，POINTER_UP 切换，CANCEL / UP 复位 -1。 */
    public int activePointerId = -1;
    /** 对应 activePointerId 的当前 pointer index；MotionEvent.findPointerIndex 写入，getX/getY 传参。 */
    public int activePointerIndex = 0;
    /** 事件结果回调。 */
    public final GestureListener listener;
    /** 拖动 flag：DOWN 时复位；MOVE 位移达到 touchSlop 置 true；UP 时为 true 才做 fling 判定。 */
    public boolean dragging;

    /**
     * 构造器：通过 {@link ViewConfiguration} 采样 minFlingVelocity / touchSlop；
     * 构造 {@link ScaleGestureDetector} 并内建一个
     * {@code ScaleGestureDetector.OnScaleGestureListener} 实现——onScale 在缩放系数合法且非负时
     * 把缩放系数、焦点及焦点位移交给 {@link ClueLoadCallback.ZoomPanListener}。
     *
     * @param context 传给 ViewConfiguration / ScaleGestureDetector 的 Context
     * @param listener 外部回调实例
     */
    public TouchGestureHandler(Context context, GestureListener listener) {
        // Both thresholds are scaled for this context's display density: touchSlop is a distance
        // in pixels, and minFlingVelocity is in pixels per second, the same unit that
        // computeCurrentVelocity(1000) produces on release.
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = (float) viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float) viewConfiguration.getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            // Focus recorded at the previous callback, so each onScale reports only the focus
            // movement since the last one, not since the pinch began.
            public float lastFocusX;
            public float lastFocusY = 0.0f;

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // Returning false makes the detector treat the event as unhandled and keep
                // accumulating, so a NaN or infinite factor never reaches onZoomPan and never
                // overwrites the stored focus.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                // Example: the stored focus is (100, 200) and the detector reports factor 1.05 at
                // focus (110, 195), so onZoomPan gets (1.05, 110, 195, 10, -5); then (110, 195)
                // becomes the stored focus for the next delta.
                if (scaleFactor >= 0.0f) {
                    ((ClueLoadCallback.ZoomPanListener) TouchGestureHandler.this.listener).onZoomPan(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), scaleGestureDetector.getFocusX() - lastFocusX, scaleGestureDetector.getFocusY() - lastFocusY);
                    lastFocusX = scaleGestureDetector.getFocusX();
                    lastFocusY = scaleGestureDetector.getFocusY();
                }
                return true;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Seeding the focus at gesture start keeps the first onScale delta from being
                // measured against a focus left over from an earlier pinch; returning true lets
                // the scale gesture begin.
                lastFocusX = scaleGestureDetector.getFocusX();
                lastFocusY = scaleGestureDetector.getFocusY();
                return true;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        });
    }

    /**
     * 本类的事件入口。按 action mask 分发 DOWN / MOVE / UP / CANCEL / POINTER_UP 五种事件，
     * 最后重解析 active pointer：{@code activePointerIndex =
     * MotionEvent.findPointerIndex(activePointerId != -1 ? activePointerId : 0)}。
     *
     * <ul>
     *   <li>ACTION_DOWN：activePointerId = event.getPointerId(0)、new VelocityTracker 并
     *       addMovement、记录落点 x/y、重置 dragging。</li>
     *   <li>ACTION_MOVE：首次拖动判定；拖动中若未在缩放则平移 Matrix，再记录坐标并
     *       velocityTracker.addMovement。</li>
     *   <li>ACTION_UP：activePointerId = -1；若 dragging && velocityTracker != null，
     *       计算速度，达到 {@code minFlingVelocity} 后启动 fling 任务；最后 recycle。</li>
     *   <li>ACTION_CANCEL：activePointerId = -1 并 recycle VelocityTracker。</li>
     *   <li>POINTER_UP：若是当前 active pointer，切换到剩余 pointer。</li>
     * </ul>
     *
     * @param event 外部传入的 MotionEvent
     */
    public final void onTouchEvent(MotionEvent event) {
        // Masking with 255 drops the pointer-index bits. The cases are MotionEvent's DOWN (0), UP
        // (1), MOVE (2), CANCEL (3) and POINTER_UP (6); any other action, such as a second finger
        // going down, only reaches the pointer re-resolution at the end.
        switch (event.getAction() & 255) {
            case 0: {
                this.activePointerId = event.getPointerId(0);
                // A fresh tracker per gesture; the previous one was recycled and nulled on UP or
                // CANCEL, and every later use checks for null.
                VelocityTracker tracker = VelocityTracker.obtain();
                this.velocityTracker = tracker;
                if (tracker != null) {
                    tracker.addMovement(event);
                }
                // 旧的 pointer index 可能已失效，失败时退回默认 pointer
                float x;
                try {
                    x = event.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }
                this.lastX = x;
                float y;
                try {
                    y = event.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }
                this.lastY = y;
                // A new gesture starts undragged, so a tap that never moves past touchSlop cannot
                // fling on release.
                this.dragging = false;
                break;
            }
            case 1: {
                // Clearing the id first makes the re-resolution at the end fall back to pointer id
                // 0.
                this.activePointerId = -1;
                // A fling is only considered after the slop was crossed; a release without a drag
                // just recycles the tracker.
                if (this.dragging && this.velocityTracker != null) {
                    float x;
                    try {
                        x = event.getX(this.activePointerIndex);
                    } catch (Exception e) {
                        x = event.getX();
                    }
                    this.lastX = x;
                    float y;
                    try {
                        y = event.getY(this.activePointerIndex);
                    } catch (Exception e) {
                        y = event.getY();
                    }
                    this.lastY = y;
                    // Adding the release sample before computing lets the last movement count
                    // toward the velocity.
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    // The larger axis magnitude decides. Example: xVelocity -300 and yVelocity
                    // 1200 compare 1200 against minFlingVelocity, so a mostly vertical swipe can
                    // fling even when the horizontal speed is small.
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        ClueLoadCallback.ZoomPanListener zoomPanListener = (ClueLoadCallback.ZoomPanListener) this.listener;
                        ClueLoadCallback owner = zoomPanListener.owner;
                        // Each qualifying release builds a new GameState runnable for the owner
                        // and stores it as owner.flingTask, replacing the reference to any earlier
                        // one.
                        ClueLoadCallback.GameState flingRunnable = owner.new GameState(owner.view.getContext());
                        owner.flingTask = flingRunnable;
                        View view = owner.view;
                        // Size of the content area inside the padding, used as the visible window
                        // for the scroll ranges.
                        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                        // The scroller works on scroll offsets, with startX = -displayRect.left. A
                        // finger moving right shifts the content right and lowers that offset, so
                        // the finger velocity is negated.
                        int velocityX = (int) (-xVelocity);
                        int velocityY = (int) (-yVelocity);
                        RectF displayRect = flingRunnable.owner.getDisplayRect();
                        if (displayRect != null) {
                            // Example: a displayed rect with left -120 gives startX 120, meaning
                            // 120 px of content lie left of the view.
                            int startX = Math.round(-displayRect.left);
                            float width = viewWidth;
                            int maxX;
                            int minX;
                            // Example: rect width 1500 in a 1000 px window allows offsets 0 to
                            // 500. When the content is no wider than the window, min and max both
                            // equal startX, which locks that axis.
                            if (width < displayRect.width()) {
                                maxX = Math.round(displayRect.width() - width);
                                minX = 0;
                            } else {
                                maxX = startX;
                                minX = maxX;
                            }
                            int startY = Math.round(-displayRect.top);
                            float height = viewHeight;
                            int maxY;
                            int minY;
                            if (height < displayRect.height()) {
                                maxY = Math.round(displayRect.height() - height);
                                minY = 0;
                            } else {
                                maxY = startY;
                                minY = maxY;
                            }
                            flingRunnable.startX = startX;
                            flingRunnable.startY = startY;
                            // When both axes are locked because the content fits the window, or
                            // both offsets already sit at their maximum, scroller.fling is not
                            // called.
                            if (startX != maxX || startY != maxY) {
                                flingRunnable.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        // The task is posted to the view's message queue, so it runs on the UI
                        // thread after this event returns.
                        view.post(owner.flingTask);
                    }
                }
                // Runs on every UP, with or without a fling. Nulling the field makes later
                // addMovement calls skip until the next DOWN obtains a new tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case 2: {
                float x;
                try {
                    x = event.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }
                float y;
                try {
                    y = event.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }
                // Measured from lastX/lastY, which change only once dragging is true, so before
                // the slop is crossed the delta builds up from the DOWN point.
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // Euclidean distance against the slop. Example: with touchSlop 8, dx 6 and dy
                    // 6 give about 8.49, so dragging starts. Once true it stays true until the
                    // next DOWN.
                    this.dragging = Math.sqrt((double) ((dy * dy) + (dx * dx))) >= ((double) this.touchSlop);
                }
                if (this.dragging) {
                    ClueLoadCallback.ZoomPanListener zoomPanListener = (ClueLoadCallback.ZoomPanListener) this.listener;
                    ClueLoadCallback owner = zoomPanListener.owner;
                    // During a pinch the matrix is not translated here, because the scale listener
                    // already passes focus movement through onZoomPan.
                    if (!owner.gestureHandler.scaleDetector.isInProgress()) {
                        owner.matrix.postTranslate(dx, dy);
                        owner.updateDisplay();
                        ViewParent parent = owner.view.getParent();
                        // With dragging enabled and not locked, the parent may intercept again
                        // only for the listed edge and direction matches. A move of at least 1 px
                        // in the matching direction counts, and horizontalDirection 2 matches any
                        // move. If nothing matches, no request is made and the parent keeps its
                        // previous setting. With dragging disabled or locked, the parent is told
                        // not to intercept.
                        if (owner.dragEnabled && !owner.gestureHandler.scaleDetector.isInProgress() && !owner.locked) {
                            // 拖到允许的边缘方向时，让父 View 重新拦截事件
                            if (owner.horizontalDirection == 2
                                    || (owner.horizontalDirection == 0 && dx >= 1.0f)
                                    || (owner.horizontalDirection == 1 && dx <= -1.0f)
                                    || (owner.verticalDirection == 0 && dy >= 1.0f)
                                    || (owner.verticalDirection == 1 && dy <= -1.0f)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // lastX/lastY update even while a pinch blocks translation, so the first
                    // single-finger move after the pinch does not jump by the whole distance the
                    // finger covered during it.
                    this.lastX = x;
                    this.lastY = y;
                    VelocityTracker tracker = this.velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(event);
                    }
                }
                break;
            }
            case 3:
                // A cancelled gesture never flings; it only drops the tracker.
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 6: {
                // Bits 8–15 hold the index of the pointer going up. Example: action 0x0106 gives
                // index 1.
                int actionIndex = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(actionIndex) == this.activePointerId) {
                    // The replacement is index 1 if index 0 left, otherwise index 0. Resetting
                    // lastX/lastY to that pointer's position keeps the next MOVE delta from
                    // jumping between fingers.
                    int newIndex = actionIndex == 0 ? 1 : 0;
                    this.activePointerId = event.getPointerId(newIndex);
                    this.lastX = event.getX(newIndex);
                    this.lastY = event.getY(newIndex);
                }
                break;
            }
        }
        // Re-resolved after every action, because pointer indices can shift as fingers go down and
        // up while ids stay fixed. findPointerIndex yields -1 when the id is absent from this
        // event, which is why the indexed getX/getY reads above have fallbacks.
        int pointerId = this.activePointerId;
        if (pointerId == -1) {
            pointerId = 0;
        }
        this.activePointerIndex = event.findPointerIndex(pointerId);
    }
}
