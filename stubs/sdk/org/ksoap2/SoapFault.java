// Stand-in for ksoap2's SoapFault: a SOAP fault answer, with its faultstring.
package org.ksoap2;

public class SoapFault {
    public String faultstring;
}
