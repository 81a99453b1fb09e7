// Backend stand-in (not the real server): one route's answer, computed from the request.
package standin;

/** Answers one request matched by a route; may throw, which answers HTTP 500 JSON. */
@FunctionalInterface
public interface Handler {
    Reply handle(Call call) throws Exception;
}
