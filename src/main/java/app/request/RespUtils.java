/*
 * A response counts as successful only when it is non-null and has code 0.
 */
package app.request;

import com.zenmelin.wolf.common.protocol.Resp;

public final class RespUtils {
    public static boolean isSuccess(Resp.SResponse response) {
        return response != null && response.getCode() == 0;
    }
}
