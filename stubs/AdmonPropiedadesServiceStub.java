/*
 * STAND-IN for the AdmonPropiedades SOAP service, which can't be had here. JDK only.
 * Serves one project per file <data folder>/<projectId>.properties, read anew on each request;
 * a project with no file answers a SOAP fault naming FormulariosException.
 * Run: java stubs/AdmonPropiedadesServiceStub.java <data folder> <port>   (listens on 127.0.0.1)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AdmonPropiedadesServiceStub {

  static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
  static final String DTO = "http://jalroza.com.co/admonpropiedades/dto";

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
    System.out.println("AdmonPropiedades stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  /** Starts the service on 127.0.0.1; port 0 takes a free one. */
  public static HttpServer start(Path dataFolder, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    Path folder = dataFolder.toAbsolutePath().normalize();
    server.createContext("/", exchange -> answer(exchange, folder));
    server.start();
    return server;
  }

  static void answer(HttpExchange exchange, Path dataFolder) throws IOException {
    try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document reply = builder.newDocument();
      try {
        String projectId = builder.parse(in).getElementsByTagNameNS(DTO, "projectId").item(0).getTextContent();
        Path file = dataFolder.resolve(projectId + ".properties");
        if (!dataFolder.equals(file.getParent()) || !Files.isRegularFile(file)) {
          fault(reply, "FormulariosException: no existe el proyecto " + projectId);
        } else {
          Properties properties = new Properties();
          try (InputStream data = new FileInputStream(file.toFile())) {
            properties.load(data);
          }
          Element project = add(add(body(reply), DTO, "projectResponse", null), DTO, "project", null);
          add(project, DTO, "projectId", projectId);
          for (String name : properties.stringPropertyNames()) {
            Element property = add(project, DTO, "properties", null);
            add(property, DTO, "name", name);
            add(property, DTO, "value", properties.getProperty(name));
          }
        }
      } catch (Exception e) {
        reply = builder.newDocument();
        fault(reply, e.toString());
      }
      boolean isFault = reply.getElementsByTagNameNS(SOAP, "Fault").getLength() > 0;
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(isFault ? 500 : 200, 0);
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  static Element body(Document document) {
    Element envelope = document.createElementNS(SOAP, "soap:Envelope");
    document.appendChild(envelope);
    return add(envelope, SOAP, "soap:Body", null);
  }

  static void fault(Document document, String message) {
    Element fault = add(body(document), SOAP, "soap:Fault", null);
    add(fault, null, "faultcode", "soap:Server");
    add(fault, null, "faultstring", message);
  }

  static Element add(Element parent, String namespace, String name, String text) {
    Element child = parent.getOwnerDocument().createElementNS(namespace, name);
    if (text != null) {
      child.setTextContent(text);
    }
    parent.appendChild(child);
    return child;
  }
}
