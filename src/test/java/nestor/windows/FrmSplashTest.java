package nestor.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * Démarrage comme Main : le splash ouvre la fenêtre principale.
 */
public class FrmSplashTest {

    static Object champ(Object objet, String nom) throws Exception {
        Field f = objet.getClass().getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(objet);
    }

    @Test
    public void demarrageMontreLaFenetrePrincipale() throws Exception {
        new FrmSplash().setVisible(true);
        FrmPrinc princ = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof FrmPrinc && f.isShowing()) princ = (FrmPrinc) f;
        assertNotNull(princ);
        assertEquals("FR", ((JLabel) champ(princ, "labLang")).getText());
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

    @Test
    public void demarrageMontreLesInfosQueFermerCache() throws Exception {
        new FrmSplash().setVisible(true);
        FrmTips tips = null;
        for (Window w : Window.getWindows())
            if (w instanceof FrmTips && w.isShowing()) tips = (FrmTips) w;
        assertNotNull(tips);
        bouton(tips, "Fermer").doClick();
        assertFalse(tips.isVisible());
    }

    @After
    public void fermer() {
        for (Window w : Window.getWindows()) w.dispose();
    }
}
