package melbera.party;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plugin, as the README's console does, and types its lines. */
abstract class ServerTest {
	@TempDir
	File dir;
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception{
		Main.partys.clear();
		Main.invites.clear();
		server = new Server(dir, new PrintStream(output, true));
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines){
		output.reset();
		for(String line : lines){
			server.run(line);
		}
		return output.toString();
	}
}
