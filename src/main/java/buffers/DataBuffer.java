/*
 * Growable byte buffer: each write copies into an array longer by the data length and appends,
 * keeping size equal to that length.
 */
package buffers;

import java.util.Arrays;

public class DataBuffer {
    public byte[] bytes = new byte[0];
    public long size;

    public void write(byte[] data) {
        bytes = Arrays.copyOf(bytes, bytes.length + data.length);
        System.arraycopy(data, 0, bytes, bytes.length - data.length, data.length);
        size = bytes.length;
    }
}
