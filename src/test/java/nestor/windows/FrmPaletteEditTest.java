package nestor.windows;

import static nestor.windows.FrmSplashTest.champ;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nestor.NesObj.NesData;
import nestor.NesObj.NesPalette;
import nestor.NesObj.NesProjetTest;
import nestor.NesObj.NesTableTile;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L'éditeur de palette ouvert depuis l'éditeur de tiles.
 */
public class FrmPaletteEditTest {

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    static void cliquer(Component c, int bouton) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, bouton));
    }

    /**
     * Ouvre la table dans la fenêtre principale comme un double clic dans l'arbre.
     */
    static FrmSpriteEdit ouvrirTable(FrmPrinc princ, NesTableTile table) throws Exception {
        princ.setSize(1100, 900);
        princ.setVisible(true);
        princ.montrer(table);
        return (FrmSpriteEdit) ((JDesktopPane) champ(princ, "deskPrinc")).getAllFrames()[0];
    }

    @Test
    public void couleurChoisieEcriteDansLaPaletteDeLEditeurDeTiles() throws Exception {
        FrmPrinc princ = new FrmPrinc();
        FrmSpriteEdit sprite = ouvrirTable(princ, new NesTableTile(new int[4096], 0, "Table 0"));
        cliquer((JLabel) champ(sprite, "labPaletteP"), MouseEvent.BUTTON1);
        FrmPaletteEdit edition = (FrmPaletteEdit) sprite.getDesktopPane().getAllFrames()[0];
        assertEquals("0x10", ((JLabel) champ(edition, "labC1")).getText());

        PanPaletteColors couleurs = (PanPaletteColors) champ(edition, "panPaletteColors");
        cliquer(couleurs.getComponent(0x16), MouseEvent.BUTTON1);
        cliquer((JPanel) champ(edition, "panC1"), MouseEvent.BUTTON1);
        NesPalette palette = (NesPalette) champ(sprite, "palette");
        assertEquals(0x16, palette.getIdCoul(1));

        edition.doDefaultCloseAction();
        PanPaletteView vue = (PanPaletteView) champ(champ(sprite, "panEditTile"), "panPaletteView");
        assertEquals(NesData.nesCoul(0x16), ((JPanel) champ(vue, "panCoul1")).getBackground());
        princ.dispose();
    }
}
