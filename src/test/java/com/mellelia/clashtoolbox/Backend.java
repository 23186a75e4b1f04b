package com.mellelia.clashtoolbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in, stubs/backend, when nothing listens on port 80 yet, with the TLS key
 * that this JVM trusts (the pom makes it), and waits for the app's network callbacks, which come
 * back on the main looper.
 */
final class Backend {

	private static Process process;

	static void start() {
		if (listening()) {
			return;
		}
		try {
			process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"-Djavax.net.ssl.keyStore=" + System.getProperty("javax.net.ssl.trustStore"),
					"-Djavax.net.ssl.keyStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword"),
					"stubs/backend/ToolboxBackend.java").redirectErrorStream(true)
					.redirectOutput(new File("target/backend.log")).start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		waitFor(Backend::listening);
	}

	/**
	 * Stops the stand-in that these tests started; false when another one holds the port.
	 */
	static boolean stop() throws InterruptedException {
		if (process == null) {
			return false;
		}
		process.destroy();
		process.waitFor();
		process = null;
		return true;
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket("www.toolbox-server.example", 80)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
