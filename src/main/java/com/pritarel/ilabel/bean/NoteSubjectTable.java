/*
 * Record for one memo subject. It holds a nullable Long id, a name, a picture resource name
 * string, raw picture bytes and, per its field comment, the number of notes under the subject.
 * Several constructors cover partial data, and any field a constructor skips keeps its default, so
 * id stays null and the count stays 0 unless set. The count is stored, not computed, so it changes
 * only when a constructor or setNoteSubjectItemNums assigns it.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：备忘录主体
 */
public class NoteSubjectTable {
    private Long id;

    // 备忘录主体名
    private String noteSubjectName;

    // 备忘录主体图片资源名
    private String noteSubjectPicResStr;

    //图片数据
    private byte[] noteSubjectPicData;

    //备忘录主体下的item的笔记总个数
    private int noteSubjectItemNums;

    /**
     * Sets every field, including id.
     */
    public NoteSubjectTable(Long id, String noteSubjectName,
            String noteSubjectPicResStr, byte[] noteSubjectPicData,
            int noteSubjectItemNums) {
        this.id = id;
        this.noteSubjectName = noteSubjectName;
        this.noteSubjectPicResStr = noteSubjectPicResStr;
        this.noteSubjectPicData = noteSubjectPicData;
        this.noteSubjectItemNums = noteSubjectItemNums;
    }


    public NoteSubjectTable() {
    }

    /**
     * Sets the name and both picture fields. id stays null and noteSubjectItemNums is 0.
     */
    public NoteSubjectTable(String noteSubjectName, String noteSubjectPicResStr, byte[] noteSubjectPicData) {
        this.noteSubjectName = noteSubjectName;
        this.noteSubjectPicResStr = noteSubjectPicResStr;
        this.noteSubjectPicData = noteSubjectPicData;
    }

    /**
     * Only the name is set. The picture fields stay null and the count is 0.
     */
    public NoteSubjectTable(String noteSubjectName) {
        this.noteSubjectName = noteSubjectName;
    }


    /**
     * Same as the three-argument form plus the item count. id still stays null.
     */
    public NoteSubjectTable(String noteSubjectName, String noteSubjectPicResStr,
            byte[] noteSubjectPicData, int noteSubjectItemNums) {
        this.noteSubjectName = noteSubjectName;
        this.noteSubjectPicResStr = noteSubjectPicResStr;
        this.noteSubjectPicData = noteSubjectPicData;
        this.noteSubjectItemNums = noteSubjectItemNums;
    }

    public Long getId() {
        return this.id;
    }

    public int getNoteSubjectItemNums() {
        return noteSubjectItemNums;
    }

    public String getNoteSubjectName() {
        return this.noteSubjectName;
    }

    /**
     * Returns the stored array itself, so edits to it change this object.
     */
    public byte[] getNoteSubjectPicData() {
        return this.noteSubjectPicData;
    }

    public String getNoteSubjectPicResStr() {
        return this.noteSubjectPicResStr;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setNoteSubjectItemNums(int noteSubjectItemNums) {
        this.noteSubjectItemNums = noteSubjectItemNums;
    }


    public void setNoteSubjectName(String noteSubjectName) {
        this.noteSubjectName = noteSubjectName;
    }


    public void setNoteSubjectPicData(byte[] noteSubjectPicData) {
        this.noteSubjectPicData = noteSubjectPicData;
    }


    public void setNoteSubjectPicResStr(String noteSubjectPicResStr) {
        this.noteSubjectPicResStr = noteSubjectPicResStr;
    }

}
