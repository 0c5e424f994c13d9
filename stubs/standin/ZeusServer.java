// Stand-in for the zeus messaging server (MQTT 3.1.1 over TCP, on loopback): it answers each
// published topic on the very same topic string, pings new connections, registers devices and
// users, takes real-name surveys and pushes each user's survey info.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZeusServer {
    private static final String PUSH = "anti-addiction://modulus/push";
    private static boolean started;
    private static final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    /** The real name each user gave: CitizenId, CitizenName, Age. */
    private static final Map<Integer, JsonObject> realNames = new ConcurrentHashMap<>();

    public static synchronized void start(int port) throws IOException {
        if (started) {
            return;
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Conn conn = new Conn(server.accept());
                    Thread t = new Thread(conn::run, "zeus-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "zeus");
        accept.setDaemon(true);
        accept.start();
        started = true;
    }

    /**
     * Sends a message to every connected client, as the server's operator would.
     */
    public static void pushAll(String topic, String payload) {
        for (Conn conn : conns) {
            conn.publish(topic, payload);
        }
    }

    private static class Conn {
        private final Socket socket;
        private final OutputStream out;
        private Integer user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                int header;
                while ((header = in.read()) >= 0) {
                    int len = 0;
                    int b;
                    int mul = 1;
                    do {
                        b = in.readUnsignedByte();
                        // The MQTT 3.1.1 remaining length is at most four bytes, but this loop has
                        // no such cap and keeps reading while the continuation bit is set.
                        len += (b & 127) * mul;
                        mul *= 128;
                    } while ((b & 128) != 0);
                    byte[] body = new byte[len];
                    in.readFully(body);
                    switch (header >> 4) {
                        case 1: // CONNECT: the client id follows the 10-byte variable header
                            System.out.println("[zeus] connect " + str(body, 10));
                            send(0x20, new byte[]{0, 0});
                            conns.add(this);
                            publish("system://local/ping", String.valueOf(System.currentTimeMillis()));
                            break;
                        case 3: // PUBLISH, QoS 0
                            String topic = str(body, 0);
                            int at = 2 + topic.getBytes(StandardCharsets.UTF_8).length;
                            onPublish(topic, new String(body, at, len - at, StandardCharsets.UTF_8));
                            break;
                        case 8: // SUBSCRIBE: grant QoS 0 to each filter
                            ByteArrayOutputStream ack = new ByteArrayOutputStream();
                            ack.write(body, 0, 2);
                            for (int i = 2; i < len; i += 3 + str(body, i).getBytes(StandardCharsets.UTF_8).length) {
                                ack.write(0);
                            }
                            send(0x90, ack.toByteArray());
                            break;
                        case 12: // PINGREQ
                            send(0xD0, new byte[0]);
                            break;
                        case 14: // DISCONNECT
                            System.out.println("[zeus] disconnect");
                            return;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                System.out.println("[zeus] connection closed: " + e.getMessage());
            } finally {
                conns.remove(this);
            }
        }

        private void onPublish(String topic, String payload) {
            System.out.println("[zeus] in " + topic + " " + payload);
            JsonObject req;
            try {
                req = JsonParser.parseString(payload).getAsJsonObject();
            } catch (RuntimeException e) {
                req = new JsonObject();
            }
            String path = topic.split("\\?")[0];
            JsonObject answer;
            switch (path) {
                case "account://modulus/init_by_deviceid":
                    answer = error(field(req, "DeviceId").isEmpty() ? "DeviceId is empty" : "");
                    break;
                case "account://modulus/login_by_user_id":
                    int userId;
                    try {
                        userId = Integer.parseInt(field(req, "UserId"));
                    } catch (NumberFormatException e) {
                        userId = 0;
                    }
                    boolean valid = LoginRoutes.jwtValid(userId, field(req, "JwtToken"));
                    if (valid) {
                        user = userId;
                    }
                    answer = error(valid ? "" : "invalid UserId or JwtToken");
                    break;
                case "anti-addiction://modulus/survey":
                case "anti-addiction://modulus/re_survey":
                    answer = survey(req, path.endsWith("re_survey"));
                    break;
                case "anti-addiction://modulus/refresh":
                    answer = user == null ? error("not logged in") : info(user);
                    break;
                default: // system://local/pong and topics it does not serve
                    return;
            }
            // The answer goes to this same connection on the request's own topic whether or not
            // the client subscribed to it, whereas an MQTT broker delivers only to matching
            // subscriptions.
            publish(topic, answer.toString());
            if (field(answer, "Error").isEmpty() && path.startsWith("anti-addiction://")) {
                JsonObject info = info(user);
                info.remove("Error");
                publish(PUSH, info.toString());
            }
        }

        private JsonObject survey(JsonObject req, boolean again) {
            String id = field(req, "CitizenId");
            String name = field(req, "CitizenName");
            if (user == null) {
                return error("not logged in");
            }
            if (id.isEmpty() || name.isEmpty()) {
                return error("CitizenId and CitizenName are required");
            }
            JsonObject old = realNames.get(user);
            if (again && (old == null || !field(old, "CitizenId").equals(field(req, "OldCitizenId"))
                    || !field(old, "CitizenName").equals(field(req, "OldCitizenName")))) {
                return error("OldCitizenId and OldCitizenName do not match the user's real name");
            }
            int age = -1;
            if (id.matches("\\d{17}[\\dXx]")) { // the birth date is digits 7 to 14
                try {
                    age = Period.between(LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
                } catch (DateTimeParseException e) {
                    age = -1;
                }
            }
            if (age < 0) {
                return error("invalid CitizenId");
            }
            JsonObject record = new JsonObject();
            record.addProperty("CitizenId", id);
            record.addProperty("CitizenName", name);
            record.addProperty("Age", age);
            realNames.put(user, record);
            return info(user);
        }

        /** The user's survey info as an answer: with an empty Error. */
        private static JsonObject info(int userId) {
            JsonObject record = realNames.get(userId);
            int age = record == null ? 0 : record.get("Age").getAsInt();
            JsonObject info = error("");
            info.addProperty("UserId", userId);
            info.addProperty("RealName", record != null);
            info.addProperty("Age", age);
            info.addProperty("Adult", age >= 18);
            return info;
        }

        private static JsonObject error(String error) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Error", error);
            return answer;
        }

        private static String field(JsonObject json, String name) {
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
        }

        /** The length-prefixed UTF-8 string at off. */
        private static String str(byte[] body, int off) {
            int n = (body[off] & 0xff) << 8 | (body[off + 1] & 0xff);
            return new String(body, off + 2, n, StandardCharsets.UTF_8);
        }

        void publish(String topic, String payload) {
            System.out.println("[zeus] out " + topic + " " + payload);
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(t.length >> 8);
            body.write(t.length & 0xff);
            body.writeBytes(t);
            body.writeBytes(payload.getBytes(StandardCharsets.UTF_8));
            send(0x30, body.toByteArray());
        }

        private synchronized void send(int header, byte[] body) {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header);
            int len = body.length;
            do {
                packet.write(len > 127 ? (len & 127) | 128 : len);
                len >>= 7;
            } while (len > 0);
            packet.writeBytes(body);
            try {
                out.write(packet.toByteArray());
                out.flush();
            } catch (IOException e) {
                System.out.println("[zeus] send failed: " + e.getMessage());
            }
        }
    }
}
