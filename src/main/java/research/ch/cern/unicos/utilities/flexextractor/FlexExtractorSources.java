package research.ch.cern.unicos.utilities.flexextractor;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Named;

import org.python.core.Py;
import org.python.core.PyBoolean;
import org.python.core.PyDictionary;
import org.python.core.PyInteger;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.ConvertToString;
import research.ch.cern.unicos.utilities.FlexExtractor;
import research.ch.cern.unicos.utilities.JarFileExtractor;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;

/**
 * This class contains a reference to the flexExtractor source code.
 *
 * This class provides a python interpreter loaded with the source code and allows calling
 * the core methods provided with the sources (getConfig, getData and generateOutput).
 */
@Named
public class FlexExtractorSources implements IFlexExtractorCaller {

  /**
   * One interpreter per instance, reused by every process call, so globals set in one run stay
   * bound until they are overwritten or cleaned up.
   */
  private PythonInterpreter interpreter = null;

  private static final String UAB_CONFIG_FILE_KEY = "UAB_CONFIG_FILE";
  private static final String UAB_INPUT_FILE_KEY = "UAB_INPUT_FILE";
  private static final String UAB_OUTPUT_FILE_KEY = "UAB_OUTPUT_FILE";

  private static final String CONFIG_FILE_LIST_KEY = "configfile";
  private static final String INPUT_FILE_LIST_KEY = "inputfile";
  private static final String INPUT_CONFIG_KEY = "inputConfig";
  private static final String KEYWORDLIST_KEY = "keywordList";
  private static final String OUTPUTCONFIG_KEY = "outputConfig";
  private static final String DATA_KEY = "data";
  private static final String HEAD_KEY = "head";
  private static final String TAIL_KEY = "tail";
  private static final String APPEND_OUTPUT_KEY = "appendOutput";
  private static final String OUTPUT_FILE_KEY = "outputfile";
  private static final String PARAMETER_KEY = "parameter";
  private static final String TYPE_KEY = "type";

  private static final String TMP_DIR_PATH = System.getProperty("java.io.tmpdir");
  /**
   * The version folder of the engine, in the classpath path the constructor loads and in the path
   * built in getFlexEngineFromJar.
   */
  private static final String FLEX_EXTRACTOR_VERSION = "1.20";

  private static final Logger LOGGER = Logger.getLogger(FlexExtractor.class.getName());

  /**
   * Default constructor
   *
   * @throws CouldNotGetFlexExtractorException if the FlexExtractor engine cannot be loaded
   */
  private FlexExtractorSources() throws CouldNotGetFlexExtractorException {

    Resource flexEngine = PathMatchingResourceLoader.loadResource(
        "classpath:flexExtractor/FlexExtractor/" + FLEX_EXTRACTOR_VERSION + "/FlexExtractor.py");
    File resourcesDir;

    /**
     * Check that FlexExtractor resource has been found.
     */
    if (flexEngine == null) {
      throw new CouldNotGetFlexExtractorException("Unable to find the FlexExtractor engine.");
    }

    interpreter = new PythonInterpreter();
    // Any value other than "__main__" keeps code in the script that is guarded by a __main__ check
    // from running.
    interpreter.set("__name__", "UAB");

    try {
      // When the engine is packaged in a jar, it is extracted and then loaded from the temporary
      // directory instead.
      if (flexEngine.getURI().toString().contains(".jar!")) {
        /**
         * Copy the FlexExtractor sources to the temporary directory.
         */
        flexEngine = getFlexEngineFromJar(flexEngine.getURI().toString());
        resourcesDir = new File(TMP_DIR_PATH + File.separator + "FlexExtractor" + File.separator + FLEX_EXTRACTOR_VERSION);
      } else {
        /**
         * Get the FlexExtractor resources folder (to load the interpreter on it).
         */
        resourcesDir = new File(flexEngine.getFile().getParent());
      }

      /**
       * Load the FlexExtractor module in the python interpreter.
       */
      final String flexScript = ConvertToString.getString(flexEngine.getInputStream());

      interpreter.exec("import sys");
      // The script directory goes on sys.path before the script runs so that its imports of
      // sibling modules resolve. toURI() gives '/' separators, so no backslashes end up inside the
      // Python string literal.
      interpreter.exec("sys.path.extend([\"" + resourcesDir.toURI().getPath() + "\"])");
      interpreter.exec(flexScript);

    } catch (final IOException e) {
      LOGGER.log(Level.SEVERE, "Exception creating the FlexExtractor instance", e);
      throw new CouldNotGetFlexExtractorException(e.getMessage());
    }
  }

  /**
   * Extracts the flexExtractor folder from the jar into the temp directory, adds that directory to
   * the interpreter path, and returns the extracted engine file.
   */
  private Resource getFlexEngineFromJar(final String jarFileUri) throws CouldNotGetFlexExtractorException, IOException {


    /**
     * Remove the flexExtractor resources from the URI
     * e.g.:
     * jar:file:/C:/JSeries/UABE/Main%20Application/jars/CTRuCA.UAB.over.jar!/flexExtractor/FlexExtractor/1.20
     * --> jar:file:/C:/JSeries/UABE/Main%20Application/jars/CTRuCA.UAB.over.jar!/
     */
    final String jarFileName = jarFileUri.substring(0, jarFileUri.indexOf(".jar") + ".jar".length()) + "!/";

    /**
     * Create the temporary directory where the flexExtractor resources will be extracted.
     */
    final File tmpDir = new File(TMP_DIR_PATH, "");
    // The directory is created only when it is missing; a failed mkdirs aborts loading.
    if (!tmpDir.exists() && !tmpDir.mkdirs()) {
      throw new CouldNotGetFlexExtractorException("Error creating a temporary directory for FlexExtractor resources.");
    }
    tmpDir.deleteOnExit();

    /**
     * Create the URL that contains the JAR file from where the resources will be extracted.
     */
    final URL url = new URL(jarFileName);
    final JarURLConnection conn = (JarURLConnection) url.openConnection();
    final JarFile jarFile = conn.getJarFile();
    if (!JarFileExtractor.extractFolder(jarFile, "flexExtractor", tmpDir.getAbsolutePath())) {
      throw new CouldNotGetFlexExtractorException("Error extracting the FlexExtractor resources.");
    }
    // Must point into the same directory that the constructor puts on sys.path.
    final Resource flexEngine = new FileSystemResource(TMP_DIR_PATH + File.separator + "FlexExtractor" + File.separator
        + FLEX_EXTRACTOR_VERSION + File.separator + "FlexExtractor.py");

    final PySystemState state = interpreter.getSystemState();
    state.path.append(Py.newString(TMP_DIR_PATH));

    return flexEngine;
  }

  @Override
  public void process(final EnumMap<CommandLineOptions, String> parameters)
      throws FlexExtractorProcessException {
    // Missing keys come back as null. Config, input and output files must be present, because new
    // File(null) throws NullPointerException. Head, tail and both plugins may be null.
    process(parameters.get(CommandLineOptions.CONFIG_FILE),
        parameters.get(CommandLineOptions.HEAD_FILE),
        parameters.get(CommandLineOptions.TAIL_FILE),
        parameters.get(CommandLineOptions.INPUT_FILE),
        parameters.get(CommandLineOptions.OUTPUT_FILE),
        parameters.get(CommandLineOptions.INPUT_PLUGIN),
        parameters.get(CommandLineOptions.OUTPUT_PLUGIN));
  }

  /**
   * Calls getConfig, getData and generateOutput in that order. Results pass between the steps as
   * interpreter globals.
   */
  private void process(final String configFile,
      final String headFile,
      final String tailFile,
      final String inputFile,
      final String outputFile,
      final String inputPlugin,
      final String outputPlugin) throws FlexExtractorProcessException {

    PyObject type;
    PyObject retVal;
    PyObject config;
    PyObject data;
    PyObject res;
    /**
     * Set the configuration, input and output file paths in the interpreter.
     */
    interpreter.set(UAB_CONFIG_FILE_KEY, new File(configFile).getAbsolutePath());
    interpreter.set(UAB_INPUT_FILE_KEY, new File(inputFile).getAbsolutePath());
    interpreter.set(UAB_OUTPUT_FILE_KEY, new File(outputFile).getAbsolutePath());

    /**
     * Obtain the configuration by calling the getConfig() method of FlexExtractor.
     *
     * Input: Configuration file
     * Output: index 0 is the return value, index 2 the inputConfig, index 3 the outputConfig
     */
    config = interpreter.eval("getConfig(" + UAB_CONFIG_FILE_KEY + ")");

    //Set and check the output return value
    retVal = config.__finditem__(0);
    // Only -1 and -2 count as a getConfig failure; any other value goes on.
    if (retVal.__cmp__(new PyInteger(-1)) == 0 || retVal.__cmp__(new PyInteger(-2)) == 0) {
      /**
       * getConfig returned -1 or -2: the configuration could not be read.
       */
      throw new FlexExtractorProcessException(
          "The call to the getConfig() method failed: error found when reading the file located at: " + configFile);
    }

    /**
     * Set the input parameters for the FlexExtractor's getData() method
     * FlexExtractor's getData() method requires as input parameters:
     *  - The configuration that is the output of getConfig method
     *  - keywordlist
     *  - input file
     *  - inputPlugin
     */
    PyDictionary keywordList = new PyDictionary();
    // Each keyword entry is a two-element list of the value and 0.
    PyList list = new PyList();
    list.add(new File(configFile).getAbsolutePath());
    list.add(new PyInteger(0));
    keywordList.put(CONFIG_FILE_LIST_KEY, list);

    list = new PyList();
    list.add(new File(inputFile).getAbsolutePath());
    list.add(new PyInteger(0));
    keywordList.put(INPUT_FILE_LIST_KEY, list);

    /**
     * Set the config information required by the getData() method.
     */
    interpreter.set(INPUT_CONFIG_KEY, config.__finditem__(2)); //inputConfig
    /**
     * Set the keywordList information required by the getData() method.
     */
    interpreter.set(KEYWORDLIST_KEY, keywordList);
    interpreter.set(OUTPUTCONFIG_KEY, config.__finditem__(3)); //outputConfig

    /**
     * Set the inputPlugin information required by the getData() method.
     */
    if (inputPlugin != null) {
      // Py.None gives getData a Python None when no input plugin is given.
      interpreter.set("inputPlugin", new PyString(inputPlugin));
    } else {
      interpreter.set("inputPlugin", Py.None);
    }

    /**
     * Load the input data.
     */
    data = interpreter.eval("getData(" + INPUT_CONFIG_KEY + ", "
        + KEYWORDLIST_KEY + ", " + UAB_INPUT_FILE_KEY + ", " + "inputPlugin" + ")");

    //Set and check the output return value
    retVal = data.__finditem__(0);
    // Any negative getData result is a failure; index 2 is expected to be a list of messages.
    if (retVal.__cmp__(new PyInteger(0)) < 0) {
      /**
       * getData returned a negative value: the input data could not be read.
       */
      final StringBuilder sb = new StringBuilder();
      sb.append("The call to the getData() method failed while reading the input file: ").append(inputFile).append(". ");

      for (final Object message : (PyList) data.__finditem__(2)) {
        sb.append(message.toString()).append(". ");
      }

      throw new FlexExtractorProcessException(sb.toString());
    } else {
      /**
       * Obtain the data dictionary and add it to the list of system interpreter variables.
       */
      interpreter.set(DATA_KEY, data.__finditem__(1));
    }

    /**
     * This is the header file contents.
     */
    setInterpreterFile(headFile, HEAD_KEY);

    /**
     * This is the tail file contents.
     */
    setInterpreterFile(tailFile, TAIL_KEY);

    /**
     * Set the parameters for the FlexExtractor's generateOutput method.
     * FlexExtractor's generateOutput() method requires as input parameters:
     *   - getConfig output (inputConfig and outputConfig)
     *   - getData output (data)
     *   - The keywords list (again)
     *   - The outputType
     */

    /**
     * We need to override the configFile, inputFile and outputFile
     *
     */
    keywordList.clear();

    list.clear();
    list.add(new File(configFile).getAbsolutePath());
    list.add(new PyInteger(0));
    keywordList.put(CONFIG_FILE_LIST_KEY, list);

    list = new PyList();
    list.add(new File(inputFile).getAbsolutePath());
    list.add(new PyInteger(0));
    keywordList.put(INPUT_FILE_LIST_KEY, list);

    list = new PyList();
    list.add(new File(outputFile).getAbsolutePath());
    list.add(new PyInteger(0));
    // Unlike the map given to getData, this one also carries outputfile and parameter.
    keywordList.put(OUTPUT_FILE_KEY, list);

    /**
     * Set the parameter value in the keywordList
     */
    list = new PyList();
    list.add(new PyString(""));
    list.add(new PyInteger(0));
    keywordList.put("parameter", list);

    interpreter.set(KEYWORDLIST_KEY, keywordList);

    /**
     * Set the appendOutput information.
     */
    interpreter.set(APPEND_OUTPUT_KEY, new PyBoolean(true));

    /**
     * Set the outputType information required by the generateOutput() method.
     */
    if (outputPlugin != null) {
      // An explicit output plugin overrides the "type" entry of outputConfig.
      type = new PyString(outputPlugin);
    } else {
      type = ((PyDictionary) config.__finditem__(3)).get(new PyString("type"));
    }

    /**
     * Set the parameter information required by the generateOutput() method.
     */
    final PyObject parameter = ((PyDictionary) config.__finditem__(3)).get(new PyString("parameter"));
    // These literal dictionary keys match the interpreter variable names but are looked up in
    // outputConfig, not in the interpreter.
    interpreter.set(TYPE_KEY, type);
    interpreter.set(PARAMETER_KEY, parameter);

    /**
     * Generate the output file.
     */
    res = interpreter.eval("generateOutput(" + INPUT_CONFIG_KEY + ", "
        + OUTPUTCONFIG_KEY + ", "
        + DATA_KEY + ", "
        + KEYWORDLIST_KEY + ", "
        + UAB_OUTPUT_FILE_KEY + ", "
        + TYPE_KEY + ", "
        + PARAMETER_KEY + ", "
        + "None, "
        + HEAD_KEY + ", "
        + TAIL_KEY + ")");
    //Set and check the output return value
    retVal = res.__finditem__(0);
    // Any negative result is a failure; the messages are appended with no separator.
    if (retVal.__cmp__(new PyInteger(0)) < 0) {
      /**
       * An error occurred trying to generate the output.
       */
      final StringBuilder sb = new StringBuilder();
      sb.append("The call to the generateOutput() method failed.");

      for (final Object message : (PyList) res.__finditem__(2)) {
        sb.append(message.toString());
      }

      throw new FlexExtractorProcessException(sb.toString());
    }

    // Reached only on success. After an exception the interpreter keeps the failed run's globals
    // until the next run overwrites them.
    cleanup();
  }

  /**
   * Binds the name to a one-element list holding the file contents, or to None when the path is
   * null or the file is missing.
   */
  private void setInterpreterFile(final String filePath, final String interpreterFileName)
      throws FlexExtractorProcessException {

    /**
     * This is the null case (filePath == null)
     */
    if (filePath == null) {
      interpreter.exec(interpreterFileName + " = None");
      return;
    }

    /**
     * This is the custom file case.
     */
    final File file = new File(filePath);
    // A missing file is treated like no file, not as an error.
    if (!file.exists()) {
      interpreter.exec(interpreterFileName + " = None");
      return;
    }

    try {
      final PyList stringList = new PyList();
      stringList.add(ConvertToString.getString(file));
      interpreter.set(interpreterFileName, stringList);

    } catch (final IOException e) {
      LOGGER.log(Level.SEVERE, "IO Exception converting the file to string: " + filePath, e);
      throw new FlexExtractorProcessException(e.getMessage());
    }
  }

  /**
   * Unbinds the per-run globals, then cleans up the interpreter and requests garbage collection.
   * type, parameter and inputPlugin are not unbound here.
   */
  private void cleanup() {

    interpreter.set(UAB_CONFIG_FILE_KEY, null);
    interpreter.set(UAB_INPUT_FILE_KEY, null);
    interpreter.set(UAB_OUTPUT_FILE_KEY, null);
    interpreter.set(INPUT_CONFIG_KEY, null);
    interpreter.set(KEYWORDLIST_KEY, null);
    interpreter.set(OUTPUTCONFIG_KEY, null);
    interpreter.set(DATA_KEY, null);
    interpreter.set(HEAD_KEY, null);
    interpreter.set(TAIL_KEY, null);
    interpreter.set(APPEND_OUTPUT_KEY, null);

    interpreter.cleanup();
    Runtime.getRuntime().gc();
  }

  @Override
  public void kill() {
    // The interpreter runs inside this JVM, so there is no separate process to stop; this always
    // throws.
    throw new UnsupportedOperationException("Python interpreter destruction operation is not supported.");
  }
}
