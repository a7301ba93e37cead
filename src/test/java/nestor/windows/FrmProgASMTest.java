/*
 * Drives the assembly editor of FrmProgASM on the main routine of the test ROM and checks the
 * number converter's four linked fields. saisir clicks a line, fills the hidden text field and
 * posts its action, which is how the editor commits an edit. entree instead calls every key
 * listener with Enter.
 */
package nestor.windows;

import static nestor.windows.Fenetres.champ;
import static nestor.windows.Fenetres.cliquer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import nestor.NesObj.LigneProgASM;
import nestor.NesObj.NesProg;
import nestor.NesObj.NesProjet;
import nestor.NesObj.NesProjetTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * L'éditeur de code et le convertisseur de nombres de FrmProgASM.
 */
public class FrmProgASMTest {

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    static NesProg main() throws Exception {
        // Index 1 of the imported data is Main: 8 lines and 17 bytes from $C000.
        return (NesProg) new NesProjet(NesProjetTest.romTest(), null).getDonnee(1);
    }

    /**
     * Clique la ligne dans l'éditeur, y tape le texte et valide par Entrée.
     */
    static void saisir(PanASMEditeur editeur, int ligne, String texte) throws Exception {
        // Lines are 20 pixels high, so y = ligne * 20 + 5 hits inside the chosen line.
        cliquer((JPanel) champ(editeur, "panInvisible"), 10, ligne * 20 + 5);
        JTextField edition = (JTextField) champ(editeur, "txtEdition");
        edition.setText(texte);
        edition.postActionEvent();
    }

    @Test
    public void uneLigneTapeeEstMiseEnFormeEtVerifiee() throws Exception {
        NesProg prog = main();
        FrmProgASM fenetre = (FrmProgASM) Fenetres.ouvrir(prog);
        PanASMEditeur editeur = (PanASMEditeur) champ(fenetre, "panEditeur");

        saisir(editeur, 1, "lda#$1f");
        assertEquals("LDA #$1F", prog.getCodeAsm(1).toString());
        assertTrue(prog.getCodeAsm(1).getInstruction() >= 0);
        assertEquals(0xC003, prog.getCodeAsm(2).getPositionAddresse());
        assertEquals(0xC005, prog.getCodeAsm(3).getPositionAddresse());

        saisir(editeur, 2, "LDA #$123");
        // Errors are stored on the line as negative instruction codes.
        assertEquals(LigneProgASM.PARAM_ERROR, prog.getCodeAsm(2).getInstruction());
        saisir(editeur, 3, "XYZ");
        assertEquals(LigneProgASM.SYNTAXE_ERROR, prog.getCodeAsm(3).getInstruction());

        // Maj+Entrée insère une ligne, que la barre de défilement atteint.
        cliquer((JPanel) champ(editeur, "panInvisible"), 10, 5);
        KeyListener touches = ((JTextField) champ(editeur, "txtEdition")).getKeyListeners()[0];
        touches.keyPressed(new KeyEvent(editeur, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        touches.keyPressed(new KeyEvent(editeur, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // Main's 8 lines plus the inserted one make 9, and the scroll bar's maximum follows.
        assertEquals(9, prog.getMaxLigneASM() + 1);
        assertEquals(9, ((JScrollBar) champ(editeur, "scrBar")).getMaximum());
        fenetre.getTopLevelAncestor().setVisible(false);
    }

    static void entree(JTextField champ, String texte) {
        champ.setText(texte);
        for (KeyListener l : champ.getKeyListeners())
            l.keyPressed(new KeyEvent(champ, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    @Test
    public void leConvertisseurRempliLesAutresChamps() throws Exception {
        // Built with no program attached.
        FrmProgASM fenetre = new FrmProgASM();
        JTextField hexa = (JTextField) champ(fenetre, "txtHexa");
        JTextField decimal = (JTextField) champ(fenetre, "txtDecimal");
        JTextField signe = (JTextField) champ(fenetre, "txtSigne");
        JTextField binaire = (JTextField) champ(fenetre, "txtBin");
        // Sans programme, l'éditeur se redimensionne sans rien dessiner.
        PanASMEditeur editeur = (PanASMEditeur) champ(fenetre, "panEditeur");
        editeur.setSize(300, 200);
        // Calls the resize listener directly, and it must cope with no program.
        editeur.getComponentListeners()[0].componentResized(null);

        // $C8 is 200 unsigned, and 200 - 256 = -56 signed.
        entree(hexa, "C8");
        assertEquals("200", decimal.getText());
        assertEquals("-56", signe.getText());
        assertEquals("11001000", binaire.getText());

        // -1 + 256 = 255, which is $FF.
        entree(signe, "-1");
        assertEquals("FF", hexa.getText());
        assertEquals("255", decimal.getText());

        // A digit other than 0 or 1 turns the binary field pink and leaves the other fields at
        // their previous values.
        entree(binaire, "12");
        assertEquals(new Color(255, 128, 128), binaire.getBackground());
        assertEquals("255", decimal.getText());
        assertEquals("-1", signe.getText());
    }
}
