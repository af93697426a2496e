/*
 * Writes bytes from the front of a DataBuffer to a stream, flushes, then drops those bytes from
 * the buffer.
 */
package buffers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ByteSink {
    public final OutputStream out;

    public ByteSink(OutputStream out) {
        this.out = out;
    }

    public void write(long byteCount, DataBuffer source) throws IOException {
        // The count is cut to int and must not exceed the buffer length, or the stream write
        // throws.
        int count = (int) byteCount;
        out.write(source.bytes, 0, count);
        out.flush();
        // e.g. a 10-byte buffer after writing 4 keeps its last 6 bytes and size 6.
        source.bytes = Arrays.copyOfRange(source.bytes, count, source.bytes.length);
        source.size = source.bytes.length;
    }

    public void close() throws IOException {
        out.close();
    }
}
