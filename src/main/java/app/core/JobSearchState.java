/*
 * Holds job-search state in two scopes: per-instance search criteria, and static job lists and
 * paging counters shared by every instance. Because the lists are static, constructing a second
 * instance empties the lists seen through the first one. reset clears every list and zeroes every
 * counter and criterion, while the constructor clears only three lists.
 */
package app.core;

import java.util.ArrayList;

import pk.meltatec.models.JobsModel.Job;

public class JobSearchState {

	private String searchKeyword = "";
	private String searchLocation = "";
	private Integer searchRadius = 0;

	/**
	 * Static, so every JobSearchState and any other class read and write the same list.
	 */
	public static ArrayList<Job> recentJobs = new ArrayList<>();
	public static ArrayList<Job> savedJobs = new ArrayList<>();
	public static ArrayList<Job> shortlistedJobs = new ArrayList<>();
	public static ArrayList<Job> appliedJobs = new ArrayList<>();
	public static ArrayList<Job> rejectedJobs = new ArrayList<>();
	public static ArrayList<String> jobFilterTitles = new ArrayList<>();
	public static Integer jobsOffset = 0;
	public static Integer jobsLimit = 0;
	public static Integer totalJobs = 0;
	public static Integer currentPage = 0;

	/**
	 * Leaves appliedJobs, rejectedJobs, jobFilterTitles, searchRadius and the paging counters as
	 * they were; only reset clears those.
	 */
	public JobSearchState(){
		setSearchKeyword("");
		setSearchLocation("");
		recentJobs.clear();
		savedJobs.clear();
		shortlistedJobs.clear();
	}

	public void reset(){
		searchKeyword = "";
		searchLocation = "";
		searchRadius = 0;
		recentJobs.clear();
		savedJobs.clear();
		shortlistedJobs.clear();
		appliedJobs.clear();
		rejectedJobs.clear();
		jobFilterTitles.clear();
		jobsOffset = 0;
		jobsLimit = 0;
		totalJobs = 0;
		currentPage = 0;
	}

	public void setSearchLocation(String searchLocation) {
		this.searchLocation = searchLocation;
	}
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

}
