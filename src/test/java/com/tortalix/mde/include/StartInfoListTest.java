/*
 * Writes a StartInfoList of two entries to XML and parses it back, checking that the entries keep
 * their order and the second keeps every field.
 */
package com.tortalix.mde.include;

import static org.junit.Assert.assertEquals;

import com.tortalix.mde.core.MSJaxbUtil;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class StartInfoListTest {
	@Test
	public void roundTripsEveryStartInfo() {
		StartInfoList list = new StartInfoList();
		for (String name : new String[] { "one", "two" }) {
			StartInfo info = new StartInfo();
			info.setTmts_home("/home/" + name);
			info.setStartModules(Arrays.asList("ccp.server", name));
			// Each entry gets values built from its own name, so a mix-up between the two entries
			// would show in the asserts below.
			info.setRunModule(name);
			info.setConfigName("config-" + name);
			info.setProductCode("P-" + name);
			list.addStartInfo(info);
		}
		StartInfoList read = (StartInfoList) MSJaxbUtil.parser(StartInfoList.class,
				new StringReader(MSJaxbUtil.toXml(list)));
		// A size of 2 shows that addStartInfo appends entries and the XML keeps both of them.
		assertEquals(2, read.getStartInfos().size());
		StartInfo two = read.getStartInfos().get(1);
		assertEquals("/home/two", two.getTmts_home());
		assertEquals(Arrays.asList("ccp.server", "two"), two.getStartModules());
		assertEquals("two", two.getRunModule());
		assertEquals("config-two", two.getConfigName());
		assertEquals("P-two", two.getProductCode());
	}
}
