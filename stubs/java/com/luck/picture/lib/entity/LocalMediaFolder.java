// Stand-in for PictureSelector (not the real library): album folder type (no albums are listed here).
package com.luck.picture.lib.entity;

public class LocalMediaFolder {
}
