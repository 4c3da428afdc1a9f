package com.velrario.linggan.notification.sdk.lisenter;

public interface OnFileDownloadListener {
	/**
	 * 下载结束调用
	 */
	public void onDownloadFinish();

	/**
	 * 下载中调用
	 */
	public void onDownload(long length);

	/**
	 * 下载开始调用
	 */
	public void onDownloadStart();

	/**
	 * 下载暂停调用
	 */
	public void onDownloadPause();
}
