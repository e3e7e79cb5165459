package research.ch.cern.unicos.utilities;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Resolves Spring resource locations such as "classpath:folder/file" with the current thread's class loader.
 */
public final class PathMatchingResourceLoader {

  private PathMatchingResourceLoader() {
  }

  /**
   * Returns the resource at the location, or null when nothing exists there.
   */
  public static Resource loadResource(final String location) {
    final Resource resource = new PathMatchingResourcePatternResolver().getResource(location);
    return resource.exists() ? resource : null;
  }
}
