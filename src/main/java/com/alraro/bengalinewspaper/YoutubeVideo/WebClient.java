package com.alraro.bengalinewspaper.YoutubeVideo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET client for the JSON feeds and the YouTube Data API.
 */
public class WebClient {

    private static final String GOOGLE_APIS = "https://www.googleapis.com";

    /**
     * Returns the response body as UTF-8 text; any status outside 2xx is an IOException. When the
     * system property "youtube.api.base" is set, it replaces the googleapis.com prefix of the url.
     */
    public String doGetReq(String url) throws IOException {
        String base = System.getProperty("youtube.api.base");
        if (base != null && !base.isEmpty() && url.startsWith(GOOGLE_APIS)) {
            url = base + url.substring(GOOGLE_APIS.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Checked before reading, because getInputStream throws on error statuses.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            input.close();
            // Decoded only after all bytes are in, so a multi-byte character split across reads
            // stays whole.
            return new String(body.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
