/*
 * Plays an audio file through one reused MediaPlayer. play resets the player and loads the file,
 * stop resets it, and shutdown releases it for good. After shutdown, only stop and shutdown remain
 * callable.
 */
package com.cyvalin.media;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer implements Audio {

	private MediaPlayer mMp;

	public AudioPlayer() {
		mMp = new MediaPlayer();
	}

	@Override
	public void play(String filePath) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// The stream is opened before the try, so a missing file throws before the player is
		// touched.
		FileInputStream fis = new FileInputStream(filePath);
		try {
			// Returns the player to idle from any prior state, which setDataSource requires.
			mMp.reset();
			mMp.setDataSource(fis.getFD());
			mMp.setVolume(3, 3);
			mMp.prepare();
			mMp.start();
		} finally {
			// the player keeps its own copy of the descriptor
			fis.close();
		}
	}

	@Override
	public void stop() {
		if (mMp != null)
			mMp.reset();
	}

	@Override
	public void shutdown() {
		if (mMp != null) {
			mMp.release();
			mMp = null;
		}
	}

}
