/*
 * A dialog that shows one tip as an HTML label over a background image, with a title, a "more"
 * button, a show-at-startup checkbox and a close button. Every component is placed with absolute
 * coordinates. The close button only hides the dialog.
 */
package nestor.windows;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Les petites infos qui intéressent tout le monde.<br>
 * Quicquid vis scias, dicam.
 */
public class FrmTips extends JDialog {

    public FrmTips() {
        initComponents();
    }

    private void initComponents() {

        labTextPrinc = new JLabel();
        labTitre = new JLabel();
        butSavoirPlus = new JButton();
        chkAfficher = new JCheckBox();
        butFermer = new JButton();
        labImage = new JLabel();
        
        getContentPane().setLayout(new AbsoluteLayout());
        
        // Using HTML lets the JLabel wrap the text inside the 390x420 box given by its
        // AbsoluteConstraints; plain text would stay on one line.
        labTextPrinc.setText("<html>\n"
                + "Ne vous êtes vous jamais demandé pourquoi les cartouches de jeux ont autant de taille mémoire différente ?<br>\n"
                + "<br>\n"
                + "<span style=\"font-weight: bold;\">Hé bien, c'est grâce aux MMC ! </span><br>\n"
                + "<br>\n"
                + "Sans elles les jeux de la NES auraient tous une taille de 32ko. C'est peu et cette console de jeu aurait vite été dépassée."
                + " Les MMC (Mapping Memory Circuit) sont des petits circuits qui indiquent la structure de la cartouche. "
                + "Ainsi elles permettent de basculer entre plusieurs contenu graphique et données. Les jeux deviennent ainsi plus riche et "
                + "plus impressionant. Par exemple celle de Kirby's Adventure est 32 fois plus importante que celle de Super Mario Bros 1. Il "
                + "existe des centaines de variante de ces puces,\n"
                + "certains constructeurs concevant parfois leur propre modèle.<br><br>\n"
                + "Pour changer de MMC il faut aller dans les propriétés de la cartouche. Mais attention, leur fonctionnement est"
                + " parfois très différent et des ajustement dans le programme seront nécessaire en cas de changement !\n"
                + "</html>");
        labTextPrinc.setAutoscrolls(true);
        labTextPrinc.setVerticalTextPosition(SwingConstants.TOP);
        // The text box starts at x 270, which leaves the left part of the background image
        // uncovered.
        getContentPane().add(labTextPrinc, new AbsoluteConstraints(270, 80, 390, 420));
        
        labTitre.setFont(new Font("DejaVu Sans", Font.BOLD | Font.ITALIC, 36)); // NOI18N
        labTitre.setForeground(new Color(69, 88, 164));
        labTitre.setText("L'info du jour :");
        getContentPane().add(labTitre, new AbsoluteConstraints(190, 20, 370, 70));
        
        butSavoirPlus.setText("En savoir plus...");
        getContentPane().add(butSavoirPlus, new AbsoluteConstraints(270, 500, 130, 30));
        
        chkAfficher.setText("Toujours afficher au démarrage");
        getContentPane().add(chkAfficher, new AbsoluteConstraints(270, 540, 290, -1));
        
        butFermer.setText("Fermer");
        butFermer.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                butFermerActionPerformed(evt);
            }
        });
        getContentPane().add(butFermer, new AbsoluteConstraints(570, 540, 90, -1));
        
        // The image is added after every other component, so it ends up lowest in the z-order and
        // is painted behind them as the background.
        labImage.setIcon(new ImageIcon(getClass().getResource("/img/SavezVous.jpg"))); // NOI18N
        getContentPane().add(labImage, new AbsoluteConstraints(0, 0, -1, -1));
        
        pack();
    }

    /**
     * The dialog is only hidden, not disposed, so it stays in memory. This matches what JDialog's
     * default close operation does when the window's own close button is used.
     */
    private void butFermerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_butFermerActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_butFermerActionPerformed
    
    private JButton butFermer;
    private JButton butSavoirPlus;
    private JCheckBox chkAfficher;
    private JLabel labImage;
    private JLabel labTextPrinc;
    private JLabel labTitre;

}
