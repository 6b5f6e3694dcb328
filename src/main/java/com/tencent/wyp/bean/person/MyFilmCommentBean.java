/*
 * Serializable holder for one film comment entry: image URL, name, grade, comment text, comment
 * time, comment count and thumbs count. Every field is a String, including the grade and the
 * counts, so callers must parse or format them themselves. With no value-taking constructor, each
 * field is null until its setter runs.
 */
package com.tencent.wyp.bean.person;

import java.io.Serializable;

public class MyFilmCommentBean implements Serializable {
	private String fImageUrl;
	private String fName;
	private String fGrade;
	private String fComment;
	private String fCommentTime;
	private String fCommentNum;
	private String fThumbsNum;


	public String getfImageUrl() {
		return fImageUrl;
	}

	public void setfImageUrl(String fImageUrl) {
		this.fImageUrl = fImageUrl;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getfGrade() {
		return fGrade;
	}

	public void setfGrade(String fGrade) {
		this.fGrade = fGrade;
	}

	public String getfComment() {
		return fComment;
	}

	public void setfComment(String fComment) {
		this.fComment = fComment;
	}

	public String getfCommentTime() {
		return fCommentTime;
	}

	public void setfCommentTime(String fCommentTime) {
		this.fCommentTime = fCommentTime;
	}

	public String getfCommentNum() {
		return fCommentNum;
	}

	public void setfCommentNum(String fCommentNum) {
		this.fCommentNum = fCommentNum;
	}

	public String getfThumbsNum() {
		return fThumbsNum;
	}

	public void setfThumbsNum(String fThumbsNum) {
		this.fThumbsNum = fThumbsNum;
	}
}
