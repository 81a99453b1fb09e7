/*
 * Ignores its input and clears the stored "user_has_new_email" flag.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Consumer;

public final class NewEmailFlagClearer implements Consumer {
    public NewEmailFlagClearer(EmailManager manager) {
    }

    @Override
    public final void accept(Object it) throws Throwable {
        ProfileStorageUtil.putBoolean("user_has_new_email", false);
    }
}
