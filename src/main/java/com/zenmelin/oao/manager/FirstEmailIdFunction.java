/*
 * Maps an email list to the id of its first AppEmail, or the string "0" when the list is empty.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class FirstEmailIdFunction implements Function {
    public FirstEmailIdFunction(EmailManager emailManager) {
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        List list = (List) obj;
        return list.isEmpty() ? "0" : ((AppEmail) list.get(0)).id;
    }
}
