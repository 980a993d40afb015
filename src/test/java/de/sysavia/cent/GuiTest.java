/*
 * Base class for the GUI and engine tests. Before each test it fetches the one CentGUI instance
 * and records the live Config properties and the raw bytes of the table file; after each test it
 * writes both back and resets the session characters and the views. Every Swing call goes through
 * edt, which runs the task on the event thread and waits for it. Clicks that open modal dialogs go
 * through clickLater instead, and the dialog helpers then poll with warte until the window is
 * showing.
 */
package de.sysavia.cent;

import de.sysavia.cent.components.NumberedTextArea;
import de.sysavia.cent.dialogs.SearchDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Basis der Tests: holt die CentGUI wie Cent.main, findet Widgets per Tooltip oder Menuetext,
 * beantwortet modale Dialoge und stellt danach Einstellungen und Ersetzungstabelle wieder her.
 */
public abstract class GuiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Tests overwrite this table file and sometimes empty it; its bytes are written back in
	 * zuruecksetzen.
	 */
	static final Path DATA = Paths.get(Config.getConfig().dataFilePath);
	private Properties backup;
	private byte[] daten;

	@Before
	public void merken() throws IOException {
		// Calls gui() first, so the GUI and the configuration exist before they are recorded.
		gui();
		// Takes a clone, since the tests change the live Properties object.
		backup = (Properties) Config.getConfig().getProperties().clone();
		daten = Files.readAllBytes(DATA);
	}

	@After
	public void zuruecksetzen() throws IOException {
		Properties p = Config.getConfig().getProperties();
		// clear followed by putAll refills the same object in place, so every holder of it sees
		// the old values again, and keys added by a test disappear.
		p.clear();
		p.putAll(backup);
		// schreibt Config.txt mit den alten Werten neu
		Config.getConfig().saveEntry("APP_NAME", p.getProperty("APP_NAME"));
		Files.write(DATA, daten);
		CentEngine.getCentEngine().removeTempChars();
		// Refreshes the table and the tab size from the restored settings and session characters.
		edt(() -> {
			gui().reloadSonderzeichen();
			gui().setTabSize();
		});
	}

	/** Config.txt, wie sie auf der Platte steht */
	static Properties gespeichert() throws IOException {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(Paths.get(Config.getConfig().configFilePath))) {
			p.load(in);
		}
		return p;
	}

	File datei(String name, String text, Charset cs) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(cs));
		return f;
	}

	/** Fuehrt r im Event-Thread aus und wartet darauf. */
	public static void edt(Runnable r) {
		// Runs the task directly when already on the event thread, since invokeAndWait cannot be
		// called from there.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			// Checked exceptions, such as the InvocationTargetException that wraps an exception
			// from r, are rethrown inside a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	public static CentGUI gui() {
		// Uses an array element because a lambda can only assign to a field or array element, not
		// to a local variable.
		CentGUI[] g = new CentGUI[1];
		edt(() -> g[0] = CentGUI.getCentGUI());
		return g[0];
	}

	/** Wartet, bis bedingung gilt, hoechstens 10 s; nachgereichte Auftraege laufen dazwischen. */
	static void warte(BooleanSupplier bedingung) {
		// 100 rounds of 100 ms give the 10 s limit; the empty edt call first lets queued
		// event-thread work, such as invokeLater tasks, run before the check.
		for (int i = 0; i < 100; i++) {
			edt(() -> {});
			if (bedingung.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}
		throw new AssertionError("Bedingung nicht erfuellt");
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		// A JMenu keeps its items in its popup menu rather than as children, so the search
		// descends into the popup instead.
		Component[] kinder = c instanceof JMenu ? new Component[] {((JMenu) c).getPopupMenu()} : c.getComponents();
		// Searches depth first and returns the first match in component order.
		for (Component k : kinder) {
			if (type.isInstance(k) && p.test(type.cast(k))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type, p);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Button oder Toggle des Hauptfensters mit diesem Tooltip */
	static AbstractButton button(String tooltip) {
		return find(gui(), AbstractButton.class, b -> tooltip.equals(b.getToolTipText()));
	}

	public static JMenuItem menu(String text) {
		// JMenu is itself a JMenuItem, so menus are excluded and only the leaf items match.
		return find(gui(), JMenuItem.class, m -> !(m instanceof JMenu) && text.equals(m.getText()));
	}

	public static void click(AbstractButton b) {
		edt(b::doClick);
	}

	/** Klick, der einen modalen Dialog oeffnet: kehrt sofort zurueck */
	static void clickLater(AbstractButton b) {
		// Queues the click instead of waiting for it, because doClick does not return until the
		// modal dialog is closed.
		SwingUtilities.invokeLater(b::doClick);
	}

	static void toggle(String tooltip, boolean an) {
		// Clicks only when the state differs, so calling it again with the same value changes
		// nothing.
		if (button(tooltip).isSelected() != an) {
			click(button(tooltip));
		}
	}

	/** Wartet auf ein sichtbares Fenster neben dem Hauptfenster mit einer passenden Komponente */
	static <T extends Component> T dialog(Class<T> type, Predicate<T> p) {
		Object[] gefunden = new Object[1];
		warte(() -> {
			for (Window w : Window.getWindows()) {
				// Skips the main window and stops once a match is found; the window itself may
				// match, otherwise its children are searched.
				if (w.isShowing() && w != gui() && gefunden[0] == null) {
					gefunden[0] = type.isInstance(w) && p.test(type.cast(w)) ? w : find(w, type, p);
				}
			}
			return gefunden[0] != null;
		});
		return type.cast(gefunden[0]);
	}

	static <T extends Component> T dialog(Class<T> type) {
		return dialog(type, t -> true);
	}

	/** Drueckt im offenen JOptionPane den ersten Button (Ja bzw. OK) */
	static String bestaetigen() {
		JOptionPane pane = dialog(JOptionPane.class);
		// Presses the first button found in the pane.
		click(find(pane, AbstractButton.class, b -> true));
		return String.valueOf(pane.getMessage());
	}

	static void waehleDatei(File f) {
		JFileChooser chooser = dialog(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** Datei > Oeffnen mit der Datei f */
	static void oeffnen(File f) {
		clickLater(menu("Öffnen"));
		waehleDatei(f);
		// Lets the event thread work through pending tasks before the caller checks the loaded
		// file.
		edt(() -> {});
	}

	/** Bearbeiten > Suchen/Ersetzen mit diesen Feldinhalten; liefert den offenen Dialog */
	static SearchDialog suchen(String suchen, String ersetzen) {
		click(button("Suchen/Ersetzen"));
		SearchDialog d = dialog(SearchDialog.class);
		// The first text field is taken as the search field and the other one as the replacement
		// field.
		JTextField such = find(d, JTextField.class, t -> true);
		edt(() -> {
			such.setText(suchen);
			find(d, JTextField.class, t -> t != such).setText(ersetzen);
		});
		return d;
	}

	/** Button eines Dialogs mit dieser Beschriftung */
	static AbstractButton knopf(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static NumberedTextArea orig() {
		// The original area is the NumberedTextArea outside the tabbed pane; conv finds the one
		// inside a tab.
		return find(gui(), NumberedTextArea.class, a -> SwingUtilities.getAncestorOfClass(JTabbedPane.class, a) == null);
	}

	static NumberedTextArea conv() {
		return find(gui(), NumberedTextArea.class, a -> SwingUtilities.getAncestorOfClass(JTabbedPane.class, a) != null);
	}

	static JTabbedPane tabs() {
		return find(gui(), JTabbedPane.class, t -> true);
	}

	static String status(String anfang) {
		// String.valueOf covers labels whose text is null; returns null when no label text starts
		// with the given prefix.
		JLabel l = find(gui(), JLabel.class, x -> String.valueOf(x.getText()).startsWith(anfang));
		return l == null ? null : l.getText();
	}

	static void setOrig(String text) {
		edt(() -> orig().setText(text));
	}

	/** Anzahl der Hervorhebungen von MyHighlightPainter */
	static int hervorhebungen(JTextComponent c) {
		int n = 0;
		for (Highlighter.Highlight h : c.getHighlighter().getHighlights()) {
			// Counts only this painter's highlights, not the text selection.
			if (h.getPainter() instanceof MyHighlightPainter) {
				n++;
			}
		}
		return n;
	}
}
