/*
 * Shows custom-laid-out toasts using a static context and keeps only the latest toast. Each show
 * method cancels the previous toast, builds a new one with an inflated view, hooks it, then shows
 * it. Hooking runs on API 25 or when forceHook is set. It uses reflection to replace the toast's
 * internal handler with a SafeHandler that catches exceptions during message dispatch. context
 * must be assigned before any show call. The exception is showToastIfReady, which skips when
 * context is null.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelin.wolf.common.R;

import java.lang.reflect.Field;

public final class ToastUtil {
    public static ToastUtil instance;
    public static Context context;
    public static int layoutResId;
    public static boolean forceHook;
    public static Toast toast;
    public static Field tnField;
    /**
     * Reflected fields are looked up once and reused for every later toast.
     */
    public static Field handlerField;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /** Wraps the toast's internal handler so exceptions thrown while showing it are caught. */
    public static void hookToast(Toast target) {
        // On other API levels, when forceHook is false, the toast is shown unwrapped.
        if (forceHook || Build.VERSION.SDK_INT == 25) {
            try {
                if (tnField == null) {
                    tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                    handlerField = tnField.getType().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the lookup above failed, tnField is still null, so the get throws. This second
            // catch logs that, and the toast is shown unhooked.
            try {
                Object tn = tnField.get(target);
                Handler handler = (Handler) handlerField.get(tn);
                // The wrapper keeps the original handler so that messages are still handled by it.
                handlerField.set(tn, new SafeHandler(handler));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void showToastWithDuration(int duration, String message) {
        getInstance();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, "", duration);
        // A negative y offset lifts the toast above centre, e.g. -60 dp at density 3 gives -179 px.
        toast.setGravity(Gravity.CENTER, 0, DisplayUtil.dpToPx(-60.0f));
        // A layoutResId of -1 selects the default notification layout. Any custom layout needs a
        // TextView with the id message.
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId == -1 ? R.layout.layout_toast_notification : layoutResId, null);
        TextView textView = inflate.findViewById(R.id.message);
        textView.setText(message);
        toast.setView(inflate);
        hookToast(toast);
        toast.show();
    }

    public static void showToastIfReady(String message) {
        if (context != null) {
            showShortToast(message);
        }
    }

    public static void showShortToast(String msg) {
        // Duration 0 is the value of Toast.LENGTH_SHORT.
        showToastWithDuration(0, msg);
    }

    /**
     * Uses the big layout with fixed message and confirm texts and the given icon, centred without
     * an offset.
     */
    public static void showRatingThanks(int iconResId) {
        getInstance();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_toast_big_notification, null);
        TextView msgView = inflate.findViewById(R.id.message);
        ImageView iconView = inflate.findViewById(R.id.image);
        TextView confirmView = inflate.findViewById(R.id.confirm);
        msgView.setText("感谢你的评分");
        confirmView.setText("已提交");
        iconView.setImageResource(iconResId);
        toast.setView(inflate);
        hookToast(toast);
        toast.show();
    }

    public static void showBottomToast(String msg) {
        getInstance();
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // Bottom-aligned and raised 140 dp (at density 3 this is 140 * 3 + 0.5, truncated to 420
        // px), and shown for the long duration.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dpToPx(140.0f));
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId == -1 ? R.layout.layout_toast_notification : layoutResId, null);
        TextView textView = inflate.findViewById(R.id.message);
        textView.setText(msg);
        toast.setView(inflate);
        hookToast(toast);
        toast.show();
    }

    public static final class SafeHandler extends Handler {
        public final Handler wrappedHandler;

        public SafeHandler(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public final void dispatchMessage(Message message) {
            try {
                // For a message without a callback, super.dispatchMessage reaches handleMessage
                // below, which forwards to the wrapped handler. Any Exception thrown on the way is
                // printed instead of reaching the looper.
                super.dispatchMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void handleMessage(Message message) {
            this.wrappedHandler.handleMessage(message);
        }
    }
}
