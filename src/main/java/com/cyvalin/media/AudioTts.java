/*
 * Meets the audio contract with empty methods, so every call does nothing.
 */
package com.cyvalin.media;

public class AudioTts implements Audio {

	@Override
	public void play(String data) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void shutdown() {
	}
}
