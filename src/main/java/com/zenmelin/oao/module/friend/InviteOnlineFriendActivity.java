/*
 * Opens a room-invite screen whose content is one InviteOnlineFragment built from the launch
 * arguments. start packs the room number, nickname, password, member limit, game type and family
 * flag into the Intent, and loadIntentExtras copies them back into fields, using 0 or false for a
 * missing number or flag. loadData then hands those fields to the fragment, so any extra that was
 * never set reaches it as null, 0 or false. Activity results go through the base class first and
 * then to ShareSdk.
 */
package com.zenmelin.oao.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarActivity;
import com.zenmelin.share.ShareSdk;

public class InviteOnlineFriendActivity extends TitleBarActivity {

    private String roomNo;
    private String nickname;
    private String password;
    private int    numType;
    private int    gameType;
    private boolean inviteFamily;

    public static void start(Context context,
                             String roomNo, String nickname, String password,
                             int maxMember,
                             int gameType,
                             boolean inviteFamily
    ) {
        Intent intent = new Intent(context, InviteOnlineFriendActivity.class);
        intent.putExtra("roomNo", roomNo);
        intent.putExtra("nickname", nickname);
        intent.putExtra("password", password);
        // The member limit travels under the key "numType" and comes back into the numType field,
        // so a caller's maxMember of 8 reaches the fragment as numType 8.
        intent.putExtra("numType", maxMember);
        intent.putExtra("gameType", gameType);
        intent.putExtra("inviteFamily", inviteFamily);
        context.startActivity(intent);
    }


    private Bundle savedState;

    @Override
    protected boolean readBundle(Bundle bundle) {
        // Keeps the bundle passed to readBundle, then returns whatever the base class returns for
        // it.
        this.savedState = bundle;
        return super.readBundle(bundle);
    }

    @Override
    protected void loadIntentExtras(Intent intent, Bundle bundle) {
        super.loadIntentExtras(intent, bundle);
        if (intent != null) {
            this.roomNo = intent.getStringExtra("roomNo");
            this.nickname = intent.getStringExtra("nickname");
            this.password = intent.getStringExtra("password");
            // The defaults of 0 apply only when the extra is absent; an explicit 0 from start
            // reads the same.
            this.numType = intent.getIntExtra("numType", 0);
            this.gameType = intent.getIntExtra("gameType", 0);
            this.inviteFamily = intent.getBooleanExtra("inviteFamily", false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_online_friend;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData(){
        // The tag lookup stops a second fragment being added when the fragment manager already
        // holds one under "inviteOnline", for example after the activity is recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("inviteOnline");
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentView, InviteOnlineFragment.newInstance(roomNo, nickname, password, false, numType, gameType, inviteFamily), "inviteOnline")
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to ShareSdk after the base class has handled them.
        ShareSdk.handleActivityResult(requestCode, resultCode, data);
    }
}
