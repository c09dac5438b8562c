/*
 * Resolves the web service endpoint URL by trying four sources in a fixed order and returning the
 * first that yields a value: a system property holding the URL, a system property naming a
 * properties file, the classpath properties file, and then a file path named inside that classpath
 * file. Each private strategy signals failure with ResolveException, which resolveURL logs as a
 * warning before moving on. Only when all four fail does it throw ServiceNotAvailableException.
 */
package co.com.jalroza.admonpropiedades.client.support;

import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta clase obtiene la URL del endpoint del servicio Web de acuerdo a la especificación
 * de AdmonPropiedades. La estrategia de resolución es, en orden:<br/>
 * <ol>
 *   <li>Obtiene la URL directamente de una propiedad del sistema.</li>
 *   <li>Obtiene la URL indirectamente de una propiedad del sistema que respresenta
 *       el archivo que contiene la propiedad con la url.</li>
 *   <li>Obtiene la URL directamente del archivo de propiedades del classpath.</li>
 *   <li>Obtiene la URL indirectamente del archivo con las propiedades del classpath
 *       (el que referencia al verdadero con la llave con la URL.</li>
 * </ol>
 *
 *
 */
public class DefaultEndpointURLResolver implements EndpointURLResolver {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultEndpointURLResolver.class);
	
	/**
	 * Looked up through this class's class loader, so the name is taken from the classpath root.
	 */
	static final String DEFAULT_PROPERTIES_FILE_NAME = "wsAdmonPropiedades.properties";
	
	/**
	 * Key inside the classpath file whose value is a filesystem path to another properties file.
	 */
	static final String EXTERNAL_PROPERTIES_FILE_PROPERTY_NAME = "WSDLURLPropertyFile";

	/**
	 * System property whose value is a filesystem path to a properties file holding the URL.
	 */
	static final String EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME = "wsAdmonPropiedadesWSDLURLPropertyFile";

	/**
	 * Key read for the URL from every loaded file, whether it was found on the classpath or on
	 * disk.
	 */
	static final String WSDL_URL_PROPERTY_NAME = "WSDLURL";

	/**
	 * System property checked first; when set, it wins over every file-based source.
	 */
	static final String WSDL_URL_SYSTEM_PROPERTY_NAME = "wsAdmonPropiedadesWSDLURL";

	
	@Override
	public String resolveURL() throws ServiceNotAvailableException {
		// Example: with no wsAdmonPropiedadesWSDLURL but wsAdmonPropiedadesWSDLURLPropertyFile set
		// to conf/ws.properties containing WSDLURL, step one fails with a warning and step two
		// returns that URL without touching the classpath.
		try {
			return resolveDirectlyFromSystemProperty();
		} catch (ResolveException e) {
			LOGGER.warn(e.getMessage());
			try {
				return resolveIndirectlyFromSystemProperty();
			} catch (ResolveException e1) {
				LOGGER.warn(e1.getMessage());
				try {
					return resolveDirectlyFromClasspath();
				} catch (ResolveException e2) {
					LOGGER.warn(e2.getMessage());
					try {
						return resolveIndirectlyFromClasspath();
					} catch (ResolveException e3) {
						LOGGER.warn(e3.getMessage());
					}
				}
			}
		}
		// Reached only after all four strategies threw; each failure has already been logged at
		// warn level.
		String mensaje = "No fue posible resolver la URL del servicio de AdmonPropiedades.";
		LOGGER.error(mensaje);
		throw new ServiceNotAvailableException(mensaje);
	}

	/**
	 * Only a missing key counts as failure; a present value is returned unchecked, even if it is
	 * blank.
	 */
	private String resolveDirectlyFromClasspath() throws ResolveException {
		ClassLoader cl = this.getClass().getClassLoader();
		Properties p = new Properties();
		InputStream is = null;
		try {
			is = cl.getResourceAsStream(DEFAULT_PROPERTIES_FILE_NAME);
			if (is==null) {
				throw new ResolveException("External resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was not found in classpath");
			}
			p.load(is);
		} catch (IOException e) {
			throw new ResolveException("External resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was not found in classpath", e);
		} finally {
			// Close errors are swallowed so they cannot replace the value or the ResolveException
			// already produced.
			if (is!=null) {
				try { is.close(); } catch (IOException e) {}
			}
		}
		String value = p.getProperty(WSDL_URL_PROPERTY_NAME);
		if (value==null) {
			throw new ResolveException("External resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was found in classpath, but did not contain an '"+WSDL_URL_PROPERTY_NAME+"' property.");
		}
		return value;
	}
	
	/**
	 * Reads the same classpath file as resolveDirectlyFromClasspath again, but follows its
	 * WSDLURLPropertyFile key to a second file on disk and reads WSDLURL there; a relative path is
	 * resolved against the process working directory.
	 */
	private String resolveIndirectlyFromClasspath() throws ResolveException {
		ClassLoader cl = this.getClass().getClassLoader();
		Properties p = new Properties();
		InputStream is = null;
		try {
			is = cl.getResourceAsStream(DEFAULT_PROPERTIES_FILE_NAME);
			if (is==null) {
				throw new ResolveException("Classpath resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was not found in classpath.");
			}
			p.load(is);
		} catch (IOException e) {
			throw new ResolveException("Classpath resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was not found in classpath.", e);
		} finally {
			if (is!=null) {
				try { is.close(); } catch (IOException e) {}
			}
		}
		String endPointPropertyFile = p.getProperty(EXTERNAL_PROPERTIES_FILE_PROPERTY_NAME);
		if (endPointPropertyFile==null) {
			throw new ResolveException("Classpath resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" was found in classpath, but did not contain an '"+EXTERNAL_PROPERTIES_FILE_PROPERTY_NAME+"' property.");
		}
		// A fresh Properties object keeps keys from the classpath file from leaking into the
		// lookup in the external file.
		p = new Properties();
		try {
			is = new FileInputStream(endPointPropertyFile);
			p.load(is);
		} catch (FileNotFoundException e) {
			throw new ResolveException("Classpath resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" references a non-existant file '"+endPointPropertyFile+"'.", e);
		} catch (IOException e) {
			throw new ResolveException("Classpath resolution failed: "+DEFAULT_PROPERTIES_FILE_NAME+" references a file '"+endPointPropertyFile+"' that could not be read.", e);
		} finally {
			if (is!=null) {
				try { is.close(); } catch (IOException e) {}
			}
		}
		String endpointURL = p.getProperty(WSDL_URL_PROPERTY_NAME);
		if (endpointURL==null) {
			throw new ResolveException("Classpath resolution failed: The file '"+endPointPropertyFile+"' does not contain an '"+WSDL_URL_PROPERTY_NAME+"' property.");
		}
		return endpointURL;
	}
	
	/**
	 * A missing property throws so that resolveURL falls through; the value is not validated as a
	 * URL.
	 */
	private String resolveDirectlyFromSystemProperty() throws ResolveException {
		String value = System.getProperty(WSDL_URL_SYSTEM_PROPERTY_NAME);
		if (value==null) {
			throw new ResolveException("System property resolution failed: There is no system property with name "+WSDL_URL_SYSTEM_PROPERTY_NAME+".");
		}
		return value;
	}
	
	/**
	 * Uses the same file format as the classpath case: the external file must itself contain the
	 * WSDLURL key.
	 */
	private String resolveIndirectlyFromSystemProperty() throws ResolveException {
		String propertiesFile = System.getProperty(EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME);
		if (propertiesFile==null) {
			throw new ResolveException("System property resolution failed: There is no system property with name "+EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME+".");
		}
		Properties p = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(propertiesFile);
			p.load(is);
		} catch (FileNotFoundException e) {
			throw new ResolveException("System property resolution failed: File '"+propertiesFile+"' does not exist.", e);
		} catch (IOException e) {
			throw new ResolveException("System property resolution failed: File '"+propertiesFile+"' could not be read.", e);
		} finally {
			if (is!=null) {
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		String url = p.getProperty(WSDL_URL_PROPERTY_NAME);
		// A file that was read successfully but lacks the key also fails here.
		if (url==null) {
			throw new ResolveException("System property resolution failed: File '"+propertiesFile+"' could not be read.");
		}
		return url;
	}
	
	/**
	 * Checked and internal to this class, it carries the reason one strategy failed so that
	 * resolveURL can log it and try the next source.
	 */
	static class ResolveException extends Exception {
	
		private static final long serialVersionUID = 1L;

		public ResolveException(String msg) {
			super(msg);
		}
		
		public ResolveException(String message, Throwable cause) {
			super(message, cause);
		}
		
	}
	

}
