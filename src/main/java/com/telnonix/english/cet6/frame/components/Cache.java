/*
 * Least-recently-used cache. A Hashtable maps each key to an Item, and the Items form a doubly
 * linked list from mru (newest) to lru (oldest). get moves a hit to the mru end, and add puts new
 * keys there, evicting from the lru end when full. Instance() lazily creates one shared cache of
 * capacity 50.
 */
package com.telnonix.english.cet6.frame.components;

import java.util.Hashtable;

public class Cache{
	private static Cache instance;

	public static Cache Instance() {
		if (instance == null)
			instance = new Cache(50);
		return instance;
	}

	private static final class Item {
		public Object data;
		public Object key;
		/**
		 * previous points toward mru and next toward lru; mru.previous and lru.next are null.
		 */
		public Item previous;
		public Item next;

		public Item() {
		}
	}

	public Cache(int maxCapacity) {
		cache = new Hashtable<Object, Item>(maxCapacity * 2);
		mru = null;
		lru = null;
		setMaxCapacity(maxCapacity);
	}

	public void clear() {
		cache.clear();
		mru = null;
		lru = null;
	}

	public int size() {
		return cache.size();
	}

	public int getMaxCapacity() {
		return max;
	}

	public void setMaxCapacity(int maxCapacity) {
		if (maxCapacity < 0)
			throw new IllegalArgumentException();
		// Evicts (size minus maxCapacity) of the oldest entries; size 5 with a new max of 3 loops
		// twice. From the constructor the map is empty, so nothing runs.
		for (int i = cache.size() - maxCapacity; i > 0; i--) {
			cache.remove(lru.key);
			if (lru.previous != null)
				lru.previous.next = null;
			lru = lru.previous;
		}

		max = maxCapacity;
	}

	public void add(Object key, Object data) {
		if (key == null)
			throw new IllegalArgumentException();
		// With a capacity of 0, add stores nothing.
		if (max > 0) {
			Item item = new Item();
			int size = cache.size();
			if (size > max)
				throw new IllegalStateException();
			// get also promotes an existing key to mru, so adding it again refreshes its recency.
			Object data_old = get(key);
			if (data_old != null) {
				if (data_old != data)
					cache.get(key).data = data;
			} else {
				// Full and the key is new: drop the oldest first. With max 2 holding B→A, adding C
				// leaves C→B.
				if (size == max) {
					cache.remove(lru.key);
					if (lru.previous != null)
						lru.previous.next = null;
					lru = lru.previous;
				}
				item.key = key;
				item.data = data;
				item.next = mru;
				item.previous = null;
				if (cache.size() == 0)
					lru = item;
				else
					mru.previous = item;
				mru = item;
				cache.put(key, item);
			}
		}
	}

	public Object get(Object key) {
		if (key == null)
			throw new IllegalArgumentException();
		Object obj = cache.get(key);
		if (obj == null)
			return null;
		Item item = (Item) obj;
		// Unlinks the hit and relinks it at the head; its previous is non-null because only mru
		// has none. For C→B→A, get(A) gives A→C→B, with lru now B.
		if (mru != item) {
			if (lru == item)
				lru = item.previous;
			if (item.next != null)
				item.next.previous = item.previous;
			item.previous.next = item.next;
			mru.previous = item;
			item.previous = null;
			item.next = mru;
			mru = item;
		}
		return item.data;
	}

	private int max;
	private final Hashtable<Object, Item> cache;
	private Item mru;
	private Item lru;
}
