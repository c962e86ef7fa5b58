// Stand-in for Flurry's catalog item view (obfuscated name z): shows its name and holds its offer.
package com.flurry.android;

import android.content.Context;
import android.widget.TextView;

final class z extends TextView {
	private final w offer = new w();

	z(Context context, String name) {
		super(context);
		setText(name);
	}

	w a() {
		return offer;
	}
}
