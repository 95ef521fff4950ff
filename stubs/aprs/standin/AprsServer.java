/*
 * Stand-in for an APRS-IS server, for trying the app on this machine: it listens on a port of
 * 127.0.0.1, checks the login line "user CALL pass P vers V [filter F]" against the passcode
 * computed from CALL, answers "# logresp CALL verified|unverified", prints every line it receives
 * and sends a comment line now and then, as servers do.
 * Run: java -cp target/classes aprs.standin.AprsServer [port]
 */
package aprs.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class AprsServer {
    /** The APRS-IS passcode of a callsign: a hash of its base call, without the SSID. */
    public static int passcode(String call) {
        String base = call.toUpperCase(Locale.ROOT).split("-")[0];
        int hash = 0x73e2;
        for (int i = 0; i < base.length(); i += 2) {
            hash ^= base.charAt(i) << 8;
            if (i + 1 < base.length())
                hash ^= base.charAt(i + 1);
        }
        return hash & 0x7fff;
    }

    /** The answer to a login line, or null when the line is no login. */
    public static String login(String line) {
        String[] w = line.trim().split("\\s+");
        if (w.length < 4 || !w[0].equals("user") || !w[2].equals("pass"))
            return null;
        boolean ok = w[3].equals(String.valueOf(passcode(w[1])));
        return "# logresp " + w[1] + (ok ? " verified" : " unverified") + ", server STANDIN";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14580;
        ServerSocket server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        System.out.println("APRS-IS stand-in listening on 127.0.0.1:" + port);
        while (true) {
            final Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    private static void serve(Socket s) {
        try (Socket socket = s) {
            final OutputStream out = socket.getOutputStream();
            send(out, "# APRS-IS stand-in");
            Thread comments = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(20000);
                        send(out, "# stand-in " + new java.util.Date());
                    }
                } catch (Exception e) {
                    // the client has gone
                }
            });
            comments.setDaemon(true);
            comments.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            boolean first = true;
            for (String line; (line = in.readLine()) != null;) {
                System.out.println("<< " + line);
                if (first) {
                    String answer = login(line);
                    if (answer != null) {
                        send(out, answer);
                        System.out.println(">> " + answer);
                    }
                    first = false;
                }
            }
            comments.interrupt();
        } catch (IOException e) {
            System.out.println("connection ended: " + e.getMessage());
        }
    }

    private static synchronized void send(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
