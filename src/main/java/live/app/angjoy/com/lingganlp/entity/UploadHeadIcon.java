/*
 * Uploads a whole local file as the raw body of one HTTP POST and reports the outcome through an
 * OnUploadListener. The constructor checks the file and opens it read-only. start() calls onStart,
 * then upload() runs on the calling thread: it writes the bytes from getBytes(), reads the
 * response as text, then either hands it to finish(), which closes the file and calls onResult, or
 * calls onError and closes the file itself. Set the listener before start(), since each callback
 * is skipped while it is null.
 */
package live.app.angjoy.com.lingganlp.entity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class UploadHeadIcon {
    private String uploadUrl;
    private RandomAccessFile uploadFile;
    /**
     * Length taken once at construction and sent as the Content-Length header.
     */
    private long totilFileSize;
    private OnUploadListener onUploadListener = null;
    private String onPauseInfo;
    /**
     * Set by either catch block and never cleared; it decides whether upload() ends in finish() or
     * in a plain close.
     */
    private boolean isError;

    public UploadHeadIcon(String uploadUrl, File uploadFile) {

        if (uploadFile == null) {
            throw new NullPointerException(String.format("uploadFile is null"));
        }
        // A missing path or a directory raises Error rather than an Exception, so catch
        // (Exception) around the constructor does not catch it.
        if (!uploadFile.exists() || !uploadFile.isFile()) {
            throw new Error(String.format("uploadFile:%s error", uploadFile.getAbsoluteFile()));
        }
        this.uploadUrl = uploadUrl;
        try {
            // Opened for reading only. If opening fails, the exception is printed, uploadFile stays
            // null and start() reports onError.
            this.uploadFile = new RandomAccessFile(uploadFile.getAbsoluteFile(), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        totilFileSize = uploadFile.length();
    }

    public void setOnUploadListener(OnUploadListener uploadListener) {
        this.onUploadListener = uploadListener;
    }

    /**
     * The network request runs on the calling thread, so on Android call this from a background
     * thread.
     */
    public void start() {
        if (onUploadListener != null) {
            onUploadListener.onStart();
        }
        upload();
    }

    private void upload() {
        // Serializes concurrent calls on the same instance so two uploads never read the shared
        // file handle at once.
        synchronized (this) {
            HttpURLConnection connection = null;
            DataOutputStream dataOut = null;
            InputStream in = null;
            StringBuffer result = null;
            try {
                // The current millisecond count is appended as the query, so each request has a
                // distinct URL and cached responses are not reused.
                URL url = new URL(uploadUrl + "?" + System.currentTimeMillis());
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Length", ""
                        + totilFileSize);

                dataOut = new DataOutputStream(connection.getOutputStream());

                // A failure while reading the file fails the upload.
                try {
                    // getBytes() loads the whole file into memory before anything is written to
                    // the connection.
                    dataOut.write(getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                dataOut.flush();

                in = connection.getInputStream();
                result = new StringBuffer();
                int c;
                // Each byte becomes one char, so a multi-byte response arrives as one char per
                // byte instead of being decoded.
                while ((c = in.read()) != -1) {
                    result.append((char) c);
                }

            } catch (ProtocolException e) {
                // a protocol error fails the upload like any other
                if (onUploadListener != null) {
                    onUploadListener.onError();
                }
                isError = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (onUploadListener != null) {
                    onUploadListener.onError();
                }
                isError = true;
            } finally {
                // Streams are closed before disconnect, each in its own try so one failing close
                // does not skip the rest.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (dataOut != null) {
                    try {
                        dataOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            // result is non-null here when isError is false, because reaching this line without an
            // error means the read loop completed.
            if (!isError) {
                finish(result.toString());
            } else if (uploadFile != null) {
                try {
                    uploadFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the file before calling onResult, so the listener sees a finished upload.
     */
    private void finish(String result) {
        try {
            uploadFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (onUploadListener != null) {
            onUploadListener.onResult(result);
        }
    }

    /**
     * Sizes the buffer from the current file length, cast to int, and does a single read; only the
     * len bytes returned are copied, and a -1 result gives an empty array.
     */
    private byte[] getBytes() throws IOException {
        ByteArrayOutputStream outPutStr = new ByteArrayOutputStream();
        byte[] bs = new byte[(int) uploadFile.length()];
        int len = uploadFile.read(bs);
        if (len != -1) {
            outPutStr.write(bs, 0, len);
        }
        byte[] bytes = outPutStr.toByteArray();
        outPutStr.close();
        return bytes;
    }




    /**
     * Callbacks run on the thread that called start().
     */
    public interface OnUploadListener {
        void onStart();

        void onResult(String result);

        void onError();
    }

}
