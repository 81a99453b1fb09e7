/*
 * Runnable whose kind, fixed at construction, selects one of two presenter actions. Kind 0 sets
 * the presenter's noticeMode to 2. When the activity has a presenter, it also sends a notice
 * request built from LiveRoomManager's current game type and room number. Any other kind requests
 * record-audio permission with a RoomCreateAction, unless the activity is finishing.
 */
package app.live.room;

import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeTask implements Runnable {
    public final int kind;
    public final BaseLiveRoomPresenter activity;
    public NoticeTask(BaseLiveRoomPresenter activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override public final void run() {
        switch (this.kind) {
            case 0:
                BaseLiveRoomPresenter baseLiveRoomPresenter = this.activity;
                Intrinsics.checkNotNullParameter(baseLiveRoomPresenter, "this$0");
                // Set before the presenter check, so noticeMode becomes 2 even when no request is
                // sent.
                baseLiveRoomPresenter.noticeMode = 2;
                if ((LiveRoomPresenter) baseLiveRoomPresenter.activity.getPresenter() != null) {
                    Live.CGetNotice.Builder newBuilder = Live.CGetNotice.newBuilder();
                    LiveRoomManager liveRoomManager = LiveRoomManager.INSTANCE;
                    liveRoomManager.getClass();
                    Defined.GameType gameType = LiveRoomManager.gameType;
                    newBuilder.setGameType(gameType).setRoomNo(liveRoomManager.getRoomNo());
                    // Fire-and-forget send; nothing here waits for or handles a reply.
                    NettyFacade.sendWithoutResult(newBuilder.build());
                }
                return;
            default:
                BaseLiveRoomPresenter baseLiveRoomPresenter2 = this.activity;
                Intrinsics.checkNotNullParameter(baseLiveRoomPresenter2, "this$0");
                // A finishing activity gets no permission request, so no RoomCreateAction is built
                // for it.
                if (!baseLiveRoomPresenter2.activity.isFinishing()) {
                    baseLiveRoomPresenter2.requestRecordAudioPermission(new RoomCreateAction(baseLiveRoomPresenter2));
                }
                return;
        }
    }
  }
