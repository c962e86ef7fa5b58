/*
 * Shows a vertical list with a clickable header on top and, while expanded, one view per stored
 * item below it. The constructor builds three items from the names Flurry_Canvas_Hook_1 to 3
 * through activity.e.a, passing the a field of activity.f.c as the selected id when present, and
 * routes clicks on the header and each item to the activity. toggle and setItems both rebuild the
 * children through refresh.
 */
package com.flurry.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HookListView extends LinearLayout {
	/**
	 * 画版列表容器
	 */
	private List items = new ArrayList();

	/**
	 * 标志当前画版列表是否是展开的
	 */
	private boolean expanded;

	/**
	 * 展开/收起的按钮
	 */
	private View headerView;

	/**
	 * 当前的activity
	 */
	private CatalogActivity activity;

	/**
	 * 构造方法
	 */
	public HookListView(CatalogActivity flurryActivity, Context context) {
		super(context);
		expanded = true;
		activity = flurryActivity;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		headerView = new s(flurryActivity, context);
		headerView.setId(10002);
		headerView.setOnClickListener(flurryActivity);
		// Starts expanded, so the three items appear at once.
		refresh(buildItems(context), expanded);
	}
	
	/**
	 * 
	 * 创建画布：一共由3个，分别编号为 1 2 3
	 */
	final List buildItems(Context ctx) {
		List names = new ArrayList();
		for (int i = 1; i <= 3; i++) {
			names.add("Flurry_Canvas_Hook_" + i);
		}
		w selectedMapItem = null;
		if (activity.f != null) {
			selectedMapItem = activity.f.c;
		}
		Long selectedId = null;
		if (selectedMapItem != null) {
			selectedId = Long.valueOf(selectedMapItem.a);
		}
		List items = activity.e.a(ctx, names, selectedId, 1,
				true);
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			z v = (z) iter.next();
			v.setOnClickListener(activity);
		}
		return items;
	}

	/**
	 * 展开/收起画版列表
	 */
	final void toggle() {
		expanded = !expanded;
		// Passing null keeps the stored items; only whether they are shown changes.
		refresh(null, expanded);
	}

	final void setItems(List items) {
		refresh(items, expanded);
	}

	private void refresh(List items, boolean expanded) {
		removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				-1, -2);
		lp.setMargins(0, 0, 0, 0);
		addView(headerView, lp);
		if (items != null) {
			// Copied first, as items may be this.items, handed out by getItems.
			items = new ArrayList(items);
			this.items.clear();
			this.items.addAll(items);
		}
		z v;		
		if (expanded) {
			// The update clause runs after each item is added, calling v.a().a on it; a collapsed
			// list skips this.
			for (Iterator iter = this.items.iterator(); iter.hasNext(); v.a().a(
					new f((byte) 3, activity.d))) {
				v = (z) iter.next();
				addView(v, lp);
			}
		}
		refreshDrawableState();
	}

	final List getItems() {
		return items;
	}
}
