// Holds the members of other libraries (OkHttp, Tink, Compose hit testing, the media codec) merged into ProtocolHelper; not compiled.
package unnamed;

import java.io.EOFException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import javax.crypto.KeyAgreement;

public class ProtocolHelper implements ByteRangeCopier, EngineFactory, Capability, ErrorContext, AdapterFactory, NodePredicate, HitTestFilter {

    /**
     * The new suite replaces any entry already in the shared byName map under that name, and the
     * new one is returned. The helper argument is not read.
     */
    public static final TlsCipherSuite registerSuite(ProtocolHelper helper, String name) {
        TlsCipherSuite suite = new TlsCipherSuite(name);
        TlsCipherSuite.byName.put(name, suite);
        return suite;
    }

    // Names of the given protocols, leaving out HTTP/1.0
    public static ArrayList alpnProtocolNames(List protocols) {
        Iterable iterable = (Iterable) protocols;
        ArrayList filtered = new ArrayList<>();
        for (Object item : iterable) {
            // Every protocol other than HTTP_1_0 is kept, in input order.
            if ((AppProtocol) item != AppProtocol.HTTP_1_0) {
                filtered.add(item);
            }
        }
        // For example, HTTP_1_0 followed by one other protocol gives a list holding just the
        // second protocol's id. An empty input gives an empty list.
        ArrayList names = new ArrayList<>(CollectionSizes.sizeHint(filtered));
        int size = filtered.size();
        int i = 0;
        while (i < size) {
            Object item = filtered.get(i);
            i++;
            names.add(((AppProtocol) item).id);
        }
        return names;
    }

    // Each protocol name is written as a length byte followed by its UTF-8 text
    public static byte[] concatLengthPrefixed(List protocols) throws EOFException {
        DataBuffer buffer = new DataBuffer();
        ArrayList names = alpnProtocolNames(protocols);
        int size = names.size();
        int i = 0;
        while (i < size) {
            Object item = names.get(i);
            i++;
            String name = (String) item;
            // The length byte is the string's char count. It equals the UTF-8 byte count only when
            // every character is ASCII.
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        // Drains everything written into a byte array. For example, the single name "ab" gives
        // three bytes: 2, 'a', 'b'. An empty protocol list gives an empty array.
        return buffer.readByteArray(buffer.size);
    }

    public static ByteSeq decodeHex(String hex) {
        // Only even lengths are decoded. Odd-length input goes to Errors.requireFailed, and null
        // is returned only if that call returns.
        if (hex.length() % 2 == 0) {
            int byteCount = hex.length() / 2;
            byte[] result = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                // Byte i comes from the characters at positions 2i and 2i+1: the first character's
                // digit value shifted left by 4, plus the second's. For example, a 6-character
                // string yields 3 bytes.
                int pos = i * 2;
                int high = StringUtils.hexDigitValue(hex.charAt(pos)) << 4;
                result[i] = (byte) (StringUtils.hexDigitValue(hex.charAt(pos + 1)) + high);
            }
            return new ByteSeq(result);
        }
        Errors.requireFailed("Unexpected hex string: ".concat(hex));
        return null;
    }

    public static ByteSeq encodeUtf8(String text) {
        ByteSeq bytes = new ByteSeq(Objects.requireNonNull(text.getBytes(TextCharsets.UTF_8)));
        // The source string is kept alongside its UTF-8 bytes in the result.
        bytes.utf8 = text;
        return bytes;
    }

    @Override
    public byte[] copyRange(final byte[] array, final int n, final int n2) {
        // In both branches n is the start index and n2 is a length. For an array of length 10 with
        // n=8 and n2=4, the default branch throws from System.arraycopy. Branch 1 returns four
        // bytes, the last two being zero padding from Arrays.copyOfRange.
        switch (kind) {
            default: {
                final byte[] array2 = new byte[n2];
                System.arraycopy(array, n, array2, 0, n2);
                return array2;
            }
            case 1: {
                return Arrays.copyOfRange(array, n, n2 + n);
            }
        }
    }

    @Override
    public CodecAdapter createAdapter(final AdapterConfig config) {
        // Each field of the config is passed through unchanged to a new BasicCodecAdapter.
        return new BasicCodecAdapter(config.codecInfo, config.mediaFormat, config.format, config.surface, config.crypto);
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Kind 14 returns a KeyAgreement, kind 15 a KeyPairGenerator, and any other kind a
        // MessageDigest. A null provider uses the default provider lookup instead of the given
        // provider.
        switch (kind) {
            case 14:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case 15:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            default:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        }
    }

    @Override
    public boolean interceptsOutOfBounds(final NodeElement element) {
        // Always false, so out-of-bounds positions are never intercepted.
        return false;
    }

    @Override
    public void childHitTest(final UiNode node, final long position, final HitResults results, final int pointerType, final boolean isInLayer) {
        NodeChainHolder nodes = node.nodes;
        Coordinator outer = nodes.outerCoordinator;
        LayerScope scope = Coordinator.layerScope;
        // The position is first converted into the outer coordinator's local space. Hit testing
        // then starts from that coordinator with Coordinator.semanticsSource and the value 1.
        long localPosition = outer.fromParentPosition(position);
        nodes.outerCoordinator.hitTest(Coordinator.semanticsSource, localPosition, results, 1, isInLayer);
    }

    @Override
    public boolean intercepts(final HitResults results, final UiNode node) {
        // Always false, for any results and node.
        return false;
    }


    // Looks up the name as given, then under the other TLS_/SSL_ prefix, and caches the result
    public synchronized TlsCipherSuite findSuite(final String s) {
        LinkedHashMap suites = TlsCipherSuite.byName;
        TlsCipherSuite suite = (TlsCipherSuite) suites.get(s);
        if (suite == null) {
            // For example, an uncached "TLS_X" is looked up again as the SSL_ form. If that finds
            // a suite, the same object is also stored under "TLS_X". A name with neither prefix is
            // simply looked up twice under itself.
            suite = (TlsCipherSuite) suites.get(TextMatching.startsWith(false, s, "TLS_") ? KotlinIntrinsics.prepend(s.substring(4), "SSL_") : (TextMatching.startsWith(false, s, "SSL_") ? KotlinIntrinsics.prepend(s.substring(4), "TLS_") : s));
            if (suite == null) {
                suite = new TlsCipherSuite(s);
            }
            // The result is cached under the name as given, found or new. The next call with the
            // same name returns it from the first lookup, and synchronized keeps these map reads
            // and writes together.
            suites.put(s, suite);
        }
        return suite;
    }

    @Override
    public boolean accepts(NodeElement element) {
        // The element is accepted only when the config collected from its resolved node passes
        // StringUtils.hasContent.
        return StringUtils.hasContent(StringUtils.collectConfig(NodeLookup.resolveNode(element), false));
    }

    @Override
    public boolean shouldHitTestChildren(UiNode node) {
        SemanticsConfig config = node.collapsedSemantics();
        // Children are tested unless collapsed semantics exist and set clearsSemantics. A null
        // config lets them be tested.
        return !(config != null && config.clearsSemantics);
    }

    @Override
    public int entityType() {
        // Returns 8 for every kind.
        return 8;
    }
}
