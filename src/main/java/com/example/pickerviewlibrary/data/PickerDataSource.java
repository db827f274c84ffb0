/*
 * Holds a three-level picker: column names, a map from column to its data types, and a map from
 * data type to its encodings, plus the current pick at each level. getItems gives the options of a
 * level for a parent pick. getChildrenMap says which map the next level comes from.
 * resetSelections clears a level and everything below it when an earlier pick changes.
 */
package com.example.pickerviewlibrary.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择器数据源：第一级为列名，第二级为该列的数据类型，第三级为该类型的编码方式。
 * 每一级的选中项保存在这里，PickerPopup 以它们作为各个Tab的文字。
 */
public class PickerDataSource {
    private String title;
    private List<String> columns = new ArrayList<>();
    /**
     * Empty until set, so levels 2 and 3 of getItems return null rather than throwing when no map
     * was given.
     */
    private Map<String, List<String>> optionsMap = Collections.emptyMap();
    private Map<String, List<String>> encodingMap = Collections.emptyMap();
    private String firstSelection = "";
    private String secondSelection = "";
    private String thirdSelection = "";
    private String fourthSelection = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public void setOptionsMap(Map<String, List<String>> optionsMap) {
        this.optionsMap = optionsMap;
    }

    public void setEncodingMap(Map<String, List<String>> encodingMap) {
        this.encodingMap = encodingMap;
    }

    /**
     * 某一级的选项：1 列名，2 parentKey 列的数据类型，3 parentKey 类型的编码；没有则为 null
     */
    public List<String> getItems(int level, String parentKey) {
        switch (level) {
            case 1:
                return columns;
            case 2:
                // Returns null when parentKey is not a key of the map.
                return optionsMap.get(parentKey);
            case 3:
                return encodingMap.get(parentKey);
            default:
                return null;
        }
    }

    /**
     * 当前选中项的下一级所在的表：选了列之后是类型表，选了类型之后是编码表，再往下没有了
     */
    public Map<String, List<String>> getChildrenMap() {
        // The choice depends on which picks are still empty. An empty secondSelection gives
        // optionsMap. A type picked but no encoding gives encodingMap. With the third pick set,
        // there is no further level and an empty map comes back.
        if (TextUtils.isEmpty(secondSelection)) {
            return optionsMap;
        }
        if (TextUtils.isEmpty(thirdSelection)) {
            return encodingMap;
        }
        return Collections.emptyMap();
    }

    /**
     * 清除 level 级及其以下各级的选中项
     */
    public void resetSelections(int level) {
        // Each check clears its level when that level is at or below the given one. So
        // resetSelections(2) keeps the column but clears the type, the encoding and the fourth
        // pick. The fourth pick is cleared on every call, whatever level is passed.
        if (level <= 1) firstSelection = "";
        if (level <= 2) secondSelection = "";
        if (level <= 3) thirdSelection = "";
        fourthSelection = "";
    }

    public String getFirstSelection() {
        return firstSelection;
    }

    public void setFirstSelection(String firstSelection) {
        this.firstSelection = firstSelection;
    }

    public String getSecondSelection() {
        return secondSelection;
    }

    public void setSecondSelection(String secondSelection) {
        this.secondSelection = secondSelection;
    }

    public String getThirdSelection() {
        return thirdSelection;
    }

    public void setThirdSelection(String thirdSelection) {
        this.thirdSelection = thirdSelection;
    }

    public String getFourthSelection() {
        return fourthSelection;
    }

    public void setFourthSelection(String fourthSelection) {
        this.fourthSelection = fourthSelection;
    }

    /** 选中的列名 */
    public String getColumnName() {
        return firstSelection;
    }

    /** 选中的数据类型 */
    public String getDataType() {
        return secondSelection;
    }

    /** 选中的编码方式（文本类型没有） */
    public String getValue() {
        // The same string as getThirdSelection, and empty while no encoding has been picked.
        return thirdSelection;
    }
}
