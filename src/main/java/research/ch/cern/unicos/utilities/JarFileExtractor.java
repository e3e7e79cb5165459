package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extracts a folder of a jar file into a directory.
 */
public final class JarFileExtractor {

  private static final Logger LOGGER = Logger.getLogger(JarFileExtractor.class.getName());

  private JarFileExtractor() {
  }

  /**
   * Writes every entry under "folder/" into the destination with that prefix dropped, e.g.
   * "folder/a/b.txt" lands at "destination/a/b.txt".
   *
   * @return false when an entry cannot be written
   */
  public static boolean extractFolder(final JarFile jarFile, final String folder, final String destination) {
    final String prefix = folder + "/";
    final Enumeration<JarEntry> entries = jarFile.entries();
    while (entries.hasMoreElements()) {
      final JarEntry entry = entries.nextElement();
      if (!entry.getName().startsWith(prefix) || entry.getName().equals(prefix)) {
        continue;
      }
      final Path target = Paths.get(destination, entry.getName().substring(prefix.length()));
      try {
        if (entry.isDirectory()) {
          Files.createDirectories(target);
        } else {
          Files.createDirectories(target.getParent());
          try (InputStream in = jarFile.getInputStream(entry)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      } catch (final IOException e) {
        LOGGER.log(Level.SEVERE, "Could not extract " + entry.getName() + " to " + target, e);
        return false;
      }
    }
    return true;
  }
}
