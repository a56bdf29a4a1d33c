package melbera.party;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	@Test
	void create(){
		String out = run("join alice", "alice /party create red");
		assertTrue(out.contains("alice: Party> You created an party"), out);
	}
}
