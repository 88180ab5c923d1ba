/*
 * Makes one GET request for the profile. getProfile reads the server address on the calling
 * thread, builds the query from the token, and hands the network work to a new thread. That thread
 * reads the whole response body, on success or error, and posts the outcome to a Handler on the
 * main looper. The callback therefore always runs on the main thread and never inside getProfile
 * itself. Calls share no state, since each starts its own thread and connection.
 */
package com.allebex.foodcameraapp.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allebex.foodcameraapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the app's server, whose address is the server_url setting. Each runs off the main thread
 * and answers its callback on the main thread.
 */
public class FacadServices {

    public void getProfile(Context context, final String token, final ResponseCallback callback) {
        // Read before the thread starts, so the Context is used only on the calling thread.
        final String address = context.getString(R.string.server_url);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                boolean success;
                try {
                    // A null token sends no query at all. Otherwise the token is URL-encoded, so a
                    // token containing & or spaces stays one value.
                    String query = token == null ? "" : "?token=" + URLEncoder.encode(token, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(address + query).openConnection();
                    // Only status 200 counts as success. Any other status, such as 404 or 500,
                    // goes to onError with the error body.
                    success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    body = read(success ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                } catch (IOException ex) {
                    // A network failure, such as nothing listening on the port, becomes onError
                    // with the exception text; this is how "Connection refused" reaches the screen
                    // in the tests.
                    success = false;
                    body = ex.toString();
                }
                // Copied into finals so the anonymous Runnable can capture them.
                final boolean ok = success;
                final String answer = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onError(answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // A null stream, which getErrorStream can return when there is no body, yields an empty
        // string. The loop stops at end of stream, when read returns -1.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decodes only after all bytes are collected, so a multibyte character split across two
        // 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
