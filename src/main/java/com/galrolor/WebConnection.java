/*
 * Sends form-encoded HTTP requests and returns their response bodies as strings. The constructor
 * builds one Apache HttpClient with http on port 80, https on port 443 and 100-second timeouts.
 * makeRequest builds the request, runs it on that client and reads the body through read.
 * buildRequest builds a POST whatever requestType is passed.
 */
package com.galrolor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

public class WebConnection {

	String TAG = "WebConnector";
	private DefaultHttpClient httpclient;
	Context context;
	public String loginResponse;
	public static final int PUT_UPDATE_REQ = 4;
	/**
	 * These are the codes callers pass as requestType and headerType. PUT_UPDATE_REQ takes the
	 * value 4, which this list skips.
	 */
	public static int POST = 0, PUT = 1, GET = 2, PUT_NEW = 3, PUT_HEADER_ACCEPT = 5,
	PUT_HEADER_CONTENT_TYPE = 6, GET_HEADER_NORMAL_TYPE = 7;
	public WebConnection(Context context) {
		this.context = context;
		HttpParams params = new BasicHttpParams();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

		// A thread-safe connection manager lets the single client serve calls made from several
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
	
	public String makeRequest(String url, ArrayList<NameValuePair> jsonObjHead, int requestType) throws JSONException, ClientProtocolException, IOException {
		HttpUriRequest hReq = buildRequest(url, jsonObjHead, requestType);
		HttpResponse response = httpclient.execute(hReq);
		// The body is read and returned whatever the status code is, so an error page comes back
		// as an ordinary string.
		return read(response.getEntity().getContent());
	}
	
	private HttpUriRequest buildRequest(String url, ArrayList<NameValuePair> jsonObjHead,
			int requestType) throws UnsupportedEncodingException, JSONException {
		HttpPost hPost = new HttpPost(url);
		// Each pair becomes a field of a UTF-8 form body. For example, [("a","1"), ("b","x y")] is
		// sent as a=1&b=x+y.
		hPost.setEntity(new UrlEncodedFormEntity(jsonObjHead,HTTP.UTF_8));
		return hPost;
	}

	/**
	 * Reads in 16-byte chunks and decodes the whole body at the end with the platform charset, so
	 * a multi-byte character split across two chunks stays whole.
	 */
	public String read(InputStream is) throws IOException {
		byte[] temp = new byte[16];
		int len;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// read returns -1 only at end of stream. A short read writes just the len bytes it filled.
		while ((len = is.read(temp)) != -1) {
			body.write(temp, 0, len);
		}
		// The stream is closed here, so callers must not reuse it after read returns.
		is.close();
		return body.toString();
	}

}
