package stream;

/**
 * The bytes of a frame payload as they arrive.
 */
public interface DataSource {
    void skip(long byteCount);
}
