// Stand-in for the Umeng vivo push channel (not the real library): registration is accepted and logged.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.d("VivoRegister", "register");
    }
}
