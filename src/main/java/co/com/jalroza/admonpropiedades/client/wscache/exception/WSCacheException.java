/*
 * Unchecked exception for cache errors; because it extends RuntimeException, methods may throw it
 * without declaring it.
 */
package co.com.jalroza.admonpropiedades.client.wscache.exception;

public class WSCacheException extends RuntimeException {
	
	private static final long serialVersionUID = -6721205550855121743L;

	/**
	 * Each constructor hands its arguments unchanged to the matching RuntimeException constructor.
	 */
	public WSCacheException() {
		super();
	}

	public WSCacheException(String message, Throwable cause) {
		super(message, cause);
	}

	public WSCacheException(String message) {
		super(message);
	}
	
	public WSCacheException(Throwable cause) {
		super(cause);
	}
}
