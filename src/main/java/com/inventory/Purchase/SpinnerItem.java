/*
 * Key/value pair whose toString yields the value, so adapters that render items by toString show
 * the value while getKey returns the key. The no-argument constructor holds empty strings.
 */
package com.inventory.Purchase;

public final class SpinnerItem {

	public SpinnerItem() {
		key = "";
		value = "";
	}

	public SpinnerItem(final String key, final String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final String toString() {
		return value;
	}

	private String key;
	private String value;
}
