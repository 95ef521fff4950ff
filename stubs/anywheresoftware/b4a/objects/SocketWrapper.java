/* Stand-in for the runtime's TCP socket: connects on a background thread and raises <event>_connected. */
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    private Socket socket;
    private String event;

    public void Initialize(String eventName) {
        socket = new Socket();
        event = eventName.toLowerCase(BA.cul) + "_connected";
    }

    public boolean IsInitialized() {
        return socket != null;
    }

    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket s = socket;
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                try {
                    s.connect(new InetSocketAddress(host, port), timeout);
                    ok = true;
                } catch (IOException e) {
                    ba.setLastException(e);
                }
                ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, event, false, new Object[] {ok});
            }
        }, "socket-connect").start();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Close() throws IOException {
        socket.close();
    }
}
