// Stand-in for the vendor's content-package host assets.example (HTTPS): GET /<resolution>/package.zip
// answers a zip of stubs/content (entries start with WeldaDor/), made on the fly.
package com.weldador.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer
{
	private final HttpsServer server;
	private final File contentFolder;

	private ContentServer(HttpsServer server, File contentFolder)
	{
		this.server = server;
		this.contentFolder = contentFolder;
	}

	public static ContentServer start(InetSocketAddress address, File keyStore, char[] password) throws IOException
	{
		HttpsServer httpsServer = EnquiryServer.httpsServer(address, keyStore, password);
		ContentServer contentServer = new ContentServer(httpsServer, new File("stubs/content"));
		httpsServer.createContext("/", contentServer::handle);
		httpsServer.start();
		return contentServer;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			// getPath() is already decoded: "/1920 X 1280/package.zip".
			String path = exchange.getRequestURI().getPath();
			String resolution = null;
			if(path != null && path.startsWith("/") && path.endsWith("/package.zip"))
			{
				resolution = path.substring(1, path.length() - "/package.zip".length());
			}
			boolean isGet = "GET".equals(exchange.getRequestMethod());
			if(!isGet || resolution == null || resolution.isEmpty() || resolution.contains("/")
					|| resolution.equals(".") || resolution.equals("..")
					|| !new File(contentFolder, "WeldaDor/About us/" + resolution).isDirectory())
			{
				send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
				return;
			}
			send(exchange, 200, "application/zip", zipContent());
		}
		finally
		{
			exchange.close();
		}
	}

	private byte[] zipContent() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		File[] children = contentFolder.listFiles();
		if(children != null)
		{
			Arrays.sort(children);
			for(File child : children)
			{
				addToZip(zip, child, child.getName());
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	private void addToZip(ZipOutputStream zip, File file, String name) throws IOException
	{
		if(file.isDirectory())
		{
			zip.putNextEntry(new ZipEntry(name + "/"));
			zip.closeEntry();
			File[] children = file.listFiles();
			if(children != null)
			{
				Arrays.sort(children);
				for(File child : children)
				{
					addToZip(zip, child, name + "/" + child.getName());
				}
			}
		}
		else
		{
			zip.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try
			{
				byte[] buffer = new byte[8192];
				int read;
				while((read = in.read(buffer)) != -1)
				{
					zip.write(buffer, 0, read);
				}
			}
			finally
			{
				in.close();
			}
			zip.closeEntry();
		}
	}

	private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		// A length given to sendResponseHeaders sets Content-Length (0 would mean chunked, -1 no body).
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
