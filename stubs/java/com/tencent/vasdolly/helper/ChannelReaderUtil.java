// Stand-in for VasDolly ChannelReaderUtil (not the real library): the channel comes from the System property "oao.channel", else null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return System.getProperty("oao.channel");
    }
}
