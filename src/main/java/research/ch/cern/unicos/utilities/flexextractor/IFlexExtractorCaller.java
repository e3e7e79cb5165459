package research.ch.cern.unicos.utilities.flexextractor;

import java.util.EnumMap;

/**
 * Runs the FlexExtractor on the given options, and stops a running extraction.
 */
public interface IFlexExtractorCaller {

  void process(EnumMap<CommandLineOptions, String> parameters) throws FlexExtractorProcessException;

  void kill();
}
