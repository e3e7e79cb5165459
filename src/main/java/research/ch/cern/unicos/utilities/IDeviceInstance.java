package research.ch.cern.unicos.utilities;

/**
 * Raw instance data of a device, as kept by a dependency tree node.
 */
public interface IDeviceInstance {
}
