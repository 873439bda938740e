// Stand-in for the vendor's enquiry server behind
// https://api.enquiry-host.example/api/public/enquiry/customerenquiry: keeps each complete enquiry.
package com.weldador.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EnquiryServer
{
	public static final String PATH = "/api/public/enquiry/customerenquiry";
	static final String[] FIELDS = {"CustomerName", "PhoneNumber", "CustomerIntreste", "EmailId", "CustomerComment"};

	// Every enquiry that had all five fields, in the order received; each map holds the fields sent.
	public final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<Map<String, String>>();

	private final HttpsServer server;

	private EnquiryServer(HttpsServer server)
	{
		this.server = server;
	}

	public static EnquiryServer start(InetSocketAddress address, File keyStore, char[] password) throws IOException
	{
		HttpsServer httpsServer = httpsServer(address, keyStore, password);
		EnquiryServer enquiryServer = new EnquiryServer(httpsServer);
		httpsServer.createContext("/", enquiryServer::handle);
		httpsServer.start();
		return enquiryServer;
	}

	// An HTTPS server at address, not yet started, with the key pair in keyStore (PKCS12); both
	// stand-in servers are made by it.
	static HttpsServer httpsServer(InetSocketAddress address, File keyStore, char[] password) throws IOException
	{
		try
		{
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(keyStore);
			try
			{
				store.load(in, password);
			}
			finally
			{
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, password);
			// "TLS" and not "SunJSSE": inside Robolectric the provider is Conscrypt.
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(kmf.getKeyManagers(), null, null);
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
			return httpsServer;
		}
		catch(GeneralSecurityException e)
		{
			throw new IOException("Cannot set up TLS from " + keyStore, e);
		}
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String body = readBody(exchange.getRequestBody());
			if(!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath()))
			{
				send(exchange, 404, "{\"status\":\"not found\"}");
				return;
			}
			Map<String, String> form = parseForm(body);
			Map<String, String> enquiry = new LinkedHashMap<String, String>();
			boolean complete = true;
			for(String field : FIELDS)
			{
				String value = form.get(field);
				if(value == null || value.isEmpty())
				{
					complete = false;
				}
				else
				{
					enquiry.put(field, value);
				}
			}
			if(complete)
			{
				enquiries.add(Collections.unmodifiableMap(enquiry));
				send(exchange, 200, "{\"status\":\"success\"}");
			}
			else
			{
				send(exchange, 200, "{\"status\":\"failure\"}");
			}
		}
		finally
		{
			exchange.close();
		}
	}

	private static String readBody(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while((read = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, read);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseForm(String body)
	{
		Map<String, String> form = new HashMap<String, String>();
		if(body == null || body.isEmpty())
			return form;
		for(String pair : body.split("&"))
		{
			if(pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			try
			{
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				// The first value of a repeated field is kept.
				if(!form.containsKey(name))
					form.put(name, value);
			}
			catch(IllegalArgumentException e)
			{
				// A malformed %-escape leaves that field out.
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, String json) throws IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
