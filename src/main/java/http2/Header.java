/*
 * Holds a header's name and value in two final public fields.
 */
package http2;

/**
 * One HTTP/2 header field.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
