/*
 * Unmarshals a nested ParameterList document through the JAXB context of ObjectFactory. It checks
 * that the mixed children come back as typed objects in document order, along with the list's
 * attributes. It then marshals the result back and checks that the children are written in the
 * same order, each under its own element name.
 */
package research.ch.cern.unicos.parametershandling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class ParameterListTest {

  /**
   * The inner list carries only a Name, so its Description and isExpertField must read back as
   * null, while the outer list's "true" reads back as Boolean.TRUE.
   */
  private static final String XML = "<ParameterList Name=\"outer\" Description=\"All\" isExpertField=\"true\">"
      + "<StringParameter/><IPAddress/><ParameterList Name=\"inner\"><BooleanParameter/></ParameterList>"
      + "<PathParameter/></ParameterList>";

  /**
   * Compares child classes rather than values, since the child elements in the sample carry no
   * content.
   */
  private static List<Class<?>> classes(final ParameterList list) {
    return list.getItems().stream().map(Object::getClass).collect(Collectors.toList());
  }

  @Test
  public void readsItemsInDocumentOrderAndWritesEachUnderItsOwnName() throws Exception {
    final JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
    final ParameterList outer = (ParameterList) context.createUnmarshaller().unmarshal(new StringReader(XML));

    assertEquals(List.of(StringParameter.class, IPAddress.class, ParameterList.class, PathParameter.class), classes(outer));
    assertEquals("outer", outer.getName());
    assertEquals("All", outer.getDescription());
    assertEquals(Boolean.TRUE, outer.getIsExpertField());

    final ParameterList inner = (ParameterList) outer.getItems().get(2);
    assertEquals("inner", inner.getName());
    assertNull(inner.getIsExpertField());
    assertNull(inner.getDescription());
    assertEquals(List.of(BooleanParameter.class), classes(inner));

    final StringWriter written = new StringWriter();
    context.createMarshaller().marshal(outer, written);
    assertTrue(written.toString(), written.toString().contains(
        "<StringParameter/><IPAddress/><ParameterList Name=\"inner\"><BooleanParameter/></ParameterList><PathParameter/>"));
  }
}
