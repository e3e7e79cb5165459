package research.ch.cern.unicos.utilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example caller of the library: creates the Spring context and runs the FlexExtractor.
 * Arguments: config input output [head [tail]].
 */
public class FlexExtractorExample {

  public static void main(final String[] args) throws Exception {
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos")) {
      FlexExtractor.getInstance().process(args[0], args.length > 3 ? args[3] : null, args.length > 4 ? args[4] : null,
          args[1], args[2]);
    }
  }
}
