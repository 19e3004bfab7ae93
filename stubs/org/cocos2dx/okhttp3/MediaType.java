// Stand-in for the engine's bundled OkHttp: a thin class that hands on to okhttp3 3.14.9.
package org.cocos2dx.okhttp3;

public final class MediaType {
    final okhttp3.MediaType delegate;

    MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public static MediaType parse(String string) {
        return new MediaType(okhttp3.MediaType.parse(string));
    }
}
