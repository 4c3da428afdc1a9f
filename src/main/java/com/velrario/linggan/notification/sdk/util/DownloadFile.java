package com.velrario.linggan.notification.sdk.util;

import android.util.Log;

import com.velrario.linggan.notification.sdk.lisenter.OnFileDownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFile implements Serializable {
	/**
	 * 继承这个接口的类可以对象序列化后由另一个客户端进行反序列化获得一份原有对象的副本 如果不加下面的这句,序列化时可能编译器会生成一个serialVersionUID，破坏了一致性
	 */
	private static final long serialVersionUID = 9130852105541217182L;
	/** 下载文件的网络URL. */
	private String targetNetFileUrl;
	/** 本地文件路径. */
	private String localFile;
	/** 未下载完毕文件的后缀. */
	private String tempFileTail = ".download";
	/** 需要下载的文件的大小. */
	private long netFileSize = 0;
	/** 正在下载的文件的本地缓存的大小. */
	private long localTempFileSize = 0;
	/** 判断是否暂停. */
	private volatile boolean pause = false;
	/** 判断是否完成. */
	private boolean complete = false;
	/** 进度监听接口. */
	private OnFileDownloadListener onDownloadListener;

	/**
	 * 私有构造函数,以免被非法构造.
	 */
	private DownloadFile() {
		super();
	}
    
    /**
     * 设置监听.
     *
     * @param listener 进度更新接口
     */
    public void setListener(OnFileDownloadListener listener){
    	this.onDownloadListener=listener;
    }
    
    /**
     * 功能简描述:构造函数. <br/>
     *
     * @param localPath 下载文件本地的路径
     * @param fileUrl 下载文件的URL
     *
     */
	public DownloadFile(String localPath, String fileUrl) {
		localFile = localPath;
		File file = new File(localFile);
		File parentFile = file.getParentFile();
		if(!parentFile.exists()){
			parentFile.mkdirs();
		}
		targetNetFileUrl = fileUrl;

		try {
			netFileSize = touchNetFile();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		complete = completeFile();
		localTempFileSize = currentTempFileSize();
	}
    
	/**
	 * 功能简描述:构造函数. <br/>
	 *
	 * @param localPath 下载文件本地的路径
	 * @param fileUrl 下载文件的URL
	 * @param size 下载文件所占空间的大小
	 */
	public DownloadFile(String localPath, String fileUrl, long size) {
		localFile = localPath;
		File file = new File(localFile);
		File parentFile = file.getParentFile();
		if(!parentFile.exists()){
			parentFile.mkdirs();
		}
		targetNetFileUrl = fileUrl;
		if (size <= 0) {
			try {
				throw new Exception("net file size must be > 0 !");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			netFileSize = size;
		}
		
		complete = completeFile();
		localTempFileSize = currentTempFileSize();
	}

	/**
	 * 功能简描述: 获取当前缓冲文件的大小.
	 *
	 * @return 当前缓冲文件大小
	 */
	private long currentTempFileSize() {
		File file = new File(localFile + tempFileTail);
		long fileLength = 0;
		if (!file.exists() || !file.isFile()) {
			return fileLength;
		}
		fileLength = file.length();
		return fileLength - 1;
	}

	/**
	 * 功能简描述: 判断是否完成.
	 *
	 * @return the boolean
	 */
	private boolean completeFile() {
		File tempFile = new File(localFile + tempFileTail);
		File file = new File(localFile);
		if (tempFile.exists() && tempFile.isFile()) {
			if (file.exists() && file.isFile()) {
				file.delete();
			}
			return false;
		} else {
			if (file.exists() && file.isFile()) {
				if(null!=onDownloadListener)
					onDownloadListener.onDownloadFinish();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 
	 * 功能简描述: 判断是否下载完毕.
	 *
	 * @return boolean 下载完成返回true,否则返回false
	 */
	public boolean hasComplete() {
		return complete;
	}

	/**
	 * 功能简描述: 连接网络文件.
	 *
	 * @return long 网络文件的大小
	 * @throws MalformedURLException
	 */
	private long touchNetFile() throws MalformedURLException {
		long fileLength = 0;
		URL url = new URL(targetNetFileUrl);
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) url.openConnection();
			String field = urlConnection.getHeaderField("Content-Length");
			if (!"null".equals(field) && field != null)
				fileLength = Long.parseLong(field);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			urlConnection.disconnect();
		}
		return fileLength;
	}
    
    /**
	 *
	 * 功能简描述: 本地文件的大小.
	 *
	 * @return long 本地文件的大小,文件未下载完成时返回0
	 */
	public long localFileSize() {
		long fileLength = 0;

		if (complete) {
			File file = new File(localFile);
			if (file.exists() && file.isFile()) {
				fileLength = file.length();
			}
		}
		return fileLength;
	}
    
    /**
	 * 
	 * 功能简描述: 本地暂存的文件的大小. <br/>
	 *
	 * @return 本地暂存文件(文件名以.download结尾)的大小
	 */
	public long localTempFileSize() {
		return localTempFileSize;
	}

	/**
	 * 功能简描述: 下载文件.
	 *
	 * @throws MalformedURLException
	 *             异常
	 */
	public void download() throws MalformedURLException {
		if (hasComplete()) {
			return;
		}
		pause = false;
		boolean finished = false;
    	if(onDownloadListener!=null)
    			onDownloadListener.onDownloadStart();
		Log.d("addLoadVideo", "targetNetFileUrl:"+targetNetFileUrl);
		URL url = new URL(targetNetFileUrl);
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		RandomAccessFile out = null;
		try {
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("RANGE", "bytes=" + localTempFileSize + "-"); 
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				localTempFileSize = 0;// 服务器不支持断点续传,返回整个文件,从头写
			long contentLength = 0;
			try{
				contentLength = Long.parseLong(urlConnection.getHeaderField("Content-Length"));
			}catch(Exception e){}
			netFileSize = contentLength + localTempFileSize;
			inputStream = urlConnection.getInputStream();
			out = new RandomAccessFile(localFile + tempFileTail, "rw");
			out.seek(localTempFileSize >= 0 ? localTempFileSize : 0);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = (inputStream.read(buffer))) != -1) {
				if (pause) {
					break;
				} else {
					out.write(buffer, 0, len);
					localTempFileSize = localTempFileSize + len;
					if(onDownloadListener!=null)
						onDownloadListener.onDownload(localTempFileSize);	
				}
			}
			long currentFileSize = out.length();
			finished = currentFileSize >= netFileSize;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			urlConnection.disconnect();
		}
		if(finished){
			complete();
			
		}

	}

	/**
	 * 功能简描述: 下载完成后将缓存文件改名.
	 *
	 */
	private void complete() {
		File tempFile = new File(localFile + tempFileTail);
		tempFile.renameTo(new File(localFile));
		complete = true;
		if(onDownloadListener!=null)
			onDownloadListener.onDownloadFinish();
	}

	/**
	 * 功能简描述: 暂停下载.
	 *
	 */
	public void pause() {
		pause = true;
		if(onDownloadListener!=null)
			onDownloadListener.onDownloadPause();
	}
	
	/**
	 * 功能简描述: 获取网络文件的大小.
	 *
	 * @return long 网络文件的大小
	 */
	public long getNetFileSize() {
		return netFileSize;
	}

}
