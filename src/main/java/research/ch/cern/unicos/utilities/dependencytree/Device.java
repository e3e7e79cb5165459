/*
 * Holds one device in a dependency tree: its name, type, numeric id, parameters and sections, with
 * a link up to a master device and links down to dependent devices. Callers build the tree by
 * setting these links, and getDependentDevices(true) walks the downward links to gather every
 * descendant. getSections and getParameters put an empty collection in place of a null one, so
 * they never return null.
 */
package research.ch.cern.unicos.utilities.dependencytree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import research.ch.cern.unicos.utilities.IDeviceInstance;

public class Device {

  protected String instanceName;
  protected String deviceType;
  protected int deviceId;

  protected IDeviceInstance rawInstanceString;

  /**
   * Null until setMasterDevice is called, and it stays null for a device that has no master.
   */
  protected Device masterDevice = null;

  protected List<Section> sections = new ArrayList<Section>();
  protected List<Section> dependentSections = new ArrayList<Section>();

  /**
   * The LinkedHashMap keeps parameters in the order they were put.
   */
  protected Map<String, String> parameters = new LinkedHashMap<String, String>();

  protected List<Device> dependentDevices = new ArrayList<Device>();

  public List<Section> getDependentSections() {
    return dependentSections;
  }

  public void setDependentSections(List<Section> dependentSections) {
    this.dependentSections = dependentSections;
  }

  public String getInstanceName() {
    return this.instanceName;
  }

  /**
   * Device name and instance name share one field, and these accessors only delegate to it.
   */
  public String getDeviceName() {
    return this.getInstanceName();
  }

  public void setInstanceName(String value) {
    this.instanceName = value;
  }

  public void setDeviceName(String value) {
    this.setInstanceName(value);
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String value) {
    this.deviceType = value;
  }

  public int getId() {
    return deviceId;
  }

  public void setId(int id) {
    deviceId = id;
  }

  /**
   * If setSections stored null, a new empty list is kept in its place and returned, so later adds
   * are not lost.
   */
  public List<Section> getSections() {
    if (sections == null) {
      sections = new ArrayList<Section>();
    }

    return this.sections;
  }

  public void setSections(List<Section> value) {
    this.sections = value;
  }

  public List<Device> getDependentDevices() {
    return dependentDevices;
  }

  /**
   * The recursive result lists the direct dependents first, then each one's own descendants in
   * turn. For example, A with B and C, where B has D, gives [B, C, D]. A device reached through
   * two parents appears twice.
   */
  public List<Device> getDependentDevices(boolean recursive) {
    if (recursive) {
      return Stream.concat(dependentDevices.stream(),
          dependentDevices.stream().flatMap(device -> device.getDependentDevices(recursive).stream()))
          .collect(Collectors.toList());
    }

    return getDependentDevices();
  }

  public void setDependentDevices(List<Device> value) {
    this.dependentDevices = value;
  }

  public Device getMasterDevice() {
    return masterDevice;
  }

  public void setMasterDevice(Device masterDevice) {
    this.masterDevice = masterDevice;
  }

  public void setRawInstanceString(IDeviceInstance rawInstanceString) {
    this.rawInstanceString = rawInstanceString;
  }

  public Map<String, String> getParameters() {
    if (parameters == null) {
      parameters = new LinkedHashMap<String, String>();
    }
    return parameters;
  }

  public void setParameters(Map<String, String> parameters) {
    this.parameters = parameters;
  }

  @Override
  public String toString() {
    return instanceName;
  }
}
