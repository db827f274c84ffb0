package com.pritarel.ilabel.bean;

/**
 * 意义：绘制记录. The database row keeps the picture name in i; the strokes themselves (JSON) sit
 * in the preference file of that name (PrefsHelper.saveDrawTable / getDrawTable), which builds a
 * DrawTable with the JSON in i.
 */
public class DrawTable {
    private Long id;

    private String e;

    // 画布宽高
    private int w;

    private int h;

    // 笔画总时长(包数)
    private long t;

    // 笔画数据, 或保存笔画数据的文件名
    private String i;

    // 图片名称(路径)
    private String picName;

    // 压感最大值
    private int pm;

    public DrawTable() {
    }

    public DrawTable(int w, int h, long t, String i, String picName, int pm) {
        this.w = w;
        this.h = h;
        this.t = t;
        this.i = i;
        this.picName = picName;
        this.pm = pm;
    }

    public DrawTable(String e, int w, int h, long t, String i, String picName, int pm) {
        this(w, h, t, i, picName, pm);
        this.e = e;
    }

    public Long getId() {
        return this.id;
    }

    public String getE() {
        return this.e;
    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    public long getT() {
        return this.t;
    }

    public String getI() {
        return this.i;
    }

    public String getPicName() {
        return this.picName;
    }

    public int getPm() {
        return this.pm;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }
}
