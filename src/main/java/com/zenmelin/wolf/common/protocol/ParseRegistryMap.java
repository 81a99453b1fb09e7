/*
 * Defines the numeric message ids used on the connection and, in initRegistry, pairs ids with
 * message classes nested in Resp, Home, Auth, Room, Live, Item, Wed, Oao and Spy by calling
 * ParseMap.register once per pair. The constants are grouped by feature (account, home, heartbeat,
 * room, game and the offline room types), and within most groups names starting with C and with S
 * use separate sub-ranges. initRegistry reads these constants plus some literal ids and keeps no
 * state of its own; the resulting mapping is held by ParseMap.
 */
package com.zenmelin.wolf.common.protocol;

import com.zenmelin.wolf.common.communication.netty.ParseMap;

import java.io.IOException;

public class ParseRegistryMap {

    /**
     * Account ids: C names sit at 1000 to 1006 and S names at 1101 to 1104. Several pairs differ
     * by 100, e.g. CVALIDATE_LOGIN 1003 and SVALIDATE_LOGIN 1103, but not all: CQNIU_TOKEN is 1006
     * while SQINIU_TOKEN is 1104.
     */
    public static final int CREGISTER = 1000;
    public static final int CLOGIN = 1001;
    public static final int CVALIDATE_CODE = 1002;
    public static final int CVALIDATE_LOGIN = 1003;
    public static final int CQNIU_TOKEN = 1006;
    public static final int CUPDATE = 1004;
    public static final int CLOGOUT = 1005;

    public static final int SVALIDATE_LOGIN = 1103;
    public static final int SLOGIN = 1101;
    public static final int SVALIDATE_CODE = 1102;
    public static final int SQINIU_TOKEN = 1104;

    /**
     * Home matching ids follow the same split, with C names at 2000 to 2001 and S names at 2100 to
     * 2104.
     */
    public static final int HOME_CMATCH = 2000;//成为可匹配用户
    public static final int HOME_CREADY = 2001;//准备和不准备

    public static final int HOME_SMATCH_STATUS = 2100;//匹配状态
    public static final int HOME_SMATCH_SUCCESS = 2101;//匹配成功
    public static final int HOME_SREADY_LIST = 2102;//准备列表
    public static final int HOME_SREADY_SUCCESS = 2103;//准备成功
    public static final int HOME_SREADY_FAIL = 2104;//准备失败
    /**
     * These 5100-range ids are all S names and are listed out of numeric order; each value has to
     * stay distinct from every other constant, since register is keyed by the int alone.
     */
    public static final int HOME_SDiamondRecharge = 5103;
    public static final int HOME_RED_POCKET_BUY = 5113;
    public static final int HOME_SMailNotify = 5104;
    public static final int SSocialMsg = 5105;
    public static final int HOME_SROOM_SERVER = 5102;
    public static final int HOME_SINVITE_MSG = 5101;
    public static final int HOME_SFAMILY_INFO = 5108;
    public static final int HOME_S_BAN_HOST = 5116;
    public static final int HOME_PRESENT_MEMBER = 5121;


    /**
     * Heartbeat and generic response ids in the 9000 range; here CHEARTBEAT (9003) is above
     * SHEARTBEAT (9002), so the 100 gap between C and S ids does not apply.
     */
    public static final int CHEARTBEAT = 9003;
    public static final int SHEARTBEAT = 9002;
    public static final int SRESPONSE = 9000;
    public static final int GAME_SGAME_ROOM_FINISH = 9001;

    //    === 游戏相关 =========================================

    //匹配 房间 相关
    public static final int GAME_SPlayerOut = 3118; // 有人退出
    /**
     * Both of these sit among the room constants but take values in the 3100 range used by the S
     * game ids.
     */
    public static final int GAME_SCreateCouple = 3119;  //  结婚信息 (游戏开始的时候消息)

    //狼人  专属

    public static final int ROOM_CCREATE_ROOM = 4001;
    //自己退出  房间
    public static final int ROOM_CLEAVE_ROOM = 4002;
    /**
     * Room ids: C names run from 4001 to 4017 and S names from 4101 to 4112, but the two lists are
     * interleaved in the source rather than sorted.
     */
    public static final int ROOM_CREADY_ONE = 4003;
    public static final int ROOM_SREADY_PLAYERS = 4102;
    public static final int ROOM_CGAME_START = 4004;//房主点击开始游戏

    public static final int ROOM_CROOM_KICK = 4005;
    public static final int ROOM_CROOM_MESSAGE = 4006;//房间聊天
    public static final int ROOM_SROOM_MESSAGE = 4103;//房间聊天
    public static final int ROOM_CMATCH_ROOM = 4007;
    public static final int ROOM_CSEARCH_ROOM = 4008;
    //游戏随机分身份后  最终确认
    public static final int ROOM_CGAME_CONFIRM = 4009;
    public static final int ROOM_SJOIN_ROOM = 4104;
    //别人退出  房间
    public static final int ROOM_SLEAVE_ROOM = 4105;
    //游戏开始
    public static final int ROOM_SGAME_START = 4106;
    public static final int ROOM_CROOM_PWD = 4010;
    public static final int ROOM_SROOM_PWD = 4107;
    public static final int ROOM_SROOM_SEARCH = 4108;//房间号能搜索出的数据
    public static final int ROOM_CROOM_INPUT_PWD = 4011;
    public static final int ROOM_CROOM_CHANGE_POSITION = 4013;// 房间 单位移动
    public static final int ROOM_CInviteFriend = 4014;
    public static final int ROOM_CVIEWER_INFO = 4015;
    public static final int ROOM_SVIEWER_INFO = 4110;
    public static final int ROOM_SVIEWER_COUNT = 4111; // 房间 观战人数
    public static final int ROOM_SROOM_CHANGE_POSITION = 4109;// 房间 单位移动


    public static final int ROOM_SROOM_INFO = 4101;
    public static final int ROOM_CWelcome = 4017;

    /**
     * 抢身份事件
     */
    public static final int ROOM_SRobIdentity = 4112;
    /**
     * Declared with the room constants yet numbered in the 5100 range, and initRegistry pairs it
     * with a Home class, Home.SScorePunish.
     */
    public static final int ROOM_SScorePunish = 5106;


    // 游戏阶段提醒
    public static final int GAME_SGAME_ACTION = 3101;
    /**
     * Game-stage ids: C names are 3001 to 3005 and S names 3100 to 3119, so e.g.
     * GAME_CGAME_WOLF_ELECT 3001 is answered in the S range by GAME_SGAME_WOLF_ELECT 3102, not
     * 3101.
     */
    public static final int GAME_CGAME_WOLF_ELECT = 3001;
    public static final int GAME_SGAME_WOLF_ELECT = 3102;
    public static final int GAME_CGAME_ACTION_START = 3002;
    public static final int GAME_SGAME_VOTE_RESULT = 3106;
    public static final int GAME_CGAME_REVIEW = 3003;
    public static final int GAME_SGAME_REVIEW = 3109;
    // 游戏自动播放
    public static final int GAME_SGAME_ROOM = 3100;
    public static final int GAME_SGAME_ACTORT_ACTION = 3104;
    public static final int GAME_SGAME_ACTORT_DEAD = 3103;
    public static final int GAME_SGAME_ACTOR_ONLINE = 3105;
    public static final int GAME_SGAME_SYSTEM_MSG = 3107;
    public static final int GAME_SGAME_FINISH = 3110;
    public static final int GAME_SGAME_ACTION_FINISH = 3108;
    public static final int GAME_SGAME_SEER_CHECK = 3111;
    //警徽
    public static final int GAME_SGAME_POLICE_INSGNIA = 3112;
    public static final int GAME_SGAME_POLICE_ELECT = 3113;
    //发言
    public static final int GAME_SGAME_SPK = 3114;

    public static final int GAME_SEVENT_ACTION = 3115; // 随机事件提醒

    public static final int GAME_SIncrSpeakTime = 3116; // 延长发言

    public static final int GAME_CUseItem = 3005;

    //游戏内道具 >= 7000 ~ 7200

    /**
     * 使用道具
     */


    //    === 游戏 =========================================
    public static final int ROOM_SUseItem = 3117;



    //  === offline ========================================

    public static final int LIVE_ROOM_INFO = 6202;
    /**
     * Each offline room type uses its own thousand-block: LIVE at 6202, AWL at 6402, OAO from 7202
     * to 7239 and SPY from 7402 to 7405; APP_SBroadcast at 5110 belongs to the home range.
     */
    public static final int AWL_ROOM_INFO = 6402;
    public static final int APP_SBroadcast = 5110;
    public static final int OAO_ROOM_INFO = 7224;
    /**
     * OAO ids mostly step by two (7202, 7204, 7206 ...); 7203 and 7219 fall between them and 7236
     * to 7238 sit apart from the rest.
     */
    public static final int OAO_ROOM_START = 7202;
    public static final int OAO_ROOM_ACTION = 7203;
    public static final int OAO_ROOM_MESSAGE = 7204;
    public static final int OAO_ROOM_CLUE = 7206;
    public static final int OAO_ROOM_HIS_CLUE = 7236;
    public static final int OAO_ROOM_BUY_HIS_CLUE = 7238;
    public static final int OAO_ROOM_STORY = 7208;
    public static final int OAO_ROOM_CHANGE_SCRIPT = 7210;
    public static final int OAO_ROOM_END = 7212;
    public static final int OAO_ROOM_BEST_STORY = 7214;
    public static final int OAO_ROOM_GAME_START = 7216;
    public static final int OAO_ROOM_GAME_RESULT = 7218;
    public static final int OAO_ROOM_ONLINE_LIST = 7219;

    public static final int SPY_ROOM_INFO = 7402;
    public static final int SPY_ROOM_START = 7403;
    public static final int SPY_ROOM_ACTION = 7404;
    public static final int SPY_ROOM_MESSAGE = 7405;

    /**
     * Registers every id and class pair in the order written; if a register call throws, the
     * IOException leaves all later pairs in the list unregistered.
     */
    public static void initRegistry() throws IOException {
        // SRESPONSE 9000 and GAME_SGAME_ROOM_FINISH 9001 are both paired with Resp.SResponse, so
        // two ids share one class; both heartbeat directions are registered too.
        ParseMap.register(SRESPONSE, Resp.SResponse.class);
        ParseMap.register(SHEARTBEAT, Resp.SHeartbeat.class);
        ParseMap.register(CHEARTBEAT, Resp.CHeartbeat.class);
        ParseMap.register(GAME_SGAME_ROOM_FINISH, Resp.SResponse.class);

        ParseMap.register(HOME_SROOM_SERVER, Home.SRoomServer.class);
        ParseMap.register(HOME_SINVITE_MSG, Home.SInviteMsg.class);
        ParseMap.register(HOME_SDiamondRecharge, Home.SDiamondRecharge.class);
        ParseMap.register(SSocialMsg, Home.SSocialMsg.class);
        ParseMap.register(HOME_SFAMILY_INFO, Home.SClanNotification.class);
        // This id has no named constant above; it falls between HOME_SMailNotify 5104 and
        // APP_SBroadcast 5110 in the 5100 range.
        ParseMap.register(5109, Home.SUserEnter.class);
        ParseMap.register(HOME_RED_POCKET_BUY, Home.SRedPocketBuy.class);

        // Of the account ids, only 1003, 1005 and 1103 are registered here.
        ParseMap.register(CVALIDATE_LOGIN, Auth.CValidateLogin.class);
        ParseMap.register(CLOGOUT, Auth.CLogout.class);
        ParseMap.register(SVALIDATE_LOGIN, Auth.SValidateLogin.class);

        ParseMap.register(ROOM_CCREATE_ROOM, Room.CCreateRoom.class);
        ParseMap.register(ROOM_SLEAVE_ROOM, Room.SLeaveRoom.class);
        ParseMap.register(ROOM_SROOM_INFO, Room.SRoomInfo.class);
        // LIVE_ROOM_INFO is registered among the room ids and takes a Live class rather than a
        // Room one.
        ParseMap.register(LIVE_ROOM_INFO, Live.SRoomInfo.class);
        ParseMap.register(ROOM_CREADY_ONE, Room.CReadyOne.class);
        ParseMap.register(ROOM_SREADY_PLAYERS, Room.SReadyPlayers.class);
        // == 游戏通用 ========================
        ParseMap.register(ROOM_CGAME_START, Room.CGameStart.class);
        ParseMap.register(ROOM_CROOM_KICK, Room.CRoomKick.class);
        ParseMap.register(ROOM_CROOM_MESSAGE, Room.CRoomMessage.class);
        ParseMap.register(ROOM_SROOM_MESSAGE, Room.SRoomMessage.class);
        ParseMap.register(ROOM_CMATCH_ROOM, Room.CMatchRoom.class);
        ParseMap.register(ROOM_CSEARCH_ROOM, Room.CSearchRoom.class);
        ParseMap.register(ROOM_SJOIN_ROOM, Room.SJoinRoom.class);
        ParseMap.register(ROOM_CROOM_PWD, Room.CRoomPwd.class);
        ParseMap.register(ROOM_SROOM_PWD, Room.SRoomPwd.class);
        ParseMap.register(ROOM_SROOM_SEARCH, Room.SRoomSearch.class);
        ParseMap.register(ROOM_CROOM_INPUT_PWD, Room.CInputPwd.class);
        ParseMap.register(ROOM_SVIEWER_INFO, Room.SViewerInfo.class);
        ParseMap.register(ROOM_CVIEWER_INFO, Room.CViewerInfo.class);
        ParseMap.register(ROOM_SVIEWER_COUNT, Room.SViewerCount.class);
        ParseMap.register(ROOM_CInviteFriend, Room.CInviteFriend.class);
        ParseMap.register(ROOM_CREADY_ONE, Room.CReadyOne.class);
        ParseMap.register(ROOM_SREADY_PLAYERS, Room.SReadyPlayers.class);
        ParseMap.register(ROOM_CROOM_MESSAGE, Room.CRoomMessage.class);
        ParseMap.register(ROOM_SROOM_MESSAGE, Room.SRoomMessage.class);
        ParseMap.register(ROOM_CSEARCH_ROOM, Room.CSearchRoom.class);
        ParseMap.register(ROOM_SJOIN_ROOM, Room.SJoinRoom.class);
        ParseMap.register(ROOM_CVIEWER_INFO, Room.CViewerInfo.class);
        ParseMap.register(ROOM_SVIEWER_INFO, Room.SViewerInfo.class);
        ParseMap.register(ROOM_CLEAVE_ROOM, Room.CLeaveRoom.class);
        ParseMap.register(ROOM_SLEAVE_ROOM, Room.SLeaveRoom.class);
        // == 游戏道具 =======================
        ParseMap.register(7001, Item.CGameItemUse.class);
        ParseMap.register(7101, Item.SGameItemUse.class);

        ParseMap.register(ROOM_SScorePunish, Home.SScorePunish.class);

        ParseMap.register(5107, Home.SScoreChange.class);
        ParseMap.register(APP_SBroadcast, Home.SBroadcast.class);

        ParseMap.register(7102, Item.SGiftReceive.class);
        ParseMap.register(7002, Item.CGiftGive.class);


        // Live ids here are odd numbers from 6203 to 6231 plus 6251; 6211 is paired with a Room
        // class although it sits in this Live run.
        ParseMap.register(6203, Live.CChangeRoom.class);
        ParseMap.register(6205, Live.CUserList.class);
        ParseMap.register(6207, Live.CUserManage.class);
        ParseMap.register(6209, Live.CSeatSetting.class);
        ParseMap.register(6211, Room.CMicrophoneManage.class);
        ParseMap.register(6213, Live.CJoinRoom.class);
        ParseMap.register(6217, Live.CGetNotice.class);
        ParseMap.register(6219, Live.CUpdateNotice.class);
        ParseMap.register(6251, Live.CChangeHost.class);
        ParseMap.register(6223, Live.CMediaPlayerManage.class);
        ParseMap.register(6225, Live.CPlayProgress.class);
        ParseMap.register(6227, Live.CSongListManage.class);
        ParseMap.register(6229, Live.CGetSongList.class);
        ParseMap.register(6231, Live.CKtvState.class);

        // Wedding ids are literals at 6603 and 6605 with no named constants.
        ParseMap.register(6603, Wed.CWeddingAction.class);
        ParseMap.register(6605, Wed.CWeddingClose.class);

        // Room ids 4028 to 4054 below are literals beyond the named room constants; unlike the
        // named ones, these client and server classes all share the 4000-range hundreds.
        ParseMap.register(4029, Room.CRequestRedPocket.class);
        ParseMap.register(4031, Room.CRedPocketResult.class);
        ParseMap.register(6235, Live.CBlindDateAction.class);
        ParseMap.register(6257, Live.CCloseRoom.class);

        // OAO ids are paired mainly with S classes; COaoAction (7203) and COnlineList (7219) are
        // the C classes in this run.
        ParseMap.register(OAO_ROOM_INFO, Oao.SRoomInfo.class);
        ParseMap.register(OAO_ROOM_START, Oao.SStatusStart.class);
        ParseMap.register(OAO_ROOM_ACTION, Oao.COaoAction.class);
        ParseMap.register(OAO_ROOM_MESSAGE, Oao.SOaoMessage.class);
        ParseMap.register(OAO_ROOM_CLUE, Oao.SClueList.class);
        ParseMap.register(OAO_ROOM_HIS_CLUE, Oao.SHisClue.class);
        ParseMap.register(OAO_ROOM_BUY_HIS_CLUE, Oao.SBuyClueResult.class);
        ParseMap.register(OAO_ROOM_STORY, Oao.SIncompleteStoryList.class);
        ParseMap.register(OAO_ROOM_CHANGE_SCRIPT, Oao.SChangeScript.class);
        ParseMap.register(OAO_ROOM_END, Oao.SGameEnd.class);
        ParseMap.register(OAO_ROOM_BEST_STORY, Oao.SBestStory.class);
        ParseMap.register(OAO_ROOM_GAME_START, Oao.SGameStart.class);
        ParseMap.register(OAO_ROOM_GAME_RESULT, Oao.SGameResult.class);
        ParseMap.register(OAO_ROOM_ONLINE_LIST, Oao.COnlineList.class);

        ParseMap.register(7004, Item.CMakefun.class);
        ParseMap.register(7002, Item.CGiftGive.class);

        // 4028 takes an S class although its number lies among the C room ids, whose named S
        // counterparts sit in the 4100 range.
        ParseMap.register(4028, Room.SRoomBgChanged.class);
        ParseMap.register(7239, Oao.CUserStatus.class);
        ParseMap.register(4033, Room.CDistributeIdCard.class);
        ParseMap.register(4035, Room.CPublishIdCard.class);
        ParseMap.register(4037, Room.CStartVote.class);
        ParseMap.register(4039, Room.CVote.class);
        ParseMap.register(4041, Room.CCustomizeScript.class);
        ParseMap.register(4043, Room.CMute.class);
        ParseMap.register(4045, Room.CBanAgora.class);

        // Spy ids 7402 to 7405 map to one Spy class each, with CSpyAction as the only C class.
        ParseMap.register(SPY_ROOM_INFO, Spy.SRoomInfo.class);
        ParseMap.register(SPY_ROOM_START, Spy.SStatusStart.class);
        ParseMap.register(SPY_ROOM_ACTION, Spy.CSpyAction.class);
        ParseMap.register(SPY_ROOM_MESSAGE, Spy.SSpyMessage.class);


        // These room literals step by two at 4049 and 4051, then 4054 is even.
        ParseMap.register(4049, Room.CFuel.class);
        ParseMap.register(4051, Room.CStellarResult.class);
        ParseMap.register(4054, Room.CTrueWordOp.class);

        // Auction ids 6260 and 6261 are consecutive, while the earlier Live ids step by two.
        ParseMap.register(6260, Live.CAuctionAction.class);
        ParseMap.register(6261, Live.CAuctionStart.class);
    }
}
