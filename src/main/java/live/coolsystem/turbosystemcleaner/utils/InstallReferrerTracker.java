/*
 * Reads the Play install referrer once per construction, stores the src, country and zone_id
 * values it carries, sets them as analytics user properties, and fires a GET postback built from
 * its pbk_url and cnv_id values. The referrer client connects asynchronously; only on an OK
 * response is the referrer read, URL-decoded and parsed. Postbacks are retried, and once one
 * succeeds a stored flag makes every later run skip processing. Each step is logged through
 * AnalyticsTracker.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class InstallReferrerTracker {

    private Context context;
    private SharedPreferences prefs;
    private RequestQueue requestQueue;
    private AnalyticsTracker analytics;

    public InstallReferrerTracker(Context context, AnalyticsTracker analytics) {
        this.context = context;
        this.analytics = analytics;

        prefs = context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE);

        requestQueue = Volley.newRequestQueue(context);

        // Create referrer client
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Bundle bundle;
                // Response codes other than these three are ignored.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        analytics.logEvent("referrer_connected");
                        handleReferrer(referrerClient);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        bundle = new Bundle();
                        bundle.putString("error", "feature_not_supported");
                        analytics.logEventWithParams("referrer_connect_failed", bundle);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        bundle = new Bundle();
                        bundle.putString("error", "service_unavailable");
                        analytics.logEventWithParams("referrer_connect_failed", bundle);
                        break;
                }
            }

            // Disconnects are ignored; the referrer is read at most once per tracker.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void handleReferrer(InstallReferrerClient referrerClient) {
        String referrer = null;
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            referrer = response.getInstallReferrer();
        } catch (RemoteException e) {
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            analytics.logEventWithParams("referrer_remote_exception", bundle);
        }
        // The connection is closed even after a RemoteException; referrer then stays null and
        // nothing further happens.
        referrerClient.endConnection();
        if (!TextUtils.isEmpty(referrer)) {
            try {
                // Decodes percent escapes and '+' before splitting, so an encoded '&' or '='
                // inside a value becomes a separator.
                referrer = URLDecoder.decode(referrer);
            } catch (IllegalArgumentException e) {
                // A malformed escape: the referrer cannot be read.
                return;
            }
            processReferrer(referrer);
        }

    }

    private void sendPostback(String referrer, String cnv_id, int i) {
        String url = referrer;
        // An empty URL, including a pbk_url that failed to decode, falls back to a fixed default
        // URL whose query ends at cnv_id=.
        if (url == null || url.isEmpty())
            url = "http://postback.example/click.php?cnv_id=";

        // cnv_id is appended raw, so a decoded pbk_url must end where the id belongs: a URL ending
        // in "?id=" with cnv_id 42 becomes one ending in "?id=42"; a missing cnv_id appends
        // nothing.
        url += cnv_id == null ? "" : cnv_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Success from any attempt sets the flag that processReferrer checks, so no
                    // postback is sent again on later launches.
                    prefs.edit().putBoolean("referrer_has_been_sent", true).apply();
                    analytics.logEvent("postback_succeeded");
                    Timber.d("Postback has been sent");
                },
                error -> {
                    // Attempts are numbered 0 to 3, so at most four requests are made;
                    // postback_failed is logged only for the first failure.
                    if (i < 3) {
                        sendPostback(referrer, cnv_id, i + 1);
                    }

                    if (i == 0) {
                        analytics.logEvent("postback_failed");
                    }
                    Timber.e("Postback error %s", error);
                });

        requestQueue.add(stringRequest);
    }

    private void processReferrer(String refer) {

        // The whole method, including storing src, country and zone_id, is skipped once a postback
        // has succeeded.
        if (prefs.getBoolean("referrer_has_been_sent", false))
            return;

        analytics.logEvent("postback_should_be_sent");

        String[] entries = refer.split("&");
        Map<String, String> params = new HashMap<>();
        for (String entry : entries) {
            // Only entries with exactly one '=' and a non-empty value are kept; "flag", "a=" and
            // "a=b=c" are dropped, and a repeated key keeps its last value. For example,
            // "src=abc&cnv_id=42" gives src to abc and cnv_id to 42.
            String[] arr = entry.split("=");
            if (arr.length == 2)
                params.put(arr[0], arr[1]);
        }

        if (params.containsKey("src")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("source_string", params.get("src")).apply();
            analytics.setUserProperty("source_user",  params.get("src"));
        }

        if (params.containsKey("country")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("country_string", params.get("country")).apply();
            analytics.setUserProperty("country",  params.get("country"));
        }

        if (params.containsKey("zone_id")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("zone_id_string", params.get("zone_id")).apply();
            analytics.setUserProperty("zone_id",  params.get("zone_id"));
        }

        String url = "";
        // A postback is sent if either key is present; with cnv_id alone, url stays empty and the
        // default URL is used.
        if (params.containsKey("pbk_url") || params.containsKey("cnv_id")) {
            if (params.get("pbk_url") != null)
                url = decodeBase64(params.get("pbk_url"));


            sendPostback(url, params.get("cnv_id"), 0);
        }

    }

    private String decodeBase64(String url) {
        byte[] data;
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/'; the decoded bytes are read as
            // UTF-8.
            data = Base64.decode(url, Base64.URL_SAFE);
        } catch (IllegalArgumentException e) {
            // Not Base64: treated as no postback URL.
            return "";
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
