// Stand-in for the advertising-id service: the id is a random UUID made once per process.
package adtracking.id;

import android.content.Context;

import java.util.UUID;

public class AdIdClient {
    private static final Info INFO = new Info(UUID.randomUUID().toString());

    public static Info getAdIdInfo(Context context) {
        return INFO;
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
