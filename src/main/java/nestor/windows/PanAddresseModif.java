/*
 * Lays out a one-row grid with a label and field for a name and a label and field for a
 * hexadecimal address, filled with default values.
 */
package nestor.windows;

import javax.swing.SwingConstants;

/**
 * Panneau de saisie d'un nom et d'une adresse
 */
public class PanAddresseModif extends javax.swing.JPanel {

    public PanAddresseModif() {
        initComponents();
    }
    
    // Variables declaration - do not modify
    private javax.swing.JLabel labAdresse;
    private javax.swing.JLabel labNom;
    private javax.swing.JTextField txtAdresse;
    private javax.swing.JTextField txtNom;
    // End of variables declaration

    private void initComponents() {
        labNom = new javax.swing.JLabel();
        txtNom = new javax.swing.JTextField();
        labAdresse = new javax.swing.JLabel();
        txtAdresse = new javax.swing.JTextField();

        // One row, with a column for each added component, all of equal width.
        setLayout(new java.awt.GridLayout(1, 0));

        labNom.setHorizontalAlignment(SwingConstants.RIGHT);
        labNom.setText("Nom : ");
        add(labNom);
        
        txtNom.setText("Sans nom");
        add(txtNom);

        labAdresse.setHorizontalAlignment(SwingConstants.RIGHT);
        // The 0x prefix sits in the label, so the field holds only the hex digits.
        labAdresse.setText("Adresse :  0x");
        add(labAdresse);

        txtAdresse.setText("0000");
        add(txtAdresse);        
    }
}
