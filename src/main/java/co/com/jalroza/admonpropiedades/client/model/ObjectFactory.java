package co.com.jalroza.admonpropiedades.client.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the co.com.jalroza.admonpropiedades.client.model package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: co.com.jalroza.admonpropiedades.client.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ProjectResponse }
     * 
     */
    public ProjectResponse createProjectResponse() {
        // Each method returns a fresh, empty instance. JAXB finds this package's bound classes
        // through this @XmlRegistry class, so a new schema type needs its own create method here.
        return new ProjectResponse();
    }

    /**
     * Create an instance of {@link Project }
     * 
     */
    public Project createProject() {
        // The new Project's properties list stays null until getProperties() is first called.
        return new Project();
    }

    /**
     * Create an instance of {@link ProjectRequest }
     * 
     */
    public ProjectRequest createProjectRequest() {
        return new ProjectRequest();
    }

    /**
     * Create an instance of {@link Property }
     * 
     */
    public Property createProperty() {
        return new Property();
    }

}
