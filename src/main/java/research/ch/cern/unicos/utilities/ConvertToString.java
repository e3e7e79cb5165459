/*
 * Both overloads read all bytes at once and decode them as UTF-8, so malformed bytes become
 * replacement characters instead of errors.
 */
package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a whole stream or file as UTF-8 text.
 */
public final class ConvertToString {

  private ConvertToString() {
  }

  public static String getString(final InputStream inputStream) throws IOException {
    // The caller's stream is closed here, even when reading fails.
    try (InputStream in = inputStream) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  public static String getString(final File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
