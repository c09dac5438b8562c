package co.com.jalroza.admonpropiedades.client.exception;

/**
 * Excepción lanzada cuando no es posible resolver o consultar el servicio
 */
public class ServiceNotAvailableException extends WSAdmonPropiedadesException {

	private static final long serialVersionUID = 1L;

	public ServiceNotAvailableException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceNotAvailableException(String message) {
		super(message);
	}

}
