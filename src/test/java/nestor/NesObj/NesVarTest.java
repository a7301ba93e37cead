/*
 * Checks NesVar's static number conversions: hex text, binary text and bit tables, and signed
 * bytes. It then checks NesTile's two bit planes and how NesTableTile stores a tile in its 16-byte
 * slot.
 */
package nestor.NesObj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Conversions de NesVar et plans de bits de NesTile.
 */
public class NesVarTest {

    @Test
    public void conversionsHexaBinaireSigne() {
        // Values up to $FF print as two hex digits and larger ones as four; -1 comes out as FF.
        assertEquals("FF", NesVar.toHexa(-1));
        assertEquals("0A", NesVar.toHexa(10));
        assertEquals("0123", NesVar.toHexa(0x123));
        assertEquals("C000", NesVar.toHexa(0xC000));
        assertEquals(5, NesVar.binStringToInt("101"));
        assertEquals(200, NesVar.binStringToInt("11001000"));
        // -1000 marks refused input: a digit other than 0 or 1, or more than eight bits (nine ones
        // would be 511).
        assertEquals(-1000, NesVar.binStringToInt("12"));
        assertEquals(-1000, NesVar.binStringToInt("111111111"));
        assertEquals("00000101", NesVar.binTableToString(NesVar.binTable(5)));
        // Only the low eight bits survive the round trip, so 259 decodes to 3.
        assertEquals(3, NesVar.decodeBinTable(NesVar.binTable(256 + 3)));
        // Signed bytes from -128 to 127 map to 0 to 255 by two's complement, and anything outside
        // that range gives -1000.
        assertEquals(255, NesVar.signeToOctet(-1));
        assertEquals(128, NesVar.signeToOctet(-128));
        assertEquals(127, NesVar.signeToOctet(127));
        assertEquals(-1000, NesVar.signeToOctet(128));
        assertEquals(-1000, NesVar.signeToOctet(-129));
        assertEquals(0x300, new NesVar(0x300, "Var").getAdresse());
    }

    @Test
    public void plansDeBitsDUneTile() {
        NesTile tile = new NesTile();
        // Colour bit 0 goes to bytes 0-7 and bit 1 to bytes 8-15, one byte per row, with x = 0 as
        // the high bit. So colour 3 at (0,0) and colour 1 at (7,0) give 0x81 and 0x80 for row 0,
        // and colour 2 at (3,7) gives 0x10 in byte 15.
        tile.setPixel(0, 0, 3);
        tile.setPixel(7, 0, 1);
        tile.setPixel(3, 7, 2);
        assertEquals(0x81, tile.getByte(0));
        assertEquals(0x80, tile.getByte(8));
        assertEquals(0x00, tile.getByte(7));
        assertEquals(0x10, tile.getByte(15));
        assertEquals(3, tile.getPixel(0, 0));
        assertEquals(2, tile.getPixel(3, 7));
        // getAsInt puts the colour of (0,0) at index [7][0].
        assertEquals(3, tile.getAsInt()[7][0]);
        NesTile copie = new NesTile();
        copie.setAsInt(tile.getAsInt());
        assertArrayEquals(tile.getData(), copie.getData());
        tile.setPixel(0, 0, 0);
        // Clearing (0,0) clears its bit in both planes.
        assertEquals(0x01, tile.getByte(0));
        assertEquals(0x00, tile.getByte(8));

        NesTableTile table = new NesTableTile(new int[4096], 0, "Table 0");
        // Tile 255 is the last one, and its bytes start at 255 * 16 = 4080.
        table.setTile(255, tile);
        assertEquals(0x01, table.getByte(255 * 16));
        assertEquals(0x10, table.getTile(255).getByte(15));
        table.setTile(256, tile);
        // Index 256 lies past the 4096 bytes, and the test expects it to read as 0.
        assertEquals(0, table.getTile(256).getByte(0));
    }
}
