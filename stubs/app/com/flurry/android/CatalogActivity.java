// Stand-in for Flurry's catalog screen: hosts a HookListView and toggles it when its header is tapped.
package com.flurry.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CatalogActivity extends Activity implements View.OnClickListener {
	/** Builds the item views. */
	final Items e = new Items();
	/** The selected offer's event, none here. */
	f f;
	final long d = System.currentTimeMillis();
	private HookListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new HookListView(this, this);
		setContentView(list);
	}

	public void onClick(View v) {
		if (v.getId() == 10002) list.toggle();
	}

	static final class Items {
		/** One item view per name. */
		List<z> a(Context ctx, List<?> names, Long selectedId, int kind, boolean b) {
			List<z> views = new ArrayList<z>();
			for (Object n : names) views.add(new z(ctx, (String) n));
			return views;
		}
	}
}
