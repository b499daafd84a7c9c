// Stand-in for the native half of libGDX's BufferUtils: direct buffers and copies in Java.
package host.natives;

import com.badlogic.gdx.utils.BufferUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Frees nothing, unlike libGDX, whose native freeMemory releases the memory that
	 * newDisposableByteBuffer allocated; here the direct buffer is left to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/**
	 * Returns the buffer's identity hash code, not the memory address libGDX's native call
	 * returns, so it can't serve as a pointer and two buffers may share it.
	 */
	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return System.identityHashCode(buffer);
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		for (int i = 0; i < numBytes; i++) {
			buffer.put(i, (byte) 0);
		}
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(ByteBuffer.wrap(src, srcOffset, numBytes).slice(), dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asCharBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asShortBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asIntBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asLongBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asFloatBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = heap(numBytes);
		bytes.asDoubleBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(bytes, dst, dstOffset);
	}

	/**
	 * Throws for any source other than a ByteBuffer, whereas libGDX copies from any direct buffer
	 * through its address.
	 */
	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		if (!(src instanceof ByteBuffer)) {
			throw new IllegalArgumentException("copies are read from byte buffers only: " + src);
		}
		ByteBuffer from = ((ByteBuffer) src).duplicate();
		from.clear();
		from.position(srcOffset).limit(srcOffset + numBytes);
		write(from.slice().order(ByteOrder.nativeOrder()), dst, dstOffset);
	}

	private static ByteBuffer heap(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** Writes the bytes into dst from its start plus a byte offset, as memcpy to its address does. */
	private static void write(ByteBuffer bytes, Buffer dst, int dstOffset) {
		bytes.order(ByteOrder.nativeOrder());
		if (dst instanceof ByteBuffer) {
			ByteBuffer to = ((ByteBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset);
			to.put(bytes);
		} else if (dst instanceof FloatBuffer) {
			FloatBuffer to = ((FloatBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 2);
			to.put(bytes.asFloatBuffer());
		} else if (dst instanceof ShortBuffer) {
			ShortBuffer to = ((ShortBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 1);
			to.put(bytes.asShortBuffer());
		} else if (dst instanceof IntBuffer) {
			IntBuffer to = ((IntBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 2);
			to.put(bytes.asIntBuffer());
		} else if (dst instanceof CharBuffer) {
			CharBuffer to = ((CharBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 1);
			to.put(bytes.asCharBuffer());
		} else if (dst instanceof LongBuffer) {
			LongBuffer to = ((LongBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 3);
			to.put(bytes.asLongBuffer());
		} else {
			DoubleBuffer to = ((DoubleBuffer) dst).duplicate();
			to.clear();
			to.position(dstOffset >> 3);
			to.put(bytes.asDoubleBuffer());
		}
	}
}
