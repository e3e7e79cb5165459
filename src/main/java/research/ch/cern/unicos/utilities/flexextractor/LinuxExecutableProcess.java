/*
 * The Linux form of the FlexExtractor process. It marks the located executable as runnable and
 * gets the default client path by dropping ".exe" from the file name.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;

import javax.inject.Named;

import org.springframework.core.io.Resource;

@Named
public class LinuxExecutableProcess extends FlexExtractorExecutableProcess {

  @Override
  protected File getExecutable(String classPathLocation) throws IOException {
    File executable = super.getExecutable(classPathLocation);

    executable.setExecutable(true);

    return executable;
  }

  @Override
  protected File getDefaultClientLocation(String classPathLocation, Resource resource) throws IOException {
    Path defaultClientLocation = super.getDefaultClientLocation(classPathLocation, resource).toPath();

    // Only a path ending in .exe is accepted, so dir/tool.exe becomes dir/tool, and any other path
    // raises FileNotFoundException.
    if (defaultClientLocation.toString().endsWith(".exe")) {
      String linuxClientLocation = defaultClientLocation.getFileName().toString().replace(".exe", "");
      return defaultClientLocation.getParent().resolve(linuxClientLocation).toFile();
    }

    throw new FileNotFoundException("Couldn't find the linux default client location from " + resource);
  }
}
