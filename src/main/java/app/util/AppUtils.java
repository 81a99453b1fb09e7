/*
 * Stateless static helpers. Most build strings with StringBuilder, either returning a new String
 * or builder or appending into a builder the caller passes. Others fill small HashMaps, write one
 * SharedPreferences value, compare an id with UserSession's current user, or wrap a ViewModel
 * factory or a FragmentManager. No method keeps state between calls, and only concatThree and
 * setTextConcat call other helpers here.
 */
package app.util;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.manager.UserSession;


import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;


public final class AppUtils {
    /**
     * checked is only null-checked, with expression as the message, and is otherwise unused. The
     * result compares String.valueOf(target) with expected.
     */
    public static boolean fileMatches(File checked, String expression, File target, String expected) {
        Intrinsics.checkNotNullExpressionValue(checked, expression);
        return Intrinsics.areEqual(String.valueOf(target), expected);
    }

    public static boolean fileExists(String path) {
        // java.io.File throws NullPointerException for a null path; a relative path resolves
        // against the process's working directory.
        return new File(path).exists();
    }

    public static boolean isCurrentUser(String userId) {
        // areEqual is null-safe, so unlike isCurrentUserId, a null userId counts as current when
        // the session id is also null.
        return Intrinsics.areEqual(userId, UserSession.getInstance().getUserId());
    }

    public static ViewModel createViewModel(ViewModelProvider.Factory factory, Class modelClass, CreationExtras extras) {
        // extras is only null-checked and never reaches the factory; the model comes from the
        // one-argument create.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        return factory.create(modelClass);
    }

    public static FragmentTransaction beginTransaction(FragmentManager checked, FragmentManager manager) {
        // checked is only dereferenced, so a null one throws NullPointerException; the transaction
        // always comes from manager.
        checked.getClass();
        return manager.beginTransaction();
    }

    /**
     * Returns the builder's whole text, so anything it held before the view's label is included.
     * The label is RecyclerView's exception label: the view, its adapter, layout and context.
     */
    public static String appendLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String stringWithInt(String prefix, int value) {
        // A null prefix throws NullPointerException from the StringBuilder constructor. The int is
        // appended in decimal, so ("id=", 7) gives "id=7".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String stringWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        // Example: ("size ", 3, "x", 4, "px") gives "size 3x4px"; a null middle or suffix appears
        // as the text null.
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String stringWithLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String stringWithFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment contributes its toString, or null when it is null.
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String stringWithClass(String prefix, Class type) {
        // A Class appends as "class " or "interface " plus its name, so String.class gives "class
        // java.lang.String".
        return new StringBuilder(prefix).append(type).toString();
    }

    public static String joinThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String finishWithInt(StringBuilder builder, int value, String suffix) {
        // The finishWith methods append into the caller's builder, changing it, and return all of
        // its text, earlier content included: a builder holding "n=" with (5, ";") returns "n=5;".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finishWithLong(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finishWithThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String finishWithFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String finishWithBoolean(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(int capacity, String text) {
        // capacity only sizes the initial buffer and text may exceed it; a negative capacity
        // throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(text);
    }

    public static StringBuilder builderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        // The builder methods return the unfinished builder so callers can keep appending.
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder builderWithThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderWithStringsAndInt(String first, String second, String third, int value, String suffix) {
        return new StringBuilder(first).append(second).append(third).append(value).append(suffix);
    }

    public static HashMap mapOfOne(String key, String value) {
        // Raw HashMap; a null key or value is stored as it is.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap mapOfTwo(String firstKey, String firstValue, String secondKey, String secondValue) {
        // If both keys are equal, the second put replaces the first and the map holds one entry.
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }

    public static void noOp() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply changes the in-memory preferences at once and writes to disk in the background,
        // with no failure reported.
        preferences.edit().putString(key, value).apply();
    }

    public static void setJoinedText(String prefix, String text, TextView view) {
        // The text is built before the view is touched, so a null prefix throws without changing
        // the view.
        view.setText(new StringBuilder(prefix).append(text).toString());
    }

    public static void appendTwoInts(StringBuilder builder, int first, String middle, int second, String suffix) {
        // The append methods return nothing; their result lives only in the builder passed in.
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
    }

    public static void appendStringsAndInt(StringBuilder builder, String first, String second, int value, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(value);
        builder.append(suffix);
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /** True when userId is the signed-in user's id; a null id is never the current user. */
    public static boolean isCurrentUserId(String userId) {
        return userId != null && userId.equals(UserSession.getInstance().getUserId());
    }

    /** Same as joinThree, under the name its callers use. */
    public static String concatThree(String first, String second, String third) {
        return joinThree(first, second, third);
    }

    /** Same as setJoinedText, under the name its callers use. */
    public static void setTextConcat(String prefix, String text, TextView view) {
        setJoinedText(prefix, text, view);
    }
}
