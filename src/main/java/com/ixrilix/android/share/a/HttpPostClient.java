/*
 * Sends a URL-encoded form POST and returns the response body as a string. Each call builds a
 * fresh client with 30-second connect and read timeouts and shuts it down in finally. The result
 * is the body only for status 200. Any other status, or any exception, gives null.
 */
package com.ixrilix.android.share.a;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpPostClient {
	/**
	 * Given in milliseconds and used for both the connect timeout and the read timeout.
	 */
	private int timeout = 30000;

	/**
	 * postData must hold name-value pairs, because UrlEncodedFormEntity encodes each pair as
	 * name=value joined with &.
	 */
	public String post(String url, ArrayList postData) {
		String jsonString = null;

		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		HttpPost post = new HttpPost(url);
		try {
			// Pairs are encoded as UTF-8. For example, a=1 and b=x y become "a=1&b=x+y".
			post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);

			Log.e("SinaAdapter:getTokenResponse>>>",""+response.getStatusLine().getStatusCode()+response.getEntity().toString());
			// Any other status, such as 404 or 500, leaves jsonString null.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// The body is read here, before the connection manager is shut down in finally.
				jsonString = EntityUtils.toString(entity);
				Log.e("SinaAdapter:getTokenResponse200>>>",response.getEntity().toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down releases the client's connections on success and on failure alike,
			// because every call builds a new client.
			httpclient.getConnectionManager().shutdown();
		}
		return jsonString;

	}
}
