package app.crypto;

import crypto.engine.CipherImpl;
import crypto.engine.CipherKey;

import java.security.InvalidKeyException;
import java.util.Map;

/**
 * The base class for transformations built on an underlying
 * {@linkplain CipherKey cipher}.
 */
public abstract class CipherBase implements Cloneable {

	//	Constants and variables
	//..........................................................................

	/** The cipher name. */
	public String name;

	/** The cipher key used in this transformation. */
	public CipherKey cipher;

	/** The block size in bytes. */
	public int blockSize;

	//	Constructor
	//..........................................................................

	/**
	 * Creates the transformation.
	 * 
	 * @param	name				The name of the transformation.
	 * @param	cipher				The underlying cipher, or null. When
	 * 								present, its block size is taken over.
	 */
	public CipherBase(String name, CipherKey cipher) {
		// The name is stored as given; null is accepted.
		this.name = name;
		// With no cipher, blockSize keeps its default of 0.
		if (cipher != null) {
			// Every non-null cipher must be a CipherImpl, or this cast throws ClassCastException
			// and no object is created.
			blockSize = ((CipherImpl) cipher).blockSize;
		}
		this.cipher = cipher;
	}

	//	Operations
	//..........................................................................

	/**
	 * Initializes the cipher object, using the supplied parameters as needed.
	 *
	 * @param	params				The mapping of named parameters.
	 * @exception	InvalidKeyException	If the key is not usable.
	 */
	public abstract void init(Map params) 
		throws InvalidKeyException, IllegalStateException;

	/**
	 * Continues a multiple-part transformation by passing the input to the
	 * underlying cipher.
	 *
	 * @param	in				The input byte array to process.
	 * @param	off				The offset in the input.
	 * @param	len				The number of byte to process.
	 */
	public void update(byte[] in, int off, int len) {
		((CipherImpl) cipher).update(in, off, len);
	}

	/**
	 * Completes the multiple-part transformation.
	 *
	 * @return	The result of the transformation.
	 */
	public abstract byte[] finish();

	//	Cloneable interface implementation
	//..........................................................................

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies the fields one for one, so name and blockSize carry over unchanged.
		CipherBase that = (CipherBase) super.clone();
		if (this.cipher != null) {
			// The cipher is cloned rather than shared with the copy, and a null cipher stays null
			// in both.
			that.cipher = (CipherKey) this.cipher.clone();
		}
		return that;
	}
}
