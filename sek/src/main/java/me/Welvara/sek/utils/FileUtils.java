/*
 * Helpers for UTF-8 text files read and written line by line: reading all lines, deleting lines
 * equal to a given text, and appending one line. KitUtils uses them to keep book.txt up to date.
 */
package me.Welvara.sek.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;

import me.Welvara.sek.Main;

public class FileUtils {

	Main plugin;

	public FileUtils(Main pl) {
		this.plugin = pl;
	}

	public List<String> readFile(File folder, String name) throws IOException {
		// Reads the whole file into memory; a missing file makes Files.readAllLines throw.
		return Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8);
	}

	// The file lies in the data folder of Essentials, as book.txt does
	public void removeLineFromFile(String name, String line) throws IOException {
		// Callers pass only a file name, which is resolved against the Essentials folder.
		File file = new File(KitUtils.getEssPlugin().getDataFolder(), name);
		List<String> lines = readFile(file.getParentFile(), name);
		// Every line equal to the text is dropped, not only the first; all other lines stay.
		lines.removeAll(Collections.singleton(line));
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	public void logToFile(File file, String line) throws IOException {
		// CREATE with APPEND makes the file when it is absent, and each call adds exactly one line
		// ending with the platform separator.
		Files.write(file.toPath(), (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
