package research.ch.cern.unicos.processmanagement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;

/**
 * Base of the external processes: finds the executable on the classpath, starts it with its
 * standard output and error each read by a thread of its own, waits for it and kills it.
 */
public class ExecutableProcess {

  private Process process;
  private Thread outputThread;
  private Thread errorThread;

  /**
   * Finds the first Windows executable ("*.exe") under the classpath location and returns the
   * default client location for it.
   */
  protected File getExecutable(final String classPathLocation) throws IOException {
    final Resource[] resources = new PathMatchingResourcePatternResolver().getResources(classPathLocation + "**/*.exe");
    if (resources.length == 0) {
      throw new FileNotFoundException("Couldn't find an executable in " + classPathLocation);
    }
    return getDefaultClientLocation(classPathLocation, resources[0]);
  }

  protected File getDefaultClientLocation(final String classPathLocation, final Resource resource) throws IOException {
    return resource.getFile();
  }

  public void createProcess(final DefaultOutputLineProcessor outputProcessor,
                            final DefaultOutputLineProcessor errorProcessor,
                            final String processName,
                            final List<String> command) throws IOException {
    process = new ProcessBuilder(command).start();
    outputThread = startReader(outputProcessor, process.getInputStream(), processName + " output");
    errorThread = startReader(errorProcessor, process.getErrorStream(), processName + " error");
  }

  private static Thread startReader(final DefaultOutputLineProcessor processor, final InputStream stream, final String name) {
    final Thread thread = new Thread(() -> processor.processStream(stream), name);
    thread.start();
    return thread;
  }

  /**
   * Waits for the process and returns its exit code; -1 when the wait is interrupted.
   */
  public int waitForProcess() {
    try {
      return process.waitFor();
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  /**
   * Waits until the standard output and error of the process are read to their end.
   */
  public void waitForOutputProcessorThread() {
    try {
      outputThread.join();
      errorThread.join();
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public void kill() {
    if (process != null) {
      process.destroy();
    }
  }
}
