/*
 * Traces the order in which DefaultEndpointURLResolver picks the WSDL URL, each step adding a
 * source on top of the last: a file named in the classpath file, then a WSDLURL in the classpath
 * file itself, then an external file named by a system property, then the URL system property,
 * each later one winning. One resolver serves every step, so it reads its sources on each call.
 */
package co.com.jalroza.admonpropiedades.client.support;

import static co.com.jalroza.admonpropiedades.client.support.DefaultEndpointURLResolver.DEFAULT_PROPERTIES_FILE_NAME;
import static co.com.jalroza.admonpropiedades.client.support.DefaultEndpointURLResolver.EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME;
import static co.com.jalroza.admonpropiedades.client.support.DefaultEndpointURLResolver.WSDL_URL_SYSTEM_PROPERTY_NAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import co.com.jalroza.admonpropiedades.client.ClienteAdmonPropiedadesImpl;
import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultEndpointURLResolverTest {

  @Test
  void resuelveEnOrdenYFallaSinURL(@TempDir Path tmp) throws Exception {
    // Any URL already set, as ServicioStub does, is kept here and restored in finally for tests
    // that run later.
    String urlServicio = System.clearProperty(WSDL_URL_SYSTEM_PROPERTY_NAME);
    // The classpath file is written beside the test classes, so that the class's loader finds it.
    Path classpath = Paths.get(getClass().getProtectionDomain().getCodeSource().getLocation().toURI())
        .resolve(DEFAULT_PROPERTIES_FILE_NAME);
    Path externo = Files.writeString(tmp.resolve("externo.properties"), "WSDLURL=http://127.0.0.1:1/externo");
    Path sistema = Files.writeString(tmp.resolve("sistema.properties"), "WSDLURL=http://127.0.0.1:1/sistema");
    DefaultEndpointURLResolver resolver = new DefaultEndpointURLResolver();
    try {
      // With no source yet, building a client fails, so the classpath file must not exist
      // beforehand.
      assertThrows(ServiceNotAvailableException.class, () -> new ClienteAdmonPropiedadesImpl());

      Files.writeString(classpath, "WSDLURLPropertyFile=" + externo);
      assertEquals("http://127.0.0.1:1/externo", resolver.resolveURL());

      Files.writeString(classpath, "WSDLURL=http://127.0.0.1:1/classpath\nWSDLURLPropertyFile=" + externo);
      // A missing external file is passed over rather than failing resolution.
      System.setProperty(EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME, tmp.resolve("noExiste").toString());
      assertEquals("http://127.0.0.1:1/classpath", resolver.resolveURL());

      System.setProperty(EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME, sistema.toString());
      assertEquals("http://127.0.0.1:1/sistema", resolver.resolveURL());

      System.setProperty(WSDL_URL_SYSTEM_PROPERTY_NAME, "http://127.0.0.1:1/directa");
      assertEquals("http://127.0.0.1:1/directa", resolver.resolveURL());
    } finally {
      // Removed so no later client in the JVM resolves through it.
      Files.deleteIfExists(classpath);
      System.clearProperty(EXTERNAL_PROPERTIES_FILE_SYSTEM_PROPERTY_NAME);
      System.clearProperty(WSDL_URL_SYSTEM_PROPERTY_NAME);
      if (urlServicio != null) {
        System.setProperty(WSDL_URL_SYSTEM_PROPERTY_NAME, urlServicio);
      }
    }
  }
}
