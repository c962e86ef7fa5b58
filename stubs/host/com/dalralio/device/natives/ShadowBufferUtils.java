// Stands in for the native methods of libGDX's BufferUtils (direct buffers the GC frees).
package com.dalralio.device.natives;

import com.badlogic.gdx.utils.BufferUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	// Writes native-order floats from the buffer's start, whatever its position and limit, as the native memcpy does.
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		((ByteBuffer) dst).duplicate().clear().order(ByteOrder.nativeOrder()).asFloatBuffer().put(src, offset, numFloats);
	}
}
