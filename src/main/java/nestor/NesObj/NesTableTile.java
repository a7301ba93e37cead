/*
 * A table of tiles stored as one run of bytes, where tile id occupies STD_TAILLE_TILE bytes
 * starting at id * STD_TAILLE_TILE. getTile copies those bytes into a new NesTile and setTile
 * copies a tile back, so editing a returned tile changes nothing here until setTile is called.
 * dessinerTout draws the whole table as a square grid.
 */
package nestor.NesObj;

import java.awt.Color;
import java.awt.Graphics;

public class NesTableTile extends NesVar {

	
    public NesTableTile() {
		super(new int [NesVar.STD_TAILLE_TABLE_TILE], 0);
	}

    public NesTableTile(int [] valData, int valAddr) {
		super(valData,valAddr);
	}

    public NesTableTile(int [] valData, int valAddr, String vNom) {
		super(valData,valAddr,vNom);
	}


	public void dessinerTout(Graphics graph, NesPalette pal){
		// Tiles per side is the square root of the tile count; a tile drawn at scale 3 is 24
		// pixels wide, so tile xT + yT * largeur starts at (5 + 24xT, 5 + 24yT).
		int largeur = (int) Math.sqrt(NesVar.STD_TAILLE_TABLE_TILE / NesVar.STD_TAILLE_TILE);

		for (int xT=0; xT<largeur; xT++){
			for (int yT=0; yT<largeur; yT++){
				getTile(xT + (yT*largeur)).dessiner(((xT)*24)+5, ((yT)*24)+5, 3, graph, pal);
			}
            graph.setColor( Color.green );
            graph.drawLine(197, 0, 197, 396);
            graph.drawLine(0, 197, 396, 197);
		}
		
	}


     public NesTile getTile (int id){
         NesTile ret = new NesTile();
         // An id past the table yields a blank tile, and setTile ignores such an id.
         if (id < NesVar.STD_TAILLE_TABLE_TILE/ NesVar.STD_TAILLE_TILE){
            for (int i=0; i<NesVar.STD_TAILLE_TILE; i++){
                ret.setByte(i, this.getByte(id * NesVar.STD_TAILLE_TILE + i));
            }
         }

         return ret;
     }


     public void setTile (int id, NesTile val){

         if (id < NesVar.STD_TAILLE_TABLE_TILE/ NesVar.STD_TAILLE_TILE){
            for (int i=0; i<NesVar.STD_TAILLE_TILE; i++){
                this.setByte(id * NesVar.STD_TAILLE_TILE + i, val.getByte(i));
            }
         }
     }




    

}
