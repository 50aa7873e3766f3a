// Stand-in for the crypto engine's cipher implementation (outside code, not served): a keyed block cipher
// that hands the bytes given to update to the JDK cipher of its block size (8: Blowfish, 16: AES) in ECB
// mode, keyed with its key bytes, and keeps the enciphered output in order. Bytes short of a whole block
// wait for the next update. A clone keeps its own copy of the key, the waiting bytes and the output, so
// later updates to either do not reach the other.
package crypto.engine;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherImpl extends CipherKey {

    /** The block size in bytes. */
    public int blockSize;

    private ByteArrayOutputStream waiting = new ByteArrayOutputStream();
    private ByteArrayOutputStream output = new ByteArrayOutputStream();

    public CipherImpl(byte[] key, int blockSize) {
        super(key);
        this.blockSize = blockSize;
        engine(); // a key or block size that no cipher takes is refused here
    }

    private Cipher engine() {
        String algorithm = blockSize == 8 ? "Blowfish" : blockSize == 16 ? "AES" : null;
        if (algorithm == null) {
            throw new IllegalArgumentException("no cipher with block size " + blockSize);
        }
        try {
            Cipher engine = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            engine.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
            return engine;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** Enciphers the whole blocks of the waiting bytes and in[off .. off+len); the rest waits. */
    public void update(byte[] in, int off, int len) {
        waiting.write(in, off, len);
        byte[] bytes = waiting.toByteArray();
        int whole = bytes.length - bytes.length % blockSize;
        if (whole > 0) {
            try {
                output.writeBytes(engine().doFinal(bytes, 0, whole));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            waiting.reset();
            waiting.write(bytes, whole, bytes.length - whole);
        }
    }

    /** The enciphered output so far. */
    public byte[] output() {
        return output.toByteArray();
    }

    @Override
    public Object clone() {
        CipherImpl that = (CipherImpl) super.clone();
        that.waiting = new ByteArrayOutputStream();
        that.waiting.writeBytes(waiting.toByteArray());
        that.output = new ByteArrayOutputStream();
        that.output.writeBytes(output.toByteArray());
        return that;
    }
}
