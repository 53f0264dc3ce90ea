// Stand-in for android.net.http.AndroidHttpClient (removed from Android): only the members this app calls.
package android.net.http;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.net.ProxySelector;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * An HttpClient (Apache HttpClient 4.5's DefaultHttpClient) that sends the given User-Agent and,
 * as HttpURLConnection does, goes through the system proxy settings and takes https sockets and host
 * name checks from HttpsURLConnection's defaults. execute(...), getParams() and getConnectionManager()
 * come from DefaultHttpClient; close() shuts the connections down.
 */
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super();
        SSLSocketFactory https = new SSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        https.setHostnameVerifier(new X509HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
            }

            @Override
            public void verify(String host, SSLSocket socket) throws IOException {
                if (!verify(host, socket.getSession())) {
                    throw new SSLException("host name not verified: " + host);
                }
            }

            @Override
            public void verify(String host, X509Certificate cert) throws SSLException {
                throw new SSLException("host names are checked on the session");
            }

            @Override
            public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                throw new SSLException("host names are checked on the session");
            }
        });
        getConnectionManager().getSchemeRegistry().register(new Scheme("https", https, 443));
        setRoutePlanner(new ProxySelectorRoutePlanner(
                getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
