import co.com.jalroza.admonpropiedades.client.ClienteAdmonPropiedades;
import co.com.jalroza.admonpropiedades.client.ClienteAdmonPropiedadesImpl;

/**
 * Ejemplo: imprime el valor de cada nombre completamente calificado dado en la linea de comandos.
 */
public class ImprimirPropiedades {

  public static void main(String[] args) {
    ClienteAdmonPropiedades cliente = new ClienteAdmonPropiedadesImpl();
    for (String nombre : args) {
      System.out.println(nombre + " = " + cliente.getProperty(nombre));
    }
  }
}
