package nestor.windows;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import nestor.NesObj.NesProg;
import nestor.NesObj.NesTableTile;
import nestor.ProgData;

/**
 * Dessin des noeuds de l'arbre des projets : les programmes et les tables de tiles portent l'icône
 * de leur fenêtre d'édition, les autres noeuds gardent l'aspect par défaut.
 */
public class NesProjCellRender extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree arbre, Object noeud, boolean choisi, boolean ouvert, boolean feuille, int ligne, boolean focus) {
        super.getTreeCellRendererComponent(arbre, noeud, choisi, ouvert, feuille, ligne, focus);
        Object objet = ((DefaultMutableTreeNode) noeud).getUserObject();
        if (objet instanceof NesProg)
            setIcon(ProgData.getResMiniImage("RouageP.png"));
        if (objet instanceof NesTableTile)
            setIcon(ProgData.getResMiniImage("TilesP.png"));
        return this;
    }
}
