// Stand-in for ksoap2's SoapObject: a named element in a namespace with its ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
    final String namespace, name;
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
