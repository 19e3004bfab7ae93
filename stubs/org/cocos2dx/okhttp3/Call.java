// Stand-in for the engine's bundled OkHttp: a thin class that hands on to okhttp3 3.14.9.
package org.cocos2dx.okhttp3;

import java.io.IOException;

public final class Call {
    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    /**
     * Only enqueue is offered here; OkHttp's Call also has execute and cancel.
     */
    public void enqueue(Callback responseCallback) {
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                responseCallback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                responseCallback.onResponse(Call.this, new Response(response));
            }
        });
    }
}
