/*
 * Unchecked exception for any failure reaching the service; its four constructors only pass the
 * message and cause through to RuntimeException, so callers need not declare it.
 */
package co.com.jalroza.admonpropiedades.client.exception;

/**
 * Excepción lanzada por cualquier error al acceder al servicio
 */
public class WSAdmonPropiedadesException extends RuntimeException {

	private static final long serialVersionUID = 680334548590773226L;

	public WSAdmonPropiedadesException() {
		super();
	}

	public WSAdmonPropiedadesException(String message, Throwable cause) {
		super(message, cause);
	}

	public WSAdmonPropiedadesException(String message) {
		super(message);
	}

	public WSAdmonPropiedadesException(Throwable cause) {
		super(cause);
	}
	
}
