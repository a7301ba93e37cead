/*
 * Imports the test ROM into FrmPrinc's project panel through the import button and its file
 * chooser, then closes projects from the menu. It checks that the properties menu item is enabled
 * with a project open and disabled with none, and that the project tree shows the selected
 * project.
 */
package nestor.windows;

import static nestor.windows.Fenetres.champ;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import nestor.NesObj.NesProjet;
import nestor.NesObj.NesProjetTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Le panneau des projets tel que FrmPrinc le joint : import par le bouton, fermeture par le menu.
 */
public class PanProjetsTest {

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    /**
     * Clique le bouton d'import, choisit le fichier dans le sélecteur de FrmPrinc, puis valide ou
     * annule.
     */
    static void importer(FrmPrinc princ, File fichier, boolean valider) throws Exception {
        JFileChooser choix = (JFileChooser) champ(princ, "dialOuverture");
        // The chooser is modal, so doClick blocks the Swing thread until the chooser closes. A
        // separate thread therefore waits for it to show, then queues the choice on the Swing
        // thread.
        new Thread(() -> {
            while (!choix.isShowing()) Thread.onSpinWait();
            SwingUtilities.invokeLater(() -> {
                choix.setSelectedFile(fichier);
                if (valider) choix.approveSelection(); else choix.cancelSelection();
            });
        }).start();
        // invokeAndWait returns once the chooser has closed and the click's handling has ended.
        SwingUtilities.invokeAndWait(() -> { try { ((JButton) champ(princ, "butPrjNNES")).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    @Test
    public void leDernierImportEstMontreEtLaFermetureActualiseLeMenu() throws Exception {
        FrmPrinc princ = new FrmPrinc();
        PanProjets panneau = (PanProjets) champ(princ, "panProjets");
        JMenuItem chipSet = (JMenuItem) champ(princ, "mnChipSet");
        importer(princ, NesProjetTest.romTest(), false);
        // A cancelled import opens nothing.
        assertFalse(chipSet.isEnabled());
        importer(princ, NesProjetTest.romTest(), true);
        assertTrue(chipSet.isEnabled());
        importer(princ, NesProjetTest.romTest(), true);
        JComboBox liste = (JComboBox) champ(panneau, "listProjet");
        NesProjet second = (NesProjet) liste.getItemAt(1);
        // The latest import, second in the list, is the selected one.
        assertSame(second, panneau.getSelectedProjet());

        DefaultMutableTreeNode racine = (DefaultMutableTreeNode) ((JTree) champ(panneau, "treeProjet")).getModel().getRoot();
        // Child 0 of the root is the project node, and its child 1 is Main.
        Object main = ((DefaultMutableTreeNode) racine.getChildAt(0).getChildAt(1)).getUserObject();
        assertTrue(second.getDonnee().contains(main));

        ((JMenuItem) champ(princ, "mnPrjFermer")).doClick();
        // After the first close one project remains, so the item stays enabled.
        assertTrue(chipSet.isEnabled());
        ((JMenuItem) champ(princ, "mnPrjFermer")).doClick();
        assertFalse(chipSet.isEnabled());
        princ.dispose();
    }
}
