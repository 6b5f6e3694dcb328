/*
 * Public-field group of picked images under one bucket name, with a count and a selection flag.
 */
package com.tencent.wyp.bean.postcomment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 照片bucket
 */
public class ImageBucket implements Serializable{
	public int count = 0;
	public String bucketName;
	public boolean isSelect;
	public ArrayList<PublishMoviePhotoBean> imageList;
}
