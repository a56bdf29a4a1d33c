package melbera.party;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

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

	Path configFile(){
		return dir.toPath().resolve("plugins/Party/config.yml");
	}

	/** Writes plugins/Party/config.yml and reloads it from the console. */
	String config(String yaml) throws IOException{
		Files.writeString(configFile(), yaml);
		return run("/party reload");
	}

	static void assertPrints(String out, String... lines){
		for(String line : lines){
			assertTrue(out.contains(line + System.lineSeparator()), "no line \"" + line + "\" in:\n" + out);
		}
	}
}
