/*
 * Renders a NesTableTile with a NesPalette into a 400x400 off-screen image, paints that image, and
 * lets the user pick one tile with a click. A click becomes a grid cell of 24 pixels after a 5
 * pixel margin, and the chosen cell gets a green and red frame. getIDSelect turns that cell into a
 * tile index from 0 to 255, which getSelectedTile and setSelectedTile use. Nothing is drawn until
 * both table and palette are set.
 */
package nestor.windows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.border.BevelBorder;

import nestor.NesObj.NesPalette;
import nestor.NesObj.NesTableTile;
import nestor.NesObj.NesTile;

public class PanTableView extends javax.swing.JPanel {
    
    /** * Creates new form PanTableView */
    public PanTableView() {
        initComponents();
        // Fixed 400x400 buffer that only refreshTable draws into; anything drawn outside it is
        // clipped.
        imgTable=new BufferedImage(400, 400, BufferedImage.TYPE_3BYTE_BGR);
    }
    
    private NesTableTile table=null;
    private NesPalette palette=null;
    private BufferedImage imgTable;
    private int selX=-1;
    private int selY=-1;
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (table!=null && palette!=null){
            g.drawImage(imgTable, 0, 0, this);
        }
    }
    
    /**
     * Clears the buffer to palette colour 0, lets the table draw all its tiles, overlays the
     * selection frame, then asks Swing to repaint; table and palette must both be non-null.
     */
    private void refreshTable(){
        Graphics g=imgTable.getGraphics();
        g.setColor(palette.getCouleur(0));
        g.fillRect(0, 0, imgTable.getWidth(), imgTable.getHeight());

        table.dessinerTout(g, palette);
        if (selX>=0 && selY>=0){
            g.setColor(Color.green);
            // Cell (2,1) gives a green square at 53,29 with side 24 and a red one just inside it
            // at 54,30 with side 22.
            g.drawRect(selX*24+5, selY*24+5, 24, 24);
            g.setColor(Color.red);
            g.drawRect(selX*24+6, selY*24+6, 22, 22);
        }
        repaint();
    }
    
    public void setTable(NesTableTile vTable){
        table=vTable;
        if (palette!=null)
            refreshTable();
    }
    
    public void setPalette(NesPalette vPalette){
        palette=vPalette;
        if (table!=null)
            refreshTable();
    }
    
    public NesTile getSelectedTile(){
        return table.getTile(getIDSelect());
    }
    
    public void setSelectedTile(NesTile vTile){
        table.setTile(getIDSelect(), vTile);
        refreshTable();
    }
    
    public int getIDSelect(){
        // Rows hold sixteen tiles, so cell (3,2) gives 3+32=35. Any result outside 0 to 255,
        // including the -1,-1 start state that gives -17, falls back to 0.
        int numSelect=selX+(selY*16);
        if ((numSelect<0)||(numSelect>255))
            numSelect=0;//erreur de calcul
        return numSelect;
    }
    
    private void initComponents() {
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        setDoubleBuffered(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 396, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 296, Short.MAX_VALUE)
        );
    }

    private void formMouseClicked(MouseEvent evt) {
        // Point 53,29 maps to (48/24, 24/24), which is cell (2,1); a click inside the 5 pixel
        // margin still gives 0, because integer division truncates toward zero.
        selX=((int)evt.getPoint().getX()-5)/24;
        selY=((int)evt.getPoint().getY()-5)/24;
        if (table!=null && palette!=null)
            refreshTable();
    }

}
