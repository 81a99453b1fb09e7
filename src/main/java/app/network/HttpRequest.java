/*
 * Read-only description of one HTTP request, covering its target, content and encoding, and its
 * redirect, retry and read-timeout settings. Headers and query parameters are returned as lists.
 */
package app.network;

import anet.channel.request.BodyEntry;

import java.util.List;
import java.util.Map;

public interface HttpRequest {

    int getMethod();

    boolean isFollowRedirects();

    int getRetryTimes();

    String getUrl();

    String getHost();

    Map<String, String> getFormFields();

    String getContentType();

    List<NamedValue> getHeaders();

    List<KeyValue> getParams();

    int getReadTimeout();

    String getCharset();

    BodyEntry getBody();

    String getBizId();

}
