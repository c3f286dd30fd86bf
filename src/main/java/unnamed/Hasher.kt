/*
 * Base for a hash with 64-byte blocks. Subclasses fill the shared buffer, position and byte total
 * through update, produce the digest in finish, and clear their state in reset.
 */
package unnamed

abstract class Hasher(val digestSize: Int, val name: String) {

	val blockSize = 64;

	abstract fun processBlock(block: ByteArray);

	val buffer = ByteArray(blockSize);

	var bufferPos = 0;

	var totalBytes = 0L;

	public abstract fun update(input: ByteArray);

	public abstract fun finish(extra: Long): ByteArray;

	public abstract fun reset();

	override fun toString(): String = "Hasher($name)";
}
