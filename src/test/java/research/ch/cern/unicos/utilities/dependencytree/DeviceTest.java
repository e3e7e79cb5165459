/*
 * Unit tests pinning down how Device reports its dependents and its parameter and section
 * collections. A helper builds small trees from the leaves upward, since each child must exist
 * before its parent takes it.
 */
package research.ch.cern.unicos.utilities.dependencytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeviceTest {

  private static Device device(final String name, final Device... dependents) {
    final Device device = new Device();
    device.setInstanceName(name);
    // Dependents are appended to the list the getter returns, so the built device holds them in
    // argument order.
    device.getDependentDevices().addAll(Arrays.asList(dependents));
    return device;
  }

  @Test
  public void recursiveDependentsListDirectOnesFirstThenTheDescendantsOfEach() {
    final Device c = device("C");
    final Device b = device("B", c);
    final Device d = device("D");
    final Device a = device("A", b, d);

    // A's direct dependents B and D come first, then C under B, giving B, D, C rather than the
    // depth-first B, C, D.
    assertEquals(Arrays.asList(b, d, c), a.getDependentDevices(true));
    assertEquals(Arrays.asList(c), b.getDependentDevices(true));
  }

  @Test
  public void nonRecursiveDependentsAreTheLiveList() {
    final Device a = device("A");
    final List<Device> dependents = a.getDependentDevices(false);
    // Adding through the returned list changes the device itself, as the recursive view below
    // shows.
    dependents.add(device("B"));

    assertSame(dependents, a.getDependentDevices());
    assertEquals("[B]", a.getDependentDevices(true).toString());
  }

  @Test
  public void parametersKeepInsertionOrderAndNullCollectionsReadAsEmpty() {
    final Device a = device("A");
    a.getParameters().put("zeta", "1");
    a.getParameters().put("alpha", "2");
    assertEquals(Arrays.asList("zeta", "alpha"), Arrays.asList(a.getParameters().keySet().toArray()));

    // After nulls are set, both getters are still expected to return empty collections.
    a.setParameters(null);
    a.setSections(null);
    assertTrue(a.getParameters().isEmpty());
    assertTrue(a.getSections().isEmpty());
  }
}
