package nestor.NesObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import nestor.FichierException;
import nestor.ProgData;
import nestor.windows.DialProgress;
import nestor.windows.FrmPrinc;

public class NesProjet {

    /**
     * Header counts: program ROM in 16 Ko banks, video ROM in 8 Ko banks, RAM in 8 Ko units.
     */
    private int nb16koRom;
    private int nb8koVRom;
    private int nb8koRam;
    private int pointOffSet=0;
    private int mmcNumber;
    private boolean mirrorVH;
    private boolean batterie;
    private boolean extra512o;
    private boolean vRAMen4ecran;
    private boolean vsSysteme;
    private boolean palType;
    
    /**
     * Interrupt block, main block, then sub-programs in discovery order, followed by the tile
     * tables.
     */
    private ArrayList donnee;
    private String nom;
    
    private DialProgress dgProg;




    /**
     * Reads the whole file in one pass. Header problems write an error line to the dialog and
     * throw FichierException; I/O failures are rethrown as FichierException with the ErrOuvert
     * key.
     */
    public NesProjet(File fichier, FrmPrinc maitre) throws FichierException{
    try (FileInputStream lect = new FileInputStream(fichier)){
        // The lower-cased file name with .nes removed, so Game.NES becomes game.
        nom = fichier.getName().toLowerCase().replace(".nes", "");
        dgProg = new DialProgress();
        dgProg.setVisible(true);
        // The progress maximum is the byte count reported by available(); each later section adds
        // the bytes it consumed through addVal.
        dgProg.setMaxVal(lect.available());
        dgProg.addMessage(ProgData.getResMnText("labNomProjet"),nom);
                
        dgProg.addSectionMessage(ProgData.getResMsgText("ProgEntete"));
        byte[] enteteINes= new byte[4];
        // Only the first three of the four signature bytes are compared.
        lect.read(enteteINes);
            if (!new String(enteteINes).startsWith("NES")){
                dgProg.addErrorMessage(ProgData.getResMsgText("ProgErrEntete"));
                throw new FichierException(fichier,"ErrType");
            }
        dgProg.addGoodMessage("",ProgData.getResMsgText("ProgOkEntete"));

        // The next two bytes are the bank counts; a value of 2 here means 32 Ko of program ROM.
        nb16koRom = lect.read();
        dgProg.addMessage(ProgData.getResMnText("labNb16koROM"),Integer.toString(nb16koRom*16)+ProgData.getResMnText("labKo"));
        
        nb8koVRom = lect.read();
        dgProg.addMessage(ProgData.getResMnText("labNb8koVROM"),Integer.toString(nb8koVRom*8)+ProgData.getResMnText("labKo"));


        boolean[] temp01,temp02;
        
        // The two flag bytes, each split into eight booleans.
        temp01 = NesVar.binTable(lect.read());
        temp02 = NesVar.binTable(lect.read());

        mirrorVH = temp01[0];
        if (mirrorVH)
            dgProg.addMessage(ProgData.getResMnText("labScrolling"),ProgData.getResMnText("chkHorizontale"));
        else
            dgProg.addMessage(ProgData.getResMnText("labScrolling"),ProgData.getResMnText("chkVerticale"));

        batterie = temp01[1];
        dgProg.addBinMessage(ProgData.getResMnText("chkBatMem"), batterie);
        extra512o = temp01[2];
        dgProg.addBinMessage(ProgData.getResMnText("chkExtra512"), extra512o);
        vRAMen4ecran = temp01[3];
        dgProg.addBinMessage(ProgData.getResMnText("chk4EcranVRam"), vRAMen4ecran);
        // vsSysteme must be taken before temp02 is reused below for the mapper bits.
        vsSysteme = temp02[0];
        dgProg.addBinMessage(ProgData.getResMnText("chkVSSystem"), vsSysteme);

        // The mapper number is built from the upper four bits of the first flag byte
        temp02[0] = temp01[4];
        temp02[1] = temp01[5];
        temp02[2] = temp01[6];
        temp02[3] = temp01[7];
        // Entries 4 to 7 of temp02 still hold the second flag byte's upper bits, so they also take
        // part in decodeBinTable.
        mmcNumber = NesVar.decodeBinTable(temp02);
        dgProg.addVal(8);
        dgProg.addMessage(ProgData.getResMnText("labPuceMMC"), Integer.toString(mmcNumber));

        // Zero is read as one 8 Ko unit.
        nb8koRam=lect.read();
        if (nb8koRam==0) nb8koRam=1;
        dgProg.addMessage(ProgData.getResMnText("labNb8koRAM"),Integer.toString(nb8koRam*8)+ProgData.getResMnText("labKo"));
        
        // 0 means NTSC and 1 sets palType; any larger value rejects the file.
        int tempInt = lect.read();
        if (tempInt > 1){
            dgProg.addErrorMessage(ProgData.getResMsgText("ProgErrModeTV"));
            throw new FichierException(fichier,"ErrType");
        }
        palType = tempInt == 1;
        if (palType)
            dgProg.addMessage(ProgData.getResMnText("labModelCarte"), ProgData.getResMnText("lstSECAM"));
        else
            dgProg.addMessage(ProgData.getResMnText("labModelCarte"), ProgData.getResMnText("lstNTSC"));

        // Skipping six bytes puts the stream at offset 16, then the 512-byte trainer is skipped if
        // present, so program ROM starts here. This second addVal(8) covers bytes 8 to 15.
        lect.skip(6);
        if (extra512o) lect.skip(512);
        dgProg.addVal(8);
        
            dgProg.addSectionMessage(ProgData.getResMsgText("ProgRomProgramme"));
            donnee = new ArrayList();

            // Program ROM is read into ints, 16384 per bank; luRomData holds one flag per byte,
            // false until a block claims that byte.
            int[] romData = new int[nb16koRom*16*1024];
            for (int i=0; i<romData.length;i++){
                romData[i]=lect.read();
            }
            boolean[] luRomData = new boolean[romData.length];

            decompiler(romData, luRomData);

            dgProg.addSectionMessage(ProgData.getResMsgText("ProgRomVideo"));
            int[] vromData;



            // Video ROM is cut into consecutive tables of STD_TAILLE_TABLE_TILE bytes, and each
            // table keeps its offset in video ROM as its address.
            for (int tt=0; tt<(nb8koVRom*8*1024)/NesVar.STD_TAILLE_TABLE_TILE;tt++){
                vromData = new int[NesVar.STD_TAILLE_TABLE_TILE];
                for (int i=0; i<vromData.length;i++){
                    vromData[i]=lect.read();
                }

                donnee.add(new NesTableTile(vromData, tt*NesVar.STD_TAILLE_TABLE_TILE, ProgData.getResMsgText("nmTableDefaut")+ tt));
               dgProg.addVal(vromData.length);
            }

            System.out.println("Octet restant \u00e0 lire : "+ lect.available());
            
            
            
        } catch (IOException err){
            System.out.println(err.getMessage());
            System.out.println(err.getLocalizedMessage());
            System.out.println(err.getCause());
            throw new FichierException(fichier,"ErrOuvert");
        }

    }


    /**
     * Reads the three little-endian vectors. It decodes the interrupt block, then the main block,
     * then each queued jump target not yet covered. Each block is added to donnee, and its size
     * goes to the progress bar.
     */
    private void decompiler (int[] romData, boolean[] luRomData){
        int addNMI=0, addMain=0, addINT=0;
        System.out.println(romData.length);
        int pointNMI=0, pointMain=0, pointINT=0;

            // Entry point vectors sit at the end of the address space; a single 16 Ko bank is mapped at $C000
            switch (nb16koRom){
                    // The last bank is mapped at $C000: with one bank, ROM index 0 is $C000, with two
                    // it is $8000. So $FFFA becomes index 0x3FFA with one bank, and in general the
                    // sixth byte from the end, in the last bank.
                    case 1: pointOffSet=0xC000; pointNMI=0xFFFA-pointOffSet; pointMain=0xFFFC-pointOffSet; pointINT=0xFFFE-pointOffSet; break;
                    default: pointOffSet=0x10000-romData.length; pointNMI=0xFFFA-pointOffSet; pointMain=0xFFFC-pointOffSet; pointINT=0xFFFE-pointOffSet; break;
            }

                // Low byte first: bytes $00 then $C0 give $C000.
                addINT=romData[pointINT]+romData[pointINT+1]*256;
                addMain=romData[pointMain]+romData[pointMain+1]*256;
                addNMI=romData[pointNMI]+romData[pointNMI+1]*256;

                // Shared by every block read below; lirePrgBloc appends jump targets to it through
                // addSubProg.
                ArrayList subProgTrouve = new ArrayList();


                    NesProg progINT = new NesProg(new int[0], addINT, ProgData.getResMsgText("nmPrgInterrupt") );
                    dgProg.addMessage(">> "+progINT.getNom(), "( $"+Integer.toHexString(progINT.getAdresse()).toUpperCase() + " )");
                    lirePrgBloc(progINT, romData, luRomData, subProgTrouve);
                    donnee.add(progINT);
                    dgProg.addMessage(ProgData.getResMsgText("ProgTailleBloc"), Integer.toString(progINT.getTaille()));
                    dgProg.addVal(progINT.getTaille());

                    NesProg progMain = new NesProg(new int[0], addMain, ProgData.getResMsgText("nmPrgMain") );
                    dgProg.addMessage(">> "+progMain.getNom(), "( $"+Integer.toHexString(progMain.getAdresse()).toUpperCase() + " )");
                    lirePrgBloc(progMain, romData, luRomData, subProgTrouve);
                    donnee.add(progMain);
                    dgProg.addMessage(ProgData.getResMsgText("ProgTailleBloc"), Integer.toString(progMain.getTaille()));
                    dgProg.addVal(progMain.getTaille());
                    

                    // size() is re-read on each pass, so targets found while decoding a
                    // sub-program are decoded too.
                    for (int i=0; i<subProgTrouve.size();i++){
                        // With one bank, target $8123 maps to floorMod($8123 - $C000, $4000) =
                        // $0123, the same byte as $C123.
                        int vAddSubPRG =(Integer) subProgTrouve.get(i);
                        // A target already inside a decoded block is not decoded again. With one
                        // bank, $8000 to $BFFF mirror $C000 to $FFFF.
                        if (luRomData[Math.floorMod(vAddSubPRG-pointOffSet, romData.length)]==false){
                        NesProg tmpSubProg = new NesProg(new int[0], vAddSubPRG, ProgData.getResMsgText("nmPrgSub")+Integer.toHexString(vAddSubPRG).toUpperCase() );
                        dgProg.addMessage(">> "+tmpSubProg.getNom(), "( $"+Integer.toHexString(tmpSubProg.getAdresse()).toUpperCase() + " )");
                        lirePrgBloc(tmpSubProg, romData, luRomData, subProgTrouve);
                        donnee.add(tmpSubProg);
                        dgProg.addMessage(ProgData.getResMsgText("ProgTailleBloc"), Integer.toString(tmpSubProg.getTaille()));
                        dgProg.addVal(tmpSubProg.getTaille());
                        }

                    }
                    dgProg.addMessage(ProgData.getResMsgText("ProgNMIDesac"), "");



    }

    
    /**
     * Decodes instructions from the block's start until a JMP, RTS or RTI is met with no forward
     * branch still pending, or until the ROM ends. Each byte consumed is flagged in luRomData,
     * each instruction becomes a line of vProg, and the bytes covered become vProg's data. Returns
     * false when an undefined opcode or a jump below $8000 was met.
     */
    private boolean lirePrgBloc(NesProg vProg, int[] romData, boolean[] luRomData, ArrayList subProgTrouve){
    
    int opCode=0, param=0;
    int instType=-1;
    String strInst="";
    int vDebut = Math.floorMod(vProg.getAdresse() - pointOffSet, romData.length);
    int n=vDebut;
    // sautCondit is the ROM index that must be passed before the block may end. It moves one step
    // with each byte consumed while no branch target lies ahead, so it never trails n.
    int sautCondit=vDebut;

    boolean finDeBloc=false;
    boolean codeOk = true;
    boolean estAdd=false;

       do {

            opCode=romData[n];
            // An opcode whose operand would run past program ROM ends the block before it.
            if (n + 1 + NesProg.octetAttendu(opCode) > romData.length) {
                dgProg.addWarningMessage(ProgData.getResMsgText("ProgErrFinInatendue") + " $"+Integer.toHexString(opCode).toUpperCase());
                break;
            }
            luRomData[n]=true;
            param=0;
                if (sautCondit==n) sautCondit++;
            n++;
            // The operand size from the opcode table decides how many bytes follow; a two-byte
            // operand is a little-endian address and flags the instruction for the jump check
            // below.
            switch (NesProg.octetAttendu(opCode)){
                case 1: estAdd=false;
                    param=romData[n];
                    luRomData[n]=true;
                    if (sautCondit==n) sautCondit++;
                    n++;
                    break;
                case 2: estAdd=true;
                    param=romData[n]+romData[n+1]*256;
                    luRomData[n]=true;
                    if (sautCondit==n) sautCondit++;
                    n++;
                    luRomData[n]=true;
                    if (sautCondit==n) sautCondit++;
                    n++;
                    break;
                default: estAdd=false;
            }

              instType=vProg.addLigneASM(opCode, param);
              LigneProgASM ligneEnCour = vProg.getCodeAsm(vProg.getMaxLigneASM());
              strInst=NesProg.getInstructionASMChk(instType).toString();
              // param is read back from the line, and the branch check below treats it as a signed
              // offset.
              param = ligneEnCour.getValue();
              
              // A forward conditional branch keeps the block open until its target is reached
              if (strInst.equals("BCC") || strInst.equals("BCS") || strInst.equals("BEQ") || strInst.equals("BMI") 
                  || strInst.equals("BNE") || strInst.equals("BPL") || strInst.equals("BVC") || strInst.equals("BVS")){
                    // For a BNE at index $10 with offset 5, n is $12 after its operand, so
                    // sautCondit becomes $18. An RTS at $16 leaves n at $17 and the block goes on,
                    // while an RTS at $17 leaves n at $18 and ends it.
                    if (sautCondit < n+param+1) sautCondit = n+param+1;
                    if (param < 0 && n + param - 2 < vDebut) System.out.println("<!> Oups, le programme saute avant le d\u00e9but du bloc ! ( "+ vProg.getNom() +" )");
              }

              if  ((strInst.equals("JMP") || strInst.equals("RTS") || strInst.equals("RTI")) && (sautCondit <= n)){
                   finDeBloc=true;
                   dgProg.addGoodMessage(ProgData.getResMsgText("ProgFinBloc"), strInst);
              }
              if (strInst.equals("??")) {
                   codeOk=false;
                   dgProg.addWarningMessage(ProgData.getResMsgText("ProgErrInstruction") + " $"+Integer.toHexString(opCode).toUpperCase());
              }
              if (n >= romData.length) {
                  finDeBloc=true;
                  dgProg.addWarningMessage(ProgData.getResMsgText("ProgErrFinInatendue") + " $"+Integer.toHexString(opCode).toUpperCase());
              }

              // Only two-byte JMP and JSR operands are queued, and only at $8000 or above, where
              // program ROM is mapped.
              if (estAdd && (strInst.equals("JMP") || strInst.equals("JSR"))){
                    if (param >= 32768) {
                        addSubProg(subProgTrouve , param);
                    } else {
                        dgProg.addErrorMessage(ProgData.getResMsgText("ProgErrSaut"));
                        codeOk=false;
                    }
                }



        } while (!finDeBloc);


        // Block data is the run of bytes consumed: starting at $3FF0 and stopping with n at $3FF8
        // gives 8 bytes.
        vProg.setData (romData, vDebut, n - vDebut);
    return codeOk;
    }
    
    /**
     * Keeps each address once, in discovery order; equals works because both sides are boxed
     * Integers.
     */
    private void addSubProg (ArrayList subProgTrouve , int addresse){
        boolean dejaDedans = false;
        Iterator it = subProgTrouve.iterator();
        while (it.hasNext()){
            if (it.next().equals(addresse))
                dejaDedans=true;

        }
        if (!dejaDedans) {
            subProgTrouve.add(addresse);
            dgProg.addMessage(ProgData.getResMsgText("ProgSautSPRG"), "( $"+Integer.toHexString(addresse).toUpperCase() + " )");
        }
        
    }


    public int getNb16koRom() {
        return nb16koRom;
    }

    public int getNb8koVRom() {
        return nb8koVRom;
    }

    public int getNb8koRam() {
        return nb8koRam;
    }

    public int getMmcNumber() {
        return mmcNumber;
    }

    public boolean getMirrorVH() {
        return mirrorVH;
    }

    public boolean getBatterie() {
        return batterie;
    }

    public boolean getExtra512o() {
        return extra512o;
    }

    public boolean getVRAMen4ecran() {
        return vRAMen4ecran;
    }

    public boolean getVsSysteme() {
        return vsSysteme;
    }

    public boolean getPalType() {
        return palType;
    }

    public ArrayList getDonnee() {
        return donnee;
    }

    public Object getDonnee(int index) {
        return donnee.get(index);
    }


    /**
     * The setters change the header fields only; donnee is not rebuilt.
     */
    public void setNb16koRom(int val) {
        nb16koRom = val;
    }

    public void setNb8koVRom(int val) {
        nb8koVRom = val;
    }

    public void setNb8koRam(int val) {
        nb8koRam = val;
    }

    public void setMmcNumber(int val) {
        mmcNumber = val;
    }

    public void setMirrorVH(boolean val) {
        mirrorVH = val;
    }

    public void setBatterie(boolean val) {
        batterie = val;
    }

    public void setExtra512o(boolean val) {
        extra512o = val;
    }

    public void setVRAMen4ecran(boolean val) {
        vRAMen4ecran = val;
    }

    public void setVsSysteme(boolean val) {
        vsSysteme = val;
    }

    public void setPalType(boolean val) {
        palType = val;
    }

    public void setNom(String val) {
        nom = val;
    }

    @Override
    public String toString(){
        return nom;
    }

}
