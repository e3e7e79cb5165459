/*
 * Drives FlexExtractor through a Spring context built by scanning the research.ch.cern.unicos
 * package, converting the sample config and input under stubs/sample. Each test picks its path by
 * overriding the os.name or os.arch system property, and restorePlatform puts back the values
 * captured at class load after every test so that an override does not carry over. The context is
 * built once and shared by all tests. Each run writes to a fresh file in the temporary folder.
 */
package research.ch.cern.unicos.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.processmanagement.ExecutableProcess;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.flexextractor.CommandLineOptions;
import research.ch.cern.unicos.utilities.flexextractor.FlexExtractorProcessException;
import research.ch.cern.unicos.utilities.flexextractor.FlexExtractorSources;
import research.ch.cern.unicos.utilities.flexextractor.LinuxExecutableProcess;
import research.ch.cern.unicos.utilities.flexextractor.WindowsExecutableProcess;

/**
 * The FlexExtractor jobs, through the Spring context as the example builds it: the Linux and
 * Windows builds of the tool, stopping it, and the engine run in-process on 32-bit JVMs.
 */
public class FlexExtractorTest {

  private static final String SAMPLE = "stubs/sample/";
  private static final String ROWS = "Pump1 = 12\nValve2 = 7\nSensor3 = 0.5\n";
  /**
   * Expected result when head.txt and tail.txt are both given: the head line first, then the three
   * rows, then the tail line.
   */
  private static final String CONVERTED = "# generated parameters\n" + ROWS + "# end\n";
  private static final String OS_NAME = System.getProperty("os.name");
  private static final String OS_ARCH = System.getProperty("os.arch");

  private static AnnotationConfigApplicationContext context;

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * One context for the whole class, scanned from the same package as the example; the tests fetch
   * the process beans from it.
   */
  @BeforeClass
  public static void createContext() {
    context = new AnnotationConfigApplicationContext("research.ch.cern.unicos");
  }

  @AfterClass
  public static void closeContext() {
    context.close();
  }

  @After
  public void restorePlatform() {
    System.setProperty("os.name", OS_NAME);
    System.setProperty("os.arch", OS_ARCH);
  }

  /**
   * Runs the five-argument process with the sample config and input and the given head and tail,
   * then returns the text of the output file.
   */
  private String convert(final String head, final String tail) throws Exception {
    final File output = folder.newFile();
    FlexExtractor.getInstance().process(SAMPLE + "config.ini", head, tail, SAMPLE + "input.csv", output.getPath());
    return Files.readString(output.toPath());
  }

  /**
   * Holds only the config, the sample input and the output path; tests add plugin options or
   * replace entries on top of these.
   */
  private EnumMap<CommandLineOptions, String> options(final String config, final File output) {
    final EnumMap<CommandLineOptions, String> options = new EnumMap<>(CommandLineOptions.class);
    options.put(CommandLineOptions.CONFIG_FILE, config);
    options.put(CommandLineOptions.INPUT_FILE, SAMPLE + "input.csv");
    options.put(CommandLineOptions.OUTPUT_FILE, output.getPath());
    return options;
  }

  /**
   * Asserts that the map-based process throws FlexExtractorProcessException and returns its
   * message for substring checks.
   */
  private static String failure(final EnumMap<CommandLineOptions, String> options) {
    return assertThrows(FlexExtractorProcessException.class, () -> FlexExtractor.getInstance().process(options)).getMessage();
  }

  /** Runs the conversion under the given os.name and returns the user report's messages. */
  private List<String> reportOfRunAs(final String osName) throws Exception {
    final List<String> messages = new ArrayList<>();
    final Handler handler = new Handler() {
      @Override
      public void publish(final LogRecord record) {
        // Each entry reads as "LEVEL message", e.g. "INFO Executing process: ...", which the
        // assertions match by prefix.
        messages.add(record.getLevel() + " " + record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    // UABLogger forwards every message to the java.util.logging logger named after its class, so
    // attaching the handler here captures the user report.
    final Logger logger = Logger.getLogger(UABLogger.class.getName());
    logger.addHandler(handler);
    System.setProperty("os.name", osName);
    try {
      convert("", "");
    } catch (final FlexExtractorProcessException e) {
      // A failed run becomes a "THROWN" entry, so the caller can compare the exception message
      // with the SEVERE line logged before it.
      messages.add("THROWN " + e.getMessage());
    } finally {
      // Removing the handler in finally stops it from collecting messages from later runs.
      logger.removeHandler(handler);
    }
    return messages;
  }

  @Test
  public void linuxBuildConvertsWithHeadAndTail() throws Exception {
    assertEquals(CONVERTED, convert(SAMPLE + "head.txt", SAMPLE + "tail.txt"));
  }

  @Test
  public void blankHeadAndTailAreLeftOutOfTheCommand() throws Exception {
    // Both a blank head and a null tail leave their files out, so only the rows are written.
    assertEquals(ROWS, convert(" ", null));
  }

  @Test
  public void windowsRunsTheExeWhereLinuxRunsTheBuildBesideItAndFailsWhenItCannotStart() throws Exception {
    // The command names the executable under /flexExtractor/FlexExtractor/1.20, followed by
    // options in the "-name:value" form of CommandLineOptions.
    final String exe = "/flexExtractor/FlexExtractor/1.20/FlexExtractor.exe -configfile:" + SAMPLE + "config.ini -inputfile:";
    final List<String> windows = reportOfRunAs("Windows 10");
    // On Windows the first entry is the logged command, and the second is the SEVERE report of the
    // failed start.
    assertTrue(windows.toString(), windows.get(0).startsWith("INFO Executing process: ") && windows.get(0).contains(exe));
    assertTrue(windows.toString(), windows.get(1).startsWith("SEVERE Exception in FlexExtractorProcess"));
    // The third entry is the same text as the SEVERE line, prefixed with THROWN instead, which
    // shows that the caller gets the logged message.
    assertEquals(windows.toString(), "THROWN" + windows.get(1).substring("SEVERE".length()), windows.get(2));

    final List<String> linux = reportOfRunAs("Linux");
    // On Linux only the command is logged and nothing is thrown, and the command names the same
    // path without the .exe suffix.
    assertEquals(linux.toString(), 1, linux.size());
    assertTrue(linux.get(0), linux.get(0).contains(exe.replace(".exe", "")));
  }

  @Test
  public void killStopsTheWindowsAndLinuxProcesses() throws Exception {
    final DefaultOutputLineProcessor lines = context.getBean(DefaultOutputLineProcessor.class);
    // Calling kill before any process has started must not fail.
    FlexExtractor.getInstance().kill();

    for (final ExecutableProcess process : List.of(context.getBean(WindowsExecutableProcess.class),
        context.getBean(LinuxExecutableProcess.class))) {
      // "sleep 60" runs far longer than the ten-second limit below unless the kill through
      // FlexExtractor reaches the process this bean just started.
      process.createProcess(lines, lines, "sleep", List.of("sleep", "60"));
      final long start = System.nanoTime();
      FlexExtractor.getInstance().kill();
      assertNotEquals(0, process.waitForProcess());
      // Joining both reader threads makes sure the streams have ended before the elapsed time is
      // checked.
      process.waitForOutputProcessorThread();
      // 10_000_000_000 ns is 10 s.
      assertTrue(System.nanoTime() - start < 10_000_000_000L);
    }

    // Stopping the in-process engine is not supported, so its kill throws.
    assertThrows(UnsupportedOperationException.class, () -> context.getBean(FlexExtractorSources.class).kill());
  }

  @Test
  public void engineConvertsInProcessOn32BitWithAndWithoutHeadAndTail() throws Exception {
    // An os.arch of x86 selects the engine that runs inside the JVM.
    System.setProperty("os.arch", "x86");
    assertEquals(CONVERTED, convert(SAMPLE + "head.txt", SAMPLE + "tail.txt"));
    assertEquals(ROWS, convert(null, ""));
  }

  @Test
  public void pluginsReachTheEngineAndTheOutputPluginOverridesTheType() throws Exception {
    System.setProperty("os.arch", "x86");
    final File config = folder.newFile();
    // The copied config asks for xml output, yet the text output plugin still yields plain rows,
    // which shows that the plugin overrides the type.
    Files.writeString(config.toPath(), Files.readString(Paths.get(SAMPLE + "config.ini")).replace("type = text", "type = xml"));
    final File output = folder.newFile();
    final EnumMap<CommandLineOptions, String> options = options(config.getPath(), output);
    options.put(CommandLineOptions.INPUT_PLUGIN, "csv");
    options.put(CommandLineOptions.OUTPUT_PLUGIN, "text");

    FlexExtractor.getInstance().process(options);
    assertEquals(ROWS, Files.readString(output.toPath()));

    options.put(CommandLineOptions.OUTPUT_PLUGIN, "html");
    // An unknown output plugin fails, and the message names it.
    assertTrue(failure(options).contains("Unknown output type: html"));
  }

  @Test
  public void engineErrorsReachTheCaller() throws Exception {
    System.setProperty("os.arch", "x86");
    final File incomplete = folder.newFile();
    Files.writeString(incomplete.toPath(), "[input]\n");

    // A missing config fails in getConfig, and the message names the path as given.
    assertTrue(failure(options("missing.ini", folder.newFile())).contains(
        "getConfig() method failed: error found when reading the file located at: missing.ini"));
    // A config holding only an [input] section fails with a message ending in its path.
    assertTrue(failure(options(incomplete.getPath(), folder.newFile())).endsWith(incomplete.getPath()));

    final EnumMap<CommandLineOptions, String> options = options(SAMPLE + "config.ini", folder.newFile());
    options.put(CommandLineOptions.INPUT_PLUGIN, "xls");
    // An unknown input plugin fails in getData, and the message names both the input file and the
    // plugin.
    assertTrue(failure(options).contains(
        "getData() method failed while reading the input file: " + SAMPLE + "input.csv. Unknown input plugin: xls. "));

    options.remove(CommandLineOptions.INPUT_PLUGIN);
    // Pointing the output at the temporary folder itself makes the output file impossible to
    // write, which fails in generateOutput.
    options.put(CommandLineOptions.OUTPUT_FILE, folder.getRoot().getPath());
    assertTrue(failure(options).startsWith("The call to the generateOutput() method failed.Cannot write the output file"));
  }

  @Test
  public void engineIsExtractedFromAJarAndRunFromTheTemporaryDirectory() throws Exception {
    final File jar = folder.newFile("tool.jar");
    final Path stubs = Paths.get("stubs");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         Stream<Path> files = Files.walk(stubs.resolve("flexExtractor"))) {
      for (final Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        // Entry names are relative to stubs and use '/', so every engine file sits under the jar's
        // flexExtractor/ folder.
        out.putNextEntry(new JarEntry(stubs.relativize(file).toString().replace(File.separatorChar, '/')));
        out.write(Files.readAllBytes(file));
      }
    }
    final Path extracted = Paths.get(System.getProperty("java.io.tmpdir"), "FlexExtractor", "1.20", "FlexExtractor.py");
    // Deleting the script first shows that creating the bean extracts it anew into
    // java.io.tmpdir/FlexExtractor/1.20.
    Files.deleteIfExists(extracted);

    final Thread thread = Thread.currentThread();
    final ClassLoader classLoader = thread.getContextClassLoader();
    final FlexExtractorSources sources;
    // With no parent class loader, the context loader sees the jar and not the test class path;
    // the old loader is restored in finally whatever happens.
    try (URLClassLoader jarOnly = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
      thread.setContextClassLoader(jarOnly);
      // createBean builds a new FlexExtractorSources outside the context's singletons, so the
      // extraction happens while the jar loader is current.
      sources = context.getAutowireCapableBeanFactory().createBean(FlexExtractorSources.class);
    } finally {
      thread.setContextClassLoader(classLoader);
    }
    assertTrue(Files.exists(extracted));

    final File output = folder.newFile();
    // The bean then converts using the extracted copy, after the context loader has been switched
    // back.
    sources.process(options(SAMPLE + "config.ini", output));
    assertEquals(ROWS, Files.readString(output.toPath()));
  }
}
