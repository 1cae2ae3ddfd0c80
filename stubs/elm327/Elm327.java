/*
 * Stand-in for an ELM327 OBD dongle with a car behind it (a device this machine lacks).
 * A TCP server on this machine that answers as an ELM327 does: echo on, each command answered as
 * "<command>\r<reply>\r\r>", the AT settings kept per connection (ATZ, ATI, ATE0/ATE1, ATH0/ATH1, ATSH, ATSR,
 * ATSP, ATAT, ATMA), and requests answered by the car described in a car file (car.txt beside it);
 * a module made silent answers nothing, which the dongle reports as NO DATA.
 * Each request and its reply are printed on standard output.
 *
 *     java stubs/elm327/Elm327.java [port] [car file]      (port 35000 by default)
 */
package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Elm327 {
    /** "TT MM REQUEST" (target, mode or source byte of the header, request bytes) to value bytes. */
    private final Map<String, String> values = new HashMap<>();
    private final List<String> modules = new ArrayList<>();
    private final List<String> busFrames = new ArrayList<>();
    /** Every request received, as header and request bytes without spaces. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The modules (target bytes) that do not answer now, as when one is off: their requests get NO DATA. */
    public final Set<String> silent = Collections.synchronizedSet(new HashSet<>());
    private ServerSocket server;
    private volatile boolean paused;
    private final List<Socket> connections = new ArrayList<>();

    /**
     * The car file: "TT MM REQUEST = VALUE BYTES" for a request sent after ATSH xx TT MM, and
     * "BUS = FRAME BYTES" for a frame that ATMA shows. '#' starts a comment.
     */
    public Elm327(Path carFile) throws IOException {
        for (String line : Files.readAllLines(carFile, StandardCharsets.UTF_8)) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.contains("=")) continue;
            String key = line.substring(0, line.indexOf('=')).trim().toUpperCase();
            String value = line.substring(line.indexOf('=') + 1).trim().toUpperCase();
            if (key.equals("BUS")) {
                busFrames.add(value);
            } else {
                String[] parts = key.split("\\s+");
                values.put(parts[0] + " " + parts[1] + " " + parts[2], value);
                if (!modules.contains(parts[0])) modules.add(parts[0]);
            }
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 35000;
        Path car = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "elm327", "car.txt");
        Elm327 elm = new Elm327(car);
        System.out.println("ELM327 stand-in listening on 127.0.0.1:" + elm.start(port));
        Thread.sleep(Long.MAX_VALUE); // serves until stopped
    }

    /** Listens on this machine only; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (connections) {
                        connections.add(socket);
                    }
                    Thread connection = new Thread(() -> serve(socket), "elm327-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "elm327-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    /** Stops listening and closes the open connections. */
    public void stop() throws IOException {
        server.close();
        synchronized (connections) {
            for (Socket socket : connections) socket.close();
        }
    }

    /**
     * Until resume(), the car holds its answers: the bus sends no frame, and a request waits for its answer
     * unless the app sends something first; then, as on an ELM327, the request stops with STOPPED.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Waits while paused; true when a byte from the app ends the wait first. */
    private boolean waitWhilePaused(InputStream in) throws IOException {
        while (paused) {
            if (in.available() > 0) return true;
            try { Thread.sleep(5); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** One connection: reads commands up to '\r' and answers each. */
    public void serve(Socket socket) {
        try (Socket s = socket) {
            serve(s.getInputStream(), s.getOutputStream());
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    public void serve(InputStream in, OutputStream out) throws IOException {
        Session session = new Session(in);
        StringBuilder command = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n' || b == ' ' && command.length() == 0) continue;
            if (b != '\r') {
                command.append((char) b);
                continue;
            }
            String text = command.toString();
            command.setLength(0);
            if (text.trim().isEmpty()) continue;
            String echo = session.echo ? text + "\r" : ""; // as set when the command arrives
            String reply = session.answer(text.trim().toUpperCase());
            System.out.println("<- " + text.trim() + "\n-> " + (session.monitoring ? "(the bus frames)" : reply));
            if (session.monitoring) {
                out.write(echo.getBytes(StandardCharsets.US_ASCII));
                monitor(session, in, out);
            } else {
                out.write((echo + reply + "\r\r>").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        }
    }

    /** ATMA: the bus frames, over and over, until a byte arrives; that byte starts the next command. */
    private void monitor(Session session, InputStream in, OutputStream out) throws IOException {
        session.monitoring = false;
        while (in.available() == 0) {
            for (String frame : busFrames) {
                if (waitWhilePaused(in) || in.available() > 0) break;
                List<String> bytes = bytes(frame);
                bytes.add(hex(crc(bytes)));
                String shown = String.join(" ", session.headers ? bytes : bytes.subList(1, bytes.size() - 1));
                out.write((shown + "\r").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
            if (busFrames.isEmpty()) {
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        }
        out.write("STOPPED\r\r>".getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** The settings of one connection. */
    private class Session {
        boolean echo;
        boolean headers;
        boolean monitoring;
        String header;
        String receiveAddress;
        String protocol;

        final InputStream in;

        Session(InputStream in) {
            this.in = in;
            reset();
        }

        void reset() {
            echo = true;
            headers = false;
            header = "686AF1";
            receiveAddress = null;
            protocol = "0";
        }

        String answer(String command) throws IOException {
            String c = command.replace(" ", "");
            if (c.startsWith("AT")) {
                String setting = c.substring(2);
                if (setting.equals("Z")) {
                    reset();
                    return "ELM327 v1.5";
                }
                if (setting.equals("I")) return "ELM327 v1.5";
                if (setting.equals("E0") || setting.equals("E1")) echo = setting.equals("E1");
                else if (setting.equals("H0") || setting.equals("H1")) headers = setting.equals("H1");
                else if (setting.matches("SH[0-9A-F]{6}")) header = setting.substring(2);
                else if (setting.matches("SR[0-9A-F]{2}")) receiveAddress = setting.substring(2);
                else if (setting.matches("SPA?[0-9A-C]")) protocol = setting.substring(setting.length() - 1);
                else if (setting.equals("MA")) monitoring = true;
                else if (!setting.matches("AT[0-2]|L[01]|S[01]|D|WS")) return "?";
                return "OK";
            }
            if (!c.matches("([0-9A-F]{2})+")) return "?";
            requests.add(header + c);
            if (waitWhilePaused(in)) return "STOPPED";
            // The car's buses speak J1850 VPW (protocol 2), which the automatic search (0) finds.
            if (!protocol.equals("0") && !protocol.equals("2")) return "NO DATA";
            String target = header.substring(2, 4), mode = header.substring(4, 6);
            if (receiveAddress != null && !receiveAddress.equals(header.startsWith("68") ? "10" : target)) return "NO DATA";
            String value = values.get(target + " " + mode + " " + c);
            List<String> frame = new ArrayList<>();
            if (header.startsWith("68")) { // OBD-II functional request: the engine answers
                if (value == null) return "NO DATA";
                frame.add("48");
                frame.add("6B");
                frame.add("10");
                frame.add(hex(Integer.parseInt(c.substring(0, 2), 16) + 0x40));
                frame.addAll(bytes(c.substring(2)));
                frame.addAll(bytes(value));
                frame.add(hex(crc(frame)));
            } else {
                if (!modules.contains(target) || silent.contains(target)) return "NO DATA";
                frame.add("26");
                frame.add(target);
                if (value == null) { // the module does not know the request
                    frame.add("7F");
                    frame.add(mode);
                    frame.addAll(bytes(c));
                    frame.add("12");
                } else {
                    frame.add(hex(Integer.parseInt(mode, 16) + 0x40));
                    frame.addAll(bytes(value));
                }
            }
            return String.join(" ", headers ? frame : frame.subList(3, frame.size() - (header.startsWith("68") ? 1 : 0)));
        }
    }

    private static List<String> bytes(String hex) {
        List<String> list = new ArrayList<>();
        hex = hex.replace(" ", "");
        for (int i = 0; i + 1 < hex.length(); i += 2) list.add(hex.substring(i, i + 2));
        return list;
    }

    private static String hex(int value) {
        return String.format("%02X", value & 0xFF);
    }

    /** SAE J1850 CRC-8 of the frame's bytes. */
    private static int crc(List<String> frame) {
        int crc = 0xFF;
        for (String b : frame) {
            crc ^= Integer.parseInt(b, 16);
            for (int i = 0; i < 8; i++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x1D) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc ^ 0xFF;
    }
}
