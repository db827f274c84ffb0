/*
 * Reply object holding a list of material entries, each with content text and a list of ImgsBean
 * pictures. The fields have getters only.
 */
package com.pritarel.ilabel.bean;

import java.util.List;

/**
 * The A4 material pictures of one type.
 */
public class A4PrinterMasterBean {

    private List<A4PrinterMasterListBean> materList;

    public List<A4PrinterMasterListBean> getMaterList() {
        return materList;
    }

    public static class A4PrinterMasterListBean {
        private String content;
        private List<ImgsBean> imgs;

        public String getContent() {
            return content;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }
    }
}
