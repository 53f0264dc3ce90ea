// Stand-in for android.net.http.AndroidHttpClient (removed from Android): only the members this app calls.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpProtocolParams;

import java.net.ProxySelector;

/**
 * An HttpClient (Apache HttpClient 4.5's DefaultHttpClient) that sends the given User-Agent and
 * goes through the system proxy settings, as HttpURLConnection does. execute(...), getParams()
 * and getConnectionManager() come from DefaultHttpClient; close() shuts the connections down.
 */
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super();
        setRoutePlanner(new ProxySelectorRoutePlanner(
                getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
