package research.ch.cern.unicos.utilities.flexextractor;

/**
 * Checked exception for a FlexExtractor engine that cannot be found or loaded; it carries only a message.
 */
public class CouldNotGetFlexExtractorException extends Exception {

  private static final long serialVersionUID = 1L;

  public CouldNotGetFlexExtractorException(final String message) {
    super(message);
  }
}
