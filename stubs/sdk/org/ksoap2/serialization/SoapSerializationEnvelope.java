// Stand-in for ksoap2's SoapSerializationEnvelope: writes the request as a SOAP 1.1 envelope (the
// properties as plain elements in the method's namespace, the .NET form; null as i:nil) and reads
// the answer: the Body's first element becomes bodyIn, a SoapFault for Fault, else a SoapObject
// whose properties are its child elements' texts.
package org.ksoap2.serialization;

import android.text.TextUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet, implicitTypes;

    /**
     * The version argument is ignored, and dotNet and implicitTypes are never read, so requests
     * always take the .NET form; in ksoap2, dotNet false qualifies properties differently and
     * implicitTypes false adds xsi:type attributes.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public byte[] createRequestData() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"")
                .append(ENV).append("\"><v:Body><").append(o.name).append(" xmlns=\"").append(o.namespace).append("\">");
        for (int i = 0; i < o.names.size(); i++) {
            Object v = o.values.get(i);
            b.append('<').append(o.names.get(i)).append(v == null ? " i:nil=\"true\" />"
                    : ">" + TextUtils.htmlEncode(v.toString()) + "</" + o.names.get(i) + ">");
        }
        return b.append("</").append(o.name).append("></v:Body></v:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Element answer;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node n = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
            while (!(n instanceof Element)) n = n.getNextSibling();
            answer = (Element) n;
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        if ("Fault".equals(answer.getLocalName()) && ENV.equals(answer.getNamespaceURI())) {
            SoapFault fault = new SoapFault();
            fault.faultstring = answer.getElementsByTagNameNS("*", "faultstring").item(0).getTextContent();
            bodyIn = fault;
        } else {
            // Each property is the child element's text, with any nested elements flattened into
            // it, where ksoap2 builds SoapPrimitive values and nested SoapObjects.
            SoapObject result = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
            for (Node n = answer.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) result.addProperty(n.getLocalName(), n.getTextContent());
            bodyIn = result;
        }
    }
}
