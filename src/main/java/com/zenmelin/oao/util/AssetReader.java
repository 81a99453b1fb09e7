/*
 * Opens a file from the app's bundled assets, building the asset path from an optional folder
 * prefix and a file name.
 */
package com.zenmelin.oao.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {
    public static InputStream openAsset(Context context, String folder, String fileName) throws IOException {
        // Assets come from the application context, so an activity or any other context gives the
        // same asset manager.
        context = context.getApplicationContext();
        AssetManager assets = context.getAssets();
        if (folder == null) {
            folder = "";
        }
        // No separator is inserted: folder "data/" with "a.json" opens "data/a.json", folder
        // "data" opens "dataa.json", and a null folder opens just "a.json".
        return assets.open(String.format("%s%s", folder, fileName));
    }
}
