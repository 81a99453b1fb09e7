package com.zenmelin.oao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.account2.LoginRepository;
import com.bumptech.glide.request.target.ViewTarget;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.index.HomeActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.tab.MainTab;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import org.robolectric.Robolectric;
import app.net.ApiClient;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import standin.StandInServer;

/** Test helpers: one stand-in server per JVM, waiting on the main looper, and reading screens. */
public final class Screens {
    private static StandInServer server;

    /** The stand-in server; the app reads its address from the "oao.server" property. */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty(StandInServer.PROPERTY, server.baseUrl());
            System.setProperty("oao.upload.url", server.baseUrl() + "/qiniu/upload");
        }
        return server;
    }

    /** Logs in as the phone login screen does: a code asked, typed as the SMS shows it, then phone login (13800000001: uid 20000001). */
    public static void logIn(String phone) {
        server();
        ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst();
        new LoginRepository().startPhoneLogin(phone, server.smsCode()).blockingFirst();
        // as a user who has already started the app today: home's once-a-day teen-mode notice (HomePresenter)
        // would otherwise come up over whatever a test opens; the test of that notice sets it back to 0
        com.zenmelin.oao.manager.ProfileStorageUtil.putLong(com.zenmelin.oao.AppController.get().getSystemCurrentTime(), "last_login_time_millis");
    }

    /** The home screen as login opens it, once its start has validated the gateway session again. */
    public static HomeActivity home() throws InterruptedException {
        int logins = server().socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        return home;
    }

    /**
     * From the launcher as a user signed in with the phone (13800000001: uid 20000001) would meet it: consent (同意), then
     * home as the launcher opens it, once its gateway session is validated and in home mode.
     */
    public static HomeActivity launcherHome() throws InterruptedException {
        return launcherHome("13800000001");
    }

    /** {@link #launcherHome()} as the user signed in with this phone. */
    public static HomeActivity launcherHome(String phone) throws InterruptedException {
        logIn(phone);
        com.zenmelin.oao.module.splash.LauncherActivity launcher = Robolectric.buildActivity(com.zenmelin.oao.module.splash.LauncherActivity.class).setup().get();
        waitFor(() -> true);
        launcher.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(launcher).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        waitFor(() -> NettyClient.getInstance().authenticated && com.zenmelin.oao.util.SocketConnector.getHomeMode());
        return home;
    }

    /** From the launcher: 我的, then its own profile row; the own profile screen it opens. */
    public static com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2 ownProfile() throws InterruptedException {
        HomeActivity home = launcherHome();
        tap(withText(decor(home), "我的"));
        waitFor(() -> home.findViewById(R.id.mine_content) != null && home.findViewById(R.id.mine_content).isShown());
        tap(home.findViewById(R.id.mine_content));
        return Robolectric.buildActivity(com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    /** Home tab's room search (search_room) for the number, confirmed; returns the room screen that home starts. */
    public static <T extends Activity> T searchRoom(HomeActivity home, String roomNo, Class<T> screen) throws InterruptedException {
        app.adapter.HomeFragment tab = (app.adapter.HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        click(tab.requireView().findViewById(R.id.search_room));
        waitFor(() -> searchDialog() != null); // home's own notices may show under it
        android.app.Dialog search = searchDialog();
        ((android.widget.EditText) search.findViewById(R.id.alert_input_view)).setText(roomNo);
        click(search.findViewById(R.id.alert_btn_ok));
        waitFor(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static android.app.Dialog searchDialog() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.alert_input_view) != null).findFirst().orElse(null);
    }

    /** Home's island tab, its 创建 and the mode selector's button of this mode: the intent of the create screen it starts. */
    public static android.content.Intent islandCreate(HomeActivity home, int mode) throws InterruptedException {
        click(home.tabHost.getTabWidget().getChildTabViewAt(2));
        waitFor(() -> home.findViewById(R.id.btn_create) != null && home.findViewById(R.id.btn_create).isShown());
        click(home.findViewById(R.id.btn_create));
        ViewGroup content = home.findViewById(android.R.id.content);
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof com.zenmelin.oao.module.game.story.island.helper.IslandRoomModeSelector);
        click(content.getChildAt(content.getChildCount() - 1).findViewById(mode));
        return org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** Home as login opens it, switched to the tab of MainTab's index once that tab's fragment is added. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(int index) throws InterruptedException {
        HomeActivity home = home();
        home.switchTab(index, -1);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(index)) != null);
        return (T) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(index));
    }

    /** Home, then the gateway's room info for a common live room, which starts the room screen. */
    public static HomeActivity enterLiveRoom(String roomNo) throws InterruptedException {
        return enterLiveRoom(com.zenmelin.wolf.common.protocol.Live.SRoomInfo.newBuilder()
                .setGameType(com.zenmelin.wolf.common.protocol.Defined.GameType.LIVE)
                .setRoom(com.zenmelin.wolf.common.protocol.Live.RoomBase.newBuilder().setRoomNo(roomNo)
                        .setLiveSubType(com.zenmelin.wolf.common.protocol.Defined.LiveSubType.LIVE_COMMON)).build());
    }

    /** Home, then the gateway pushes this room's info; returns once home has started the room screen. */
    public static HomeActivity enterLiveRoom(com.zenmelin.wolf.common.protocol.Live.SRoomInfo info) throws InterruptedException {
        HomeActivity home = home();
        server.socket().push(6202, 0, info);
        waitFor(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        return home;
    }

    /**
     * Gives consent as AgreeClickAction does (the SDKs and the IM set-up behind it), then connects the IM as uid
     * 20000001 with the token v1/rongCloud answers, as the chat tab does.
     */
    public static void connectIm() throws InterruptedException {
        com.zenmelin.oao.manager.ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", true);
        if (com.zenmelin.oao.util.SdkInitializer.initSdks(org.robolectric.RuntimeEnvironment.getApplication(), true)) {
            app.core.AppInitializer2.Companion.init(org.robolectric.RuntimeEnvironment.getApplication(), false);
        }
        app.chat.im.ImManager.InstanceHolder.instance.loginHelper.login(com.zenmelin.oao.manager.EnvKeys.environmentKey("20000001"));
        waitFor(() -> app.chat.im.ImManager.InstanceHolder.instance.isImConnected());
    }

    /** Waits until the IM keeps a message in the group's conversation (its answers land on the main looper); returns them. */
    public static List<io.rong.imlib.model.Message> groupMessages(String groupId) throws InterruptedException {
        List<io.rong.imlib.model.Message> kept = new ArrayList<>();
        waitFor(() -> {
            io.rong.imlib.RongIMClient.getInstance().getHistoryMessages(io.rong.imlib.model.Conversation.ConversationType.GROUP,
                    com.zenmelin.oao.manager.EnvKeys.environmentKey(groupId), -1, 10,
                    new io.rong.imlib.RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                        @Override public void onSuccess(List<io.rong.imlib.model.Message> list) { if (list != null && kept.isEmpty()) kept.addAll(list); }
                        @Override public void onError(io.rong.imlib.RongIMClient.ErrorCode e) { }
                    });
            return !kept.isEmpty();
        });
        return kept;
    }

    /** Taps a field, types in the text editor it opens, leaves the editor and hands its result back. */
    public static void write(Activity caller, View field, String text) throws InterruptedException {
        click(field);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivityForResult();
        com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity editor = Robolectric.buildActivity(
                com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity.class, opened.intent).setup().get();
        ((TextView) editor.findViewById(com.zenmelin.oao.R.id.inputView)).setText(text);
        editor.onBackPressed();
        org.robolectric.Shadows.shadowOf(caller).receiveResult(opened.intent, org.robolectric.Shadows.shadowOf(editor).getResultCode(),
                org.robolectric.Shadows.shadowOf(editor).getResultIntent());
    }

    /**
     * What outlives a test in its class's JVM: the session, the network monitor, the room screens it left open (they end with it, as with the process
     * on a device: their release counts them off the room screens in use), the room's voice channel, the test's own answers,
     * Glide's view
     * tag flag (AppController.onCreate sets the tag id, which Glide allows before its first request
     * only; on a device the app starts once per process) and the list rows' click throttle.
     */
    public static void endTest() throws Exception {
        UserSession.getInstance().clear();
        for (Activity open : new ArrayList<>(com.zenmelin.oao.manager.ActivityStack.getInstance().activities)) {
            if (open instanceof com.zenmelin.oao.module.game.basic.GlobalGameActivity && !open.isFinishing()) open.finish();
        }
        com.zenmelin.oao.manager.AgoraLiveManager.getInstance().reset(true);
        // the network monitor outlives the test's app: the next app's start would add its observer beside this one's, and one
        // network event would run each of its tasks (such as the friend refresh, whose clear-then-insert races a search) twice
        com.zenmelin.wolf.common.monitor.NetworkMonitor.instance = null;
        server().resetRoutes();
        // The test's Glide loads end before the flag is reset, or one ending later marks it again: the main looper runs their
        // pending callbacks, Glide.tearDown waits for its jobs (the next test's app starts a new Glide), and the callbacks
        // those jobs posted run too.
        ShadowLooper.idleMainLooper();
        com.bumptech.glide.Glide.tearDown();
        try {
            ShadowLooper.idleMainLooper();
        } catch (java.util.concurrent.RejectedExecutionException late) {
            // a list row laid out after the teardown asked the torn-down Glide for an image: nothing of the test is left
        }
        java.lang.reflect.Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        // the rows' throttles (row and child clicks) are stamped on the looper's clock, which the next test starts again
        com.zenmelin.oao.ktx.ViewKtKt.startUptimeMillis = 0;
        com.zenmelin.oao.ktx.ViewKtKt.lastUptimeMillis = 0;
        // so is the fast-click check's last tap (a later stamp than the next test's first tap would drop that tap)
        java.lang.reflect.Field tapped = utils.MessageUtils.class.getDeclaredField("lastClickTime");
        tapped.setAccessible(true);
        tapped.setLong(null, 0);
        // the notice manager, a static singleton, keeps the test's app's preferences and its wall-clock 3 s fetch throttle
        com.zenmelin.oao.manager.NoticeManager.instance = null;
    }

    /** Points the gallery stand-in (oao.picker.dir) at a new folder of 4×4 red PNGs with the names given. */
    public static void redGallery(String... names) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("gallery").toFile();
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16; i++) red.setRGB(i % 4, i / 4, 0xFF0000);
        for (String name : names) javax.imageio.ImageIO.write(red, "png", new File(dir, name));
        System.setProperty("oao.picker.dir", dir.getAbsolutePath());
    }

    /** Runs the main looper, with its clock, until the condition holds or 30 s (wall clock) have passed. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the first fragment of the type, with its view, that the filter takes. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type, Predicate<T> which) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitFor(() -> fm.getFragments().stream().filter(f -> type.isInstance(f) && f.getView() != null && which.test(type.cast(f)))
                .findFirst().map(f -> found.add(type.cast(f))).orElse(false));
        return found.get(0);
    }

    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) throws InterruptedException {
        return fragment(fm, type, f -> true);
    }

    /**
     * Clicks once the app's 350 ms click throttles let a click through: views throttle on the wall
     * clock, list rows on the looper's uptime. Fails, as a finger would find, on a view that is disabled or not shown
     * (itself or an ancestor not VISIBLE, or not attached to a window), or that is 0 px wide or high after layout.
     */
    public static void click(View v) throws InterruptedException {
        waitFor(() -> System.currentTimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startTimeMillis > 350
                && android.os.SystemClock.uptimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startUptimeMillis > 350
                && android.os.SystemClock.uptimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.lastUptimeMillis > 350);
        if (v == null) throw new AssertionError("click: no view to press");
        String what = v.getClass().getSimpleName() + (v.getId() != View.NO_ID && v.getResources() != null ? " " + idName(v) : "")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
        if (!v.isAttachedToWindow() || !v.isShown()) throw new AssertionError("click: a finger can't press " + what + ": it is not shown" + hidden(v));
        if (!v.isEnabled()) throw new AssertionError("click: a finger can't press " + what + ": it is disabled");
        waitFor(() -> !v.getRootView().isLayoutRequested());
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("click: a finger can't press " + what + ": it is " + v.getWidth() + "x" + v.getHeight() + " px");
        v.performClick();
        waitFor(() -> true);
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "#" + v.getId();
        }
    }

    /** Which of v and its ancestors is not VISIBLE, or that it is not attached to a window. */
    private static String hidden(View v) {
        if (!v.isAttachedToWindow()) return " (not attached to a window)";
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            View view = (View) p;
            if (view.getVisibility() != View.VISIBLE) {
                return " (" + (view == v ? "itself" : view.getClass().getSimpleName() + (view.getId() != View.NO_ID ? " " + idName(view) : "")) + " is "
                        + (view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE") + ")";
            }
        }
        return "";
    }

    /** Taps the window at the centre of v, as a finger would: the tap goes to whatever view lies there. */
    public static void tap(View v) throws InterruptedException {
        // the window's pending layout runs first, or the tap aims at where the view stood before it
        waitFor(() -> System.currentTimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startTimeMillis > 350 && !v.getRootView().isLayoutRequested());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** The first text view under v that shows the text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the dialog fragment of the tag shows the text; returns the view that shows it. */
    public static View dialogText(FragmentManager fm, String tag, String text) throws InterruptedException {
        List<View> found = new ArrayList<>();
        waitFor(() -> {
            androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag(tag);
            View v = menu == null || menu.getDialog() == null ? null : withText(menu.getDialog().getWindow().getDecorView(), text);
            return v != null && found.add(v);
        });
        return found.get(0);
    }

    /**
     * Scrolls v into its window's view, checks that it lies there with a height and its bottom at or above the given
     * y in the window (a bar over the page, or the window's height), and taps it there.
     */
    public static void tapAbove(View v, int bottom) throws InterruptedException {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        waitFor(() -> true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getHeight() == 0 || at[1] + v.getHeight() > bottom) throw new AssertionError(at[1] + " + " + v.getHeight() + " > " + bottom);
        tap(v);
    }

    /** The texts of the visible text views under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the view into a PNG file and prints its texts. */
    public static void show(String title, View root, File png) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + title + " (" + png + ")");
        for (String t : texts(root)) System.out.println("  " + t);
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The contrast ratio (1 to 21) of a text colour on a view's ground, a plain colour or a shape's fill; no ground is the
     * windows' white.
     */
    public static double contrast(int colour, android.graphics.drawable.Drawable ground) {
        int back = ground instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) ground).getColor()
                : ground instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) ground).getColor() != null
                ? ((android.graphics.drawable.GradientDrawable) ground).getColor().getDefaultColor() : android.graphics.Color.WHITE;
        double a = android.graphics.Color.luminance(colour), b = android.graphics.Color.luminance(back);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    /**
     * Each shown text under v, and each part of it in a colour of its own (a colour span or a link's colour), reads at 4.5:1 or
     * more on the nearest ground behind it.
     */
    public static void readable(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            View g = v;
            while (g.getBackground() == null && g.getParent() instanceof View) g = (View) g.getParent();
            double ratio = contrast(((TextView) v).getCurrentTextColor(), g.getBackground());
            if (ratio < 4.5) throw new AssertionError(((TextView) v).getText() + ": " + ratio);
            CharSequence text = ((TextView) v).getText();
            if (text instanceof android.text.Spanned) {
                android.text.Spanned spanned = (android.text.Spanned) text;
                for (android.text.style.CharacterStyle part : spanned.getSpans(0, text.length(), android.text.style.CharacterStyle.class)) {
                    android.text.TextPaint paint = new android.text.TextPaint();
                    paint.setColor(((TextView) v).getCurrentTextColor());
                    paint.linkColor = ((TextView) v).getLinkTextColors() == null ? paint.getColor() : ((TextView) v).getLinkTextColors().getDefaultColor();
                    part.updateDrawState(paint);
                    ratio = contrast(paint.getColor(), g.getBackground());
                    if (ratio < 4.5) throw new AssertionError(text.subSequence(spanned.getSpanStart(part), spanned.getSpanEnd(part)) + " in " + text + ": " + ratio);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) readable(((ViewGroup) v).getChildAt(i));
    }

    /** Waits until each view of the ids lies in the window (fails when one stays off it). */
    public static void waitOnScreen(Activity activity, int... ids) throws InterruptedException {
        waitFor(() -> java.util.Arrays.stream(ids).allMatch(id -> inWindow(activity.findViewById(id))));
    }

    /** Whether the view is shown with a height, its top and bottom inside its window. */
    public static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /** On the store opened for a bond, buys the goods of this name from its 亲密 tab: its row, 购买, then 确定. */
    public static void buyForBond(com.zenmelin.oao.module.store.StoreActivity store, String name) throws Exception {
        androidx.fragment.app.Fragment ring = ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(1);
        com.zenmelin.oao.module.store.StoreListFragment2 list = Screens.fragment(ring.getChildFragmentManager(), com.zenmelin.oao.module.store.StoreListFragment2.class,
                f -> f.getRecyclerView() != null && Screens.withText(f.getRecyclerView(), name) != null);
        Screens.show("store for the bond", Screens.decor(store), new java.io.File("target/screens/bond-store-" + name + ".png"));
        Screens.tap(Screens.withText(list.getRecyclerView(), name));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.store.purchase.BuyGoodsDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog buy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) buy.findViewById(R.id.goods_layout).getParent();
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i).getId() == R.id.ll_buy_commodity) Screens.click(root.getChildAt(i));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != buy);
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> String.join("|", Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("购买成功"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    }

    private Screens() {
    }
}
