package research.ch.cern.unicos.userreport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user report: messages for the user, forwarded to java.util.logging.
 */
public class UABLogger {

  private static final UABLogger INSTANCE = new UABLogger();

  private final Logger logger = Logger.getLogger(UABLogger.class.getName());

  public static UABLogger getLogger() {
    return INSTANCE;
  }

  public void log(final Level level, final String message) {
    logger.log(level, message);
  }
}
