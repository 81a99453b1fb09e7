/*
 * Determines whether the activity's screen has a notch or cutout and how tall it is, and packs the
 * answer into a NotchInfo. Below API 28 it probes device-specific hooks in a fixed order through
 * reflection and system features, and the first one that reports a notch decides the height; a
 * system property is the last check. From API 28 it reads the window's DisplayCutout instead.
 * getStatusBarHeight supplies the height when the system property reports a notch and when a
 * cutout reports no positive top inset.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NotchUtils2 {
    public static final class NotchInfo {
        public NotchInfo(int notchHeight, boolean hasNotch) {
        }
    }



    /**检测是否有刘海*/
    @SuppressLint("NewApi")
    public static void detectNotch(Activity pActivity){
        NotchInfo notchInfo = null;
        // The pre-28 probes run in this order: HwNotchSizeUtil.hasNotchInScreen, the
        // heteromorphism system feature, FtFeature.isFeatureSupport, and finally
        // SystemProperties.getInt.
        if (Build.VERSION.SDK_INT< 28) {
            boolean hasNotchInScreenAtHUAWEI;
            int notchHeight;
            try {
                ClassLoader cl = pActivity.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // Any reflection failure, including the class being absent, is treated as no
                // notch, and the next probe runs.
                hasNotchInScreenAtHUAWEI = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                hasNotchInScreenAtHUAWEI = false;
            }

            if (hasNotchInScreenAtHUAWEI) {
                //huawei
                int notchSizeAtHUAWEI[]={0, 0};
                try {
                    ClassLoader cl2 = pActivity.getClassLoader();
                    Class HwNotchSizeUtil2 = cl2.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get2 = HwNotchSizeUtil2.getMethod("getNotchSize");
                    notchSizeAtHUAWEI = (int[]) get2.invoke(HwNotchSizeUtil2);
                } catch (Exception e) {
                }
                notchHeight = notchSizeAtHUAWEI[1];
                notchInfo = new NotchInfo(notchHeight,true);
            } else if (pActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                //oppo
                notchHeight = 80;
                notchInfo = new NotchInfo(notchHeight,true);
            } else {
                boolean hasNotchInScreenAtVivoFt = false;
                try {
                    Class FtFeature = pActivity.getClassLoader().loadClass("android.util.FtFeature");
                    Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
                    // Any reflection failure here leaves the flag false, and control moves on to
                    // the system-property check.
                    hasNotchInScreenAtVivoFt = (boolean) isFeatureSupport.invoke(FtFeature, 32);
                } catch (Exception e) {
                }

                if(hasNotchInScreenAtVivoFt){
                    // The height is 32 dp converted to pixels through DisplayUtil.dpToPx.
                    notchHeight = DisplayUtil.dpToPx(32.0F);
                    notchInfo = new NotchInfo(notchHeight,true);
                } else {
                    int temp;
                    if(!"".equals(Build.MANUFACTURER)){
                        temp = 0;
                    }else{
                        temp = 0;
                        try {
                            @SuppressLint("PrivateApi") Class<?> clazz = pActivity.getClassLoader().loadClass("android.os.SystemProperties");
                            //参数类型
                            Class[] paramTypes = {String.class, int.class};
                            Method getInt = clazz.getMethod("getInt", paramTypes);
                            //参数
                            Object[] params = {"", 0};
                            temp = (int) getInt.invoke(clazz, params);

                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) { }
                    }

                    // temp is 1 only when the reflective SystemProperties.getInt read returns 1.
                    // Every failed lookup leaves it at 0, which means no notch.
                    boolean hasNotchBySystemProperty = temp== 1;
                    if(hasNotchBySystemProperty){
                        notchHeight = getStatusBarHeight(pActivity);
                        notchInfo = new NotchInfo(notchHeight,true);
                    }else{
                        notchHeight = 0;
                        notchInfo = new NotchInfo(notchHeight,false);
                    }
                }
            }
        }  else {
            DisplayCutout displayCutout = null;
            // A null activity, a missing window, or null root insets (as when the decor view is
            // not yet attached) all leave displayCutout null, which is reported as no notch.
            if (Build.VERSION.SDK_INT >= 28 && pActivity != null) {
                Window window =pActivity.getWindow();
                if (window != null ) {
                    View decorView = window.getDecorView();
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        displayCutout = windowInsets.getDisplayCutout();
                    }
                }
            }

            if (displayCutout != null) {
                // getSafeInsetTop can be 0 when the cutout sits on another edge. The status bar
                // height is used in that case, so a detected cutout reports height 0 only if that
                // lookup also returns 0.
                int cutoutHeight = displayCutout.getSafeInsetTop();
                //  刘海高度
                if(cutoutHeight<=0){
                    cutoutHeight = getStatusBarHeight(pActivity);
                }

                notchInfo = new NotchInfo(cutoutHeight,true);
            }else{
                notchInfo = new NotchInfo(0,false);
            }
        }
    }

    /**
     * Reads the platform status_bar_height dimension through both the app's resources and the
     * system resources. It returns 0 when the id is not found or the lookup throws
     * NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int contextHeight = context.getResources().getDimensionPixelSize(resourceId);
                int systemHeight = Resources.getSystem().getDimensionPixelSize(resourceId);

                // When the app's value is larger, it is rescaled by the ratio of system density to
                // app density. For example, an app value of 96 at density 3.0 with system density
                // 2.0 gives round(96*2/3) = 64.
                if (systemHeight < contextHeight) {
                    float scaleHeight = context.getResources().getDisplayMetrics().density;
                    float scaleSystem = Resources.getSystem().getDisplayMetrics().density;
                    systemHeight = Math.round((float) contextHeight * scaleSystem / scaleHeight);
                }
                return systemHeight;
            }
        } catch (Resources.NotFoundException ignore) {
            return 0;
        }
        return 0;
    }
}
