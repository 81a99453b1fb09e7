package com.zenmelin.oao;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: Robolectric's own TabHost shadow adds each tab's indicator straight into the host's frame (all drawn over
 * each other at its top) and leaves the TabWidget empty. These shadows implement nothing, so the framework's TabHost and
 * TabSpec run as on a device and the home tabs sit side by side in their TabWidget. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
