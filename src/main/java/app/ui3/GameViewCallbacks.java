/*
 * Declares the callbacks a game screen implements to receive game, room, message and account
 * events, on top of the login and result-code callbacks it extends. GameMessagePresenter bounds
 * its type parameter C by it, which lets getView() receive login events directly.
 */
package app.ui3;

import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.Room;

import app.request.LoginCallback;
import app.request.ResultCallback;

public interface GameViewCallbacks extends LoginCallback, ResultCallback {

    void onGameStart();

    void onGameEnd();

    void onRoomReset();

    void onRoomClosed();

    void onShareStateChanged(Oao.SShareStateChanged resp);

    void onAdvScriptChanged(Oao.SAdvScriptChanged resp);

    void onJoinRoom(Room.SJoinRoom joinRoomResp);

    void onViewerInfo(Room.SViewerInfo viewerInfo);

    void onSystemMessage(Room.SSystemMessageCommon message);

    void onRoomMessage(Room.SRoomMessage message);

    void onMakefun(Item.SMakefun resp);

    void onRoomPassword(Room.SRoomPwd resp);

    void onUserEnter(Home.SUserEnter resp);

    void onDiamondRecharge(Home.SDiamondRecharge resp);

}
