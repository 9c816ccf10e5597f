package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.Function;

/**
 * One way of asking a host for its name, used by ProtocolHelper.resolveFirstValid. Kind 0 asks
 * the host's multicast DNS responder, 1 its NetBIOS name service, 2 its LLMNR responder; each
 * query goes to the host's own address only. apply gives the name, or "" when the host does not
 * answer in time.
 */
public final class HostNameLookup implements Function<Object, String> {
    /** How long a host may take to answer one query, in milliseconds. */
    private static final int TIMEOUT_MS = 300;

    public final String ip;
    public final int kind;

    /** helper is the asking ProtocolHelper; the query needs only the address. */
    public HostNameLookup(ProtocolHelper helper, String ip, int kind) {
        this.ip = ip;
        this.kind = kind;
    }

    @Override
    public String apply(Object ignored) {
        switch (kind) {
            case 0:
                return queryPtr(ip, 5353, ip, false);
            case 1:
                return netbiosName(ip);
            default:
                return queryPtr(ip, 5355, ip, false);
        }
    }

    /**
     * Sends one DNS-format reverse query (PTR of ip) to server:port and returns the first name in
     * the answer, without its trailing dot. recursive asks a DNS server to look further itself.
     */
    public static String queryPtr(String server, int port, String ip, boolean recursive) {
        if (!NetworkValidator.isValidIp(server) || !NetworkValidator.isValidIp(ip)) {
            return "";
        }
        String[] parts = ip.split("\\.");
        String reverse = parts[3] + "." + parts[2] + "." + parts[1] + "." + parts[0] + ".in-addr.arpa";
        ByteArrayOutputStream query = new ByteArrayOutputStream();
        // id, flags, one question, no other records
        writeShort(query, 0x5A17);
        writeShort(query, recursive ? 0x0100 : 0);
        writeShort(query, 1);
        writeShort(query, 0);
        writeShort(query, 0);
        writeShort(query, 0);
        for (String label : reverse.split("\\.")) {
            query.write(label.length());
            query.write(label.getBytes(), 0, label.length());
        }
        query.write(0);
        writeShort(query, 12);
        writeShort(query, 1);
        byte[] answer = exchange(server, port, query.toByteArray());
        return answer == null ? "" : readPtrAnswer(answer, answer.length);
    }

    /** The computer name from the host's NetBIOS node status answer, or "". */
    private static String netbiosName(String ip) {
        if (!NetworkValidator.isValidIp(ip)) {
            return "";
        }
        ByteArrayOutputStream query = new ByteArrayOutputStream();
        writeShort(query, 0x5A18);
        writeShort(query, 0);
        writeShort(query, 1);
        writeShort(query, 0);
        writeShort(query, 0);
        writeShort(query, 0);
        // the name "*" padded with zeros to 16 bytes, each half-byte written as 'A' + value
        query.write(32);
        for (int i = 0; i < 16; i++) {
            int c = i == 0 ? '*' : 0;
            query.write('A' + (c >> 4));
            query.write('A' + (c & 0x0F));
        }
        query.write(0);
        // NBSTAT, class IN
        writeShort(query, 0x21);
        writeShort(query, 1);
        byte[] answer = exchange(ip, 137, query.toByteArray());
        if (answer == null) {
            return "";
        }
        return CommonUtils.parseNodeStatus(ip, answer, answer.length).computerName;
    }

    /** Sends one datagram and waits TIMEOUT_MS for the reply; null when none came. */
    private static byte[] exchange(String host, int port, byte[] query) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            socket.connect(InetAddress.getByName(host), port);
            socket.send(new DatagramPacket(query, query.length));
            byte[] buffer = new byte[1500];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            byte[] data = new byte[reply.getLength()];
            System.arraycopy(buffer, 0, data, 0, data.length);
            return data;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The first PTR name among the answers of a DNS-format reply, or "". */
    private static String readPtrAnswer(byte[] data, int length) {
        try {
            if (length < 12) {
                return "";
            }
            int questions = readShort(data, 4);
            int answers = readShort(data, 6);
            int offset = 12;
            for (int i = 0; i < questions; i++) {
                offset = skipName(data, offset) + 4;
            }
            for (int i = 0; i < answers; i++) {
                offset = skipName(data, offset);
                int type = readShort(data, offset);
                int dataLength = readShort(data, offset + 8);
                offset += 10;
                if (type == 12) {
                    String name = readName(data, offset);
                    return name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
                }
                offset += dataLength;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // a short or broken reply has no name
        }
        return "";
    }

    private static int skipName(byte[] data, int offset) {
        while (true) {
            int length = data[offset] & 0xFF;
            if (length == 0) {
                return offset + 1;
            }
            if ((length & 0xC0) == 0xC0) {
                return offset + 2;
            }
            offset += length + 1;
        }
    }

    /** Reads a name that may point back into the message; at most 64 jumps. */
    private static String readName(byte[] data, int offset) {
        StringBuilder name = new StringBuilder();
        int jumps = 0;
        while (true) {
            int length = data[offset] & 0xFF;
            if (length == 0) {
                return name.toString();
            }
            if ((length & 0xC0) == 0xC0) {
                if (++jumps > 64) {
                    return "";
                }
                offset = ((length & 0x3F) << 8) | (data[offset + 1] & 0xFF);
                continue;
            }
            name.append(new String(data, offset + 1, length)).append('.');
            offset += length + 1;
        }
    }

    private static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }
}
