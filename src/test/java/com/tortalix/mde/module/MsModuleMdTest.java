/*
 * Checks how a Module descriptor with components and jar lists is parsed, how MSModuleType is
 * written and read in XML, and how MSModuleCompare orders module folders by the priority in their
 * META-INF/module.xml.
 */
package com.tortalix.mde.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortalix.mde.core.MSJarObj;
import com.tortalix.mde.core.MSJaxbUtil;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MsModuleMdTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parsesComponentsAndJarsById() {
		// Two MSComp elements share id a; the asserts expect 2 components, with a's jar name
		// a2.jar, so the later duplicate replaces the earlier one.
		String xml = "<Module moduleName=\"m\" priority=\"2\" order=\"3\">"
				+ "<MSComp><id>a</id><jarName>a.jar</jarName><scope>public</scope></MSComp>"
				+ "<DevComp><id>b</id><jarName>b.jar</jarName><scope>private</scope><jarPath>/dev/b</jarPath></DevComp>"
				+ "<MSComp><id>a</id><jarName>a2.jar</jarName><scope>public</scope></MSComp>"
				+ "<MSJar><id>lib</id><urls>x</urls><urls>y</urls></MSJar></Module>";
		MsModuleMd md = (MsModuleMd) MSJaxbUtil.parser(MsModuleMd.class, new StringReader(xml));
		assertEquals(Integer.valueOf(3), md.getOrder());
		assertEquals(2, md.getMsComps().size());
		MSRunCompMd a = (MSRunCompMd) md.getMsComps().find("a");
		assertEquals("a2.jar", a.getJarName());
		assertNull(a.getJarPath());
		// A DevComp parses to a type that casts to MSRunCompMd, and it keeps the jarPath that the
		// installed a lacks.
		MSRunCompMd b = (MSRunCompMd) md.getMsComps().find("b");
		assertEquals("private", b.getScope());
		assertEquals("/dev/b", b.getJarPath());
		assertEquals(Arrays.asList("x", "y"), ((MSJarObj) md.getJarLibs().find("lib")).getUrls());
	}

	@Test
	public void serviceModuleTypeIsWrittenAndReadAsServiceModule() {
		MsModuleMd md = new MsModuleMd();
		// The constant is spelled ServiceModlue, but the XML attribute reads ServiceModule;
		// getValue matches that XML text ignoring case, and returns null for the constant's own
		// spelling and for null.
		md.setModuleType(MSModuleType.ServiceModlue);
		String xml = MSJaxbUtil.toXml(md);
		assertTrue(xml, xml.contains("moduleType=\"ServiceModule\""));
		MsModuleMd read = (MsModuleMd) MSJaxbUtil.parser(MsModuleMd.class, new StringReader(xml));
		assertEquals(MSModuleType.ServiceModlue, read.getModuleType());
		assertEquals(MSModuleType.ServiceModlue, MSModuleType.getValue("serviceMODULE"));
		assertEquals(MSModuleType.WebModule, MSModuleType.getValue("WebModule"));
		assertNull(MSModuleType.getValue("ServiceModlue"));
		assertNull(MSModuleType.getValue(null));
	}

	@Test
	public void comparesByPriorityThenServerNamesThenName() throws Exception {
		List<File> dirs = new ArrayList<File>();
		for (String name : new String[] { "nodesc", "beta", "server2", "alpha", "zeta", "nopriority" }) {
			dirs.add(tmp.newFolder(name));
		}
		// Priorities: nodesc has no descriptor, beta, server2 and alpha have 5, zeta has 11, and
		// nopriority has a descriptor without a priority.
		writePriority(dirs.get(1), 5);
		writePriority(dirs.get(2), 5);
		writePriority(dirs.get(3), 5);
		writePriority(dirs.get(4), 11);
		writePriority(dirs.get(5), null);
		dirs.sort(new MSModuleCompare());
		List<String> names = new ArrayList<String>();
		dirs.forEach(dir -> names.add(dir.getName()));
		// At priority 5, server2 comes before alpha and beta, which follow by name. Folders with
		// no descriptor or no priority fall between 5 and 11, ordered by name, and zeta with 11
		// comes last.
		assertEquals(Arrays.asList("server2", "alpha", "beta", "nodesc", "nopriority", "zeta"), names);
	}

	private static void writePriority(File dir, Integer priority) throws Exception {
		File xml = new File(dir, "META-INF/module.xml");
		xml.getParentFile().mkdirs();
		// Leaves out the priority attribute when priority is null.
		Files.write(xml.toPath(), ("<Module moduleName=\"" + dir.getName() + "\"" + (priority == null ? "" : " priority=\"" + priority + "\"") + "/>").getBytes());
	}
}
