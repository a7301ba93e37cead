/*
 * Shows the four colours of a NesPalette as four clickable swatches in a row and remembers which
 * one is selected. The constructor builds the swatches, gives the view a fresh NesPalette, selects
 * index 0 and paints the colours, and setPalette later swaps the palette and recolours the
 * swatches. A click on a swatch goes through its handler to setSelectColor, which lowers the bevel
 * of the chosen swatch and raises the others. Other panels read getSelectColor to learn which
 * palette index to draw with.
 */
package nestor.windows;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

import nestor.NesObj.NesPalette;

public class PanPaletteView extends javax.swing.JPanel {
    
    /** * Creates new form PanPaletteView */
    public PanPaletteView() {
        // initComponents must run first because loadPalette and setSelectColor write to the swatch
        // panels it creates, which are null until then.
        initComponents();
        // A default palette is created so that loadPalette has colours to read before any caller
        // supplies a palette.
        palette = new NesPalette();
        setSelectColor(0);
        loadPalette();
    }
    
    /**
     * Palette whose colours 0 to 3 fill the four swatches; setPalette stores the caller's object
     * itself, not a copy.
     */
    private NesPalette palette=null;
    /**
     * Index of the selected swatch, which is 0 to 3 when it is set by clicks; setSelectColor
     * stores any int it is given.
     */
    private int selCouleur;

    /**
     * vPal must not be null, since loadPalette calls getCouleur on it straight away; the swatches
     * show the new colours as soon as this returns.
     */
    public void setPalette(NesPalette vPal) {
        this.palette = vPal;
        loadPalette();
    }
    
    public  NesPalette getPalette(){
        return palette;
    }

    /**
     * Only the swatch backgrounds change, so the selection bevels set by setSelectColor stay as
     * they are.
     */
    private void loadPalette(){
        panCoul0.setBackground(palette.getCouleur(0));
        panCoul1.setBackground(palette.getCouleur(1));
        panCoul2.setBackground(palette.getCouleur(2));
        panCoul3.setBackground(palette.getCouleur(3));
    }

    /**
     * Every swatch is first reset to a raised bevel so the previous selection is cleared, then
     * only the swatch at index i is lowered. For i = 2 the third swatch ends up lowered and the
     * other three raised; a value outside 0 to 3 is still stored in selCouleur but leaves all four
     * raised.
     */
    public void setSelectColor(int i){
        selCouleur=i;
        panCoul0.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        panCoul1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        panCoul2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        panCoul3.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        switch (i) {
            case 0:
                panCoul0.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                break;
            case 1:
                panCoul1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                break;
            case 2:
                panCoul2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                break;
            case 3:
                panCoul3.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                break;
        }
    }
    
    public int getSelectColor(){
        return selCouleur;
    }
    /** This method is called from within the constructor to * initialize the form.
     */    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        panCoul0 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panCoul1 = new javax.swing.JPanel();
        panCoul2 = new javax.swing.JPanel();
        panCoul3 = new javax.swing.JPanel();

        // One row of four equal cells, so the swatches split the panel width evenly in index order
        // 0 to 3.
        setLayout(new java.awt.GridLayout(1, 4));

        panCoul0.setBackground(new java.awt.Color(254, 254, 254));
        panCoul0.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panCoul0.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panCoul0MouseClicked(evt);
            }
        });
        // A 1x1 grid makes the "X" label fill the first swatch and stay centred whatever size the
        // cell gets.
        panCoul0.setLayout(new java.awt.GridLayout(1, 1));

        jLabel1.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("X");
        panCoul0.add(jLabel1);

        add(panCoul0);

        panCoul1.setBackground(new java.awt.Color(254, 254, 254));
        panCoul1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panCoul1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panCoul1MouseClicked(evt);
            }
        });

        // A GroupLayout holding only an 86 by 75 gap gives an empty swatch a preferred size while
        // still letting it stretch.
        javax.swing.GroupLayout panCoul1Layout = new javax.swing.GroupLayout(panCoul1);
        panCoul1.setLayout(panCoul1Layout);
        panCoul1Layout.setHorizontalGroup(
                panCoul1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 86, Short.MAX_VALUE)
        );
        panCoul1Layout.setVerticalGroup(
                panCoul1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 75, Short.MAX_VALUE)
        );

        add(panCoul1);

        panCoul2.setBackground(new java.awt.Color(254, 254, 254));
        panCoul2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panCoul2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panCoul2MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panCoul2Layout = new javax.swing.GroupLayout(panCoul2);
        panCoul2.setLayout(panCoul2Layout);
        panCoul2Layout.setHorizontalGroup(
                panCoul2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 86, Short.MAX_VALUE)
        );
        panCoul2Layout.setVerticalGroup(
                panCoul2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 75, Short.MAX_VALUE)
        );

        add(panCoul2);

        panCoul3.setBackground(new java.awt.Color(254, 254, 254));
        panCoul3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        panCoul3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                panCoul3MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panCoul3Layout = new javax.swing.GroupLayout(panCoul3);
        panCoul3.setLayout(panCoul3Layout);
        panCoul3Layout.setHorizontalGroup(
                panCoul3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 86, Short.MAX_VALUE)
        );
        panCoul3Layout.setVerticalGroup(
                panCoul3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 75, Short.MAX_VALUE)
        );

        add(panCoul3);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each click handler only forwards its fixed index, so the visible bevel and selCouleur always
     * change together.
     */
    private void panCoul0MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panCoul0MouseClicked
        setSelectColor(0);
    }//GEN-LAST:event_panCoul0MouseClicked

    private void panCoul1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panCoul1MouseClicked
        setSelectColor(1);
    }//GEN-LAST:event_panCoul1MouseClicked

    private void panCoul2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panCoul2MouseClicked
        setSelectColor(2);
    }//GEN-LAST:event_panCoul2MouseClicked

    private void panCoul3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_panCoul3MouseClicked
        setSelectColor(3);
}//GEN-LAST:event_panCoul3MouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel panCoul0;
    private javax.swing.JPanel panCoul1;
    private javax.swing.JPanel panCoul2;
    private javax.swing.JPanel panCoul3;
    // End of variables declaration//GEN-END:variables
    
}
