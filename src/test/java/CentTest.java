import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sysavia.cent.GuiTest;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start ueber Cent.main und Datei > Schliessen in einer eigenen JVM, da das Programm dort endet.
 */
public class CentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Kind-JVM: startet wie java -jar und waehlt Datei > Schliessen */
	public static void main(String[] args) {
		Cent.main(args);
		GuiTest.click(GuiTest.menu("Schließen"));
	}

	@Test
	public void schliessenBeendetMitNull() throws Exception {
		File home = tmp.newFolder();
		File log = tmp.newFile();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
				"-cp", System.getProperty("java.class.path"), "CentTest").redirectErrorStream(true).redirectOutput(log).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Starting Cent 0.3.1, build: 231010-1"));
		assertTrue(new File(home, ".cent/Config.txt").isFile());
		assertTrue(new File(home, ".cent/Data.ser").isFile());
	}
}
