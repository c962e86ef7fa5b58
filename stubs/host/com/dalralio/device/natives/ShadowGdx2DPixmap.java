// Stands in for the native methods of libGDX's Gdx2DPixmap (gdx2d): images decoded by javax.imageio.
package com.dalralio.device.natives;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Pixels as gdx2d keeps them: rows top down, formats 1-4 (alpha, luminance-alpha, RGB888, RGBA8888) as that
 * many bytes per pixel, R first; colors pass between formats as RGBA8888 ints. */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private record Pix(ByteBuffer b, int w, int h, int f) {}

	// AssetManager decodes on its own thread while the GL thread makes pixmaps.
	private static final Map<Long, Pix> pixmaps = new ConcurrentHashMap<>();
	private static final AtomicLong next = new AtomicLong();
	private static int blend, scale;

	/** Keeps the file's channels as stb_image does: gray is alpha, palettes are RGB or RGBA. */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			return null;
		}
		if (img == null) return null;
		int n = img.getColorModel().getNumComponents(), max = (1 << img.getColorModel().getComponentSize(0)) - 1;
		Raster r = img.getRaster();
		ByteBuffer b = newPixmap(nativeData, img.getWidth(), img.getHeight(), n);
		Pix p = pixmaps.get(nativeData[0]);
		for (int y = 0; y < p.h; y++)
			for (int x = 0; x < p.w; x++) {
				int c = n < 3 ? r.getSample(x, y, 0) * 255 / max : img.getRGB(x, y);
				put(p, x, y, n == 1 ? c : n == 2 ? c << 8 | r.getSample(x, y, 1) * 255 / max : n == 3 ? c & 0xffffff : c << 8 | c >>> 24);
			}
		return b;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		// Pixels live in a Java direct buffer here, whereas gdx2d allocates native memory for them
		// itself.
		ByteBuffer b = ByteBuffer.allocateDirect(width * height * format);
		// The handle is a counter starting at 1 that keys the pixmaps map, not the pixmap's native
		// address as in gdx2d.
		nativeData[0] = next.incrementAndGet();
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		pixmaps.put(nativeData[0], new Pix(b, width, height, format));
		return b;
	}

	@Implementation
	protected static void free(long pixmap) {
		// Only the map entry is removed here and the garbage collector reclaims the buffer later,
		// whereas gdx2d frees the pixel memory at once.
		pixmaps.remove(pixmap);
	}

	@Implementation
	protected static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	@Implementation
	protected static void setScale(int scale) {
		ShadowGdx2DPixmap.scale = scale;
	}

	/** Copies the src rectangle onto the dst one, scaled nearest or bilinear as gdx2d does when sizes differ. */
	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
		int dstWidth, int dstHeight) {
		Pix s = pixmaps.get(src), d = pixmaps.get(dst);
		boolean same = srcWidth == dstWidth && srcHeight == dstHeight, linear = !same && scale == Gdx2DPixmap.GDX2D_SCALE_LINEAR;
		float rx = (float)(linear ? srcWidth - 1 : srcWidth) / dstWidth, ry = (float)(linear ? srcHeight - 1 : srcHeight) / dstHeight;
		for (int i = 0; i < dstHeight; i++)
			for (int j = 0; j < dstWidth; j++) {
				int dx = dstX + j, dy = dstY + i;
				float fx = srcX + rx * j, fy = srcY + ry * i;
				int sx = same ? srcX + j : (int)fx, sy = same ? srcY + i : (int)fy;
				if (dx < 0 || dy < 0 || dx >= d.w || dy >= d.h || sx < 0 || sy < 0 || sx >= s.w || sy >= s.h) continue;
				int c = rgba(s, sx, sy);
				if (linear) {
					int x1 = Math.min(sx + 1, s.w - 1), y1 = Math.min(sy + 1, s.h - 1), c1 = c, c2 = rgba(s, x1, sy), c3 = rgba(s, sx, y1),
						c4 = rgba(s, x1, y1);
					float tx = fx - sx, ty = fy - sy, ta = (1 - tx) * (1 - ty), tb = tx * (1 - ty), tc = (1 - tx) * ty, td = tx * ty;
					c = 0;
					for (int sh = 0; sh < 32; sh += 8)
						c |= (int)((c1 >>> sh & 0xff) * ta + (c2 >>> sh & 0xff) * tb + (c3 >>> sh & 0xff) * tc + (c4 >>> sh & 0xff) * td) << sh;
				}
				if (blend == Gdx2DPixmap.GDX2D_BLEND_SRC_OVER) c = blend(c, rgba(d, dx, dy));
				put(d, dx, dy, fromRgba(d.f, c));
			}
	}

	private static int blend(int src, int dst) {
		int sa = src & 0xff, c = (int)((1 - (1 - sa / 255f) * (1 - (dst & 0xff) / 255f)) * 255);
		for (int sh = 8; sh < 32; sh += 8) {
			int s = src >>> sh & 0xff, d = dst >>> sh & 0xff;
			c |= d + sa * (s - d) / 255 << sh;
		}
		return c;
	}

	private static int rgba(Pix p, int x, int y) {
		int v = 0, i = (y * p.w + x) * p.f;
		for (int k = 0; k < p.f; k++) v = v << 8 | p.b.get(i + k) & 0xff;
		switch (p.f) {
		case 1: return v | 0xffffff00;
		case 2: return (v & 0xff00) << 16 | (v & 0xff00) << 8 | v & 0xffff;
		case 3: return v << 8 | 0xff;
		default: return v;
		}
	}

	private static int fromRgba(int f, int c) {
		switch (f) {
		case 1: return c & 0xff;
		case 2: return ((int)(0.2126f * (c >>> 24) + 0.7152f * (c >>> 16 & 0xff) + 0.0722f * (c >>> 8 & 0xff)) & 0xff) << 8 | c & 0xff;
		case 3: return c >>> 8;
		default: return c;
		}
	}

	private static void put(Pix p, int x, int y, int v) {
		for (int k = p.f - 1, i = (y * p.w + x) * p.f; k >= 0; k--, v >>>= 8) p.b.put(i + k, (byte)v);
	}
}
