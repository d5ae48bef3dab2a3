package com.ellavel.fcm.shared;

import java.sql.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Lets JAXB bind java.sql.Date through java.util.Date, which has a no-argument constructor.
 */
public class SqlDateAdapter extends XmlAdapter<java.util.Date, Date> {

    public Date unmarshal(java.util.Date value) {
        return value == null ? null : new Date(value.getTime());
    }

    public java.util.Date marshal(Date value) {
        return value == null ? null : new java.util.Date(value.getTime());
    }
}
