/*
 * Checks that InstructionASMChk.getMode picks the 6502 addressing mode from the shape of the
 * operand text alone. Each text is paired with the mode at the same index.
 */
package nestor.NesObj;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Le mode d'adressage se lit à la forme du paramètre.
 */
public class InstructionASMChkTest {

    @Test
    public void modeSelonLaFormeDuParametre() {
        // Entries match modes by position. The last four expect -1: an immediate with one hex
        // digit, a three-digit address, a relative offset above 127, and a bare letter other than
        // A.
        String[] textes = {"", "A", "#$AB", "$12", "$ABCD", "($1234)", "$12,X", "$1234,Y", "$12,Y",
            "($12,X)", "($12),Y", "+5", "-128", "#$1", "$123", "+1000", "B"};
        int[] modes = {InstructionASMChk.SANS_PARAM, InstructionASMChk.ACCUA, InstructionASMChk.IMMEDIAT,
            InstructionASMChk.PAGE_ZERO, InstructionASMChk.ABSOLU, InstructionASMChk.ABSOLU_INDIRECT,
            InstructionASMChk.PAGE_ZERO_INDEX_X, InstructionASMChk.ABSOLU_INDEX_Y, InstructionASMChk.PAGE_ZERO_INDEX_Y,
            InstructionASMChk.INDEX_X_INDIRECT, InstructionASMChk.INDIRECT_INDEX_Y, InstructionASMChk.RELATIF,
            InstructionASMChk.RELATIF, -1, -1, -1, -1};
        for (int i = 0; i < textes.length; i++)
            assertEquals(textes[i], modes[i], InstructionASMChk.getMode(textes[i]));
    }
}
