/*
 * Drives the plugin through the stub server's main: each run feeds console lines in through
 * System.in and returns what the stubs printed, which shows every permission change, prefix,
 * balance and player message. Each test gets a fresh temporary folder as the plugin root, so
 * config.yml is absent until the plugin or the test writes it.
 */
package z3.rankup.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

	/**
	 * What a new player's first join prints with the bundled config: two permissions granted, then
	 * the prefix.
	 */
	private static final String JOIN = "Steve +kit.member\nSteve +home.set\nSteve prefix: &7[Member] \n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * System.out is put back after main returns, but System.in stays replaced until the next run.
	 */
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

	@Test
	public void firstJoinGivesDefaultRankOnlyToNewPlayers() throws Exception {
		assertEquals(JOIN, run("join Steve"));
		assertEquals("", run("join Steve"));
	}

	@Test
	public void firstJoinWithoutDefaultPermissionsSetsPrefixAndSaves() throws Exception {
		// A config whose Member rank grants no permissions replaces the bundled one, so the join
		// prints only the prefix.
		Files.write(folder.newFolder("Rankup").toPath().resolve("config.yml"), "Member:\n  Permissions: []\n".getBytes());
		assertEquals("Steve prefix: &7[Member] \n", run("join Steve"));
		assertTrue(saved().contains("Rank: Member"));
	}

	@Test
	public void rankupNeedsTheFundsAndStepsOneRank() throws Exception {
		// Steve's 300 is 200 short of Trusted's 500, so the first rankup fails; after 1700 more he
		// pays 500 from 2000, leaving 1500. Alex never joined, so his rankup prints nothing.
		assertEquals(JOIN + "Steve balance: 300.0\n[Steve] \u00a7cTrusted costs 500.0: you lack 200.0.\nSteve balance: 2000.0\nSteve balance: 1500.0\n[Steve] \u00a7aRanked up to Trusted!\nSteve prefix: \nSteve prefix: &a[Trusted] \nSteve +kit.trusted\nSteve -kit.member\n",
				run("join Steve", "give Steve 300", "Steve rankup", "give Steve 1700", "Steve rankup", "Alex rankup"));
		assertTrue(saved().contains("Rank: Trusted"));
	}

}
