package research.ch.cern.unicos.utilities;

import java.util.EnumMap;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.utilities.flexextractor.CommandLineOptions;
import research.ch.cern.unicos.utilities.flexextractor.FlexExtractorProcessException;
import research.ch.cern.unicos.utilities.flexextractor.FlexExtractorSources;
import research.ch.cern.unicos.utilities.flexextractor.IFlexExtractorCaller;
import research.ch.cern.unicos.utilities.flexextractor.LinuxCaller;
import research.ch.cern.unicos.utilities.flexextractor.WindowsCaller;

/**
 * Class to detect the operating system of the user and to run the FlexExtractor with the appropriate caller.
 */
@Named
public class FlexExtractor implements IFlexExtractorCaller {

  /**
   * Holds the most recently constructed instance; stays null until one is created.
   */
  private static FlexExtractor self = null;

  @Inject
  private WindowsCaller windowsCaller;

  @Inject
  private LinuxCaller linuxCaller;

  @Inject
  private FlexExtractorSources flexExtractorSources;

  /**
   * Registers this instance as the one returned by {@link #getInstance()}.
   */
  FlexExtractor() {
    self = this;
  }

  /**
   * Returns an instance of itself.
   *
   * @return {@link FlexExtractor}
   */
  public static FlexExtractor getInstance() {
    return self;
  }

  @Override
  public void process(final EnumMap<CommandLineOptions, String> parameters) throws FlexExtractorProcessException {
    // Lower-casing with Locale.ENGLISH keeps the "win" match independent of the default locale;
    // under a Turkish locale "WIN" would otherwise become a dotless-i form and not match.
    final String osName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
    final String osArch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);

    // Windows is used only when the name contains "win" and the architecture contains "64"; any
    // other 64-bit system goes to the Linux caller, and every 32-bit system, including 32-bit
    // Windows, goes to the sources.
    if (osName.contains("win") && osArch.contains("64")) {
      this.windowsCaller.process(parameters);
    } else {
      if (osArch.contains("64")) {
        this.linuxCaller.process(parameters);
      } else {
        this.flexExtractorSources.process(parameters);
      }
    }
  }

  /**
   * Processes the FlexExtractor
   *
   * @param configFile config file
   * @param headFile head file
   * @param tailFile tail file
   * @param inputFile input files
   * @param outputFile output file
   * @throws FlexExtractorProcessException exception
   */
  public void process(final String configFile,
                      final String headFile,
                      final String tailFile,
                      final String inputFile,
                      final String outputFile) throws FlexExtractorProcessException {

    final EnumMap<CommandLineOptions, String> parameters = new EnumMap<>(CommandLineOptions.class);
    addParameterIfNotEmpty(parameters, CommandLineOptions.CONFIG_FILE, configFile);
    addParameterIfNotEmpty(parameters, CommandLineOptions.INPUT_FILE, inputFile);
    addParameterIfNotEmpty(parameters, CommandLineOptions.OUTPUT_FILE, outputFile);
    addParameterIfNotEmpty(parameters, CommandLineOptions.HEAD_FILE, headFile);
    addParameterIfNotEmpty(parameters, CommandLineOptions.TAIL_FILE, tailFile);

    process(parameters);
  }

  private void addParameterIfNotEmpty(final EnumMap<CommandLineOptions, String> parameters,
                                      final CommandLineOptions argument,
                                      final String parameter) {
    // Null, empty or whitespace-only values leave the option absent from the map rather than
    // mapped to a blank value.
    if (StringUtils.isNotBlank(parameter)) {
      parameters.put(argument, parameter);
    }
  }

  @Override
  public void kill() {
    // Both process callers are stopped; the in-process sources have no process to stop.
    if (this.windowsCaller != null) {
      this.windowsCaller.kill();
    }
    if (this.linuxCaller != null) {
      this.linuxCaller.kill();
    }
  }
}
