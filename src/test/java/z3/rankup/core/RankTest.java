package z3.rankup.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RankTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Bukkit.main(new String[] {folder.getRoot().getPath()});
		System.setOut(console);
		return printed.toString("UTF-8");
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "Rankup/config.yml").toPath()));
	}

	@Test
	public void enableSavesBundledDefaults() throws Exception {
		run();
		assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath())), saved());
	}

}
