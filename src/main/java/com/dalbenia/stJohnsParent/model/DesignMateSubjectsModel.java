package com.dalbenia.stJohnsParent.model;

/**
 * One subject of the subject list: its name, which may hold HTML markup, and its topic count.
 */
public class DesignMateSubjectsModel {

	private String subjectName;
	private String topicsCount;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTopicsCount() {
		return topicsCount;
	}

	public void setTopicsCount(String topicsCount) {
		this.topicsCount = topicsCount;
	}
}
