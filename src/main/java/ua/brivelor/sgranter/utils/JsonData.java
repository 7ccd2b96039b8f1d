package ua.brivelor.sgranter.utils;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import lombok.SneakyThrows;

/**
 * One JSON file, read and written whole with Gson.
 */
public class JsonData {

	private final File file;

	public JsonData(File file) {
		this.file = file;
	}

	public File getFile() {
		return this.file;
	}

	/**
	 * An IOException, including one for a missing file, is thrown unchecked.
	 */
	@SneakyThrows
	public <T> T readAll(TypeToken<T> typeToken) {
		try (Reader reader = Files.newBufferedReader(this.file.toPath(), StandardCharsets.UTF_8)) {
			// Gson gives null for an empty file.
			return new Gson().fromJson(reader, typeToken);
		}
	}

	/**
	 * Replaces the file's content; synchronized so that two saves never interleave in the file.
	 */
	@SneakyThrows
	public synchronized void write(Object data, boolean prettyPrinting) {
		GsonBuilder builder = new GsonBuilder();
		if (prettyPrinting) {
			builder.setPrettyPrinting();
		}
		// Opening truncates the file, so its old content is gone before the new one is written.
		try (Writer writer = Files.newBufferedWriter(this.file.toPath(), StandardCharsets.UTF_8)) {
			builder.create().toJson(data, writer);
		}
	}
}
