// Stand-in for the crypto engine's cipher implementation (outside code, not served): a keyed cipher
// with a block size that keeps every byte handed to update, in order. A clone keeps its own copy of
// the key and of the bytes received so far, so later updates to either do not reach the other.
package crypto.engine;

import java.io.ByteArrayOutputStream;

public class CipherImpl extends CipherKey {

    /** The block size in bytes. */
    public int blockSize;

    private ByteArrayOutputStream received = new ByteArrayOutputStream();

    public CipherImpl(byte[] key, int blockSize) {
        super(key);
        if (blockSize < 0) {
            throw new IllegalArgumentException("negative block size: " + blockSize);
        }
        this.blockSize = blockSize;
    }

    /** Appends in[off .. off+len) to the bytes received. */
    public void update(byte[] in, int off, int len) {
        if (in == null) {
            throw new NullPointerException("input is null");
        }
        if (off < 0 || len < 0 || len > in.length - off) {
            throw new IndexOutOfBoundsException("off=" + off + " len=" + len + " length=" + in.length);
        }
        received.write(in, off, len);
    }

    /** All bytes received by update so far. */
    public byte[] received() {
        return received.toByteArray();
    }

    @Override
    public Object clone() {
        CipherImpl that = (CipherImpl) super.clone();
        that.received = new ByteArrayOutputStream();
        that.received.write(received.toByteArray(), 0, received.size());
        return that;
    }
}
