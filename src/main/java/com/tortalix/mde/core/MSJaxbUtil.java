/*
 * Converts objects to and from XML with JAXB, building a new JAXBContext on every call. toXml
 * marshals by the object's runtime class into indented text with UTF-8 declared. parser unmarshals
 * from a Reader through a StAX stream reader. Any failure is rethrown wrapped in an unchecked
 * RuntimeException.
 */
package com.tortalix.mde.core;

import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class MSJaxbUtil {

	public static String toXml(Object object) {
		try {
			JAXBContext jc = JAXBContext.newInstance(object.getClass());
			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
					Boolean.TRUE);
			Writer outPut = new StringWriter();
			marshaller.marshal(object, outPut);
			return outPut.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns a plain Object, so callers cast it to the class they passed in.
	 */
	public static Object parser(Class<?> clazz,Reader reader) {
		try {
			JAXBContext jc = JAXBContext.newInstance(clazz);
			Unmarshaller us = jc.createUnmarshaller();
			XMLInputFactory inputFactory =  XMLInputFactory.newInstance();
			// no DTDs or external entities in parsed metadata
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// The factory settings above apply only because JAXB reads from this stream reader
			// rather than from the raw Reader.
			XMLStreamReader streamReader = inputFactory.createXMLStreamReader(reader);
			return us.unmarshal(streamReader);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
