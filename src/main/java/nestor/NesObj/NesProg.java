/*
 * Holds one block of program code as an ordered list of assembly lines, each placed where the
 * previous line ends, starting from the block's own address. A shared opcode table, filled by
 * iniNesOpcode from a resource with one line per opcode value, maps each opcode byte to an
 * instruction entry in codeCheck and to an addressing mode. It must be loaded before
 * addLigneASM(int, int), octetAttendu or instructionExiste are used. Every add or set method
 * clears isCompile, and the text-based ones rebuild all addresses through recalculerAddrASM.
 */
package nestor.NesObj;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import nestor.ProgData;


public class NesProg extends NesVar {

    private boolean isCompile = true;

    private ArrayList codeAsm;

    private static ArrayList codeCheck;
    /**
     * Indexed by opcode byte 0 to 255: the instruction's index in codeCheck, or -1 for an
     * undefined opcode; tableOPCodeMode holds the addressing mode the same way.
     */
    private static int tableOPCodeInst[];
    private static int tableOPCodeMode[];

    /**
     * Field initializers run after the NesVar constructor, so this starts at the block's own
     * address. addLigneASM(LigneProgASM) advances it and recalculerAddrASM sets it past the last
     * line.
     */
    private int derAdresse = getAdresse();

	public static void iniNesOpcode (){
		DataInputStream inputStream;
		int opc=0;
		int instExist;

        try{
        inputStream = new DataInputStream(ClassLoader.getSystemResource("data/OpcodeNes").openStream());
		BufferedReader lecture = new BufferedReader(new InputStreamReader(inputStream));
		String ligne;
		String instr;
		String param;
			tableOPCodeInst = new int[256];
			tableOPCodeMode = new int[256];
			codeCheck = new ArrayList();

			// Line k of the resource describes opcode k, so line order must follow opcode order; a
			// line reading ?? marks an undefined opcode.
			while ((ligne=lecture.readLine())!=null){
				if (!ligne.equals("??")){
					// The first three characters are the mnemonic and the rest names the mode; a
					// mnemonic already seen reuses its entry, which then records this opcode for
					// that mode.
					instr = ligne.substring(0,3);
					param = ligne.substring(3);
					instExist = NesProg.instructionExiste(instr);
					if (instExist <0){
						codeCheck.add(new InstructionASMChk(instr));
						instExist = codeCheck.size()-1;
					}
					((InstructionASMChk)codeCheck.get(instExist)).setOpcode(param,opc);
					tableOPCodeInst[opc]=instExist;
					tableOPCodeMode[opc] = InstructionASMChk.getMode(param);
				} else {
					tableOPCodeInst[opc]=-1;
					tableOPCodeMode[opc] = -1;
				}

				opc++;
			}
			inputStream.close();
		} catch (Exception ex){
			JOptionPane.showMessageDialog (null,ProgData.getResMsgText("ErrFichierOpCode")+"\n"+ex,
										   ProgData.getResMsgText("TitErrOuverture"),JOptionPane.ERROR_MESSAGE);
		}
	}


	public static int instructionExiste (String instr){
		int ret = -1;
		for (int i=0;i<codeCheck.size();i++){
			if (getInstructionASMChk(i).toString().equalsIgnoreCase(instr)){
				ret = i;
			}
		}

		return ret;
	}


    public static InstructionASMChk getInstructionASMChk (int nb){
        // A negative index, as stored for undefined opcodes, yields a new placeholder named ??,
        // which lirePrgBloc in NesProjet checks for.
        InstructionASMChk ret = new InstructionASMChk("??");
        if (nb >=0)
            ret = (InstructionASMChk) codeCheck.get(nb);

        return ret;
    }


    public static int octetAttendu(int oPCode) {
        return InstructionASMChk.octetsAttendu(tableOPCodeMode[oPCode]);

    }
    

    public NesProg(int[] vData,int vAdresse, String vNom) {
        super(vData,vAdresse,vNom);
        initialiser();
	}

    public NesProg(int[] vData,int vAdresse) {
        super(vData,vAdresse);
        initialiser();
	}
	
	public ArrayList getCodeAsm(){
		return codeAsm;
	}

    public LigneProgASM getCodeAsm(int ligne){
        if (ligne < 0) {
            ligne = 0;
        }
        else if (ligne > codeAsm.size()-1)
            ligne= codeAsm.size()-1;
        
        return (LigneProgASM)codeAsm.get(ligne);
    }

	     public int getMaxLigneASM(){
	         return codeAsm.size()-1;
	     }

		public void addLigneASM(int ligne, String text){
			codeAsm.add(ligne, new LigneProgASM(text));
			recalculerAddrASM();
			isCompile=false;
			System.out.println(derAdresse);
			}

		/**
		 * Returns the instruction index so the caller can look up its mnemonic; it is -1 for an
		 * undefined opcode.
		 */
		public int addLigneASM(int opcode, int data){
			addLigneASM(new LigneProgASM(tableOPCodeInst[opcode], tableOPCodeMode[opcode], data) );
			return tableOPCodeInst[opcode];
			}


		/**
		 * Walks the list from the block address, placing each line at the position the previous
		 * line reports as next, and leaves derAdresse past the last line.
		 */
		private void recalculerAddrASM() {
			int addresseSuiv = this.getAdresse();
			Iterator it= codeAsm.iterator();
			while (it.hasNext()){
				LigneProgASM ligne = (LigneProgASM)it.next();
				ligne.setPositionAddresse(addresseSuiv);
				addresseSuiv = ligne.getNextPosAdresse();
			}		
			derAdresse = addresseSuiv;
			
		}		

		public void addLigneASM(String text){
			codeAsm.add(new LigneProgASM(text));
			recalculerAddrASM();
			isCompile=false;
			}


		/**
		 * Places the line at derAdresse instead of walking the list, so derAdresse must already be
		 * past the last line.
		 */
		public void addLigneASM(LigneProgASM vLigne){
			vLigne.setPositionAddresse(derAdresse);
			codeAsm.add(vLigne);
			derAdresse=vLigne.getNextPosAdresse();
			isCompile=false;
			}


		public void addLigneASM(int ligne){
			codeAsm.add(ligne, new LigneProgASM());
			isCompile=false;
			}		


		public void addLigneASM(){
			codeAsm.add(new LigneProgASM());
			isCompile=false;
			}		


		public void setLigneASM(int ligne, String val){
		codeAsm.set(ligne, new LigneProgASM(val));
		recalculerAddrASM();
		isCompile=false;
		}

    public void initialiser() {
        codeAsm = new ArrayList();
    }

    private void compiler() {

    }


}
