/*
 * Shows the 64 NES colours as a 4x16 grid of labels, each painted with NesData.nesCoul and titled
 * with its hex index. A click selects a colour, marked with a lowered border and bold text, and
 * getSelectCoul returns its index.
 */
package nestor.windows;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import nestor.NesObj.NesData;

/**
 * Panneau palette de couleur de la NES
 */
public class PanPaletteColors extends JPanel{
    
    private JLabel[] labCoulNes;
    private int coulSelect=0;
 
    public PanPaletteColors() {
        initComponents();
        labCoulNes= new JLabel[64];
        for (int i=0; i<labCoulNes.length; i++)
        {
            labCoulNes[i] = new JLabel();
            labCoulNes[i].setText(Integer.toHexString(i));
            labCoulNes[i].setBackground(NesData.nesCoul(i));
            // Black text for indices 0x20 to 0x2C and 0x30 to 0x3C, near-white text for all the
            // others.
            if ((i>31 && i<0x2D) || (i>0x2F && i<0x3D))
                labCoulNes[i].setForeground(Color.black);
            else
                labCoulNes[i].setForeground(new Color(254, 254, 254));
            labCoulNes[i].addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    // The index is read back from the label's hex text, e.g. "2a" gives 42.
                    setSelectCoul( Integer.parseInt(((JLabel)evt.getComponent()).getText(),16));
                }
            });
            labCoulNes[i].setOpaque(true);
            labCoulNes[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            labCoulNes[i].setFont(labCoulNes[i].getFont().deriveFont(Font.PLAIN));
            add(labCoulNes[i]);
        }      

        // Marks colour 0 so the grid starts with a visible selection.
        this.setSelectCoul(0);
    }    
 
    /**
     * Expects an index from 0 to 63; the old selection is reset to the raised plain style before
     * the new one is marked.
     */
    public void setSelectCoul(int addresse){
        labCoulNes[coulSelect].setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        labCoulNes[coulSelect].setFont(labCoulNes[coulSelect].getFont().deriveFont(Font.PLAIN  ));
        labCoulNes[addresse].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        labCoulNes[addresse].setFont(labCoulNes[addresse].getFont().deriveFont(Font.BOLD  ));
        coulSelect=addresse;
    }
    
    public int getSelectCoul(){
        return coulSelect;
    }

    private void initComponents() {
        this.setLayout(new java.awt.GridLayout(4, 16)); 
    }
    
}
