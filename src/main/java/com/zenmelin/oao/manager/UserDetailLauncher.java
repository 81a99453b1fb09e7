/*
 * Static entry points that open UserDetailActivityV2 for a ChatOne. Three of them delegate to the
 * activity's Launcher.start with different caller types, while the group variant builds its own
 * Intent. The getClass() calls only dereference Launcher, so a null Launcher fails before anything
 * starts.
 */
package com.zenmelin.oao.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import kotlin.jvm.internal.Intrinsics;

public final class UserDetailLauncher {

    public static void openFromActivity(Activity activity, ChatOne chatOne) {
        UserDetailActivityV2.Launcher.getClass();
        UserDetailActivityV2.Launcher.start(activity, chatOne);
    }

    public static void openFromContext(Context context, ChatOne chatOne) {
        UserDetailActivityV2.Launcher.getClass();
        UserDetailActivityV2.Launcher.start(context, chatOne);
    }

    public static void openFromAppCompat(AppCompatActivity activity, ChatOne chatOne) {
        UserDetailActivityV2.Launcher.getClass();
        UserDetailActivityV2.Launcher.start(activity, chatOne);
    }

    /**
     * Opens the read-only user detail page and passes the group id along.
     */
    public static void openForGroup(BaseActivity context, ChatOne chatOne, String groupId) {
        UserDetailActivityV2.Launcher.getClass();
        // A null context throws here, naming the parameter "context".
        Intrinsics.checkNotNullParameter(context, "context");
        // The extras go under the keys chatOne, editable and groupId, which must match what
        // UserDetailActivityV2 reads; editable is fixed to false whatever chatOne holds.
        Intent info = new Intent(context, UserDetailActivityV2.class);
        info.putExtra("chatOne", chatOne);
        info.putExtra("editable", false);
        info.putExtra("groupId", groupId);
        context.startActivity(info);
    }
}
