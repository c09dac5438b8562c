package co.com.jalroza.admonpropiedades.client.exception;

/**
 * Excepción lanzada cuando el nombre completamente calificado de la propiedad está mal formado
 */
public class InvalidPropertyNameException extends WSAdmonPropiedadesException {

	private static final long serialVersionUID = 1L;

	public InvalidPropertyNameException(String message) {
		super(message);
	}

}
