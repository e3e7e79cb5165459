/*
 * Adapts a FlexExtractorExecutableProcess to IFlexExtractorCaller: process and kill go straight to
 * the wrapped process, which the constructor receives and keeps.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import java.util.EnumMap;

public class FlexExtractorCaller implements IFlexExtractorCaller {

  private final FlexExtractorExecutableProcess flexExtractorExecutableProcess;

  public FlexExtractorCaller(final FlexExtractorExecutableProcess flexExtractorExecutableProcess) {
    this.flexExtractorExecutableProcess = flexExtractorExecutableProcess;
  }

  @Override
  public void process(final EnumMap<CommandLineOptions, String> parameters) throws FlexExtractorProcessException {

    flexExtractorExecutableProcess.process(parameters);
  }

  @Override
  public void kill() {
    flexExtractorExecutableProcess.kill();
  }

}
