package de.sysavia.cent;

import de.sysavia.cent.components.CentToggleButton;
import de.sysavia.cent.components.CentToolBar;
import de.sysavia.cent.components.CharsetComboBox;
import de.sysavia.cent.components.MultiColorLabel;
import de.sysavia.cent.components.NumberedTextArea;
import de.sysavia.cent.dialogs.AboutDialog;
import de.sysavia.cent.dialogs.SearchDialog;
import de.sysavia.cent.dialogs.options.OptionsDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

/**
 * A single frame instance that listens to all its own buttons, menu items, caret, combo and tab
 * events, and tells them apart by event source.
 */
public class CentGUI extends JFrame implements ActionListener, ItemListener, CaretListener, ChangeListener {

    // GUI-components
    private static final long serialVersionUID = 1L;
    private JButton convertButt, clearButt, loadButt, saveButt, saveAsButt, saveOrigButt,
                    changeButt, searchButt, removeNewEntitiesButt;
    private CentToggleButton entityTypeButt, clipboardButt, allEntitiesButt, ampButt,
                             lineNumbersButt, umbruchButt, areaUmbruchButt;
    private JComboBox<String> charSetBox;
    private NumberedTextArea areaOrig;      // TextArea oben links
    private int tabSize;                    // TextAreas TabSize
    private NumberedTextArea areaConv;      // TextArea unten links
    private JEditorPane areaHTML;           // TextArea unten rechts
    private JTabbedPane tabbedPane;         // TabbedPane unten rechts
    private String aktDatei;                // Pfad der akt. bearbeiteten Datei
    private JLabel pfadLabel, posLabel, zeichenLabel;   // Labels der Statuszeile
    private MultiColorLabel modeLabel;      // Label in der Statuszeile: farbige Modus-Anzeige

    // Menubar
    private JMenu dateiMenu, bearbeitenMenu, extrasMenu, hilfeMenu;

    // MenuItems
    private JMenuItem openItem, saveAsItem, saveItem, exitItem, optionsItem, aboutItem,
    saveOrigItem, clearItem, convertItem, switchItem, helpItem, searchItem;

    /**
     * The text area that last reported a caret move; null until the first one.
     */
    private Component aktComp;
    /**
     * "" rather than null, so equals() and new File() work before any file is opened.
     */
    private String lastOpened = "";
    private Properties properties = Config.getConfig().getProperties();
    private CentEngine centEngine = CentEngine.getCentEngine();

    // Zwischenablage
    CBoard clipboard = new CBoard();

    // Instance holen
    private static final CentGUI centGUI = new CentGUI();

    /**
     * Privater Konstruktor
     */
    private CentGUI() {

        // The size must be set before initComponents(), which reads screen size only for the
        // divider.
        setSize();
        initComponents();

        // Titel setzen
        setTitle(properties.getProperty("APP_NAME") + " " + properties.getProperty("APP_VERSION"));

        // Icon setzen
        setIconImage(new ImageIcon(getClass().getClassLoader().
                     getResource(Config.IMG_VERZ + Config.APP_NAME.toLowerCase() + "_logo.png")).getImage());

        // Optionen
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // Window size comes from Config until maximized; setLocationRelativeTo(null) centers it
        // for the unmaximized state.
        setExtendedState(Frame.MAXIMIZED_BOTH);
        setLocationRelativeTo(null);
        setTitle(Config.APP_NAME);
        setVisible(true);
    }

    /**
     * Alle Grafikkomponenten initialisieren.
     */
    private void initComponents() {

        // Width of each toolbar separator gap.
        Dimension sepDim = new Dimension(20, 1);

        // Componentcontainer erstellen
        initMenubar();

        CentToolBar toolBar = new CentToolBar();

        // Toggle-Buttons initialisieren
        initToggleButtons();

        // Box mit Charsets-Combo (also JLabel und JComboBox) initialisieren
        initCharSetBox(toolBar);

        // Hor.Box oben links
        Box topBox = Box.createHorizontalBox();
        topBox.add(Box.createRigidArea(new Dimension(5, 5)));   // Lücke zum Rand

        // Hor.Box unten links
        Box bottomBox = Box.createHorizontalBox();
        bottomBox.add(Box.createRigidArea(new Dimension(5, 5)));    // Lücke zum Rand

        // Box mit den einzelnen Buttons am linken Rand (vert. Box)
        Box buttonBox = Box.createVerticalBox();
        // TOP_ALIGNMENT on these components keeps them flush at the top inside the horizontal
        // boxes.
        buttonBox.setAlignmentY(Component.TOP_ALIGNMENT);
        buttonBox.add(Box.createRigidArea(new Dimension(0, 3)));    // kleine Lücke am Rand (oben)

        // und die Buttons
        loadButt = initButton(loadButt, null, "Datei laden", null, "open.png", toolBar);
        toolBar.addSeparator(sepDim);
        clearButt = initButton(clearButt, null, "Textbereiche leeren", null, "clear24.png", toolBar);
        searchButt = initButton(searchButt, null, "Suchen/Ersetzen", null, "search.png", toolBar);
        convertButt = initButton(convertButt, null, "Text konvertieren", null, "convert24.png", toolBar);
        changeButt = initButton(changeButt, null, "Entity-Typ tauschen", null, "change24.png", toolBar);
        toolBar.addSeparator(sepDim);
        toolBar.add(lineNumbersButt);
        toolBar.add(umbruchButt);
        toolBar.add(areaUmbruchButt);
        // Separator in der Toolbar erzeugen
        toolBar.addSeparator(sepDim);

        // ToggleButtons in die Toolbar einsetzen
        toolBar.add(entityTypeButt);
        toolBar.add(clipboardButt);
        toolBar.add(allEntitiesButt);
        toolBar.add(ampButt);
        
        // Den Rest der Buttons in die Boxen usw. ...
        saveOrigButt = initButton(saveOrigButt, null, "Original speichern", null, "save.png", topBox);
        saveOrigButt.setAlignmentY(Component.TOP_ALIGNMENT);
        topBox.add(Box.createRigidArea(new Dimension(5, 0)));
        saveButt = initButton(saveButt, null, "Original überschreiben", null, "save_as.png", buttonBox);
        saveButt.setAlignmentY(Component.TOP_ALIGNMENT);
        // This call touches both saveButt and saveOrigButt, so it has to come after both are
        // created. Both stay disabled until a file is opened.
        disableSaveButtons();
        saveAsButt = initButton(saveAsButt, null, "Speichern unter...", null, "save_as.png", buttonBox);
        saveAsButt.setAlignmentY(Component.TOP_ALIGNMENT);
        removeNewEntitiesButt = initButton(removeNewEntitiesButt, null, "Zeichenauswahl aufheben", null, "eraser.png", buttonBox);

        // TextAreas initialisieren
        areaOrig = initAreas(areaOrig, true);
        areaConv = initAreas(areaConv, true);
        JScrollPane origPane = new JScrollPane(areaOrig, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        origPane.setAlignmentY(Component.TOP_ALIGNMENT);
        topBox.add(origPane);

        // HTML-TextArea initialisieren
        areaHTML = new JEditorPane();
        areaHTML.setContentType("text/html");
        JScrollPane htmlPane = new JScrollPane(areaHTML, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Tabelle mit Sonderzeichenliste
        SonderzeichenPanel sonderPane = new SonderzeichenPanel(this);

        // Tabbed Pane
        tabbedPane = new JTabbedPane();
        // stateChanged() reads saveButt and saveAsButt, and adding the first tab already fires a
        // ChangeEvent for index 0. Both buttons must therefore exist before any tab is added
        // below.
        tabbedPane.addChangeListener(this);
        tabbedPane.setAlignmentY(Component.TOP_ALIGNMENT);
        // save() and stateChanged() address tabs by index, so reordering these calls changes which
        // tab counts as a text tab and which as the HTML tab.
        tabbedPane.add(areaConv, "Text");
        tabbedPane.add(topBox, "Text");
        tabbedPane.add(htmlPane, "HTML");
        tabbedPane.add(sonderPane, "Sonderzeichen");

        // und Componenten einhängen
        bottomBox.add(buttonBox);

        // The 5 px gap between buttons and tabs is added on every OS but mac.
        if (!Config.getOS().equals("mac")) {
            bottomBox.add(Box.createRigidArea(new Dimension(5, 0)));
        }
        bottomBox.add(tabbedPane);
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topBox, bottomBox);
        splitPane.setOneTouchExpandable(true);
        // The divider starts at half the screen height, independent of the window size.
        splitPane.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().height / 2);

        setLayout(new BorderLayout());
        add(initStatusBar(), BorderLayout.SOUTH);
        add(splitPane, BorderLayout.CENTER);
        add(toolBar, BorderLayout.NORTH);
    }

    /**
     * Groesse des Hauptfensters setzen
     */
    private void setSize() {
        setSize(Config.APP_WIDTH, Config.APP_HEIGHT);
    }

    /**
     * JComboBox mit Charsets initialisieren und einhaengen.
     * @param comp - JComponent, in den das Label und die Combo gelegt werden sollen (z.B. Box)
     */
    private void initCharSetBox(JComponent comp) {

        charSetBox = new CharsetComboBox();
        charSetBox.addItemListener(this);

        JLabel charLabel = new JLabel("Charset:");
        charLabel.setLabelFor(charSetBox);

        comp.add(charLabel);
        comp.add(charSetBox);
    }

    /**
     * Button initialisieren und in Box einhaengen
     * @param JButton butt - der Button
     * @param String txt - Text, der auf dem Button stehen soll
     * @param String tooltip - Tooltip-Text
     * @param String pkg - das Package, in dem sich die Bildressource befindet
     * @param String iconName - Name der Bilddatei
     * @param JComponent parent - die Box, in der der Button liegt
     * @return der initialisierte Button
     */
    private JButton initButton(JButton butt, String txt, String tooltip,
                               String pkg, String iconName, JComponent parent) {
        Dimension iconDim = new Dimension(34, 34);
        
        butt = new JButton();
        ImageIcon icon = null;
        if (txt != null) {
            butt.setText(txt);
        }
        // With a package given, an IOException leaves icon null and the button shows no image.
        if (pkg != null) {
            try {
                icon = new ImageIcon(loadImageResource(pkg, iconName));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The leading slash resolves from the classpath root instead of this class's package.
            icon = new ImageIcon(this.getClass().getResource("/img/" + iconName));
        }
        butt.setIcon(icon);
        // Fixed 34×34 size for every icon button.
        butt.setPreferredSize(iconDim);
        butt.setSize(iconDim);
        if (tooltip != null)
            butt.setToolTipText(tooltip);
        butt.addActionListener(this);
        if (parent != null) {
            parent.add(butt);
        }
        return butt;
    }

    /**
     * Toggle-Buttons initialisieren; Bild, das gezeigt werden soll wenn Zustand
     * "nicht selektiert" ist, als erstes Parameter; Bild bei selektiertem Zustand
     * als zweites
     */
    private void initToggleButtons() {

        // ClassLoader paths have no leading slash. Class.getResource in initButton needs "/img/"
        // for the same folder.
        ClassLoader cl = getClass().getClassLoader();

        entityTypeButt = new CentToggleButton(new ImageIcon(cl.getResource("img/unicode24.png")),
                                              new ImageIcon(cl.getResource("img/html24.png")));
        entityTypeButt.addActionListener(this);
        entityTypeButt.setToolTipText("Entity-Typ wählen");

        // The third argument is the initial state. Only the CLIPBOARD value "true", in any case,
        // preselects it; a missing key gives false.
        clipboardButt = new CentToggleButton(new ImageIcon(cl.getResource("img/clipboard24.png")),
                                             new ImageIcon(cl.getResource("img/clipboard_full24.png")),
                                             Boolean.parseBoolean(properties.getProperty("CLIPBOARD")));
        clipboardButt.setToolTipText("In die Zwischenablage kopieren");
                                             
        allEntitiesButt = new CentToggleButton(new ImageIcon(cl.getResource("img/allEntities_not24.png")),
                                               new ImageIcon(cl.getResource("img/allEntities24.png")));
        // Disabled in reverse mode. A missing REVERSE key reads as false and leaves the button
        // enabled.
        allEntitiesButt.setEnabled(!Boolean.parseBoolean(properties.getProperty("REVERSE")));
        allEntitiesButt.setToolTipText("Alle Sonderzeichen konvertieren");
        // This button uses an ItemListener rather than an ActionListener, so itemStateChanged also
        // sees state changes made through setSelected, not only clicks.
        allEntitiesButt.addItemListener(this);

        ampButt = new CentToggleButton(new ImageIcon(cl.getResource("img/ampersand_not24.png")),
                                       new ImageIcon(cl.getResource("img/ampersand24.png")));
        // Starts disabled and is enabled only while allEntitiesButt is selected; see
        // itemStateChanged.
        ampButt.setEnabled(false);
        ampButt.setToolTipText("Ampersand konvertieren");

        lineNumbersButt = new CentToggleButton(new ImageIcon(cl.getResource("img/lineNumbers_not24.png")),
                                               new ImageIcon(cl.getResource("img/lineNumbers24.png")));
        lineNumbersButt.addActionListener(this);
        lineNumbersButt.setToolTipText("Zeilennummerierung anzeigen");

        umbruchButt = new CentToggleButton(new ImageIcon(cl.getResource("img/umbruch_not24.png")),
                                           new ImageIcon(cl.getResource("img/umbruch24.png")));
        umbruchButt.addActionListener(this);
        // Starts disabled because line numbers and area wrapping both start off.
        umbruchButt.setEnabled(false);
        umbruchButt.setToolTipText("Zeilenumbruch des Textes bei Zeilennummerierung berücksichtigen");

        areaUmbruchButt = new CentToggleButton(new ImageIcon(cl.getResource("img/areaUmbruch_not24.png")),
                                               new ImageIcon(cl.getResource("img/areaUmbruch24.png")));
        areaUmbruchButt.addActionListener(this);
        areaUmbruchButt.setToolTipText("Zeilenumbruch des Textbereiches (de)aktivieren");
    }

    /**
     * TextAreas initialisieren, inkl. jeweiligem CaretListener und Tabulatorweite
     * @param NumberedTextArea area - TextArea, die initialisiert werden soll
     * @param boolean wrap - true: Zeilen umbrechen, false; nicht umbrechen
     * @return die TextArea
     */
    private NumberedTextArea initAreas(NumberedTextArea area, boolean wrap) {

        // TABWIDTH must be numeric; otherwise this throws NumberFormatException. The value is also
        // kept in tabSize for setTabSize().
        tabSize = Integer.parseInt(properties.getProperty("TABWIDTH"));
        area = new NumberedTextArea();
        area.setTabSize(tabSize);
        // Every area reports caret moves here, which is what keeps aktComp and the status bar
        // current.
        area.getTextArea().addCaretListener(this);
        return area;
    }

    /**
     * Menueleiste und Menue-Eintraege initialisieren
     */
    private void initMenubar() {

        // Leiste erstellen
        JMenuBar menubar = new JMenuBar();

        // Hauptmenues erstellen
        dateiMenu = new JMenu("Datei");
        bearbeitenMenu = new JMenu("Bearbeiten");
        extrasMenu = new JMenu("Extras");
        hilfeMenu = new JMenu("Hilfe");

        // ...und einhaengen
        menubar.add(dateiMenu);
        menubar.add(bearbeitenMenu);
        menubar.add(extrasMenu);
        menubar.add(hilfeMenu);

        // Menue-Eintraege intialisieren
        initMenuItems();

        // MenuBar anzeigen
        setJMenuBar(menubar);
    }

    /**
     * Eintraege des Menues initialiseren und einhaengen
     */
    private void initMenuItems() {

        openItem = new JMenuItem("Öffnen");
        openItem.addActionListener(this);
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_MASK));

        saveOrigItem = new JMenuItem("Original speichern");
        saveOrigItem.addActionListener(this);
        // The masks are distinct bits, so adding them equals OR-ing them: CTRL_MASK 2 + ALT_MASK 8
        // = 10.
        saveOrigItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK));

        saveItem = new JMenuItem("Original überschreiben");
        saveItem.addActionListener(this);
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK));

        saveAsItem = new JMenuItem("Speichern unter...");
        saveAsItem.addActionListener(this);
        saveAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.SHIFT_MASK + KeyEvent.ALT_MASK));

        exitItem = new JMenuItem("Schließen");
        exitItem.addActionListener(this);
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.ALT_MASK));

        clearItem = new JMenuItem("Textbereiche löschen");
        clearItem.addActionListener(this);
        clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_MASK));

        convertItem = new JMenuItem("Konvertieren");
        convertItem.addActionListener(this);

        switchItem = new JMenuItem("Entities tauschen");
        switchItem.addActionListener(this);

        searchItem = new JMenuItem("Suchen/Ersetzen");
        searchItem.addActionListener(this);

        optionsItem = new JMenuItem("Optionen");
        optionsItem.addActionListener(this);

        aboutItem = new JMenuItem("Über Cent");
        aboutItem.addActionListener(this);

        helpItem = new JMenuItem("Cent-Hilfe");
        helpItem.addActionListener(this);

        dateiMenu.add(openItem);
        dateiMenu.addSeparator();
        dateiMenu.add(saveItem);
        dateiMenu.add(saveOrigItem);
        dateiMenu.add(saveAsItem);
        dateiMenu.addSeparator();
        dateiMenu.add(exitItem);
        bearbeitenMenu.add(clearItem);
        bearbeitenMenu.add(convertItem);
        bearbeitenMenu.add(switchItem);
        bearbeitenMenu.add(searchItem);
        extrasMenu.add(optionsItem);
        hilfeMenu.add(aboutItem);
        hilfeMenu.add(helpItem);
    }

    /**
     * Statusbar unter dem "Hauptfenster" initialisieren
     * @return fertiges JPanel
     */
    private JPanel initStatusBar() {

        // 8 px padding left and right of each status label.
        EmptyBorder emptyBorder = new EmptyBorder(0, 8, 0, 8);
        pfadLabel = new JLabel("File: ");    // Pfad-Anzeige in der Statusleiste
        pfadLabel.setPreferredSize(new Dimension(400, 18));
        pfadLabel.setBorder(emptyBorder);
        posLabel = new JLabel(" ");         // Caret-Pos-Anzeige in Statusleiste
        posLabel.setPreferredSize(new Dimension(150, 18));
        posLabel.setBorder(emptyBorder);
        zeichenLabel = new JLabel(" ");      // Ersetzungszeichen-Anz. i. Statusleiste
        zeichenLabel.setBorder(emptyBorder);
        Color[] colors = getModeColors();
        // Color order is HTML, REVERSE, all entities, as built in getModeColors(). That method
        // reads allEntitiesButt, so initToggleButtons() must run before initStatusBar().
        modeLabel = new MultiColorLabel(" ", colors[0], colors[1], colors[2]);
        modeLabel.setBorder(emptyBorder);

        // Status leiste konfigurieren (Zeichen-Liste)
        configureStatusBar(centEngine.getAllTauschCharString());

        // Panel
        JPanel statusBar = new JPanel(new FlowLayout(FlowLayout.LEADING, 10, 0));
        statusBar.setPreferredSize(new Dimension(200, 18));
        statusBar.setSize(new Dimension(200, 18));

        // Labels einhaengen
        statusBar.add(pfadLabel);
        statusBar.add(posLabel);
        statusBar.add(zeichenLabel);
        // A 30 px gap separates the mode display from the char list.
        statusBar.add(Box.createHorizontalStrut(30));
        statusBar.add(modeLabel);
        return statusBar;
    }

    /**
     * Konfiguriere Statusbar-Anzeige...
     * Aufgerufen, wenn eine Eigenschaft veraendert wird,
     * die eine Statusbar-Aenderung verursacht
     */
    public void configureStatusBar(String text) {

        // The text is the list of replacement chars. Mode text and colors are read fresh from the
        // properties and allEntitiesButt.
        setCharsToStatusBar(text);
        setModeToStatusBar();
        modeLabel.setColors(getModeColors());
    }

    /**
     * Ersetzungszeichen in Statusleiste ausgeben
     */
    private void setCharsToStatusBar(String text) {

        zeichenLabel.setOpaque(true);
        zeichenLabel.setText("Char: " + text);
    }

    /**
     * Konversionsmodus in Statusleiste ausgeben
     */
    private void setModeToStatusBar() {

        String mode = "Modus: ";
        // The HTML key must be present; a missing key throws NullPointerException here. The same
        // applies to REVERSE in getModeColors().
        if (properties.getProperty("HTML").equals("true")) {
                mode += "HTML";
        } else {
            mode += "Default";
        }
        modeLabel.setText(mode);
    }

    /**
     * Eigenschaften zu farbigen Modus-Anzeige in der Statusbar
     *
     * @return Color Array mit den Farben, in denen der Anteil des entsprechenden
     * Modus angezeigt werden soll
     */
    private Color[] getModeColors() {

        Color[] colors = new Color[3];
        
        // Farben setzen
        // HTML
        if (properties.getProperty("HTML").equals("true")) {
            colors[0] = Config.HTML_COLOR;
        } else {
            // null marks a mode that is off.
            colors[0] = null;
        }

        // Reverse
        if (properties.getProperty("REVERSE").equals("true")) {
            colors[1] = Config.REVERSE_COLOR;
        } else {
            colors[1] = null;
        }

        // All Entities
        if (allEntitiesButt.isSelected()) {
            colors[2] = Config.ALL_ENTITIES_COLOR;
        } else {
            colors[2] = null;
        }
        return colors;
    }

    /**
     * Position des Carets in Statusleiste ausgeben
     */
    private void setCaretPositionToStatusBar(int cPos) {

        try {
            // aktComp must be a JTextArea here. caretUpdate sets it just before calling this
            // method. If the offset is out of range, the catch below leaves the previous position
            // text in place.
            int lineNumber = ((JTextArea) aktComp).getLineOfOffset(cPos);       // Zeilennummer
            int stOffset = ((JTextArea) aktComp).getLineStartOffset(lineNumber); // Anfangsoff. d akt. Zeile
            // The column is the number of chars from the line start to the caret, so a tab counts
            // as one. For example, offset 12 on line index 2 starting at offset 10 shows "Zeile: 3
            // | Spalte: 3".
            String str = ((JTextArea) aktComp).getText(stOffset, cPos - stOffset);   // Str v zeilenanfang bis cPos
            int len = str.length(); // gelesene Anzahl Chars (= aktuelle Zeichenposition)

            // Ausgabe
            posLabel.setText("Zeile: " + (lineNumber + 1) + " | Spalte: " + (len + 1));
        } catch (BadLocationException ble) {
            // ignorieren
        }
    }

    /**
     * Werte mit Properties-Datei wieder in das Array laden und Texte ersetzen...
     */
    protected void reloadSonderzeichen() {

        // Order matters: rebuild the char array, point aktComp at the original area, then
        // highlight and refresh the status bar from the new array.
        centEngine.createCharArray();
        aktComp = areaOrig.getTextArea();
        highlightChars();
        configureStatusBar(centEngine.getAllTauschCharString());
    }

    /**
     * Eigentlich reicht es aus, nur die aktuelle Area neu zu highlighten...
     * Zur Zeit aber zum "auffrischen" aller Areas
     */
    private void highlightChars() {

        // This also covers a null aktComp before the first caret event.
        if (!(aktComp instanceof JTextArea)) {
            return;
        }

        // Old highlights are removed first so repeated caret moves do not stack them.
        MyHighlightPainter.removeHighlights((JTextArea)aktComp);

        // A missing HIGHLIGHT key reads as false and turns highlighting off.
        if (Boolean.parseBoolean(properties.getProperty("HIGHLIGHT"))) {
            centEngine.highlightChars((JTextArea) aktComp, getHighlightColor());
            centEngine.highlightChars(areaOrig.getTextArea(), getHighlightColor());
        }
    }

    /**
     * Highlight-Farbe aus den Properties holen.
     * 
     * @return Color die Highlight-Farbe
     */
    private Color getHighlightColor() {

        // Each component must be 0–255, or the Color constructor throws IllegalArgumentException.
        // A missing or non-numeric key throws NumberFormatException.
        int r = Integer.parseInt(properties.getProperty("HIGHLIGHT_RED"));
        int g = Integer.parseInt(properties.getProperty("HIGHLIGHT_GREEN"));
        int b = Integer.parseInt(properties.getProperty("HIGHLIGHT_BLUE"));

        return new Color(r, g, b);
    }

    /**
     * Tabulatorweite in Properties veraendert; Tabulatorweite in den TextAreas setzen
     */
    public void setTabSize() {

        tabSize = Integer.parseInt(properties.getProperty("TABWIDTH"));

        // nur fuer den Textbereich setzen ...
        areaOrig.setTabSize(tabSize);
        areaConv.setTabSize(tabSize);
    }

    /**
     * Inhalt der oberen (orig.) TextArea ermitteln.
     * Wenn nur ein Teil des Textes selektiert ist, wird nur dieser zurueckgeliefert.
     * @return String der Textarea bzw. selektierte Text dieses TextAreas
     */
    public String getOrigAreaText() {
        // null means no selection, and then the whole text is used.
        if (areaOrig.getSelectedText() != null) {
            return areaOrig.getSelectedText();
        } else {
            return areaOrig.getText();
        }
    }

    /**
     * Combobox, in der alle gecheckten Charsets stehen
     * @return Combobox als JComboBox
     */
    public JComboBox<String> getCharSetBox() {
        return charSetBox;
    }

    /**
     * Inhalt der unteren (konv.) TextArea ermitteln
     * @return String der Textarea
     */
    private String getConvAreaText() {
        return areaConv.getText();
    }

    /**
     * Aktuelle Komponente ermitteln (eine der TextAreas)
     * @return welche Komponete gerade aktiv ist (oder vorhin war) als Component
     */
    public Component getAktComp() {
        // Before the first caret event, aktComp is null, and the original area is the default.
        if (aktComp != null) {
            return aktComp;
        } else {
            return areaOrig.getTextArea();
        }
    }

    /**
     * Text sowohl in konvertierte TextArea als auch in HTML-Bereich schreiben
     * @param String text - der Text, der eingesetzt werden soll
     */
    private void setAreaBottomText(String text) {

        areaConv.setText(text);
        // Only the HTML preview gets the stripped text; areaConv and anything saved from it keep
        // the meta tags. The pattern is case-insensitive from "meta" on. For example, <meta
        // http-equiv="Content-Type" content="text/html; charset=UTF-8"> is removed completely.
        text = text.replaceAll("<((?i)(meta+[^>]*http-equiv))=[\"'](.*?)[\"']+.*?>", "");
        areaHTML.setText(text);
    }

    /**
     * Gewuenschte Datei zeichenweise Lesen und in Buffer schreiben
     * @param String datei - Pfad der einzulesenden Datei als String
     * @return String des Inhaltes der Datei
     */
    private String readFile(String datei) {

        // Datei pruefen und auf Consolenausgabe ausgeben
        if (!verifyFile(datei)) {
            // null signals a rejected file; otherwise the contents are returned, even if the read
            // failed partway.
            return null;
        }
        System.out.println("Lade Datei: " + datei);

        // Datei einlesen und in Puffer schreiben
        StringBuffer buff = new StringBuffer();
        try (FileInputStream fis = new FileInputStream(datei)) {
            System.out.println("Verwendeter Zeichensatz: "+properties.getProperty("CHARACTERSET"));
            // An unknown CHARACTERSET name raises UnsupportedEncodingException, an IOException. It
            // ends here with the message dialog and returns whatever was read so far, possibly "".
            InputStreamReader isr = new InputStreamReader(fis, properties.getProperty("CHARACTERSET"));
            BufferedReader rdr = new BufferedReader(isr);
            int ch;
            // The BufferedReader buffers underneath, so reading one char per call does not hit the
            // file each time.
            while ((ch = rdr.read()) != -1) {
                buff.append((char)ch);
            }
            rdr.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, "IO-Fehler - Datei kann nicht gelesen werden!");
        }
        return buff.toString();
    }

    /**
     * Text in die gewuenschte Datei schreiben
     *
     * @param String pfad - Pfad der zu schreibenden Datei
     * @param String txt - der zu schreibende Text
     */
    private void writeFile(String pfad, String txt) {

        BufferedWriter buf = null;
        try {
            buf = new BufferedWriter(new FileWriter(pfad));
            buf.write(txt);
            // Every write ends with a line separator after the text.
            buf.newLine();
            // Hier leeren, damit ein Schreibfehler (z.B. volle Platte) im catch landet und nicht
            // still im finally
            buf.flush();
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "IO-Fehler - Datei kann nicht geschrieben werden!");
        } finally {
            try {
                if (buf != null) {
                    buf.flush();
                    buf.close();
                }
            } catch (IOException e) {}
        }
    }

    /**
     * Aktuelle Datei als String lesen und ggf. Ersetzungen durchfuehren
     */
    private void ladeDatei() {

        String txt = readFile(aktDatei);
        // Abgewiesene Datei (null): Text bleibt stehen, Speichern-Buttons aus
        if (txt == null) {
            disableSaveButtons();
            return;
        }

        // Ersetzungsoptionen des Parsers
        boolean alle = Boolean.parseBoolean(properties.getProperty("USE_TABLE_WHILE_STARTING"));

        // Testen auf "alles konvertieren" und ggf. Tabellaenderung durchfuehren
        if (alle) {

            int result = JOptionPane.showConfirmDialog(this,
                    "Die Option zum automatischen Ersetzen einiger Zeichen ist aktiviert!\n" +
                    "Sollen die eingetragenen Zeichen ersetzt werden?",
                    "Zeichen automatisch ersetzen?", JOptionPane.OK_CANCEL_OPTION);
            // Replacement only happens after the user confirms. The original text is loaded
            // unchanged otherwise.
            if (result == JOptionPane.OK_OPTION) {
                txt = centEngine.replaceStr(txt, "", "", alle);
            }
        }
        areaOrig.setText(txt);
    }

    /**
     * Ueberprueft die Datei auf Lesbar-/Beschreibbarkeit
     *
     * @param String - Dateiname als String
     * @return boolean - true = Lesbar/Beschreibbar, ...
     */
    private boolean verifyFile(String datName) {

        // Dateiname ueberpruefen, wenn kein Name, dann abbrechen und Warnmeldung
        if (datName.equals("")) {
            JOptionPane.showMessageDialog(this, "Bitte eine Datei angeben!");
            return false;
        }

        // "Wrapper" fuer den Dateinamen
        File f = new File(datName);

        // Ueberpruefen der Datei; wenn sie nicht lesbar ist, dann abbrechen
        if (!f.canRead() || !f.isFile()) {
            System.err.println(f.toString()+" nicht lesbar oder nicht vorhanden!");
            return false;
        }
        if (!f.canWrite()) {
            System.err.println(f+" nicht beschreibbar!");
            return false;
        }
        return true;
    }

    /**
     * Eigene Instanz zurueckgeben
     * @return die einzige CentGUI-Instanz
     */
    public static CentGUI getCentGUI() {
        return centGUI;
    }

    /**
     * Zustand des allEntities-Buttons aendern; z.B. wenn wir im Reverse-Modus sind
     * @param state - true == enabled, false == disabled
     */
    public void enableAllEntitiesButtonState(boolean state) {
        allEntitiesButt.setEnabled(state);
    }

    /**
     * Datei Waehlen...
     *
     * @return true, wenn eine Datei gewaehlt wurde, false, wenn der Dialog
     *         abgebrochen wurde
     */
    private boolean oeffnen() {

        JFileChooser chooser = new JFileChooser("Datei wählen");
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // A directory can be chosen here too. verifyFile then rejects it because it is not a file.
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        File file;

        // Pruefen auf Existenz der Property-"LAST_OPENED"
        if (properties.getProperty("LAST_OPENED")!=null) {
            file = new File(properties.getProperty("LAST_OPENED"));
        } else {
            file = new File(Config.LAST_OPENED);
        }
        // The remembered path is used only if it still names an existing file; then its parent
        // directory becomes the start directory.
        if (file.isFile()) {
            chooser.setCurrentDirectory(file.getParentFile());
        }
        chooser.setVisible(true);
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            String s = chooser.getSelectedFile().toString();
            // LAST_OPENED is stored before loading, so it is remembered even if the file then
            // fails to load.
            Config.getConfig().saveEntry("LAST_OPENED", s);
            lastOpened = s;
            aktDatei = s;
            enableSaveButtons();
            ladeDatei();
        } else {
            chooser.setVisible(false);
            return false;
        }
        return true;
    }

    /**
     * Speichere die Datei, hole Dateinamen vom Benutzer...
     * @param pfad - Pfad, der im FileChooser gesetzt wird
     * @return true wenn gespeichert, ... false wenn abgebrochen...
     */
    private boolean saveAs(String pfad) {

        if (pfad == null) pfad = System.getProperty("user.home");
        pfad = pfad.trim();

        File file = new File(pfad);
        JFileChooser chooser = new JFileChooser(pfad);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setDialogTitle("speichern unter...");
        chooser.setSelectedFile(file);
        chooser.addChoosableFileFilter(chooser.getAcceptAllFileFilter());

        // Filter hinzufuegen
        FileFilter htmlFilter = new HTMLFilter();
        FileFilter textFilter = new TextFilter();
        FileFilter xmlFilter = new XMLFilter();
        chooser.addChoosableFileFilter(htmlFilter);
        chooser.addChoosableFileFilter(textFilter);
        chooser.addChoosableFileFilter(xmlFilter);
        String endung = ".txt";
        chooser.setFileFilter(chooser.getAcceptAllFileFilter());

        // Later checks override earlier ones, so a path containing both ".htm" and ".xml" selects
        // the XML filter. Only the ".txt" check is case-sensitive.
        if (!pfad.equals("")) {
            if (pfad.indexOf(".txt")!=-1) {
                chooser.setFileFilter(textFilter);
            }
            if (pfad.toLowerCase().indexOf(".htm")!=-1 || pfad.toLowerCase().indexOf(".html")!=-1) {
                chooser.setFileFilter(htmlFilter);
            }
            if (pfad.toLowerCase().indexOf(".xml")!=-1) {
                chooser.setFileFilter(xmlFilter);
            }
        }
        chooser.setVisible(true);
        int result = chooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            // The file type comes from the filter's toString(). That only finds the class name
            // while HTMLFilter, TextFilter and XMLFilter keep Object's default toString(). With
            // the accept-all filter, endung stays ".txt".
            String ff = chooser.getFileFilter().toString();
            if (ff.indexOf("TextFilter")!=-1) {
                endung = ".txt";
            } else if (ff.indexOf("HTMLFilter")!=-1) {
                endung = ".htm";
            } else if (ff.indexOf("XMLFilter")!=-1) {
                endung = ".xml";
            }
            pfad = chooser.getSelectedFile().toString();
            // The extension is appended only when the file's own name has no dot; a dot in a
            // directory name does not count. For example, "/home/a.b/notes" with the HTML filter
            // becomes "/home/a.b/notes.htm", while "/home/ab/notes.txt" keeps its name.
            if (chooser.getSelectedFile().getName().lastIndexOf(".")==-1) {
                pfad = pfad+endung;
            }
            save(pfad);
            // LAST_SAVED is stored even when save() wrote nothing because a non-text tab was
            // active.
            Config.getConfig().saveEntry("LAST_SAVED", pfad);
        } else {
            chooser.setVisible(false);
            return false;
        }
        chooser.setVisible(false);
        return true;
    }

    /**
     * Konvertierten Text speichern, wenn einer der Text-Tabs aktiv ist
     * @param pfad - Pfad, an dem die neue Datei liegen wird (Name + Pfad)
     */
    private void save(String pfad) {
        // On any other tab, nothing is written and the caller gets no sign of it.
        if (tabbedPane.getSelectedIndex() == 0 || tabbedPane.getSelectedIndex() == 1) {
            save(pfad, getConvAreaText());
        }
    }

    /**
     * Speichern der Datei am gewuenschten Ort.
     * Ob vorher eine Sicherungskopie angelegt wird, steht in der Config-Datei
     * @param pfad - neuer Name am (neuen) Ort
     * @param txt - der zu speichernde Text
     */
    private void save(String pfad, String txt) {

        boolean sicher = Boolean.parseBoolean(properties.getProperty("SICHERUNG"));

        // Sicherungskopie laut Config-Datei anlegen (nur wenn eine Datei geoeffnet ist)
        if (sicher && aktDatei != null) {
            try {
                // The backup goes next to the target as pfad + "~", but it holds the currently
                // opened file re-read from disk, not the target's old content. For example, saving
                // to /x/out.htm while /x/in.htm is open writes /x/out.htm~ with the text of
                // in.htm.
                File file = new File(pfad + "~");
                String s = readFile(aktDatei);
                // Abgewiesene oder verschwundene Datei (null): keine Sicherung, gespeichert wird
                // trotzdem
                if (s != null) {
                    // If the file already exists, this returns false, and writeFile still
                    // overwrites it.
                    file.createNewFile();
                    writeFile(file.getAbsolutePath(), s);
                }
            } catch (IOException ie1) {System.err.println("Fehler beim Schreiben der Sicherungskopie!");
                                       ie1.printStackTrace();}
        }
        writeFile(pfad, txt);
    }

    private void enableSaveButtons() {

        saveButt.setEnabled(true);
        saveOrigButt.setEnabled(true);
    }

    private void disableSaveButtons() {

        saveButt.setEnabled(false);
        saveOrigButt.setEnabled(false);
    }

    /**
     * Zeilennummern anzeigen/verbergen
     * @param boolean set - true: Zeilennummern anzeigen; false: verbergen
     */
    private void setLineNumbers(boolean set) {
        areaOrig.setLineNumbers(set);
        areaConv.setLineNumbers(set);
    }

    /**
     * Pfad der Resource zusammensetzen.
     *
     * @param String pkgname - Package der Ressource
     * @param String fname - Name der Ressource, die geladen werden soll
     * @return ein InputStream zum lesen, oder null, wenn kein Resource gefunden wurde
     */
    private InputStream getResourceStream(String pkgname, String fname) {

        // Dots become slashes. For example, pkgname "a.b" and fname "x.png" give "/a/b/x.png".
        String res = "/" + pkgname.replace('.', '/') + "/" + fname;
        return getClass().getResourceAsStream(res);
    }

    /**
     * Zu ladende Ressource (Bilddatei) blockweise lesen.
     *
     * @param String pkgname - Package der Ressource
     * @param String fname - Name der Ressource, die geladen werden soll
     * @return die geladene (sprich fertige) Ressource als Image
     * @throws IOException
     */
    private Image loadImageResource(String pkgname, String fname) throws IOException {

        Image ret = null;

        InputStream is = getResourceStream(pkgname, fname);
        if (is != null) {
            // The buffer grows by copying on every read. A missing resource skips this and returns
            // null.
            byte[] buffer = new byte[0];
            byte[] tmpbuf = new byte[1024];
            while (true) {
                int len = is.read(tmpbuf);
                // read() returns -1 at the end. 0 cannot occur with a non-empty buffer.
                if (len <= 0) {
                    break;
                }
                byte[] newbuf = new byte[buffer.length + len];
                System.arraycopy(buffer, 0, newbuf, 0, buffer.length);
                System.arraycopy(tmpbuf, 0, newbuf, buffer.length, len);
                buffer = newbuf;
            }
            ret = Toolkit.getDefaultToolkit().createImage(buffer);
            is.close();
        }
        return ret;
    }

    /**
     * Aktionen, die ausgefuehrt werden muessen, wenn aufs UI gedrueckt wird
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // last opened Datei holen
        File lastOpenedFile = new File(lastOpened);

        // Button: Konvertieren...
        if (e.getSource() == convertButt || e.getSource() == convertItem) {
            
            // The conversion reads the selection if there is one, otherwise the whole original
            // text.
            setAreaBottomText(centEngine.tauschChar(getOrigAreaText(), entityTypeButt.isSelected(),
                              allEntitiesButt.isSelected(), ampButt.isSelected()));
            if (clipboardButt.isSelected()) {                   // ...und in die Zwischenablage kopieren
                // This copies the freshly converted text, so it must follow setAreaBottomText.
                clipboard.setClipboardContents(getConvAreaText());
            }
            // Line numbers are rebuilt after the text changed.
            areaConv.gibNummern(lineNumbersButt.isSelected());
        }

        // Button: TextArea loeschen...
        if (e.getSource() == clearButt || e.getSource() == clearItem) {

            areaOrig.setText("");
            areaConv.setText("");
            areaHTML.setText("");
            areaOrig.gibNummern(lineNumbersButt.isSelected());
            areaConv.gibNummern(lineNumbersButt.isSelected());
            pfadLabel.setText("File: ");
            disableSaveButtons();
        }

        // Button: zu oeffnende Datei finden...
        if (e.getSource() == loadButt || e.getSource() == openItem) {
            oeffnen();
            // If the dialog is cancelled, the label is still updated and keeps the previous path.
            pfadLabel.setText("File: " + aktDatei);
        }

        // Menue: Datei mit der konvertierten Version ueberschreiben (nach Rueckfrage)
        // oder neuen Speicherort ermitteln
        if (e.getSource() == saveButt || e.getSource() == saveItem) {

            // With no file ever opened, lastOpened is still "" and the user has to choose a
            // target.
            if (lastOpened.equals("")) {
                saveAs(lastOpened);
                return;
            }

            // Frage ueberschreiben wirklich?
            if (lastOpenedFile.isFile() && lastOpenedFile.canWrite()) {
                int result = JOptionPane.showConfirmDialog(this, "Soll die Datei "+lastOpened+
                                                           "\nwirklich mit der konvertierten Version überschrieben werden?");
                // The default dialog also offers No and Cancel, and both skip saving.
                if (result == JOptionPane.YES_OPTION) {
                    save(lastOpened);
                }
            } else {
                saveAs("");
            }
        }

        // Menue: Original Datei ueberschreiben
        if (e.getSource() == saveOrigButt || e.getSource() == saveOrigItem) {
            if (lastOpenedFile.isFile() && lastOpenedFile.canWrite()) {
                int result = JOptionPane.showConfirmDialog(this, "Soll die Original-Datei "+lastOpened+
                                                           "\nwirklich überschrieben werden?");
                if (result == JOptionPane.YES_OPTION) {
                    save(lastOpened, areaOrig.getText());
                }
            } else {
                saveAs("");
            }
        }
        
        // Menue: Speicherort der (neuen) Datei ermitteln
        if (e.getSource() == saveAsButt || e.getSource() == saveAsItem) {
            // LAST_SAVED may be missing; saveAs then starts in user.home.
            saveAs(properties.getProperty("LAST_SAVED"));
        }

        // Button: Suche...
        if (e.getSource() == searchButt || e.getSource() == searchItem) {
            new SearchDialog();
        }
        
        // Menue: Optionen-Dialog anzeigen
        if (e.getSource() == optionsItem) {
            new OptionsDialog();
        }

        // Menue: Cent beenden...
        if (e.getSource() == exitItem) {
            // The program ends immediately without asking to save.
            System.exit(0);
        }

        // Menue: Info-Dialog zu Cent anzeigen
        if (e.getSource() == aboutItem) {
            new AboutDialog(this);
        }

        // Button: Entity-Typ des Labels vertauschen
        if (e.getSource() == changeButt || e.getSource() == switchItem) {
            // The swap uses the entity type before toggling. The button is then flipped so it
            // shows the type now in the text.
            String txt = centEngine.changeEntity(areaConv.getText(), entityTypeButt.isSelected());
            entityTypeButt.setSelected(!entityTypeButt.isSelected());
            setAreaBottomText(txt);
        }
        
        // Button: Zeilennummern anzeigen
        if (e.getSource() == lineNumbersButt) {
            setLineNumbers(lineNumbersButt.isSelected());
            // umbruchButt is only usable while both line numbers and area wrapping are on. The
            // same rule is applied when areaUmbruchButt changes.
            umbruchButt.setEnabled(lineNumbersButt.isSelected() && areaUmbruchButt.isSelected());
        }

        // Button: Zeilenumbruch des Textes bei Nummerierung
        if (e.getSource() == umbruchButt) {
            areaOrig.setNumberLineBreak(umbruchButt.isSelected());
            areaConv.setNumberLineBreak(umbruchButt.isSelected());
        }

        // Button: Zeilenumbruch des Textbereiches (de)aktivieren
        if (e.getSource() == areaUmbruchButt) {
            areaOrig.setWrap(areaUmbruchButt.isSelected());
            areaConv.setWrap(areaUmbruchButt.isSelected());
            // The same enable rule as for lineNumbersButt, so the two toggles stay consistent
            // whichever changes first.
            umbruchButt.setEnabled(lineNumbersButt.isSelected() && areaUmbruchButt.isSelected());
        }

        // Button: Hilfe zu Cent anzeigen
        if (e.getSource() == helpItem) {
            // Hilfe in temporaere Datei kopieren und im Browser anzeigen
            File tmpIndexFile = null;
            StringBuffer sb = new StringBuffer();
            try {
                InputStream is = getClass().getClassLoader().getResourceAsStream("help/index.htm");
                if (is != null) {
                    // Zeichenweise im Standard-Zeichensatz lesen, in dem der PrintWriter unten
                    // schreibt, damit Umlaute die Kopie ueberstehen
                    InputStreamReader isr = new InputStreamReader(is);
                    int b = 0;
                    while ((b =isr.read()) != -1) {
                        sb.append((char)b);
                    }
                    isr.close();
                    // The ".htm" suffix lets the browser treat the copy as HTML. The file is
                    // removed when the JVM exits.
                    tmpIndexFile = File.createTempFile("Cent", ".htm");
                    tmpIndexFile.deleteOnExit();
                    if (!tmpIndexFile.canWrite()) {
                        System.out.println("Tmp-File nicht beschreibbar");
                        return;
                    }
                    PrintWriter pWriter = new PrintWriter(tmpIndexFile);
                    pWriter.write(sb.toString());
                    pWriter.close();
                    Desktop.getDesktop().browse(tmpIndexFile.toURI());
                } else {
                    System.out.println("Could not load resource.");
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }

        }

        // Button: in Listendialog neu hinzugefuegte Zeichen reverten
        if (e.getSource() == removeNewEntitiesButt) {
            // Temporary chars must be dropped before the reload, which rebuilds the array from the
            // properties.
            centEngine.removeTempChars();       // loesche neu hinzugefuegte aus Array
            reloadSonderzeichen();              // lade alle Zeichen neu in das Array
        }
    }

    /**
     * Entsprechende Reaktion auf ItemEvent
     */
    @Override
    public void itemStateChanged(ItemEvent e) {

        // Combobox auf Aenderung ueberwachen...
        if (e.getSource() == charSetBox) {
            // This sets the charset only in the in-memory properties, not through saveEntry. A
            // JComboBox fires one ItemEvent for the deselected item and one for the newly selected
            // item, so this block runs twice per change.
            properties.setProperty("CHARACTERSET", (String)charSetBox.getSelectedItem());
            // Datei nur neu laden, wenn bereits eine geoeffnet wurde
            if (aktDatei != null) {
                ladeDatei();
            }
        }

        // Button: "alle Sonderzeichen konvertieren"
        if (e.getSource() == allEntitiesButt) {
            // Ampersand conversion is only allowed with "all entities" on, so it is cleared before
            // the button is disabled.
            if (!allEntitiesButt.isSelected()) {    // wenn All Zeichen nicht aktiv ist...
                ampButt.setSelected(false);         // ...Ampersand-Konvertierung deaktivieren
            }
            ampButt.setEnabled(allEntitiesButt.isSelected());   // Ampersand-Button nur bei aktivem allEntities-Button
            modeLabel.setColors(getModeColors()); // all-Chars-Farben aktuallisieren
        }
    }

    /**
     * Wenn der Caret verschoben wird, werden alle Vorkommen des Zeichens,
     * auf das gerade gezeigt bzw. geklickt wurde hervorgehoben.
     *
     * @param CaretEvent e - CaretEvent
     */
    @Override
    public void caretUpdate(CaretEvent e) {

        // The source is the inner JTextArea of a NumberedTextArea, since the listener is
        // registered on getTextArea(). aktComp must be set before highlightChars() and the status
        // update use it.
        JTextArea textArea = (JTextArea)e.getSource();
        aktComp = textArea;
        int cPos = textArea.getCaretPosition();
        highlightChars();
        setCaretPositionToStatusBar(cPos);
    }

    /**
     * ChangeEvent beim Tab-Wechsel
     */
    @Override
    public void stateChanged(ChangeEvent e) {

        // Tab index 2 (Sonderzeichen: topBox leaves the tabs again when the split pane takes it in
        // initComponents, so the tabs are Text, HTML, Sonderzeichen) disables both save buttons.
        // Leaving it re-enables only saveAsButt; saveButt comes back only through
        // enableSaveButtons() after opening a file.
        saveAsButt.setEnabled(true);
        if (tabbedPane.getSelectedIndex() == 2) {
            saveButt.setEnabled(false);
            saveAsButt.setEnabled(false);
        }
    }
}
