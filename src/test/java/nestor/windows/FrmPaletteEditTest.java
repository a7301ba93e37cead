/*
 * Opens a blank tile table in its editor, then opens the palette editor from the editor's palette
 * label and assigns a colour to entry 1. It checks that the tile editor's palette and its colour
 * view pick up the change once the palette editor closes.
 */
package nestor.windows;

import static nestor.windows.Fenetres.champ;
import static nestor.windows.Fenetres.cliquer;
import static org.junit.Assert.assertEquals;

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

    @Test
    public void couleurChoisieEcriteDansLaPaletteDeLEditeurDeTiles() throws Exception {
        FrmSpriteEdit sprite = (FrmSpriteEdit) Fenetres.ouvrir(new NesTableTile(new int[4096], 0, "Table 0"));
        cliquer((JLabel) champ(sprite, "labPaletteP"), 5, 5);
        // The palette editor opens in the same desktop and comes first in its frame list.
        FrmPaletteEdit edition = (FrmPaletteEdit) sprite.getDesktopPane().getAllFrames()[0];
        assertEquals("0x10", ((JLabel) champ(edition, "labC1")).getText());

        PanPaletteColors couleurs = (PanPaletteColors) champ(edition, "panPaletteColors");
        // Components of the colour panel are indexed by NES colour number. The test chooses $16,
        // then clicks the slot for entry 1.
        cliquer(couleurs.getComponent(0x16), 5, 5);
        cliquer((JPanel) champ(edition, "panC1"), 5, 5);
        NesPalette palette = (NesPalette) champ(sprite, "palette");
        assertEquals(0x16, palette.getIdCoul(1));

        edition.doDefaultCloseAction();
        PanPaletteView vue = (PanPaletteView) champ(champ(sprite, "panEditTile"), "panPaletteView");
        assertEquals(NesData.nesCoul(0x16), ((JPanel) champ(vue, "panCoul1")).getBackground());
        // Hides the main window so later tests start without it.
        sprite.getTopLevelAncestor().setVisible(false);
    }
}
