package app.logger;

import android.content.Context;

import app.logger.device.DeviceInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteLogger {

    static LogStore logStore;
    public static String loggerUrl = "https://dmp.collector.example/logger.json";

    static {
        logStore = LogStore.getInstance();
    }

    public interface UploadCallback {
        void onFailure();

        void onSuccess();
    }

    public static void sendLogs(final Context context, final UploadCallback callback) {

        // Sending stops here, and no callback fires, when this check on the context fails.
        if (!com.bravotra.android.core.e.g(context).c(context))
            return;

        JSONObject data = logStore.buildPayload(context);

        // A null payload means nothing to send; it still reports success, and callback may be
        // null here as in the later paths.
        if (data == null) {
            if (callback != null)
                callback.onSuccess();
            return;
        }

        com.bravotra.android.core.k.c request = new com.bravotra.android.core.k.c(loggerUrl);
        request.g(true);
        request.d(data);
        // The length counts characters, which matches the byte count only for ASCII JSON.
        request.e("Content-Length", String.valueOf(data.toString().length()));
        request.e("Content-Type", "application/json");

        request.c(new com.bravotra.android.core.k.a() {
            @Override
            public void a(int status, Object msg, Map<String, List<String>> headers) {
                // Any completed response reports success, whatever the status code.
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

    public static void cacheDeviceInfo(Context context) {
        String eLog = com.bravotra.android.core.i.a.g(context);
        String info = DeviceInfo.collect(true);
        logStore.saveDeviceInfo(context, info, eLog);
    }
}
