/*
 * Drives the result screen that a text story room opens when its game ends, under Robolectric,
 * against a local server that the tests push socket frames into and read requests back from. Each
 * test starts logged in and ends its session afterwards. endGameInRoom and roundResult bring a
 * room to its end and hand back the started intent or the built result activity. The tests then
 * check what the screen asks the server for, what it shows, and what its title bar, buttons and
 * star rows start or send. PraiseStarView rows are also built on their own and driven with raw
 * touch events, while scrollUntilInWindow and lit serve the tests that work on the scrolled page.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.game.story.island.IslandGameResultActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.report.IReportListActivity;
import com.zenmelin.oao.module.report.ReportRequest;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.List;

import standin.SocketServer;
import standin.StandInServer;

/** Job G7: the result screen a text story room opens at the game's end asks for the result and shows it; each result's title bar reports the story. */
@RunWith(RobolectricTestRunner.class)
public class ScriptGameResultActivityTest {
    /**
     * One server shared with Screens: frames are pushed through server.socket() and HTTP requests
     * are read back with server.last(path), which returns the newest request on that path.
     */
    private final StandInServer server = Screens.server();

    /**
     * Every test needs a session before any screen is built, because rooms and result screens talk
     * to the server as this account.
     */
    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    /**
     * Runs after every test, failed ones included, so the next test does not start inside this
     * session.
     */
    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * The common text-game case, which the first test expects to open ScriptGameResultActivity
     * rather than the private or island screens.
     */
    private Intent endGameInRoom() throws Exception {
        return endGameInRoom(Defined.GameType.OAO, Defined.OaoType.OAO_COMMON);
    }

    /** Enters a text room in play through the gateway's room info and ends its game; the result intent the room starts. */
    private Intent endGameInRoom(Defined.GameType gameType, Defined.OaoType oaoType) throws Exception {
        // The home screen must exist before the room info is pushed, since it is the home screen
        // that starts ScriptMainActivity in reaction to that frame.
        HomeActivity home = Screens.home();
        // Script id 901 and this answer text are read back later from the result screen and from
        // the report request, so changing them here means changing those assertions.
        Oao.OaoScript script = Oao.OaoScript.newBuilder().setScriptId(901).setTitle("午夜电梯").setQuestion("电梯为何停在13楼")
                .setAnswer("他是盲人，数错了楼层").setOwner(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号")).build();
        // Room 556677 is in play with game 31, and the result screen later asks for its result
        // with exactly these two values; gameType and oaoType decide which result activity the
        // room starts.
        server.socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("556677").setGameType(gameType).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOaoType(oaoType).setOwner(Defined.Player.newBuilder().setUid("20000002"))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(31).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).setScript(script))
                .build());
        // peekNextStartedActivity only looks without consuming, so the next line can still take
        // the intent and build the room from it.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A complete finish with viewAnswer set is what makes the room start its result screen
        // here.
        server.socket().push(ParseRegistryMap.OAO_ROOM_END, 0, Oao.SGameEnd.newBuilder().setRoomNo("556677")
                .setFinishType(Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE).setViewAnswer(true).build());
        // The intent is returned unbuilt so each test can build the activity class it expects from
        // it.
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void resultIsAskedForAndShowsTheAnswerAndTheWin() throws Exception {
        Intent intent = endGameInRoom();
        // Room-action frames are counted before the screen is built, so the wait below is
        // satisfied only by a frame the result screen itself sends.
        int asked = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        ScriptGameResultActivity result = Robolectric.buildActivity(ScriptGameResultActivity.class, intent).setup().get();
        // The answer is on screen straight from the intent, before any result reply has arrived.
        assertEquals("他是盲人，数错了楼层", ((TextView) result.findViewById(R.id.answer)).getText().toString());
        // the screen asks the gateway for the game's result
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > asked);
        // The newest frame is the one the result screen just sent.
        List<SocketServer.Frame> frames = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION);
        Oao.COaoAction request = Oao.COaoAction.parseFrom(frames.get(frames.size() - 1).body);
        assertEquals(Oao.OaoActionType.OAO_ACTION_GET_GAME_RESULT, request.getActionType());
        assertEquals("556677", request.getRoomNo());
        assertEquals(31, request.getGameId());
        // This reply names 20000001 as winner with a complete finish, and the screen answers it by
        // drawing bg_chenggong in its image.
        server.socket().push(ParseRegistryMap.OAO_ROOM_GAME_RESULT, 0, Oao.SGameResult.newBuilder().setRoomNo("556677")
                .setFinishType(Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE).setWinnerId("20000001").build());
        ImageView image = result.findViewById(R.id.image);
        Screens.waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.bg_chenggong);

        // the title bar's report item opens the story's report list
        Screens.click(result.getTitleBar().getEndLayout().getChildAt(0));
        // The report intent carries a ReportRequest.ScriptRequest under "request", and its script
        // id is 901 as a string, taken from the script pushed in endGameInRoom.
        Intent report = shadowOf(result).getNextStartedActivity();
        assertEquals(IReportListActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("901", ((ReportRequest.ScriptRequest) report.getSerializableExtra("request")).getScriptId());

        // 打赏 opens the gift sheet for the story's author
        Screens.click(result.findViewById(R.id.reward));
        // The gift sheet is found by its fragment tag, so a change to that tag breaks this wait.
        Screens.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("reward_script_user") != null);
    }

    @Test
    public void privateResultReportsTheStoryFromItsTitleBar() throws Exception {
        // A private room type makes the room start PrivateScriptGameResultActivity instead, and
        // its title bar must report the same script.
        Intent intent = endGameInRoom(Defined.GameType.OAO, Defined.OaoType.OAO_PRIVATE);
        assertEquals(PrivateScriptGameResultActivity.class.getName(), intent.getComponent().getClassName());
        PrivateScriptGameResultActivity result = Robolectric.buildActivity(PrivateScriptGameResultActivity.class, intent).setup().get();
        Screens.click(result.getTitleBar().getEndLayout().getChildAt(0));
        Intent report = shadowOf(result).getNextStartedActivity();
        assertEquals(IReportListActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("901", ((ReportRequest.ScriptRequest) report.getSerializableExtra("request")).getScriptId());
    }

    @Test
    public void islandResultReportsTheQuestionFromItsTitleBar() throws Exception {
        // The HGD game type routes to IslandGameResultActivity, whose report request also carries
        // the game type.
        Intent intent = endGameInRoom(Defined.GameType.HGD, Defined.OaoType.OAO_COMMON);
        assertEquals(IslandGameResultActivity.class.getName(), intent.getComponent().getClassName());
        IslandGameResultActivity result = Robolectric.buildActivity(IslandGameResultActivity.class, intent).setup().get();
        Screens.click(result.getTitleBar().getEndLayout().getChildAt(0));
        Intent report = shadowOf(result).getNextStartedActivity();
        assertEquals(IReportListActivity.class.getName(), report.getComponent().getClassName());
        ReportRequest.ScriptRequest request = (ReportRequest.ScriptRequest) report.getSerializableExtra("request");
        assertEquals("901", request.getScriptId());
        assertEquals(Defined.GameType.HGD, request.getGameType());
    }

    /**
     * From the launcher as 汤友四号 (who follows nobody), a round in room 100001 (汤友二号's) ends and its result opens: the
     * follow guides wait hidden for their user; a finger on the host's 5th star rates 5, which the stand-in accepts; then
     * the host's guide shows 关注 for 汤友二号. The story's 5th star, below the window, is scrolled to and rated; its
     * author's guide shows, its 关注 is scrolled to and follows him; btn_discuss's comment dialog opens with 5 lit stars.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHostAndTheStoryAreRatedAndTheAuthorIsFollowedFromTheScrolledGuide() throws Exception {
        // The result is reached as the account of phone 13800000004, which has finished a round in
        // room 100001.
        ScriptGameResultActivity result = roundResult(server, "13800000004");
        android.view.View hostGuide = result.findViewById(R.id.roomOwnerGuideView), storyGuide = result.findViewById(R.id.scriptOwnerGuideView);
        // Neither follow guide may show before a rating has been given.
        assertFalse(hostGuide.isShown() || storyGuide.isShown());
        // Screens.show writes a picture under target/screens; none of the assertions read it.
        Screens.show("result", Screens.decor(result), new File("target/screens/g7-result.png"));

        com.zenmelin.oao.widget.PraiseStarView host = result.findViewById(R.id.compere_star_view);
        // Child 4 is the fifth star, and the count is checked at once because the row updates
        // before any reply from the server.
        Screens.tap(host.getChildAt(4));
        assertEquals(5, host.getSelectedCount());
        // Waiting for the thanks toast before reading /v1/oao/chair_score gives the score request
        // time to reach the server.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && Screens.texts(ShadowToast.getLatestToast().getView()).contains("感谢你的评分"));
        com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseString(server.last("/v1/oao/chair_score").body).getAsJsonObject();
        assertEquals(5, sent.get("score").getAsInt());
        // The rated uid is 20000002, the room owner who ends the round in roundResult.
        assertEquals("20000002", sent.get("uid").getAsString());

        // Rating the host shows only the host's guide; the story guide stays hidden until the
        // story itself is rated.
        Screens.waitFor(() -> hostGuide.isShown() && Screens.withText(hostGuide, "汤友二号") != null);
        assertFalse(storyGuide.isShown());
        assertTrue(hostGuide.findViewById(R.id.btn_follow).isShown());
        Screens.show("result, host rated", Screens.decor(result), new File("target/screens/g7-result-rated.png"));

        com.zenmelin.oao.widget.PraiseStarView story = result.findViewById(R.id.story_star_view);
        // In the 360x640dp window the story's star row starts below the visible part, so a tap is
        // only valid after scrolling.
        assertFalse(Screens.inWindow(story));
        scrollUntilInWindow(story.getChildAt(4));
        Screens.tap(story.getChildAt(4));
        Screens.waitFor(() -> storyGuide.isShown() && Screens.withText(storyGuide, "汤友二号") != null);
        View follow = storyGuide.findViewById(R.id.btn_follow);
        scrollUntilInWindow(follow);
        Screens.show("result, story rated, scrolled", Screens.decor(result), new File("target/screens/g7-result-story-guide.png"));
        Screens.tap(follow);
        // The follow button hides once the follow succeeds, so the test waits for both the request
        // and the hidden button.
        Screens.waitFor(() -> server.last("/v1/friendship/follow") != null && !follow.isShown());
        assertEquals("20000002", com.google.gson.JsonParser.parseString(server.last("/v1/friendship/follow").body).getAsJsonObject().get("targetUid").getAsString());

        // btn_discuss's comment dialog opens holding the page's rating, drawn as 5 lit stars
        View discuss = result.findViewById(R.id.btn_discuss);
        // The discuss button also lies below the window after the earlier scrolling, so it is
        // scrolled to before the tap.
        scrollUntilInWindow(discuss);
        Screens.tap(discuss);
        Screens.waitFor(() -> result.getCommentDialog() != null && result.getCommentDialog().isShowing());
        // The dialog's own row shows the page's story rating of 5, not a fresh empty row.
        assertEquals(5, lit(result.getCommentDialog().findViewById(R.id.story_star_view)));
        Screens.show("comment dialog with the page's rating", result.getCommentDialog().getWindow().getDecorView(), new File("target/screens/g7-comment-dialog-page-rating.png"));
    }

    /** A row set to 7 stars of 37 px draws them at that size, and a drag over the 7th band rates 7 (finds 53, 70). */
    @Test
    public void aRowOfSevenSizedStarsKeepsItsSizeAndRatesTheLastByDrag() {
        // There is no activity here: the row is measured and laid out by hand, without a window.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // 37px is the star size, 7 the star count, and the text attribute gives one
        // comma-separated label per star.
        com.zenmelin.oao.widget.PraiseStarView stars = new com.zenmelin.oao.widget.PraiseStarView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.star_size, "37px").addAttribute(R.attr.star_count, "7")
                .addAttribute(android.R.attr.text, "一,二,三,四,五,六,七").build());
        android.widget.FrameLayout parent = new android.widget.FrameLayout(context);
        parent.addView(stars);
        // At 700 px wide, x 650 lies in the row's last seventh (600 to 700), the band of the
        // seventh star.
        stars.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 700, 100);
        // A DOWN and an UP at the same point 10 ms apart are enough for the row to set its rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 650, 50, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 650, 50, 0));
        assertEquals(7, stars.getSelectedCount());
        // Index 1 of getCompoundDrawables is the top drawable; each of the 7 must keep the 37 px
        // width that was set.
        for (int i = 0; i < 7; i++) assertEquals(37, ((TextView) stars.getChildAt(i)).getCompoundDrawables()[1].getBounds().width());
    }

    /** A row of 7 stars with no labels builds (find 80), and after it leaves its window and comes back a drag is still reported (find 79). */
    @Test
    public void aRowOfSevenWithoutLabelsBuildsAndStillReportsAfterReattach() {
        // A real activity gives the row a window, so the remove and re-add below really detach and
        // reattach it.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.zenmelin.oao.widget.PraiseStarView stars = new com.zenmelin.oao.widget.PraiseStarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.star_count, "7").build());
        // A one-slot array lets the lambda write the level that the assertion reads.
        int[] reported = {0};
        stars.setStarLevelCallback(level -> reported[0] = level);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(stars);
        // Removing and adding the row again detaches it from the window and attaches it anew
        // before any touch, and the callback must survive that.
        parent.removeView(stars);
        parent.addView(stars);
        stars.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 700, 100);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 650, 50, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 650, 50, 0));
        assertEquals(7, reported[0]);
    }

    /** How many of the row's stars are drawn lit (icon_xing_m_h's colour). */
    private static int lit(android.view.ViewGroup stars) {
        // Counts stars whose top drawable carries that exact colour; a star drawn in any other
        // colour is not counted.
        int n = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            android.graphics.drawable.Drawable star = ((TextView) stars.getChildAt(i)).getCompoundDrawables()[1];
            // The top drawable must be a GradientDrawable, otherwise this cast throws.
            if (((android.graphics.drawable.GradientDrawable) star).getColor().getDefaultColor() == 0xFF477CD1) n++;
        }
        return n;
    }

    /**
     * As 汤友四号, the round's result shows story 701's comments (汤友三号's); btn_discuss opens the comment dialog, which
     * refuses a blank comment and sends a written one with the star a finger chose (the 4th rates 4, the 5th 5): the
     * stand-in keeps it and the list shows it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStorysCommentsShowAndOneIsWrittenFromTheResult() throws Exception {
        // Same round as the rating test; the comment list for the story is filled by the server's
        // data.
        ScriptGameResultActivity result = roundResult(server, "13800000004");
        View pager = result.findViewById(R.id.message_view_pager), discuss = result.findViewById(R.id.btn_discuss);
        // Both the discuss button and an existing comment must be visible on the pager before the
        // dialog is opened.
        Screens.waitFor(() -> discuss.isShown() && Screens.withText(pager, "好汤，反转漂亮") != null && Screens.withText(pager, "好汤，反转漂亮").isShown());
        Screens.show("result, comments", Screens.decor(result), new File("target/screens/g7-result-comments.png"));
        Screens.tap(discuss);
        Screens.waitFor(() -> result.getCommentDialog() != null && result.getCommentDialog().isShowing());
        app.dialog5.StoryCommentDialog dialog = result.getCommentDialog();
        com.zenmelin.oao.widget.PraiseStarView stars = dialog.findViewById(R.id.story_star_view);
        // Child 3 is the fourth star; tapping the fifth next checks that the rating can also be
        // raised, not only set once.
        Screens.tap(stars.getChildAt(3));
        assertEquals(4, stars.getSelectedCount());
        Screens.tap(stars.getChildAt(4));
        assertEquals(5, stars.getSelectedCount());
        Screens.show("comment dialog, 5 stars", dialog.getWindow().getDecorView(), new File("target/screens/g7-comment-dialog-stars.png"));
        // Publishing with an empty input is refused with a toast, the dialog stays open and no
        // POST is made.
        Screens.tap(Screens.withText(dialog.getWindow().getDecorView(), "发表评论"));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && Screens.texts(ShadowToast.getLatestToast().getView()).contains("请填写评论内容"));
        // Whatever request was last made on the comment path, it is not a POST.
        assertTrue(dialog.isShowing() && !"POST".equals(server.last("/v1/oao/comment").method));
        Screens.tap(dialog.getInputView());
        // The input is tapped before the text is set, as a finger would focus it first.
        dialog.getInputView().setText("汤底够冷");
        Screens.tap(Screens.withText(dialog.getWindow().getDecorView(), "发表评论"));
        // Both the POST and the new text in the pager's list must appear before the body is
        // checked.
        Screens.waitFor(() -> "POST".equals(server.last("/v1/oao/comment").method) && Screens.withText(pager, "汤底够冷") != null);
        assertEquals("汤底够冷", server.last("/v1/oao/comment").json().getAsJsonObject().get("content").getAsString());
        // The score sent is 5, the last star chosen, not the first.
        assertEquals(5, server.last("/v1/oao/comment").json().getAsJsonObject().get("score").getAsInt());
        // The dialog closes once the comment has been sent.
        assertFalse(dialog.isShowing());
        Screens.show("result, comment written", Screens.decor(result), new File("target/screens/g7-result-commented.png"));
    }

    /** Drags the content upward by finger (downward for a v above the window), 400 px a stroke held still before lifting (no fling), until v lies in the window. */
    private static void scrollUntilInWindow(View v) throws InterruptedException {
        // Touches go to the root view so that the scrolling container under the finger receives
        // them as it would a real drag.
        View root = v.getRootView();
        // At most 8 strokes, stopping early once the view is in the window; the assertion at the
        // end fails if 8 strokes were not enough.
        for (int stroke = 0; stroke < 8 && !Screens.inWindow(v); stroke++) {
            long t = SystemClock.uptimeMillis();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // A negative window y means the view sits above the window, so d is -40 and the finger
            // moves down; otherwise it moves up 40 px a step.
            int d = at[1] < 0 ? -40 : 40;
            // The stroke starts 10 px in from the right edge, at 75% of the height when dragging
            // up: in a 1280 px-high root that is y 960, ending at 560 after 10 steps of 40; a
            // downward drag starts at 320 and ends at 720.
            float x = root.getWidth() - 10f, y = root.getHeight() * (d > 0 ? 0.75f : 0.25f);
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves, 20 ms apart, each 40 px further along, make a 400 px stroke that ends 200
            // ms after the DOWN.
            for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * d, 0));
            // A last move at the same point 200 ms later holds the finger still, so the lift
            // carries almost no speed and starts no fling that would keep scrolling.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y - 10 * d, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 10 * d, 0));
            // Layout must settle before the next check reads the view's position again.
            Screens.waitFor(() -> !root.isLayoutRequested());
        }
        assertTrue("not scrolled into the window", Screens.inWindow(v));
    }

    /** From the launcher as the user of the phone: joins room 100001, gets ready, and the owner (20000002) ends the round; the result screen, loaded. */
    public static ScriptGameResultActivity roundResult(StandInServer server, String phone) throws Exception {
        // The account of the given phone starts from the launcher, not from a prepared login.
        HomeActivity home = Screens.launcherHome(phone);
        ScriptMainActivity room = Screens.searchRoom(home, "100001", ScriptMainActivity.class);
        // The room is only usable once its presenter is the text-room fragment.
        Screens.waitFor(() -> room.roomPresenter instanceof app.game.story3.TextRoomFragment);
        app.game.story3.TextRoomFragment text = (app.game.story3.TextRoomFragment) room.roomPresenter;
        // The ready button is clicked only once it shows 准备, so the click means getting ready.
        Screens.waitFor(() -> text.readyButton.isShown() && "准备".equals(text.readyButton.getText().toString()));
        Screens.click(text.readyButton);
        // The game must be running before the owner can end it.
        Screens.waitFor(() -> text.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING);
        // The end-game action comes in over the socket as sent by 20000002, the owner, and this
        // makes the room start its result screen.
        server.socket().act("20000002", ParseRegistryMap.OAO_ROOM_ACTION, Oao.COaoAction.newBuilder().setRoomNo("100001")
                .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME).build());
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        // visible() attaches the screen to a window, so isShown and window positions are
        // meaningful in the tests that use it.
        ScriptGameResultActivity result = Robolectric.buildActivity(ScriptGameResultActivity.class, shadowOf(room).getNextStartedActivity()).setup().visible().get();
        // The screen is handed back only after its result has loaded.
        Screens.waitFor(() -> result.getResultArgs().getResult() != null);
        return result;
    }
}
