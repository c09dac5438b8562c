package co.com.jalroza.admonpropiedades.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import stubs.AdmonPropiedadesServiceStub;

/**
 * Starts the stand-in service once per JVM, on a loopback port and a copy of stubs/data, and
 * points the clients made after it at it.
 */
public final class ServicioStub {

  private static Path datos;
  private static String url;

  public static synchronized Path datos() throws IOException {
    if (datos == null) {
      datos = Files.createTempDirectory("admonpropiedades");
      try (Stream<Path> archivos = Files.list(Paths.get("stubs/data"))) {
        for (Path archivo : (Iterable<Path>) archivos::iterator) {
          Files.copy(archivo, datos.resolve(archivo.getFileName()));
        }
      }
      url = "http://127.0.0.1:" + AdmonPropiedadesServiceStub.start(datos, 0).getAddress().getPort() + "/";
    }
    System.setProperty("wsAdmonPropiedadesWSDLURL", url);
    return datos;
  }
}
