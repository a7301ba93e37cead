/*
 * Parses typed assembly lines with LigneProgASM and checks the normalised text, the line kind and
 * the byte size. It also rebuilds lines from opcodes appended to a NesProg and checks their
 * addresses. The opcode table must be loaded first, so setup reuses NesProjetTest's
 * initialisation.
 */
package nestor.NesObj;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mise en forme et vérification d'une ligne de code.
 */
public class LigneProgASMTest {

    @BeforeClass
    public static void initialiser() {
        NesProjetTest.initialiser();
    }

    /**
     * Negative getInstruction values are line kinds or errors, so any non-negative opcode index is
     * folded to 0. That lets one expected value cover every valid instruction.
     */
    static void ligne(String tape, String texte, int type, int taille) {
        LigneProgASM ligne = new LigneProgASM(tape);
        assertEquals(tape, texte, ligne.toString());
        assertEquals(tape, type, ligne.getInstruction() < 0 ? ligne.getInstruction() : 0);
        assertEquals(tape, taille, ligne.getTaille());
    }

    @Test
    public void miseEnFormeDesLignesSpeciales() {
        ligne("   ", "", LigneProgASM.LIGNE_VIDE, 0);
        ligne("  // a faire", "// a faire", LigneProgASM.COMMENTAIRE, 0);
        ligne(":fin boucle", ":FIN_BOUCLE", LigneProgASM.ETIQUETTE, 0);
        ligne("XYZ", "XYZ", LigneProgASM.SYNTAXE_ERROR, 0);
        ligne("LD", "LD", LigneProgASM.SYNTAXE_ERROR, 0);
    }

    @Test
    public void instructionsValidesSelonLeMode() {
        ligne("lda  $12 , x", "LDA $12,X", 0, 2);
        ligne("sta($20),y", "STA ($20),Y", 0, 2);
        ligne("jmp ($1234)", "JMP ($1234)", 0, 3);
        ligne("asl a", "ASL A", 0, 1);
        ligne("ldx $10,y", "LDX $10,Y", 0, 2);
        ligne("bne -128", "BNE -128", 0, 2);
        // getValue gives the operand as a number: the absolute address for STA, the signed offset
        // for a branch.
        assertEquals(0xC010, new LigneProgASM("STA $C010").getValue());
        assertEquals(-128, new LigneProgASM("BNE -128").getValue());
    }

    @Test
    public void parametresRefuses() {
        // Each is refused with size 0: a two-byte immediate, LDA with page-zero Y indexing, ASL
        // with no operand, a branch offset above 127, and an offset with no sign.
        ligne("LDA #$123", "LDA #$123", LigneProgASM.PARAM_ERROR, 0);
        ligne("lda $10,y", "LDA $10,Y", LigneProgASM.PARAM_ERROR, 0);
        ligne("ASL", "ASL", LigneProgASM.PARAM_ERROR, 0);
        ligne("bne +128", "BNE +128", LigneProgASM.PARAM_ERROR, 0);
        ligne("BNE 5", "BNE 5", LigneProgASM.PARAM_ERROR, 0);
    }

    @Test
    public void texteRegenereDepuisLOpcode() {
        // Starts from an empty program based at $C000, and each addLigneASM appends a line from an
        // opcode and one operand byte. Traced: BNE at $C000 takes 2 bytes, so LDA absolute lands
        // at $C002 and takes 3, putting ASL A at $C005. Operand $FA reads back as -6 and $0A as
        // $000A.
        NesProg prog = new NesProg(new int[0], 0xC000);
        prog.addLigneASM(0xD0, 0xFA);
        prog.addLigneASM(0xAD, 0x0A);
        prog.addLigneASM(0x0A, 0);
        assertEquals("BNE -6", prog.getCodeAsm(0).toString());
        assertEquals(-6, prog.getCodeAsm(0).getValue());
        assertEquals("LDA $000A", prog.getCodeAsm(1).toString());
        assertEquals(0xC002, prog.getCodeAsm(1).getPositionAddresse());
        assertEquals("ASL A", prog.getCodeAsm(2).toString());
        assertEquals(0xC005, prog.getCodeAsm(2).getPositionAddresse());
    }
}
