/*
 * Spring placeholder configurer that asks a ClienteAdmonPropiedades client, created with each
 * instance, for every placeholder's value. It falls back to the standard lookup in the supplied
 * Properties when the client throws or returns null.
 */
package co.com.jalroza.admonpropiedades.client.spring.config;

import co.com.jalroza.admonpropiedades.client.ClienteAdmonPropiedades;
import co.com.jalroza.admonpropiedades.client.ClienteAdmonPropiedadesImpl;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class AdmonPropiedadesPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	private static final Logger LOGGER = LoggerFactory.getLogger(AdmonPropiedadesPlaceholderConfigurer.class);
	
	private ClienteAdmonPropiedades cliente = new ClienteAdmonPropiedadesImpl();
	
	@Override
	protected String resolvePlaceholder(String placeholder, Properties props) {
		LOGGER.info("Resolving placeholder '"+placeholder+"'...");
		String value = null;
		try {
			value = cliente.getProperty(placeholder);
			LOGGER.info("Value for placeholder '"+placeholder+"' found.");
			// the resolved value may be a credential, so it is masked
			LOGGER.trace("'"+placeholder+"' = '****'");
		} catch (Exception e) {
			LOGGER.warn("Value for placeholder '"+placeholder+"' NOT found due to an exception: "+e.getMessage());
			LOGGER.trace("Exception trace: ", e);
			// Any client exception, not only a missing key, falls back to the local properties
			// rather than propagating.
			return super.resolvePlaceholder(placeholder, props);
		}
		// A null from the client is treated as a miss; the superclass lookup may itself return
		// null.
		if (value == null) {
			LOGGER.warn("Value for placeholder '"+placeholder+"' NOT found.");
			value = super.resolvePlaceholder(placeholder, props);
		}
		return value;
	}
	
	
}
