/*
 * Fetches text or a raw stream over HTTP GET. downFile and downFileThrowException take the same
 * steps: each builds a short-lived AndroidHttpClient through getHttpClient, which tags requests
 * with the user agent cached by getUserAgent and sets 10-second connect and read timeouts. Each
 * sends the caller's language in Accept-Language and joins the response lines into one string. A
 * read timeout starts up to three fresh attempts. getInputStreamFromURL instead opens a plain
 * HttpURLConnection and hands the open stream to the caller.
 */
package com.fennotro.app.im.util;

import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;

public class HttpDownload {
	
	/**
	 * Filled lazily by getUserAgent and reused afterwards, so the device values are read only
	 * once.
	 */
	private static String sAppUserAgent = null;
	
	public static String getUserAgent()
	{
		
		// Built once and cached for the life of the process, as
		// "Fennotro/1.0_1/Android/<release>/<model>".
		if (TextUtils.isEmpty(sAppUserAgent)) {
			String version = "/" + Build.VERSION.RELEASE;
			String PhoneModel = "/" + Build.MODEL;
			sAppUserAgent = "Fennotro/1.0_1" + "/" + "Android" + version + PhoneModel;

		}
		return sAppUserAgent;
	}
	
	/**
	 * Each call creates a new client that the caller must close; both timeouts are in
	 * milliseconds.
	 */
	public static AndroidHttpClient getHttpClient() {
        AndroidHttpClient instance = AndroidHttpClient.newInstance(getUserAgent());
        HttpConnectionParams.setConnectionTimeout(instance.getParams(),
        		10000);
        HttpConnectionParams.setSoTimeout(instance.getParams(),
                10000);
        return instance;
    }
	
	/**
	 * Returns the body with line terminators removed, because readLine strips them: a body of
	 * "ab\ncd" comes back as "abcd".
	 */
	public static String downFile(String urlstr, String lan) {
		
    	StringBuffer sb = new StringBuffer();
    	String string = "";
    	AndroidHttpClient client = null;
    	try{
    		client = getHttpClient();
    		HttpGet get = new HttpGet(urlstr);
    		get.setHeader("Accept-Language", lan);
    		HttpResponse response = client.execute(get);
    		BufferedReader reader = new BufferedReader(
        			new InputStreamReader(response.getEntity().getContent()));
    		
    		int total = 0;
            String line = null;
            while((line = reader.readLine()) != null){
            	sb.append(line);
            	// The byte count uses the platform default charset and feeds only the progress
            	// line printed below.
            	total +=  line.getBytes().length;
                System.out.println("已经写入长度为：" + total);
            }
            string = sb.toString();
    	}catch (ConnectTimeoutException e) {
    		// A connect timeout happens before any data arrives, so this returns the empty buffer.
    		return sb.toString();
		}catch (SocketTimeoutException e) {
			// The first client is closed before retrying, because every attempt below opens its
			// own client.
			client.close();
			for(int i=0; i<3; i++){
				try{
					// A fresh buffer keeps partial text from a failed attempt out of the next one.
					sb = new StringBuffer();
					client = getHttpClient();
		    		HttpGet get = new HttpGet(urlstr);
		    		get.setHeader("Accept-Language", lan);
		    		HttpResponse response = client.execute(get);
		    		BufferedReader reader = new BufferedReader(
		        			new InputStreamReader(response.getEntity().getContent()));

		    		int total = 0;
                    String line = null;
                    while((line = reader.readLine()) != null){
                    	sb.append(line);
                    	total +=  line.getBytes().length;
                        System.out.println("已经写入长度为：" + total);
                    }

                    // An empty body counts as a failure and starts another attempt; after three
                    // attempts the last buffer is returned even if it is empty.
                    if(sb.toString().length() > 0){
                    	string = sb.toString();
                    	break;

                    }else{

                    	continue;
                    }
				}catch (SocketTimeoutException e1) {
					e1.printStackTrace();
					continue;
				} catch (IOException e2) {
					e2.printStackTrace();
					continue;
				}finally{
					// Closes this attempt's client whether it succeeded, hit a timeout or threw.
					client.close();
				}
			}
			return sb.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return sb.toString();
		}finally{
			// Runs on every exit, including the early returns in the catch blocks.
			client.close();
		}
    		
			return string;

    }

	/**
	 * Follows the same request, read and retry steps as downFile.
	 */
	public static String downFileThrowException(String urlstr, String lan) throws ConnectTimeoutException, SocketTimeoutException, Exception {
    	StringBuffer sb = new StringBuffer();
    	String string = "";
    	AndroidHttpClient client = null;
    	try{
    		client = getHttpClient();
    		HttpGet get = new HttpGet(urlstr);
    		get.setHeader("Accept-Language", lan);
    		HttpResponse response = client.execute(get);
    		BufferedReader reader = new BufferedReader(
        			new InputStreamReader(response.getEntity().getContent()));
    		
    		int total = 0;
            String line = null;
            while((line = reader.readLine()) != null){
            	sb.append(line);
            	total +=  line.getBytes().length;
                System.out.println("已经写入长度为：" + total);
            }
            string = sb.toString();
    	}catch (ConnectTimeoutException e) {
    		return sb.toString();
		}catch (SocketTimeoutException e) {
			client.close();
			for(int i=0; i<3; i++){
				try{
					sb = new StringBuffer();
					client = getHttpClient();
		    		HttpGet get = new HttpGet(urlstr);
		    		get.setHeader("Accept-Language", lan);
		    		HttpResponse response = client.execute(get);
		    		BufferedReader reader = new BufferedReader(
		        			new InputStreamReader(response.getEntity().getContent()));

		    		int total = 0;
                    String line = null;
                    while((line = reader.readLine()) != null){
                    	sb.append(line);
                    	total +=  line.getBytes().length;
                        System.out.println("已经写入长度为：" + total);
                    }

                    if(sb.toString().length() > 0){
                    	string = sb.toString();
                    	break;

                    }else{

                    	continue;
                    }
				}catch (SocketTimeoutException e1) {
					e1.printStackTrace();
					continue;
				} catch (IOException e2) {
					e2.printStackTrace();
					continue;
				}finally{
					client.close();
				}
			}
			return sb.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return sb.toString();
		}finally{
			client.close();
		}
    		
			return string;

    }
	
	/**
	 * Returns the connection's input stream, or null when the URL is malformed or the connection
	 * fails. The caller must read and close the stream.
	 */
	public static InputStream getInputStreamFromURL(String urlStr) {
		
        HttpURLConnection urlConn = null;  
        InputStream inputStream = null;  
        try {  
            URL url = new URL(urlStr);  
            urlConn = (HttpURLConnection) url.openConnection(); 
            inputStream = urlConn.getInputStream();  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return inputStream;  
    }
}
