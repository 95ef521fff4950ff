/*
 * Stand-in for the runtime's AsyncStreams: a reader thread raises <prefix>_newdata with each chunk,
 * <prefix>_terminated at the end of the stream and <prefix>_error on a failure; writes go through a
 * writer thread in order.
 */
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/**
 * Works only in the raw mode of B4A's Initialize; B4A's InitializePrefix, which frames each
 * message with its length, has no counterpart here.
 */
public class AsyncStreams {
    private InputStream in;
    private OutputStream out;
    private volatile boolean closed;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

    public void Initialize(final BA ba, InputStream in, OutputStream out, String prefix) {
        this.in = in;
        this.out = out;
        this.closed = false;
        final String p = prefix.toLowerCase(BA.cul);
        new Thread(new Runnable() {
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    for (int n; (n = AsyncStreams.this.in.read(buf)) != -1;) {
                        if (n > 0)
                            raise(ba, p + "_newdata", Arrays.copyOf(buf, n));
                    }
                    raise(ba, p + "_terminated");
                } catch (IOException e) {
                    if (!closed) {
                        ba.setLastException(e);
                        raise(ba, p + "_error");
                    }
                }
            }
        }, "async-reader").start();
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (!closed) {
                        byte[] data = queue.take();
                        if (closed)
                            return;
                        AsyncStreams.this.out.write(data);
                        AsyncStreams.this.out.flush();
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (IOException e) {
                    if (!closed) {
                        ba.setLastException(e);
                        raise(ba, p + "_error");
                    }
                }
            }
        }, "async-writer").start();
    }

    private void raise(final BA ba, final String event, final Object... params) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (!closed)
                    ba.raiseEvent2(AsyncStreams.this, true, event, false, params);
            }
        });
    }

    public boolean IsInitialized() {
        return in != null || out != null;
    }

    /**
     * Returns nothing and throws once closed, where B4A's Write returns a boolean that is false
     * when its queue is full.
     */
    public void Write(byte[] data) throws IOException {
        if (closed || out == null)
            throw new IOException("AsyncStreams is not open");
        queue.add(data);
    }

    public void Close() throws IOException {
        if (closed)
            return;
        closed = true;
        queue.add(new byte[0]);
        try {
            if (in != null)
                in.close();
        } finally {
            if (out != null)
                out.close();
        }
    }
}
