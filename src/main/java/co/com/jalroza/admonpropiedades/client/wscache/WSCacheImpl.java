/*
 * Adapts a WebSphere DistributedMap, found once through JNDI at construction under services/cache/
 * plus the given name, to the typed WSCache interface; get, put and invalidate pass straight to
 * that map.
 */
package co.com.jalroza.admonpropiedades.client.wscache;

import co.com.jalroza.admonpropiedades.client.wscache.exception.WSCacheException;

import java.io.Serializable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import com.ibm.websphere.cache.DistributedMap;

/**
 * WSCache sobre una instancia de object cache de WebSphere (DistributedMap), buscada por JNDI
 * como services/cache/ seguido de su nombre.
 */
public class WSCacheImpl<K, V extends Serializable> implements WSCache<K, V> {

	private final DistributedMap cache;

	public WSCacheImpl(String name) {
		try {
			this.cache = (DistributedMap) new InitialContext().lookup("services/cache/" + name);
		} catch (NamingException e) {
			// A missing cache fails construction as WSCacheException, wrapping the
			// NamingException.
			throw new WSCacheException("No se encontro la instancia de cache '" + name + "'", e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public V get(K key) {
		// The cast is unchecked under erasure, so a stored value of another type only fails where
		// the caller uses it as V.
		return (V) cache.get(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public V put(K key, V value) {
		return (V) cache.put(key, value);
	}

	@Override
	public void invalidate(K key) {
		cache.invalidate(key);
	}
}
