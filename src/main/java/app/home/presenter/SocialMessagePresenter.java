/*
 * Listens for channel responses from AppController and turns selected response codes into
 * SocialMsgView calls. onAttach registers this presenter as a channel response handler, and
 * onDetach unregisters it after super.onDetach(). Responses therefore reach it between those two
 * calls.
 */
package app.home.presenter;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.chat.callback2.SimpleLifecycleView;
import app.chat.callback2.SocialMsgView;
import app.net.ResponseCallback;
import app.ui.banner.EmptyListItem;
import com.zenmelin.oao.AppController;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Resp;

public final class SocialMessagePresenter extends BasePresenter
        implements ResponseCallback, SimpleLifecycleView {

    public SocialMessagePresenter(SocialMsgView view) {
        super(view);
    }

    @Override
    public final BaseModel createModel() {
        return new EmptyListItem();
    }

    @Override
    public final void onAttach() {
        AppController.get().registerChannelResponseHandler(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        AppController.get().unregisterChannelResponseHandler(this);
    }

    //加载社交消息
    @Override
    public final void onResponse(int code, Resp.SResponse rsp) throws Exception {
        // Any code other than 5105, 5104 and 5112, including 5108, is ignored.
        if (code == 5105) {
            if (checkNull()) return;
            // The protobuf parse can throw on bad data, and the exception leaves onResponse, which
            // is declared to throw Exception.
            Home.SSocialMsg result = Home.SSocialMsg.parseFrom(rsp.getData());
            ((SocialMsgView) getView()).onSocialMsgReceived(result);
        } else if (code == 5108) {
            // nothing to do
        } else if (code == 5104) {
            if (checkNull()) return;
            ((SocialMsgView) getView()).onLoadFinished();
        } else if (code == 5112) {
            ((SocialMsgView) getView()).onLoadEmpty();
        }
    }

}
