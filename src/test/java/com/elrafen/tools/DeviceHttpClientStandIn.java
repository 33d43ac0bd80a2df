package com.elrafen.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the device's HTTP client behind https URL connections: a phone's client sends a
 * request body in the streaming mode asked for and ignores that mode for a request without a body,
 * while the JVM's HttpURLConnection (the one Robolectric uses) then fails the request (a GET in
 * chunked mode: "cannot write to a URLConnection if doOutput=false"); the Facebook SDK asks for
 * chunked mode on every Graph request. Each https connection is the JDK's own, and a streaming mode
 * reaches it only once output is enabled. Installed once per JVM by
 * {@link AndroidKeyStoreStandIn.WithDeviceKeyStore}, like the device's key store.
 */
public final class DeviceHttpClientStandIn extends HttpsURLConnection {
    /**
     * Every call is handed on to this connection. The fields this object inherits are never read,
     * so getters ask the wrapped connection.
     */
    private final HttpsURLConnection jdk;
    /**
     * -1 means no mode was asked for. Each setter clears the other mode, so at most one of the two
     * is recorded.
     */
    private int chunk = -1;
    private long fixedLength = -1;

    private DeviceHttpClientStandIn(HttpsURLConnection jdk) {
        super(jdk.getURL());
        this.jdk = jdk;
    }

    public static void install() {
        try {
            // The check compares class names, not classes, because a copy loaded by another class
            // loader is a different class. URL.setURLStreamHandlerFactory may be called only once
            // per JVM, and a second call throws an Error.
            if (new URL("https://localhost/").openConnection().getClass().getName().equals(DeviceHttpClientStandIn.class.getName())) {
                return; // an earlier app start in this JVM (maybe under another class loader) installed it
            }
            // the JDK's own https handler (its package is exported to the tests in pom.xml's argLine)
            URLStreamHandler https = (URLStreamHandler) Class.forName("sun.net.www.protocol.https.Handler").getDeclaredConstructor().newInstance();
            // Returning null for every other protocol leaves those protocols to the JDK's default
            // handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // The handler is passed explicitly, so this URL does not go back through the
                    // factory; without it each https connection would open another one forever.
                    return new DeviceHttpClientStandIn((HttpsURLConnection) new URL(null, url.toString(), https).openConnection());
                }
            });
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("the device's HTTP client stand-in could not be installed", e);
        }
    }

    /**
     * The recorded mode is given to the connection only once output is enabled. Because both the
     * mode setters and setDoOutput call this, the order of those calls does not matter. For
     * example, a GET that asks for setChunkedStreamingMode(0) and never enables output sends no
     * chunked mode.
     */
    private void stream() {
        if (!jdk.getDoOutput()) return;
        if (chunk >= 0) jdk.setChunkedStreamingMode(chunk);
        if (fixedLength >= 0) jdk.setFixedLengthStreamingMode(fixedLength);
    }

    @Override public void setChunkedStreamingMode(int chunkLength) { chunk = chunkLength; fixedLength = -1; stream(); }
    /**
     * The int form forwards to the long form so both share one record.
     */
    @Override public void setFixedLengthStreamingMode(int length) { setFixedLengthStreamingMode((long) length); }
    @Override public void setFixedLengthStreamingMode(long length) { fixedLength = length; chunk = -1; stream(); }
    @Override public void setDoOutput(boolean output) { jdk.setDoOutput(output); stream(); }
    @Override public boolean getDoOutput() { return jdk.getDoOutput(); }
    @Override public void setDoInput(boolean input) { jdk.setDoInput(input); }
    @Override public boolean getDoInput() { return jdk.getDoInput(); }

    @Override public void connect() throws IOException { jdk.connect(); }
    @Override public void disconnect() { jdk.disconnect(); }
    @Override public boolean usingProxy() { return jdk.usingProxy(); }
    @Override public InputStream getInputStream() throws IOException { return jdk.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return jdk.getOutputStream(); }
    @Override public InputStream getErrorStream() { return jdk.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return jdk.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return jdk.getResponseMessage(); }
    @Override public String getHeaderField(String name) { return jdk.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return jdk.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return jdk.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return jdk.getHeaderFields(); }

    @Override public void setRequestMethod(String method) throws java.net.ProtocolException { jdk.setRequestMethod(method); }
    @Override public String getRequestMethod() { return jdk.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { jdk.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { jdk.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return jdk.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return jdk.getRequestProperties(); }
    @Override public void setConnectTimeout(int timeout) { jdk.setConnectTimeout(timeout); }
    @Override public int getConnectTimeout() { return jdk.getConnectTimeout(); }
    @Override public void setReadTimeout(int timeout) { jdk.setReadTimeout(timeout); }
    @Override public int getReadTimeout() { return jdk.getReadTimeout(); }
    @Override public void setUseCaches(boolean use) { jdk.setUseCaches(use); }
    @Override public boolean getUseCaches() { return jdk.getUseCaches(); }
    @Override public void setIfModifiedSince(long since) { jdk.setIfModifiedSince(since); }
    @Override public long getIfModifiedSince() { return jdk.getIfModifiedSince(); }
    @Override public void setAllowUserInteraction(boolean allow) { jdk.setAllowUserInteraction(allow); }
    @Override public boolean getAllowUserInteraction() { return jdk.getAllowUserInteraction(); }
    @Override public void setInstanceFollowRedirects(boolean follow) { jdk.setInstanceFollowRedirects(follow); }
    @Override public boolean getInstanceFollowRedirects() { return jdk.getInstanceFollowRedirects(); }

    @Override public String getCipherSuite() { return jdk.getCipherSuite(); }
    @Override public Certificate[] getLocalCertificates() { return jdk.getLocalCertificates(); }
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return jdk.getServerCertificates(); }
    @Override public void setHostnameVerifier(HostnameVerifier verifier) { jdk.setHostnameVerifier(verifier); }
    @Override public HostnameVerifier getHostnameVerifier() { return jdk.getHostnameVerifier(); }
    @Override public void setSSLSocketFactory(SSLSocketFactory factory) { jdk.setSSLSocketFactory(factory); }
    @Override public SSLSocketFactory getSSLSocketFactory() { return jdk.getSSLSocketFactory(); }
    @Override public String toString() { return jdk.toString(); }
}
