package com.dradavex.singingmonsters.full;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reads what the engine stand-in was told: the lines it appends to the file that monsters.log names. */
public final class Engine {
	private Engine() {
	}

	private static File log() {
		return new File(System.getProperty("monsters.log", "target/engine.log"));
	}

	/** Forgets earlier calls. */
	public static void clear() {
		log().delete();
	}

	public static List<String> calls() {
		try {
			return log().exists() ? Files.readAllLines(log().toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The calls whose line starts with prefix, e.g. "touchDown(" or "init(". */
	public static List<String> calls(String prefix) {
		List<String> out = new ArrayList<String>();
		for (String line : calls()) {
			if (line.startsWith(prefix)) {
				out.add(line);
			}
		}
		return out;
	}

	/** Waits up to five seconds (calls from the GL or HTTP threads arrive later) for a line starting with prefix. */
	public static String await(String prefix) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			List<String> found = calls(prefix);
			if (!found.isEmpty()) {
				return found.get(found.size() - 1);
			}
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("engine never got " + prefix + " ; it got " + calls());
	}
}
