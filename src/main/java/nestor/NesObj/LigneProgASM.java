/*
 * Parses one line of 6502 assembly text into a mnemonic index, an addressing mode and an operand
 * value, or builds the text back from those three numbers. Text input goes through reformat for
 * spacing and case, then check classifies the line, using NesProg to look up the mnemonic and
 * InstructionASMChk to resolve and validate the mode, with extractVal reading the operand. The
 * instruction field holds either a non-negative mnemonic index or one of the negative line kinds,
 * and getTaille and getNextPosAdresse turn it into a byte size for laying out addresses.
 */
package nestor.NesObj;

/**
 * Objet contenant une ligne de programme ASM les données sont mises en forme
 * automatiquement, il y a une vérification de la syntaxe la validité de
 * l'instruction est automatiquement mise a jour.
 */
public class LigneProgASM {


    int instruction;  // Type (positifs, code d'instruction, negatifs :commentaire, declaration, labelle, ...)
    int modeAddr;     // De type InstructionASMChk
    int valeur;       // Données
    /**
     * Start address of this line, set by the caller and combined with getTaille to give the next
     * line's address.
     */
    int posAddresse;
    String text;      // Forme textuelle
    /**
     * Negative line kinds stored in instruction; getTaille gives each of them a size of 0.
     */
    public static final int SYNTAXE_ERROR = -1;
    public static final int PARAM_ERROR = -2;
    public static final int COMMENTAIRE = -3;
    public static final int ETIQUETTE = -4;
    public static final int DECLARATION = -5;
    public static final int LIGNE_VIDE = -6;


    public LigneProgASM() {
        setValue("");

    }


    public LigneProgASM(String vText) {
        setValue(vText);
    }

    /**
     * Builds a line from numbers. A negative instruction gets the placeholder text "??", since
     * regenererTexte looks up the mnemonic by this index.
     */
    public LigneProgASM(int vInst, int vModeAdd, int vVal) {
        instruction = vInst;
        modeAddr = vModeAdd;
        valeur = vVal;

        if (vInst < 0) {
            text = "??";
        } else {
            regenererTexte();
        }
    }
    // Retourne le nombre d'octets présents dans l'instruction (de 0 a 3)

    public int getTaille() {
        int ret = 0;
        switch (instruction) {
            case LigneProgASM.COMMENTAIRE:
            case LigneProgASM.PARAM_ERROR:
            case LigneProgASM.ETIQUETTE:
            case LigneProgASM.DECLARATION:
            case LigneProgASM.SYNTAXE_ERROR:
            case LigneProgASM.LIGNE_VIDE:
                ret = 0;
                break;

            default:
                // Opcode byte plus operand bytes, e.g. ABSOLU gives 1 + 2 = 3 and SANS_PARAM gives
                // 1.
                ret = 1 + InstructionASMChk.octetsAttendu(modeAddr);
                break;
        }

        return ret;
    }

    public void setPositionAddresse(int vPos) {
        posAddresse = vPos;
    }

    public int getNextPosAdresse() {
        // e.g. a three-byte line at 0x8000 gives 0x8003.
        return posAddresse + getTaille();
    }

    public int getPositionAddresse() {
        return posAddresse;
    }


    // Regenere la chaine mise en mode d'affichage à l'aide des données sur l'instruction.

    private void regenererTexte() {
        String strVal = "";
        String strMode = InstructionASMChk.getSyntaxe(modeAddr);

        // In relative mode, values above 127 are read as signed bytes, e.g. 250 becomes 250 - 256
        // = -6, and this overwrites the valeur field. The mode text becomes a lone *, so the
        // decimal offset with its sign replaces it.
        if (strMode.contains("+")) {
            if (valeur > 127) {
                valeur = -256 + valeur;
                strVal = String.valueOf(valeur);
                strMode = "*";
            } else {
                strVal = "+" + String.valueOf(valeur);
                strMode = "*";
            }
        } else {
            // Other modes print hex, padded to two digits for one-byte operands and four for
            // two-byte ones: 0xA gives 0A or 000A, and 0x1F gives 1F or 001F.
            strVal = Integer.toHexString(valeur).toUpperCase();

            switch (strVal.length()) {
                case 1:
                    if (InstructionASMChk.octetsAttendu(modeAddr) < 2) {
                        strVal = "0" + strVal;
                    } else {
                        strVal = "000" + strVal;
                    }
                    break;

                case 2:
                    if (InstructionASMChk.octetsAttendu(modeAddr) >= 2) {
                        strVal = "00" + strVal;
                    }

                    break;

                case 3:
                    strVal = "0" + strVal;
                    break;

                case 4:
                    break;

                case 5:
                    break;
            }
        }

        // The longest placeholder is replaced first, so "****" is not half-filled by the "**"
        // replacement.
        strMode = strMode.replace("****", strVal);
        strMode = strMode.replace("**", strVal);
        strMode = strMode.replace("*", strVal);
        // For SANS_PARAM the pattern is empty, which leaves the mnemonic followed by a single
        // space.
        text = NesProg.getInstructionASMChk(instruction).toString() + " " + strMode;
    }

    /**
     * fixer le libellé de la ligne en texte
     * @param valeur
     */
    private void setValue(String valeur)
    {
        // Order matters: check reads the reformatted text and relies on the space that reformat
        // places at index 3.
        text = reformat(valeur);
        check();
    }

    public int getValue() {
        return valeur;
    }

    public int getModeAddresage() {
        return modeAddr;
    }

    public int getInstruction() {
        return instruction;
    }

    public void check() {
        // Text shorter than 3 characters can only be an empty line (LIGNE_VIDE) or a
        // SYNTAXE_ERROR, so a bare "//" is an error, not a comment.
        if (text.length() >= 3) {
            if (text.substring(0, 2).equals("//")) // Commentaire
            {
                instruction = COMMENTAIRE;

            } else if (text.substring(0, 1).equals(":")) // Labelle
            {
                instruction = ETIQUETTE;

            } else if (NesProg.instructionExiste(text.substring(0, 3))>=0) {
                int i = NesProg.instructionExiste(text.substring(0, 3));
                InstructionASMChk checker = NesProg.getInstructionASMChk(i);

                if (text.length() > 3) {

                    modeAddr = InstructionASMChk.getMode(text.substring(4));

                } else {
                    modeAddr = InstructionASMChk.SANS_PARAM;
                }

                // The parsed mode must have been registered for this mnemonic; otherwise the line
                // is a PARAM_ERROR.
                if (checker.getModeAdressageValide(modeAddr)) {
                    instruction = i;

                    if (text.length() > 3) {
                        // extractVal can itself set PARAM_ERROR on a bad decimal value; the range
                        // checks below can only set it again, not undo it.
                        valeur = extractVal(text.substring(4));

                        // Relative offsets must fit a signed byte, -128 to 127, and other modes
                        // must fit 0 to 65535.
                        if (modeAddr == InstructionASMChk.RELATIF && (valeur > 127 || valeur < -128)) {
                            instruction = PARAM_ERROR;
                        }

                        if (modeAddr != InstructionASMChk.RELATIF && (valeur > 65535 || valeur < 0)) {
                            instruction = PARAM_ERROR;
                        }
                    } else {
                        valeur = 0;
                    }
                } else {
                    instruction = PARAM_ERROR;
                }

            } else {
                instruction = SYNTAXE_ERROR;
            }

        } else if (text.length() == 0) {
            instruction = LIGNE_VIDE;
        } else {
            instruction = SYNTAXE_ERROR;
        }

    }

    /**
     * Convertis une chaine sous forme de bytes, prend en argument le texte et
     * retourne la valeur entière en filtrant les liens avec le mode d'addressage.
     *
     * @param textVal
     */
    private int extractVal(String textVal) {
        int ret = 0;
        // A sign marks a decimal relative offset, e.g. "-6" gives -6 and "+12" gives 12.
        boolean isDecimal = textVal.contains("+") || textVal.contains("-");
        // Strips the mode decoration so only the number remains, e.g. "($1A),Y" becomes "$1A".
        String tampon = textVal.replace("(", "");
        tampon = tampon.replace(")", "");
        tampon = tampon.replace(",X", "");
        tampon = tampon.replace(",Y", "");
        tampon = tampon.replace("#", "");

        if (isDecimal) {
            try {
                tampon = tampon.replace("+", "");
                ret = Integer.parseInt(tampon);
            } catch (NumberFormatException e) {

                instruction = PARAM_ERROR;
            }
        } else if (tampon.equals("A") || tampon.length() <= 1) {
            // accumulateur ou pas de valeur : 0
        } else {

            // "$1A" is decoded as 0X1A = 26. Text without $ is left for Integer.decode to read by
            // its own prefix rules.
            if (tampon.substring(0, 1).equals("$")) {
                ret = Integer.decode("0X" + tampon.substring(1));
            } else {
                ret = Integer.decode(tampon);
            }
        }

        return ret;
    }
    // Remets le texte du formulaire en forme

    private String reformat(String text) {
        String ret = text;

        if (text.length() > 0) {
            // Leading spaces are removed so the first character decides the line kind.
            while (ret.length() > 0 && ret.substring(0, 1).equals(" ")) {
                ret = ret.substring(1);
            }

            // Comments and empty lines keep their text as is. Labels get their spaces turned into
            // underscores and are upper-cased.
            if (ret.length() == 0 || ret.substring(0, 1).equals("/")) {
			// Ligne vide ou commentaire
        } else if (ret.substring(0, 1).equals(":")) {
			// Labelle
        ret = ret.replace(" ", "_").toUpperCase();


        } else if (ret.length() > 3) {
            // A space is forced after the three-letter mnemonic, then every later space is removed
            // and the whole line is upper-cased, e.g. "lda#$0f" becomes "LDA #$0F". Lines of three
            // characters or fewer are returned unchanged.
            if (!ret.substring(3, 4).equals(" ")) {
                ret = ret.substring(0, 3) + " " + ret.substring(3);
            }

            ret = ret.substring(0, 4) + ret.substring(4).replace(" ", "");
            ret = ret.toUpperCase();
        }
    }

    return ret;

}

    @Override
public String toString() {
        return text;
    }
}
