/*
 * Gson TypeToken that captures List<AttachItem>, so attachment lists keep their element type when
 * parsed at run time.
 */
package com.zenmelin.oao.manager.db.manager;

import com.google.gson.reflect.TypeToken;
import com.zenmelin.oao.manager.db.pojo.AttachItem;

import java.util.List;

class EmailConverter$1 extends TypeToken<List<AttachItem>> {

    public EmailConverter$1(EmailConverter emailConverter) {}
}
