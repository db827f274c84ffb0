package com.pritarel.ilabel.bean;

import com.pritarel.ilabel.util.AppUtils;

/**
 * One label size (mm) offered by the size pickers. Two beans of the same size are equal, so a bean
 * built from a typed size can be looked up in the size tables. The picker shows toString().
 */
public class PTSizeFloatBean {

    private final float size;

    private PTSizeFloatBean(float size) {
        this.size = size;
    }

    public static PTSizeFloatBean newInstance(float size) {
        return new PTSizeFloatBean(size);
    }

    public float getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PTSizeFloatBean && Float.compare(((PTSizeFloatBean) o).size, size) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    public String toString() {
        return AppUtils.trimTrailingZeros(String.valueOf(size));
    }
}
