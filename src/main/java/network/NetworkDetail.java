package network;

/**
 * Kind of the active network, as NetworkUtils.getNetworkType reports it.
 */
public enum NetworkDetail {
    UNKNOWN, WIFI, MOBILE, MOBILE2G, MOBILE3G, MOBILE4G
}
