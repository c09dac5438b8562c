/*
 * Declares the lookup contract for configuration properties addressed by a fully qualified name,
 * which puts a project id before the property name, as in PPQMCS.sitioPrincipal or
 * (PPQMCS.crm).idRegional. Each typed getter comes in a pair: one returns null when the property
 * is absent, and the other returns the given default instead. In ClienteAdmonPropiedadesImpl,
 * every getter goes through getProperty(String), which splits the name, fetches the project's
 * property map and then converts the text value.
 */
package co.com.jalroza.admonpropiedades.client;

import co.com.jalroza.admonpropiedades.client.exception.ProjectNotFoundException;
import co.com.jalroza.admonpropiedades.client.exception.PropertyNotFoundException;
import co.com.jalroza.admonpropiedades.client.exception.ServiceNotAvailableException;

import java.text.ParseException;
import java.util.Date;

public interface ClienteAdmonPropiedades {
  /**
   * Null means the property is absent; in ClienteAdmonPropiedadesImpl a property stored without a
   * value comes back as an empty string, not null.
   */
  public String getProperty(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  /**
   * The default applies only when the lookup yields null, so an empty stored value is returned as
   * is.
   */
  public String getProperty(String fullyQualifiedName, String defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  /**
   * ClienteAdmonPropiedadesImpl parses the text as a Double and truncates it, so "3.9" yields 3.
   */
  public Integer getPropertyAsInteger(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Integer getPropertyAsInteger(String fullyQualifiedName, Integer defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Double getPropertyAsDouble(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Double getPropertyAsDouble(String fullyQualifiedName, Double defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Float getPropertyAsFloat(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Float getPropertyAsFloat(String fullyQualifiedName, Float defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  /**
   * Also parsed through Double and truncated, so "2.5" yields 2.
   */
  public Long getPropertyAsLong(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Long getPropertyAsLong(String fullyQualifiedName, Long defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  /**
   * ClienteAdmonPropiedadesImpl reads the text with the pattern dd/MM/yyyy, and text that does not
   * fit it can raise ParseException.
   */
  public Date getPropertyAsDate(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException, ParseException;

  public Date getPropertyAsDate(String fullyQualifiedName, Date defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException, ParseException;

  /**
   * Any present value other than "true" yields FALSE, so the paired overload uses its default only
   * when the property is absent.
   */
  public Boolean getPropertyAsBoolean(String fullyQualifiedName) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;

  public Boolean getPropertyAsBoolean(String fullyQualifiedName, Boolean defaultValue) throws PropertyNotFoundException, ProjectNotFoundException, ServiceNotAvailableException;
}
