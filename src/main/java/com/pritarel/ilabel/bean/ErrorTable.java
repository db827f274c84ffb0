/*
 * Holds one wrong-question entry: its creation time, subject name, note, picture bytes and two
 * result texts. The four-argument constructor fills the first four, while the id and the search
 * and OCR texts stay null until their setters run.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：错题. errorSubjectTime is the creation time and serves as the entry's id.
 */
public class ErrorTable {
    /**
     * Boxed so it can stay null, since no constructor sets it; only setId fills it.
     */
    private Long id;

    // 错题创建时间
    private long errorSubjectTime;

    // 所属科目名
    private String errorSubjectName;

    // 备注
    private String errorSubjectMore;

    // 错题图片数据
    private byte[] errorSubjectPicBlob;

    // 搜题结果
    private String errorSearchResult;

    // 文字识别 OCR数据
    private String errorGeOcrResult;

    public ErrorTable() {
    }

    public ErrorTable(long errorSubjectTime, String errorSubjectName, String errorSubjectMore,
                      byte[] errorSubjectPicBlob) {
        this.errorSubjectTime = errorSubjectTime;
        this.errorSubjectName = errorSubjectName;
        this.errorSubjectMore = errorSubjectMore;
        this.errorSubjectPicBlob = errorSubjectPicBlob;
    }

    public Long getId() {
        return this.id;
    }

    public long getErrorSubjectTime() {
        return this.errorSubjectTime;
    }

    public String getErrorSubjectName() {
        return this.errorSubjectName;
    }

    public String getErrorSubjectMore() {
        return this.errorSubjectMore;
    }

    /**
     * Returns the stored array itself, so changes to its bytes show in this entry too.
     */
    public byte[] getErrorSubjectPicBlob() {
        return this.errorSubjectPicBlob;
    }

    public String getErrorSearchResult() {
        return this.errorSearchResult;
    }

    public String getErrorGeOcrResult() {
        return this.errorGeOcrResult;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setErrorSubjectTime(long errorSubjectTime) {
        this.errorSubjectTime = errorSubjectTime;
    }

    public void setErrorSubjectName(String errorSubjectName) {
        this.errorSubjectName = errorSubjectName;
    }

    public void setErrorSubjectMore(String errorSubjectMore) {
        this.errorSubjectMore = errorSubjectMore;
    }

    /**
     * Keeps the given array, with no copy and no null or size check.
     */
    public void setErrorSubjectPicBlob(byte[] errorSubjectPicBlob) {
        this.errorSubjectPicBlob = errorSubjectPicBlob;
    }

    public void setErrorSearchResult(String errorSearchResult) {
        this.errorSearchResult = errorSearchResult;
    }

    /**
     * Like setErrorSearchResult, it accepts any text, null included, and it is the only way this
     * field gets a value.
     */
    public void setErrorGeOcrResult(String errorGeOcrResult) {
        this.errorGeOcrResult = errorGeOcrResult;
    }
}
