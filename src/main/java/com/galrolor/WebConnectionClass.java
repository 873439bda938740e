/*
 * Posts a JSON object as form fields and hands back the raw response stream. The client is set up
 * as in WebConnection: http and https schemes, a thread-safe connection manager and 100-second
 * timeouts. makeRequest builds the request with buildRequest, runs it, logs the status line and
 * returns the body stream. The caller reads and closes that stream itself, as sendEnquiry does, or
 * passes it to read, which drains and closes it.
 */
package com.galrolor;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class WebConnectionClass {

	String TAG = "WebConnector";
	private DefaultHttpClient httpclient;
	Context context;
	public String loginResponse;
	public static final int PUT_UPDATE_REQ = 4;
	/**
	 * These are the codes passed as requestType and headerType. Only POST (0) changes what
	 * buildRequest builds, and headerType is passed along but never read.
	 */
	public static int POST = 0, PUT = 1, GET = 2, PUT_NEW = 3, PUT_HEADER_ACCEPT = 5,
	PUT_HEADER_CONTENT_TYPE = 6, GET_HEADER_NORMAL_TYPE = 7;
	public WebConnectionClass(Context context) {
		this.context = context;
		HttpParams params = new BasicHttpParams();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

		// One thread-safe connection manager lets the client serve calls made from several
		// threads.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		httpclient = new DefaultHttpClient(cm, params);

		HttpParams httpParameters = httpclient.getParams();
		// Both timeouts are in milliseconds, so 100000 allows up to 100 seconds to connect and up
		// to 100 seconds of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 100000);
		HttpConnectionParams.setSoTimeout(httpParameters, 100000);	
	}
	
	public InputStream makeRequest(String url, JSONObject jsonObjHead, int requestType, int headerType) throws Exception {
		HttpUriRequest hReq = buildRequest(url, jsonObjHead, requestType, headerType);
		 
		HttpResponse response = httpclient.execute(hReq);
		 Log.d(TAG, "Response" + response.getStatusLine());
		int statusCode = response.getStatusLine().getStatusCode();

		// A status other than 200 is only logged as a warning, and the body is still returned for
		// the caller to parse.
		if (statusCode != 200) {
			Log.w(TAG, "Error " + statusCode
					+ " while retrieving response from " + url);
		}
		// The returned stream belongs to the caller, who must close it to free the connection.
		return response.getEntity().getContent();
	}
	
	// Only POST (requestType 0) is built; any other type yields null.
	private HttpUriRequest buildRequest(String url, JSONObject jsonObjHead,
			int requestType, int headerType) throws UnsupportedEncodingException, JSONException {
		HttpUriRequest hReq = null;
		switch (requestType) {
		case 0: // post

			hReq = new HttpPost(url);
			// When the JSON object is null, the POST is sent with no body.
			if (jsonObjHead != null) {	
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				Iterator<?> iterator = jsonObjHead.keys();
				while (iterator.hasNext()) {
					// Each value is sent in its string form, so {"qty":2} posts qty=2. Fields
					// follow the key order of the JSONObject's iterator.
					String key = iterator.next().toString();
					NameValuePair nvp = new BasicNameValuePair(key, jsonObjHead
							.getString(key));
					nameValuePairs.add(nvp);
				}
				((HttpPost) hReq).setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			}

			break;
		}
		return hReq;
	}

	public String read(InputStream is) throws IOException {
		// Collects the 16-byte chunks and decodes them together with the platform charset, so a
		// multi-byte character split across chunks stays whole.
		byte[] temp = new byte[16];
		int len;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// read returns -1 only at end of stream. A short read writes just the len bytes it filled.
		while ((len = is.read(temp)) != -1) {
			body.write(temp, 0, len);
		}
		// The stream is closed once drained, which releases the connection it came from.
		is.close();
		return body.toString();
	}

}
