/*
 * Mutable holder for a token string and its expiry time as a long.
 */
package app.token;

public final class TimedToken {

    public String token;
    public long expireTime;
}
