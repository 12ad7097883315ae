/*
 * Contract for playing audio from a string source, stopping it, and releasing resources.
 */
package com.cyvalin.media;

import java.io.IOException;

public interface Audio {

	public void play(String data) throws IllegalArgumentException,
			IllegalStateException, IOException;

	public void stop();

	public void shutdown();
}
