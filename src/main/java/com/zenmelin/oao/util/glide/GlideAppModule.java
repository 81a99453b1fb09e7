/*
 * Glide application module that sets the app-wide image defaults. These are a 500 MiB internal
 * disk cache, one drawable looked up by name and used as both placeholder and error image,
 * error-level logging, and thread pools of 15 source threads and 3 disk cache threads. On Huawei
 * or Honor brands below API 23 it installs a no-op connectivity monitor. It also registers a
 * decoder that turns fetched input streams into PropDataModel, using a "prop" folder in the cache
 * dir, and turns off manifest module parsing.
 */
package com.zenmelin.oao.util.glide;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;

import app.common.res.ResourceHelper;
import app.prop2.PropDataModel;
import prop.PropDecoder;

import app.image.transform.NoOpConnectivityMonitorFactory;

@GlideModule
public class GlideAppModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
        // The id is resolved by name at runtime, and the same id is used for placeholder and
        // error, so loading and failed images look the same unless a request overrides them.
        int defaultImageId = ResourceHelper.getDrawableId("ui_touxiang_zhushou");
        RequestOptions options = new RequestOptions()
                .error(defaultImageId)
                .placeholder(defaultImageId);
        // 仅输出错误日志
        builder.setLogLevel(6);
        builder.setDefaultRequestOptions(options);

        // 华为/荣耀设备在 API 23 以下不使用网络状态监听
        String manufacturer = Build.BRAND.toUpperCase();
        boolean isHuaweiDevice = manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR");
        boolean isSdk23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // For example, a HONOR phone on API 22 gets the no-op monitor, while API 23 or higher, or
        // any other brand, keeps Glide's default monitor.
        boolean disableConnectivityMonitor = isHuaweiDevice && !isSdk23;
        if (disableConnectivityMonitor) {
            builder.setConnectivityMonitorFactory(new NoOpConnectivityMonitorFactory());
        }

        // Up to 15 network or source fetches can run at once, far more than the disk executor
        // below.
        builder.setSourceExecutor(
                GlideExecutor
                .newSourceBuilder()
                .setThreadCount(15)
                .setName("Glide Source Executor")
                .build()
        );

        builder.setDiskCacheExecutor(
                GlideExecutor
                .newDiskCacheBuilder()
                .setThreadCount(3)
                .setName("Glide Disk Executor")
                .build()
        );
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Prop requests (GlideRequests.asProp) decode the downloaded prop file into its files.
        registry.append(InputStream.class, PropDataModel.class, new PropDecoder(new File(context.getCacheDir(), "prop")));
    }

    @Override
    public final boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for modules, so configuration
        // comes only from annotated modules such as this one.
        return false;
    }
}
