/*
 * Tests ClienteAdmonPropiedadesImpl against the local SOAP service that ServicioStub runs over a
 * temporary copy of stubs/data. Each test gets a fresh default client, but the data folder and the
 * service are shared across the JVM, so files a test writes there stay for later tests.
 */
package co.com.jalroza.admonpropiedades.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.com.jalroza.admonpropiedades.client.exception.InvalidPropertyNameException;
import co.com.jalroza.admonpropiedades.client.exception.ProjectNotFoundException;
import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.stream.IntStream;

import javax.naming.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.ws.client.WebServiceIOException;

class ClienteAdmonPropiedadesImplTest {

  private Path datos;
  private ClienteAdmonPropiedades cliente;

  @BeforeEach
  void cliente() throws IOException {
    // Must run before the client is built, since construction already needs an endpoint and this
    // call sets the wsAdmonPropiedadesWSDLURL system property.
    datos = ServicioStub.datos();
    cliente = new ClienteAdmonPropiedadesImpl();
  }

  @Test
  void leeTextoPorNombreCompletamenteCalificado() {
    assertEquals("http://www.ppqmcs.example/inicio", cliente.getProperty("PPQMCS.sitioPrincipal"));
    assertEquals("07", cliente.getProperty("PPQMCS.crm.idRegional"));
    // Parentheses change how the name splits, so the same trailing segments read a different value
    // than the dotted form above.
    assertEquals("05", cliente.getProperty("(PPQMCS.crm).idRegional"));
    // The default applies only to a missing property; one present with an empty value returns the
    // empty string.
    assertEquals("", cliente.getProperty("PPQMCS.sinValor", "otro"));
    assertNull(cliente.getProperty("PPQMCS.noExiste"));
    assertEquals("otro", cliente.getProperty("PPQMCS.noExiste", "otro"));
  }

  @Test
  void cadaClienteEnviaASuPropioEndpoint() {
    // This client takes its endpoint from the supplier; loopback port 1 normally has no listener,
    // so its call fails while the shared client below still reaches the service.
    ClienteAdmonPropiedades sinServicio = new ClienteAdmonPropiedadesImpl(() -> "http://127.0.0.1:1/");
    assertThrows(WebServiceIOException.class, () -> sinServicio.getProperty("PPQMCS.sitioPrincipal"));
    assertEquals("07", cliente.getProperty("PPQMCS.crm.idRegional"));
  }

  @Test
  void convierteLosTipos() throws ParseException {
    assertEquals(3, cliente.getPropertyAsInteger("PPQMCS.maximoIntentos"));
    assertEquals(9007199254740992L, cliente.getPropertyAsLong("PPQMCS.limiteBytes"));
    assertEquals(0.125, cliente.getPropertyAsDouble("PPQMCS.tasaInteres"));
    assertEquals(0.125f, cliente.getPropertyAsFloat("PPQMCS.tasaInteres"));
    // GregorianCalendar months start at 0, so 11 is December; the expected Date is midnight in the
    // default time zone.
    assertEquals(new GregorianCalendar(2026, 11, 17).getTime(), cliente.getPropertyAsDate("PPQMCS.fechaCorte"));
    assertTrue(cliente.getPropertyAsBoolean("PPQMCS.habilitado"));
    // A text that is not a boolean reads as false instead of throwing, unlike the numeric and date
    // conversions.
    assertFalse(cliente.getPropertyAsBoolean("PPQMCS.sitioPrincipal"));
    assertNull(cliente.getPropertyAsBoolean("PPQMCS.noExiste"));

    Date fecha = new Date(0);
    assertEquals(9, cliente.getPropertyAsInteger("PPQMCS.noExiste", 9));
    assertEquals(9L, cliente.getPropertyAsLong("PPQMCS.noExiste", 9L));
    assertEquals(1.5, cliente.getPropertyAsDouble("PPQMCS.noExiste", 1.5));
    assertEquals(1.5f, cliente.getPropertyAsFloat("PPQMCS.noExiste", 1.5f));
    assertEquals(fecha, cliente.getPropertyAsDate("PPQMCS.noExiste", fecha));
    assertTrue(cliente.getPropertyAsBoolean("PPQMCS.noExiste", true));
  }

  @Test
  void leeFechasDesdeVariosHilos() {
    Date esperada = new GregorianCalendar(2026, 11, 17).getTime();
    // Two hundred parallel reads on one client; the checked ParseException is rethrown unchecked
    // because the forEach lambda cannot throw it.
    IntStream.range(0, 200).parallel().forEach(i -> {
      try {
        assertEquals(esperada, cliente.getPropertyAsDate("PPQMCS.fechaCorte"));
      } catch (ParseException e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  void rechazaValoresQueNoConvierten() {
    assertThrows(NumberFormatException.class, () -> cliente.getPropertyAsInteger("PPQMCS.sinValor"));
    assertThrows(NumberFormatException.class, () -> cliente.getPropertyAsDouble("PPQMCS.sitioPrincipal"));
    assertThrows(ParseException.class, () -> cliente.getPropertyAsDate("PPQMCS.sitioPrincipal"));
  }

  @Test
  void rechazaNombresMalFormados() {
    assertThrows(IllegalArgumentException.class, () -> cliente.getProperty(null));
    assertThrows(IllegalArgumentException.class, () -> cliente.getProperty("  "));
    for (String nombre : new String[] {"(PPQMCS.crm.idRegional", "sinSeparador", ".idRegional", "PPQMCS.", "(PPQMCS)"}) {
      assertThrows(InvalidPropertyNameException.class, () -> cliente.getProperty(nombre), nombre);
    }
  }

  @Test
  void traduceLosFallosDelServicio() throws IOException {
    assertThrows(ProjectNotFoundException.class, () -> cliente.getProperty("DESCONOCIDO.valor"));
    Files.writeString(datos.resolve("DANADO.properties"), "valor=\\uZZZZ");
    assertThrows(ServiceNotAvailableException.class, () -> cliente.getProperty("DANADO.valor"));
  }

  @Test
  void guardaCadaProyectoEnElCacheDeWebSphere() throws IOException {
    Path archivo = datos.resolve("CACHE.properties");
    Files.writeString(archivo, "valor=1");
    // Set before conCache is built so its InitialContext uses WebSphereNamingStub, and cleared in
    // finally so other clients run without that naming.
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "stubs.WebSphereNamingStub");
    try {
      ClienteAdmonPropiedades conCache = new ClienteAdmonPropiedadesImpl();
      assertEquals("1", conCache.getProperty("CACHE.valor"));
      Files.writeString(archivo, "valor=2");
      // The service reads the file anew on each request, so the unchanged 1 can only come from the
      // cached project.
      assertEquals("1", conCache.getProperty("CACHE.valor"));
    } finally {
      System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    }
    // The client built without the naming factory sees the new value, 2.
    assertEquals("2", cliente.getProperty("CACHE.valor"));
  }
}
