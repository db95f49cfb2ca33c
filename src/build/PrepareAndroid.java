/*
 * Turns the project's AAR dependencies into plain class folders and a single aapt run. main reads
 * the AARs in name order and passes each embedded jar to unjar. Along the way it copies resource
 * files under target/aar-res/<aar name>/res and grows one aapt argument list with a -S per library
 * and the packages of libraries that carry R symbols. Output options are added and aapt is started
 * only after every AAR has been read, and a nonzero exit aborts the build.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (Maven puts no AAR on a class path): unpacks the
 * classes of each AAR that the dependency plugin copied to target/aars (Robolectric's own
 * androidx.test AARs into target/test-classes, the others into target/classes), extracts their
 * res/ folders, then runs aapt once to make R and target/resources.ap_.
 * Arguments: project folder, aapt command, framework-res.apk.
 */
public class PrepareAndroid {
	public static void main(String[] args) throws Exception {
		Path base = Path.of(args[0]);
		Path target = base.resolve("target");
		Path classes = Files.createDirectories(target.resolve("classes"));
		Path testClasses = Files.createDirectories(target.resolve("test-classes"));
		Path resRoot = target.resolve("aar-res");
		// -f lets aapt overwrite earlier outputs, -m puts R.java under package folders in the -J
		// directory, and --auto-add-overlay lets the library -S folders add new resources rather
		// than only override existing ones.
		List<String> command = new ArrayList<>(Arrays.asList(args[1], "package", "-f", "-m", "--auto-add-overlay",
				"-M", base.resolve("src/main/AndroidManifest.xml").toString(),
				"-S", base.resolve("src/main/res").toString()));
		List<String> packages = new ArrayList<>();
		File[] aars = target.resolve("aars").toFile().listFiles((dir, name) -> name.endsWith(".aar"));
		// Sorting fixes the -S order. Since later jars overwrite classes with the same name, it
		// also fixes which copy wins.
		Arrays.sort(aars);
		for (File aar : aars) {
			boolean forTests = aar.getName().startsWith("androidx.test");
			Path dest = forTests ? testClasses : classes;
			try (ZipFile zip = new ZipFile(aar)) {
				for (ZipEntry entry : zip.stream().toList()) {
					String name = entry.getName();
					// Both the main classes.jar and any jars bundled under libs/ are unpacked into
					// the same folder.
					if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
						unjar(zip.getInputStream(entry), dest);
					} else if (!forTests && name.startsWith("res/") && !entry.isDirectory()) {
						Path out = resRoot.resolve(aar.getName()).resolve(name);
						Files.createDirectories(out.getParent());
						try (InputStream in = zip.getInputStream(entry)) {
							Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
						}
					}
				}
				// Test-only AARs stop here; continue still closes the ZipFile, and they add no -S
				// folder and no package.
				if (forTests) {
					continue;
				}
				if (Files.isDirectory(resRoot.resolve(aar.getName()).resolve("res"))) {
					command.add("-S");
					command.add(resRoot.resolve(aar.getName()).resolve("res").toString());
				}
				ZipEntry rTxt = zip.getEntry("R.txt");
				// A library whose R.txt is missing or empty has no resource symbols, so it needs
				// no R class of its own.
				if (rTxt != null && rTxt.getSize() > 0) {
					String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(),
							StandardCharsets.UTF_8);
					Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
					// Example: two AARs that declare the same package add it once, so the joined
					// list is a:b rather than a:b:a.
					if (m.find() && !packages.contains(m.group(1))) {
						packages.add(m.group(1));
					}
				}
			}
		}
		Path gen = Files.createDirectories(target.resolve("generated-sources/r"));
		// The generated R goes into the app's own package, and --extra-packages below repeats it
		// for each collected library package.
		command.addAll(Arrays.asList("-I", args[2], "-J", gen.toString(),
				"--custom-package", "new_.Record.storagetelephone",
				"-F", target.resolve("resources.ap_").toString()));
		if (!packages.isEmpty()) {
			command.add("--extra-packages");
			command.add(String.join(":", packages));
		}
		if (Files.isDirectory(base.resolve("src/main/assets"))) {
			command.add("-A");
			command.add(base.resolve("src/main/assets").toString());
		}
		// inheritIO sends aapt's output and errors to this build's console.
		Process aapt = new ProcessBuilder(command).inheritIO().start();
		if (aapt.waitFor() != 0) {
			throw new IllegalStateException("aapt failed: " + String.join(" ", command));
		}
	}

	private static void unjar(InputStream jar, Path dest) throws IOException {
		try (ZipInputStream in = new ZipInputStream(jar)) {
			for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				if (e.isDirectory() || !e.getName().endsWith(".class")) {
					continue;
				}
				Path out = dest.resolve(e.getName());
				Files.createDirectories(out.getParent());
				// Files.copy reads the ZipInputStream only up to the end of the current entry, so
				// the loop can go on to the next one.
				Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
