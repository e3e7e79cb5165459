/*
 * A Spring service that wires the Linux executable process into the shared caller.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class LinuxCaller extends FlexExtractorCaller {
  @Inject
  public LinuxCaller(LinuxExecutableProcess linuxExecutableProcess) {
    super(linuxExecutableProcess);
  }
}
