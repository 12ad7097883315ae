/*
 * Holds one shared HTTP client and one fixed thread pool, both created once when the class loads,
 * and routes every server call through static methods. SOAP calls build a SoapObject from an
 * AbstractRequest, post it with a fresh ksoap2 transport to ProtocolConstants.ENDPOINT_URL and
 * pass the response body to a ResponseHandler, while plain GETs use the shared client. IOException
 * and XML parse failures reach callers as WsIOException with a localized message and the original
 * as cause.
 */
package com.cyvalin.network;

import android.content.Context;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsIOException;
import com.cyvalin.network.request.AbstractRequest;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.network.request.ResponseHandler;
import com.cyvalin.network.request.SoapResponseHandler;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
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
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HttpManager {
	private static final String TAG = "NetworkManager";
	/**
	 * Fixed pool size: at most 10 tasks run at once and further submissions wait in the pool's
	 * queue.
	 */
	private static final int DEFAULT_POOL_SIZE = 10;

	private static ExecutorService sExecutor;
	private static final DefaultHttpClient sHttpClient;

	static {
		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);

		// Skips the check of pooled connections before reuse, so one closed by the server is only
		// found when a request on it fails with an IOException.
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		// 20 * 1000 ms gives 20 seconds to connect; the next line sets the same limit for waiting
		// on data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		// Redirects are not followed, so a 3xx response comes back from execute(HttpGet) as it is.
		HttpClientParams.setRedirecting(httpParameters, false);

		// Register standard protocols.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// A thread-safe pooled manager lets the single client serve requests from several executor
		// threads at once.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				httpParameters, schemeRegistry);

		sHttpClient = new DefaultHttpClient(manager, httpParameters);

		sExecutor = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
	}

	private HttpManager() {

	}

	/**
	 * Get executor for long-running operations with potential concurrent
	 * access.
	 */
	public static ExecutorService getExecutor() {
		return sExecutor;
	}

	/**
	 * Execute SOAP request and return response object.
	 * 
	 * @param request
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static Object execute(SoapObject request) throws IOException,
			XmlPullParserException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = request;
		// A new transport per call with its own 20 second timeout; the shared client's settings do
		// not apply to SOAP calls.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				ProtocolConstants.ENDPOINT_URL, 20 * 1000);
		// Sends with no SOAP action; the parsed reply is left in bodyIn.
		androidHttpTransport.call(null, envelope);
		return envelope.bodyIn;
	}

	/**
	 * Execute HTTP GET request
	 * 
	 * @param request
	 * @throws WsIOException
	 */
	public static HttpResponse execute(HttpGet request)
			throws WsIOException {
		HttpResponse response;
		try {
			// The caller owns the response; with this pooled manager its connection goes back to
			// the pool only after the entity is consumed.
			response = sHttpClient.execute(request);
		} catch (IOException e) {
			throw new WsIOException(WsApp.getAppResources().getString(
					R.string.msg_network_error), e);
		}
		return response;
	}

	/**
	 * Execute SOAP request (specified by request object) and handle response
	 * using specified response handler.
	 * 
	 * @param request
	 * @param handler
	 * @throws WsIOException
	 */
	public static void executeRequest(AbstractRequest request,
			ResponseHandler handler) throws WsIOException {
		Object soapResponse;
		try {

			soapResponse = execute(request.build());
			handler.handleResponse(soapResponse);

		} catch (WsIOException e) {
			// An error already raised as WsIOException passes through with its own message instead
			// of gaining the generic network message.
			throw e;
		} catch (XmlPullParserException e) {
			throw new WsIOException(WsApp.getAppResources().getString(
					R.string.msg_parsing_error), e);
		} catch (IOException e) {
			throw new WsIOException(WsApp.getAppResources().getString(
					R.string.msg_network_error), e);
		}
	}

	/**
	 * Check if credentials are valid (authentication itself is not performed)
	 * 
	 * @param email
	 * @param password
	 * @param context
	 * @throws WsIOException
	 */
	public static void authenticate(String email, String password,
			Context context) throws WsIOException {
		// Credentials count as valid when this request completes; any rejection or failure
		// surfaces as WsIOException from executeRequest.
		AbstractRequest req = RequestFactory.createUserDictionariesRequest(
				email, password, 1, 1);
		// The handler's result is not read here; only whether the call throws matters.
		executeRequest(req, new SoapResponseHandler(null));
	}
}
