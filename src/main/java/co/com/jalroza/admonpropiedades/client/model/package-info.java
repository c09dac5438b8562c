/**
 * Binds this package's elements to the namespace, with local elements qualified too.
 */
@XmlSchema(namespace = "http://jalroza.com.co/admonpropiedades/dto", elementFormDefault = XmlNsForm.QUALIFIED)
package co.com.jalroza.admonpropiedades.client.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
