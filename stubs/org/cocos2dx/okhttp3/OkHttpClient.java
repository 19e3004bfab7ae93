// Stand-in for the engine's bundled OkHttp: a thin class that hands on to okhttp3 3.14.9.
package org.cocos2dx.okhttp3;

public class OkHttpClient {
    private final okhttp3.OkHttpClient delegate = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }
}
