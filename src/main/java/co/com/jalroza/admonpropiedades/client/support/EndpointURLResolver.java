package co.com.jalroza.admonpropiedades.client.support;

import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;

/**
 * Interfaz para objetos que logran la resolución de la URL de un endpoint específico.
 *
 */
public interface EndpointURLResolver {

	/**
	 * Obtiene la URL
	 * @return la URL del endpoint
	 * @throws ServiceNotAvailableException si no es posible resolver la URL
	 */
	String resolveURL() throws ServiceNotAvailableException;
	
}
