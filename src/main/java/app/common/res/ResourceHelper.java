/*
 * Looks up Android resource ids by name and type through the shared static resources and
 * packageName, and reads styleable entries from the app's generated R class by reflection. The
 * three static fields are assigned outside this class and must be set before any lookup, or the
 * first call throws a NullPointerException. Each typed getter passes a fixed resource type to
 * Resources.getIdentifier, which returns 0 when no resource of that name and type exists.
 */
package app.common.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

import app.util2.LogUtils;

public final class ResourceHelper {

    private ResourceHelper() {

    }

    public  static Resources resources;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static String packageName;

    /**
     * 获取资源中颜色id
     */
    public static int getColorId(String colorName) {
        return resources.getIdentifier(colorName, "color", packageName);
    }

    /**
     * 获取资源中drawable id
     */
    public static int getDrawableId(String drawableName) {
        return resources.getIdentifier(drawableName, "drawable", packageName);
    }

    /**
     * 获取资源中布局id
     */
    public static int getLayoutId(String layoutName) {
        return resources.getIdentifier(layoutName, "layout", packageName);
    }

    /**
     * 获取资源中view的id
     */
    public static int getViewId(String viewIdName) {
        return resources.getIdentifier(viewIdName, "id", packageName);
    }

    /**
     * 获取strings中对应string的id
     */
    public static int getStringId(String stringName) {
        return resources.getIdentifier(stringName, "string", packageName);
    }
    public static int getAnimId(String animName) {
        return resources.getIdentifier(animName, "anim", packageName);
    }

    public static int getAnimatorId(String animatorName) {
        return resources.getIdentifier(animatorName, "animator", packageName);
    }

    public static int getRawId(String rawName) {
        return resources.getIdentifier(rawName, "raw", packageName);
    }

    public static int getStyleId(String styleName) {
        return resources.getIdentifier(styleName, "style", packageName);
    }

    /**
     * 获取R文件中styleable数组
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int[] getStyleableArray(String name) {
        // Stays null, and is returned as null, when no styleable nested class is found, the field
        // is absent or any reflection step throws.
        int[] id = null;
        try {
            // Reads the package from context rather than from the static packageName field, which
            // this local hides.
            String packageName = context.getPackageName();
            Class[] clses = Class.forName(packageName + ".R").getClasses();
            Class rStyleableClass =null;
            for(int i=0;i<clses.length;i++)
            {
                // A nested class name such as pkg.R$styleable splits on the dollar sign into two
                // parts, the second being styleable.
                String[] str = clses[i].getName().split("\\$");
                if(str.length>=2&&str[1].equals("styleable"))
                {
                    rStyleableClass =clses[i];
                    break;
                }
            }
            if(rStyleableClass!=null)
            {
                Field arrayField = rStyleableClass.getField(name);
                id = (int[]) arrayField.get(name);
            }
        } catch (Exception e) {
            LogUtils.debug(e);
        }
        return id;
    }

    /**
     * 获取R文件中styleable id，资源中找不到时通过反射读取R$styleable
     */
    public  static int getStyleableId(String name) {
        // Reflection is tried only when getIdentifier finds nothing and returns 0; a field holding
        // an int[] fails the Integer cast, which is caught, so the result stays 0.
        int id = resources.getIdentifier(name, "styleable", packageName);
        if(id==0)
        {
            try{
                Field f=Class.forName(context.getPackageName()+".R$styleable").getDeclaredField(name);
                id=(Integer) f.get(null);
            }
            catch (Throwable e)
            {
                // 读取失败时返回0
            }
        }
        return id;
    }
}
