package app.chat.im;

import io.rong.imlib.RongIMClient;

public final class DeleteMessagesObservable implements ii.u_2<Boolean> {
    public final int[] ids;

    public DeleteMessagesObservable(ChatMessageSender parent, int[] ids) {
        this.ids = ids;
    }

    @Override
    public void d(vi.b0_2.a_2 emitter) throws Exception {
        RongIMClient.getInstance().deleteMessages(ids, new DeleteMessagesCallback(DeleteMessagesObservable.this, emitter));
    }
}
