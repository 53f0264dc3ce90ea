/*
 * Fetches a URL's text body over HTTP GET and returns either that body or the string "error".
 * getUserAgent builds and caches the agent string, and getHttpClient passes it to each new client
 * along with 10-second timeouts. downFile opens a fresh client for each attempt and sends an
 * Accept-Language header with the request. A connect or socket timeout on the first attempt starts
 * up to three further attempts, and each retry client is closed in its own finally block.
 */
package com.fennotro.paylibrary.util;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;

/**
 * 下载文件
 */

public class HttpGetData {
    /**
     * Cached user agent, filled on the first getUserAgent call and reused afterwards.
     */
    private static String sAppUserAgent = null;

    /**
     * get user agent
     *
     * @return user agent
     */
    public static String getUserAgent() {
        // Rebuilds only while the cache is null or empty, so the device values are normally read
        // once per process.
        if (TextUtils.isEmpty(sAppUserAgent)) {
            // Resulting format: "FennotroPayment/1.0_1/Android/<release>/<model>", with each part
            // taken from the device build info.
            String version = "/" + android.os.Build.VERSION.RELEASE;
            String model = "/" + android.os.Build.MODEL;
            sAppUserAgent = "FennotroPayment/" + "1.0_1" + "/Android" + version + model;

        }

        return sAppUserAgent;
    }


    /**
     * get AndroidHttpClient instance
     *
     * @return AndroidHttpClient
     */
    public static AndroidHttpClient getHttpClient() {
        AndroidHttpClient client;
        client = AndroidHttpClient.newInstance(getUserAgent());
        // Both values are in milliseconds: 10000 allows ten seconds to connect and ten seconds of
        // silence while reading before a timeout exception is raised.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        return client;
    }

    //下载文件
    public static String downFile(String urlstr, String acceptLanguage) {
        // Replaced with a new buffer at the start of each retry, so text from a failed attempt is
        // not carried into the next one.
        StringBuffer sb = new StringBuffer();
        String result = "";
        AndroidHttpClient httpClient = null;
        //重新尝试链接3次
        try {
            httpClient = getHttpClient();
            HttpGet getHttp = new HttpGet(urlstr);
            getHttp.setHeader("Accept-Language", acceptLanguage);
            HttpResponse hresponse = httpClient.execute(getHttp);
            // 将HttpEntity中的响应信息转换退Stream，再转换成BufferedReader，方便用文本编辑器读出
            BufferedReader reader = new BufferedReader(new InputStreamReader(hresponse.getEntity().getContent()));
            String s;
            int i = 0;
            while ((s = reader.readLine()) != null) {
                sb.append(s);//保存读到的文本
                // Running byte count that excludes line terminators and is used only for the
                // console message; for the line "abc" it rises by 3.
                i += s.getBytes().length;
                System.out.println("已经写入长度为：" + i);
            }
            // The first attempt returns whatever it read, even an empty body; only the retries
            // require a non-empty result.
            return sb.toString();
        } catch (ConnectTimeoutException connectException) {
            for (int i = 0; i < 3; i++) {
                try {
                    sb = new StringBuffer();
                    httpClient = getHttpClient();
                    HttpGet getHttp = new HttpGet(urlstr);
                    getHttp.setHeader("Accept-Language", acceptLanguage);
                    HttpResponse hresponse = httpClient.execute(getHttp);
                    // 将HttpEntity中的响应信息转换退Stream，再转换成BufferedReader，方便用文本编辑器读出
                    BufferedReader reader = new BufferedReader(new InputStreamReader(hresponse.getEntity().getContent()));
                    String s;
                    int k = 0;
                    while ((s = reader.readLine()) != null) {
                        sb.append(s);//保存读到的文本
                        k += s.getBytes().length;
                        System.out.println("已经写入长度为：" + k);
                    }
                    //如果连接上就返回
                    if (sb.toString().length() > 0) {
                        return sb.toString();
                    }
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes this attempt's client; the next iteration creates a new one through
                    // getHttpClient.
                    httpClient.close();
                }
            }
        } catch (SocketTimeoutException e) {
            for (int ii = 0; ii < 3; ii++) {
                try {
                    sb = new StringBuffer();
                    httpClient = getHttpClient();
                    HttpGet getHttp = new HttpGet(urlstr);
                    getHttp.setHeader("Accept-Language", acceptLanguage);
                    HttpResponse hresponse = httpClient.execute(getHttp);
                    // 将HttpEntity中的响应信息转换退Stream，再转换成BufferedReader，方便用文本编辑器读出
                    BufferedReader reader = new BufferedReader(new InputStreamReader(hresponse.getEntity().getContent()));
                    String s;
                    int m = 0;
                    while ((s = reader.readLine()) != null) {
                        sb.append(s);//保存读到的文本
                        m += s.getBytes().length;
                        System.out.println("已经写入长度为：" + m);
                    }
                    //如果连接上就返回
                    if (sb.toString().length() > 0) {
                        return sb.toString();
                    }
                } catch (ConnectTimeoutException connectException) {

                } catch (SocketTimeoutException sockException) {
                    sockException.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    httpClient.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Returns whatever text the first attempt had appended before the failure, rather than
            // "error".
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Any other I/O failure on the first attempt gives "error" with no retry.
            return "error";
        } finally {
            // Runs on every exit, including the returns above; httpClient holds the last client
            // created, which after the retries is the one the loop has already closed.
            httpClient.close();
        }
        // Reached only after the timeout retries end without a complete body.
        result = "error";

        return result;
    }
    public static String downFile1(String urlstr, String acceptLanguage) throws SocketTimeoutException, ConnectTimeoutException {
        // Delegates unchanged, and downFile handles the timeouts itself, so callers get the same
        // body or "error" string.
        return downFile(urlstr, acceptLanguage);
    }

}
