package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: research.ch.cern.unicos.parametershandling
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DateTimeParameter }
     *
     */
    public DateTimeParameter createDateTimeParameter() {
        // Each create method returns a new, empty object with no values set. Nothing is cached, so
        // callers may fill in the result without affecting other instances.
        return new DateTimeParameter();
    }

    /**
     * Create an instance of {@link Parameters }
     *
     */
    public Parameters createParameters() {
        return new Parameters();
    }

    /**
     * Create an instance of {@link TiaPLC }
     *
     */
    public TiaPLC createTiaPLC() {
        return new TiaPLC();
    }

    /**
     * Create an instance of {@link SiemensPLC }
     *
     */
    public SiemensPLC createSiemensPLC() {
        return new SiemensPLC();
    }

    /**
     * Create an instance of {@link Comment }
     *
     */
    public Comment createComment() {
        return new Comment();
    }

    /**
     * Create an instance of {@link OptionalPathParameter }
     *
     */
    public OptionalPathParameter createOptionalPathParameter() {
        return new OptionalPathParameter();
    }

    /**
     * Create an instance of {@link Version }
     *
     */
    public Version createVersion() {
        return new Version();
    }

    /**
     * Create an instance of {@link SchneiderPLC }
     *
     */
    public SchneiderPLC createSchneiderPLC() {
        return new SchneiderPLC();
    }

    /**
     * Create an instance of {@link ApplicationDataType }
     *
     */
    public ApplicationDataType createApplicationDataType() {
        return new ApplicationDataType();
    }

    /**
     * Create an instance of {@link Name }
     *
     */
    public Name createName() {
        return new Name();
    }

    /**
     * Create an instance of {@link ClassParameter }
     *
     */
    public ClassParameter createClassParameter() {
        return new ClassParameter();
    }

    /**
     * Create an instance of {@link Description }
     *
     */
    public Description createDescription() {
        return new Description();
    }

    /**
     * Create an instance of {@link HexParameter }
     *
     */
    public HexParameter createHexParameter() {
        return new HexParameter();
    }

    /**
     * Create an instance of {@link ApplicationNameParameter }
     *
     */
    public ApplicationNameParameter createApplicationNameParameter() {
        return new ApplicationNameParameter();
    }

    /**
     * Create an instance of {@link PositiveIntegerParameter }
     *
     */
    public PositiveIntegerParameter createPositiveIntegerParameter() {
        return new PositiveIntegerParameter();
    }

    /**
     * Create an instance of {@link PLCNumber }
     *
     */
    public PLCNumber createPLCNumber() {
        return new PLCNumber();
    }

    /**
     * Create an instance of {@link UniqueID }
     *
     */
    public UniqueID createUniqueID() {
        return new UniqueID();
    }

    /**
     * Create an instance of {@link Contact }
     *
     */
    public Contact createContact() {
        return new Contact();
    }

    /**
     * Create an instance of {@link ParameterList }
     *
     */
    public ParameterList createParameterList() {
        return new ParameterList();
    }

    /**
     * Create an instance of {@link IntegerParameter }
     *
     */
    public IntegerParameter createIntegerParameter() {
        return new IntegerParameter();
    }

    /**
     * Create an instance of {@link PLCDeclarations }
     *
     */
    public PLCDeclarations createPLCDeclarations() {
        return new PLCDeclarations();
    }

    /**
     * Create an instance of {@link ConfigInfo }
     *
     */
    public ConfigInfo createConfigInfo() {
        return new ConfigInfo();
    }

    /**
     * Create an instance of {@link TiaPLC.PLCType }
     *
     */
    public TiaPLC.PLCType createTiaPLCPLCType() {
        // The method name joins the outer and nested class names because TiaPLC, SiemensPLC and
        // SchneiderPLC each nest a class called PLCType, and a plain createPLCType would clash.
        return new TiaPLC.PLCType();
    }

    /**
     * Create an instance of {@link BooleanParameter }
     *
     */
    public BooleanParameter createBooleanParameter() {
        return new BooleanParameter();
    }

    /**
     * Create an instance of {@link PLCName }
     *
     */
    public PLCName createPLCName() {
        return new PLCName();
    }

    /**
     * Create an instance of {@link SiemensPLC.PLCType }
     *
     */
    public SiemensPLC.PLCType createSiemensPLCPLCType() {
        return new SiemensPLC.PLCType();
    }

    /**
     * Create an instance of {@link Parameter }
     *
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link SchneiderPLC.PLCType }
     *
     */
    public SchneiderPLC.PLCType createSchneiderPLCPLCType() {
        return new SchneiderPLC.PLCType();
    }

    /**
     * Create an instance of {@link Date }
     *
     */
    public Date createDate() {
        // Date is the class of this package, not java.util.Date. A single-type import of
        // java.util.Date added to this file would shadow it and change what this method returns.
        return new Date();
    }

    /**
     * Create an instance of {@link IPAddress }
     *
     */
    public IPAddress createIPAddress() {
        return new IPAddress();
    }

    /**
     * Create an instance of {@link StringParameter }
     *
     */
    public StringParameter createStringParameter() {
        return new StringParameter();
    }

    /**
     * Create an instance of {@link ConfigurationRoot }
     *
     */
    public ConfigurationRoot createConfigurationRoot() {
        return new ConfigurationRoot();
    }

    /**
     * Create an instance of {@link PathParameter }
     *
     */
    public PathParameter createPathParameter() {
        return new PathParameter();
    }

}
