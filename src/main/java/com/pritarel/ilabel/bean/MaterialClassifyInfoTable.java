/*
 * Holds one material category row, per the class comment the material classification table. It has
 * a nullable Long id, an int classifyID and one display name per language, each in its own String
 * field. All fields are public and also reachable through getters and setters, so both access
 * paths change the same state. No method here picks a name by language; each language has its own
 * getter and setter.
 */
package com.pritarel.ilabel.bean;

/**
 * 意义：素材分类表
 */
public class MaterialClassifyInfoTable {
    /**
     * Boxed Long, so it can be null. The no-argument constructor leaves it null, while classifyID
     * defaults to 0.
     */
    public Long id;

    //分类id
    public int classifyID;

    // 分类多语言
    public String nameCn;

    public String nameEn;

    public String nameJa;

    public String nameKo;

    public String nameRussian;

    public String nameThai;

    public String nameGerman;

    public String nameFrench;

    /**
     * This field starts with a capital N, unlike its siblings. getNameSpanish and setNameSpanish
     * still read and write it, so direct field access and accessor calls use different spellings.
     */
    public String NameSpanish;

    public String nameItalian;

    public String namePortugal;

    /**
     * Leaves every name null and classifyID at 0.
     */
    public MaterialClassifyInfoTable() {
    }

    /**
     * Takes eleven name strings after id and classifyID. They are all String, so swapping two of
     * them, for example nameGerman and nameFrench, compiles and stores each name under the wrong
     * language.
     */
    public MaterialClassifyInfoTable(Long id, int classifyID, String nameCn,
                                     String nameEn, String nameJa, String nameKo, String nameRussian, String nameThai,
                                     String nameGerman, String nameFrench, String NameSpanish, String nameItalian,
                                     String namePortugal) {
        this.id = id;
        this.classifyID = classifyID;
        this.nameCn = nameCn;
        this.nameEn = nameEn;
        this.nameJa = nameJa;
        this.nameKo = nameKo;
        this.nameRussian = nameRussian;
        this.nameThai = nameThai;
        this.nameGerman = nameGerman;
        this.nameFrench = nameFrench;
        this.NameSpanish = NameSpanish;
        this.nameItalian = nameItalian;
        this.namePortugal = namePortugal;
    }

    public int getClassifyID() {
        return this.classifyID;
    }

    public Long getId() {
        return this.id;
    }

    public String getNameCn() {
        return this.nameCn;
    }

    public String getNameEn() {
        return this.nameEn;
    }

    public String getNameFrench() {
        return this.nameFrench;
    }

    public String getNameGerman() {
        return this.nameGerman;
    }

    public String getNameItalian() {
        return this.nameItalian;
    }

    public String getNameJa() {
        return this.nameJa;
    }

    public String getNameKo() {
        return this.nameKo;
    }

    public String getNamePortugal() {
        return this.namePortugal;
    }

    public String getNameRussian() {
        return this.nameRussian;
    }

    public String getNameSpanish() {
        return this.NameSpanish;
    }

    public String getNameThai() {
        return this.nameThai;
    }

    public void setClassifyID(int classifyID) {
        this.classifyID = classifyID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameFrench(String nameFrench) {
        this.nameFrench = nameFrench;
    }

    public void setNameGerman(String nameGerman) {
        this.nameGerman = nameGerman;
    }

    public void setNameItalian(String nameItalian) {
        this.nameItalian = nameItalian;
    }

    public void setNameJa(String nameJa) {
        this.nameJa = nameJa;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }

    public void setNamePortugal(String namePortugal) {
        this.namePortugal = namePortugal;
    }

    public void setNameRussian(String nameRussian) {
        this.nameRussian = nameRussian;
    }

    public void setNameSpanish(String NameSpanish) {
        this.NameSpanish = NameSpanish;
    }

    public void setNameThai(String nameThai) {
        this.nameThai = nameThai;
    }

}
