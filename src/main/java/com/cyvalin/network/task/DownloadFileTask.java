/*
 * Base task that fetches a URL into a file under the app directory and reports where the file is.
 * Subclasses call downloadFile from their own call method. It reuses a file that already exists
 * without touching the network, streams a new one through a temporary file, and turns every I/O
 * failure into a WsIOException with a localized message.
 */
package com.cyvalin.network.task;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsIOException;
import com.cyvalin.network.HttpManager;
import com.cyvalin.util.IOUtils;
import com.cyvalin.util.LongTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

abstract public class DownloadFileTask extends LongTask {
    
    public DownloadFileTask() {
    }
    
    public DownloadFileTask(TaskData taskData) {
        super(taskData);
    }
    
    public DownloadFileTask(TaskListener taskListener) {
        super(taskListener);
    }

    public DownloadFileTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }
    
    /**
     * Returns a path relative to the app directory, for example dirPath "/media/e" and fileName
     * "cat.mp3" give "/media/e/cat.mp3". It returns null without throwing when the server sends no
     * body.
     */
    protected String downloadFile(String url, String fileName, String dirPath) throws WsIOException {
        
        String localPath = null;

        // dirPath is appended to the app directory string as is, so the separator between them
        // must come from one of the two. If the directory cannot be created, that surfaces later
        // as the save-file error.
        File dir = new File(WsApp.getAppDirectory() + dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        
        File realFile = new File(dir, fileName);
        // Only the final name is checked. A leftover .tmp file from an interrupted run never
        // counts as downloaded, and the next attempt overwrites it.
        if (realFile.exists()) {
            
            // If file has already been downloaded just get path to it
            localPath = dirPath + "/" + fileName;
            
        } else {

            HttpResponse response = null;
            HttpEntity entity = null;
            
            try {
                HttpGet request =  new HttpGet(url);
                response = HttpManager.execute(request);
                // Taken before the status check, so finish releases the connection on any reply.
                entity = response.getEntity();
                // Any other status falls through with localPath still null, so callers must read
                // null as not downloaded rather than as an error.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    
                    if (entity != null) {
                    
                        InputStream input = entity.getContent();
                        OutputStream output = null;

                        try {
                            // In order to protect real file from damages, first
                            // it copies content to temporary file and then it
                            // renames temporary file to real one.
                            File tmpFile = new File(dir, fileName + ".tmp");

                            output = new BufferedOutputStream(
                                    new FileOutputStream(tmpFile),
                                    IOUtils.DEFAULT_BUFFER_SIZE
                            );
                            IOUtils.copy(input, output);
                            // Flushed before the rename so the buffered tail is in the temporary
                            // file when it takes the real name.
                            output.flush();
                            
                            tmpFile.renameTo(realFile);
                            
                            // If file was successfully downloaded just get path to it
                            localPath = dirPath + "/" + fileName;
                        } catch (IOException e) {
                            throw new WsIOException(WsApp.getAppResources().getString(R.string.msg_save_file_error), e);
                        } finally {
                            IOUtils.close(input, output);
                        }
                    }
                }
            } catch (WsIOException wse) {
                // Lets the save-file error out unchanged, so it is never wrapped again in the
                // download-file error below.
                throw wse;
            } catch (IOException ioe) {
                throw new WsIOException(WsApp.getAppResources().getString(R.string.msg_download_file_error), ioe);
            } finally {
                IOUtils.finish(entity);
            }
        }
        
        return localPath;
    }
}
