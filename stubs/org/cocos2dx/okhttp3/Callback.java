// Stand-in for the engine's bundled OkHttp: a thin class that hands on to okhttp3 3.14.9.
package org.cocos2dx.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
