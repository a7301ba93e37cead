/*
 * An 8 by 8 tile stored in two bit planes: byte y holds the low bit of each pixel in row y and
 * byte y + 8 holds the high bit, giving each pixel a value from 0 to 3. getPixel and setPixel take
 * screen columns and map column x to bit index 7 - x. getAsInt indexes by bit index, which is why
 * dessiner and setAsInt mirror the column. dessiner draws each value through the palette and
 * leaves 0 undrawn.
 */
package nestor.NesObj;

import java.awt.Graphics;

public class NesTile extends NesVar {

    public NesTile() {
		super(new int [NesVar.STD_TAILLE_TILE], 0);
	}


    public void dessiner (int x, int y, int taille, Graphics graph, NesPalette palette) {
        dessiner(x, y, taille, graph, palette, false,false);
    }

	/**
	 * fh reverses the rows and fv cancels the column mirror; at scale 3, value column 0 lands at x
	 * + 21 normally and at x with fv.
	 */
	public void dessiner (int x, int y, int taille, Graphics graph, NesPalette palette, boolean fh, boolean fv){
        int[][] table = this.getAsInt();
		int pixX=0;
		int pixY=0;

		for (int x1=0; x1 < 8; x1++){
			for (int y1=0; y1 < 8; y1++){
				if (table[x1][y1] >0){
					graph.setColor(palette.getCouleur(table[x1][y1]));
					if (fv) {
						pixX=x1;
					} else {
						pixX=7-x1;
					}
					
					if (fh) {
						pixY=7-y1;
					} else {
						pixY=y1;
					}

					graph.fillRect(x + pixX*taille, y + pixY*taille, taille, taille);

				} 
			}
		}


	}

	
    // Each row combines two bit planes: byte y gives bit 0, byte y+8 gives bit 1
    public int[][] getAsInt(){
        int[][] ret = new int[8][8];
		int x1,y1;
        boolean[] binTable1, binTable2;

        for (y1=0; y1 < 8; y1++){
            binTable1 = binTable(this.getByte(y1));
            binTable2 = binTable(this.getByte(y1+8));

            for (x1=0;x1<8;x1++){
                if (binTable1[x1])
                    ret[x1][y1] = 1;
                else ret[x1][y1] = 0;
                if (binTable2[x1])
                    ret[x1][y1] +=2;

            }
        }
        return ret;

    }

    public void setAsInt(int[][] val){
        // Takes the getAsInt order, so column x1 goes to pixel 7-x1.
        int x1,y1;
        for (y1=0; y1 < 8; y1++){
            for (x1=0; x1 < 8; x1++){
                setPixel(7-x1, y1, val[x1][y1]);
            }
        }
    }

    public void setPixel(int x, int y, int val){
		boolean b1=false, b2=false;
		int resultat1=0, resultat2=0;
		boolean[] table1, table2;

		table1 = binTable(this.getByte(y));
		table2 = binTable(this.getByte(y+8));

		// A value outside 0 to 3 clears both bits, the same as 0.
		switch (val){
			case 0: b1=false; b2=false; break;
			case 1: b1=true; b2=false; break;
			case 2: b1=false; b2=true; break;
			case 3: b1=true; b2=true; break;
		}

		table1[7-x] =b1;
		table2[7-x] =b2;

		this.setByte(y,decodeBinTable(table1));
		this.setByte(y+8,decodeBinTable(table2));


	}


    /**
     * Reads bit index 7 - x of both planes: low bit set and high bit clear gives 1, and both set
     * give 3.
     */
    public int getPixel(int x, int y){
		int res=0;
		boolean b1= binTable(this.getByte(y))[7-x];
		boolean b2= binTable(this.getByte(y+8))[7-x];

		if (b1) res++;
		if (b2) res +=2;


		return res;
	}


}
