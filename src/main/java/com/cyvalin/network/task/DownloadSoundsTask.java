/*
 * Downloads the sound of each word in a list and records the saved path in the database. call
 * resolves the dictionary, then handles each word in turn: it reports progress, and it places the
 * file under the media directory of the dictionary's first language, in a folder named after the
 * word's first character. It stores the path only when a file was obtained.
 */
package com.cyvalin.network.task;

import android.net.Uri;

import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsIOException;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.LongTask;

import java.util.List;

public class DownloadSoundsTask extends DownloadFileTask {
    
    public DownloadSoundsTask() {
    }

    public DownloadSoundsTask(TaskData taskData) {
        super(taskData);
    }

    public DownloadSoundsTask(LongTask.TaskListener taskListener) {
        super(taskListener);
    }

    public DownloadSoundsTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void call() throws WsIOException {
        
        // mData[1] holds the words and mData[0] an optional dictionary. When the dictionary is
        // absent the list must be non-empty, since the first word supplies the dictionary id.
        List<Word> words = (List<Word>) mTaskData.mData[1];
        Dictionary d = null;
        
        // mData[0] can be null or can contain dictionary instance
        // if it is null then we will load it from DB
        if (mTaskData.mData[0] == null) {
            d = WsDbManager.getDictionary(WsApp.getAppContext().getContentResolver(), words.get(0).getDictionaryId(), false);
        } else {
            d = (Dictionary) mTaskData.mData[0];
        }

        
        for (Word w : words) {
            onProgressUpdate(w);
            
            // Download sound
            String soundLocalPath = downloadSound(w, d.getInfo().getLanguages().first.mediaDir());
            
            // If sound has been successfully downloaded update DB
            if (soundLocalPath != null) {
                w.setSoundLocalPath(soundLocalPath);
                WsDbManager.updateWordMedia(WsApp.getAppContext().getContentResolver(), w);
            }
        }
    }
    
    private String downloadSound(Word w, String mediaDir) throws WsIOException {
        
        String url = w.getSoundUrl();
        if (url == null) {
            return null;
        }
        
        int pos = url.lastIndexOf("/");
        String urlBase = url.substring(0, pos + 1);
        String fileName = url.substring(pos + 1);
        url = urlBase + Uri.encode(fileName);
        return downloadFile(Uri.parse(url).toString(), fileName, mediaDir + "/" + w.getWord().charAt(0));
    }
}
