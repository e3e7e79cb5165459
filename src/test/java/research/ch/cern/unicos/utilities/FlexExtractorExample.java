package research.ch.cern.unicos.utilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example caller of the library: creates the Spring context and runs the FlexExtractor.
 * Arguments: config head tail input output (pass "" for no head or tail).
 */
public class FlexExtractorExample {

  public static void main(final String[] args) throws Exception {
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos")) {
      FlexExtractor.getInstance().process(args[0], args[1], args[2], args[3], args[4]);
    }
  }
}
