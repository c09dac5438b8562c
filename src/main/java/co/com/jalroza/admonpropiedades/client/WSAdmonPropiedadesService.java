/*
 * Sends ProjectRequest messages to the AdmonPropiedades web service through a Spring
 * WebServiceTemplate taken from spring/AdmonPropiedadesClient.xml. The template is static, so only
 * the first instance loads the context and later instances reuse it.
 */
package co.com.jalroza.admonpropiedades.client;

import co.com.jalroza.admonpropiedades.client.model.ProjectRequest;
import co.com.jalroza.admonpropiedades.client.model.ProjectResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.ws.client.core.WebServiceTemplate;

/**
 * Cliente del servicio web de AdmonPropiedades
 */
public class WSAdmonPropiedadesService {
  
  private final String defaultUri;
  /**
   * Shared by all instances; its default URI is whichever endpoint the first instance had.
   */
  private static WebServiceTemplate wsTemplate;
  
  public WSAdmonPropiedadesService(String endpointURI) {
    this.defaultUri = endpointURI;
    if(wsTemplate == null) {
      initApplicationContext();
    }
  }

  private void initApplicationContext() {
    ApplicationContext appContext = new ClassPathXmlApplicationContext("spring/AdmonPropiedadesClient.xml");
    wsTemplate = appContext.getBean(WebServiceTemplate.class);
    wsTemplate.setDefaultUri(defaultUri);    
  }


  public ProjectResponse getProject(ProjectRequest request) {    
      // Passing this instance's own endpoint keeps each call off the shared default URI.
      return (ProjectResponse)wsTemplate.marshalSendAndReceive(defaultUri, request);
    }
  }
