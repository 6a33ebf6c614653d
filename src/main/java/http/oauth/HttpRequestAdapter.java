/*
 * Abstracts an HTTP request as its method, a replaceable URL, named headers, a body stream and a
 * content type.
 */
package http.oauth;

import java.io.InputStream;

public interface HttpRequestAdapter {

    public abstract String getMethod();

    public abstract String getRequestUrl();

    public abstract void setRequestUrl(String url);

    public abstract void setHeader(String name, String value);

    public abstract String getHeader(String name);

    public abstract InputStream getMessagePayload();

    public abstract String getContentType();
}
