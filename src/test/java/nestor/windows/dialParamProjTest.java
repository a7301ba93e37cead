/*
 * Opens the project properties dialog from FrmPrinc's menu for an imported ROM and checks that it
 * shows the header values. It then checks that Annuler leaves the project as it was, and that
 * Appliquer writes back bank count, mapper, model and mirroring.
 */
package nestor.windows;

import static nestor.windows.Fenetres.champ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nestor.NesObj.NesProjet;
import nestor.NesObj.NesProjetTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les propriétés du projet ouvertes par le menu Paramètres.
 */
public class dialParamProjTest {

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    /**
     * Choisit le menu des propriétés et attend la boîte modale.
     */
    static dialParamProj ouvrir(FrmPrinc princ) throws Exception {
        JMenuItem chipSet = (JMenuItem) champ(princ, "mnChipSet");
        // The dialog is modal and would block the caller, so the click is queued and the test
        // thread polls every 20 ms until the dialog shows.
        SwingUtilities.invokeLater(() -> chipSet.doClick());
        while (true) {
            for (Window w : Window.getWindows())
                if (w instanceof dialParamProj && w.isShowing()) return (dialParamProj) w;
            Thread.sleep(20);
        }
    }

    static void cliquer(dialParamProj dialogue, String bouton) throws Exception {
        JButton b = (JButton) champ(dialogue, bouton);
        // Clicks on the Swing thread and waits for the handling to end.
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    @Test
    public void lesProprietesSontMontreesEtAppliquees() throws Exception {
        FrmPrinc princ = new FrmPrinc();
        PanProjetsTest.importer(princ, NesProjetTest.romTest(), true);
        NesProjet projet = ((PanProjets) champ(princ, "panProjets")).getSelectedProjet();

        dialParamProj dialogue = ouvrir(princ);
        assertEquals(projet.toString(), ((JTextField) champ(dialogue, "txtNom")).getText());
        // The size is shown in KB, so one 16 KB bank gives 16.
        assertEquals(16, ((JSpinner) champ(dialogue, "spin16koROM")).getValue());
        JComboBox mmc = (JComboBox) champ(dialogue, "listMMC");
        // Mapper entries read as a three-digit number and a name, indexed by mapper number.
        assertEquals("001 - MMC1", mmc.getSelectedItem());
        assertEquals("004 - MMC3", mmc.getItemAt(4));
        assertEquals("000 - Aucune", mmc.getItemAt(0));
        assertEquals("006 - Non valide", mmc.getItemAt(6));
        // The project reads getMirrorVH as true, and the dialog shows that as horizontal.
        assertTrue(((JRadioButton) champ(dialogue, "chkHorizontale")).isSelected());

        ((JSpinner) champ(dialogue, "spin16koROM")).setValue(32);
        mmc.setSelectedIndex(4);
        ((JComboBox) champ(dialogue, "listModel")).setSelectedIndex(1);
        cliquer(dialogue, "butAnnuler");
        // Annuler drops every change.
        assertEquals(1, projet.getNb16koRom());
        assertEquals(1, projet.getMmcNumber());

        dialogue = ouvrir(princ);
        ((JSpinner) champ(dialogue, "spin16koROM")).setValue(32);
        ((JComboBox) champ(dialogue, "listMMC")).setSelectedIndex(4);
        ((JComboBox) champ(dialogue, "listModel")).setSelectedIndex(1);
        ((JRadioButton) champ(dialogue, "chkVerticale")).setSelected(true);
        cliquer(dialogue, "butAppliquer");
        // 32 KB is stored as 2 banks. Model index 1 sets getPalType, and the vertical button makes
        // getMirrorVH false.
        assertEquals(2, projet.getNb16koRom());
        assertEquals(4, projet.getMmcNumber());
        assertTrue(projet.getPalType());
        assertFalse(projet.getMirrorVH());
        princ.dispose();
    }
}
