/*
 * Describes one 6502 mnemonic as a table of up to 15 addressing modes, each with its opcode, and
 * offers static helpers that turn operand text into a mode constant and back. The mode constants 0
 * to 14 also serve as indexes into the two per-instance arrays, so a mode is accepted only once
 * setOpcode has stored an opcode for it. getMode reduces operand text to a placeholder pattern and
 * compares it with the SYNTAXE_ strings, getSyntaxe gives the pattern for a mode, and
 * octetsAttendu gives the operand byte count. Callers build an instance with its name, register
 * each opcode, then query validity and opcodes per mode.
 */
package nestor.NesObj;

/**
 * Objet qui tient une instruction ASM 6502 et permet de mettre en forme les
 * paramètres des instructions de l'assembleur 6502 permet de gerer les
 * parametres acceptés et les opcodes des instructions.
 */
public class InstructionASMChk
{

  /**
   * Mnemonic text, returned unchanged by toString.
   */
  private String nom;
  /**
   * Indexed by mode constant; true only for modes given an opcode through setOpcode.
   */
  private boolean paramAccept[];
  /**
   * Opcode per mode constant, -1 where no opcode was set.
   */
  private int opcode[];
  /**
   * Mode constants run 0 to 14 and are used directly as array indexes, so a new mode needs a new
   * slot in the arrays built by the constructor. Each SYNTAXE_ string is the pattern getMode
   * compares against, with * standing for one masked digit: for example $** holds two hex digits
   * and $**** four.
   */
  public static final int SANS_PARAM = 0;
  public static final String SYNTAXE_SANS_PARAM = "";
  public static final int IMMEDIAT = 1;
  public static final String SYNTAXE_IMMEDIAT = "#$**";
  public static final int ABSOLU = 2;
  public static final String SYNTAXE_ABSOLU = "$****";
  public static final int PAGE_ZERO = 3;
  public static final String SYNTAXE_PAGE_ZERO = "$**";
  public static final int ABSOLU_INDIRECT = 4;
  public static final String SYNTAXE_ABSOLU_INDIRECT = "($****)";
  public static final int ABSOLU_INDEX_X = 5;
  public static final String SYNTAXE_ABSOLU_INDEX_X = "$****,X";
  public static final int ABSOLU_INDEX_Y = 6;
  public static final String SYNTAXE_ABSOLU_INDEX_Y = "$****,Y";
  public static final int PAGE_ZERO_INDEX_X = 7;
  public static final String SYNTAXE_PAGE_ZERO_INDEX_X = "$**,X";
  public static final int PAGE_ZERO_INDEX_Y = 8;
  public static final String SYNTAXE_PAGE_ZERO_INDEX_Y = "$**,Y";
  public static final int INDEX_X_INDIRECT = 9;
  public static final String SYNTAXE_INDEX_X_INDIRECT = "($**,X)";
  public static final int INDEX_Y_INDIRECT = 10;
  public static final String SYNTAXE_INDEX_Y_INDIRECT = "($**,Y)";
  public static final int INDIRECT_INDEX_X = 11;
  public static final String SYNTAXE_INDIRECT_INDEX_X = "($**),X";
  public static final int INDIRECT_INDEX_Y = 12;
  public static final String SYNTAXE_INDIRECT_INDEX_Y = "($**),Y";
  public static final int RELATIF = 13;
  public static final String SYNTAXE_RELATIF = "+**";
  public static final int ACCUA = 14;
  public static final String SYNTAXE_ACCUA = "A";

  /**
   *
   * @param vNom nom de l'instruction
   */
  public InstructionASMChk(String vNom)
  {
    nom = vNom;

    // 15 slots, one per mode constant from SANS_PARAM (0) to ACCUA (14).
    paramAccept = new boolean[15];
    opcode = new int[15];

    // Starts with no mode accepted, so getOpcode returns -1 for every mode until setOpcode fills
    // it.
    for (int i = 0; i < paramAccept.length; i++)
    {
      paramAccept[i] = false;
      opcode[i] = -1;
    }

  }

  @Override
  public String toString()
  {
    return nom;
  }

  /**
   *
   * @param modeAddressage mode d'adressage
   * @param val opcode associé (0 à 255)
   */
  public void setOpcode(int modeAddressage, int val)
  {

    // Out-of-range modes or opcodes outside 0 to 255 are ignored without any signal. A valid call
    // both stores the opcode and marks the mode as accepted, and a second call for the same mode
    // overwrites the earlier opcode.
    if (modeAddressage >= 0 && modeAddressage < opcode.length && val < 256 && val >= 0)
    {
      opcode[modeAddressage] = val;
      paramAccept[modeAddressage] = true;
    }
  }

  /**
   *
   * @param modeAddressage syntaxe du mode d'adressage
   * @param val opcode associé (0 à 255)
   */
  public void setOpcode(String modeAddressage, int val)
  {
    // getMode returns -1 for unrecognised text, which the range check in the int overload then
    // rejects, so such a call changes nothing.
    setOpcode(getMode(modeAddressage), val);
  }

  /**
   *
   * @param modeAddressage mode d'adressage à tester
   */
  public boolean getModeAdressageValide(int modeAddressage)
  {
    boolean ret = false;
    // The bounds check keeps negative values, such as the -1 from getMode, from indexing the
    // array; they simply count as not accepted.
    if (modeAddressage < opcode.length && modeAddressage >= 0)
    {
      ret = paramAccept[modeAddressage];
    }
    return ret;
  }

  public int getOpcode(int modeAddressage)
  {
    int ret;

    // Returns -1 both for modes out of range and for modes never registered.
    if (getModeAdressageValide(modeAddressage))
    {
      ret = opcode[modeAddressage];
    } else
    {
      ret = -1;
    }

    return ret;
  }

  /**
   * Retourne une chaine de caracteres decrivant la syntaxe du mode d'addresage,
   * peut etre utilise pour l'affichage a des fins diverse.
   *
   * @param int modeAdd
   * @return String
   */
  public static String getSyntaxe(int modeAdd)
  {
    String ret = "";

    // Modes outside 0 to 14 fall through every case and yield the empty string, the same text as
    // SANS_PARAM.
    switch (modeAdd)
    {
      case InstructionASMChk.ABSOLU:
        ret = InstructionASMChk.SYNTAXE_ABSOLU;
        break;

      case InstructionASMChk.ABSOLU_INDEX_X:
        ret = InstructionASMChk.SYNTAXE_ABSOLU_INDEX_X;
        break;

      case InstructionASMChk.ABSOLU_INDEX_Y:
        ret = InstructionASMChk.SYNTAXE_ABSOLU_INDEX_Y;
        break;

      case InstructionASMChk.ABSOLU_INDIRECT:
        ret = InstructionASMChk.SYNTAXE_ABSOLU_INDIRECT;
        break;

      case InstructionASMChk.ACCUA:
        ret = InstructionASMChk.SYNTAXE_ACCUA;
        break;

      case InstructionASMChk.IMMEDIAT:
        ret = InstructionASMChk.SYNTAXE_IMMEDIAT;
        break;

      case InstructionASMChk.INDEX_X_INDIRECT:
        ret = InstructionASMChk.SYNTAXE_INDEX_X_INDIRECT;
        break;

      case InstructionASMChk.INDEX_Y_INDIRECT:
        ret = InstructionASMChk.SYNTAXE_INDEX_Y_INDIRECT;
        break;

      case InstructionASMChk.INDIRECT_INDEX_X:
        ret = InstructionASMChk.SYNTAXE_INDIRECT_INDEX_X;
        break;

      case InstructionASMChk.INDIRECT_INDEX_Y:
        ret = InstructionASMChk.SYNTAXE_INDIRECT_INDEX_Y;
        break;

      case InstructionASMChk.PAGE_ZERO:
        ret = InstructionASMChk.SYNTAXE_PAGE_ZERO;
        break;

      case InstructionASMChk.PAGE_ZERO_INDEX_X:
        ret = InstructionASMChk.SYNTAXE_PAGE_ZERO_INDEX_X;
        break;

      case InstructionASMChk.PAGE_ZERO_INDEX_Y:
        ret = InstructionASMChk.SYNTAXE_PAGE_ZERO_INDEX_Y;
        break;

      case InstructionASMChk.RELATIF:
        ret = InstructionASMChk.SYNTAXE_RELATIF;
        break;

      case InstructionASMChk.SANS_PARAM:
        ret = InstructionASMChk.SYNTAXE_SANS_PARAM;
        break;


    }

    return ret;
  }

  /**
   * Traduit une chaine de caracteres decrivant un mode d'addressage Puis la met
   * au format comprehensible par le programme. Retourne la constante
   * InstructionASMChk.*** correspondante, ou -1 si la syntaxe est inconnue
   *
   * @param String text
   * @return int
   */
  public static int getMode(String text)
  {
    // Stays -1 unless one of the patterns below matches.
    int ret = -1;

    // Spaces are dropped first, so "$10 , X" compares like "$10,X".
    text = text.replace(" ", "");

    // The accumulator is tested before digits and letters are masked, because masking later turns
    // A into *. No later pattern matches that leftover *, so ACCUA survives to the return.
    if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_ACCUA))
    {
      ret = ACCUA;
    }

    // A minus sign is folded into +, so negative and positive relative offsets share the RELATIF
    // pattern.
    text = text.replace("-", "+");

    // Each decimal digit becomes *, e.g. "$1A,X" becomes "$*A,X".
    for (int i = 0; i < 10; i++)
    {
      text = text.replace(String.valueOf(i), "*");
    }

    // Only uppercase A to F are masked, and only when no sign is present, so "$*A,X" becomes
    // "$**,X" (PAGE_ZERO_INDEX_X) while lowercase hex digits stay and leave the text unmatched.
    // Signed text keeps its letters, since extractVal reads signed offsets as decimal.
    if (!text.contains("+"))
    {
      text = text.replace("A", "*");
      text = text.replace("B", "*");
      text = text.replace("C", "*");
      text = text.replace("D", "*");
      text = text.replace("E", "*");
      text = text.replace("F", "*");
    } else
    {
      // Relative offsets of one to three digits all map to the single +** pattern, e.g. "-5" gives
      // "+*" and "+100" gives "+***", and both end as RELATIF.
      if (text.equalsIgnoreCase("+*") || text.equalsIgnoreCase("+***"))
      {
        text = "+**";
      }
    }

    // Comparisons are exact, so digit count matters: "$1" masks to "$*" and matches nothing,
    // "$123" gives "$***" and matches nothing, two digits give page zero and four give absolute.
    if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_SANS_PARAM))
    {
      ret = InstructionASMChk.SANS_PARAM;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_IMMEDIAT))
    {
      ret = InstructionASMChk.IMMEDIAT;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_ABSOLU))
    {
      ret = InstructionASMChk.ABSOLU;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_PAGE_ZERO))
    {
      ret = InstructionASMChk.PAGE_ZERO;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_ABSOLU_INDIRECT))
    {
      ret = InstructionASMChk.ABSOLU_INDIRECT;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_ABSOLU_INDEX_X))
    {
      ret = InstructionASMChk.ABSOLU_INDEX_X;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_ABSOLU_INDEX_Y))
    {
      ret = InstructionASMChk.ABSOLU_INDEX_Y;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_PAGE_ZERO_INDEX_X))
    {
      ret = InstructionASMChk.PAGE_ZERO_INDEX_X;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_PAGE_ZERO_INDEX_Y))
    {
      ret = InstructionASMChk.PAGE_ZERO_INDEX_Y;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_INDEX_X_INDIRECT))
    {
      ret = InstructionASMChk.INDEX_X_INDIRECT;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_INDEX_Y_INDIRECT))
    {
      ret = InstructionASMChk.INDEX_Y_INDIRECT;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_INDIRECT_INDEX_X))
    {
      ret = InstructionASMChk.INDIRECT_INDEX_X;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_INDIRECT_INDEX_Y))
    {
      ret = InstructionASMChk.INDIRECT_INDEX_Y;
    } else if (text.equalsIgnoreCase(InstructionASMChk.SYNTAXE_RELATIF))
    {
      ret = InstructionASMChk.RELATIF;
    }



    return ret;
  }

  /**
   * Retourne le nombre d'octets attendus par l'instruction 6502 non compris la
   * commande.
   *
   * @param int modeAdd
   * @return int
   */
  public static int octetsAttendu(int modeAdd)
  {
    // -1 for an unknown mode, which LigneProgASM.getTaille turns into a size of 0 after adding the
    // opcode byte.
    int ret = -1;

    switch (modeAdd)
    {
      // Counts operand bytes only: absolute forms carry two bytes, page-zero, immediate,
      // indexed-indirect and relative forms carry one, and SANS_PARAM and ACCUA carry none.
      case InstructionASMChk.ABSOLU:
        ret = 2;
        break;

      case InstructionASMChk.ABSOLU_INDEX_X:
        ret = 2;
        break;

      case InstructionASMChk.ABSOLU_INDEX_Y:
        ret = 2;
        break;

      case InstructionASMChk.ABSOLU_INDIRECT:
        ret = 2;
        break;

      case InstructionASMChk.ACCUA:
        ret = 0;
        break;

      case InstructionASMChk.IMMEDIAT:
        ret = 1;
        break;

      case InstructionASMChk.INDEX_X_INDIRECT:
        ret = 1;
        break;

      case InstructionASMChk.INDEX_Y_INDIRECT:
        ret = 1;
        break;

      case InstructionASMChk.INDIRECT_INDEX_X:
        ret = 1;
        break;

      case InstructionASMChk.INDIRECT_INDEX_Y:
        ret = 1;
        break;

      case InstructionASMChk.PAGE_ZERO:
        ret = 1;
        break;

      case InstructionASMChk.PAGE_ZERO_INDEX_X:
        ret = 1;
        break;

      case InstructionASMChk.PAGE_ZERO_INDEX_Y:
        ret = 1;
        break;

      case InstructionASMChk.RELATIF:
        ret = 1;
        break;

      case InstructionASMChk.SANS_PARAM:
        ret = 0;
        break;

    }

    return ret;

  }
}
