package nestor;

import java.awt.Desktop;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Contient les methodes pour gerer les reglages du programme et les tableaux de
 * donnees diverses
 */
public abstract class ProgData {

    /**
     * Default language, replaced in initData only when the ini value is not empty.
     */
    private static String langue = "FR";

    /**
     * Ouvre une URL http dans le navigateur web
     * @param url
     */
    public static void openURL(String url) {
        // Any failure here, such as bad URI syntax or a platform without desktop support, is
        // printed and not rethrown.
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            System.out.println("Erreur ouverture URL ");
            System.out.println(ex);
        }
    }

    /**
     * Donne le chemin d'accès au jar du programme.
     */
    public static String getJarPlace() {
        // Je récupère le chemin de mon Jar (ou du class, etc.)
        String val = ProgData.class.getResource("ProgData.class").getPath();

        // Example: "file:/home/u/NestorLab.jar!/nestor/ProgData.class" becomes "/home/u/", and
        // "/home/u/classes/nestor/ProgData.class" also becomes "/home/u/".
        val = val.replace("nestor/ProgData.class", ""); // Je vire le chemin
        // relatif
        val = val.replace("NestorLab.jar!/", ""); // Je vire le nom du jar
        val = val.replace("file:", ""); // Je vire le file: du début
        val = val.replace("classes/", "");
        
        return val;
    }

    /**
     * Retourne le nom du fichier de ressources de l'interface pour la langue en cours
     */
    public static String getResMnText() {
        // Bundle base name, for example "data/TxtFR/mn" with the default language.
        return "data/Txt" + langue + "/mn";
    }

    /**
     * Récupère une miniature d'icône de l'arborescence
     */
    public static Icon getResMiniImage(String clee) {
        return new ImageIcon(ProgData.class.getResource("/ico/tree/" + clee));
    }

    /**
     * Récupère une chaîne de l'interface du logiciel
     */
    public static String getResMnText(String clee) {
        // ResourceBundle.getString throws MissingResourceException when the key is absent.
        return ResourceBundle.getBundle(getResMnText()).getString(clee);
    }

    /**
     * Retourne le nom du fichier de ressources des messages pour la langue en cours
     */
    public static String getResMsgText() {
        return "data/Txt" + langue + "/msg";
    }

    /**
     * Récupère un message de l'interface du logiciel
     */
    public static String getResMsgText(String clee) {
        return ResourceBundle.getBundle(getResMsgText()).getString(clee);
    }

    /**
     * Initialise le programme : on récupère la dernière langue
     */
    public static void initData() {
        // getIniKey ends the program if the ini file cannot be read, so this line returns only
        // with a parsed value.
        String tmpLang = getIniKey("Lang");

        if (tmpLang.length() > 0) {
            langue = tmpLang;
        }
    }

    /**
     * fonction générique qui retourne une chaîne de caractères associée à un
     * item de configuration de l'application.
     * @param val nom de l'item dans le fichier ini.
     */
    public static String getIniKey(String val) {
        String retour = "";

        Document doc = null;

        DocumentBuilderFactory builderFact = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;

        try {
            // External entities are disabled so that parsing the ini never loads outside content.
            builderFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilder = builderFact.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            ErreurIni();
        }

        try {

            // The ini file is looked up on the system class path.
            URI pathFichierIni = ClassLoader.getSystemResource("NestorIni.xml").toURI();
            doc = docBuilder.parse(pathFichierIni.toString());
        } catch (SAXException ex) {
            System.out.println(ex);
            ErreurIni();
        } catch (Exception ex) {
            System.out.println(ex);
            ErreurIni();
        }

        // Only the first element with this tag name is read, and only its first child's text is
        // returned. A missing or empty tag gives an empty string.
        Element node = (Element) doc.getElementsByTagName(val).item(0);
        if (node != null && node.hasChildNodes()) retour = node.getFirstChild().getNodeValue();

        return retour;
    }

    /**
     * Never returns: it shows the error and the path it tried, then exits with status 0. getIniKey
     * relies on this after a failed parse.
     */
    private static void ErreurIni() {
        JOptionPane.showMessageDialog(null, "Erreur d'ouverture du fichier ini. \n---\n Ini file can't be read properly.", "Impossible d'ouvrir le fichier.", JOptionPane.ERROR_MESSAGE);
        JOptionPane.showMessageDialog(null, String.valueOf(ClassLoader.getSystemResource("NestorIni.xml")).replace("file:", ""));
        System.exit(0);
    }
}
