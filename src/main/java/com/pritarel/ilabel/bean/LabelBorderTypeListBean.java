/*
 * Mirrors a two-level list: each category carries an id, two names and its subclasses, and each
 * subclass holds one icon name.
 */
package com.pritarel.ilabel.bean;

import java.util.List;

/**
 * Border categories, each with its borders (a mipmap name each).
 */
public class LabelBorderTypeListBean {

    private List<TypeListDTO> typeList;

    /**
     * Every field here has a getter only, so nothing in these classes fills them; they stay null
     * unless the code that builds the bean sets them.
     */
    public List<TypeListDTO> getTypeList() {
        return typeList;
    }

    public static class TypeListDTO {
        private String typeId;
        private String typeName;
        private String typeNameEn;
        private List<SubclassDTO> subclass;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeNameEn() {
            return typeNameEn;
        }

        public List<SubclassDTO> getSubclass() {
            return subclass;
        }

        public static class SubclassDTO {
            private String typeIco;

            public String getTypeIco() {
                return typeIco;
            }
        }
    }
}
