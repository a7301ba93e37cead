package nestor.windows;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import nestor.NesObj.NesVar;

/**
 * Aides des tests : champs des fenêtres, boutons, clics, ouverture d'un éditeur.
 */
class Fenetres {

    static Object champ(Object objet, String nom) throws Exception {
        Field f = objet.getClass().getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(objet);
    }

    /**
     * Le bouton de ce texte dans le conteneur, ou null.
     */
    static AbstractButton bouton(Container conteneur, String texte) {
        for (Component c : conteneur.getComponents()) {
            if (c instanceof AbstractButton && texte.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
            if (c instanceof Container && bouton((Container) c, texte) != null) return bouton((Container) c, texte);
        }
        return null;
    }

    static void souris(Component c, int type, int x, int y, int bouton) {
        c.dispatchEvent(new MouseEvent(c, type, 0, 0, x, y, 1, false, bouton));
    }

    static void cliquer(Component c, int x, int y) {
        souris(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1);
    }

    /**
     * Ouvre l'objet dans une fenêtre principale visible, comme un double clic dans l'arbre.
     */
    static JInternalFrame ouvrir(NesVar objet) throws Exception {
        FrmPrinc princ = new FrmPrinc();
        princ.setSize(1100, 900);
        princ.setVisible(true);
        princ.montrer(objet);
        return ((JDesktopPane) champ(princ, "deskPrinc")).getAllFrames()[0];
    }
}
