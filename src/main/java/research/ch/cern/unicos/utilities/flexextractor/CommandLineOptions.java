package research.ch.cern.unicos.utilities.flexextractor;

/**
 * Options of the FlexExtractor tool, each passed on its command line as "-name:value".
 */
public enum CommandLineOptions {
  CONFIG_FILE("configfile"),
  INPUT_FILE("inputfile"),
  OUTPUT_FILE("outputfile"),
  HEAD_FILE("headfile"),
  TAIL_FILE("tailfile"),
  INPUT_PLUGIN("inputplugin"),
  OUTPUT_PLUGIN("outputplugin");

  private final String argumentName;

  CommandLineOptions(final String argumentName) {
    this.argumentName = argumentName;
  }

  public String getArgumentName() {
    return argumentName;
  }
}
