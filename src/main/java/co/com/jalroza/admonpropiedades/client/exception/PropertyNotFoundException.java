package co.com.jalroza.admonpropiedades.client.exception;

/**
 * Excepción declarada por el cliente para una propiedad inexistente
 */
public class PropertyNotFoundException extends WSAdmonPropiedadesException {

	private static final long serialVersionUID = 1L;

}
