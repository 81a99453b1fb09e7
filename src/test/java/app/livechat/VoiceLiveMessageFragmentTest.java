/*
 * Tests the room chat fragment, which the activity adds under the tag "chat". A plain 4103 room
 * message from another user must become the adapter's last item, read as an app.model.GiftSlot
 * whose desc is the text. The test scrolls to that row, checks that its text is on screen and taps
 * the sender's name. The tap must open a UserDetailDialog.
 */
package app.livechat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job L6 (and L7 by message tap): room chat shows what others say; a tap on the sender opens their card. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveMessageFragmentTest {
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
    public void roomMessageShowsInChatAndItsSenderOpensTheCard() throws Exception {
        HomeActivity home = Screens.enterLiveRoom("123456");
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        // The chat fragment is added after setup, so the lookup by tag is polled.
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("chat") != null);
        VoiceLiveMessageFragment chat = (VoiceLiveMessageFragment) room.getSupportFragmentManager().findFragmentByTag("chat");

        server.socket().push(4103, 0, Room.SRoomMessage.newBuilder().setRoomNo("123456").setType(Room.RoomMessageType.PLAIN)
                .setUserid("20000002").setNickname("汤友二号").setText("大家晚上好").build());
        RecyclerView list = chat.getMessageList();
        // The last adapter item is cast to GiftSlot, and its desc must equal the sent text.
        Screens.waitFor(() -> chat.getAdapter().getItemCount() > 0
                && "大家晚上好".equals(((app.model.GiftSlot) chat.getAdapter().getItem(chat.getAdapter().getItemCount() - 1)).desc));
        int row = chat.getAdapter().getItemCount() - 1;
        list.scrollToPosition(row); // a reader scrolled up sees a new-message hint instead
        // The view holder for the row exists only once the scroll has been laid out.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        // Screens.texts gathers the list's visible texts, joined here so that a single contains
        // check covers every row.
        assertTrue(String.join("|", Screens.texts(list)).contains("大家晚上好"));

        // Clears earlier dialogs, so the dialog found next comes from the name tap.
        ShadowDialog.reset();
        Screens.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.nick_name));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.live.dialog.UserDetailDialog);
    }
}
