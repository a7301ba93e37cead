/*
 * Starts the program as its entry point does, by showing the splash window, and checks what the
 * splash opens. That is the main window, with language label FR, and the tips window, whose Fermer
 * button hides it.
 */
package nestor.windows;

import static nestor.windows.Fenetres.bouton;
import static nestor.windows.Fenetres.champ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JLabel;

import nestor.ProgData;

import org.junit.After;
import org.junit.Test;

/**
 * Démarrage comme Main : le splash ouvre la fenêtre principale.
 */
public class FrmSplashTest {

    @Test
    public void demarrageMontreLaFenetrePrincipale() throws Exception {
        new FrmSplash().setVisible(true);
        FrmPrinc princ = null;
        // The main window is expected to be showing as soon as setVisible returns.
        for (Frame f : Frame.getFrames())
            if (f instanceof FrmPrinc && f.isShowing()) princ = (FrmPrinc) f;
        assertNotNull(princ);
        assertEquals("FR", ((JLabel) champ(princ, "labLang")).getText());
        // A missing settings key reads as an empty string.
        assertEquals("", ProgData.getIniKey("Absent"));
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
        // Disposes every window so each test starts with none shown.
        for (Window w : Window.getWindows()) w.dispose();
    }
}
