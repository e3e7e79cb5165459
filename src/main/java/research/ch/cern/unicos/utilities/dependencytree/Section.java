package research.ch.cern.unicos.utilities.dependencytree;

/**
 * Section of a device in the dependency tree.
 */
public class Section {
}
