/*
 * Holds the parsed element tree that Animation builds and caches.
 */
package com.dalralio.frame.flash;

public class Fanimation {
	public FlashElements flashElement;
}
