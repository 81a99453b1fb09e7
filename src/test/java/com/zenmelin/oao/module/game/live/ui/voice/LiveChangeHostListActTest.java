/*
 * One test enters a live room where a single other user is seated and opens LiveChangeHostListAct.
 * It checks that the activity asks the room socket for host candidates in a 6205 frame, waits for
 * the one candidate row and taps its change button. It then decodes the new 6251 frame as
 * Live.CChangeHost, checks the room number and the target user, and checks that the activity is
 * finishing.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L9: the host hands the room to one of the candidates the room lists. */
@RunWith(RobolectricTestRunner.class)
public class LiveChangeHostListActTest {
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
    public void changeOnACandidateSendsTheHostChangeAndCloses() throws Exception {
        // The only seat holds 20000002 and the logged-in user is not seated, so the candidate list
        // should hold exactly that user.
        Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("候选甲"))).build());
        // Counted before the activity is built, so asked is the index of the frame the activity
        // sends.
        int asked = server.socket().frames(6205).size();
        LiveChangeHostListAct activity = Robolectric.buildActivity(LiveChangeHostListAct.class).setup().get();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        assertEquals(Live.ListType.TYPE_HOST_CANDIDATE, Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body).getType());
        // the room answers its users but me (the host): the seated user
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both conditions are needed: the item count alone does not mean the row's view holder
        // exists for the click.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        int sent = server.socket().frames(6251).size();
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_change));
        Screens.waitFor(() -> server.socket().frames(6251).size() > sent);
        Live.CChangeHost change = Live.CChangeHost.parseFrom(server.socket().frames(6251).get(sent).body);
        assertEquals("123456", change.getRoomNo());
        assertEquals("20000002", change.getTargetUid());
        // Checked right after the frame arrives, with no wait, so the activity must finish as it
        // sends the change.
        assertTrue(activity.isFinishing());
    }
}
