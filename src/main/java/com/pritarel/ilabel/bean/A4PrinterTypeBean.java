/*
 * Reply object holding the list of material types. Each entry carries an id, a name and an English
 * name, all through getters only. getAirTypeList returns null until the field is filled.
 */
package com.pritarel.ilabel.bean;

import java.util.List;

/**
 * The A4 material types.
 */
public class A4PrinterTypeBean {

    private List<A4PrinterTypeListBean> airTypeList;

    public List<A4PrinterTypeListBean> getAirTypeList() {
        return airTypeList;
    }

    public static class A4PrinterTypeListBean {
        private String typeId;
        private String typeName;
        private String typeNameEn;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeNameEn() {
            return typeNameEn;
        }
    }
}
