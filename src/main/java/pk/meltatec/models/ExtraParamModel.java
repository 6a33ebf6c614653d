/*
 * Groups a method name, a URL, a body and a header as plain strings with getters and setters.
 */
package pk.meltatec.models;

public class ExtraParamModel
{
    /**
     * No constructor or defaults: each field stays null until its setter runs.
     */
    private String methodName;
    private String URL;
    private String body;
    private String header;

    public String getBody()
    {
        return body;
    }

    public String getHeader()
    {
        return header;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public String getURL()
    {
        return URL;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * Stores the URL string as given; nothing here parses it.
     */
    public void setURL(String URL)
    {
        this.URL = URL;
    }
}
