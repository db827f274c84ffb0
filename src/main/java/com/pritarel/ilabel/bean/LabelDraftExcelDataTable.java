/*
 * Holds one draft's Excel data as a draft id, a show-names flag and two JSON strings; the
 * four-argument constructor sets those four and leaves id null.
 */
package com.pritarel.ilabel.bean;

/**
 * The Excel binding of one label draft: the column configs and the rows, each as JSON.
 */
public class LabelDraftExcelDataTable {
    /**
     * Public and boxed, so it reads null until setId or a direct assignment gives it a value.
     */
    public Long id;

    /**
     * A primitive, so an unset draft id reads 0 rather than null.
     */
    private long draftId;

    // 1 when the column names are shown, else 0
    private int columnNameShow;

    public String columnConfig;

    /**
     * Kept public beside its getter and setter, like columnConfig, so code can read or replace it
     * either way.
     */
    public String data;

    public LabelDraftExcelDataTable() {
    }

    public LabelDraftExcelDataTable(long draftId, int columnNameShow, String columnConfig, String data) {
        this.draftId = draftId;
        this.columnNameShow = columnNameShow;
        this.columnConfig = columnConfig;
        this.data = data;
    }

    public Long getId() {
        return this.id;
    }

    public long getDraftId() {
        return this.draftId;
    }

    public int getColumnNameShow() {
        return this.columnNameShow;
    }

    public String getColumnConfig() {
        return this.columnConfig;
    }

    public String getData() {
        return this.data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setColumnNameShow(int columnNameShow) {
        this.columnNameShow = columnNameShow;
    }

    public void setColumnConfig(String columnConfig) {
        this.columnConfig = columnConfig;
    }

    public void setData(String data) {
        this.data = data;
    }
}
