/*
 * Records the progress of a chunked video upload: file details, total parts, the index of the last
 * synced chunk, server paths, a failed-try count and a state string. Each string getter turns null
 * into "", so the checks can call equals without null guards. clear nulls every string and zeroes
 * the count, after which isEmpty returns true. isInServerProcessingState compares the synced chunk
 * index with the total parts, and isReachedMaxFailedCount caps retries.
 */
package pk.meltatec.models;

import pk.meltatec.seeker.Navigator;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class VideoSyncInfo {

	private static final String TAG = "VideoSyncInfo";
	/**
	 * Values meant for syncState; Gson does not serialize static fields, so these never appear in
	 * the JSON.
	 */
	public static final String IN_PROGRESS = "inProgress";
	public static final String WAITING = "waiting";
	public static final String FINISH = "finish";
	public static final String FAILED = "failed";
	public static final String CANCEL = "cancel";

	@SerializedName("processId")
	private String processId;


	@SerializedName("filePath")
	private String filePath;

	@SerializedName("fileName")
	private String fileName;

	@SerializedName("fileLength")
	private String fileLength;

	@SerializedName("fileTotalParts")
	private String fileTotalParts;
	@SerializedName("fileSyncChunckIndex")
	private String fileSyncChunckIndex;
	@SerializedName("serverFilePath")
	private String serverFilePath;
	@SerializedName("serverImagePath")
	private String serverImagePath;

	/**
	 * Counts failed sync attempts; incrementFailedTriedCount, clear and isEmpty change it.
	 */
	@SerializedName("syncTriesFailedCount")
	private int syncTriesFailedCount;
	//	1.inProgress, 2.waiting, 3.finish, 4.failed, 5.cancel
	@SerializedName("syncState")
	private String syncState;

	/**
	 * After this call every string getter returns "", so isEmpty reports true.
	 */
	public void clear() {
		setProcessId(null);
		setFilePath(null);
		setFileName(null);
		setFileLength(null);
		setFileTotalParts(null);
		setFileSyncChunckIndex(null);
		setServerFilePath(null);
		setServerImagePath(null);
		syncTriesFailedCount = 0;
		setSyncState(null);
	}

	/**
	 * Tests only the nine string fields, but when they are all empty it also resets the failed
	 * count to 0 as a side effect.
	 */
	public boolean isEmpty() {
		if (getProcessId().equals("") && getFilePath().equals("") && getFileName().equals("") && getFileLength().equals("") && getFileTotalParts().equals("") && getFileSyncChunckIndex().equals("") && getServerFilePath().equals("") && getServerImagePath().equals("") && getSyncState().equals("")) {
			syncTriesFailedCount = 0;
			return true;
		}
		return false;
	}

	/**
	 * True when the last chunk index has been reached, i.e. all chunks are synced
	 * and the server is processing the video.
	 */
	public boolean isInServerProcessingState() {
		// The chunk index is zero-based: with parts "5", index "4" gives 4 + 1 == 5 and returns
		// true, while index "3" returns false. A value that is not an integer throws
		// NumberFormatException, which the catch turns into false.
		boolean isInServerProcessingState = false;
		Navigator.logDebug(TAG, getFileSyncChunckIndex() + "_" + getFileTotalParts());

		// Empty strings are skipped before parsing, so a cleared record returns false without
		// throwing.
		if (!getFileTotalParts().equals("") && !getFileSyncChunckIndex().equals("")) {
			try {
				int index = Integer.parseInt(getFileSyncChunckIndex());
				int parts = Integer.parseInt(getFileTotalParts());
				if (parts > 0 && ((index + 1) == parts)) {
					isInServerProcessingState = true;
				}
			} catch (Exception e) {
				isInServerProcessingState = false;
			}
		}

		return isInServerProcessingState;
	}

	/**
	 * Like the other string getters, never returns null; a missing value comes back as "".
	 */
	public String getFileLength() {
		if (fileLength == null) {
			return "";
		}
		return fileLength;
	}

	public String getFileName() {
		if (fileName == null) {
			return "";
		}
		return fileName;
	}

	public String getFilePath() {
		if (filePath == null) {
			return "";
		}
		return filePath;
	}

	public String getFileSyncChunckIndex() {
		if (fileSyncChunckIndex == null) {
			return "";
		}
		return fileSyncChunckIndex;
	}

	public String getFileTotalParts() {
		if (fileTotalParts == null) {
			return "";
		}
		return fileTotalParts;
	}

	public String getJsonString() {
		// Serializes the raw fields, not the getter results, so null strings are left out of the
		// JSON instead of being written as "".
		return new Gson().toJson(this);
	}

	public String getProcessId() {
		if (processId == null) {
			return "";
		}
		return processId;
	}

	public String getServerFilePath() {
		if (serverFilePath == null) {
			return "";
		}
		return serverFilePath;
	}

	public String getServerImagePath() {
		if (serverImagePath == null) {
			return "";
		}
		return serverImagePath;
	}

	public String getSyncState() {
		if (syncState == null) {
			return "";
		}
		return syncState;
	}

	public int getSyncTriesFailedCount() {
		return syncTriesFailedCount;
	}

	/**
	 * Starts from 0 after clear or after isEmpty returns true, and has no upper bound of its own.
	 */
	public void incrementFailedTriedCount() {
		++syncTriesFailedCount;
	}

	public boolean isReachedMaxFailedCount() {
		// True once the count is above 4: starting from 0, five calls to incrementFailedTriedCount
		// reach the limit and four do not.
		if (getSyncTriesFailedCount() > 4) {
			return true;
		}
		return false;
	}

	/**
	 * Setters store null as given; only the getters turn it into "".
	 */
	public void setFileLength(String fileLength) {

		this.fileLength = fileLength;
	}

	public void setFileName(String fileName) {

		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {

		this.filePath = filePath;
	}

	public void setFileSyncChunckIndex(String fileSyncChunckIndex) {

		this.fileSyncChunckIndex = fileSyncChunckIndex;
	}

	public void setFileTotalParts(String fileTotalParts) {

		this.fileTotalParts = fileTotalParts;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setServerFilePath(String serverFilePath) {

		this.serverFilePath = serverFilePath;
	}

	public void setServerImagePath(String serverImagePath) {

		this.serverImagePath = serverImagePath;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}


}
