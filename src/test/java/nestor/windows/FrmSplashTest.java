package nestor.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.lang.reflect.Field;

import javax.swing.JLabel;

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
        princ.dispose();
    }
}
