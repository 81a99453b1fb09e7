/*
 * Consumer that starts UploadImageService for each PersonalDynamic it receives, passing the
 * dynamic as the intent extra named dynamic. The constructor argument is not kept.
 */
package com.zenmelin.oao.manager;

import android.content.Context;
import android.content.Intent;

import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import com.zenmelin.oao.service.UploadImageService;

import app.core.AppInitializer;
import io.reactivex.rxjava3.functions.Consumer;

public final class UploadDynamicAction implements Consumer {
    public UploadDynamicAction(PersonalDynamicManager publisher) {
    }

    @Override
    public void accept(Object o) throws Throwable {
        PersonalDynamic dynamic = (PersonalDynamic) o;
        // The application context from AppInitializer is used, so no activity has to be alive to
        // start the service.
        Context context = AppInitializer.appContext;
        Intent intent = new Intent(context, UploadImageService.class);
        // This putExtra call compiles only because PersonalDynamic is Parcelable or Serializable.
        intent.putExtra("dynamic", dynamic);
        context.startService(intent);
    }
}
