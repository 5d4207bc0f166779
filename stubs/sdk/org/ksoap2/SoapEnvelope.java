// Stand-in for ksoap2's SoapEnvelope (org.ksoap2): the request (bodyOut) and the answer (bodyIn) of a SOAP 1.1 call.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn, bodyOut;
}
