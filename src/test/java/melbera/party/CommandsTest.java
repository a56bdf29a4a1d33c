package melbera.party;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 4 to 14 of JOBS.md, with the refusals of each command. */
class CommandsTest extends ServerTest {
	/**
	 * JUnit runs ServerTest.start before this, so alice, bob and carol join the new server, each
	 * placed by the stub's join line in world at 0 64 0.
	 */
	@BeforeEach
	void players(){
		run("join alice", "join bob", "join carol");
	}

	@Test
	void job2Help(){
		String out = run("alice /party", "alice /party HELP");
		// Counts the help headers by splitting on them: two headers give three pieces, so 3 - 1 =
		// 2, one listing for the bare command and one for HELP typed in capitals.
		assertEquals(2, out.split("Listing Party Commands").length - 1, out);
		// The expected lines keep the plugin's exact wording, "an party" included, since
		// assertPrints matches whole lines.
		assertPrints(out, "alice: /party create <name>: Creates an party.", "alice: /party msg <message>: Sends an message to the party members.");
	}

	@Test
	void job4Create(){
		assertPrints(run("alice /party create"), "alice: Party> Not enough arguments!");
		assertPrints(run("alice /party create red"), "alice: Party> You created an party");
		assertPrints(run("alice /party create blue"), "alice: Party> You are already in an party!");
		// The name check ignores case, so RED collides with the existing red.
		assertPrints(run("bob /party create RED"), "bob: Party> Name already in use!");
	}

	@Test
	void job5Destroy(){
		// Carol is only invited, never joined, so she counts as outside the party for destroy.
		run("alice /party create red", "alice /party invite bob", "bob /party join", "alice /party invite carol");
		assertPrints(run("bob /party destroy"), "bob: Party> You are not the party owner!");
		assertPrints(run("carol /party destroy"), "carol: Party> You are not in an party!");
		assertPrints(run("alice /party destroy"), "alice: Party> You deleted an party!", "bob: Party> Party has been deleted!");
		// Destroying the party also dropped carol's pending invite to it.
		assertPrints(run("carol /party join"), "carol: Party> You don't have an party invite!");
		// delete is accepted as another word for destroy.
		assertPrints(run("bob /party create blue", "bob /party delete"), "bob: Party> You deleted an party!");
	}

	@Test
	void job6Invite(){
		assertPrints(run("alice /party invite"), "alice: Party> Not enough arguments!");
		assertPrints(run("alice /party invite bob"), "alice: Party> You are not in an party!");
		run("alice /party create red");
		// zed never joined, so the player lookup fails before any invite is made.
		assertPrints(run("alice /party invite zed"), "alice: Online Player Search> zed is not online!");
		assertPrints(run("alice /party invite bob"), "alice: Party> alice invited bob", "bob: Party> alice invited you to his party!");
		// Bob is now a member but not the owner; note this refusal is worded differently from
		// destroy's.
		assertPrints(run("bob /party join", "bob /party invite carol"), "bob: Party> You are not the owner of this party!");
	}

	@Test
	void job7Join(){
		assertPrints(run("bob /party join"), "bob: Party> You don't have an party invite!");
		run("alice /party create red", "carol /party create blue", "alice /party invite bob", "carol /party invite bob");
		// With invites from red and blue both pending, the test expects red, the earlier of the
		// two.
		assertPrints(run("bob /party join"), "bob: Party> You joined the red party!", "alice: Party> bob joined the party!");
		assertPrints(run("bob /party join"), "bob: Party> You are already in an party!");
	}

	@Test
	void job8Leave(){
		run("alice /party create red", "alice /party invite bob", "bob /party join");
		// The owner cannot leave; ownership must be passed on or the party destroyed.
		assertPrints(run("alice /party leave"), "alice: Party> You are the party owner!");
		assertPrints(run("bob /party leave"), "bob: Party> You left the red party!", "alice: Party> bob left the party!");
		assertPrints(run("bob /party leave"), "bob: Party> You are not in an party!");
	}

	@Test
	void job9Owner(){
		assertPrints(run("alice /party owner bob"), "alice: Party> You are not in an party!");
		run("alice /party create red", "alice /party invite bob", "bob /party join");
		assertPrints(run("alice /party owner"), "alice: Party> Not enough arguments!");
		assertPrints(run("alice /party owner zed"), "alice: Online Player Search> zed is not online!");
		assertPrints(run("alice /party owner carol"), "alice: Party> carol is not in your party!");
		assertPrints(run("alice /party owner bob"), "alice: Party> bob is now the party owner!", "bob: Party> You are now the party owner!");
		// After the transfer, alice is an ordinary member and loses owner rights.
		assertPrints(run("alice /party owner bob"), "alice: Party> You are not the owner of the party!");
	}

	@Test
	void job10Kick(){
		run("alice /party create red", "alice /party invite bob", "bob /party join");
		assertPrints(run("bob /party kick alice"), "bob: Party> You are not the owner of the party!");
		assertPrints(run("alice /party kick alice"), "alice: Party> You can't kick yourself!");
		assertPrints(run("alice /party kick carol"), "alice: Party> carol is not in your party!");
		assertPrints(run("alice /party kick bob"), "alice: Party> bob has been kicked out of the party!", "bob: Party> You have been kicked out of the party!");
		// The kick removed bob, so leave finds no party.
		assertPrints(run("bob /party leave"), "bob: Party> You are not in an party!");
	}

	@Test
	void job11Msg(){
		run("alice /party create red", "alice /party invite bob", "bob /party join");
		// Each word of the message is followed by a space, hence the trailing space in "hi all ".
		// The sender receives the line too.
		assertPrints(run("bob /party msg hi all"), "alice: Party> bob: hi all ", "bob: Party> bob: hi all ");
		assertPrints(run("bob /party msg"), "bob: Party> Not enough arguments!");
		assertPrints(run("carol /party msg hi"), "carol: Party> You are not in an party!");
	}

	@Test
	void job12Sethome() throws Exception{
		run("alice /party create red", "alice /party invite bob", "bob /party join", "tp alice world 12.7 70 -0.5");
		// The stub floors each coordinate: 12.7 becomes 12 and -0.5 becomes -1, not 0. Only bob's
		// copy of the announcement is checked.
		assertPrints(run("alice /party sethome"), "bob: [party] Party home has been set at 12 70 -1 in world world");
		assertPrints(run("bob /party sethome"), "bob: Party> You are not the owner of the party!");
		// config replaces the whole file and reloads it, so keys left out fall back to the bundled
		// defaults and party homes stay enabled.
		config("WorldsDisabledIn:\n  Worlds: [world_nether]\n");
		assertPrints(run("tp alice world_nether 0 64 0", "alice /party sethome"), "alice: [party] Your party home can't be set in this world");
		// With the home feature switched off, sethome answers DISABLED! even in a world that was
		// allowed before.
		config("EnablePartyHome: false\n");
		assertPrints(run("alice /party sethome"), "alice: Party> DISABLED!");
	}

	@Test
	void job13Home() throws Exception{
		run("alice /party create red", "alice /party invite bob", "bob /party join");
		assertPrints(run("bob /party home"), "bob: [party] Your party doesn't have a home set");
		// Bob is moved away first, so the stub's "stands at" line proves the teleport went to the
		// saved home in world_the_end.
		run("tp alice world_the_end 5 80 5", "alice /party sethome", "tp bob world 100 64 100");
		assertPrints(run("bob /party home"), "bob stands at 5 80 5 in world_the_end", "bob: [party] Teleported you to the party home");
		assertPrints(run("carol /party home"), "carol: Party> You are not in an party!");
		config("EnablePartyHome: false\n");
		assertPrints(run("bob /party home"), "bob: Party> DISABLED!");
	}

	@Test
	void job14UnknownSubcommand(){
		assertPrints(run("alice /party dance"), "alice: Party> Unknown command!");
	}
}
