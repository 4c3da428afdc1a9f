/*
 * Downloads one URL into a local file with resume support: bytes go to a temp file named by the
 * target path plus ".download", and that file is renamed to the target only when the stream
 * reaches the expected size. A constructor fixes the target and takes the size either from the
 * caller or by opening a connection and reading Content-Length. It then reads the temp file's
 * length as the resume offset. download() requests the range from that offset, appends to the temp
 * file and reports progress to an optional listener. pause(), called from another thread, sets a
 * volatile flag that the read loop checks after each read.
 */
package live.app.angjoy.com.lingganlp.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * 下载文件类, 具有断点续传能力
 *
 */
public class DownloadFile implements Serializable {

	private static final long serialVersionUID = 9130852105541217182L;

	private String localFile;// target file

    private String targetNetFileUrl;

    /**
     * Appended to localFile to form the temp file path; the temp file's existence is what
     * completeFile() reads as an unfinished download.
     */
    private String tempFileTail = ".download";

    private long netFileSize = 0;// net file total size

    /**
     * Resume offset, sent in the Range header and used as the write position; download() advances
     * it by each chunk written.
     */
    private long localTempFileSize = 0;

    /**
     * Volatile because pause() is meant to run on a thread other than the one inside download()'s
     * read loop.
     */
    private volatile boolean pause = false;

    /**
     * Set by completeFile() during construction and by complete() after a finished stream;
     * download() returns at once while it is true.
     */
    private boolean complete = false;
    /**
     * 监听下载情况
     */
    private OnDownloadListener onDownloadListener;

	private DownloadFile() {
    }

    public void setListener(OnDownloadListener listener) {
        this.onDownloadListener = listener;
    }

    public DownloadFile(String localFile, String targetNetFileUrl) {
        this.localFile = localFile;
        File f = new File(this.localFile);
        File parent = f.getParentFile();

        // Creates the target's directory so the temp file can be opened for writing later.
        if (!parent.exists()) parent.mkdirs();

        this.targetNetFileUrl = targetNetFileUrl;
        try {
            // Network I/O inside the constructor; when the URL is malformed or the connection
            // fails, the size stays 0.
            netFileSize = touchNetFile();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Completion is decided from the files on disk, not from the size, so a target with no
        // temp file beside it counts as finished whatever its length.
        complete = completeFile();
        localTempFileSize = currentTempFileSize();
    }


    public DownloadFile(String localFile, String targetNetFileUrl, long fileSize) {
        this.localFile = localFile;
        File f = new File(this.localFile);
        File parent = f.getParentFile();
        if (!parent.exists()) parent.mkdirs();

        this.targetNetFileUrl = targetNetFileUrl;
        try {
            // A non-positive size is only logged and netFileSize stays 0; download() recomputes it
            // from the response either way.
            if (fileSize > 0)
                netFileSize = fileSize;
            else
                throw new Exception("net file size must be > 0 !");
        } catch (Exception e) {
            e.printStackTrace();
        }
        complete = completeFile();
        localTempFileSize = currentTempFileSize();
    }

    /**
     * 得到当前临时文件大小, 用来文件续传
     *
     * @return
     */
    private long currentTempFileSize() {
        long fileSize = 0;
        File tempFile = new File(localFile + tempFileTail);
        if (tempFile != null && tempFile.exists() && tempFile.isFile()) {
            // Backs off one byte so the next request restarts at the last stored byte and
            // overwrites it: a 1000-byte temp file gives offset 999, sent as bytes=999- and
            // written from position 999. An empty temp file gives -1.
            fileSize = tempFile.length() - 1;
        }
        return fileSize;
    }

    /**
     * 文件下载完成, 判断条件是 临时文件不存在且目标文件存在
     *
     * @return
     */
    private boolean completeFile() {
        boolean result = false;
        File tempFile = new File(localFile + tempFileTail);
        File targetFile = new File(localFile);
        // A temp file means unfinished, and a target file beside it is deleted so that only one of
        // the two exists.
        if (tempFile != null && tempFile.exists() && tempFile.isFile()) {
            // 临时文件存在, 文件下载未完成
            result = false;
            // 目标文件存在, 删除
            if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
                targetFile.delete();
            }
        } else {
            // 临时文件不存在, 文件可能下载完成了
            if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
                result = true;
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadFinish();
                }
            }
        }
        return result;
    }

    /**
     * 文件是否下载完成
     *
     * @return
     */
    public boolean hasComplete() {
        return complete;
    }

    /**
     * 得到网上的文件的大小
     *
     * @return
     * @throws MalformedURLException
     */
    private long touchNetFile() throws MalformedURLException {
        long fileSize = 0;
        HttpURLConnection conn = null;
        URL url = null;
        url = new URL(targetNetFileUrl);
        try {
            conn = (HttpURLConnection) url.openConnection();
            String len = conn.getHeaderField("Content-Length");
            // Treats both a missing header and the literal text "null" as unknown, leaving the
            // size at 0.
            if (!"null".equals(len) && null != len)
                fileSize = Long.parseLong(len);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }

        return fileSize;
    }

    /**
     * 本地最终文件的大小
     *
     * @return
     */
    public long localFileSize() {
        long fileSize = 0;
        // Returns 0 until the download is marked complete, even when the target file already
        // exists.
        if (complete) {
            File file = new File(localFile);
            if (file != null && file.exists() && file.isFile()) {
                fileSize = file.length();
            }
        }
        return fileSize;
    }

    /**
     * 本地临时文件的大小
     *
     * @return
     */
    public long localTempFileSize() {
        return localTempFileSize;
    }

    /**
     * 下载文件
     *
     * @throws IOException a network or file error, or a stream that ended before the whole file
     */
    public void download() throws IOException {
        // 如果文件已经完成, 直接返回
        if (hasComplete()) {
            return;
        }
        // Clears an earlier pause so a paused instance resumes by calling download() again.
        pause = false;

        if (onDownloadListener != null) {
            onDownloadListener.onDownloadStart();
        }

        Log.d("addLoadVideo","targetNetFileUrl:"+targetNetFileUrl);

        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile rf = null;
        url = new URL(targetNetFileUrl);

        boolean downloadComplate = false;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Asks only for the bytes from the resume offset onward.
            conn.setRequestProperty("RANGE", "bytes=" + localTempFileSize + "-");
            is = conn.getInputStream();
            // A server that ignores the range answers with the whole file, which is written from the start.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) localTempFileSize = 0;
            long fileSize = 0;
            try {
                fileSize = Long.parseLong(conn.getHeaderField("Content-Length"));
            } catch (Exception e) {
                // 长度无法解析时按0处理
            }
            // In a partial response Content-Length counts only the remaining bytes, so the total
            // is offset plus that: offset 999 and Content-Length 1001 give 2000. A missing length
            // leaves the total equal to the offset.
            netFileSize = localTempFileSize + fileSize;
            rf = new RandomAccessFile(localFile + tempFileTail, "rw");
            // Clamps the -1 offset of an empty temp file to the start of the file.
            long position = localTempFileSize >= 0 ? localTempFileSize : 0;
            rf.seek(position);

            byte buffer[] = new byte[1024];
            int ava;
            while ((ava = is.read(buffer)) != -1) {
                // The flag is seen only after a read returns, so the chunk just read is not
                // written, and a read that blocks delays the pause.
                if (pause) {
                    break;
                }
                rf.write(buffer, 0, ava);
                localTempFileSize += ava;
                if (onDownloadListener != null) {
                    onDownloadListener.onDownload(localTempFileSize);
                }
            }
            // A pause leaves the download unfinished, even when no Content-Length gave the size; a
            // stream that ends short of the size is a failure.
            downloadComplate = !pause && rf.length() >= netFileSize;
            if (!pause && !downloadComplate) throw new IOException("stream ended at " + rf.length() + " of " + netFileSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The temp file is closed even after a failure, so its bytes remain for a later
            // resume.
            if (rf != null)
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }

        // The rename runs only after the file, stream and connection are closed.
        if (downloadComplate) {
            complete();
        }
    }

    private void complete() {
        // 下载完成, 文件重命名
        File tmpFile = new File(localFile + tempFileTail);
        File targetFile = new File(localFile);
        // Once the temp file is gone and the target exists, a later construction finds it finished
        // through completeFile().
        tmpFile.renameTo(targetFile);
        complete = true;
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadFinish();
        }
    }

    /**
     * 暂停下载, 不一定有用, 因为可能卡在read操作上
     */
    public void pause() {
        // Only sets the flag; the running download() stops after its current read and returns
        // without renaming, keeping the temp file to resume from.
        pause = true;
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadPause();
        }
    }

    /**
     * 得到网络文件的大小
     *
     * @return
     */
    public long getNetFileSize() {
        return netFileSize;
    }

    /**
     * 监听下载情况
     */
    public static interface OnDownloadListener {

        void onDownloadStart();

        void onDownloadFinish();

        void onDownload(long localTempFileSize);

        void onDownloadPause();

    }
}
