/*
 * Contract for a keyed cache whose stored values must be Serializable.
 */
package co.com.jalroza.admonpropiedades.client.wscache;

import java.io.Serializable;

public interface WSCache<K, V extends Serializable> {
	V get(K key);

	V put(K key, V value);

	void invalidate(K key);
}
