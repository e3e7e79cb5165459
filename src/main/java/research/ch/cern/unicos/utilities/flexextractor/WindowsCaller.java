/*
 * A Spring service that wires the Windows executable process into the shared caller unchanged.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class WindowsCaller extends FlexExtractorCaller {

  @Inject
  public WindowsCaller(final WindowsExecutableProcess windowsExecutableProcess) {
    super(windowsExecutableProcess);
  }

}
