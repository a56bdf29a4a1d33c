package melbera.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1, 3 and 15 to 17 of JOBS.md: enabling, the settings and the sweep. */
class PluginTest extends ServerTest {
	@Test
	void job1EnableAndDisable() throws Exception{
		// The output still holds what enabling printed, since no run call has reset it yet.
		assertPrints(output.toString(), "[INFO] [party] Party has been enabled");
		// With no file present, the first enable writes all four bundled defaults.
		assertEquals("UsePermNodes: false\nEnableMsg: true\nEnablePartyHome: true\nWorldsDisabledIn:\n  Worlds: []\n",
				Files.readString(configFile()));
		Files.writeString(configFile(), "EnableMsg: false\nWorldsDisabledIn:\n  Worlds: [world_nether]\n");
		// A new server on the same folder enables the plugin again, so it reads the file written
		// just above.
		start();
		assertPrints(output.toString(), "[INFO] world_nether");
		// The file's own keys come first, the list is written in block style, and the missing
		// defaults are appended after them.
		assertEquals("EnableMsg: false\nWorldsDisabledIn:\n  Worlds:\n  - world_nether\nUsePermNodes: false\nEnablePartyHome: true\n",
				Files.readString(configFile()));
		assertPrints(run("stop"), "[INFO] [party] Party has been disabled");
	}

	@Test
	void job3Reload() throws Exception{
		run("join alice", "alice /party create red");
		assertPrints(config("EnableMsg: false\n"), "CONSOLE: [party] config.yml has been reloaded");
		assertPrints(run("alice /party msg hi"), "alice: Party> DISABLED!");
	}

	@Test
	void job15PermissionNodes() throws Exception{
		config("UsePermNodes: true\n");
		run("join alice");
		assertPrints(run("alice /party create red"), "alice: Permissions> This requires permissions rank [-].");
		assertPrints(run("alice /party"), "alice: Permissions> This requires permissions rank [OWNER].");
		assertPrints(run("perm alice party.create", "perm alice party.sethome", "alice /party create red", "alice /party sethome"),
				"alice: Party> You created an party", "alice: [party] Party home has been set at 0 64 0 in world world");
		assertEquals("", run("/party help", "/party reload"));
	}

	@Test
	void job16Sweep(){
		run("join alice", "join bob", "join carol", "alice /party create red", "alice /party invite bob",
				"alice /party invite carol", "carol /party join", "quit carol");
		// One tick line, 20 ticks, runs the sweep, which kicks carol because she left the server.
		assertPrints(run("tick"), "alice: Party> carol has been kicked out of the party: Player left the server");
		run("tick 1179");
		// Carol's invite was used up when she joined, so this is bob's. After 20 + 1179 = 1199
		// ticks it is still pending.
		assertEquals(1, Main.invites.size());
		// The 1200th tick expires it.
		assertPrints(run("tick 1", "bob /party join"), "bob: Party> You don't have an party invite!");
		run("join dave", "alice /party invite bob", "bob /party join", "alice /party invite dave", "quit alice");
		// When the owner quits, the party is destroyed and dave's pending invite to it goes too.
		assertPrints(run("tick"), "bob: Party> Your party has been destroyed by: Party owner left the server");
		assertTrue(Main.partys.isEmpty());
		assertPrints(run("dave /party join"), "dave: Party> You don't have an party invite!");
	}

	@Test
	void job17EditConfigs() throws Exception{
		Main plugin = (Main)server.plugin;
		plugin.editConfigs("WorldsDisabledIn.Worlds", List.of("world_nether"));
		// editConfigs changes only the loaded configuration; the file keeps its old content until
		// saveConfig.
		assertFalse(Files.readString(configFile()).contains("world_nether"));
		plugin.saveConfig();
		assertTrue(Files.readString(configFile()).contains("  - world_nether\n"));
	}
}
