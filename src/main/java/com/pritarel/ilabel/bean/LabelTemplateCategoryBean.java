/*
 * Models a two-level template catalogue. A group category with an id and name holds a list of
 * child categories, and each child holds a list of LabelDraftInfoTable templates. Both levels are
 * Parcelable and write their two strings followed by their list through writeList. Reading creates
 * a fresh ArrayList and fills it with readList, using the element class's class loader. Because
 * writeList writes each element through Parcel.writeValue, every element at both levels must be a
 * type Parcel can write. ChildCategoryListDTO meets this by being Parcelable.
 */
package com.pritarel.ilabel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LabelTemplateCategoryBean implements Parcelable {

    private String groupCategoryId;
    private String groupCategoryName;
    /**
     * May be null until set. writeList records a null list as absent, and readList then leaves the
     * fresh ArrayList empty, so a null list comes back as an empty list.
     */
    private List<ChildCategoryListDTO> childCategoryList;

    public String getGroupCategoryId() {
        return groupCategoryId;
    }

    public void setGroupCategoryId(String groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public String getGroupCategoryName() {
        return groupCategoryName;
    }

    public void setGroupCategoryName(String groupCategoryName) {
        this.groupCategoryName = groupCategoryName;
    }

    public List<ChildCategoryListDTO> getChildCategoryList() {
        return childCategoryList;
    }

    public void setChildCategoryList(List<ChildCategoryListDTO> childCategoryList) {
        this.childCategoryList = childCategoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupCategoryId);
        dest.writeString(this.groupCategoryName);
        // Written last, after the two strings, and every reader follows the same order.
        dest.writeList(this.childCategoryList);
    }

    public void readFromParcel(Parcel source) {
        this.groupCategoryId = source.readString();
        this.groupCategoryName = source.readString();
        // A new list is needed because readList appends into the list it is given. Any list held
        // before reading is dropped rather than merged.
        this.childCategoryList = new ArrayList<ChildCategoryListDTO>();
        // The class loader lets Parcel find ChildCategoryListDTO's CREATOR when it rebuilds each
        // element.
        source.readList(this.childCategoryList, ChildCategoryListDTO.class.getClassLoader());
    }

    /**
     * Leaves both strings and the child list null.
     */
    public LabelTemplateCategoryBean() {
    }

    protected LabelTemplateCategoryBean(Parcel in) {
        this.groupCategoryId = in.readString();
        this.groupCategoryName = in.readString();
        this.childCategoryList = new ArrayList<ChildCategoryListDTO>();
        in.readList(this.childCategoryList, ChildCategoryListDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<LabelTemplateCategoryBean> CREATOR = new Parcelable.Creator<LabelTemplateCategoryBean>() {
        @Override
        public LabelTemplateCategoryBean createFromParcel(Parcel source) {
            return new LabelTemplateCategoryBean(source);
        }

        @Override
        public LabelTemplateCategoryBean[] newArray(int size) {
            return new LabelTemplateCategoryBean[size];
        }
    };

    /**
     * One child category: an id, a name and the templates under it, parceled with the same pattern
     * as the outer class.
     */
    public static class ChildCategoryListDTO implements Parcelable {
        private String childCategoryId;
        private String childCategoryName;
        /**
         * Null until set. After a parcel round trip it is always a non-null ArrayList, possibly
         * empty.
         */
        private List<LabelDraftInfoTable> templateList;

        public String getChildCategoryId() {
            return childCategoryId;
        }

        public void setChildCategoryId(String childCategoryId) {
            this.childCategoryId = childCategoryId;
        }

        public String getChildCategoryName() {
            return childCategoryName;
        }

        public void setChildCategoryName(String childCategoryName) {
            this.childCategoryName = childCategoryName;
        }

        public List<LabelDraftInfoTable> getTemplateList() {
            return templateList;
        }

        public void setTemplateList(List<LabelDraftInfoTable> templateList) {
            this.templateList = templateList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.childCategoryId);
            dest.writeString(this.childCategoryName);
            dest.writeList(this.templateList);
        }

        public void readFromParcel(Parcel source) {
            this.childCategoryId = source.readString();
            this.childCategoryName = source.readString();
            this.templateList = new ArrayList<LabelDraftInfoTable>();
            // Uses LabelDraftInfoTable's class loader so readList can resolve that element type
            // when unmarshalling.
            source.readList(this.templateList, LabelDraftInfoTable.class.getClassLoader());
        }

        public ChildCategoryListDTO() {
        }

        /**
         * Reads in writeToParcel order: id, name, then the template list.
         */
        protected ChildCategoryListDTO(Parcel in) {
            this.childCategoryId = in.readString();
            this.childCategoryName = in.readString();
            this.templateList = new ArrayList<LabelDraftInfoTable>();
            in.readList(this.templateList, LabelDraftInfoTable.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChildCategoryListDTO> CREATOR = new Parcelable.Creator<ChildCategoryListDTO>() {
            @Override
            public ChildCategoryListDTO createFromParcel(Parcel source) {
                return new ChildCategoryListDTO(source);
            }

            @Override
            public ChildCategoryListDTO[] newArray(int size) {
                return new ChildCategoryListDTO[size];
            }
        };
    }
}
