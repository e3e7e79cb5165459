/*
 * Runs the FlexExtractor tool as an external process. process builds the command from the
 * executable found under the classpath folder, plus one option for each non-blank parameter. It
 * starts the process with both output processors in silent mode and waits for it and for the
 * output thread. A negative result or an I/O error becomes a FlexExtractorProcessException.
 * Subclasses change how the executable is located.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.processmanagement.ExecutableProcess;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;
import research.ch.cern.unicos.userreport.UABLogger;

public class FlexExtractorExecutableProcess extends ExecutableProcess {

  private static final Logger LOGGER = Logger.getLogger(FlexExtractorExecutableProcess.class.getName());
  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  private static final String TOOL_LOCATION = "classpath*:flexExtractor/";

  @Inject
  private DefaultOutputLineProcessor outputProcessor;
  @Inject
  private DefaultOutputLineProcessor errorProcessor;

  public void process(final EnumMap<CommandLineOptions, String> parameters) throws FlexExtractorProcessException {

    int result;
    final List<String> command = new ArrayList<>();

    try {
      command.add(getExecutable(TOOL_LOCATION).getAbsolutePath());

      // Each non-blank entry becomes "-name:value", and blank or null values are dropped. EnumMap
      // iterates in enum declaration order, so the argument order follows CommandLineOptions.
      command.addAll(parameters.entrySet().stream().filter(parameter -> StringUtils.isNotBlank(parameter.getValue()))
          .map(parameter -> String.format("-%s:%s",
              parameter.getKey().getArgumentName(),
              parameter.getValue()))
          .collect(Collectors.toList()));

      outputProcessor.setSilentMode(true);
      errorProcessor.setSilentMode(true);

      UABLOGGER.log(Level.INFO, "Executing process: " + StringUtils.join(command, " "));

      createProcess(outputProcessor, errorProcessor, "FlexExtractor*", command);

      result = waitForProcess();

      waitForOutputProcessorThread();

      // Only a negative result counts as failure, and a positive result returns normally.
      if (result < 0) {
        throw new FlexExtractorProcessException("The execution of FlexExtractor failed.");
      }

    } catch (final IOException e) {
      // I/O failures are logged and reach the caller as a failed run.
      final String message = "Exception in FlexExtractorProcess: " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      UABLOGGER.log(Level.SEVERE, message);
      throw new FlexExtractorProcessException(message);
    }
  }

  @Override
  public void kill() {
    super.kill();
  }

}
