/*
 * A checked exception with only a message, thrown when a FlexExtractor run fails.
 */
package research.ch.cern.unicos.utilities.flexextractor;

public class FlexExtractorProcessException extends Exception {

  private static final long serialVersionUID = 6038720869636347954L;

  public FlexExtractorProcessException(final String message) {
    super(message);
  }
}
