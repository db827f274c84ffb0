/*
 * Record for one memo entry. It holds a nullable Long id, a subject name, three file-name strings
 * for phone, user and server storage, a long time, raw picture bytes, an extra string and OCR
 * text. It only stores values. The byte array is held and returned by reference, so changes made
 * through a getter result, or made after the array is passed in, show up in this object.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：备忘录主体
 */
public class NoteDbTable {
    private Long id;

    // 备忘录主体名
    private String noteSubjectName;

    // 存储手机的文件名路径
    private String noteNameSd;

    // 用户存储的文件名
    private String noteNameUser;

    // 服务器存储的文件名
    private String noteNameServer;

    private long noteTime;

    /**
     * Holds the array reference, not a copy. It may be null, because nothing here checks it.
     */
    private byte[] noteSubjectPicData;

    private String noteMore;

    private String noteOcrResult;//文字识别 OCR数据

    /**
     * Sets every field, including id and the OCR result.
     */
    public NoteDbTable(Long id, String noteSubjectName, String noteNameSd,
            String noteNameUser, String noteNameServer, long noteTime, byte[] noteSubjectPicData,
            String noteMore, String noteOcrResult) {
        this.id = id;
        this.noteSubjectName = noteSubjectName;
        this.noteNameSd = noteNameSd;
        this.noteNameUser = noteNameUser;
        this.noteNameServer = noteNameServer;
        this.noteTime = noteTime;
        this.noteSubjectPicData = noteSubjectPicData;
        this.noteMore = noteMore;
        this.noteOcrResult = noteOcrResult;
    }

    /**
     * id and noteOcrResult stay null, so OCR text has to be supplied through setNoteOcrResult. The
     * four leading String arguments must keep the order subject, phone path, user name, server
     * name, since swapping them still compiles.
     */
    public NoteDbTable(String noteSubjectName, String noteNameSd, String noteNameUser, String noteNameServer,
                       long noteTime, byte[] noteSubjectPicData, String noteMore) {
        this.noteSubjectName = noteSubjectName;
        this.noteNameSd = noteNameSd;
        this.noteNameUser = noteNameUser;
        this.noteNameServer = noteNameServer;
        this.noteTime = noteTime;
        this.noteSubjectPicData = noteSubjectPicData;
        this.noteMore = noteMore;
    }

    /**
     * Leaves every reference field null and noteTime at 0.
     */
    public NoteDbTable() {
    }

    public Long getId() {
        return this.id;
    }

    public String getNoteMore() {
        return this.noteMore;
    }

    public String getNoteNameSd() {
        return this.noteNameSd;
    }

    public String getNoteNameServer() {
        return this.noteNameServer;
    }

    public String getNoteNameUser() {
        return this.noteNameUser;
    }

    public String getNoteOcrResult() {
        return this.noteOcrResult;
    }

    public String getNoteSubjectName() {
        return this.noteSubjectName;
    }

    /**
     * Returns the stored array itself, so writing into it alters this object's data.
     */
    public byte[] getNoteSubjectPicData() {
        return this.noteSubjectPicData;
    }

    public long getNoteTime() {
        return this.noteTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNoteMore(String noteMore) {
        this.noteMore = noteMore;
    }

    public void setNoteNameSd(String noteNameSd) {
        this.noteNameSd = noteNameSd;
    }

    public void setNoteNameServer(String noteNameServer) {
        this.noteNameServer = noteNameServer;
    }

    public void setNoteNameUser(String noteNameUser) {
        this.noteNameUser = noteNameUser;
    }

    public void setNoteOcrResult(String noteOcrResult) {
        this.noteOcrResult = noteOcrResult;
    }

    public void setNoteSubjectName(String noteSubjectName) {
        this.noteSubjectName = noteSubjectName;
    }

    public void setNoteSubjectPicData(byte[] noteSubjectPicData) {
        this.noteSubjectPicData = noteSubjectPicData;
    }

    public void setNoteTime(long noteTime) {
        this.noteTime = noteTime;
    }

}
