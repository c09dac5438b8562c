/*
 * Checks, through placeholders.xml, that one bean gets its value from the service while a value
 * the service lacks and an unknown project yield the values local and respaldo.
 */
package co.com.jalroza.admonpropiedades.client.spring.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import co.com.jalroza.admonpropiedades.client.ServicioStub;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class AdmonPropiedadesPlaceholderConfigurerTest {

  @Test
  void resuelveDelServicioYRecurreALasPropiedadesLocales() throws Exception {
    // Called for its side effect of starting the service and setting the endpoint property before
    // the context loads.
    ServicioStub.datos();
    try (ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("placeholders.xml")) {
      assertEquals("http://www.ppqmcs.example/inicio", contexto.getBean("sitio"));
      assertEquals("local", contexto.getBean("sinValorRemoto"));
      assertEquals("respaldo", contexto.getBean("proyectoDesconocido"));
    }
  }
}
