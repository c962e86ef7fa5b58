// Stands in for libGDX's GdxNativesLoader: no native library is loaded on the host.
package com.dalralio.device.natives;

import com.badlogic.gdx.utils.GdxNativesLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void load() {
	}
}
