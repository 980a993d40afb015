/*
 * Starts the application: it logs version and system details, turns on the macOS screen menu bar,
 * and then builds the GUI on the Swing event thread. The splash screen runs on its own thread so
 * the main frame can be built while the splash is shown.
 */
import de.sysavia.cent.CentGUI;
import de.sysavia.cent.CentSplash;
import de.sysavia.cent.Config;
import de.sysavia.cent.dialogs.AboutDialog;
import de.sysavia.cent.dialogs.options.OptionsDialog;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.PreferencesEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Cent {

	public static void main(String[] args) {
		System.out.println("Starting " + Config.APP_NAME + " " + Config.APP_VERSION + ", build: " + Config.BUILD);
		System.out.println("OS: " + System.getProperty("os.name"));
		System.out.println("OS-VERSION: " + System.getProperty("os.version"));
		System.out.println("WORKINGDIR.: " + System.getProperty("user.dir"));
		System.getProperties().put("apple.laf.useScreenMenuBar", "true");
		SwingUtilities.invokeLater(() -> {
			showSplash();
			JFrame frame = CentGUI.getCentGUI();
			// Only the exact name "Mac OS X" gets the About and Preferences menu handlers.
			if (System.getProperty("os.name").equals("Mac OS X")) {
				Desktop.getDesktop().setAboutHandler((AboutEvent e) -> new AboutDialog(frame));
				Desktop.getDesktop().setPreferencesHandler((PreferencesEvent e) -> new OptionsDialog());
			}
		});
	}

	private static void showSplash() {
		Thread t = new Thread() {
			// These field initializers run when the thread object is created, so SPLASH is read
			// before start(); a missing SPLASH property gives false and no splash.
			Properties properties = Config.getConfig().getProperties();
			boolean splash = Boolean.valueOf(properties.getProperty("SPLASH"));

			public void run() {
				if(splash) {
					new CentSplash(Config.IMG_VERZ + Config.APP_NAME.toLowerCase() + ".png",
					null);
				}
			}
		};
		// CentSplash sleeps in its constructor, so it runs off the event thread, which can then
		// build the frame at once.
		t.start();
	}
}
