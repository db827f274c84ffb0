/*
 * Holds one icon row that belongs to a material category, per the class comment the icon
 * sub-table. It has a nullable Long id, the int classifyID of its category, a long nameId, a
 * fullName string and five description strings. Fields are public and also exposed through getters
 * and setters. The class only stores values and has no logic of its own.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：素材图标子表
 */
public class MaterialIconsTable {
    /**
     * Boxed Long, so it may be null. The no-argument constructor leaves it null, and the numeric
     * fields start at 0.
     */
    public Long id;

    //分类id
    public int classifyID;

    public long nameId;


    public String fullName;

    // 多语言描述
    public String desCn;

    public String desEn;

    public String desJa;

    public String desKo;

    public String desDe;

    public MaterialIconsTable() {
    }

    /**
     * The five description strings share one type, so callers must pass them in the order Cn, En,
     * Ja, Ko, De or they land in the wrong fields without any error.
     */
    public MaterialIconsTable(Long id, int classifyID, long nameId,
                              String fullName, String desCn, String desEn, String desJa, String desKo,
                              String desDe) {
        this.id = id;
        this.classifyID = classifyID;
        this.nameId = nameId;
        this.fullName = fullName;
        this.desCn = desCn;
        this.desEn = desEn;
        this.desJa = desJa;
        this.desKo = desKo;
        this.desDe = desDe;
    }

    public int getClassifyID() {
        return this.classifyID;
    }

    public String getDesCn() {
        return this.desCn;
    }

    public String getDesDe() {
        return this.desDe;
    }

    public String getDesEn() {
        return this.desEn;
    }

    public String getDesJa() {
        return this.desJa;
    }

    public String getDesKo() {
        return this.desKo;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Long getId() {
        return this.id;
    }

    public long getNameId() {
        return this.nameId;
    }

    public void setClassifyID(int classifyID) {
        this.classifyID = classifyID;
    }

    public void setDesCn(String desCn) {
        this.desCn = desCn;
    }

    public void setDesDe(String desDe) {
        this.desDe = desDe;
    }

    public void setDesEn(String desEn) {
        this.desEn = desEn;
    }

    public void setDesJa(String desJa) {
        this.desJa = desJa;
    }

    public void setDesKo(String desKo) {
        this.desKo = desKo;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNameId(long nameId) {
        this.nameId = nameId;
    }

}
