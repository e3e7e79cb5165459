package research.ch.cern.unicos.parametershandling;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}ClassParameter"/>
 *         &lt;element ref="{}IPAddress"/>
 *         &lt;element ref="{}OptionalPathParameter"/>
 *         &lt;element ref="{}BooleanParameter"/>
 *         &lt;element ref="{}PositiveIntegerParameter"/>
 *         &lt;element ref="{}IntegerParameter"/>
 *         &lt;element ref="{}StringParameter"/>
 *         &lt;element ref="{}ApplicationNameParameter"/>
 *         &lt;element ref="{}HexParameter"/>
 *         &lt;element ref="{}DateTimeParameter"/>
 *         &lt;element ref="{}PathParameter"/>
 *         &lt;element ref="{}ParameterList"/>
 *       &lt;/choice>
 *       &lt;attribute name="isExpertField" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "items" })
@XmlRootElement(name = "ParameterList")
public class ParameterList {

    // Each listed element name binds to one class, so children of any of these kinds land in one
    // list in document order. On output, each item's element name is picked from its class, so an
    // item of any other class has no name to be written under. ParameterList is itself listed, so
    // lists nest to any depth and code walking the items must recurse.
    @XmlElements({
            @XmlElement(name = "ClassParameter", type = ClassParameter.class),
            @XmlElement(name = "IPAddress", type = IPAddress.class),
            @XmlElement(name = "OptionalPathParameter", type = OptionalPathParameter.class),
            @XmlElement(name = "BooleanParameter", type = BooleanParameter.class),
            @XmlElement(name = "PositiveIntegerParameter", type = PositiveIntegerParameter.class),
            @XmlElement(name = "IntegerParameter", type = IntegerParameter.class),
            @XmlElement(name = "StringParameter", type = StringParameter.class),
            @XmlElement(name = "ApplicationNameParameter", type = ApplicationNameParameter.class),
            @XmlElement(name = "HexParameter", type = HexParameter.class),
            @XmlElement(name = "DateTimeParameter", type = DateTimeParameter.class),
            @XmlElement(name = "PathParameter", type = PathParameter.class),
            @XmlElement(name = "ParameterList", type = ParameterList.class)
    })
    protected List<Object> items;
    // Boolean rather than boolean, so a missing isExpertField attribute stays null. Callers must
    // decide how null is treated instead of reading it as false.
    @XmlAttribute(name = "isExpertField")
    protected Boolean isExpertField;
    @XmlAttribute(name = "Description")
    protected String  description;
    // Name and Description are optional attributes and are null when absent from the document.
    @XmlAttribute(name = "Name")
    protected String  name;

    /**
     * Gets the value of the items property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the items property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getItems().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ClassParameter } {@link IPAddress } {@link OptionalPathParameter } {@link BooleanParameter } {@link PositiveIntegerParameter }
     * {@link IntegerParameter } {@link StringParameter } {@link ApplicationNameParameter } {@link HexParameter } {@link DateTimeParameter } {@link PathParameter } {@link ParameterList }
     *
     *
     */
    public List<Object> getItems() {
        // The list is created on first access, so this getter never returns null, even when the
        // element had no children. While the field is still null, no child elements are written
        // out.
        if (items == null) {
            items = new ArrayList<Object>();
        }
        return this.items;
    }

    /**
     * Gets the value of the isExpertField property.
     *
     * @return
     *         possible object is {@link Boolean }
     *
     */
    public Boolean getIsExpertField() {
        return isExpertField;
    }

    /**
     * Sets the value of the isExpertField property.
     *
     * @param value
     *            allowed object is {@link Boolean }
     *
     */
    public void setIsExpertField(Boolean value) {
        this.isExpertField = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     *         possible object is {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *         possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

}
