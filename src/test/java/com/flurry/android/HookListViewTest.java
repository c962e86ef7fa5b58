package com.flurry.android;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HookListViewTest {
	/** Job 13: the catalog shows the header and three hooks; the header collapses and expands the list. */
	@Test
	public void headerTogglesTheHooks() {
		CatalogActivity a = Robolectric.buildActivity(CatalogActivity.class).setup().get();
		ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("[10002, Flurry_Canvas_Hook_1, Flurry_Canvas_Hook_2, Flurry_Canvas_Hook_3]", shown(list));
		list.findViewById(10002).performClick();
		assertEquals("[10002]", shown(list));
		list.findViewById(10002).performClick();
		assertEquals("[10002, Flurry_Canvas_Hook_1, Flurry_Canvas_Hook_2, Flurry_Canvas_Hook_3]", shown(list));
		// The list getItems hands out, set back as the items, keeps them.
		((HookListView) list).setItems(((HookListView) list).getItems());
		assertEquals("[10002, Flurry_Canvas_Hook_1, Flurry_Canvas_Hook_2, Flurry_Canvas_Hook_3]", shown(list));
	}

	/** The header's id, then each item's text, top to bottom. */
	private static String shown(ViewGroup list) {
		StringBuilder s = new StringBuilder("[" + list.getChildAt(0).getId());
		for (int i = 1; i < list.getChildCount(); i++)
			s.append(", ").append(((TextView) list.getChildAt(i)).getText());
		return s.append("]").toString();
	}
}
