/*
 * Offers three static, blocking network calls: a GET that returns the body as text, a form-encoded
 * POST that returns the body as text, and a GET that returns the body as bytes. The two text calls
 * append the caller's path to baseUrl, and the byte call appends it to baseImgUrl. No connection
 * or client is shared across calls. Each call returns null, not an exception, when a request
 * fails, and the GETs also return null for any status other than 200. Android forbids network work
 * on the main thread, so callers run these from a worker.
 */
package com.mitavio.solutionastrology.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HTTP_READER {
    private static final String TAG = "HttpReader";
	/**
	 * serviceUrl is appended with no slash or encoding added, so 'list.php?id=3' yields baseUrl
	 * followed by exactly that text.
	 */
	private static final String baseUrl = "http://horoscope-site.example/";
	private static String baseImgUrl = "https://www.preview-files.example/showpreviewfile/";
    
    private static OutputStream outputStream;

    /**
     * To read data using URLConnections
     */
    public static String httpDataReader(String serviceUrl){
    	StringBuilder urlString = new StringBuilder(baseUrl);
    	urlString.append(serviceUrl);
    	try {
    		Log.d(TAG, urlString.toString());
    		URL url = new URL(urlString.toString());
    		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    		urlConnection.setAllowUserInteraction(false);
    		// This static call sets the default for every HttpURLConnection opened afterwards in
    		// the process, not only this one. getImageFromUrl uses the per-connection setter
    		// instead.
    		HttpURLConnection.setFollowRedirects(true);
    		urlConnection.setRequestMethod("GET");
    		urlConnection.connect();
    		// Each call reads through readers of its own, so that calls on other threads can't
    		// swap them.
    		InputStream inputStream;
    		BufferedReader bufferedReader;
    		
    		Log.d(TAG, "Reponse Code=> "+urlConnection.getResponseCode());
 
			// Only status 200 reaches the reader. A 204, 404 or 500 all return null, the same
			// value a caught exception gives.
			if (urlConnection.getResponseCode()== HttpURLConnection.HTTP_OK) {
				inputStream = urlConnection.getInputStream();
			} else {
				return null;
			}
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			// readLine strips line endings, so a body of 'a\nb' comes back as 'ab'.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
			bufferedReader.close();
			return stringBuilder.toString();
        		
    	} catch (MalformedURLException e) { 
    		Log.e(TAG, "MalformedURLException=> "+e.getMessage());
    	} catch (IOException e) { 
    		Log.e(TAG, "IOException=> "+e.getMessage());
    	}
    return null;    
    }
     
    /**
     * To post form data using HttpClient
     */
    public static String httpDataReaderRequester(String serviceUrl, List<NameValuePair> mylist){
    	 
    	HttpClient httpclient = new DefaultHttpClient();
 
        // specify the URL you want to post to
        HttpPost httppost = new HttpPost(baseUrl+serviceUrl);
         try {
			// Encodes the pairs as a form body, so [(id, 3), (q, a b)] is sent as id=3&q=a+b.
			httppost.setEntity(new UrlEncodedFormEntity(mylist));
			
			Log.i(TAG, "Data requested=> "+mylist.toString());
			 // There is no status check here: the body is read and returned whatever status the
			 // server sends.
			 HttpResponse resp = httpclient.execute(httppost);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resp
						.getEntity().getContent()));
				StringBuilder stringBuilder = new StringBuilder();
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
				bufferedReader.close();
				return stringBuilder.toString();
	    		
			    		
		} catch (UnsupportedEncodingException e) { 
			Log.e(TAG, "UnsupportedEncodingException=> "+e.getMessage());
		} catch (ClientProtocolException e) { 
			Log.e(TAG, "ClientProtocolException=> "+e.getMessage());
		} catch (IllegalStateException e) {
			Log.e(TAG, "IllegalStateException=> "+e.getMessage());
		} catch (IOException e) { 
			Log.e(TAG, "IOException=> "+e.getMessage());
		}
    return null;
    }
	public static byte[] getImageFromUrl(String serviceUrl){
		InputStream inStream = null;
		byte[] b = null;
		StringBuilder urlString = new StringBuilder(baseImgUrl);
		urlString.append(serviceUrl);
    	try {
    		URL url = new URL(urlString.toString());
    		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    		urlConnection.setAllowUserInteraction(false);
    		urlConnection.setInstanceFollowRedirects(true);
    		urlConnection.setRequestMethod("GET");
    		urlConnection.connect();
 
				if (urlConnection.getResponseCode()== HttpURLConnection.HTTP_OK) {
					inStream = urlConnection.getInputStream();
				} else {
					return null;
				}

			// This buffer is scratch space for one read. The image itself may be larger, because
			// bos grows to hold every chunk.
			byte[] data = new byte[178323];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int nRead;

			while ((nRead = inStream.read(data, 0, data.length)) != -1) {
				bos.write(data, 0, nRead);
			}
			inStream.close();
			bos.flush();
			b = bos.toByteArray();

    	} catch (MalformedURLException e) {
			e.printStackTrace();
    	} catch (IOException e) {
			e.printStackTrace();
    	}
		return b;
	}
}
