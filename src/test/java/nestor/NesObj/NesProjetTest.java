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
     * RTI.
     */
    public static File romTest() throws Exception {
        byte[] rom = new byte[16 + 16384 + 8192];
        byte[] entete = {'N', 'E', 'S', 0x1A, 1, 1, 0x11, 0, 0, 0};
        System.arraycopy(entete, 0, rom, 0, entete.length);
        int[] main = {0x78, 0xD8, 0xA2, 0xFF, 0x9A, 0x20, 0x18, 0xC0, 0x20, 0x28, 0xC0, 0x20, 0x38, 0xC0, 0x4C, 0x0E, 0xC0};
        for (int i = 0; i < main.length; i++) rom[16 + i] = (byte) main[i];
        for (int sub = 0x18; sub <= 0x38; sub += 0x10) {
            rom[16 + sub] = (byte) 0xA9;
            rom[16 + sub + 1] = 0x01;
            rom[16 + sub + 2] = 0x60;
        }
        rom[16 + 0x40] = 0x40;
        int[] vecteurs = {0x40, 0xC0, 0x00, 0xC0, 0x40, 0xC0};
        for (int i = 0; i < 6; i++) rom[16 + 0x3FFA + i] = (byte) vecteurs[i];
        rom[16 + 16384 + 4096] = (byte) 0x81;
        File f = File.createTempFile("jeu", ".nes");
        f.deleteOnExit();
        FileOutputStream sortie = new FileOutputStream(f);
        sortie.write(rom);
        sortie.close();
        return f;
    }

    @Test
    public void importDecompileChaqueBlocEtLesTables() throws Exception {
        NesProjet projet = new NesProjet(romTest(), null);
        assertEquals(1, projet.getNb16koRom());
        assertEquals(1, projet.getNb8koVRom());
        assertEquals(1, projet.getNb8koRam());
        assertEquals(1, projet.getMmcNumber());
        assertTrue(projet.getMirrorVH());
        assertFalse(projet.getBatterie());
        assertFalse(projet.getPalType());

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
        assertEquals(0xC02A, sub.getCodeAsm(1).getPositionAddresse());
        assertEquals(0x81, ((NesTableTile) donnee.get(6)).getByte(0));
    }

    @Test
    public void unFichierQuiNestPasINesEstRefuse() throws Exception {
        File f = File.createTempFile("faux", ".nes");
        f.deleteOnExit();
        FileOutputStream sortie = new FileOutputStream(f);
        sortie.write("Pas une ROM".getBytes());
        sortie.close();
        try {
            new NesProjet(f, null);
            fail();
        } catch (FichierException e) {
            assertTrue(e.getMessage().contains(f.getName()));
            assertTrue(e.getMessage().contains(ProgData.getResMsgText("ErrType")));
        }
    }
}
