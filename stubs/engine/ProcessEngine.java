package engine;

import android.content.Context;

/**
 * Stand-in for the AI service's client (the service can't be had here): there is no session to
 * open, so it answers the request at once; the requests themselves go to AiService.
 */
public final class ProcessEngine {
    public interface Callback {
        void onResponse(EngineRequest request);
    }

    public static void process(Context context, EngineRequest request, Callback callback) {
        callback.onResponse(request);
    }
}
