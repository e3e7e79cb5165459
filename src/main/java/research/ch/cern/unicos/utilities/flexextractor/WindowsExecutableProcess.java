/*
 * The Windows form, which uses the base process behaviour as it is.
 */
package research.ch.cern.unicos.utilities.flexextractor;

import javax.inject.Named;

@Named
public class WindowsExecutableProcess extends FlexExtractorExecutableProcess {

}
