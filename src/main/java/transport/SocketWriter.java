/*
 * Holds what a socket write needs: the owning connection, the bytes buffered for writing, and the
 * sink and socket those bytes go to.
 */
package transport;

import java.net.Socket;

import buffers.ByteSink;
import buffers.DataBuffer;

public class SocketWriter {
    public final ClientConnection connection;
    public final DataBuffer buffer = new DataBuffer();
    public ByteSink sink;
    public Socket socket;

    public SocketWriter(ClientConnection connection) {
        this.connection = connection;
    }
}
