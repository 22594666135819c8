/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served by the registry):
 * HttpProxyCacheServer and its Builder. No local proxy and no disk cache: getProxyUrl hands back the
 * URL it was given, which the player can play as it is.
 */
package com.danikula.videocache;

import android.content.Context;

/** Would serve media through a caching proxy on the device; here each URL is played directly. */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** The URL to give the player for url: the same URL, as nothing is proxied. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("context");
            }
        }

        /** The cache's size limit in bytes; with no cache here it is only checked. */
        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxCacheSize must be > 0, was " + maxSize);
            }
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
