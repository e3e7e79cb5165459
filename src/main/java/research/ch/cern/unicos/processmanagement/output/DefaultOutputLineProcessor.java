package research.ch.cern.unicos.processmanagement.output;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Level;

import javax.inject.Named;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Reads a process stream line by line to its end and reports each line to the user, unless in
 * silent mode. Keeps no state per stream, so one instance can read several streams at once.
 */
@Named
public class DefaultOutputLineProcessor {

  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  private volatile boolean silentMode = false;

  public void setSilentMode(final boolean silentMode) {
    this.silentMode = silentMode;
  }

  public void processStream(final InputStream stream) {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.defaultCharset()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (!silentMode) {
          UABLOGGER.log(Level.INFO, line);
        }
      }
    } catch (final IOException e) {
      UABLOGGER.log(Level.SEVERE, "Exception reading the process output: " + e.getMessage());
    }
  }
}
