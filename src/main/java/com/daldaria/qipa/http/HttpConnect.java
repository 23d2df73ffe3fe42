/*
 * Sends GET or POST requests through Apache HttpClient and returns the response body as one
 * string. connect asks getRequest for a request object, executes it on a new DefaultHttpClient,
 * and joins the body's lines. Parameters come in as a map; POST sends them as a UTF-8 form body,
 * while GET appends them to the URL.
 */
package com.daldaria.qipa.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @ClassName: HttpConnect
 * @Description: Get and Post Methods
 * 
 */
public class HttpConnect {

	/**
	 * Builds the request for connect; it returns null only when the POST branch cannot create its
	 * UTF-8 form entity.
	 */
	private HttpUriRequest getRequest(String url,
			Map<String, String> parames, HttpMethod method) {
		HttpUriRequest request = null;

		if (method.equals(HttpMethod.POST)) {
			// A null map gives an empty form body rather than no body.
			List<NameValuePair> listParames = new ArrayList<NameValuePair>();

			if (parames != null) {
				for (String key : parames.keySet()) {
					listParames.add(new BasicNameValuePair(key, parames.get(key)));
				}
			}
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(listParames, "UTF-8");

				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(entity);
				request = httpPost;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			if (parames != null) {
				for (String key : parames.keySet()) {
					// Each pair is added as "&key=value" using the single-argument
					// URLEncoder.encode, which uses the platform default charset; for example
					// "u?a=1" with {b: "x y"} becomes "u?a=1&b=x+y".
					url = url
							+ "&"
							+ key
							+ "="
							+ URLEncoder.encode(parames.get(key));
				}
			}

			request = new HttpGet(url);
		}
		return request;
	}

	/**
	 * Builds the same GET-style URL as getRequest but returns it as a string without sending
	 * anything.
	 */
	public String getFeedBackUrl(String url,
			Map<String, String> parames) {
		if (parames != null) {
			for (String key : parames.keySet()) {
				url = url
						+ "&"
						+ key
						+ "="
						+ URLEncoder.encode(parames.get(key));
			}
			return url;
		}
		return url;
	}

	
	/**
	 * Returns the whole response body whatever the status code ("" when the response has none, as
	 * with 204), or null when a protocol or I/O error occurs.
	 */
	public String connect(Context context, String url,
			Map<String, String> parames, HttpMethod method) {
		BufferedReader reader = null;
		String temp = null;
		StringBuilder builder = null;
		try {
			// A new client is created on each call, so no cookies or connections carry over
			// between calls.
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpUriRequest request = getRequest(url, parames, method);

			HttpResponse response = httpClient.execute(request);
			if (response.getEntity() == null) {
				return "";
			}

			reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			builder = new StringBuilder();
			
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
			while ((temp = reader.readLine()) != null) {
				builder.append(temp);				
			}
			return builder.toString();
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
 
		} catch (IOException e) {
			e.printStackTrace();
		
		} finally { 
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after a caught protocol or I/O exception.
		return null;
	}

	public enum HttpMethod {
		GET, POST
	}

}
