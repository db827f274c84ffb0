/*
 * Holds one wrong-question subject: its name, a picture resource name, picture bytes and a count
 * of its entries. The three-argument constructor leaves id null and the count 0 until
 * setErrorSubjectNum runs.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：错题科目
 */
public class SubjectTable {
    /**
     * Boxed, so it stays null until setId runs.
     */
    private Long id;

    // 科目名
    private String errorSubjectName;

    // 科目图片资源名
    private String errorSubjectPicResStr;

    // 图片数据
    private byte[] errorSubjectPicData;

    // 科目下的错题个数
    private int errorSubjectNum;

    public SubjectTable() {
    }

    public SubjectTable(String errorSubjectName, String errorSubjectPicResStr, byte[] errorSubjectPicData) {
        this.errorSubjectName = errorSubjectName;
        this.errorSubjectPicResStr = errorSubjectPicResStr;
        this.errorSubjectPicData = errorSubjectPicData;
    }

    public Long getId() {
        return this.id;
    }

    public String getErrorSubjectName() {
        return this.errorSubjectName;
    }

    public String getErrorSubjectPicResStr() {
        return this.errorSubjectPicResStr;
    }

    /**
     * Returns the stored array itself, with no copy, so edits to its bytes reach this object.
     */
    public byte[] getErrorSubjectPicData() {
        return this.errorSubjectPicData;
    }

    public int getErrorSubjectNum() {
        return this.errorSubjectNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setErrorSubjectName(String errorSubjectName) {
        this.errorSubjectName = errorSubjectName;
    }

    public void setErrorSubjectPicResStr(String errorSubjectPicResStr) {
        this.errorSubjectPicResStr = errorSubjectPicResStr;
    }

    public void setErrorSubjectPicData(byte[] errorSubjectPicData) {
        this.errorSubjectPicData = errorSubjectPicData;
    }

    /**
     * Stores any int, negative included; nothing here keeps the count in step with the entries
     * themselves.
     */
    public void setErrorSubjectNum(int errorSubjectNum) {
        this.errorSubjectNum = errorSubjectNum;
    }
}
