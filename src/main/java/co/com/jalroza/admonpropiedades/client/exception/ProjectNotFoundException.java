package co.com.jalroza.admonpropiedades.client.exception;

/**
 * Excepción lanzada cuando el servicio no conoce el proyecto solicitado
 */
public class ProjectNotFoundException extends WSAdmonPropiedadesException {

	private static final long serialVersionUID = 1L;

	public ProjectNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

}
