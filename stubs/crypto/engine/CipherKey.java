// Stand-in for the crypto engine's key type (outside code, not served): holds the key bytes of a
// cipher. Cloneable; a clone owns its own copy of the key.
package crypto.engine;

public abstract class CipherKey implements Cloneable {

    /** The key bytes. */
    protected byte[] key;

    protected CipherKey(byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        this.key = key.clone();
    }

    @Override
    public Object clone() {
        try {
            CipherKey that = (CipherKey) super.clone();
            that.key = key.clone();
            return that;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
