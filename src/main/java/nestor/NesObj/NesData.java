/*
 * Holds fixed NES hardware data behind static methods: a table from PPU colour index to a screen
 * colour, and cartridge chip names read from an XML resource. The XML document is parsed by
 * iniNesData into the shared doc field and later queried by getNomMMC, so iniNesData has to run
 * first. Before that, or after a failed load, getNomMMC falls back to its default message. Error
 * and name texts come from ProgData resource bundles in the current language.
 */
package nestor.NesObj;

import java.awt.Color;
import java.net.URI;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nestor.ProgData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Cette classe contient les informations physiques du NES : couleurs de la
 * palette du PPU et noms des MMC.
 */
public abstract class NesData {

    /**
     * Parsed chip list shared by all callers; stays null until openMMCFile succeeds.
     */
    private static Document doc = null;

    /**
     * cette fonction reçoit les paramètres de couleurs successifs envoyés par le
     * PPU et retourne la couleur qui devrait être affichée a l'écran
     */
    public static Color nesCoul(int idCoul) {
        // Black is the result for any index without a case: 13 to 15, 29 to 31, 45 to 47, and
        // anything below 0 or above 60.
        Color retour = Color.black;

        // Indexes are laid out in four rows of 16 starting at 0, 16, 32 and 48, and each row is
        // filled only for its first 13 entries.
        switch (idCoul) {
            case 0:
                // Each hex string is parsed as a 24-bit RGB value, and Color(int) makes the colour
                // opaque. A new Color object is built on every call.
                retour = new Color(Integer.parseInt("757575", 16));
                break;
            case 1:
                retour = new Color(Integer.parseInt("271B8F", 16));
                break;
            case 2:
                retour = new Color(Integer.parseInt("0000AB", 16));
                break;
            case 3:
                retour = new Color(Integer.parseInt("47009F", 16));
                break;
            case 4:
                retour = new Color(Integer.parseInt("8F0077", 16));
                break;
            case 5:
                retour = new Color(Integer.parseInt("AB0013", 16));
                break;
            case 6:
                retour = new Color(Integer.parseInt("A70000", 16));
                break;
            case 7:
                retour = new Color(Integer.parseInt("7F0B00", 16));
                break;
            case 8:
                retour = new Color(Integer.parseInt("432F00", 16));
                break;
            case 9:
                retour = new Color(Integer.parseInt("004700", 16));
                break;
            case 10:
                retour = new Color(Integer.parseInt("005100", 16));
                break;
            case 11:
                retour = new Color(Integer.parseInt("003F17", 16));
                break;
            case 12:
                retour = new Color(Integer.parseInt("1B3F5F", 16));
                break;

            case 16:
                retour = new Color(Integer.parseInt("BCBCBC", 16));
                break;
            case 17:
                retour = new Color(Integer.parseInt("0073EF", 16));
                break;
            case 18:
                retour = new Color(Integer.parseInt("233BEF", 16));
                break;
            case 19:
                retour = new Color(Integer.parseInt("8300F3", 16));
                break;
            case 20:
                retour = new Color(Integer.parseInt("BF00BF", 16));
                break;
            case 21:
                retour = new Color(Integer.parseInt("E7005B", 16));
                break;
            case 22:
                retour = new Color(Integer.parseInt("DB2B00", 16));
                break;
            case 23:
                retour = new Color(Integer.parseInt("CB4F0F", 16));
                break;
            case 24:
                retour = new Color(Integer.parseInt("8B7300", 16));
                break;
            case 25:
                retour = new Color(Integer.parseInt("009700", 16));
                break;
            case 26:
                retour = new Color(Integer.parseInt("00AB00", 16));
                break;
            case 27:
                retour = new Color(Integer.parseInt("00933B", 16));
                break;
            case 28:
                retour = new Color(Integer.parseInt("00838B", 16));
                break;

            // Indexes 32 and 48 map to the same value.
            case 32:
                retour = new Color(Integer.parseInt("FFFFFF", 16));
                break;
            case 33:
                retour = new Color(Integer.parseInt("3FBFFF", 16));
                break;
            case 34:
                retour = new Color(Integer.parseInt("5F97FF", 16));
                break;
            case 35:
                retour = new Color(Integer.parseInt("A78BFD", 16));
                break;
            case 36:
                retour = new Color(Integer.parseInt("F77BFF", 16));
                break;
            case 37:
                retour = new Color(Integer.parseInt("FF77B7", 16));
                break;
            case 38:
                retour = new Color(Integer.parseInt("FF7763", 16));
                break;
            case 39:
                retour = new Color(Integer.parseInt("FF9B3B", 16));
                break;
            case 40:
                retour = new Color(Integer.parseInt("F3BF3F", 16));
                break;
            case 41:
                retour = new Color(Integer.parseInt("83D313", 16));
                break;
            case 42:
                retour = new Color(Integer.parseInt("4FDF4B", 16));
                break;
            case 43:
                retour = new Color(Integer.parseInt("58F898", 16));
                break;
            case 44:
                retour = new Color(Integer.parseInt("00EBDB", 16));
                break;

            case 48:
                retour = new Color(Integer.parseInt("FFFFFF", 16));
                break;
            case 49:
                retour = new Color(Integer.parseInt("ABE7FF", 16));
                break;
            case 50:
                retour = new Color(Integer.parseInt("C7D7FF", 16));
                break;
            case 51:
                retour = new Color(Integer.parseInt("D7CBFF", 16));
                break;
            case 52:
                retour = new Color(Integer.parseInt("FFC7FF", 16));
                break;
            case 53:
                retour = new Color(Integer.parseInt("FFC7DB", 16));
                break;
            case 54:
                retour = new Color(Integer.parseInt("FFBFB3", 16));
                break;
            case 55:
                retour = new Color(Integer.parseInt("FFDBAB", 16));
                break;
            case 56:
                retour = new Color(Integer.parseInt("FFE7A3", 16));
                break;
            case 57:
                retour = new Color(Integer.parseInt("E3FFA3", 16));
                break;
            case 58:
                retour = new Color(Integer.parseInt("ABF3BF", 16));
                break;
            case 59:
                retour = new Color(Integer.parseInt("B3FFCF", 16));
                break;
            case 60:
                retour = new Color(Integer.parseInt("9FFFF3", 16));
                break;

        }

        return retour;

    }

    /**
     * Initialise les données du NesData
     */
    public static void iniNesData() {
        // Only loads the chip list; calling it again parses the file again and replaces doc.
        openMMCFile();
    }

    // Méthode privée pour l'ouverture du fichier MMC
    private static void openMMCFile() {
        DocumentBuilderFactory builderFact = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;


        try {
            // External general and parameter entities are switched off on the factory before the
            // builder is created, so the settings apply to that builder.
            builderFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = builderFact.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            }

        try {

            // The file is looked up on the system class path. getSystemResource returns null when
            // it is missing, and the resulting exception lands in the generic catch below.
            URI pathFichierMMC = ClassLoader.getSystemResource("data/chipNameList.xml").toURI();
            doc = docBuilder.parse(pathFichierMMC.toString());
            } catch (SAXException ex) {
            // Both catches show the same dialog, a localised message followed by the exception
            // text, and doc keeps its previous value.
            JOptionPane.showMessageDialog(null, ProgData.getResMsgText("ErrFichierMMC") + "\n" + ex, ProgData.getResMsgText("TitErrOuverture"), JOptionPane.ERROR_MESSAGE);

            } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ProgData.getResMsgText("ErrFichierMMC") + "\n" + ex, ProgData.getResMsgText("TitErrOuverture"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Retourne le nom de la cartouche en lisant le tableau XML.
     *
     * @param numero un entier représentatif de la MMC utilisée
     * @return un String contenant le nom de la cartouche
     */
    public static String getNomMMC(int numero) {
        // Default result when the chip number is not found in the document.
        String retour = ProgData.getResMsgText("nmMMCNonValide");

        // Number 0 gets its own message instead of a lookup.
        if (numero == 0) {
            retour = ProgData.getResMsgText("nmMMCvide");
        } else {
            // Any missing element or text node, or a doc that was never loaded, throws inside this
            // block, and the catch keeps the default.
            try {
                // The tag name is built from the number, e.g. 4 gives Chip4. Only the first such
                // element and its first Nom child are read, and the name is that child's first
                // text node.
                Element node = (Element) doc.getElementsByTagName("Chip" + numero).item(0);
                Element node2 = (Element) node.getElementsByTagName("Nom").item(0);
                retour = node2.getFirstChild().getNodeValue();
            } catch (Exception x) {
                // MMC inconnue : on garde le nom par défaut
            }
        }
        return retour;
    }
}
