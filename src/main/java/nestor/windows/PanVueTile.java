/*
 * Editor view for a single 8x8 NesTile, drawn in cells of 29 pixels from a 3 pixel offset with the
 * palette of a linked PanPaletteView. In drawing mode, a left press, a drag or a left click sets
 * pixels to the palette's selected colour, and a right click copies a pixel's colour into the
 * palette view. In selection mode, pressing and dragging set a rectangle by its corners
 * selX1,selY1 and selX2,selY2. The copy, paste, erase and mirror methods act on that rectangle,
 * while rotation turns the whole tile. Painting waits until both tile and palette panel are set;
 * the mouse handlers and edit methods assume both already are.
 */
package nestor.windows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import nestor.NesObj.NesTile;

public class PanVueTile extends javax.swing.JPanel {
    
    /** * Creates new form PanVueTile */
    public PanVueTile() {
        initComponents();
    }
    
    /**
     * Stores the tile by reference, so edits made here change the caller's tile directly.
     */
    public void setTile(NesTile vTile) {
        tile = vTile;
        repaint();
    }
    
    public NesTile getTile(){
        return tile;
    }
    
    public void setModeDessin(){
        modeDessin=true;
        modeSelect=false;
    }
    
    /**
     * The background takes colour 0 of the palette in use at the time of this call and is not
     * updated if the palette view later changes palette.
     */
    public void setPanPalette(PanPaletteView vPanPal){
        panPal=vPanPal;
        this.setBackground(panPal.getPalette().getCouleur(0));
    }
    
    public void setModeSelect(){
        modeDessin=false;
        modeSelect=true;
    }
    
    /**
     * Corners are in grid-line units 0 to 8, and the start values 0,0 and 8,8 cover the whole
     * tile. The two corners may come in either order, so every use takes their min and max, and
     * the width is the gap between the two x values.
     */
    private NesTile tile=null;
    private PanPaletteView panPal=null;
    private int selX1=0;
    private int selY1=0;
    private int selX2=8;
    private int selY2=8;
    /**
     * Both start false, so clicks and drags edit nothing until setModeDessin or setModeSelect is
     * called.
     */
    private boolean modeSelect,modeDessin;

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (tile!=null && panPal!=null){
            tile.dessiner(3, 3, 29, g, panPal.getPalette());
            g.setColor(Color.green);
            g.drawLine(selX1*29+3, selY1*29+3, selX2*29+3, selY1*29+3);
            g.drawLine(selX1*29+3, selY1*29+3, selX1*29+3, selY2*29+3);
            g.drawLine(selX2*29+3, selY2*29+3, selX2*29+3, selY1*29+3);
            g.drawLine(selX2*29+3, selY2*29+3, selX1*29+3, selY2*29+3);
        }
    }
    
    /**
     * Writes valeurs into the tile starting at the rectangle's top-left corner and skips anything
     * past column or row 7. A 3x2 array pasted with top-left (6,0) writes only columns 6 and 7.
     */
    public void coller(int[][] valeurs){
        for (int x=0;x<valeurs.length;x++)
            for (int y=0;y<valeurs[0].length;y++)
                if (Math.min(selX1,selX2)+x<8 && Math.min(selY1,selY2)+y<8)
                    tile.setPixel(Math.min(selX1,selX2)+x,Math.min(selY1,selY2)+y,valeurs[x][y]);
        repaint();
    }
    
    public void mirroire(Boolean enY){
        int[][] tabTile=tile.getAsInt();
        for (int x=Math.min(selX1,selX2);x<Math.max(selX1,selX2);x++)
            for (int y=Math.min(selY1,selY2);y<Math.max(selY1,selY2);y++)
                if (enY){
                    tile.setPixel(x, y, tabTile[7-(Math.max(selX1,selX2)-1-(x-Math.min(selX1,selX2)))][y]);
                } else {
                    tile.setPixel(x, y, tabTile[7-x][Math.max(selY1,selY2)-1-(y-Math.min(selY1,selY2))]);
                }
        repaint();
    }
    
    /**
     * Works on the whole 8x8 tile whatever the selection. Read through the same reversed first
     * index, pixel (x,y) receives old pixel (y,7-x).
     */
    public void rotation(){
        int[][] tabTile=tile.getAsInt();
        for (int x=0;x<8;x++)
            for (int y=0;y<8;y++)
                tile.setPixel(x, y, tabTile[7-y][7-x]);
        repaint();
    }
    
    public int[][] getSelection(){
        // The array is the rectangle's width by its height in cells: corners (2,1) and (5,3) give
        // a 3 by 2 array. Equal corner values give a zero-length array and an empty copy.
        int[][] valSelection=new int[Math.max(selX1,selX2)-Math.min(selX1,selX2)][Math.max(selY1,selY2)-Math.min(selY1,selY2)];
        int[][] tabTile=tile.getAsInt();
        for (int x=0;x<valSelection.length;x++)
            for (int y=0;y<valSelection[0].length;y++){
                valSelection[x][y]=tabTile[7-(Math.min(selX1,selX2)+x)][Math.min(selY1,selY2)+y];
            }
        return valSelection;
    }
    
    /**
     * The selection is copied out first, then the same cells are filled with the palette's
     * selected colour and the copy is returned, so this works as a cut.
     */
    public int[][] effaceSelection(){
        int[][] valSelection=getSelection();
        for (int x=0;x<valSelection.length;x++)
            for (int y=0;y<valSelection[0].length;y++){
                tile.setPixel(Math.min(selX1,selX2)+x,Math.min(selY1,selY2)+y, panPal.getSelectColor());
            }
        repaint();
        return valSelection;
    }
    
   
    /** * This method is called from within the constructor to * initialize the form.
     */    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 396, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 296, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        // (X-3)/29 truncates toward zero, so positions 0 to 2 also map to cell 0.
        int x=(evt.getX()-3)/29;
        int y=(evt.getY()-3)/29;
        if (x>=0 && x<8 && y>=0 && y<8){
            if (modeDessin){
                // Cells that already have the colour are skipped, so a drag only repaints when a
                // pixel actually changes.
                if (tile.getPixel(x, y)!=panPal.getSelectColor()){
                    tile.setPixel(x, y, panPal.getSelectColor());
                    repaint();
                }
            }else if (modeSelect){
                x=(int)Math.round(((evt.getX()-3)/29.0));
                y=(int)Math.round(((evt.getY()-3)/29.0));
                boolean besoinRepaint=false;
                if (x!=selX1 && x!=selX2)
                {selX2=x; besoinRepaint=true;}
                if (y!=selY1 && y!=selY2)
                {selY2=y; besoinRepaint=true;}
                if (besoinRepaint)
                    repaint();
            }
        }
    }//GEN-LAST:event_formMouseDragged
    
    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        //selection du début de sélection
        int x=(evt.getX()-3)/29;
        int y=(evt.getY()-3)/29;
        if (x>=0 && x<8 && y>=0 && y<8 && evt.getButton()==MouseEvent.BUTTON1){
            if (modeDessin){
                if (tile.getPixel(x, y)!=panPal.getSelectColor()){
                    tile.setPixel(x, y, panPal.getSelectColor());
                    repaint();
                }
            }else if (modeSelect){
                // A left press starts a one-cell rectangle, lines x to x+1 and y to y+1, which
                // dragging then grows from the fixed selX1,selY1 corner.
                selX1=x;
                selX2=x+1;
                selY1=y;
                selY2=y+1;
                repaint();
            }
        }
        
    }//GEN-LAST:event_formMousePressed
    
    /**
     * A left click paints as the press already did, and the equality check turns the second write
     * into a no-op. A right click copies the pixel's colour index into the palette view so the
     * next strokes use it.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        int x=(evt.getX()-3)/29;
        int y=(evt.getY()-3)/29;
        if (x>=0 && x<8 && y>=0 && y<8){
            if (modeDessin){
                //dessin point par point
                if (evt.getButton()==MouseEvent.BUTTON1){
                    if (tile.getPixel(x, y)!=panPal.getSelectColor()){
                        tile.setPixel(x, y, panPal.getSelectColor());
                        repaint();
                    }
                }
                //récupération couleur point
                if (evt.getButton()==MouseEvent.BUTTON3)
                    panPal.setSelectColor(tile.getPixel(x, y));
            }
        }
    }//GEN-LAST:event_formMouseClicked
    
}
