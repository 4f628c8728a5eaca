/*
 * Immutable settings for extracting and downloading the extension package, fixed at construction.
 * DownloadLauncher uses downloadUrl as the source it queues with the system download manager.
 */
package com.ralradex.paysdk.model;

/**
 * 扩展资源解压/下载的参数
 */
public class UnzipInfo {

	private final String storageFolderAbsolutePath;
	private final boolean enableOverride;
	private final boolean useCustomizedActivtiy;
	private final boolean autoDownloadExtFiles;
	/**
	 * Must parse as a URI, because DownloadLauncher passes it straight to Uri.parse for both the
	 * request and its log line.
	 */
	private final String downloadUrl;

	public UnzipInfo(String storageFolderAbsolutePath, boolean enableOverride, boolean useCustomizedActivtiy,
			boolean autoDownloadExtFiles, String downloadUrl) {
		this.storageFolderAbsolutePath = storageFolderAbsolutePath;
		this.enableOverride = enableOverride;
		this.useCustomizedActivtiy = useCustomizedActivtiy;
		this.autoDownloadExtFiles = autoDownloadExtFiles;
		this.downloadUrl = downloadUrl;
	}

	public String getStorageFolderAbsolutePath() { return storageFolderAbsolutePath; }

	public boolean isEnableOverride() { return enableOverride; }

	public boolean isUseCustomizedActivtiy() { return useCustomizedActivtiy; }

	public boolean isAutoDownloadExtFiles() { return autoDownloadExtFiles; }

	public String getDownloadUrl() { return downloadUrl; }
}
