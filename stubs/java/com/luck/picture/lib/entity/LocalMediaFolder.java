// Stand-in for PictureSelector (not the real library): album folder type (no albums are listed here).
package com.luck.picture.lib.entity;

public class LocalMediaFolder {
    private long bucketId;
    private String folderName;
    private boolean selectTag;

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** True when the folder holds selected media. */
    public boolean isSelectTag() {
        return selectTag;
    }

    public void setSelectTag(boolean selectTag) {
        this.selectTag = selectTag;
    }
}
