/*
 * Holds the application-wide constants and one shared instance that manages a properties
 * configuration file and a serialized data file in a ".cent" directory under the user's home. The
 * instance is created while the class is initialized. It builds default properties, reads the
 * configuration file and fills in any missing keys from the defaults. If the file cannot be read,
 * it switches to the defaults and creates the directory and both files. saveEntry changes one key
 * and rewrites the whole configuration file, saveData and loadData write and read one HashMap
 * through Java serialization, getLib returns a fresh character-to-HTML-entity table, and getOS
 * reduces the os.name property to a short platform tag used in DOWNLOAD_URL.
 */
package de.sysavia.cent;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 
 *	Zentrale Klasse, die die Konstanten und Methoden, die anwendungsweit benötigt werden, enthält
 *
 */
public class Config {

	/**
	 * Property-Instanz  
	 */
	private Properties properties;
	
	/**
	 * Standardverzeichnis für die Konfigurationsdatei 
	 */
	public String configDir = System.getProperty("user.home") + System.getProperty("file.separator") + ".cent";

	/**
	 * Absoluter Pfad für die Konfigurationsdatei 
	 */
	public String configFilePath = configDir + System.getProperty("file.separator") + CONFIG_FILE_NAME;

	/**
	 * Absoluter Pfad für die Datendatei 
	 */
	public String dataFilePath = configDir + System.getProperty("file.separator") + DATA_FILE_NAME;

	/**
	 * Absoluter Pfad für das Verzeichnis der Sprachdateien
	 */
	public String languageDirPath = configDir + System.getProperty("file.separator") + "lang";

	/**
	 * Standardpfad/-dateiname für die Konfigurationsdatei 
	 */
	private final static String CONFIG_FILE_NAME = "Config.txt";

	/**
	 * Standardpfad/-dateiname für die Datendatei
	 */
	private final static String DATA_FILE_NAME = "Data.ser";

	/**
	 * Name der Anwendung
	 */
	public static final String APP_NAME = "Cent";

	/**
	 * Versionsnummer der Anwendung
	 */
	public static final String APP_VERSION = "0.3.1";

	/**
	 * Buildnummer des Programms
	 */
	public static final String BUILD = "231010-1";

	/**
	 * Copyright-Hinweis
	 */
	public static final String COPYRIGHT = "(c) cent-tools.example, 2008 - " + LocalDate.now().getYear();

	/** Basis-URL Dateiverzeichnisse*/
	public static final String DOWNLOAD_DIR = "http://www.cent-tools.example/Downloads/Cent/";
	/** Basis-URL Betriebssystemdownload*/
	public static final String DOWNLOAD_URL = DOWNLOAD_DIR+ getOS() + "/" + APP_NAME + "_" + getOS() +".zip";

	/**
	 * Standardverzeichnis für Icon und andere Bilder
	 */
	public static final String IMG_VERZ = "img/";

	/**
	 * Standard Anzeigedauer Splashscreen
	 */
	public static final int SPLASH_TIME = 3000;

	/**
	 * Standard-Tabbreite
	 */
	public static final String TABWIDTH = "4";

	/**
	 * Kommentarheader für Config-Datei
	 */
	private final static String HEADER = "# Cent - Konfigurations-Datei\n# "+COPYRIGHT+"\n# \n# \n#" ;

	/**
	 * Singlton-Instanz dieser Klasse; steht nach HEADER, da der Konstruktor beim ersten Start
	 * die Config-Datei mit HEADER schreibt
	 */
	private final static Config config = new Config();

	/**
	 * Standardwerte für die Ersetzung
	 */
	public final static String DEFAULT_CHANGE_CHARS = "ä,ö,ü,Ä,Ö,Ü,ß";

	/**
	 * Verzeichnisstandard Dateidialog
	 */
	public final static String LAST_OPENED = System.getProperty("user.home");

	/**
	 * @category Geometriewerte
	 * Breite des Desktops
	 */
	public final static int APP_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;

	/**
	 * @category Geometriewerte
	 * Höhe des Desktops
	 */
	public final static int APP_HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;

	/** Rot-Farbwert für Hervorhebung*/
	public final static String HIGHLIGHT_RED = "220";

	/** Blau-Farbwert für Hervorhebung*/
	public final static String HIGHLIGHT_BLUE = "220";

	/** Gruen-Farbwert für Hervorhebung*/
	public final static String HIGHLIGHT_GREEN = "220";

	/**
	 * Standardfarbe für Hervorhebung Schriftzüge
	 */
	public static final Color HIGHLIGHT_COLOR = new Color(220, 220, 220);

	/**Rot-Farbwert für Suche*/
	public final static String SEARCH_RED = "255";

	/**Blau-Farbwert für Suche*/
	public final static String SEARCH_BLUE = "240";

	/**Gruen-Farbwert für Suche*/
	public final static String SEARCH_GREEN = "240";

	/**
	 * Standardfarbe für Hervorhebung Suchtext
	 */
	public static final Color SEARCH_COLOR = new Color(255,240,240);

	/**
	 * Border-Color Definitionen
	 */
	public static final Color BORDER_COLOR = new Color(200,200,200);

	/**
	 * Hervorhebungsfatbe für Entities
	 */
	public static final Color ENTITY_COLOR = new Color(0,0,30);

	/**
	 * Hervorhebungsfatbe für HTML-Tags
	 */
	public static final Color HTML_COLOR = new Color(255,179,51);

	/**
	 * Hervorhebungsfatbe für "Reverse"
	 */
	public static final Color REVERSE_COLOR = new Color(119,183,238);

	/**
	 * "Reverse-Alle" - Farbe
	 */
	public static final Color ALL_ENTITIES_COLOR = new Color(255,100,100);

	/**
	 * Hint text for the list of characters to convert, which is entered comma-separated like
	 * DEFAULT_CHANGE_CHARS; the text is written as HTML markup with a line break.
	 */
	public final static String SONDERZEICHEN_STR = "<html>Zu konvertierende Sonderzeichen müssen durch Kommata getrennt eingegeben werden!"
			+"<br>ACHTUNG! Zu tauschende Zeichen, die keine HTML-Entity-Entsprechung besitzen, werden durch Unicode-Entities ersetzt.</html>";
	
	/**
	 * Hint text for the SICHERUNG setting, which defaults to false in initDefaultProperties.
	 */
	public final static String SICHERUNG_STR = "<html>Legt eine Sicherungskopie mit der Endung '~' im Verzeichnis der Originaldatei an.</html>";
	
	/**
	 * Hint text for the SPLASH setting, which defaults to true in initDefaultProperties.
	 */
	public final static String SPLASH_STR = "<html>Zeigt einen Splashscreen beim Programmstart an.</html>";
	/**
	 * Standardkontextinfo 
	 */
	public final static String REVERSE_STR = "<html>Konvertiert ALLE Sonderzeichen AUSSER den angegebenen.</html>";

	/**
	 * Standardkontextinfo 
	 */
	public final static String HTML_STR = "<html>Konvertiert alle Sonderzeichen mit Ausnahme von '&lt;', '&gt;', '&quot' und '&amp;'.</html>";
	
	/**
	 * Hint text for the HIGHLIGHT setting; the highlight colour comes from the HIGHLIGHT_RED,
	 * HIGHLIGHT_GREEN and HIGHLIGHT_BLUE values.
	 */
	public final static String HIGHLIGHT_STR = "<html>Hervorhebung der zur Konvertierung eingetragenen Zeichen.</html>";

	/**
	 * Defaulteinstellungen
	 */
	private Properties defaultProperties;

	/**
	 * Konstruktor 
	 */
	private Config() {
		// The constructor runs during static initialization at the config field. Static fields
		// declared after it that are not compile-time constants, such as LAST_OPENED, APP_WIDTH or
		// the Color fields, are still null or zero here, so the constructor must not read them.
		properties = new Properties();
		// The defaults must exist before loadProperties runs, because it enumerates them to fill
		// gaps and falls back to them when reading fails.
		initDefaultProperties();
		System.out.println("CONFIG. DIR.: " + configDir);
		System.out.println("CONFIG. FILE: " + configFilePath);
		System.out.println("DATA FILE: " + dataFilePath);
		// May replace properties with defaultProperties and create the directory and files as a
		// side effect.
		loadProperties();		
	}
	
	/**
	 * Initialisiere Defaulteinstellungen 
	 */
	private void initDefaultProperties() {
		// Every value is stored as a string: flags as "true" or "false", and colour channels as
		// decimal text such as "220".
		defaultProperties = new Properties();
		defaultProperties.setProperty("APP_NAME", APP_NAME);
		defaultProperties.setProperty("APP_VERSION", APP_VERSION);
		defaultProperties.setProperty("LAST_OPENED", System.getProperty("user.home"));
		// This key holds the full absolute path, not just the file name, so the stored value
		// follows configDir.
		defaultProperties.setProperty("CONFIG_FILE_NAME", configFilePath);
		defaultProperties.setProperty("DATA_FILE_NAME", dataFilePath);
		// Starts empty; loadProperties keeps an empty value from the file because it only fills
		// keys that are absent.
		defaultProperties.setProperty("LAST_FILE", "");
		defaultProperties.setProperty("SPLASH", Boolean.toString(true));
		defaultProperties.setProperty("SICHERUNG", Boolean.toString(false));
		defaultProperties.setProperty("CLIPBOARD", Boolean.toString(true));
		defaultProperties.setProperty("REVERSE", Boolean.toString(false));
		defaultProperties.setProperty("HTML", Boolean.toString(false));
		defaultProperties.setProperty("HIGHLIGHT", Boolean.toString(true));
		defaultProperties.setProperty("HIGHLIGHT_RED", HIGHLIGHT_RED);
		defaultProperties.setProperty("HIGHLIGHT_GREEN", HIGHLIGHT_GREEN);
		defaultProperties.setProperty("HIGHLIGHT_BLUE", HIGHLIGHT_BLUE);
		defaultProperties.setProperty("SEARCH_RED", SEARCH_RED);
		defaultProperties.setProperty("SEARCH_GREEN", SEARCH_GREEN);
		defaultProperties.setProperty("SEARCH_BLUE", SEARCH_BLUE);
		defaultProperties.setProperty("TABWIDTH", TABWIDTH);
		defaultProperties.setProperty("CHANGE_CHAR", DEFAULT_CHANGE_CHARS);
		defaultProperties.setProperty("ACTIVATE_TABLE", Boolean.toString(true));
		defaultProperties.setProperty("USE_TABLE_WHILE_STARTING", Boolean.toString(false));
		// Taken from the platform default charset, so the default differs between machines, for
		// example "UTF-8".
		defaultProperties.setProperty("CHARACTERSET", Charset.defaultCharset().toString());
	}

	/**
	 * Singleton-Methode, um eine Instanz dieser Klasse zu erhalten
	 * 
	 * @return Config
	 */
	public static Config getConfig() {
		// Because the instance is created eagerly, every call returns the same object; the first
		// use of the class already triggers the file I/O in the constructor.
		return config;
	}
	
	/**
	 * Public getter für Properties-Instanz
	 * 
	 * @return Properties
	 */
	public Properties getProperties() {
		// Returns the live object rather than a copy, so changes made through it are written to
		// disk only at the next storeProperties, for example via saveEntry.
		return properties;
	}

	/**
	 * Erzeuge Configurations-Verzeichnis und -Dateien 
	 * 
	 * @return boolean
	 */
	private boolean makeConfigFiles() {
		try {
			File configFile = new File(configDir);
			// isDirectory is tested first so that mkdirs only runs when the directory is missing;
			// if creation fails, the method ends with false.
			if(configFile.isDirectory() || configFile.mkdirs()) {
				if(configFile.canWrite()) {
					//  Verzeichnis beschreibbar
					File cf = new File(configFilePath);
					File df = new File(dataFilePath);
					// This branch is reached from loadProperties after the configuration file was
					// unreadable or empty, so the current properties overwrite it.
					if((df.isFile()) && (cf.isFile())) {
						//  Dateien schon vorhanden, speichere Properties
						storeProperties(properties);
						saveEntry("CONFIG_FILE_NAME", configFilePath);
						saveEntry("DATA_FILE_NAME", dataFilePath);
						return true;
					}
					// Both calls always run ('|' does not short-circuit), so whichever file is
					// missing is created, and the properties are written if one of them was new.
					if(cf.createNewFile() | df.createNewFile()) {
						//  neu erzeugen
						storeProperties(properties);					
						saveEntry("CONFIG_FILE_NAME", configFilePath);
						saveEntry("DATA_FILE_NAME", dataFilePath);
						// Prints both paths even when only one of the two files was newly created.
						System.out.println(df+" und "+cf+" erstellt");
						return true;
					}
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached when the directory cannot be created or written, when neither file could be
		// created, or after an IOException; loadProperties ignores this result.
		return false;
	}
	
	/**
	 * Lade Properties
	 */
	private void loadProperties() {
		File f = new File(configFilePath);
		// The default key set is fixed here, before the file is loaded, and is used only to fill
		// gaps.
		Enumeration<?> propEnum = defaultProperties.propertyNames();
		// A zero-length file counts as absent, so an empty file left by makeConfigFiles leads to
		// the defaults and a rewrite on the next start.
		if ((f.canRead()) && (f.isFile()) && f.length() > 0) {

			//  Datei wurde gefunden
			System.out.println(f+" ist lesbar");
			FileInputStream propIn = null;
			try {
				propIn = new FileInputStream(configFilePath);
				// Lade Props aus Config-Datei
				properties.load(propIn);
				// fehlende Props mit Standardwerten belegen
				while (propEnum.hasMoreElements()) {
					String prop = (String)propEnum.nextElement();
					// Only keys missing from the file get their default; for example, a file that
					// contains just SPLASH=false keeps SPLASH false and receives every other key
					// from the defaults.
					if (properties.getProperty(prop) == null) {
						properties.setProperty(prop, defaultProperties.getProperty(prop));
					}
				}
				//  beende Methode
				return;
			} catch (FileNotFoundException e) {
				// After a failed load, control passes through finally to the fallback below, so
				// any keys already read are discarded.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (propIn != null) {
						// Closed in finally on both the success and the failure path; an exception
						// from close is ignored.
						propIn.close();
					}
				} catch (IOException e) {}
			}
		}

		//  wenn keine Konfigurationsdatei gelesen werden konnte, 
		//  dann erzeuge sie
		properties = defaultProperties;
		// From here on, properties and defaultProperties are the same object, so later setProperty
		// calls through saveEntry also change the defaults.
		System.out.println(f+" ist nicht lesbar oder nicht vorhaden, versuche sie zu erstellen...");
		makeConfigFiles();
	}
	
	
	/**
	 * Speichert die Properties in der Konfigurationsdatei
	 * 
	 * @param prop	Properties
	 */	
	private void storeProperties(Properties prop) {
		FileOutputStream propOut = null;
		try {
			// Opening the stream truncates the configuration file before anything is written.
			propOut = new FileOutputStream(configFilePath);
			// Merges the argument into the instance's properties; every caller shown passes
			// properties itself, so this adds nothing new.
			properties.putAll(prop);
			// Writes the argument, not the merged field. HEADER becomes the comment block, and
			// Properties.store adds a date line after it.
			prop.store(propOut, HEADER+System.getProperty("line.separator"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (propOut != null) {
					// Runs even after a write error; an exception from close is ignored.
					propOut.close();
				}
			} catch (IOException ioe) {}
		}
	}
	
	/**
	 * 	<h2>Sonderzeichenbibliothek</h2>
	 *	<p>
	 *	Liefert die Sonderzeichenbibliothek (Zeichen zu HTML-Entity) als Hashtable.
	 *	</p>
	 */
	public Hashtable<Character, String> getLib() {
		// A new table is built on each call, so a caller may change its copy without affecting
		// other callers.
		Hashtable<Character, String> ht = new Hashtable<Character, String>();

		// The umlauts and ß appear here and again in the alphabetical part below with identical
		// values; put replaces the earlier entry, so each character ends up with one key, for
		// example 'ä' maps to "&auml;" once.
		ht.put('ä', "&auml;");
		ht.put('ö', "&ouml;");
		ht.put('ü', "&uuml;");
		ht.put('Ä', "&Auml;");
		ht.put('Ö', "&Ouml;");
		ht.put('Ü', "&Uuml;");
		ht.put('ß', "&szlig;");
		ht.put('Â', "&Acirc;");
		ht.put('â', "&acirc;");
		ht.put('´', "&acute;");
		ht.put('Æ', "&AElig;");
		ht.put('æ', "&aelig;");
		ht.put('À', "&Agrave;");
		ht.put('à', "&agrave;");
		ht.put('ℵ', "&alefsym;");
		ht.put('Α', "&Alpha;");
		ht.put('α', "&alpha;");
		ht.put('∧', "&and;");
		ht.put('∠', "&ang;");
		// The apostrophe needs a backslash inside a char literal.
		ht.put('\'', "&apos;");
		ht.put('Å', "&Aring;");
		ht.put('å', "&aring;");
		ht.put('≈', "&asymp;");
		ht.put('Ã', "&Atilde;");
		ht.put('ã', "&atilde;");
		ht.put('Ä', "&Auml;");
		ht.put('ä', "&auml;");
		ht.put('„', "&bdquo;");
		ht.put('Β', "&Beta;");
		ht.put('β', "&beta;");
		ht.put('¦', "&brvbar;");
		ht.put('•', "&bull;");
		ht.put('∩', "&cap;");
		ht.put('Ç', "&Ccedil;");
		ht.put('ç', "&ccedil;");
		ht.put('¸', "&cedil;");
		ht.put('¢', "&cent;");
		ht.put('Χ', "&Chi;");
		ht.put('χ', "&chi;");
		ht.put('ˆ', "&circ;");
		ht.put('♣', "&clubs;");
		ht.put('≅', "&cong;");
		ht.put('©', "&copy;");
		ht.put('↵', "&crarr;");
		ht.put('∪', "&cup;");
		ht.put('¤', "&curren;");
		ht.put('‡', "&Dagger;");
		ht.put('†', "&dagger;");
		ht.put('⇓', "&dArr;");
		ht.put('↓', "&darr;");
		ht.put('°', "&deg;");
		ht.put('Δ', "&Delta;");
		ht.put('δ', "&delta;");
		ht.put('♦', "&diams;");
		ht.put('÷', "&divide;");
		ht.put('É', "&Eacute;");
		ht.put('é', "&eacute;");
		ht.put('Ê', "&Ecirc;");
		ht.put('ê', "&ecirc;");
		ht.put('È', "&Egrave;");
		ht.put('è', "&egrave;");
		ht.put('∅', "&empty;");
		// Characters that would be invisible in the source are written as Unicode escapes.
		ht.put('\u2003', "&emsp;");
		ht.put('\u2002', "&ensp;");
		ht.put('Ε', "&Epsilon;");
		ht.put('ε', "&epsilon;");
		ht.put('≡', "&equiv;");
		ht.put('Η', "&Eta;");
		ht.put('η', "&eta;");
		ht.put('Ð', "&ETH;");
		ht.put('ð', "&eth;");
		ht.put('Ë', "&Euml;");
		ht.put('ë', "&euml;");
		ht.put('€', "&euro;");
		ht.put('∃', "&exist;");
		ht.put('ƒ', "&fnof;");
		ht.put('∀', "&forall;");
		ht.put('½', "&frac12;");
		ht.put('¼', "&frac14;");
		ht.put('¾', "&frac34;");
		ht.put('⁄', "&frasl;");
		ht.put('Γ', "&Gamma;");
		ht.put('γ', "&gamma;");
		ht.put('≥', "&ge;");
		// The markup characters '<', '>', '"', '\'' and '&' are also part of the table, so a
		// caller that must keep markup has to skip them itself.
		ht.put('>', "&gt;");
		ht.put('⇔', "&hArr;");
		ht.put('↔', "&harr;");
		ht.put('♥', "&hearts;");
		ht.put('…', "&hellip;");
		ht.put('Í', "&Iacute;");
		ht.put('í', "&iacute;");
		ht.put('Î', "&Icirc;");
		ht.put('î', "&icirc;");
		ht.put('¡', "&iexcl;");
		ht.put('Ì', "&Igrave;");
		ht.put('ì', "&igrave;");
		ht.put('ℑ', "&image;");
		ht.put('∞', "&infin;");
		ht.put('∫', "&int;");
		ht.put('Ι', "&Iota;");
		ht.put('ι', "&iota;");
		ht.put('¿', "&iquest;");
		ht.put('∈', "&isin;");
		ht.put('Ï', "&Iuml;");
		ht.put('ï', "&iuml;");
		ht.put('Κ', "&Kappa;");
		ht.put('κ', "&kappa;");
		ht.put('Λ', "&Lambda;");
		ht.put('λ', "&lambda;");
		ht.put('〈', "&lang;");
		ht.put('«', "&laquo;");
		ht.put('⇐', "&lArr;");
		ht.put('←', "&larr;");
		ht.put('⌈', "&lceil;");
		ht.put('“', "&ldquo;");
		ht.put('≤', "&le;");
		ht.put('⌊', "&lfloor;");
		ht.put('∗', "&lowast;");
		ht.put('◊', "&loz;");
		ht.put('\u200E', "&lrm;");
		ht.put('‹', "&lsaquo;");
		ht.put('‘', "&lsquo;");
		ht.put('<', "&lt;");
		ht.put('¯', "&macr;");
		ht.put('—', "&mdash;");
		ht.put('µ', "&micro;");
		ht.put('·', "&middot;");
		ht.put('−', "&minus;");
		ht.put('Μ', "&Mu;");
		ht.put('μ', "&mu;");
		ht.put('∇', "&nabla;");
		ht.put('\u00A0', "&nbsp;");
		ht.put('–', "&ndash;");
		ht.put('≠', "&ne;");
		ht.put('∋', "&ni;");
		ht.put('¬', "&not;");
		ht.put('∉', "&notin;");
		ht.put('⊄', "&nsub;");
		ht.put('Ñ', "&Ntilde;");
		ht.put('ñ', "&ntilde;");
		ht.put('Ν', "&Nu;");
		ht.put('ν', "&nu;");
		ht.put('Ó', "&Oacute;");
		ht.put('ó', "&oacute;");
		ht.put('Ô', "&Ocirc;");
		ht.put('ô', "&ocirc;");
		ht.put('Œ', "&OElig;");
		ht.put('œ', "&oelig;");
		ht.put('Ò', "&Ograve;");
		ht.put('ò', "&ograve;");
		ht.put('‾', "&oline;");
		ht.put('Ω', "&Omega;");
		ht.put('ω', "&omega;");
		ht.put('Ο', "&Omicron;");
		ht.put('ο', "&omicron;");
		ht.put('⊕', "&oplus;");
		ht.put('∨', "&or;");
		ht.put('ª', "&ordf;");
		ht.put('º', "&ordm;");
		ht.put('Ø', "&Oslash;");
		ht.put('ø', "&oslash;");
		ht.put('Õ', "&Otilde;");
		ht.put('õ', "&otilde;");
		ht.put('⊗', "&otimes;");
		ht.put('Ö', "&Ouml;");
		ht.put('ö', "&ouml;");
		ht.put('¶', "&para;");
		ht.put('∂', "&part;");
		ht.put('‰', "&permil;");
		ht.put('⊥', "&perp;");
		ht.put('Φ', "&Phi;");
		ht.put('φ', "&phi;");
		ht.put('Π', "&Pi;");
		ht.put('π', "&pi;");
		ht.put('ϖ', "&piv;");
		ht.put('±', "&plusmn;");
		ht.put('£', "&pound;");
		ht.put('″', "&Prime;");
		ht.put('′', "&prime;");
		ht.put('∏', "&prod;");
		ht.put('∝', "&prop;");
		ht.put('Ψ', "&Psi;");
		ht.put('ψ', "&psi;");
		ht.put('"', "&quot;");
		ht.put('√', "&radic;");
		ht.put('〉', "&rang;");
		ht.put('»', "&raquo;");
		ht.put('⇒', "&rArr;");
		ht.put('→', "&rarr;");
		ht.put('⌉', "&rceil;");
		ht.put('”', "&rdquo;");
		ht.put('ℜ', "&real;");
		ht.put('®', "&reg;");
		ht.put('⌋', "&rfloor;");
		ht.put('Ρ', "&Rho;");
		ht.put('ρ', "&rho;");
		ht.put('\u200F', "&rlm;");
		ht.put('›', "&rsaquo;");
		ht.put('’', "&rsquo;");
		ht.put('‚', "&sbquo;");
		ht.put('Š', "&Scaron;");
		ht.put('š', "&scaron;");
		ht.put('⋅', "&sdot;");
		ht.put('§', "&sect;");
		ht.put('\u00AD', "&shy;");
		ht.put('Σ', "&Sigma;");
		ht.put('σ', "&sigma;");
		ht.put('ς', "&sigmaf;");
		ht.put('∼', "&sim;");
		ht.put('♠', "&spades;");
		ht.put('⊂', "&sub;");
		ht.put('⊆', "&sube;");
		ht.put('∑', "&sum;");
		ht.put('⊃', "&sup;");
		ht.put('¹', "&sup1;");
		ht.put('²', "&sup2;");
		ht.put('³', "&sup3;");
		ht.put('⊇', "&supe;");
		ht.put('ß', "&szlig;");
		ht.put('Τ', "&Tau;");
		ht.put('τ', "&tau;");
		ht.put('∴', "&there4;");
		ht.put('Θ', "&Theta;");
		ht.put('θ', "&theta;");
		ht.put('ϑ', "&thetasym;");
		ht.put('\u2009', "&thinsp;");
		ht.put('Þ', "&THORN;");
		ht.put('þ', "&thorn;");
		ht.put('˜', "&tilde;");
		ht.put('×', "&times;");
		ht.put('™', "&trade;");
		ht.put('Ú', "&Uacute;");
		ht.put('ú', "&uacute;");
		ht.put('⇑', "&uArr;");
		ht.put('↑', "&uarr;");
		ht.put('Û', "&Ucirc;");
		ht.put('û', "&ucirc;");
		ht.put('Ù', "&Ugrave;");
		ht.put('ù', "&ugrave;");
		ht.put('¨', "&uml;");
		ht.put('ϒ', "&upsih;");
		ht.put('Υ', "&Upsilon;");
		ht.put('υ', "&upsilon;");
		ht.put('Ü', "&Uuml;");
		ht.put('ü', "&uuml;");
		ht.put('℘', "&weierp;");
		ht.put('Ξ', "&Xi;");
		ht.put('ξ', "&xi;");
		ht.put('ý', "&yacute;");
		ht.put('¥', "&yen;");
		ht.put('Ÿ', "&Yuml;");
		ht.put('ÿ', "&yuml;");
		ht.put('Ζ', "&Zeta;");
		ht.put('ζ', "&zeta;");
		ht.put('\u200D', "&zwj;");
		ht.put('\u200C', "&zwnj;");
		// Insertion order has no effect on a Hashtable, so putting '&' last does not change
		// lookups.
		ht.put('&', "&amp;");

		return ht;
	}
	
	/**
	 * Properties Entries speichern
	 * 
	 * @param key 		Key als String
	 * @param value		Value als String
	 */
	public void saveEntry(String key, String value) {
		// The in-memory value is set first, so the rewrite of the whole file includes it; each
		// call rewrites the file.
		properties.setProperty(key, value);
		storeProperties(properties);		
	}
	
	/**
	 * Speichere HashMap
	 * 
	 * @param hm 	HashMap<Object, Object>
	 */
	public void saveData(HashMap<Object, Object> hm) {
		ObjectOutputStream aus;
		try {
			// Replaces the whole data file with the serialized map; an existing file is
			// overwritten, not appended to.
			aus = new ObjectOutputStream(new FileOutputStream(new File(dataFilePath)));
			aus.writeObject(hm);
			aus.flush();
			aus.close();
		} catch (FileNotFoundException e) {
			// Errors are only printed; the caller gets no sign that saving failed.
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}		
	}

	/**
	 * Lade Datendatei 
	 * 
	 * @return HashMap<Object, Object>
	 */
	@SuppressWarnings("unchecked")
	public HashMap<Object, Object> loadData() {
		// Stays null when the file is missing or empty, or when reading fails, so callers must
		// handle null.
		HashMap<Object, Object> hm = null;
		ObjectInputStream in;
		try {
			File f = new File(dataFilePath);
			// File.length returns 0 for a file that does not exist, so a missing file is handled
			// like an empty one and throws no exception.
			if(f.length() > 0) {
				// Datei auch bei Lesefehlern schliessen
				try (FileInputStream fin = new FileInputStream(f)) {
					in = new ObjectInputStream(fin);
					// The cast is unchecked. A file holding another type throws
					// ClassCastException, which is not caught here and reaches the caller.
					hm = (HashMap<Object, Object>)in.readObject();
					// Closing the object stream also closes fin; if readObject throws,
					// try-with-resources still closes fin.
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return hm;
	} /* loadData() */
	
	/**
	 * Ermittle den Namen des Betriebsystems
	 *
	 * @return String
	 */
	public static String getOS(){
		// os.name may be null, and that case falls through to "noarch".
		String osname = System.getProperty("os.name");
		// Lowercasing makes the match case-insensitive, so "Mac OS X" yields "mac"; this test
		// comes before the Windows test.
		if (osname != null && osname.toLowerCase().indexOf("mac") != -1){
			return "mac";
		}
		if (osname != null && osname.toLowerCase().indexOf("windows") != -1){
			// For example, "Windows 10" yields "win", which makes DOWNLOAD_URL end in
			// "win/Cent_win.zip".
			return "win";

		}
		// Any other name, such as "Linux", yields "noarch".
		return "noarch";
	}
}
