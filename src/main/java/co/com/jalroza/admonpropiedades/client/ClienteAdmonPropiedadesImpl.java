package co.com.jalroza.admonpropiedades.client;

import co.com.jalroza.admonpropiedades.client.exception.InvalidPropertyNameException;
import co.com.jalroza.admonpropiedades.client.exception.ProjectNotFoundException;
import co.com.jalroza.admonpropiedades.client.exception.PropertyNotFoundException;
import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;
import co.com.jalroza.admonpropiedades.client.model.Project;
import co.com.jalroza.admonpropiedades.client.model.ProjectRequest;
import co.com.jalroza.admonpropiedades.client.model.Property;
import co.com.jalroza.admonpropiedades.client.support.DefaultEndpointURLResolver;
import co.com.jalroza.admonpropiedades.client.support.EndpointURLResolver;
import co.com.jalroza.admonpropiedades.client.wscache.WSCache;
import co.com.jalroza.admonpropiedades.client.wscache.WSCacheImpl;
import co.com.jalroza.admonpropiedades.client.wscache.exception.WSCacheException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.soap.client.SoapFaultClientException;

/**
 * Cliente para obtener las propiedades disponibles a traves de AdmonPropiedades
 * como un Servicio Web. Provee acceso a las propiedades individualmente e
 * incluye metodos de conveniencia para el acceso tipado.
 * 
 * Si se puede instanciar WebSphere Cache, los mapas de propiedades de cada
 * proyecto se guardan en el cache; si no, se trabaja sin cache.
 */
public class ClienteAdmonPropiedadesImpl implements ClienteAdmonPropiedades {
	private static final Logger LOGGER = LoggerFactory.getLogger(ClienteAdmonPropiedadesImpl.class);
	/**
	 * Pattern shared by both getPropertyAsDate overloads; SimpleDateFormat keeps parse state
	 * inside the instance, so each parse holds its lock.
	 */
	private final SimpleDateFormat SDF = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Stays null when the WebSphere cache could not be created; every use checks for null first.
	 */
	private WSCache<String, HashMap<String, String>> cacheAdmonPropiedades;
	
	private WSAdmonPropiedadesService wsAdmonPropiedades;
	
	/**
	 * Constructor por defecto. Resuelve la URL del servicio con
	 * DefaultEndpointURLResolver.
	 */
	public ClienteAdmonPropiedadesImpl() {
	  this(new DefaultEndpointURLResolver());
	}
	
	
	/**
	 * A failure building the service client aborts construction with ServiceNotAvailableException,
	 * while a cache failure is only logged and the client runs uncached.
	 */
	public ClienteAdmonPropiedadesImpl(EndpointURLResolver resolver) {
	  try {
  		this.wsAdmonPropiedades = new WSAdmonPropiedadesService(resolver.resolveURL());
	  } catch (Exception e) {
	    LOGGER.error(e.getMessage(), e);
	    throw new ServiceNotAvailableException("El servicio no esta disponible, probablemente se resolvio una URL de endpoint incorrecta.", e);
	  }
	  
	  try {
	    // One cache named AdmonPropiedades, keyed by project id, holding each project's whole
	    // property map.
	    this.cacheAdmonPropiedades = new WSCacheImpl<String, HashMap<String,String>>("AdmonPropiedades");
	  } catch (WSCacheException e) {
      LOGGER.error("No se pudo instanciar la instancia de WebSphere Cache, se trabajara sin cache", e);
	  }
	}
	
	
	/**
	 * Resuelve el id del proyecto a partir del nombre completamente calificado. Un nombre completamente
	 * calificado es un nombre de una propiedad con su correspondiente id de proyecto delante con un
	 * caracter punto (.) de separacion.
	 * Ejemplo: PPQMCS.sitioPrincipal
	 * Otra ejemplo: PPQMCS.crm.idRegional
	 * Tambien se puede indicar el id del proyecto entre parentesis al inicio, por ejemplo cuando
	 * contiene puntos:
	 * (PPQMCS.crm).idRegional
	 * @param fullyQualifiedName - Nombre completamente calificado (id de proyecto + nombre de propiedad)
	 * @return Id del proyecto a obtener de admon propiedades
	 * @throws IllegalArgumentException Cuando el nombre completamente calificado es nulo o vacio
	 * @throws InvalidPropertyNameException Cuando el parentesis de apertura no tiene un correspondiente parentesis de cierre
	 * @throws InvalidPropertyNameException Cuando no hay separaciones entre proyectId y propertyName
	 * @throws InvalidPropertyNameException Cuando el id del proyecto esta en blanco
	 */
	String resolveProjectId(String fullyQualifiedName) {
	  // Comprobar argumento nulo
	  if(fullyQualifiedName == null || "".equals(fullyQualifiedName.trim())) {
	    throw new IllegalArgumentException("Argumento nulo o vacio");
	  }
    // Id de proyecto agrupado entre parentesis
    if(fullyQualifiedName.charAt(0) == '(') {
      int posicionCierreParentesis = fullyQualifiedName.indexOf(')');
      if(posicionCierreParentesis == -1) {
        throw new InvalidPropertyNameException("El nombre de la propiedad esta mal especificado. Especifica una "
            + "apertura de parentesis agrupador sin cerrarlo.");
      }
      return fullyQualifiedName.substring(1, posicionCierreParentesis);
    }
    // Only the first dot separates, so "PPQMCS.crm.idRegional" gives "PPQMCS" and "crm.idRegional"
    // stays in the property name.
    int posicionPrimerPuntoSeparador = fullyQualifiedName.indexOf('.');
    if(posicionPrimerPuntoSeparador == -1) {
      throw new InvalidPropertyNameException("El nombre de la propiedad esta mal especificado. No especifica un "
          + "separador entre id de proyecto y nombre de propiedad.");
    }
    String resultado = fullyQualifiedName.substring(0, posicionPrimerPuntoSeparador);
    // Rejects names that start with a dot, such as ".x", or with blanks before it.
    if("".equals(resultado.trim())) {
      throw new InvalidPropertyNameException("El id del proyecto no puede estar en blanco.");
    }
    return resultado;
  }
  
  
  /**
   * Resuelve el nombre de la propiedad a partir del nombre completamente calificado. Un nombre
   * completamente calificado es un nombre de una propiedad con su correspondiente id de proyecto
   * delante con un caracter punto (.) de separacion.
   * Ejemplo: PPQMCS.sitioPrincipal
   * Otra ejemplo: PPQMCS.crm.idRegional
   * Tambien se puede indicar el id del proyecto entre parentesis al inicio:
   * (PPQMCS.crm).idRegional
   * 
   * Nombre de propiedad es el resto del texto despues del punto (.) separador.
   * @param fullyQualifiedName - Nombre completamente calificado (id de proyecto + nombre de propiedad)
   * @param projectId - Id del proyecto
   * @return Nombre de la propiedad a obtener de admon propiedades
   * @throws InvalidPropertyNameException Cuando el resultando de remover el parentesis y el projectId
   *          del nombre completamente calificado es nulo o vacio
   */
  String resolvePropertyName(String fullyQualifiedName, String projectId) {
    // Quoted so dots in the id match literally. Example: "(PPQMCS.crm).idRegional" becomes
    // "().idRegional", then ".idRegional", then "idRegional".
    String propertyName = fullyQualifiedName.replaceFirst(Pattern.quote(projectId), "");
    // Strips every parenthesis, including any inside the property name itself.
    propertyName = propertyName.replaceAll("[\\(\\)]", "");
    // Quitar el punto separador
    if(!propertyName.isEmpty() && propertyName.charAt(0) == '.') {
      propertyName = propertyName.substring(1);
    }
    if("".equals(propertyName.trim())) {
      throw new InvalidPropertyNameException("Nombre de propiedad invalido.");
    }
    return propertyName;
  }
	
	
	@Override
	public String getProperty(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		// The id must be resolved first because the property name is derived by removing it.
		String projectId = resolveProjectId(fullyQualifiedName);
		String propertyName = resolvePropertyName(fullyQualifiedName, projectId);
		
		Map<String, String> projectMap = fetchProjectMap(projectId);
		// Null means the project has no such property; a property stored without value comes back
		// as "".
		return projectMap.get(propertyName);
	}

	
	@Override
	public String getProperty(String fullyQualifiedName, String defaultValue) 
	    throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    String value = getProperty(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	@Override
	public Integer getPropertyAsInteger(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		String value = getProperty(fullyQualifiedName);
		if(value == null) return null;
		// Parsed through Double, so "3.7" gives 3 (truncated toward zero) and values beyond int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE. Malformed text, including "", throws
		// NumberFormatException.
		return new Double(value).intValue();
	}

	
	@Override
	public Integer getPropertyAsInteger(String fullyQualifiedName, Integer defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    Integer value = getPropertyAsInteger(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	@Override
	public Double getPropertyAsDouble(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		String value = getProperty(fullyQualifiedName);
		if(value == null) return null;
		// A property stored without value arrives as "" and throws NumberFormatException.
		return Double.valueOf(value);
	}

	
	@Override
	public Double getPropertyAsDouble(String fullyQualifiedName, Double defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    Double value = getPropertyAsDouble(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	@Override
	public Float getPropertyAsFloat(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		String value = getProperty(fullyQualifiedName);
		if(value == null) return null;
		return Float.valueOf(value);
	}

	
	@Override
	public Float getPropertyAsFloat(String fullyQualifiedName, Float defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    Float value = getPropertyAsFloat(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	@Override
	public Long getPropertyAsLong(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		String value = getProperty(fullyQualifiedName);
		if(value == null) return null;
		// Goes through Double, so decimals are truncated and integers above 2^53 lose precision:
		// 9007199254740993 becomes 9007199254740992.
		return new Double(value).longValue();
	}

	
	@Override
	public Long getPropertyAsLong(String fullyQualifiedName, Long defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    Long value = getPropertyAsLong(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	@Override
	public Date getPropertyAsDate(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException, ParseException {
		String value = getProperty(fullyQualifiedName);
		if(value == null) return null;
		// Parsing is lenient, so an out-of-range day such as 32 rolls into the next month, and
		// trailing text after the date is ignored.
		synchronized(SDF) {
		  return SDF.parse(value);
		}
	}

	
	@Override
	public Date getPropertyAsDate(String fullyQualifiedName, Date defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException, ParseException {
	    Date value = getPropertyAsDate(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	@Override
	public Boolean getPropertyAsBoolean(String fullyQualifiedName)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
		String value = getProperty(fullyQualifiedName);
		// Boolean.valueOf is true only for "true" in any letter case.
		if(value == null) return null;
		return Boolean.valueOf(value);
	}

	
	@Override
	public Boolean getPropertyAsBoolean(String fullyQualifiedName, Boolean defaultValue)
			throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException {
	    Boolean value = getPropertyAsBoolean(fullyQualifiedName);
	    return (value ==null) ? defaultValue : value;
	}

	
	/**
	 * Intenta resolver el mapa de propiedades
	 * @param projectId - Id del proyecto del mapa deseado
	 * @return Mapa de propiedades del projectId solicitado
	 */
	protected Map<String, String> fetchProjectMap(String projectId) {
	  // Caso excepcional, cache no disponible...
	  if(cacheAdmonPropiedades == null) {
	    // Without a cache every call goes to the web service.
	    LOGGER.trace("fetchProjectMap() - projectId: '" + projectId + "'. Cache miss.");
	    ProjectRequest request = new ProjectRequest();
	    request.setProject(new Project());
	    request.getProject().setProjectId(projectId);
	    try {
        // Only SOAP faults are translated; other runtime exceptions propagate unchanged.
        Project project = wsAdmonPropiedades.getProject(request).getProject();
        return putIntoProjectMap(project);
      } catch(SoapFaultClientException e) {
        throw resolveException(e);
      }
	  } else {
  		// Obtener el mapa de propiedades del proyecto indicado
	    Map<String, String> projectMap = cacheAdmonPropiedades.get(projectId);
  		// Concurrent misses for one project each call the service and each store a map; the last
  		// put wins.
  		if(projectMap == null) {
  		  LOGGER.trace("fetchProjectMap() - projectId: '" + projectId + "'. Cache miss.");
  			// Obtener y cargar el mapa de propiedades
  			ProjectRequest request = new ProjectRequest();
  			request.setProject(new Project());
  			request.getProject().setProjectId(projectId);
  			try {
  	      Project project = wsAdmonPropiedades.getProject(request).getProject();
  	      // putIntoProjectMap also stores the result in the cache.
  	      projectMap = putIntoProjectMap(project);
  	    } catch(SoapFaultClientException e) {
          throw resolveException(e);
  	    }
  		} else LOGGER.trace("fetchProjectMap() - projectId: '" + projectId + "'. Cache hit.");
  		return projectMap;		
	  }
	}
	
	
	/**
	 * Resuelve las excepciones a partir de SoapFaultClientException
	 * y las convierte a excepciones en tiempo de ejecucion
	 * @param e - Excepcion que envolvera la nueva excepcion en tiempo de ejecucion
	 * @return Nueva excepcion en tiempo de ejecucion
	 */
	private RuntimeException resolveException(SoapFaultClientException e) {
	  // The fault is classified by substrings of its message, checked in order; the first match
	  // wins.
	  final String message = e.getMessage();
	  
	  // Proyecto inexistente
    if(message.contains("FormulariosException")) {
      return new ProjectNotFoundException("No existe el proyecto", e);
    }
    
    // Fallo en la localizacion del componente EJB
    if(message.contains("name: Pragma/ejb/Propiedades")) {
      return new ServiceNotAvailableException("Admon Propiedades no esta disponible. Parece "
          + "haber problemas con la localizacion del componente EJB", e);
    }
    
    // Default exception
    return new ServiceNotAvailableException("El servicio no esta disponible", e);
	}
	
	
	/**
	 * Builds the lookup map and caches it. Nameless properties are dropped, null values become ""
	 * so null in the map always means absent, and for duplicate names the last one wins. The cache
	 * key is the id carried by the returned project, not the id the caller requested.
	 */
	protected Map<String, String> putIntoProjectMap(Project project) {
	  // Inicializar el mapa de propiedades
    HashMap<String, String> projectMap = new HashMap<String, String>(project.getProperties().size());
    // Copiar las propiedades que tienen nombre
    for (Property property : project.getProperties()) {
      if(property.getName()!= null)
        projectMap.put(property.getName(), (property.getValue() == null) ? "" : property.getValue());
    }
    // Agregar al cache...
    if(cacheAdmonPropiedades != null) {
      // Solo se carga el cache si se instancio de manera exitosa
      cacheAdmonPropiedades.put(project.getProjectId(), projectMap);  
    }
    return projectMap;	  
	}
}
