package nestor.NesObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nestor.FichierException;
import nestor.ProgData;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Import d'une ROM iNES construite octet par octet.
 */
public class NesProjetTest {

    @BeforeClass
    public static void initialiser() {
        ProgData.initData();
        NesData.iniNesData();
        NesProg.iniNesOpcode();
    }

    /**
     * 16 Ko de programme (à $C000) et 8 Ko de vidéo. Main : SEI CLD LDX #$FF TXS JSR $C018
     * JSR $C028 JSR $C038 JMP $C00E ; chaque sous-programme : LDA #$01 RTS ; l'interruption ($C040) :
     * RTI ; le NMI ($C048) n'est pas décompilé.
     */
    static byte[] octets() {
        // The file holds a 16-byte header, one 16 KB program bank and one 8 KB video bank. The
        // program bank sits at $C000, so addresses $C000 to $FFFF map to file offsets 16 to 16399.
        byte[] rom = new byte[16 + 16384 + 8192];
        // Bytes 4 and 5 give one bank of each kind, and byte 6 is read back as mapper 1 with
        // getMirrorVH true. Setting byte 9 to 2 makes the file refused.
        byte[] entete = {'N', 'E', 'S', 0x1A, 1, 1, 0x11, 0, 0, 0};
        System.arraycopy(entete, 0, rom, 0, entete.length);
        int[] main = {0x78, 0xD8, 0xA2, 0xFF, 0x9A, 0x20, 0x18, 0xC0, 0x20, 0x28, 0xC0, 0x20, 0x38, 0xC0, 0x4C, 0x0E, 0xC0};
        programme(rom, 0xC000, main);
        for (int sub = 0xC018; sub <= 0xC038; sub += 0x10) programme(rom, sub, new int[] {0xA9, 0x01, 0x60});
        programme(rom, 0xC040, new int[] {0x40});
        // These are the 6502 vectors at $FFFA, each stored low byte first: NMI $C048, reset $C000
        // and IRQ $C040.
        programme(rom, 0xFFFA, new int[] {0x48, 0xC0, 0x00, 0xC0, 0x40, 0xC0});
        // This is the first byte of the second 4 KB half of the video bank, read back as byte 0 of
        // Table 1.
        rom[16 + 16384 + 4096] = (byte) 0x81;
        return rom;
    }

    static void programme(byte[] rom, int adresse, int[] code) {
        // Maps a CPU address into the file, so $C018 goes to offset 16 + $18 = 40. An address
        // below $C000, or code running past $FFFF, would fall outside the array.
        for (int i = 0; i < code.length; i++) rom[16 + adresse - 0xC000 + i] = (byte) code[i];
    }

    static File fichier(byte[] rom) throws Exception {
        File f = File.createTempFile("jeu", ".nes");
        f.deleteOnExit();
        FileOutputStream sortie = new FileOutputStream(f);
        sortie.write(rom);
        sortie.close();
        return f;
    }

    public static File romTest() throws Exception {
        return fichier(octets());
    }

    @Test
    public void importDecompileChaqueBlocEtLesTables() throws Exception {
        NesProjet projet = new NesProjet(romTest(), null);
        assertEquals(1, projet.getNb16koRom());
        assertEquals(1, projet.getNb8koVRom());
        // Header byte 8 is 0, yet one 8 KB RAM bank is expected.
        assertEquals(1, projet.getNb8koRam());
        assertEquals(1, projet.getMmcNumber());
        assertTrue(projet.getMirrorVH());
        assertFalse(projet.getBatterie());
        assertFalse(projet.getPalType());

        // Expected order: the interrupt routine, Main, the subroutines, then one table per 4 KB of
        // the video bank, with its offset as its address.
        ArrayList donnee = projet.getDonnee();
        String[] noms = {"Interrupt", "Main", "Sub C018", "Sub C028", "Sub C038", "Table 0", "Table 1"};
        int[] adresses = {0xC040, 0xC000, 0xC018, 0xC028, 0xC038, 0, 4096};
        assertEquals(noms.length, donnee.size());
        for (int i = 0; i < noms.length; i++) {
            assertEquals(noms[i], ((NesVar) donnee.get(i)).getNom());
            assertEquals(adresses[i], ((NesVar) donnee.get(i)).getAdresse());
        }
        NesProg main = (NesProg) donnee.get(1);
        assertEquals("JSR $C018", main.getCodeAsm(4).toString());
        assertEquals(0xC00E, main.getCodeAsm(7).getPositionAddresse());
        assertEquals(17, main.getTaille());
        NesProg sub = (NesProg) donnee.get(3);
        assertEquals("LDA #$01", sub.getCodeAsm(0).toString());
        assertEquals("RTS ", sub.getCodeAsm(1).toString());
        // LDA immediate takes 2 bytes, so RTS follows at $C02A.
        assertEquals(0xC02A, sub.getCodeAsm(1).getPositionAddresse());
        assertEquals(0x81, ((NesTableTile) donnee.get(6)).getByte(0));
    }

    @Test
    public void brancheEnAvantOpcodeInconnuEtSautHorsRom() throws Exception {
        byte[] rom = octets();
        // Main's first call becomes JSR $8018.
        programme(rom, 0xC005, new int[] {0x20, 0x18, 0x80});
        // The routine at $C018 now calls $0300, which gets no entry of its own.
        programme(rom, 0xC018, new int[] {0x20, 0x00, 0x03, 0x60});
        // $02 is no known opcode and shows as ??, and the call to $FFFF yields an empty routine.
        programme(rom, 0xC028, new int[] {0x02, 0x20, 0xFF, 0xFF, 0x60});
        programme(rom, 0xC038, new int[] {0xF0, 0x01, 0x60, 0xEA, 0x60});
        ArrayList donnee = new NesProjet(fichier(rom), null).getDonnee();
        // There are eight entries: Sub 8018 takes the place of Sub C018, and Sub FFFF is added.
        assertEquals(8, donnee.size());
        // $8018 est le miroir de $C018 ; l'opérande de CPY ($C0 à $FFFF) dépasserait la ROM.
        assertEquals("Sub 8018", ((NesProg) donnee.get(2)).getNom());
        assertEquals(4, ((NesProg) donnee.get(2)).getTaille());
        NesProg inconnu = (NesProg) donnee.get(3);
        assertEquals("??", inconnu.getCodeAsm(0).toString());
        assertEquals("RTS ", inconnu.getCodeAsm(2).toString());
        assertEquals("Sub FFFF", ((NesProg) donnee.get(5)).getNom());
        assertEquals(0, ((NesProg) donnee.get(5)).getTaille());
        NesProg branche = (NesProg) donnee.get(4);
        assertEquals("BEQ +1", branche.getCodeAsm(0).toString());
        assertEquals(5, branche.getTaille());
        assertEquals(0xC03C, branche.getCodeAsm(3).getPositionAddresse());
    }

    /**
     * Trois banques de programme, précédées d'un trainer : les vecteurs et $C000 sont dans la
     * dernière.
     */
    @Test
    public void trainerEtDerniereBanque() throws Exception {
        byte[] rom = octets();
        // Leaves room for a 512-byte trainer and two more 16 KB banks ahead of the original bank,
        // which thus becomes the last one.
        byte[] grande = new byte[rom.length + 512 + 2 * 16384];
        System.arraycopy(rom, 0, grande, 0, 16);
        grande[4] = 3;
        // 0x15 is 0x11 plus bit 2, the iNES trainer flag.
        grande[6] = 0x15;
        System.arraycopy(rom, 16, grande, 16 + 512 + 2 * 16384, rom.length - 16);
        ArrayList donnee = new NesProjet(fichier(grande), null).getDonnee();
        // The same seven entries and contents as the plain ROM show that the trainer was skipped
        // and the vectors were taken from the last bank.
        assertEquals(7, donnee.size());
        assertEquals(0xC040, ((NesVar) donnee.get(0)).getAdresse());
        assertEquals(17, ((NesProg) donnee.get(1)).getTaille());
        assertEquals(0x81, ((NesTableTile) donnee.get(6)).getByte(0));
    }

    /**
     * Le message nomme le fichier, puis la raison.
     */
    static void refuse(File f, String type) throws Exception {
        try {
            new NesProjet(f, null);
            fail();
        } catch (FichierException e) {
            // The expected text is built from the same resource strings, so it holds in any
            // language.
            assertEquals(ProgData.getResMnText("labFichier") + " : " + f.getName() + "\n" + ProgData.getResMsgText(type), e.getMessage());
        }
    }

    @Test
    public void lesFichiersInvalidesSontRefuses() throws Exception {
        // Plain text bytes without the header signature are refused as the wrong type.
        refuse(fichier("Pas une ROM".getBytes()), "ErrType");
        byte[] rom = octets();
        // A non-zero byte 9 alone gets an otherwise valid ROM refused as the wrong type.
        rom[9] = 2;
        refuse(fichier(rom), "ErrType");
        File absent = fichier(rom);
        // A path to a deleted file gives the open error instead.
        absent.delete();
        refuse(absent, "ErrOuvert");
    }
}
