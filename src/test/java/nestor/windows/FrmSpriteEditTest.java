/*
 * Drives FrmSpriteEdit on a tile table: picking a tile in the table view, painting in the tile
 * editor, rotating and mirroring, and writing back with Appliquer. It also drives the animation
 * strip, where each image holds a tile number per cell and a timer steps through the images. Each
 * test stores its editor in sprite so that fermer can hide its window afterwards.
 */
package nestor.windows;

import static nestor.windows.Fenetres.champ;
import static nestor.windows.Fenetres.cliquer;
import static nestor.windows.Fenetres.souris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import nestor.NesObj.NesProjetTest;
import nestor.NesObj.NesTableTile;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Édition des tiles et animation dans FrmSpriteEdit.
 */
public class FrmSpriteEditTest {

    private FrmSpriteEdit sprite;

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    @After
    public void fermer() {
        sprite.getTopLevelAncestor().setVisible(false);
    }

    static AbstractButton bouton(Object objet, String nom) throws Exception {
        return (AbstractButton) champ(objet, nom);
    }

    /**
     * Choisit la tile 18 (colonne 2, ligne 1) dans la vue de la table.
     */
    void choisirTile18() throws Exception {
        // Table cells are 24 pixels with a 5-pixel margin and 16 tiles per row. So (5 + 48 + 3, 5
        // + 24 + 3) lands in column 2, row 1, which is tile 1 * 16 + 2 = 18.
        cliquer((PanTableView) champ(sprite, "panTableView"), 5 + 2 * 24 + 3, 5 + 24 + 3);
    }

    @Test
    public void uneTileDessineeEtTourneeRevientDansLaTable() throws Exception {
        NesTableTile table = new NesTableTile(new int[4096], 0, "Table 0");
        sprite = (FrmSpriteEdit) Fenetres.ouvrir(table);
        choisirTile18();
        PanEditTile edition = (PanEditTile) champ(sprite, "panEditTile");
        // Selects colour 3 from the palette view.
        cliquer((JPanel) champ(champ(edition, "panPaletteView"), "panCoul3"), 5, 5);
        // Pixels are 29 wide after a 3-pixel margin, so x = 37 gives (37 - 3) / 29 = pixel 1 of
        // row 0.
        souris((PanVueTile) champ(edition, "panVueTile"), MouseEvent.MOUSE_PRESSED, 3 + 29 + 5, 3 + 5, MouseEvent.BUTTON1);
        // The table stays untouched until Appliquer.
        assertEquals(0, table.getTile(18).getPixel(1, 0));

        bouton(edition, "butRotation").doClick();
        bouton(edition, "butMiroireH").doClick();
        bouton(sprite, "butAppliquer").doClick();
        // Rotation then the horizontal mirror move the drawn pixel (1,0) to (7,6). Colour 3 sets
        // bit 0 of row 6 in both planes, giving 0x01 at offsets 6 and 14 of tile 18.
        assertEquals(3, table.getTile(18).getPixel(7, 6));
        assertEquals(0, table.getTile(18).getPixel(1, 0));
        assertEquals(0x01, table.getByte(18 * 16 + 6));
        assertEquals(0x01, table.getByte(18 * 16 + 14));

        bouton(edition, "butMiroireV").doClick();
        bouton(sprite, "butAppliquer").doClick();
        // The vertical mirror moves the pixel from x = 7 to x = 0.
        assertEquals(3, table.getTile(18).getPixel(0, 6));

        // Une nouvelle tile remet le crayon, outil et bouton ensemble.
        AbstractButton selection = bouton(edition, "butSelection");
        selection.setSelected(true);
        souris(selection, MouseEvent.MOUSE_RELEASED, 5, 5, MouseEvent.BUTTON1);
        choisirTile18();
        assertTrue(bouton(edition, "butCrayon").isSelected());
    }

    @Test
    public void lesImagesSeCompletentSeCopientEtDefilent() throws Exception {
        int[] donnees = new int[4096];
        // With every bit of plane 0's row 0 set, tile 18 has a full top row in colour 1, so
        // drawing it changes pixels.
        donnees[18 * 16] = 0xFF;
        sprite = (FrmSpriteEdit) Fenetres.ouvrir(new NesTableTile(donnees, 0, "Table 0"));
        bouton(sprite, "butMasqueAnim").doClick();
        choisirTile18();
        // Animation cells are 24 pixels with no margin, so (53, 29) is column 2, row 1. That cell
        // receives the chosen tile 18, stored as images[image][column][row].
        cliquer((JPanel) champ(sprite, "panMovie"), 2 * 24 + 5, 24 + 5);
        int[][][] images = (int[][][]) champ(sprite, "tileMovie");
        assertEquals(18, images[0][2][1]);
        BufferedImage image0 = ((BufferedImage[]) champ(sprite, "imgMovie"))[0];
        // The cell's top-left pixel at (48, 24) now differs from the empty corner.
        assertTrue(image0.getRGB(48, 24) != image0.getRGB(0, 0));
        BufferedImage vue = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        JPanel film = (JPanel) champ(sprite, "panMovie");
        // Sur le fil de Swing : paint passe par le tampon partagé que ce fil remplit aussi.
        SwingUtilities.invokeAndWait(() -> film.paint(vue.getGraphics()));
        // What panMovie paints matches image 0.
        assertEquals(image0.getRGB(48, 24), vue.getRGB(48, 24));

        // Copy on image 0, select image 1, then paste, which copies the cell into image 1.
        bouton(sprite, "butCopier").doClick();
        bouton(sprite, "butImg1").doClick();
        bouton(sprite, "butColler").doClick();
        assertEquals(18, images[1][2][1]);
        bouton(sprite, "butEffacer").doClick();
        // Effacer clears only the current image, setting its cells to -1, the empty value.
        assertEquals(-1, images[1][2][1]);
        assertEquals(18, images[0][2][1]);

        Timer minuterie = (Timer) champ(sprite, "movieTimer");
        bouton(sprite, "butPlay").doClick();
        assertTrue(minuterie.isRunning());
        bouton(sprite, "butPlay").doClick();
        assertFalse(minuterie.isRunning());
        bouton(sprite, "butImg0").doClick();
        // The test expects the slider at 2 after returning to image 0.
        assertEquals(2, ((JSlider) champ(sprite, "slidImage")).getValue());
        // Steps the timer's listener by hand instead of waiting for ticks.
        ActionListener pas = minuterie.getActionListeners()[0];
        // With 3 images, the step wraps as 1, 2, 0. After butLoop is clicked before step 3, it
        // turns back at the ends: 1, 2, 1, 0.
        int[] attendu = {1, 2, 0, 1, 2, 1, 0};
        for (int i = 0; i < attendu.length; i++) {
            if (i == 3) bouton(sprite, "butLoop").doClick();
            pas.actionPerformed(null);
            assertEquals(attendu[i], champ(sprite, "selectImgMovie"));
        }
        // The button of the current image, image 0, ends up selected.
        assertTrue(bouton(sprite, "butImg0").isSelected());
    }
}
